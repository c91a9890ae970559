/*
 * Runs a Runnable once or repeatedly on the Looper this Handler is bound to, using two private
 * message codes. start() queues the first message after delay; handleMessage posts the runnable as
 * its own message and, for the periodic code, queues the next tick after period. stop() drops
 * pending ticks and resets the tick count.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

/**
 * 自定义的定时器
 * 默认delay=-1, period=-1
 */

public class TimerHandler extends Handler {

    private Runnable runnable;
    private long count = 0;

    private long delay = -1;
    private long period = -1;

    private static final int WHAT_PERIOD = -1;
    private static final int WHAT_DELAY = -2;

    public TimerHandler() {
    }

    public TimerHandler(long delay, long period, Runnable runnable) {
        this.delay = delay;
        this.period = period;
        this.runnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
        count++;
        // The periodic path needs a runnable and requeues itself, so ticks continue until stop()
        // removes them.
        if (msg.what == WHAT_PERIOD) {
            post(Objects.requireNonNull(runnable, "runnable is null"));
            sendEmptyMessageDelayed(WHAT_PERIOD, period);
        } else if (msg.what == WHAT_DELAY) {
            post(runnable);
        }
    }

    public void start() {
        // A period of zero or less, including the default -1, selects a single run; only the
        // periodic path clears an earlier pending tick before queuing, and Handler treats a
        // negative delay as zero.
        if (period > 0) {
            removeMessages(WHAT_PERIOD);
            sendEmptyMessageDelayed(WHAT_PERIOD, delay);
        } else {
            sendEmptyMessageDelayed(WHAT_DELAY, delay);
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void stop() {
        removeMessages(WHAT_DELAY);
        removeMessages(WHAT_PERIOD);
        count = 0;
    }

    /**
     * Checks only queued tick messages, so it is already false once the last tick is handled, even
     * if the runnable it posted has not run yet.
     */
    public boolean isRunning() {
        return hasMessages(WHAT_DELAY) || hasMessages(WHAT_PERIOD);
    }

    public long getCount() {
        return count;
    }
}
