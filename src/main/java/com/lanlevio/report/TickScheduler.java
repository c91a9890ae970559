package com.lanlevio.report;

import java.util.Timer;

/**
 * Runs its target once per period, up to 1000 times: each tick (a ReportTimerTask) schedules the
 * next one, so the ticks stop by themselves at the count.
 */
public final class TickScheduler {

    int tickCount;
    final Runnable tickTarget;
    private final long periodMs;
    private final Timer timer = new Timer("tick-scheduler", true);

    public TickScheduler(Runnable target, long periodMs) {
        this.tickTarget = target;
        this.periodMs = periodMs;
    }

    public void start() {
        scheduleNext();
    }

    private void scheduleNext() {
        timer.schedule(new ReportTimerTask(this), periodMs);
    }

    /** Called by each tick to schedule the next. */
    static void access$7500(TickScheduler scheduler) {
        scheduler.scheduleNext();
    }
}
