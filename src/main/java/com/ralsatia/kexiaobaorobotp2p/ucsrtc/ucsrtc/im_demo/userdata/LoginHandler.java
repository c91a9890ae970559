package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.userdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Follows a chat log-in on the main thread: code 8 starts it, 6 ends it, -1 is a failure (also
 * sent by the log-in timer when the log-in takes longer than LOGIN_TIMEOUT).
 */
public class LoginHandler extends Handler {
    public static final int LOGIN_FAILED = -1;
    private static final long LOGIN_TIMEOUT = 30 * 1000;

    private final Context mContext;
    private boolean inProgress;

    public LoginHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    public void showProgressDialog() {
        inProgress = true;
    }

    public void closeProgressDialog() {
        inProgress = false;
    }

    public void startLoginTimer() {
        removeMessages(LOGIN_FAILED);
        sendEmptyMessageDelayed(LOGIN_FAILED, LOGIN_TIMEOUT);
    }

    public void stopLoginTimer() {
        removeMessages(LOGIN_FAILED);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            showProgressDialog();
            startLoginTimer();
        } else if (msg.what == 6) {
            stopLoginTimer();
            closeProgressDialog();
        } else if (msg.what == LOGIN_FAILED) {
            stopLoginTimer();
            Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
