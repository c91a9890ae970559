package com.ralsatia.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the stand-ins (REST, MQTT broker), points the app's settings
 * at them and runs the app from its launcher under Robolectric, with the main looper turning so
 * the app goes on by itself. Each screen it reaches is printed with its visible text and drawn to
 * a PNG under target/screens/ (or ${build.dir}/screens).
 *
 * <p>What a person would do is done on the way: on the first run the splash goes on to the guide
 * pages and the privacy dialog; it agrees and swipes through the guide to the log-in screen, logs
 * in as the stand-in's known user and lands on the main screen. Then the app is started a second
 * time: the saved token is verified and the main screen opens directly.
 *
 * <p>Not named *Test: a normal test run skips it. Run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final File dir = new File(System.getProperty("build.dir", "target"), "screens");
    private int shot;
    private StandIns s;

    @Test
    public void start() throws Exception {
        s = StandIns.start();
        try {
            System.out.println("[start] REST stand-in " + s.apiUrl + ", MQTT broker " + s.mqttUrl);
            System.out.println("[start] known user: " + Accounts.SEED_MOBILE + " / " + Accounts.SEED_PASSWORD);
            // The known user has one robot, bound and online.
            Devices devices = s.rest.module(Devices.class);
            devices.add("robot001", "1", 0);
            devices.bind(s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE).userId, "robot001");
            s.robot("robot001", "1");
            System.out.println("[start] robot stand-in robot001 is bound to the known user");

            s.launch();
            show("launch");
            s.run(Duration.ofMillis(2500));
            show("after the splash");

            // A person's way to the log-in screen: agree to the privacy dialog, swipe through the
            // guide pages, acknowledge the permission statement.
            for (int i = 0; i < 8 && !isOn("LoginActivity"); i++) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_agree) != null) {
                    dialog.findViewById(R.id.btn_agree).performClick();
                    s.run(Duration.ofMillis(300));
                    show("privacy agreed");
                } else if (isOn("PermissionStatementActivity")) {
                    s.current().findViewById(R.id.btn_i_know).performClick();
                    s.run(Duration.ofMillis(300));
                } else if (isOn("SplashActivity")) {
                    swipeLeft(s.current());
                    s.run(Duration.ofMillis(500));
                    show("swiped left");
                } else {
                    s.run(Duration.ofMillis(500));
                }
            }
            s.waitFor(() -> isOn("LoginActivity"), "the log-in screen");
            show("log-in");

            Activity login = s.current();
            ((EditText) login.findViewById(R.id.ed_username)).setText(Accounts.SEED_MOBILE);
            ((EditText) login.findViewById(R.id.password)).setText(Accounts.SEED_PASSWORD);
            ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
            show("log-in filled in");
            login.findViewById(R.id.btn_sign_in_button).performClick();
            s.waitFor(() -> isOn("MainActivity"), "the main screen");
            s.run(Duration.ofSeconds(3));
            show("main");
            System.out.println("[start] current robot: " + com.prirara.publiclib.model.repository.Account.getDeviceId());

            System.out.println("[start] second launch (the token is kept)");
            s.closeAll();
            s.launch();
            show("launch again");
            s.waitFor(() -> isOn("MainActivity"), "the main screen");
            s.run(Duration.ofSeconds(2));
            show("main again");
        } finally {
            s.stop();
        }
    }

    private boolean isOn(String activity) {
        Activity a = s.current();
        return a != null && a.getClass().getSimpleName().equals(activity);
    }

    private void show(String what) throws Exception {
        Activity a = s.current();
        shot++;
        String name = a == null ? "none" : a.getClass().getSimpleName();
        System.out.println();
        System.out.println("=== screen " + shot + " (" + what + "): " + name + " ===");
        if (a == null) {
            return;
        }
        System.out.println("  shows: " + Screens.texts(a));
        List<String> dialog = Screens.dialogTexts();
        if (!dialog.isEmpty()) {
            System.out.println("  dialog: " + dialog);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  last toast: " + toast);
        }
        File png = Screens.pngWithDialog(a, new File(dir, String.format("%02d-%s.png", shot, name)));
        System.out.println("  picture: " + png.getPath());
    }

    /** A finger swipe from right to left across the screen. */
    private static void swipeLeft(Activity a) {
        View root = a.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        float from = root.getWidth() * 0.9f;
        float to = root.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 4; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, y, 0));
    }
}
