/*
 * Shows a full-width volume slider popup above an anchor view, slides its content in, and closes
 * itself after a stretch without activity. The base popup takes the layout from getPopupView and
 * the animated container from getAnimaView; showPopupWindow(View) places the window from the
 * anchor's screen position and starts getShowAnimation. When the slide starts, its listener seeds
 * the slider from VolumeChangeListener.getCurrentVolume, and slider moves report percentages back
 * to that listener. Both show paths and each slider change call autoDismiss, which reschedules a
 * single main-thread message that calls dismiss.
 */
package com.prirara.publiclib.pub_customview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.popupwindow.BasePopupWindow;
import com.prirara.publiclib.pub_utils.CommUtils;
import com.prirara.publiclib.pub_utils.SeekBarHelper;

import timber.log.Timber;

/**
 * @describe 音量调节弹窗
 */
public class VolumePopWindow extends BasePopupWindow {
    private SeekBar mSeekbar;
    private LinearLayout popupView;
    private ViewGroup mAnimaView;
    private TextView mTxtVolume;
    /**
     * Extra upward shift in dip, set only by the two-argument showPopupWindow and never reset, so
     * later one-argument shows reuse it.
     */
    private float mOffset = 0;
    public static final int DEFAULT_AUTO_DISMISS_DELAY = 5000;
    /**
     * Milliseconds between the last activity and the automatic dismissal; the three-argument
     * constructor replaces the 5000 default.
     */
    private int mAutoDismissTime = DEFAULT_AUTO_DISMISS_DELAY;
    private VolumeChangeListener mListener;

    public VolumePopWindow(Activity context, int delay, VolumeChangeListener listener) {
        // Window height uses the same dimension that getShowAnimation and showPopupWindow(View)
        // use for the slide distance and the vertical placement.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.public_fifty_five_dip));
        mListener = listener;
        mAutoDismissTime = delay;
    }

    public VolumePopWindow(Activity context, VolumeChangeListener listener) {
        this(context, DEFAULT_AUTO_DISMISS_DELAY, listener);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Passes the window height, 0 and a length of 300 to the base translate helper under a
        // decelerating interpolator; the listener below runs at the start and end of the slide.
        set.addAnimation(this.getTranslateAnimation((int) mContext.getResources().getDimension(R.dimen.public_fifty_five_dip), 0, 300));
        set.setAnimationListener(animationListener);
        return set;
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Without a listener the bar starts at 40. The listener's value is used as raw
            // progress, but the callbacks report percent of max, so the two scales only agree when
            // max is 100. setProgress can fire onProgressChanged, which echoes the value through
            // onTouchChange and restarts the dismiss timer.
            mSeekbar.setProgress(mListener == null ? 40 : mListener.getCurrentVolume());
            // The label stays hidden while the content slides and is shown again when the slide
            // ends.
            mTxtVolume.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mTxtVolume.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    public View getPopupView() {
        // The slider, container and label fields are only set here, so setBackground and the
        // animation listener need getPopupView to have run first.
        popupView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.window_volume, null);
        mSeekbar = popupView.findViewById(R.id.sb_volume);
        mAnimaView = popupView.findViewById(R.id.anim_view);
        mTxtVolume = popupView.findViewById(R.id.txt_volume);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoDismiss();
                // Converts raw progress to a percent of max with integer division, e.g. progress
                // 37 with max 50 gives 3700 / 50 = 74.
                int progress = seekBar.getProgress() * 100 / seekBar.getMax();
                if (mListener != null) mListener.onTouchEnd(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Refreshes the label on every change, including changes made by setProgress.
                SeekBarHelper.bindTextView(seekBar, mTxtVolume);
                autoDismiss();
                if (mListener != null) {
                    // Same truncating conversion as in onStopTrackingTouch, e.g. 33 with max 200
                    // gives 16.
                    progress = progress * 100 / seekBar.getMax();
                    mListener.onTouchChange(progress);
                }
            }
        });
        return popupView;
    }

    /**
     * Reused buffer for the anchor's screen x and y.
     */
    private int[] viewLocation = new int[2];

    public void showPopupWindow(View view, float offsetValue) {
        this.mOffset = offsetValue;
        showPopupWindow(view);
    }

    @Override
    public void showPopupWindow(View view) {
        try {
            view.getLocationOnScreen(viewLocation);
            // The y value puts the popup's bottom edge mOffset above the anchor's top: with the
            // anchor at y 1200, a height of 110 px and an offset worth 20 px, y = 1200 - 110 - 20
            // = 1070.
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, viewLocation[1]
                    - (int) mContext.getResources().getDimension(R.dimen.public_fifty_five_dip) - CommUtils.dip2px(mContext, mOffset));
            Animation animation = getShowAnimation();
            // The animation runs on the inner container, not on the window.
            getAnimaView().startAnimation(animation);
            autoDismiss();
        } catch (Exception ex) {
            // Failures are only logged; if showing throws, autoDismiss is skipped and no dismiss
            // is scheduled.
            Timber.w(ex, "showPopupWindow view error");
        }
    }

    @Override
    public void showPopupWindow() {
        try {
            super.showPopupWindow();
            autoDismiss();
        } catch (Exception ex) {
            Timber.w(ex, "showPopupWindow error");
        }
    }

    @Override
    public View getAnimaView() {
        return mAnimaView;
    }

    public interface VolumeChangeListener {
        /**
         * Receives the percent of max while the slider moves.
         */
        public void onTouchChange(int vol);

        public void onTouchEnd(int vol);

        /**
         * Read once per show, as raw slider progress.
         */
        public int getCurrentVolume();
    }

    // 消息 2：自动关闭弹窗
    private void autoDismiss() {
        // Removing the pending message first means only the latest activity counts: with a 5000
        // delay, changes at 0 and 3000 ms close the popup at 8000 ms.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, mAutoDismissTime);
    }

    /**
     * Bound to the main looper, so dismiss runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dismiss();
                    break;
            }
        }
    };

    public void setBackground(int color) {
        // Needs getPopupView to have run, otherwise mAnimaView is null.
        mAnimaView.setBackgroundColor(color);
    }
}
