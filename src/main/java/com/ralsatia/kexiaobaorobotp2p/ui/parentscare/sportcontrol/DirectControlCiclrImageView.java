package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Round direction pad. Touching its top, right, bottom or left quarter reports direction 1, 2, 3
 * or 4 to the listener; lifting the finger reports a stop. A pad made with initDataView(1) drives
 * the head, with initDataView(2) the wheels; only its labels differ.
 */
public class DirectControlCiclrImageView extends ImageView {

    public interface PublishListener {
        void publishToDevice(int direction);

        void stopPublishtoDevice();
    }

    private static final String[] HEAD_LABELS = {"上", "右", "下", "左"};
    private static final String[] SPORT_LABELS = {"前", "右", "后", "左"};

    private PublishListener mListener;
    private int mType = 2;
    /** The direction being held, 0 when none. */
    private int mDirection = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DirectControlCiclrImageView(Context context) {
        super(context);
    }

    public DirectControlCiclrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectControlCiclrImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param type 1 head pad, 2 movement pad
     */
    public void initDataView(int type) {
        mType = type;
        invalidate();
    }

    public void setListener(PublishListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int direction = directionAt(event.getX(), event.getY());
                if (direction != mDirection) {
                    mDirection = direction;
                    invalidate();
                    if (direction != 0 && mListener != null) {
                        mListener.publishToDevice(direction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != 0) {
                    mDirection = 0;
                    invalidate();
                    if (mListener != null) {
                        mListener.stopPublishtoDevice();
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The quarter of the pad under (x, y): 1 top, 2 right, 3 bottom, 4 left; 0 at the centre.
     */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (dx == 0 && dy == 0) {
            return 0;
        }
        if (Math.abs(dy) >= Math.abs(dx)) {
            return dy < 0 ? 1 : 3;
        }
        return dx > 0 ? 2 : 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#2E7DDB"));
        canvas.drawCircle(cx, cy, r, mPaint);
        String[] labels = mType == 1 ? HEAD_LABELS : SPORT_LABELS;
        float[][] at = {{cx, cy - r * 0.6f}, {cx + r * 0.6f, cy}, {cx, cy + r * 0.6f}, {cx - r * 0.6f, cy}};
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.max(12f, r / 4f));
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(mDirection == i + 1 ? Color.parseColor("#FF8A1F") : Color.WHITE);
            canvas.drawText(labels[i], at[i][0], at[i][1] + mPaint.getTextSize() / 3f, mPaint);
        }
    }
}
