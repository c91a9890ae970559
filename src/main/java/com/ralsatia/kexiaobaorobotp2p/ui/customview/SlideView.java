/*
 * Circular joystick-style control: a round block sits at the centre of a background image, the
 * user drags it, and a direction callback fires when it reaches the rim. While the finger stays
 * inside a circle of radius centreX minus blockRadius, the block follows it; beyond that circle
 * the block is clamped onto the circle. Each move also computes an angle that drives both the rim
 * image rotation and the chosen direction. On release, a main-thread Handler steps the block back
 * toward the centre every 10 ms until it is within 1 px, then marks the state closed. The position
 * x, y is the block bitmap's top-left corner, so the block centre is always x + blockRadius, y +
 * blockRadius.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * 滑动自定义控件
 **/
public class SlideView extends View {

    private static final String TAG = "SlideView";

    private Bitmap slideOpenBackground; // 背景图
    private Bitmap slideOpenBlock; // 滑动的小圆块图
    /**
     * Rim image, drawn rotated around the centre while dragging.
     */
    private Bitmap edge;

    public static final int STATE_CLOSE = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_MOVING = 3;
    /**
     * Checked on release together with STATE_MOVING.
     */
    public static final int STATE_ACTION = 4;

    private float blockBackgoundCenterX; // 背景圆心坐标X
    private float blockBackgoundCenterY; // 背景圆心坐标Y
    private int blockBackgoundWidth; // 背景图宽度
    private int blockBackgoundHeight; // 背景图高度
    private int blockWidth; // 小圆块图宽度
    private int blockHeight; // 小圆块图高度
    private int blockRadius; // 小圆块图半径
    private int edgeWidht;
    private int edgeHeight;

    private boolean downOnBlock; // 是否按在小圆块图上
    /**
     * True once a direction callback has fired in the current drag; cleared on release so the next
     * drag can fire again.
     */
    private boolean isAction;
    /**
     * Set through setLocked; while true, moves are ignored and the block stays put.
     */
    private boolean isLock;
    /**
     * True when the last move put the finger beyond the movement circle; direction callbacks fire
     * only then.
     */
    private boolean reachedEdge;

    private float scale = 1.0f; // 缩放比例
    private int alpha = 100; // 透明度

    public int currentState = STATE_CLOSE; // 默认为关闭状态

    private Paint paint;
    private Matrix matrix = new Matrix();
    /**
     * Rotation in degrees given to the matrix for the rim image; set on each move.
     */
    private float mDegree = 0;

    /**
     * Finger angle in degrees, counterclockwise from the positive x axis with y pointing up, so 90
     * is straight up and 270 straight down; drives the direction callback.
     */
    private int slideDegree = 0;

    /**
     * Top-left of the block bitmap in view pixels; recentred by onMeasure and moved by touch and
     * by the return animation.
     */
    private float x;
    private float y;
    /**
     * Per-step distance on each axis for the return animation, 1/30 of the offset at release.
     */
    private float cX;
    private float cY;

