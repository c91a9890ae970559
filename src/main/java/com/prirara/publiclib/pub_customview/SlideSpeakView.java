/*
 * Draws a slide-to-talk control: a background bitmap with a text label, and a round block bitmap
 * that the user drags from left to right. onTouchEvent records whether the press landed inside the
 * block's circle and moves the block while dragging (STATE_MOVING). On release it either fixes the
 * block at the right end (STATE_OPEN) or starts handler steps that slide it back to the left and
 * end in STATE_CLOSE. The listener learns the outcome on release after a drag. onDraw reads
 * currentState and x to place the block, onMeasure sizes the view to the background bitmap, and
 * reset and open set the state from outside.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirara.publiclib.R;

/**
 * 按住说话的view 能通过按住滑动view
 * 完成态，现在的状态都是由几部分显示的
 * 状态机的三种状态都是固定的
 */
public class SlideSpeakView extends View {

    private Paint paint;
    /*背景底*/
    private Bitmap slideOpenBackground;
    /*滑动滑块*/
    private Bitmap slideOpenBlock;
    /*滑动view的宽高*/
    private int blockBackgoundWidth, blockWidth, blockHeight;
    private Context context;
    /**
     * Left edge of the block while dragging, in view pixels. onDraw clamps it, and the handler
     * walks it back down toward 0.
     */
    private float x;
    private float y;
    /**
     * True only when the last press started inside the block's circle; otherwise moves and
     * releases are ignored.
     */
    private boolean downOnBlock;
    private float scale = 0.9f;
    public static final int STATE_CLOSE = 1;//关闭状态
    public static final int STATE_OPEN = 2;//打开状态
    public static final int STATE_MOVING = 3;//移动状态

    /**
     * Starts as STATE_CLOSE, and onDraw chooses the block position from it.
     */
    public int currentState;//当前状态

    public SlideSpeakView (Context context) {
        this(context, null);
    }

    public SlideSpeakView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSpeakView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        currentState = STATE_CLOSE;
        //设置图片
        int backgound = R.drawable.slide_speak_bg;
        int block = R.drawable.video_speak_normal;
        // Both bitmaps are decoded here, before the first measure or draw, because onMeasure and
        // onDraw read their sizes.
        setSlideOpenBackground(backgound);
        setSlideOpenBlock(block);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.video_text_color_gray));
        paint.setTextSize(30);
        postInvalidate();
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(slideOpenBackground, 0, 0, null);
        String text = context.getResources().getString(R.string.video_slide_speak);
        // The label starts one block width from the left, just right of the closed block, with its
        // baseline at 0.6 of the block width.
        canvas.drawText(text, blockWidth, blockWidth * 0.6f, paint);
        switch (currentState) {
            case STATE_CLOSE://完成状态
                canvas.drawBitmap(slideOpenBlock, 0, 0, null);
                break;
            case STATE_MOVING://移动状态
                // Clamping keeps the block inside the background. With a 400 px background and a
                // 100 px block, x stays between 0 and 300.
                if (x < 0) {
                    x = 0;
                } else if (x > (blockBackgoundWidth - blockWidth)) {
                    x = blockBackgoundWidth - blockWidth;
                }
                canvas.drawBitmap(slideOpenBlock, x, 0, null);
                break;
            case STATE_OPEN://打开状态
                int maxRight = blockBackgoundWidth - blockWidth;
                canvas.drawBitmap(slideOpenBlock, maxRight, 0, null);
                break;

        }
    }

    /*设置滑动背景*/
    public void setSlideOpenBackground (int resId) {
        slideOpenBackground = BitmapFactory.decodeResource(this.getResources(), resId);
        blockBackgoundWidth = slideOpenBackground.getWidth();
    }

    /*设置滑动view*/
    public void setSlideOpenBlock (int resId) {
        slideOpenBlock = BitmapFactory.decodeResource(this.getResources(), resId);
        blockWidth = slideOpenBlock.getWidth();
        blockHeight = slideOpenBlock.getHeight();
    }


    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view always takes the background bitmap's size, whatever the parent offers.
        setMeasuredDimension(slideOpenBackground.getWidth(), slideOpenBackground.getHeight());
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {
        final Rect rect = new Rect(0, 0, getWidth(), getHeight());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                    // A press inside the view asks the parent not to intercept, so a scrolling
                    // parent does not take the horizontal drag. ACTION_UP lifts that request
                    // again.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                rect.setEmpty();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 触摸监听
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press is only taken when no drag is in progress.
                if (currentState != STATE_MOVING) {
                    /*按下时候记录位置设置为移动状态*/
                    x = event.getX();
                    y = event.getY();
                    // The circle centre is half the block width across and half the block height
                    // down, which is the block's centre in the closed position.
                    float cyBlock = (float) 1.0 / 2 * blockWidth;
                    float cxBlock = (float) 1.0 / 2 * blockHeight;
                    downOnBlock = isDownOnBlock(cyBlock, x, cxBlock, y);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downOnBlock) {
                    // While dragging, the block is drawn 100 px to the left of the finger.
                    x = event.getX() - 100;
                    y = event.getY();// 计算点滑动时候在点击到滚动区域后相应的滚动范围
                    currentState = STATE_MOVING;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentState == STATE_MOVING && downOnBlock) {
                    // If the block is released short of the right end (x below background width
                    // minus block width), it slides back; otherwise it stays open.
                    if (x < blockBackgoundWidth - blockWidth) {//// 将滑块全局变量设为初始状态
                        // The first step back starts after 100 ms; handleMessage then repeats
                        // itself.
                        handler.sendEmptyMessageDelayed(0, 100);
                        onOpenListener.setOpened(false);
                    } else {//完成状态
                        currentState = STATE_OPEN;
                        onOpenListener.setOpened(true);
                    }
                    downOnBlock = false;
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    public boolean isDownOnBlock (float cyBlock, float x, float cxBlock, float y) {
        // True when the press is at most half the block width from the centre. For a 120 px block
        // centred at (60,60), a press at (100,60) is 40 px away and counts.
        return Math.sqrt(Math.abs(cyBlock - x) * Math.abs(cyBlock - x) + Math.abs(cxBlock - y) *
                Math.abs(cxBlock - y)) <= (blockWidth / 2) ? true : false;
    }

    private OnOpenListener onOpenListener;

    public void setOnOpenListener (OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage (Message msg) {
            if (msg.what == 0) {
                if (x > 0) {
                    // Each step moves the block back by 1% of the background width every 500 ms. A
                    // 400 px background gives 4 px per step, so from x = 200 the return takes 50
                    // steps.
                    x -= blockBackgoundWidth * 1.0f / 100;
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    // Once x reaches 0, pending steps are cleared and the state returns to closed.
                    handler.removeCallbacksAndMessages(null);
                    currentState = STATE_CLOSE;
                }
            }
        }
    };

    public interface OnOpenListener {
        void setOpened (boolean isOpened);
    }

    public void reset () {
        currentState = STATE_CLOSE;
        postInvalidate();
    }

    public void open () {
        currentState = STATE_OPEN;
        postInvalidate();
    }

    public boolean isOnBackground (int measureWidth, int measureHeight) {
        // True when the given size fits within the background bitmap in both directions.
        if (measureWidth <= slideOpenBackground.getWidth() && measureHeight <= slideOpenBackground.getHeight()) {
            return true;
        }
        return false;
    }
}
