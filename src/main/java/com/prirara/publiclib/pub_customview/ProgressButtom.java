package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that also shows a progress (0..100) as a bar filling it from the left, e.g. while a
 * download runs; at 0 it is a plain button.
 */
public class ProgressButtom extends AppCompatButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ProgressButtom(Context context) {
        this(context, null);
    }

    public ProgressButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x6600C853);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }
}
