package com.ralsatia.kexiaobaorobotp2p.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.stubs.StandIns;

import org.robolectric.shadows.ShadowToast;

/**
 * What the account and robot tests do on the real screens: start the app past its first-run
 * pages to the login screen, log in there, type, click, and read the last toast.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** The app from its launcher, on a later run (the guide pages were seen), to the login screen. */
    public static LoginActivity toLogin(StandIns s) {
        StandIns.app().getSharedPreferences("preschool", 0).edit().putInt("isFirst", 1).commit();
        s.launch();
        return s.waitForActivity(LoginActivity.class);
    }

    /** Logs in on the login screen and waits for the main screen. */
    public static MainActivity logIn(StandIns s, LoginActivity login, String mobile, String password) {
        type(login.findViewById(R.id.ed_username), mobile);
        type(login.findViewById(R.id.password), password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(s, login.findViewById(R.id.btn_sign_in_button));
        return s.waitForActivity(MainActivity.class);
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** A click, then the main looper runs (ButterKnife drops a second click until it has). */
    public static void click(StandIns s, View v) {
        v.performClick();
        s.pump();
    }

    /** Clicks and waits until a toast with this text shows. */
    public static void clickForToast(StandIns s, View v, String text) {
        ShadowToast.reset();
        click(s, v);
        s.waitFor(() -> ShadowToast.showedToast(text), "toast \"" + text + "\"");
    }
}
