package com.ralsatia.kexiaobaorobotp2p.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;
import com.ralsatia.stubs.StandIns;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /**
     * What another user's app sends to the device cloud (signed as the app signs it); returns the
     * reply's code. Used to play the other phone in the bind and authorization tests.
     */
    public static int cloud(StandIns s, String userId, String path, JSONObject body) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        Request request = new Request.Builder().url(s.apiUrl + path)
                .header("client-type", "DEVICE")
                .header("device-code", userId)
                .header("timespan", time)
                .header("device-token", MD5Utils.getMd5(userId + "DEVICE_TOKEN_SALT" + time))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getInt("code");
        }
    }
}
