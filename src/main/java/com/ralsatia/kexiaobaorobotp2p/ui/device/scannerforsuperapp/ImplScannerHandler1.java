/*
 * Reacts to a decoded barcode in a scanner screen: it beeps and vibrates, checks the code and
 * pulls a device id out of it, makes sure the MQTT connection is up, then asks for that device's
 * info while a progress dialog and a 10 s timeout run. Every outcome (timeout, connection events
 * from the listener, codes fed in through RefreshView) becomes a message code handled by mHandler,
 * which dismisses the dialog, shows a toast and usually resumes the camera preview. init must run
 * first so the Activity and beep player exist, and setScannerView must run before handleResult.
 * destroy drops pending messages and unregisters the listener.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyProgressDialog;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.google.zxing.Result;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.base.BaseEventMessage;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.APIMagicService;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;

import timber.log.Timber;

public class ImplScannerHandler1 implements IScannerHandler {
    //音量
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    private final static int WHAT_TIME_OUT = 1;
    private final static int WHAT_RESUME_SCANN = 2;
    private final static int WHAT_GET_STATE_TIME_OUT = 3;
    /**
     * Delay before WHAT_TIME_OUT fires: 10000 ms after the dialog is shown in handlerSuccess.
     */
    private final static long REQUEST_TIME_OUT = 10000;//10s

    /**
     * Codes 256 to 264 share mHandler with codes 1 to 3. They do not overlap, so one switch can
     * tell all of them apart; they arrive from the listener or through RefreshView.
     */
    private final static int CONNECT_SERVER_SUCCESS = 256;//连接成功
    private final static int CONNECT_SERVER_FAIL = 257;//失败
    private final static int NETWORK_IS_BAD = 258;//网络会话断开
    private final static int SERVER_IS_DISCONNECT = 259;//服务器会话断开
    private final static int DEVICE_IS_NOT_EXIST = 260;//设备不存在
    private final static int DEVICE_IS_NOT_ONLINE = 261;//设备不在线
    private final static int GET_DEVICE_INFO_RESPONCE = 262;//获取到设备信息
    private final static int GET_DEVICE_INFO_LIST_RESPONCE = 263;//获取到列表设备信息
    private final static int DEVICE_IS_WRONG = 264;//列表中无此设备

    private MediaPlayer mMmediaPlayer;
    private boolean mCanPlayBeep = true;
    /**
     * Set only by the OnPreparedListener. Until then playBeepSoundAndVibrate skips the sound,
     * because starting an unprepared player would throw.
     */
    private boolean mPrepareded = false;
    private boolean vibrate = true;
    private AudioManager audioService;
    private int mAudioMode;

    /**
     * Cleared in finishHoldActivity and nulled in destroy. Every use goes through
     * checkActivityNonNull first.
     */
    private SoftReference<Activity> mActivity;
    /**
     * Read with get() in handleResult and mHandler without a null check on the reference itself,
     * so setScannerView must be called first.
     */
    private WeakReference<ZXingScannerView> mZBarScannerView;
    private MyProgressDialog dialog;
    /**
     * Starts as "" so getScanResult returns an empty string before any successful scan.
     */
    private String scanResult = "";
    private DeviceBean mCacheDeviceBean;

    /**
     * True only after init and before destroy or finishHoldActivity, and only while the Activity
     * has not been reclaimed.
     */
    private boolean checkActivityNonNull() {
        return mActivity != null && mActivity.get() != null;
    }

    @Override
    public void init(Activity activity) {
        // The Activity is stored before initBeepSound because that method needs it for the audio
        // service and the raw resource.
        mActivity = new SoftReference<>(activity);
        initBeepSound();
        // Registers this handler's listener so connection events reach mHandler.
        RalsatiaSDK.getInstance().setUserState(mListen);
    }

    @Override
    public void setScannerView(ZXingScannerView view) {
        mZBarScannerView = new WeakReference<>(view);
    }

    @Override
    public void destroy() {
        // Pending delayed messages are removed first, so no toast or preview resume fires after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        stopTimeOutSchedule();
        // Only clears the SDK listener if it is still this one, so a listener registered by
        // another screen stays in place.
        if (RalsatiaSDK.getInstance().getUserState() == mListen) {
            RalsatiaSDK.getInstance().setUserState(null);
        }

        // After this, checkActivityNonNull returns false, so any late listener callback skips its
        // toasts.
        mActivity = null;
        if (mMmediaPlayer != null) {
            mMmediaPlayer.release();
        }
    }

    // ---------------------------------------------------------------


    @Override
    public void handleResult(Result rawResult) {
        // 播放声音,震动
        playBeepSoundAndVibrate();
        // An invalid code shows a toast and resumes the preview on mHandler's thread, so scanning
        // continues without a network round trip.
        if (!ScannerHelper.checkoutScannerResult(rawResult)) {
            mHandler.post(() -> {
                if (checkActivityNonNull()) {
                    ToastUtils.showToast(mActivity.get(), R.string.check_words);
                }
                ZXingScannerView scannerView = mZBarScannerView.get();
                if (scannerView != null) {
                    scannerView.resumeCameraPreview(this);
                }
            });
        } else {
            // 解析成功
            String authKey = rawResult.getText();
            // Runs synchronously before the posted stopCameraPreview, so the dialog and timeout
            // are already set up when the preview stops.
            handlerSuccess(authKey);
            mHandler.post(() -> {
                ZXingScannerView scannerView = mZBarScannerView.get();
                if (scannerView != null) {
                    scannerView.stopCameraPreview();
                }
            });
        }
    }


    private void handlerSuccess(String result) {
        // Clears timeouts left from an earlier scan so they cannot fire during this one.
        stopTimeOutSchedule();
        if (!Account.isLogin()) {
            if (checkActivityNonNull()) {
                ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.not_logged_in));
            }
            // When not logged in, the preview resumes after 1 s so the toast is visible first.
            mHandler.sendEmptyMessageDelayed(WHAT_RESUME_SCANN, 1000);
        }
        else {
            scanResult=result;
            Log.d("yyggg","handlerSuccess->"+result);
            // Example: "a?deviceid=R12" becomes "R12", the text after the last "=". If "deviceid"
            // appears but there is no "=", lastIndexOf gives -1, +1 gives 0, and the whole text is
            // kept. Text without "deviceid" is used as is.
            if(result.contains("deviceid")) {
                scanResult = result.substring(result.lastIndexOf("=") + 1, result.length());
            }
            // Stored in Account because getdeviceinfoRequest reads the id from there rather than
            // from a parameter.
            Account.setDeviceId(scanResult);
            if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                if (RalsatiaSDK.getInstance().isConnected()) {
                    getdeviceinfoRequest();
                } else {
                    // Sets the listener only when none is registered, so connectComplete will send
                    // the info request once the reconnect succeeds.
                    if (RalsatiaSDK.getInstance().getUserState() == null) {
                        RalsatiaSDK.getInstance().setUserState(mListen);// 设置连接服务器的状态值
                    }
                    ReconnectionMqtt.getInstance().connectMqttServer();
                }
                // The dialog is shown on both paths and stays up until a timeout, response or
                // error case dismisses it.
                showDialog();
                // Removed by WHAT_RESUME_SCANN, the GET_DEVICE_INFO cases or stopTimeOutSchedule;
                // otherwise it fires after 10 s.
                mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, REQUEST_TIME_OUT);
            }
            else {
                // Offline: NETWORK_IS_BAD after 1 s dismisses the dialog, resumes scanning and
                // shows a network toast.
                mHandler.sendEmptyMessageDelayed(NETWORK_IS_BAD, 1000L);
            }
        }

    }

    /**
     * 获取设备信息
     **/
    private void getdeviceinfoRequest() {
        // Both ids come from Account; the device id is the one handlerSuccess stored just before.
        String userId = Account.getUserId();
        String deveiceId = Account.getDeviceId();
        String authc = "YOUR_AUTH_KEY";
        Timber.d("scanner :get device info , user_id:%s, deviceid:%s", userId, deveiceId);
        // Returns nothing here. Any result reaches this class only as a message code to mHandler,
        // for example through RefreshView.
        RalsatiaSDK.getInstance().getDeviceInfo(userId, deveiceId, authc);
    }

    //--------------------------------------------------------------------------------------

    public UserStateLisenter mListen = new UserStateLisenter() {
        @Override
        public void connectComplete(boolean reconnect, String uri) {
            // The success toast is delayed 1 s while the info request goes out at once.
            mHandler.sendEmptyMessageDelayed(CONNECT_SERVER_SUCCESS, 1000L);
            getdeviceinfoRequest();  //连接成功，请求设备信息
        }

        @Override
        public void connectFailed(Throwable throwable) {
            // After 1 s, CONNECT_SERVER_FAIL dismisses the dialog, resumes scanning and shows the
            // connect_fail toast.
            mHandler.sendEmptyMessageDelayed(CONNECT_SERVER_FAIL, 1000L);
        }

        @Override
        public void connectionLost(Throwable throwable) {
            final UserStateLisenter listener = this;
            // ping, then query the user state
            new NetworkUtil(MainApplication.getInstance().getApplicationContext())
                    .ping()
                    .filter(pong -> pong)
                    .map(pong -> NetworkClient.getInstance()
                            .getService(APIMagicService.class)
                            .getUserState(Account.getUserId())
                            .execute())
                    .map(response -> {
                        // A failed response or unparsable JSON yields 0, which onUserStateChanged
                        // treats as no change.
                        if (response.isSuccessful()) {
                            try {
                                return GsonUtils.getIntData("totalNum", GsonUtils.toJson(response.body()));
                            } catch (JSONException e) {
                                // ignore exception
                            }
                        }
                        return 0;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            totalNum -> {
                                // Runs on the main thread because of observeOn. A false ping is
                                // filtered out earlier, so nothing is emitted and the state is
                                // left alone.
                                onUserStateChanged(totalNum);
                            },
                            err -> {
                                Timber.w(err);
                                // Any error in the chain also maps to 0, so a network failure
                                // never logs the user out.
                                onUserStateChanged(0);
                            }
                    );
        }

        @Override
        public void mqttDisconnect() {
        }

        @Override
        public void netLost(Throwable throwable) {
            // Same path as the offline case in handlerSuccess.
            mHandler.sendEmptyMessageDelayed(NETWORK_IS_BAD, 1000L);
        }

        // Any totalNum above 0 logs out: clears the login flag, posts EVENT_LOGOUT with the user
        // id on RxBus and notifies the application. Zero or negative values do nothing.
        private void onUserStateChanged(int totalNum) {
            if (totalNum > 0) {
                Account.setLogin(false);
                RxBus.getDefault().post(
                        new BaseEventMessage(BaseEventMessage.EVENT_LOGOUT, Account.getUserId()));
                // 通知应用退出登录
                MainApplication.getInstance().sendHandleMessage(null, '\u0106');
            }
        }
    };


    //--------------------------------------------------------------------------------------

    @Override
    public String getScanResult() {
        // Returns the last extracted device id, or the raw scan text when it had no "deviceid".
        return scanResult;
    }

    @Override
    public void RefreshView(int what1) {

        // Lets callers feed any code into mHandler after 1 s. For example, DEVICE_IS_NOT_ONLINE
        // dismisses the dialog, resumes scanning and shows a long toast.
        mHandler.sendEmptyMessageDelayed(what1,1000);
        return;
    }

    //mqtt等待处理handle
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("ImplScannerHandler", "ImplScannerHandler" + msg.what);
            switch (msg.what) {
                case WHAT_GET_STATE_TIME_OUT:   //请求设备超时
                    dismissDialog();
                    mCacheDeviceBean.setOnline(false);
                    postDeviceBean();
                    finishHoldActivity();
                    break;
                case WHAT_TIME_OUT: //请求超时
                    dismissDialog();
                    // Queued instead of handled inline, so the resume runs after this case returns
                    // and also removes any leftover WHAT_TIME_OUT.
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.request_device_timeout));
                    }
                    break;
                case WHAT_RESUME_SCANN:
                    // Dropping WHAT_TIME_OUT here stops a timeout toast from appearing after
                    // scanning has already resumed.
                    removeMessages(WHAT_TIME_OUT);
                    dismissDialog();
                    ZXingScannerView scannerView = mZBarScannerView.get();
                    if (scannerView != null) {
                        scannerView.resumeCameraPreview(ImplScannerHandler1.this);
                    }
                    break;
                case CONNECT_SERVER_SUCCESS:
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.msg_mqtt_connect_success));
                    }
                    break;
                case CONNECT_SERVER_FAIL:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.connect_fail));
                    }
                    break;
                case SERVER_IS_DISCONNECT:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.connect_fail));
                    }
                    break;
                case NETWORK_IS_BAD:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.msg_family_network_unavailable));
                    }
                    break;
                case DEVICE_IS_NOT_EXIST:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.check_words));
                    }
                    break;
                case DEVICE_IS_WRONG:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        Toast.makeText(mActivity.get(), mActivity.get().getString(R.string.the_device_is_wrong), Toast.LENGTH_LONG).show();
                    }
                    break;
                case DEVICE_IS_NOT_ONLINE:
                    dismissDialog();
                    sendEmptyMessage(WHAT_RESUME_SCANN);
                    if (checkActivityNonNull()) {
                        Toast.makeText(mActivity.get(), mActivity.get().getString(R.string.the_device_is_not_online), Toast.LENGTH_LONG).show();
                    }
                    break;
                case GET_DEVICE_INFO_RESPONCE:
                    // A response clears the timeout and the dialog but does not resume the
                    // preview.
                    removeMessages(WHAT_TIME_OUT);
                    dismissDialog();
                    break;
                case GET_DEVICE_INFO_LIST_RESPONCE:
                    removeMessages(WHAT_TIME_OUT);
                    dismissDialog();
                    break;
            }
        }
    };


    //---------------------------------------------------------------------

    private void postDeviceBean() {
    }

    /**
     * Clearing the reference makes later checkActivityNonNull calls fail, so no toast targets the
     * finished Activity.
     */
    private void finishHoldActivity() {
        dismissDialog();
        stopTimeOutSchedule();
        if (checkActivityNonNull()) {
            mActivity.get().finish();
            mActivity.clear();
        }
    }

    /**
     * Clears both timeout codes, so neither the request timeout nor the state timeout can fire
     * afterwards.
     */
    private void stopTimeOutSchedule() {
        Timber.d("remove what");
        mHandler.removeMessages(WHAT_TIME_OUT);
        mHandler.removeMessages(WHAT_GET_STATE_TIME_OUT);
    }


    private void showDialog() {
        if (!checkActivityNonNull()) {
            return;
        }
        // dismissDialog nulls the field, so each show builds a fresh dialog on the current
        // Activity.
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

    //--------------------------------------------------------------------------------------

    private void initBeepSound() {
        if (!checkActivityNonNull()) {
            return;
        }
        this.audioService = (AudioManager) mActivity.get().getSystemService(Context.AUDIO_SERVICE);

        audioService.getRingerMode();

        // Any ringer mode other than normal turns the beep off for this object's lifetime.
        // Vibration still happens.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mCanPlayBeep = false;
        }
        if (mCanPlayBeep && mMmediaPlayer == null) {
            // Makes the volume keys adjust the music stream that the beep plays on.
            mActivity.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.mPrepareded = false;
            mMmediaPlayer = new MediaPlayer();
            mMmediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMmediaPlayer.setOnCompletionListener(player -> {
                // Rewinds after each playback so the next scan's start plays from the beginning.
                player.seekTo(0);
            });
            mMmediaPlayer.setOnPreparedListener(player -> this.mPrepareded = true);

            AssetFileDescriptor file = mActivity.get().getResources().openRawResourceFd(R.raw.beep);
            try {
                mMmediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has been given its offset and
                // length.
                file.close();
                mMmediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Preparation is asynchronous; mPrepareded flips when it finishes.
                mMmediaPlayer.prepareAsync();
            } catch (IOException e) {
                // On IOException the player is dropped, so the mMmediaPlayer null check skips the
                // beep.
                mMmediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音和震动
     */
    private void playBeepSoundAndVibrate() {
        // Needs the Activity for the vibrator service, so with no Activity there is neither sound
        // nor vibration.
        if (!checkActivityNonNull()) {
            return;
        }
        // 播放声音
        if (mCanPlayBeep && mMmediaPlayer != null && this.mPrepareded) {
            try {
                // start throws IllegalStateException in an invalid player state; that is logged
                // rather than allowed to break result handling.
                mMmediaPlayer.start();
            } catch (IllegalStateException e) {
                Timber.w(e);
            }
        }

        // 震动
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mActivity.get().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

}
