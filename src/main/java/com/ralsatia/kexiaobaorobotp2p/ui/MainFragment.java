/*
 * Hosts one of two child fragments in R.id.frameLayout, chosen by robot type: types 1 and 2 get
 * TaiDengFragment under tag "taideng", and any other type gets CommonFragment under tag "common".
 * initView picks the first child once, reusing one already registered under that tag.
 * updateFragment later switches between them by showing one and hiding the other, adding the
 * target if it is missing. The fragment field always names the chosen child, so updateLeftText
 * forwards to it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.TaiDengFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.model.table.DeviceBean;

import java.lang.ref.WeakReference;

/**
 * 首页，根据设备的不同
 * 设置不同的fragment
 */
public class MainFragment extends Fragment {
    private static final String TAG = "MainFragment";
    private static final String FRAGMENT_TAIDENG = "taideng";


    private Unbinder unbinder;
    private FragmentManager fragmentManager;
    private Fragment fragment = null;

    private WeakReference<View> reference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_main, container, false);
            unbinder = ButterKnife.bind(this, view);
            reference = new WeakReference<View>(view);
            initView();
            initData();
            initEvent();
        } else {
            unbinder = ButterKnife.bind(this, reference.get());
        }
        // Returns the cached view in both branches. The view is inflated and set up only on the
        // first call, or after the weak reference was cleared.
        return reference.get();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        fragmentManager = getChildFragmentManager();
        DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
        // The saved "robot_type" preference takes priority; the device's type is only the default.
        // With no device and nothing saved, the type is 0, so CommonFragment is used.
        int robotType = SpUtil.readInt("robot_type", mDeviceBean == null ? 0 : mDeviceBean.getRobot_type());
        String tag = "common";
        if (robotType == 1 || robotType == 2) {
            tag = FRAGMENT_TAIDENG;
            fragment = new TaiDengFragment();
        } else {
            fragment = new CommonFragment();
        }
        // A child already registered under the tag, for example one restored by the
        // FragmentManager, replaces the new instance so no duplicate is added.
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            fragment = existing;
        } else if (fragment != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.frameLayout, fragment, tag);
            beginTransaction.commit();
        }
    }

    private void initData() {

    }

    private void initEvent() {

    }

    /**
     * Unlike initView, this reads the robot type from the current device only, ignoring the saved
     * preference; with no device the type is 0 and the "common" child is chosen.
     */
    public void updateFragment() {
        String tag = "common";

        DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
        int robotType = mDeviceBean != null ? mDeviceBean.getRobot_type() : 0;
        if (robotType == 1 || robotType == 2) {
            tag = FRAGMENT_TAIDENG;
        }

        // If the target child is missing, it is added and the other one hidden. If it exists, it
        // is shown and the other hidden, but only when the other also exists.
        // commitAllowingStateLoss lets this run after state has been saved.
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (findFragmentByTag == null) {
            Fragment hideFragment = null;
            if (robotType == 1 || robotType == 2) {
                findFragmentByTag = new TaiDengFragment();
                hideFragment = fragmentManager.findFragmentByTag("common");
            } else {
                findFragmentByTag = new CommonFragment();
                hideFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAIDENG);
            }
            fragmentManager.beginTransaction().add(R.id.frameLayout, findFragmentByTag, tag)
                    .hide(hideFragment).commitAllowingStateLoss();
        } else {
            Fragment hideFragment = null;
            if (robotType == 1 || robotType == 2) {
                hideFragment = fragmentManager.findFragmentByTag("common");
            } else {
                hideFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAIDENG);
            }

            //保证新旧fragment均存在，防止存在其中一个空指针的情况
            if (hideFragment != null) {
                fragmentManager.beginTransaction().show(findFragmentByTag)
                        .hide(hideFragment).commitAllowingStateLoss();
            }

        }
        // Points fragment at the child now shown, so updateLeftText reaches the visible one.
        fragment = findFragmentByTag;
        updateLeftText();
    }

    public void updateLeftText() {
        if (fragment != null) {
            if (fragment instanceof CommonFragment) {
                ((CommonFragment) fragment).updateLeftText();
            } else if (fragment instanceof TaiDengFragment) {
                ((TaiDengFragment) fragment).updateLeftText();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
