/*
 * Handles the outcome of a barcode scan. It beeps and vibrates, takes a device id (and an optional
 * versionCode) from the scanned text, stores the id in Account, and requests that device's info
 * over HTTP. The raw response goes to every registered IRalsatia listener and to PRClien. A
 * main-looper Handler turns timeouts, MQTT connection events and request outcomes into message
 * codes that dismiss the progress dialog, show a toast and resume the camera preview. init must
 * run before handleResult so the activity reference and beep player exist, and setScannerView must
 * run before any resume message, because mZBarScannerView is dereferenced directly. destroy drops
 * pending messages, unregisters the listener and releases the player.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyProgressDialog;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatia;
import com.google.zxing.Result;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.APIMagicService;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImplScannerHandler implements IScannerHandler {

    private static final String TAG = "ImplScannerHandler";
    /**
     * Codes 1 to 3 drive the scan timeout and resume cycle. Codes 256 and up report connection and
     * request outcomes. All of them are handled only by mHandler, and RefreshView can also send
     * them.
     */
    private static final int WHAT_TIME_OUT = 1;
    private static final int WHAT_RESUME_SCANN = 2;
    private static final int WHAT_GET_STATE_TIME_OUT = 3;
    /**
     * Ten seconds (1000 * 10 ms). WHAT_TIME_OUT is removed only by WHAT_RESUME_SCANN,
     * stopTimeOutSchedule or destroy.
     */
    private static final long REQUEST_TIME_OUT = 1000 * 10;

    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    private static final int CONNECT_SERVER_SUCCESS = 256;
    private static final int CONNECT_SERVER_FAIL = 257;
    private static final int NETWORK_IS_BAD = 258;
    private static final int SERVER_IS_DISCONNECT = 259;
    private static final int DEVICE_IS_NOT_EXIST = 260;
    private static final int DEVICE_IS_NOT_ONLINE = 261;
    private static final int GET_DEVICE_INFO_RESPONCE = 262;
    private static final int GET_DEVICE_INFO_LIST_RESPONCE = 263;
    private static final int DEVICE_IS_WRONG = 264;


    /**
     * Cleared in finishHoldActivity and set to null in destroy, so every use first goes through
     * checkActivityNonNull.
     */
    private SoftReference<Activity> mActivity;
    /**
     * Created lazily by showDialog and set back to null by dismissDialog, so the next showDialog
     * builds a dialog for the current activity.
     */
    private MyProgressDialog dialog;
    private WeakReference<ZXingScannerView> mZBarScannerView;

    private DeviceBean mCacheDeviceBean;
    private boolean mCanPlayBeep = true;
    /**
     * Set to true by the OnPreparedListener after prepareAsync. A scan that arrives before
     * preparation finishes only vibrates.
     */
    private boolean mPrepareded = false;
    private int mAudioMode;

    /*是否震动*/
    private boolean vibrate = true;

    private MediaPlayer mMmediaPlayer;
    private AudioManager audioService;

    /**
     * Empty until a logged-in scan passes validation; each such scan overwrites it.
     */
    private String scanResult = "";
    private String versionCode = "";
    /**
     * Bound to the main looper, so Retrofit callbacks and MQTT listener threads post here, and all
     * dialog, toast and camera-view work runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIME_OUT:
                    dismissDialog();
                    // Queued rather than handled inline, so the resume step, which also removes
                    // any other pending timeout, runs as its own message.
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(),
                                mActivity.get().getString(R.string.request_device_timeout));
                    }

                    break;
                case WHAT_RESUME_SCANN: {
                    // Removing the pending timeout keeps a late WHAT_TIME_OUT from showing a
                    // timeout toast after scanning has already resumed.
                    removeMessages(WHAT_TIME_OUT);
                    dismissDialog();
                    ZXingScannerView zBarScannerView = mZBarScannerView.get();
                    if (zBarScannerView != null) {
                        zBarScannerView.resumeCameraPreview(ImplScannerHandler.this);
                    }
                    break;
                }
                case WHAT_GET_STATE_TIME_OUT:
                    dismissDialog();
                    mCacheDeviceBean.setOnline(false);
                    postDeviceBean();
                    /*finish 当前 activity*/
                    finishHoldActivity();
                    break;

                // Does nothing here; connectComplete already starts the device-info request
                // directly.
                case CONNECT_SERVER_SUCCESS:
                    break;

                case CONNECT_SERVER_FAIL:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(),
                                mActivity.get().getString(R.string.connect_fail));
                    }
                    break;
                // Resumes scanning without a toast, unlike the other failure codes.
                case NETWORK_IS_BAD:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    break;
                case SERVER_IS_DISCONNECT:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(),
                                mActivity.get().getString(R.string.connect_fail));
                    }
                    break;
                case DEVICE_IS_NOT_EXIST:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(),
                                mActivity.get().getString(R.string.check_words));
                    }
                    break;
                case DEVICE_IS_NOT_ONLINE:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        Toast.makeText(mActivity.get(),
                                mActivity.get().getString(R.string.the_device_is_not_online), Toast.LENGTH_LONG).show();
                    }
                    break;
                case DEVICE_IS_WRONG:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        Toast.makeText(mActivity.get(),
                                mActivity.get().getString(R.string.the_device_is_wrong), Toast.LENGTH_LONG).show();
                    }
                    break;
                // Only dismisses the dialog. It neither removes WHAT_TIME_OUT nor resumes the
                // preview.
                case GET_DEVICE_INFO_RESPONCE:
                    dismissDialog();
                    break;
                case GET_DEVICE_INFO_LIST_RESPONCE:
                    dismissDialog();
                    break;

            }
        }
    };
    /**
     * Stays 0 until a device-info response with code 0 yields a non-null bean.
     */
    private int robotType = 0;//机器人类型


    /**
     * Treats both a null reference (after destroy) and a cleared referent as no activity.
     */
    private boolean checkActivityNonNull() {
        return mActivity != null && mActivity.get() != null;
    }

    @Override
    public void init(Activity activity) {
        mActivity = new SoftReference<>(activity);
        /*init beep sound*/
        initBeepSound();

        // Routes MQTT connection events from the SDK into this handler; destroy removes the
        // listener only if it is still this one.
        RalsatiaSDK.getInstance().setUserState(mListen);


    }

    /**
     * SDK callbacks are turned into delayed handler messages, so their UI effects run on the main
     * thread about one second later.
     */
    public UserStateLisenter mListen = new UserStateLisenter() {
        @Override
        public void connectionLost(Throwable cause) {
            // Pings first; filter drops a failed ping, so nothing is emitted then. Otherwise it
            // calls getUserState synchronously and reads totalNum, and the value or 0 on any error
            // reaches onUserStateChanged on the main thread.
            new NetworkUtil(MainApplication.getInstance().getApplicationContext())
                    .ping()
                    .filter(pingAliveRep -> pingAliveRep)
                    .map(t -> {
                        return NetworkClient.getInstance()
                                .getService(APIMagicService.class)
                                .getUserState(Account.getUserId())
                                .execute();
                    })
                    .map(resp -> {
                        if (resp.isSuccessful()) {
                            try {
                                // totalNum is read by re-serialising the body to JSON; a
                                // JSONException or an unsuccessful response both yield 0.
                                int i = GsonUtils.getIntData("totalNum", GsonUtils.toJson(resp.body()));
                                return i;
                            } catch (JSONException e) {
                            }
                        }
                        return 0;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> onUserStateChanged((int) aBoolean), throwable -> {
                        onUserStateChanged(0);
                    });
        }

        @Override
        public void netLost(Throwable cause) {
            mHandler.sendEmptyMessageDelayed(NETWORK_IS_BAD, 1000);
        }

        @Override
        public void connectFailed(Throwable ex) {
            mHandler.sendEmptyMessageDelayed(CONNECT_SERVER_FAIL, 1000);
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // On connect, device info is requested again for the id stored in Account. Scanning
            // resumes only once that request ends.
            mHandler.sendEmptyMessageDelayed(CONNECT_SERVER_SUCCESS, 1000);
            // Re-sends the request for the id already saved by handlerSuccess, so the request made
            // before MQTT connected is repeated.
            getdeviceinfoRequest();
        }

        @Override
        public void mqttDisconnect() {

        }

        private void onUserStateChanged(int totalNum) {

        }
    };

    private void finishHoldActivity() {
        // Dismissing the dialog and cancelling timeouts before finishing keeps queued timeout
        // messages from touching the finished activity.
        dismissDialog();
        stopTimeOutSchedule();
        if (checkActivityNonNull()) {
            mActivity.get().finish();
            // Cleared so later checkActivityNonNull calls return false for this activity.
            mActivity.clear();
        }
    }

    private void stopTimeOutSchedule() {
        mHandler.removeMessages(WHAT_TIME_OUT);
        mHandler.removeMessages(WHAT_GET_STATE_TIME_OUT);
    }

    @Override
    public void setScannerView(ZXingScannerView zBarScannerView) {
        mZBarScannerView = new WeakReference<>(zBarScannerView);
    }

    @Override
    public void destroy() {
        // Passing null removes every pending message and posted runnable, including queued resume
        // and timeout messages.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters only when the SDK still holds this listener, so a listener registered later
        // by another screen stays in place.
        if (RalsatiaSDK.getInstance().getUserState() == mListen) {
            RalsatiaSDK.getInstance().setUserState(null);
        }
        dismissDialog();
        stopTimeOutSchedule();
        // Set to null so any late network callback finds no activity.
        mActivity = null;
        if (mMmediaPlayer != null) {
            mMmediaPlayer.release();
        }
    }

    @Override
    public void handleResult(Result result) {
        // Runs before validation, so invalid codes beep and vibrate too.
        playBeepSoundAndVibrate();
        // An invalid code gets a toast and an immediate preview resume on the main thread.
        if (!ScannerHelper.checkoutScannerResult(result)) {
            //告知用户扫码错误,继续进行扫码
            mHandler.post(() -> {
                if (checkActivityNonNull()) {
                    ToastUtils.showToast(mActivity.get(), R.string.check_words);
                }
                ZXingScannerView zBarScannerView = mZBarScannerView.get();
                if (zBarScannerView != null) {
                    zBarScannerView.resumeCameraPreview(ImplScannerHandler.this);
                }
            });
        } else {
            //扫码成功
            handlerSuccess(result.getText());
            // handlerSuccess only queues messages, so this posted stop runs first. When the user
            // is not logged in, for example, the preview stops now and the delayed
            // WHAT_RESUME_SCANN restarts it one second later.
            mHandler.post(() -> {
                ZXingScannerView zBarScannerView = mZBarScannerView.get();
                if (zBarScannerView != null) {
                    zBarScannerView.stopCameraPreview();
                }
            });
        }
    }

    private void handlerSuccess(String result) {
        // Clears timeouts left from a previous scan before a new one is armed.
        stopTimeOutSchedule();
        // When logged out, the scan is dropped without storing an id, and scanning resumes after
        // one second.
        if (!Account.isLogin()) {
            if (checkActivityNonNull()) {
                ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.not_logged_in));
            }
            mHandler.sendEmptyMessageDelayed(WHAT_RESUME_SCANN, 1000);
            return;
        }

        scanResult = result;
        // Parsing example: "x?deviceid=ABC" gives scanResult "ABC". When "versionCode" is present
        // it overrides that: "deviceid=ABC&versionCode=12" gives scanResult "ABC" and versionCode
        // "12". That branch applies only when an "&" follows the first "=".
        if (result.contains("deviceid")) {
            // If the text contains "deviceid" but no "=", indexOf gives -1 and substring(0) keeps
            // the whole text.
            scanResult = result.substring(result.indexOf("=") + 1, result.length());
        }
        if (result.contains("versionCode") && result.indexOf("&") > result.indexOf("=")) {
            scanResult = result.substring(result.indexOf("=") + 1, result.indexOf("&"));
            // versionCode is a field, so it keeps its previous value whenever this branch is
            // skipped.
            versionCode = result.substring(result.lastIndexOf("=") + 1, result.length());
        }
        // Stored in Account because getdeviceinfoRequest reads the id back from there, both here
        // and after an MQTT reconnect.
        Account.setDeviceId(scanResult);

        // The request does not wait for MQTT. If MQTT is down it starts a connection,
        // re-registering mListen when no listener is set, and connectComplete later sends a second
        // request.
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            if (!RalsatiaSDK.getInstance().isConnected()) {
                if (RalsatiaSDK.getInstance().getUserState() == null) {
                    RalsatiaSDK.getInstance().setUserState(mListen);
                }
                ReconnectionMqtt.getInstance().connectMqttServer();
            }


            showDialog();
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, REQUEST_TIME_OUT);
            getdeviceinfoRequest();
        } else {
            // Without a network no request is made, and scanning resumes after one second through
            // NETWORK_IS_BAD.
            mHandler.sendEmptyMessageDelayed(NETWORK_IS_BAD, 1000);
        }

    }

    private void getdeviceinfoRequest() {
        MainApplication.getInstance().bindState = true;
        Account.getUserId();
        getDeviceInfo(Account.getDeviceId());
    }


    private void postDeviceBean() {
    }


    private void showDialog() {
        // Does nothing without an activity; an existing dialog is reused and not shown twice.
        if (!checkActivityNonNull())
            return;
        if (dialog == null) {
            dialog = new MyProgressDialog(mActivity.get());
        }
        if (!dialog.isShowing()) {
            DialogUtils.show(dialog);
        }
    }

    private void dismissDialog() {
        DialogUtils.dismiss(dialog);
        dialog = null;
    }

    private void initBeepSound() {
        if (!checkActivityNonNull())
            return;
        audioService = (AudioManager) mActivity.get().getSystemService(Context.AUDIO_SERVICE);
        try {
            // Returns early when beeping is off or a player already exists, so repeated init calls
            // build at most one player.
            if (!mCanPlayBeep || mMmediaPlayer != null)
                return;
            mActivity.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mPrepareded = false;
            mMmediaPlayer = new MediaPlayer();
            mMmediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMmediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinds after each play so the next start plays the beep from the beginning.
                    mediaPlayer.seekTo(0);
                }
            });

            mMmediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mPrepareded = true;
                }
            });
            AssetFileDescriptor fileDescriptor = mActivity.get().getResources().openRawResourceFd(R.raw.beep);
            mMmediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mMmediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mMmediaPlayer.prepareAsync();
        } catch (Exception e) {
            mMmediaPlayer = null;
        }
    }

    private void playBeepSoundAndVibrate() {
        if (!checkActivityNonNull())
            return;
        if (mCanPlayBeep && mMmediaPlayer != null && mPrepareded) {
            try {
                // An IllegalStateException from start is swallowed so that vibration still
                // happens.
                mMmediaPlayer.start();
            } catch (IllegalStateException e) {

            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mActivity.get().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public void RefreshView(int what) {
        // Lets outside code post any message code with a one-second delay; for example
        // RefreshView(260) toasts check_words and resumes scanning.
        mHandler.sendEmptyMessageDelayed(what, 1000);
    }

    //获取设备信息并分发给监听者
    private void getDeviceInfo(String searchId) {
        LogUtils.d(TAG, "getDeviceInfo mqtt:" + searchId);
        // Asynchronous Retrofit call; both callbacks report back through mHandler.
        RxOkhttpUtils.getInstance().getApiService().getDeviceInfo(searchId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed on any HTTP response, before the body is parsed.
                        mHandler.sendEmptyMessage(GET_DEVICE_INFO_RESPONCE);
                        try {
                            // For a non-2xx response Retrofit's body() is null, so this throws and
                            // the catch path resumes scanning with a toast.
                            String string = response.body().string();
                            JSONObject jsonObj = new JSONObject(string);//首先转换成json对象
                            int code = jsonObj.getInt("code");
                            jsonObj.getString("msg");
                            // Code 0 only updates robotType. The raw JSON goes to the listeners
                            // and PRClien whatever the code is.
                            if (code == 0) {
                                DeviceBean bean = com.belritia.mqttserve.utils.GsonUtils.getSingleBean(jsonObj.getString("data"), DeviceBean.class);
                                if (bean != null)
                                    robotType = bean.getRobot_type();
                                LogUtils.d(TAG, "getDeviceInfo mqtt robotType: " + robotType);
                            }
                            // Listeners are called in list order; an exception in one skips the
                            // rest and takes the catch path.
                            for (IRalsatia iRalsatia : RalsatiaCallback.getInstance().getListenerList()) {
                                iRalsatia.getDeviceInfo(string);
                            }
                            PRClien.getInstance().sendPushMessage('\u2019', string);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any parse or forwarding failure resumes scanning at once and shows a
                            // toast.
                            mHandler.sendEmptyMessage(WHAT_RESUME_SCANN);
                            if (checkActivityNonNull()) {
                                ToastUtils.showToast(mActivity.get(), "获取设备信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d(TAG, "getDeviceInfo onFailure: " + t.getMessage());
                        // A transport failure resumes scanning right away, with no delay, and
                        // shows a toast.
                        mHandler.sendEmptyMessage(WHAT_RESUME_SCANN);
                        if (checkActivityNonNull()) {
                            ToastUtils.showToast(mActivity.get(), "获取设备信息失败");
                        }
                    }
                });
    }

    public int getRobotType() {
        return robotType;
    }
}
