/*
 * Settings screen for one device. Two check boxes change the protect_eye_time and night_rest_mode
 * settings on the device, a row opens RobotInfoFragment, and a confirm dialog deletes the device.
 * Clicks go to the Moxy-injected presenter, which sends SDK requests and calls back through
 * SettingView to toggle the loading dialog, show messages, display the config read from the
 * device, or finish the host activity after a deletion. The host must be a CommonActivity, which
 * supplies the device and the title bar, and the config is requested when the view is first
 * inflated.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ConfirmDialog;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends MvpAppCompatFragment implements SettingView {
    /**
     * Result code that finish hands to the host activity after a successful delete.
     */
    public static final int DELETE_CODE = 1;
    /**
     * These keys name the settings both when a change is sent and when values are read from the
     * config JSON.
     */
    private static final String PROTECT_EYE_TIME = "protect_eye_time";
    private static final String NIGHT_REST_MODE = "night_rest_mode";

    @BindView(R.id.home_protect_eye_cb)
    CheckBox homeProtectEyeCb;
    @BindView(R.id.home_rest_mode_cb)
    CheckBox homeRestModeCb;
    private DeviceBean deviceBean;

    private WeakReference<View> reference;

    @InjectPresenter
    public SettingPresenter presenter;
    private SettingPresenter settingPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceBean = (((CommonActivity) context).getDeviceBean());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((CommonActivity) getActivity()).getImmersionTopView().setTitle(getResources().getString(R.string.home_setting));
        // Only a fresh inflate binds views and requests the config; a cached view that is still
        // alive is returned as is.
        if(reference == null || reference.get() == null){
            View view = inflater.inflate(R.layout.fragment_home_setting, container, false);
            ButterKnife.bind(this, view);
            settingPresenter = new SettingPresenter();
            presenter.getDeviceConfig(deviceBean);
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    @OnClick({R.id.home_protect_eye_cb, R.id.home_rest_mode_cb, R.id.robot_info_rl, R.id.home_faq_tv, R.id.home_feedback_tv, R.id.home_delete_device})
    public void onClick(View v) {
        if(v.getId() == R.id.robot_info_rl) {
            ((CommonActivity)getActivity()).replace(R.id.content_fl, new RobotInfoFragment());
        } else if(v.getId() == R.id.home_faq_tv) {
            gotoFaq();
        } else if(v.getId() == R.id.home_feedback_tv) {
            gotoFeedBack();
        } else if(v.getId() == R.id.home_delete_device) {
            // The dialog is created once and reused, and its yes listener is set again on every
            // delete click.
            if(confirmDialog == null)
                confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.yesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteDevice(deviceBean.getDeviceId());
                    DialogUtils.dismiss(confirmDialog);
                }
            });
            confirmDialog.setMessage(getResources().getString(R.string.home_delete_confirm));
            DialogUtils.show(confirmDialog);
        } else if(v.getId() == R.id.home_protect_eye_cb) {
            // A CheckBox toggles before its click listener runs, so isChecked is the new state:
            // ticking it sends "1" and clearing it sends "0".
            presenter.sendCmd(PROTECT_EYE_TIME, homeProtectEyeCb.isChecked() ? "1" : "0", deviceBean);
        } else if(v.getId() == R.id.home_rest_mode_cb) {
            presenter.sendCmd(NIGHT_REST_MODE, homeRestModeCb.isChecked() ? "1" : "0", deviceBean);
        }
    }

    private void gotoFeedBack() {
    }

    private void gotoFaq() {
    }

    private ConfirmDialog confirmDialog;

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(getActivity(), msg);
    }

    @Override
    public void showMsg(int msgId) {
        ToastUtils.showToastInThread(getActivity(), msgId);
    }
    private LoadDialog loadDialog;
    @Override
    public void showLoading() {
        // The loading dialog is created on first use and reused after that.
        if(loadDialog == null)
            loadDialog = new LoadDialog(getContext());
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        // hideLoading and displayConfig can be called from the presenter's SDK callbacks, so they
        // post to the UI thread and do nothing once the fragment is detached.
        if(getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss(loadDialog);
            }
        });
    }

    @Override
    public void displayConfig(final String config) {
        if(getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(config);
                    String protectEyeTime = json.optString(PROTECT_EYE_TIME);
                    String nightRestMode = json.optString(NIGHT_REST_MODE);
                    // Any value except "0" ticks the box, including "" when the key is absent;
                    // {"protect_eye_time":"0","night_rest_mode":"1"} leaves the first box unticked
                    // and the second ticked.
                    homeProtectEyeCb.setChecked(!protectEyeTime.equals("0"));
                    homeRestModeCb.setChecked(!nightRestMode.equals("0"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void finish() {
        getActivity().setResult(DELETE_CODE, new Intent());
        getActivity().finish();
    }
}
