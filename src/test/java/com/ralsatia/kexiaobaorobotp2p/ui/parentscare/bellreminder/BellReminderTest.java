package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;
import com.ralsatia.stubs.rest.Reminders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Bell reminders from the parents-care hub: one refused without a title or a time, then
 * added (time, repeat days, the whole family), listed, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BellReminderTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    private View row(RecyclerView list, int position) {
        s.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A tap on the hub page's reminder tile: the page calls the app's "control" bridge. */
    private void openReminderTile(MainActivity main) throws Exception {
        WebView hub = main.findViewById(R.id.web_view);
        s.waitFor(() -> shadowOf(hub).getJavascriptInterface("control") != null, "the hub's bridge");
        Object bridge = shadowOf(hub).getJavascriptInterface("control");
        Method onclick = bridge.getClass().getMethod("jsOnclick", String.class);
        onclick.setAccessible(true);
        onclick.invoke(bridge, "{\"cmd\":\"openNativePage\",\"data\":\"2\"}");
    }

    @Test
    public void aReminderIsRefusedUntilComplete() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911110001", "Abc12345");
        s.rest.module(Devices.class).add("robot001", "1", 0);
        s.rest.module(Devices.class).bind(user.userId, "robot001");
        Reminders reminders = s.rest.module(Reminders.class);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot as current device");

        openReminderTile(main);
        BellRembinderFragmentActivity list = s.waitForActivity(BellRembinderFragmentActivity.class);
        click(s, list.findViewById(R.id.add_remind_thing));
        NewBellRembinderFragmentActivity add = s.waitForActivity(NewBellRembinderFragmentActivity.class);
        clickForToast(s, add.findViewById(R.id.right_tv), add.getString(R.string.rembind_thing_title_empity_text));
        type(add.findViewById(R.id.reminder_title_et), "喝水");
        clickForToast(s, add.findViewById(R.id.right_tv), add.getString(R.string.family_input_rembind_time_text));
        assertTrue(reminders.of(user.userId).isEmpty());

        // time: the picker's time 09:05 of today
        click(s, add.findViewById(R.id.reminder_time_rl));
        DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        TimePicker time = find(picker.getView(), TimePicker.class, null);
        time.setHour(9);
        time.setMinute(5);
        click(s, find(picker.getView(), Button.class, add.getString(android.R.string.ok)));
        assertTrue(text(add.getWindow().getDecorView(), R.id.reminder_time_tv).endsWith("   09:05"));
        // repeat on Monday and Wednesday
        click(s, add.findViewById(R.id.repeat_time_rl));
        AlarmTimeSet days = s.waitForActivity(AlarmTimeSet.class);
        RecyclerView week = days.findViewById(R.id.recycler_view);
        click(s, row(week, 1));
        click(s, row(week, 3));
        days.onBackPressed();
        add = s.waitForActivity(NewBellRembinderFragmentActivity.class);
        assertEquals("周一,周三", text(add.getWindow().getDecorView(), R.id.repeat_time_tv));
        // for the whole family (全选)
        RecyclerView family = add.findViewById(R.id.reminder_family_recycle);
        row(family, 0);
        click(s, add.findViewById(R.id.reminder_family_select_cb));
        assertTrue(((CheckBox) add.findViewById(R.id.reminder_family_select_cb)).isChecked());
        click(s, add.findViewById(R.id.right_tv));
        s.waitFor(add::isFinishing, "the new reminder saved");
        List<JsonObject> saved = reminders.of(user.userId);
        assertEquals(1, saved.size());
        assertEquals("喝水", saved.get(0).get("topic").getAsString());
        assertEquals("MO,WE", saved.get(0).get("weekday").getAsString());
        assertEquals("robot001", saved.get(0).get("device_id").getAsString());
        assertEquals(family.getAdapter().getItemCount(), saved.get(0).getAsJsonArray("member").size());

        // listed; edited; deleted
        list = s.waitForActivity(BellRembinderFragmentActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        s.waitFor(() -> rows.getAdapter().getItemCount() == 1, "the reminder listed");
        assertEquals("喝水", text(row(rows, 0), R.id.thing_title_tv));
        assertEquals("09:05", text(row(rows, 0), R.id.thing_time_tv));
        click(s, row(rows, 0));
        EditorBellRembinderFragmentActivity edit = s.waitForActivity(EditorBellRembinderFragmentActivity.class);
        type(edit.findViewById(R.id.reminder_title_et), "喝温水");
        click(s, edit.findViewById(R.id.right_tv));
        s.waitFor(edit::isFinishing, "the reminder changed");
        assertEquals("喝温水", reminders.of(user.userId).get(0).get("topic").getAsString());

        list = s.waitForActivity(BellRembinderFragmentActivity.class);
        RecyclerView again = list.findViewById(R.id.recycler_view);
        s.waitFor(() -> again.getAdapter().getItemCount() == 1
                && "喝温水".equals(text(row(again, 0), R.id.thing_title_tv)), "the changed reminder listed");
        row(again, 0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(s, confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        s.waitFor(() -> reminders.of(user.userId).isEmpty(), "the reminder deleted");
        s.waitFor(() -> again.getAdapter().getItemCount() == 0, "the list emptied");
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
