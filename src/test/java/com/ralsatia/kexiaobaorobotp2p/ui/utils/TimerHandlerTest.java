package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerTest {

    @Test
    public void repeatingTimerFiresEachPeriodUntilStopped() {
        AtomicInteger runs = new AtomicInteger();
        TimerHandler timer = new TimerHandler(100, 1000, runs::incrementAndGet);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2150));
        assertEquals(3, runs.get());
        assertTrue(timer.isRunning());
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(3, runs.get());
        assertFalse(timer.isRunning());
        assertEquals(0, timer.getCount());
    }

    @Test
    public void oneShotTimerRunsOnce() {
        AtomicInteger runs = new AtomicInteger();
        TimerHandler timer = new TimerHandler(500, -1, runs::incrementAndGet);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, runs.get());
        assertFalse(timer.isRunning());
    }
}
