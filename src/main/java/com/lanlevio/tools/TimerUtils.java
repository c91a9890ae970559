package com.lanlevio.tools;

/**
 * Tick helpers of the report timers.
 */
public class TimerUtils {

    /** One tick: runs the scheduler's target. */
    public static void onTick(Runnable target) {
        target.run();
    }
}
