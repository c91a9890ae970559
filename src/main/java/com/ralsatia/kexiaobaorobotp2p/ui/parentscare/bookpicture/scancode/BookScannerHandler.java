/*
 * Receives scan results from the ZXing view, plays a beep and vibrates, and passes the code to
 * ScanCodeActivity for lookup when a user is logged in. Work is routed through a Handler, tied to
 * the thread that creates this object, and keyed by message codes. A request message calls the
 * activity, resume and timeout messages reopen the preview, and a state timeout closes the
 * activity. The activity and scanner view are held by soft and weak references, with activity uses
 * guarded by checkActivityNonNull. init must run before results arrive, and destroy removes all
 * pending messages and releases the beep player.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyProgressDialog;
import com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.IScannerHandler;
import com.google.zxing.Result;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

public class BookScannerHandler implements IScannerHandler {
    //-------state----------------------
    private static final int WHAT_TIME_OUT = 0x1;
    private static final int WHAT_RESUME_SCANN = 0x2;
    private static final int WHAT_GET_STATE_TIME_OUT = 0x3;
    private static final int REQUEST_BOOPICTURE_BYCODE = 0x4;

    private static final long VIBRATE_DURATION = 200L;
    private static final long REQUEST_TIME_OUT = 10 * 1000L;
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Soft and weak references let the activity and view be reclaimed while this handler outlives
     * them, so every get may return null.
     */
    private SoftReference<Activity> mActivity;
    private WeakReference<ZXingScannerView> mZBarScannerView;

    private MediaPlayer mMmediaPlayer;
    private AudioManager audioService;
    private boolean mCanPlayBeep = true;
    /**
     * Set only by the player's prepared callback; until then beeps are skipped.
     */
    private boolean mPrepareded = false;
    /**
     * Never reassigned here, so every result vibrates when the activity is reachable.
     */
    private boolean vibrate = true;

    private MyProgressDialog dialog;

    /**
     * Last accepted code, empty until a logged-in scan; the request message reads it, so it must
     * be set before that message is sent.
     */
    private String scanResult = "";

    /**
     * new Handler() binds to the looper of the creating thread, so messages and posts run on the
     * thread that built this object, the fragment's onAttach.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIME_OUT:
                    dismissDialog();
                    // A timeout reopens scanning at once and then tells the user the request timed
                    // out.
                    sendEmptyMessage(WHAT_RESUME_SCANN);

                    if (checkActivityNonNull()) {
                        ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.request_device_timeout));
                    }
                    break;
                case WHAT_RESUME_SCANN:
                    dismissDialog();
                    // Passing this handler back re-registers it for the next result; on the
                    // fragment's scanner view this also restarts the scan-line sweep.
                    ZXingScannerView zBarScannerView = mZBarScannerView.get();
                    if (zBarScannerView != null) {
                        zBarScannerView.resumeCameraPreview(BookScannerHandler.this);
                    }
                    break;
                // Ends the scanning screen after dismissing any dialog and pending timeouts.
                case WHAT_GET_STATE_TIME_OUT:
                    dismissDialog();
                    finishHoldActivity();
                    break;

                case REQUEST_BOOPICTURE_BYCODE:
                    // Hands the stored code to the activity, which performs the network lookup;
                    // the cast assumes the host is ScanCodeActivity.
                    if (checkActivityNonNull()) {
                        ((ScanCodeActivity) mActivity.get()).getBookPictureByCode(scanResult);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private boolean checkActivityNonNull() {
        // False after destroy, after finishHoldActivity clears the reference, or once the soft
        // reference has been reclaimed.
        return mActivity != null && mActivity.get() != null;
    }

    @Override
    public void init(Activity activity) {
        // Must run before scanning; the beep setup below reads the activity and is skipped if it
        // is absent.
        mActivity = new SoftReference<>(activity);

        initBeepSound();
    }

    private void finishHoldActivity() {
        dismissDialog();
        stopTimeOutSchedule();
        if (checkActivityNonNull()) {
            mActivity.get().finish();
            // Clearing the reference after finish makes later messages skip activity work.
            mActivity.clear();
        }
    }

    private void stopTimeOutSchedule() {
        Timber.d("remove what");
        // Only the two timeout messages are removed; pending resume or request messages still run.
        mHandler.removeMessages(WHAT_TIME_OUT);
        mHandler.removeMessages(WHAT_GET_STATE_TIME_OUT);
    }

    @Override
    public void setScannerView(ZXingScannerView qrScannerView) {
        this.mZBarScannerView = new WeakReference<>(qrScannerView);
    }

    @Override
    public void destroy() {
        // Dropping all messages first stops a delayed resume or request from reaching a torn-down
        // view or activity; nulling mActivity then makes checkActivityNonNull false.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        stopTimeOutSchedule();
        mActivity = null;
        if (mMmediaPlayer != null) {
            mMmediaPlayer.release();
        }
    }

    //-----------------Scan-------------------
    @Override
    public void handleResult(Result rawResult) {
        // Beep and vibration come first, then the code is processed, and stopping the preview is
        // posted to run after this call. For a logged-in scan the request message is queued before
        // that stop, so it runs first.
        playBeepSoundAndVibrate();
        handlerSuccess(rawResult.getText());

        mHandler.post(() -> {
            ZXingScannerView view = mZBarScannerView.get();
            if (view != null) {
                view.stopCameraPreview();
            }
        });
    }

    private void handlerSuccess(String result) {
        // Any pending timeout is cancelled because a result has arrived.
        stopTimeOutSchedule();
        if (!Account.isLogin()) {
            if (checkActivityNonNull()) {
                ToastUtils.showToast(mActivity.get(), mActivity.get().getString(R.string.not_logged_in));
            }
            // Without a login the code is discarded, and scanning resumes after 1000 ms, after the
            // posted stop has run.
            mHandler.sendEmptyMessageDelayed(WHAT_RESUME_SCANN, 1000);
        } else {
            // The raw code is stored, shown as a toast, and sent as a request message, so the
            // activity call runs from the handler.
            scanResult = result ;
            ToastUtils.showToast(mActivity.get(), this.scanResult);
            mHandler.sendEmptyMessage(REQUEST_BOOPICTURE_BYCODE);
        }
    }

    private void showDialog() {
        if (!checkActivityNonNull()) {
            return;
        }

        if (dialog == null) {
            dialog = new MyProgressDialog(mActivity.get());
        }
        DialogUtils.show(dialog);
    }

    private void dismissDialog() {
        // Nulling the dialog makes the next showDialog create a fresh one.
        DialogUtils.dismiss(dialog);
        dialog = null;
    }

    //----------------------Sound-------------------

    private void initBeepSound() {
        if (!checkActivityNonNull()) {
            return;
        }
        audioService = (AudioManager) mActivity.get().getSystemService(Context.AUDIO_SERVICE);
        int mRingerMode = audioService.getRingerMode();

        // A ringer mode other than normal turns the beep off here, before the beep player is
        // set up.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mCanPlayBeep = false;
        }

        if (mCanPlayBeep && mMmediaPlayer == null) {
            // The hardware volume keys then adjust the music stream, which the beep uses, while
            // this activity is in front.
            mActivity.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mPrepareded = false;

            mMmediaPlayer = new MediaPlayer();
            mMmediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMmediaPlayer.setOnCompletionListener((mp) -> {
                // Rewinds after each beep, so the next start plays from the beginning.
                mp.seekTo(0);
            });
            // prepareAsync returns at once, and only this callback marks the player ready.
            mMmediaPlayer.setOnPreparedListener(mp -> mPrepareded = true);

            AssetFileDescriptor file = mActivity.get().getResources().openRawResourceFd(R.raw.beep);
            try {
                mMmediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once the data source is set.
                file.close();
                mMmediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMmediaPlayer.prepareAsync();
            } catch (IOException e) {
                // A resource error leaves no player, so later scans vibrate without a beep.
                mMmediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (!checkActivityNonNull()) {
            return;
        }

        // A beep is skipped when the ringer was not normal at init, when the player failed, or
        // when preparation has not finished.
        if (mCanPlayBeep && mMmediaPlayer != null && mPrepareded) {
            try {
                mMmediaPlayer.start();
            } catch (IllegalStateException e) {
                // A start call in a bad player state is logged rather than thrown, so vibration
                // and result handling still go ahead.
                Timber.w(e);
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mActivity.get().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public String getScanResult() {
        // Returns the last accepted code, or an empty string before any logged-in scan.
        return scanResult;
    }

    @Override
    public void RefreshView(int i) {
        // Sends message code i after 1000 ms; codes other than the four handled ones do nothing.
        // For example, RefreshView(0x2) resumes the preview a second later.
        mHandler.sendEmptyMessageDelayed(i, 1000);
    }

}
