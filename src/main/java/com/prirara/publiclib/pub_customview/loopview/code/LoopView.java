package com.prirara.publiclib.pub_customview.loopview.code;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text items that wraps around: drag or fling it, and it settles with one item
 * in the centre between two lines; the listener is then told that item's index.
 */
public class LoopView extends View {

    private static final int ITEMS_VISIBLE = 5;
    private static final float LINE_SPACING = 2.0f;

    /** Moves the two centre lines this many pixels away from (or, negative, toward) the text. */
    public int lineOffset = 0;
    /** Whether the two centre lines are drawn. */
    public boolean showLine = true;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    private List<String> mItems = new ArrayList<>();
    private int mInitPosition;
    /** Pixels scrolled from the initial position; a whole number of item heights when settled. */
    private float mScrollY;
    private int mSelected = -1;
    private int mPadLeft, mPadTop, mPadRight, mPadBottom;
    private ValueAnimator mAnimator;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenterPaint.setColor(0xFF313131);
        mOuterPaint.setColor(0xFFAFAFAF);
        mLinePaint.setColor(0xFFC5C5C5);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mAnimator != null) mAnimator.cancel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollY += distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Travels a quarter of a second at the fling speed, then settles on an item.
                settleTo(mScrollY - velocityY / 4f, 400);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        mItems = items != null ? items : new ArrayList<String>();
        setInitPosition(mInitPosition);
        requestLayout();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Space around the wheel's text, in pixels. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        mPadLeft = left;
        mPadTop = top;
        mPadRight = right;
        mPadBottom = bottom;
        requestLayout();
        invalidate();
    }

    /** Shows the item at this index in the centre, without telling the listener. */
    public void setInitPosition(int position) {
        if (mAnimator != null) mAnimator.cancel();
        int size = mItems.size();
        mInitPosition = size == 0 ? 0 : Math.max(0, Math.min(position, size - 1));
        mScrollY = 0;
        mSelected = mInitPosition;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** The index of the item in the centre. */
    public int getSelectedItem() {
        return indexAt(Math.round(mScrollY / itemHeight()));
    }

    private int indexAt(int offset) {
        int size = mItems.size();
        if (size == 0) return 0;
        return ((mInitPosition + offset) % size + size) % size;
    }

    private float itemHeight() {
        return mCenterPaint.getTextSize() * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : mItems) {
            textWidth = Math.max(textWidth, mCenterPaint.measureText(item));
        }
        int width = (int) textWidth + mPadLeft + mPadRight;
        int height = (int) (itemHeight() * ITEMS_VISIBLE) + mPadTop + mPadBottom;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerX = mPadLeft + (getWidth() - mPadLeft - mPadRight) / 2f;
        float centerY = mPadTop + (getHeight() - mPadTop - mPadBottom) / 2f;
        int first = (int) Math.floor(mScrollY / h);
        float shift = mScrollY - first * h;
        int half = ITEMS_VISIBLE / 2 + 1;
        if (!mItems.isEmpty()) {
            for (int i = -half; i <= half; i++) {
                float y = centerY + i * h - shift;
                Paint paint = Math.abs(y - centerY) < h / 2 ? mCenterPaint : mOuterPaint;
                float baseline = y - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(mItems.get(indexAt(first + i)), centerX, baseline, paint);
            }
        }
        if (showLine) {
            float top = centerY - h / 2 - lineOffset;
            float bottom = centerY + h / 2 + lineOffset;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (mAnimator == null || !mAnimator.isRunning())) {
            settleTo(mScrollY, 200);
        }
        return handled || super.onTouchEvent(event);
    }

    /** Animates to the item nearest the given scroll position, then reports it. */
    private void settleTo(float scrollY, long duration) {
        if (mItems.isEmpty()) return;
        float h = itemHeight();
        float target = Math.round(scrollY / h) * h;
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mScrollY, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mScrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                // Keeps the scroll small: the same item sits at any whole number of turns.
                int offset = Math.round(mScrollY / h);
                mInitPosition = indexAt(offset);
                mScrollY = 0;
                invalidate();
                if (mInitPosition != mSelected) {
                    mSelected = mInitPosition;
                    if (mListener != null) mListener.onItemSelected(mSelected);
                }
            }
        });
        mAnimator.start();
    }
}
