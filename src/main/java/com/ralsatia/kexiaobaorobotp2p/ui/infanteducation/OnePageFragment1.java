/*
 * Hosts a top bar and a non-swipeable pager that holds a single InfantEducationFragmentNew page.
 * The bar's left side shows the current device's name, or else its type name, from MainApplication
 * and opens a PopWindowDlg; the right image opens MessageListActivity. The inflated view is cached
 * weakly, so setup runs once per live view. ButterKnife binding and EventBus registration repeat
 * on every onCreateView and are paired with unbind and unregister in onDestroyView. When the
 * fragment becomes visible, a REFRESH_TOP_VIEW message sent to MyHandler reloads the left text.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.PopWindowDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.message.MessageListActivity;
import com.prirara.publiclib.model.table.MessageEvent;
import com.prirara.publiclib.pub_adapter.NoDestroyItemPagerAdapter;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：首页详情Fragment
 */

public class OnePageFragment1 extends Fragment {
    ImmersionTopView immersionTopView;

    NoSlideViewPager mViewPager;
    private NoDestroyItemPagerAdapter adapter;
    private Unbinder unbinder;

    /**
     * Cached root view; because the reference is weak, the view can be collected after it is
     * destroyed, and the next onCreateView then rebuilds everything.
     */
    private WeakReference<View> reference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached weakly; pager setup runs only when no live cached view exists, while
        // binding and EventBus registration run again for a cached view.
        View cached = reference == null ? null : reference.get();
        if (cached == null) {
            View view = inflater.inflate(R.layout.fragmen_one_page_layout, container, false);
            unbinder = ButterKnife.bind(this, view);
            initView();
            EventBus.getDefault().register(this);
            initData();
            reference = new WeakReference<>(view);
            cached = view;
        } else {
            unbinder = ButterKnife.bind(this, cached);
            EventBus.getDefault().register(this);
        }
        return cached;
    }

    /**
     * Unlike initView and MyHandler, this clears the left text when no device is set and never
     * falls back to the type name.
     */
    public void updateLeftText() {
        if (immersionTopView != null) {
            if (MainApplication.getInstance().getmDeviceBean() == null)
                immersionTopView.setLeftText("");
            else
                immersionTopView.setLeftText(MainApplication.getInstance().getmDeviceBean().getDeviceName());
        }
    }


    private void initView() {
        immersionTopView.setTitle(getResources().getString(R.string.home_choiceness));
        immersionTopView.setLeftImageVisibility(true);
        immersionTopView.setLeftBackground(getResources().getDrawable(R.drawable.ic_device_list_logo));
        immersionTopView.setLeftTextSize(12);

        // The device name takes precedence over the type name; when there is no device, or both
        // names are null, the left text is left as it was.
        if (MainApplication.getInstance().getmDeviceBean() != null && MainApplication.getInstance().getmDeviceBean().getDeviceName() != null) {
            immersionTopView.setLeftText(MainApplication.getInstance().getmDeviceBean().getDeviceName());
        } else if (MainApplication.getInstance().getmDeviceBean() != null && MainApplication.getInstance().getmDeviceBean().getDeviceTypeName() != null) {
            immersionTopView.setLeftText(MainApplication.getInstance().getmDeviceBean().getDeviceTypeName());
        }

        // Both the left image and the left text open the same popup, anchored to the top bar.
        immersionTopView.setLeftOnClickListener(v -> onClickLeft());
        immersionTopView.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeft();
            }
        });
        immersionTopView.setRightBackground(getResources().getDrawable(R.drawable.message_tips_no));

        immersionTopView.setRightImageOnClickListener(v -> onClickRight());
        immersionTopView.setBackgGround(R.color.public_color_white);

        // Swallow touches so the pager cannot be swiped
        mViewPager.setOnTouchListener((v, event) -> true);

        // Pages are held by this fragment's child manager.
        adapter = new NoDestroyItemPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread while the fragment is registered, that is, between onCreateView
     * and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        event.getType();
    }

    /**
     * Must run after initView, because it uses the adapter that initView creates.
     */
    protected void initData() {
        List<Fragment> list = new ArrayList<>();
        list.add(new InfantEducationFragmentNew());
        adapter.setFragments(list);
    }

    /**
     * Each onCreateView registers with EventBus, so this unregister has to run before the next
     * registration; EventBus throws when a subscriber that is already registered registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void onClickLeft() {
        new PopWindowDlg(getActivity()).showPopupWindow(immersionTopView);
    }

    private void onClickRight() {
        startActivity(new Intent(getActivity(), MessageListActivity.class));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && immersionTopView != null) {
            if (mHandler != null)
                mHandler.sendEmptyMessage(REFRESH_TOP_VIEW);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    private static final int REFRESH_TOP_VIEW = 1;
    public MyHandler mHandler = new MyHandler(this);

    /**
     * Static handler that holds the fragment through a weak reference, so queued messages do not
     * keep the fragment alive. It drops a message when the fragment is gone or its views are
     * unbound.
     */
    static class MyHandler extends Handler {
        WeakReference<OnePageFragment1> weakReference;

        MyHandler(OnePageFragment1 fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OnePageFragment1 fragment = weakReference.get();
            super.handleMessage(msg);
            if (fragment == null || fragment.immersionTopView == null)
                return;

            switch (msg.what) {
                case REFRESH_TOP_VIEW:
                    // Uses the same precedence as initView: name first, then type name; nothing
                    // changes when neither name is set.
                    if (MainApplication.getInstance().getmDeviceBean() != null) {
                        if (MainApplication.getInstance().getmDeviceBean().getDeviceName() != null) {
                            fragment.immersionTopView.setLeftText(MainApplication.getInstance().getmDeviceBean().getDeviceName());
                        } else if (MainApplication.getInstance().getmDeviceBean().getDeviceTypeName() != null) {
                            fragment.immersionTopView.setLeftText(MainApplication.getInstance().getmDeviceBean().getDeviceTypeName());
                        }
                    }
                    break;
            }
        }
    }
}
