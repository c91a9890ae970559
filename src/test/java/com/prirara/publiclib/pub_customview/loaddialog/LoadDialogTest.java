package com.prirara.publiclib.pub_customview.loaddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.R;
import com.prirara.publiclib.activity.WebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wait dialog the screens show during a request: its layout with the wait text; back does
 * not close it for the first 6 s; after 8 s it closes by itself, says so and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadDialogTest {

    @Test
    public void showsWaitTextLocksBackThenTimesOut() {
        Activity screen = screen();
        final LoadDialog[] timedOut = new LoadDialog[1];
        LoadDialog dialog = new LoadDialog(screen, d -> timedOut[0] = d);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        String wait = screen.getString(R.string.content_wait);
        assertEquals(wait, ((TextView) dialog.findViewById(R.id.tv_loaddialog_message)).getText().toString());

        back(dialog);
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadDialog.DISMISS_TIME));
        assertFalse(dialog.isShowing());
        assertSame(dialog, timedOut[0]);
        assertEquals(wait, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDialogDismissedWhileLockedCanBeCancelledOnItsNextShow() {
        LoadDialog dialog = new LoadDialog(screen());
        dialog.show();
        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        back(dialog);
        assertFalse(dialog.isShowing());
    }

    private static Activity screen() {
        PublicApp.getInstance().init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.PARAM_URL, "about:blank")).setup().get();
    }

    private static void back(LoadDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
