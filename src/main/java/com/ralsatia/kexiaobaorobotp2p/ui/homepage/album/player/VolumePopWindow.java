/*
 * Shows a volume slider in a popup above an anchor view and reports slider changes to a
 * VolumeChangeListener as percentages. getPopupView inflates the layout and wires the seek bar.
 * Showing the popup against an anchor places it, starts a slide-in animation whose start syncs the
 * slider to the listener's volume, and arms a main-thread timer. Each show and each slider
 * movement restarts that timer, and the popup dismisses itself when it fires.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.annotation.SuppressLint;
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
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.popupwindow.BasePopupWindow;
import com.prirara.publiclib.pub_utils.SeekBarHelper;
import com.prirara.publiclib.pub_utils.UIUtils;

/**
 * 音量调节
 */
public class VolumePopWindow extends BasePopupWindow {
    private SeekBar mSeekbar;
    private ViewGroup mAnimaView;
    private TextView mTxtVolume;
    private LinearLayout popupView;
    private VolumeChangeListener mListener;
    /**
     * Extra upward shift for the anchored show. It keeps the last value given, so
     * showPopupWindow(view) alone reuses the previous offset.
     */
    private float mOffset = 0;

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Setting the progress fires onProgressChanged when the value changes, which forwards
            // it through onTouchChange. Without a listener the slider starts at 40.
            mSeekbar.setProgress(mListener == null ? 40 : mListener.getCurrentVolume());
            // The label is hidden while the panel slides in and shown again in onAnimationEnd.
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message code 2 is the auto-dismiss timer posted by autoDismiss. Other codes are
            // ignored, and the handler runs on the main thread.
            if (msg.what == 2) {
                dismiss();
            }
        }
    };

    public VolumePopWindow(Activity context, VolumeChangeListener listener) {
        // Width fills the parent. Height is the public_fifty_five_dip dimension, the same value
        // used as the animation start and when placing the popup above the anchor.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.public_fifty_five_dip));
        mListener = listener;
    }

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        Interpolator interpolator = new DecelerateInterpolator();

        set.setInterpolator(interpolator);
        Animation exitAnima = getTranslateAnimation((int) mContext.getResources().getDimension(R.dimen.public_fifty_five_dip), 0, 300);
        set.addAnimation(exitAnima);
        set.setAnimationListener(animationListener);
        return set;
    }

    @Override
    public View getPopupView() {

        // mSeekbar, mAnimaView and mTxtVolume stay null until this runs, so getAnimaView,
        // setBackground and the animation listener depend on it having been called first.
        popupView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.robot_window_volume, null);
        mSeekbar = (SeekBar) popupView.findViewById(R.id.sb_volume);
        mAnimaView = (ViewGroup) popupView.findViewById(R.id.anim_view);
        mTxtVolume = (TextView) popupView.findViewById(R.id.txt_volume);

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic changes such as the one in
                // onAnimationStart also reset the timer and reach the listener.
                SeekBarHelper.bindTextView(seekBar, mTxtVolume);
                autoDismiss();
                if (mListener != null) {
                    // Scales progress to a percentage with integer division: progress 30 of max 60
                    // gives 50, and 1 of 3 gives 33.
                    int volum = progress * 100 / seekBar.getMax();
                    mListener.onTouchChange(volum);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoDismiss();
                // Reports the final position on release with the same percentage formula,
                // separately from the per-step onTouchChange.
                int volum = seekBar.getProgress() * 100 / seekBar.getMax();
                if (mListener != null) {
                    mListener.onTouchEnd(volum);
                }

            }
        });


        return popupView;
    }

    @Override
    public View getAnimaView() {
        return mAnimaView;
    }


    private int[] viewLocation = new int[2];

    public void showPopupWindow(View view, float offset) {
        mOffset = offset;
        showPopupWindow(view);
    }

    @Override
    public void showPopupWindow(View view) {
        try {
            view.getLocationOnScreen(viewLocation);
            // y is the anchor's top on screen minus the popup height minus the converted offset,
            // which puts the popup just above the anchor. For example, a top of 1200, a height of
            // 165 and a converted offset of 30 give 1005.
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, viewLocation[1] - (int) mContext.getResources().getDimension(R.dimen.public_fifty_five_dip) - UIUtils.dip2px(mOffset));
            Animation animation = getShowAnimation();
            getAnimaView().startAnimation(animation);
            autoDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupWindow() {
        try {
            super.showPopupWindow();
            autoDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackground(int color) {
        mAnimaView.setBackgroundColor(color);
    }


    // Restart the 5 second countdown after which the popup closes itself
    private void autoDismiss() {
        // Dropping the pending message first keeps at most one queued, so each show or slider move
        // pushes the dismissal back.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    /**
     * onTouchChange and onTouchEnd receive the computed percentages, while getCurrentVolume's
     * result is used directly as slider progress in onAnimationStart.
     */
    public interface VolumeChangeListener {
        void onTouchChange(int persentVolume);

        void onTouchEnd(int persentVolume);

        int getCurrentVolume();
    }

}