    /**
     * 控件的构造方法
     *
     * @param context 上下文
     */
    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The background must be decoded first: its size fixes the centre used by every later
        // calculation and by onMeasure.
        setSlideOpenBackground(R.drawable.slide_bg);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alpha);
        setSlideOpenBlock(R.drawable.circle_img_panel_center_yellow);

        edge = BitmapFactory.decodeResource(getResources(), R.drawable.edge);
        edgeHeight = edge.getHeight();
        edgeWidht = edge.getWidth();

        postInvalidate();
    }


    /**
     * Runs the return-to-centre animation on the main thread; message 0 is one step.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Distance from the block centre to the background centre.
                    double distance = Math.sqrt(Math.abs((x + blockRadius - blockBackgoundCenterX)) * Math.abs((x + blockRadius - blockBackgoundCenterX))
                            + Math.abs((y + blockRadius - blockBackgoundCenterY)) * Math.abs((y + blockRadius - blockBackgoundCenterY)));

                    // Each step moves each axis toward the centre by cX or cY and reposts itself
                    // after 10 ms, so about 30 steps bring the block back. Example: a block
                    // released 60 px right of centre gets cX = 2, and x shrinks by 2 on each step.
                    if (distance > 1) {
                        if (x + blockRadius > blockBackgoundCenterX) {
                            x = x - cX;
                        } else {
                            x = x + cX;
                        }

                        if (y + blockRadius> blockBackgoundCenterY) {
                            y = y - cY;
                        } else {
                            y = y + cY;
                        }

                        postInvalidate();
                        handler.sendEmptyMessageDelayed(0, 10);
                    } else {
                        // Within 1 px the loop stops and pending steps are dropped; onDraw then
                        // draws the block at the exact centre.
                        handler.removeCallbacksAndMessages(null);
                        currentState = STATE_CLOSE;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 控件自己测量自己
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view size is always the background bitmap size, whatever the parent's specs allow.
        setMeasuredDimension(slideOpenBackground.getWidth(), slideOpenBackground.getHeight());  //- 背景图片属性设置
        // Measuring also recentres the block, so every measure pass resets x and y.
        x = blockBackgoundCenterX - blockRadius;
        y = blockBackgoundCenterY - blockRadius;
    }

    /**
     * 绘制图形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(slideOpenBackground, 0f, 0f, paint); // 绘制背景图


        switch (currentState) {
            case STATE_CLOSE:
                // Closed: the block is drawn at the centre using integer width and height,
                // independent of x and y.
                canvas.drawBitmap(slideOpenBlock, (blockBackgoundWidth / 2 - blockRadius), (blockBackgoundHeight / 2 - blockRadius), paint);
                break;
            case STATE_OPEN:
                // Open: used during the return animation, drawing the block at its stepped
                // position without the rim.
                canvas.drawBitmap(slideOpenBlock, x, y, paint); // 绘制打开后的圆块
                break;
            case STATE_MOVING:
                matrix.setRotate(mDegree, blockBackgoundCenterX, blockBackgoundCenterY);   //- 图片旋转角度
                // A null paint means the rim is drawn without the paint's alpha.
                canvas.drawBitmap(edge, matrix, null);
                canvas.drawBitmap(slideOpenBlock, x, y, paint); // 绘制正在移动的圆块
                break;
            default:
                break;
        }
    }

    /**
     * 设置背景图
     */
    @SuppressWarnings("deprecation")
    public void setSlideOpenBackground(int resId) {
        // Also recomputes the centre; onMeasure and all geometry depend on it, so a new background
        // takes effect at the next layout.
        slideOpenBackground = BitmapFactory.decodeResource(getResources(), resId);
        blockBackgoundWidth = slideOpenBackground.getWidth();
        blockBackgoundHeight = slideOpenBackground.getHeight();
        blockBackgoundCenterX = blockBackgoundWidth * 1f / 2;
        blockBackgoundCenterY = blockBackgoundHeight * 1f / 2;
    }

    /**
     * 设置滑动的圆块
     */
    @SuppressWarnings("deprecation")
    public void setSlideOpenBlock(int resId) {
        slideOpenBlock = BitmapFactory.decodeResource(getResources(), resId);
        blockWidth = slideOpenBlock.getWidth();
        blockHeight = slideOpenBlock.getHeight();
        // Integer half of the width; the block is treated as a circle of this radius, and its
        // height is not used.
        blockRadius = blockWidth / 2;
    }

    /**
     * 设置透明度
     *
     * @param alpha 取值0-255，255为完全显示
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * 设置比例
     *
     * @param scale 比例
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 控件的触摸事件，处理滑动操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a drag does not re-test the block, so the drag keeps its hit
                // state.
                if (currentState != STATE_MOVING) {
                    downOnBlock = isDownOnBlock(event.getX(), event.getY());
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a drag that began on the block moves it, and only while the view is not
                // locked.
                if (downOnBlock && !isLock) {

                    currentState = STATE_MOVING;

                    float px = event.getX();
                    float py = event.getY();

                    // Finger offset from the background centre.
                    float bx = px - blockBackgoundCenterX;
                    float by = py - blockBackgoundCenterY;

                    double siteDistance = Math.sqrt(Math.abs(bx) * Math.abs(bx) + Math.abs(by) * Math.abs(by));

                    // atan gives -90..90 degrees, so the quadrant branches below recover the full
                    // angle from the signs of bx and by. Example: bx = 10, by = -10 (up and right
                    // on screen) gives tanDegree -45, slideDegree 45 and mDegree 135.
                    double tanRadian = Math.atan(by / bx);

                    double tanDegree = Math.toDegrees(tanRadian);

                    // When bx is 0 and by is negative, no branch matches and both angles keep
                    // their previous values.
                    if (bx >= 0 && by >= 0) {
                        mDegree = (float) (tanDegree + 180);

                        slideDegree = (int) (360D - tanDegree);
                    } else if (bx > 0 && by < 0) {
                        mDegree = (float) (tanDegree + 180);

                        slideDegree = -(int) tanDegree;
                    } else if (bx < 0 && by > 0) {

                        mDegree = (float) (tanDegree + 360);

                        slideDegree = (int) (180 - tanDegree);
                    } else if (bx < 0 && by < 0) {
                        mDegree = (float) tanDegree;

                        slideDegree = (int) (180 - tanDegree);
                    }


                    // Beyond the circle of radius centreX minus blockRadius, the block centre is
                    // placed on that circle at the finger's angle; the y radius uses centreY, so a
                    // non-square background gives an ellipse.
                    if (siteDistance > blockBackgoundCenterX - blockRadius) {
                        reachedEdge = true;
                        if ((bx >= 0 && by >= 0) || (bx > 0 && by < 0)) {
                            x = (float) ((blockBackgoundCenterX - blockRadius) * Math.cos(tanRadian)) - blockRadius + blockBackgoundCenterX;
                            y = (float) ((blockBackgoundCenterY - blockRadius) * Math.sin(tanRadian)) - blockRadius + blockBackgoundCenterY;
                        } else if ((bx < 0 && by > 0) || (bx < 0 && by < 0)) {
                            // Left half: atan's angle points to the opposite side, so both terms
                            // are negated to land on the finger's side.
                            x = -(float) ((blockBackgoundCenterX - blockRadius) * Math.cos(tanRadian)) - blockRadius + blockBackgoundCenterX;
                            y = -(float) ((blockBackgoundCenterY - blockRadius) * Math.sin(tanRadian)) - blockRadius + blockBackgoundCenterY;
                        }

                    } else {
                        reachedEdge = false;
                        // Inside the circle, the block centre follows the finger exactly.
                        x = px - blockRadius;
                        y = py - blockRadius;

                    }

                    // The direction callback fires at most once per drag, because isAction stays
                    // true until ACTION_UP or ACTION_CANCEL.
                    doCallBack();

                    postInvalidate();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a release after a drag starts the return animation; a plain tap leaves the
                // block where it is.
                if (currentState == STATE_ACTION || currentState == STATE_MOVING) {

                    // Step sizes are the absolute offset on each axis divided by 30, so both axes
                    // arrive at about the same time.
                    if (x + blockRadius > blockBackgoundCenterX) {
                        cX = 1f * (x + blockRadius - blockBackgoundCenterX) / 30;
                    } else {
                        cX = 1f * (-x - blockRadius + blockBackgoundCenterX) / 30;
                    }

                    if (y + blockRadius > blockBackgoundCenterY) {
                        cY = 1f * (y + blockRadius - blockBackgoundCenterY) / 30;
                    } else {
                        cY = 1f * (-y - blockRadius + blockBackgoundCenterY) / 30;
                    }

                    // The first step runs after 1 ms; the handler then repeats every 10 ms.
                    handler.sendEmptyMessageDelayed(0, 1);
                    // OPEN is used while returning so onDraw draws at the moving x, y; the handler
                    // sets CLOSE at the end.
                    currentState = STATE_OPEN;
                    postInvalidate();
                    // Re-arms the one-time direction callback for the next drag.
                    isAction = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void doCallBack() {
        if (slideCallBack != null && reachedEdge && !isAction) {

            // Subtracting 45 gives each direction a 90-degree sector centred on its axis: up above
            // 45 to 135, left to 225, down to 315, right above 315 or from just above 0 to 45.
            // Example: slideDegree 100 gives numberOx 55, so up fires.
            int numberOx = slideDegree - 45;
            if (numberOx > 0 && numberOx <= 90) {   // 0-90
                slideCallBack.up();
            } else if (numberOx > 90 && numberOx <= 180) {  //90-180
                slideCallBack.left();
            } else if (numberOx > 180 && numberOx <= 270) { //180-270
                slideCallBack.down();
            } else if ((numberOx > 270 && slideDegree <= 360) || (slideDegree > 0 && slideDegree <= 45)) {    //270-360
                slideCallBack.right();
            } else {
                // No direction matched (for example slideDegree 0), so a later move may still fire.
                return;
            }

            isAction = true;
        }
    }

    /**
     * 判定是否按在圆上
     */
    public boolean isDownOnBlock(float x, float y) {
        // Hit test against the block's current centre (this.x + blockRadius, this.y +
        // blockRadius); the parameters shadow the fields.
        return Math.sqrt(Math.abs(x - this.x - blockRadius) * Math.abs(x - this.x - blockRadius) + Math.abs(y - blockRadius - this.y)
                * Math.abs(y - blockRadius - this.y)) < blockRadius;
    }

    /**
     * 重置滑动块位置
     */
    public void reset() {
        // Only changes the drawn state; x, y and any running return animation are left as they
        // are.
        currentState = STATE_CLOSE;
        postInvalidate();
    }

    /**
     * 设置是否锁定
     */
    public void setLocked(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * 判断是否按在背景上 有凹凸不平，形状不统一时使用
     */
    public boolean isOnBackground(int x, int y) {
        // Checks only the upper bounds, so negative coordinates count as on the background.
        if (x <= slideOpenBackground.getWidth() && y <= slideOpenBackground.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * 接口对象
     */
    private SlideCallBack slideCallBack;

    /**
     * 为控件设置回调函数
     *
     * @param slideCallBack
     */
    public void setSlideCallBack(SlideCallBack slideCallBack) {
        // Replaces any previous callback; null turns direction events off.
        this.slideCallBack = slideCallBack;
    }

    /**
     * 内部接口，定义回调函数
     */
    public interface SlideCallBack {
        /**
         * Called from the touch-move handling, on the thread that delivers touch events.
         */
        void up();

        void down();

        void left();

        void right();
    }
}
