/*
 * Shows the robot's storage card usage. When its view is first built, it asks the SDK for card
 * info about the host activity's device and fills a TextView from the JSON reply. The host must be
 * a CommonActivity, which supplies the device in onAttach and the title bar in onCreateView. The
 * reply arrives through a listener that is registered in onCreateView and removed in
 * onDestroyView, and it is applied on the UI thread.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotInfoFragment extends Fragment {

    /**
     * Keeps the inflated view weakly, so a recreated view hierarchy reuses it while it is still
     * alive without the fragment holding it strongly.
     */
    private WeakReference<View> reference;
    private DeviceBean deviceBean;
    @BindView(R.id.home_sdcard_tv)
    TextView homeCardTv;

    public RobotInfoFragment() {
        // Required empty public constructor
    }

    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {
        @Override
        public void getSdcardInfo(final String msg) {
            super.getSdcardInfo(msg);
            // Replies that arrive after the fragment detaches are dropped, since there is no
            // activity to post to.
            if(getActivity() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(msg);
                        // optString gives "" for a missing key, so only an explicit "0" counts as
                        // success; any other value shows error_msg as a toast.
                        if(json.optString("error_no").equals("0")) {
                            String total = json.optString("total");
                            // A total of "0" means no card; otherwise the label reads used/total,
                            // so used "2" and total "8" give "2/8".
                            if(total.equals("0"))
                                homeCardTv.setText(getResources().getString(R.string.home_setting_storage_card_not_found));
                            else {
                                String used = json.optString("used");
                                homeCardTv.setText(used + "/" + total);
                            }
                        } else
                            ToastUtils.showToast(getContext(), json.optString("error_msg"));
                    } catch (JSONException e) {
                        // Malformed JSON is only logged and leaves the label as it was.
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceBean = (((CommonActivity) context).getDeviceBean());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((CommonActivity)getActivity()).getImmersionTopView().setTitle(
                getResources().getString(R.string.home_robot_info));
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
        // Inflation, binding and the card info request happen only when no cached view is alive; a
        // reused view keeps its old text, although the listener is registered again above.
        if(reference == null || reference.get() == null){
            View v = inflater.inflate(R.layout.fragment_robot_info, container, false);
            ButterKnife.bind(this,v);

            initData();
            reference = new WeakReference<>(v);
        }

        return reference.get();
    }

    private void initData() {
        BaseIpcamera ds = new BaseIpcamera();
        ds.userId = Account.getUserId();
        ds.deviceId = deviceBean.getDeviceId();
        ds.deviceTypeId = deviceBean.getDeviceTypeId();
        RalsatiaSDK.getInstance().getSdcardInfo(ds);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
    }
}
