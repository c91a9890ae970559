/*
 * A custom image view that draws a pulsing ripple behind its image and an inner disc whose size
 * follows a progress value. A main-thread Handler reposts mPeriodRun every 16 ms while running.
 * Each tick grows mRadius and calls invalidate(), and draw() then paints the circles under the
 * image. start() and stop() switch the loop on and off. setValue only takes effect between them.
 * onMeasure sets the size fields that both draw() and the tick step depend on.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import timber.log.Timber;

public class RecordView extends AppCompatImageView {
    /**
     * All three paints share one colour. This one fills the expanding ripple, the outline paint
     * strokes its edge at the same radius, and mInnerPaint fills the progress disc.
     */
    private Paint mPeriodPaint;
    private Paint mPeriodOutCirclePaint;
    private Paint mInnerPaint;
    private static final String DEFAULT_COLOR = "#f79642";
    private static final int DEFAULT_MAX = 100;
    //控件宽高
    private int mMaxWidth = -1;
    private int mMaxHeight = -1;
    //扫描的最大值
    private int mMaxRadius = -1;
    //进度
    private int mValue = -1;
    /**
     * Current ripple radius in pixels. mPeriodRun advances it, and both the wrap in mPeriodRun and
     * stop() reset it to 0.
     */
    private float mRadius = 0;
    //最大数
    private int mMaxValue = DEFAULT_MAX;
    private boolean mIsRunning = false;
    private Handler mUiHandler;
    private int mOffsetRadius = 0;
    private int mDuration = 3000;
    private int mPeed;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    public RecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPeriodPaint = new Paint();
        mPeriodPaint.setColor(Color.parseColor(DEFAULT_COLOR));
        mPeriodPaint.setAntiAlias(true);
        // setAlpha must follow setColor, because setColor also replaces the alpha channel. 62 out
        // of 255 leaves the ripple mostly transparent.
        mPeriodPaint.setAlpha(62);

        mPeriodOutCirclePaint = new Paint();
        mPeriodOutCirclePaint.setColor(Color.parseColor(DEFAULT_COLOR));
        mPeriodOutCirclePaint.setAntiAlias(true);
        mPeriodOutCirclePaint.setStrokeWidth(dip2px(0.5f));
        mPeriodOutCirclePaint.setStyle(Paint.Style.STROKE);


        mInnerPaint = new Paint();
        mInnerPaint.setColor(Color.parseColor(DEFAULT_COLOR));
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setAlpha(128);

        // Bound to the main looper, so mPeriodRun always runs on the UI thread, where invalidate()
        // is allowed.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void draw(Canvas canvas) {
        // The size fields stay -1 until onMeasure runs, so no circles are drawn before the first
        // measure.
        if (mMaxHeight > 0 && mMaxWidth > 0) {
            canvas.drawCircle(mMaxWidth / 2f, mMaxHeight / 2f, mRadius, mPeriodPaint);
            canvas.drawCircle(mMaxWidth / 2f, mMaxHeight / 2f, mRadius, mPeriodOutCirclePaint);
            float radius = 0;
            if (mIsRunning) {
                // The arithmetic is integer. With mValue 50, mMaxRadius 300 and mMaxValue 100,
                // this gives 50*300/200 = 75, plus mOffsetRadius. At mValue == mMaxValue the disc
                // reaches half of mMaxRadius.
                radius = mOffsetRadius + (mValue * mMaxRadius) / (2 * mMaxValue);
            }
            canvas.drawCircle(mMaxWidth / 2f, mMaxHeight / 2f, radius, mInnerPaint);
        }

        // The superclass draws the image after the circles, so the image sits on top of them.
        super.draw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMaxWidth = getMeasuredWidth();
        mMaxHeight = getMeasuredHeight();
        mMaxRadius = Math.max(mMaxWidth, mMaxHeight);
        // Ripple step per 16 ms tick, in integer math: 16*300/3000 = 1 px for a 300 px view, and at
        // least 1 px for smaller views. This is recomputed on every measure.
        mPeed = Math.max(1, 16 * mMaxRadius / mDuration);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the callbacks, so a running animation is restarted here. Removing
        // first keeps only one loop queued.
        if (mIsRunning) {
            mUiHandler.removeCallbacks(mPeriodRun);
            mUiHandler.post(mPeriodRun);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mUiHandler.removeCallbacks(mPeriodRun);
        super.onDetachedFromWindow();
    }

    /**
     * Each tick reschedules itself, so the loop continues until removeCallbacks is called in
     * stop() or onDetachedFromWindow().
     */
    private Runnable mPeriodRun = new Runnable() {
        @Override
        public void run() {
            mRadius += mPeed;
            // For a 300 px view the limit is 150. With a 1 px step the radius reaches 151 and is
            // reset before invalidate(), so the largest ripple drawn is 150 px.
            if (mRadius > (mMaxRadius / 2)) {
                mRadius = 0;
            }
            invalidate();
            mUiHandler.postDelayed(this, 16);
        }

    };

    // Multi-touch events are not handled by this view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Timber.tag("wwww").i("ontouch count inner :" + event.getPointerCount());
        if (event.getPointerCount() > 1) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Removing before posting keeps repeated start() calls from stacking several loops that would
     * speed up the ripple.
     */
    public synchronized void start() {
        mIsRunning = true;
        mUiHandler.removeCallbacks(mPeriodRun);
        mUiHandler.post(mPeriodRun);
    }

    /**
     * Clears the ripple and progress and redraws. The inner disc is drawn with radius 0 once
     * mIsRunning is false.
     */
    public synchronized void stop() {
        mIsRunning = false;
        mUiHandler.removeCallbacks(mPeriodRun);
        mRadius = 0;
        mValue = 0;
        invalidate();
    }

    /**
     * dip转像素
     *
     * @param dpValue dp值
     * @return px值
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5 dp at density
        // 3 gives 1.5 + 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * Calls made while the view is stopped are ignored. The value is scaled against mMaxValue in
     * draw().
     */
    public synchronized void setValue(int value) {
        if (!mIsRunning) return;
        mValue = value;
        this.invalidate();
    }

    /**
     * Used as the divisor in the inner-radius formula in draw().
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public int getOffsetRadius() {
        return mOffsetRadius;
    }

    /**
     * Added to the inner disc's radius, so at progress 0 the disc still shows this many pixels.
     */
    public void setOffsetRadius(int offsetRadius) {
        mOffsetRadius = offsetRadius;
    }
}
