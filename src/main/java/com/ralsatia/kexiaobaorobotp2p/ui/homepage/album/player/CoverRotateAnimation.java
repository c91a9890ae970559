/*
 * Spins a view around its own centre at one full turn per duration, 30 000 ms by default, and
 * keeps the reached angle across pauses. start(angle) always rebuilds the animation from the given
 * angle. start() resumes from the animation that is already kept, or from 0 if there is none.
 * pause works out how far the cover turned since the last start, then freezes the view at that
 * angle by starting and cancelling a new animation that begins there. stop throws the animation
 * away, so the next start() begins again at 0 degrees.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.util.Calendar;

/**
 * 旋转封面的View动画
 */
public class CoverRotateAnimation {

    // 上一次的动画开始时间
    private long        mStartRotateTime;
    // 上一次的旋转角度
    private int         mLastAnger;
    // 周期的时间
    private int         duration;
    /**
     * 正在旋转的View
     */
    private View        mView;
    /**
     * 旋转动画
     */
    private RotateAnimation mRotateAnimation;

    private boolean     isRunning;          //正在进行转动

    public CoverRotateAnimation(View view) {
        this.duration = 30 * 1000;
        mStartRotateTime = 0;
        mLastAnger = 0;
        isRunning = false;
        this.mView = view;
    }

    /**
     * Cancels and clears any current animation first, so two rotations are never applied to the
     * view at the same time.
     */
    public void start(int angle) {
        isRunning = true;
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
            mView.clearAnimation();
            mRotateAnimation = null;
        }
        initRotateAnimation(angle);
        mLastAnger = angle;

        mView.startAnimation(mRotateAnimation);
        mStartRotateTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Does nothing while already rotating; after a pause it reuses the animation built by pause,
     * which starts from the saved angle.
     */
    public void start() {
        if(isRunning){
            return;
        }
        isRunning = true;
        if (mRotateAnimation == null){
            initRotateAnimation(0);
            mLastAnger = 0;
        }
        mView.startAnimation(mRotateAnimation);
        mStartRotateTime = Calendar.getInstance().getTimeInMillis();
    }

    public void pause() {
        if(!isRunning){
            return;
        }
        isRunning = false;
        // A zero start time means no rotation has been started yet, so there is no angle to save.
        if (mStartRotateTime == 0) {
            return;
        }
        int time = (int) (Calendar.getInstance().getTimeInMillis() - mStartRotateTime);
        //记录当前旋转的角度
        mLastAnger += (int) ((time % duration) * 1.0f * 360f / (duration * 1.0f));
        mLastAnger %= 360;

        // Starting and then at once cancelling an animation with fillAfter set leaves the view
        // drawn at its first frame, the saved angle, until start() runs it again.
        initRotateAnimation(mLastAnger);
        mView.startAnimation(mRotateAnimation);
        mRotateAnimation.cancel();
    }

    public void stop(){
        isRunning = false;
        if(mRotateAnimation!=null){
            mRotateAnimation.cancel();
            mRotateAnimation = null;
            mView.clearAnimation();
        }
    }

    public boolean isRotating() {
        return isRunning;
    }

    /**
     * Rotates from angle to angle + 360 about the view's centre, with linear speed and endless
     * RESTART repeats, so the turning speed stays constant.
     */
    private void initRotateAnimation(int angle) {
        mRotateAnimation = new RotateAnimation(angle, angle + 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setFillEnabled(true);
        mRotateAnimation.setDuration(this.duration);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Only animations built after this call use the new period.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

}
