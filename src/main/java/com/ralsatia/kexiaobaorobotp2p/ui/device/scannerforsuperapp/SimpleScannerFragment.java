/*
 * Runs the QR scan step of binding a device to the user: a ZXing camera view decodes only QR
 * codes, and a custom finder overlay animates a scan line while the camera runs. Decoded results
 * go to mScannerHandler. The liserner object receives device info, device state and user device
 * list replies through RalsatiaCallback. getDeviceInfo caches the scanned device in
 * mCacheDeviceBean, and later steps read and update that shared bean. The flow then opens
 * MainActivity, BindDeviceFragmentActivity or SetBabyInfoDeviceActivity, or shows an error state
 * through RefreshView.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatia;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.utils.GsonUtils;
import com.google.zxing.BarcodeFormat;
import com.prirara.publiclib.model.bean.DeviceListResponse;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户绑定设备的时候选择的二维码扫描Fragment
 */
public class SimpleScannerFragment extends Fragment {

    private ZXingScannerView mScannerView;
    private static final String TAG = "SimpleScannerFragment";
    private static final int GET_DEVICE_INFO_RESPONCE = 262;
    private static final int GET_DEVICE_INFO_LIST_RESPONCE = 263;

    /**
     * Status codes that getDeviceInfo passes to mScannerHandler.RefreshView; the trailing notes
     * give the meaning of each.
     */
    private static final int DEVICE_IS_NOT_EXIST = 260;//"设备不存在";
    private static final int DEVICE_IS_NOT_ONLINE = 261;//"设备不在线";
    private static final int DEVICE_IS_WRONG = 264;//"扫描的二维码错误";
    /**
     * Set in onAttach and cleared in onDestroyView; the REST callbacks use it as the context for
     * their failure toasts.
     */
    private Activity mActivity;
    /**
     * Created in onAttach, so it already exists when onCreateView hands it the scanner view.
     */
    public ImplScannerHandler mScannerHandler;
    private MyScanFinderView mMyScanFinderView;
    /**
     * Filled only from a non-empty device list reply; the same list is also stored on
     * MainApplication.
     */
    private List<DeviceBean> mDeviceBeanList;
    /**
     * Device being bound, shared by all listener callbacks; getDeviceInfo replaces it,
     * getDeviceState and the device list reply update it, and startBindDeviceActivity may fill it
     * from MainApplication.
     */
    private DeviceBean mCacheDeviceBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be SimpleScannerFragmentActivity; any other host throws
        // ClassCastException here.
        mActivity = (SimpleScannerFragmentActivity) context;
        mScannerHandler = new ImplScannerHandler();
        mScannerHandler.init(mActivity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built before the scanner view so the createViewFinderView override can return this
        // instance instead of the library's default finder.
        mMyScanFinderView = new MyScanFinderView(getContext());
        mScannerView = new ZXingScannerView(getActivity()) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return mMyScanFinderView;
            }

