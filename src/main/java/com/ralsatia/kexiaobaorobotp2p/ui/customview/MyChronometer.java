package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/** The call-duration counter of the call screens (a plain Chronometer). */
public class MyChronometer extends Chronometer {

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
