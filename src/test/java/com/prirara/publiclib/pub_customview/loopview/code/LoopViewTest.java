package com.prirara.publiclib.pub_customview.loopview.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.SetBabyInfoDeviceActivity;
import com.ralsatia.stubs.StandIns;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * The baby's birthday on the bind screen is picked on LoopView wheels: dragging the year wheel
 * two rows down picks the year two before, and the day starts again at the 1st of the month.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoopViewTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    @Test
    public void draggingTheYearWheelPicksAnEarlierBirthday() {
        Activity screen = s.start(new Intent(StandIns.app(), SetBabyInfoDeviceActivity.class));
        TextView birthday = screen.findViewById(com.ralsatia.kexiaobaorobotp2p.R.id.baby_info_birthday_text);
        birthday.performClick();
        s.pump();
        Dialog picker = ShadowDialog.getLatestDialog();
        LoopView year = picker.findViewById(R.id.yeasPickView);
        LoopView month = picker.findViewById(R.id.mouthPickView);
        int startYear = year.getSelectedItem() + 1970;
        int startMonth = month.getSelectedItem() + 1;

        drag(year, 2 * 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                screen.getResources().getDisplayMetrics()));
        s.run(Duration.ofMillis(600));
        picker.findViewById(R.id.bt_confirm).performClick();
        s.pump();

        assertFalse(picker.isShowing());
        assertEquals(String.format("%d-%02d-01", startYear - 2, startMonth), birthday.getText().toString());
    }

    /** A slow finger drag down by dy pixels (two 14sp rows), held still before lifting: no fling. */
    private static void drag(LoopView view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