            // These overrides keep the scan line animation in step with the camera: it starts on
            // startCamera and resumeCameraPreview and stops on stopCamera and stopCameraPreview.
            @Override
            public void resumeCameraPreview(ResultHandler resultHandler) {
                super.resumeCameraPreview(resultHandler);
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.startAnimator();
                }
            }

            @Override
            public void startCamera() {
                super.startCamera();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.startAnimator();
                }
            }

            @Override
            public void stopCamera() {
                super.stopCamera();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.stopAnimator();
                }
            }

            @Override
            public void stopCameraPreview() {
                super.stopCameraPreview();
                if (mMyScanFinderView != null) {
                    mMyScanFinderView.stopAnimator();
                }
            }
        };
        mScannerView.setShouldScaleToFill(true);
        // Only QR_CODE is listed, so other barcode types are not decoded.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        mScannerHandler.setScannerView(mScannerView);
        return mScannerView;
    }


    @Override
    public void onResume() {
        // The listener is registered on every resume and removed in onDestroyView, so device
        // replies keep arriving while the fragment is paused.
        RalsatiaCallback.getInstance().setIRalsatiaListener(liserner);
        // The result handler is set before startCamera so the first decoded frame already has a
        // receiver.
        mScannerView.setResultHandler(mScannerHandler);
        mScannerView.startCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();

    }

    @Override
    public void onDestroyView() {
        RalsatiaCallback.getInstance().removeIRalsatiaListener(liserner);
        mScannerHandler.destroy();
        mScannerView.destroyDrawingCache();
        mActivity = null;
        super.onDestroyView();


    }

    private IRalsatiaFactory liserner = new IRalsatiaFactory() {


        @Override
        public void getUserDeviceList(String response) {
            if (response != null) {
                try {
                    // Parsing into a throwaway JSONObject checks the syntax: malformed text
                    // throws, the catch below swallows it, and no activity is opened.
                    new JSONObject(response);
                    DeviceListResponse m = GsonUtils.getSingleBean(response, DeviceListResponse.class);
                    // An empty or missing device_list goes straight to the bind screen.
                    if (!Check.isEmpty(m.getDevice_list())) {
                        mDeviceBeanList = m.getDevice_list();
                        MainApplication.getInstance().setmDeviceBeanList(m.getDevice_list());
                        if (mDeviceBeanList == null || mDeviceBeanList.size() <= 0) {
                            startBindDeviceActivity();
                        } else {
                            for (DeviceBean bean : mDeviceBeanList) {
                                // Matches by device id against the scanned device. On a match, the
                                // server-side fields are copied into the MainApplication globals
                                // and the cached bean, then MainActivity opens.
                                if (mCacheDeviceBean != null && bean.getDeviceId().equals(mCacheDeviceBean.getDeviceId())) {
                                    Log.d(TAG, "p2p_type 6->" + bean.getP2p_type() + " / " + bean.getDeviceId());
                                    MainApplication.chatFlag = bean.getP2p_type();
                                    MainApplication.callType = bean.getCallType();
                                    MainApplication.hasCamera = bean.getHasCamera();
                                    MainApplication.voiceOutput = bean.getVoiceOutput();
                                    mCacheDeviceBean.setRobot_type(bean.getRobot_type());
                                    mCacheDeviceBean.setRotation_angle(bean.getRotation_angle());
                                    mCacheDeviceBean.setMirrorType(bean.getMirrorType());
                                    mCacheDeviceBean.setMqttServer(bean.getMqttServer());
                                    mCacheDeviceBean.setVersionCode(bean.getVersionCode());
                                    startMainActivity();
                                    return;
                                }

                            }

                            // None of the user's devices matches the scanned one, so binding
                            // continues.
                            startBindDeviceActivity();
                        }

                    } else {
                        startBindDeviceActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void getDeviceState(String message) {

            try {
                LogUtils.d(TAG, "add_device_resp 555 mqtt delete: " + message);
                JSONObject mqttObject = new JSONObject(message);
                // The device counts as online only when error_no is 0 and state is 1. A missing
                // error_no throws JSONException and leaves the online flag as it was.
                int code = mqttObject.getInt("error_no");
                if (code == 0 && mqttObject.has("state") && mqttObject.getInt("state") == 1) {
                    mCacheDeviceBean.setOnline(true);
                } else {
                    mCacheDeviceBean.setOnline(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getDeviceInfo(String response) {
            try {
                LogUtils.d(TAG, "add_device_resp 789 mqtt delete: " + response);
                JSONObject mqttObject = new JSONObject(response);
                // The code picks the route: 0 continues with the device data, 2 means a wrong QR
                // code, and any other value means the device does not exist. A missing "msg" key
                // makes the next line throw, and the catch swallows it.
                int code = mqttObject.getInt("code");
                mqttObject.getString("msg");
                if (code == 0) {
                    String data = mqttObject.getString("data");
                    // Replaces the cached device. If the data does not parse into a bean, the
                    // method returns without any UI change.
                    mCacheDeviceBean = GsonUtils.getSingleBean(data, DeviceBean.class);
                    if (mCacheDeviceBean == null) {
                        return;
                    }
                    String owner_id = mCacheDeviceBean.getOwner_id();
                    String username = mCacheDeviceBean.getUsername();
                    String devid = mCacheDeviceBean.getDeviceId();
                    Account.setOwnername(username);
                    Account.setDeviceId(devid);
                    String userid = Account.getUserId();
                    // Deletes the locally stored record of this device for the current user.
                    DeviceRepository.deleteSingleModle(Account.getUserId(), devid, "user_device");//删除指定设备
                    if (mCacheDeviceBean.isOnline()) {
                        String mqttServer = mCacheDeviceBean.getMqttServer();
                        if (!TextUtils.isEmpty(mqttServer)) {
                            if (!TextUtils.isEmpty(mqttServer) && !ApiConstants.SERVER_URL.contains(mqttServer)) {
                                ApiConstants.New_SERVER_URL = "tcp://" + mqttServer + ":1885";
                            }
                        }
                        // Only an online device goes on to the ownership check; an offline one
                        // gets the not-online state.
                        nextHandler(owner_id, userid);
                    } else {
                        mScannerHandler.RefreshView(DEVICE_IS_NOT_ONLINE);
                    }


                } else if (code == 2) {
                    mScannerHandler.RefreshView(DEVICE_IS_WRONG);

                } else {
                    mScannerHandler.RefreshView(DEVICE_IS_NOT_EXIST);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }


        }


    };

    /**
     * Requests the device list for the current account's user id; the reply arrives later in
     * liserner.getUserDeviceList.
     */
    private void getuserDeviceList() {

        getUserDeviceList(Account.getUserId());
    }




    /**
     * Routes by owner. An owner_id that is null or one character or shorter counts as no owner and
     * leads to baby info setup. An owner equal to the current user sets the current device, opens
     * MainActivity and sends an add-family request. Any other owner triggers a device list fetch,
     * and that reply decides between main and bind.
     */
    private void nextHandler(String owner_id, String userid) {
        mCacheDeviceBean.getOwner();
        if (owner_id != null && owner_id.length() > 1) {
            Account.setOwnerid(owner_id);
            if (owner_id.equals(userid)) {

                MainApplication.getInstance().setCurrentDevice();
                startMainActivity();

                PRClien.getInstance().sendAddFamily(1, Account.getUserId(), mCacheDeviceBean.getDeviceId(), Account.getUser().getMobile(), mCacheDeviceBean.getRelationship(), getActivity());
            } else {
                getuserDeviceList();
            }
        } else {
            startSetBabyInfoActivity();

        }
    }


    /**
     * CLEAR_TOP removes activities above an existing MainActivity, and the host activity is
     * finished so the scanner does not stay on the back stack.
     */
    public void startMainActivity() {
        Intent intent_ = new Intent(getContext(), MainActivity.class);
        intent_.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_);
        getActivity().finish();
    }

    /**
     * Opens the bind screen with the cached device, falling back to the device held by
     * MainApplication. It returns without navigating when no device is known or when SERVER_URL
     * equals New_SERVER_URL.
     */
    public void startBindDeviceActivity() {
        if (mCacheDeviceBean == null) {
            mCacheDeviceBean = MainApplication.getInstance().getmDeviceBean();
        }
        if (mCacheDeviceBean == null) {
            return;
        }
        if (ApiConstants.SERVER_URL.equals(ApiConstants.New_SERVER_URL)) {
            return;
        }
        // The version code from the scanner handler overwrites whatever the bean carried before it
        // is passed on as the "model" extra.
        mCacheDeviceBean.setVersionCode(mScannerHandler.getVersionCode());
        Intent intent_ = new Intent(getContext(), BindDeviceFragmentActivity.class);
        intent_.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent_.putExtra("model", mCacheDeviceBean);
        startActivity(intent_);
        getActivity().finish();
    }

    /**
     * Needs a cached device. It also passes the scanner handler's robot type as the "robotType"
     * extra.
     */
    public void startSetBabyInfoActivity() {
        if (mCacheDeviceBean == null) {
            return;
        }
        mCacheDeviceBean.setVersionCode(mScannerHandler.getVersionCode());
        Intent intent_ = new Intent(getContext(), SetBabyInfoDeviceActivity.class);
        intent_.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int robotType = mScannerHandler.getRobotType();
        intent_.putExtra("model", mCacheDeviceBean);
        intent_.putExtra("robotType", robotType);
        startActivity(intent_);
        getActivity().finish();
    }


    /**
     * The parameter is the user id supplied by getuserDeviceList. The call is asynchronous through
     * Retrofit's enqueue, and the reply is not handled here but broadcast to the listeners.
     */
    private void getUserDeviceList(String mqtt) {
        LogUtils.d(TAG, "getUserDeviceList mqtt:" + mqtt);
        RxOkhttpUtils.getInstance().getApiService().getUserDeviceList(mqtt)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for non-2xx responses, so the resulting
                            // exception lands in the catch and shows the failure toast.
                            String json = response.body().string();
                            // Every listener registered with RalsatiaCallback receives the JSON,
                            // including this fragment's liserner, which then decides between
                            // MainActivity and the bind screen.
                            for (IRalsatia listener : RalsatiaCallback.getInstance().getListenerList()
                                    ) {
                                listener.getUserDeviceList(json);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mActivity, "获取用户绑定的设备信息失败");

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only logs and shows a toast, and the scanner stays on
                        // screen.
                        LogUtils.d(TAG, "getUserDeviceList onFailure: " + t.getMessage());
                        ToastUtils.showToast(mActivity, "获取用户绑定的设备信息失败");
                    }
                });
    }

    /**
     * 二维码模型UI框
     */
    private class MyScanFinderView extends FrameLayout implements IViewFinder {
        /**
         * 扫描线移动属性动画
         */
        private ValueAnimator mObjectAnimator;
        /**
         * Kept from initView; the rest of the overlay reads only the inflated views and the
         * handler.
         */
        private Context mContext;
        private View mRootView;
        private ImageView mIvScanBlock;
        private ImageView mIvScanLine;
        /**
         * Main-looper handler that defers startAnimator until after getFramingRect returns;
         * stopAnimator clears its queue.
         */
        private Handler mHandler;
        /**
         * Vertical travel range of the scan line. Both values stay 0 until getFramingRect measures
         * the block, and startAnimator does nothing while they are equal.
         */
        private float mStartY;
        private float mEndY;

        public MyScanFinderView(Context context) {
            super(context);
            initView(context);
        }

        public MyScanFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }


        public MyScanFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;
            // Inflated with no parent and then added as the only child, so the layout file alone
            // defines the overlay's look.
            mRootView = LayoutInflater.from(context).inflate(R.layout.view_scan_finder, null);
            mIvScanBlock = mRootView.findViewById(R.id.iv_scan_block);
            mIvScanLine = mRootView.findViewById(R.id.iv_scan_line);
            mHandler = new Handler(Looper.getMainLooper());
            addView(mRootView);
        }

        @Override
        public void setupViewFinder() {
            invalidate();
        }

        @Override
        public Rect getFramingRect() {
            Rect rect = new Rect();
            mStartY = mIvScanBlock.getY();
            mEndY = mStartY + mIvScanBlock.getHeight();
            //延迟初始化属性动画
            mHandler.post(this::startAnimator);
            rect.set(mIvScanBlock.getLeft(),
                    mIvScanBlock.getTop(),
                    mIvScanBlock.getRight(),
                    mIvScanBlock.getBottom());
            return rect;
        }

        /**
         * This setter and the other IViewFinder style setters below do nothing, so colours,
         * borders and the laser come only from the layout.
         */
        @Override
        public void setLaserEnabled(boolean b) {

        }

        @Override
        public void setLaserColor(int i) {

        }

        @Override
        public void setMaskColor(int i) {

        }

        @Override
        public void setBorderColor(int i) {

        }

        @Override
        public void setBorderStrokeWidth(int i) {

        }

        @Override
        public void setBorderLineLength(int i) {

        }

        @Override
        public void setBorderAlpha(float v) {

        }

        @Override
        public void setBorderCornerRadius(int i) {

        }

        @Override
        public void setSquareViewFinder(boolean b) {

        }

        @Override
        public void setViewFinderOffset(int i) {

        }

        @Override
        public void setBorderCornerRounded(boolean b) {

        }

        /**
         * 开启属性动画
         */
        public void startAnimator() {
            // Skips the start before measurement and whenever the block has zero height.
            if (mStartY == mEndY) {
                return;
            }
            // Stops a second start, for example from startCamera followed by the posted call, from
            // stacking another animator.
            if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
                return;
            }
            // Moves the line linearly from top to bottom in 3000 ms. A repeat count of -1 means
            // infinite, and each cycle jumps back to the top.
            mObjectAnimator = ValueAnimator.ofFloat(mStartY, mEndY);
            mObjectAnimator.setDuration(3000);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(-1);
            mObjectAnimator.addUpdateListener(animation ->
                    mIvScanLine.setY((Float) animation.getAnimatedValue()));
            mObjectAnimator.start();
        }

        /**
         * 停止属性动画
         */
        public void stopAnimator() {
            // Clears any startAnimator still posted from getFramingRect, so a stop that comes
            // right after a framing query is not undone by a late start.
            mHandler.removeCallbacksAndMessages(null);
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
            }
        }
    }
}
