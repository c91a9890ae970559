package com.prirara.publiclib.pub_customview.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Base of the library's pop-up windows: the subclass builds the content (getPopupView, called once
 * while constructing), names the view a tap on which closes the window and the view that plays the
 * show animation.
 */
public abstract class BasePopupWindow {

    protected Activity mContext;
    protected PopupWindow mPopupWindow;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        mPopupWindow = new PopupWindow(getPopupView(), width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    /** The view a tap on which closes the window, or null. */
    protected abstract View getClickToDismissView();

    /** The animation played on getAnimaView when shown, or null. */
    protected abstract Animation getShowAnimation();

    public abstract View getPopupView();

    public abstract View getAnimaView();

    /** Shows the window over the activity's content. */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the window below the anchor view. */
    public void showPopupWindow(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        startShowAnimation();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /** A vertical slide from fromY to toY pixels, lasting durationMillis. */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    private void startShowAnimation() {
        Animation animation = getShowAnimation();
        View view = getAnimaView();
        if (animation != null && view != null) {
            view.startAnimation(animation);
        }
    }
}
