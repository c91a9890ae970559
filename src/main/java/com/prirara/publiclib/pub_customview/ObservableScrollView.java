/*
 * A scroll view that reports each scroll change to one listener and leaves touches that start
 * above a moving boundary to its children. setCanScrollHeight sets that boundary, onScrollChanged
 * shifts it by each scroll step, and onInterceptTouchEvent compares each down event's y against
 * it.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private boolean mDisableEdgeEffects = true;
    private ScrollViewListener scrollViewListener = null;
    /**
     * Boundary in pixels from the top of this view; tempCanScrollHeight keeps the value last set
     * so it can be restored at the top.
     */
    private int canScrollHeight=0;//当前可滚动的高度
    private int tempCanScrollHeight=0;//用于恢复可见高度

    public ObservableScrollView(Context context) {
        super(context);
        init(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 设置当前可滚动高度
     * @param canScrollHeight
     */
    public void setCanScrollHeight(int canScrollHeight){
        this.canScrollHeight=canScrollHeight;
        tempCanScrollHeight=canScrollHeight;
    }

    /**
     * 修复此控件的 滑动事件拦截
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A down event at or above the boundary is not intercepted, so a child there
                // receives it; later move events still go through the default interception.
                if(ev.getY()>canScrollHeight){
                    return super.onInterceptTouchEvent(ev);
                }else{
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The boundary follows the content: if it is set to 300, a scroll from 0 to 100 leaves
        // 200, so a down event at y 250 now goes to the default interception.
        canScrollHeight=canScrollHeight-(y-oldY);
        // Back at the top, the saved value is restored, which clears any drift from the summed
        // deltas.
        if(y==0){
            canScrollHeight=tempCanScrollHeight;
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Disable the top and bottom fading edges before Honeycomb
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        // mDisableEdgeEffects is never changed in this class, so only the SDK level decides.
        if (mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return 0.0f;
        }


        return super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        if (mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return 0.0f;
        }

        return super.getBottomFadingEdgeStrength();
    }

}
