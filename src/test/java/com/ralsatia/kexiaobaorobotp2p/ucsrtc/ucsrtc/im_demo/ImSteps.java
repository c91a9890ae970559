package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

/**
 * What the chat and friend tests share: a parent with ROBOT001 bound, logged in on the real
 * screens, who has granted the permissions the chat tab asks for, and the chat opened from its tab.
 */
final class ImSteps {

    static final String ROBOT = "ROBOT001";
    static final String PASSWORD = "Abc12345";

    private ImSteps() {
    }

    static MainActivity logInWithRobot(StandIns s) {
        Accounts.User user = s.rest.module(Accounts.class).add("13911116666", PASSWORD);
        s.rest.module(Devices.class).add(ROBOT, "1", 0);
        s.rest.module(Devices.class).bind(user.userId, ROBOT);
        shadowOf(StandIns.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        // all-files access, as the user grants it in the settings the chat tab sends them to
        shadowOf(StandIns.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                StandIns.app().getApplicationInfo().uid, StandIns.PACKAGE, AppOpsManager.MODE_ALLOWED);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, PASSWORD);
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot as current device");
        return main;
    }

    /** Taps the chat tab and waits for the chat screen with its IM link up. */
    static IMMessageActivity openChat(StandIns s, MainActivity main) {
        s.waitForActivity(MainActivity.class);
        AppSteps.click(s, main.findViewById(R.id.robot_events_rb));
        IMMessageActivity chat = s.waitForActivity(IMMessageActivity.class);
        s.waitFor(() -> com.belritia.mqttserve.RalsatiaSDKIM.getInstance().isConnected(), "the IM link");
        return chat;
    }
}
