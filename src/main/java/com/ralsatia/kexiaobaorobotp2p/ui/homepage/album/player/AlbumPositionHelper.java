/*
 * Counts elapsed playback seconds for the album player by listening to AlbumPlayerManager state
 * changes and a repeating TimerHandler. Each timer tick takes mLock and, only while mIsRunning is
 * true, adds one to mPosition and runs the caller's runnable so it can read getPosition(). The
 * player listener decides when counting happens: playAll and play restart it from 0, pause and
 * resume stop and continue it, and next resets it to a stopped 0. setPosition lets a seek move the
 * count, and destroy must be called to stop the timer and unregister the listener.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player;

import com.ralsatia.kexiaobaorobotp2p.model.Metadata;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.TimerHandler;

import java.util.List;

public class AlbumPositionHelper {

    private int mPosition = 0;
    private boolean mIsRunning = false;
    private Object mLock = new Object();
    /**
     * Maps player events onto the counter's private controls; events it does not override reach
     * the listener's own implementations and do not change the count.
     */
    private AlbumPlayerStateListener mPlayStateListener = new AlbumPlayerStateListener() {
        @Override
        public void playAll(List<Metadata> list, int position) {
            AlbumPositionHelper.this.start();
        }

        @Override
        public void play(Metadata m) {
            AlbumPositionHelper.this.start();
        }

        @Override
        public void pause() {
            AlbumPositionHelper.this.pause();
        }

        @Override
        public void resume() {
            AlbumPositionHelper.this.resume();
        }

        @Override
        public void next() {
            AlbumPositionHelper.this.stop();
        }
    };

    private final TimerHandler mTimerHandler;

    /**
     * The listener is registered and the timer started here, so counting begins as soon as a play
     * event arrives; the timer keeps firing while paused and simply skips the increment.
     */
    public AlbumPositionHelper(final Runnable runnable) {
        mTimerHandler = new TimerHandler(1000L, 1000L, new Runnable() {
            @Override
            public void run() {
                // The lock keeps a tick's read-increment-callback sequence from interleaving with
                // setPosition, so a seek is never overwritten by a tick that was already in
                // progress.
                synchronized (mLock) {
                    if (mIsRunning) {
                        mPosition++;
                        runnable.run();
                    }
                }
            }
        });
        AlbumPlayerManager.getInstance().addPlayerStateListener(mPlayStateListener);
        mTimerHandler.start();
    }

    private void start() {
        mPosition = 0;
        mIsRunning = true;
    }

    private void resume() {
        mIsRunning = true;
    }

    private void pause() {
        mIsRunning = false;
    }

    private void stop() {
        mPosition = 0;
        mIsRunning = false;
    }

    /**
     * Rebases the count, for example after a seek: setPosition(90) makes the next running tick
     * report 91.
     */
    public void setPosition(int position) {
        synchronized (mLock) {
            mPosition = position;
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Required cleanup: without it the timer keeps firing and the manager keeps a reference to
     * this helper through its listener.
     */
    public void destroy() {
        mTimerHandler.stop();
        AlbumPlayerManager.getInstance().removePlayerStateListener(mPlayStateListener);
    }
}
