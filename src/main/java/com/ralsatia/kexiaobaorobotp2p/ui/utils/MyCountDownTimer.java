package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * Countdown of the SMS-code button: while it runs the button is disabled and shows the seconds
 * left; when it ends the button is enabled again and reads "resend".
 */
public class MyCountDownTimer extends CountDownTimer {

    private final Button button;
    private final Context context;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(context.getString(R.string.resent));
    }
}
