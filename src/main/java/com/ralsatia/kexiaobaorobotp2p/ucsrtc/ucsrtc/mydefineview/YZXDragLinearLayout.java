package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout the finger can drag around inside its parent (the small local video window of a
 * call). A touch that does not move is a click.
 */
public class YZXDragLinearLayout extends LinearLayout {
    private float downX, downY, startX, startY;
    private boolean dragged;

    public YZXDragLinearLayout(Context context) {
        super(context);
    }

    public YZXDragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                    dragged = true;
                }
                View parent = (View) getParent();
                float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth()));
                float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight()));
                setX(x);
                setY(y);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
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
}
