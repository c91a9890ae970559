package com.ralsatia.kexiaobaorobotp2p.ui.parentscare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

/**
 * What the parents-care, parent-manager and desk-lamp tests do on the real screens: log the seed
 * user in with one robot bound, open tab 2 (the parents-care page), and act as the page's script
 * through the "control" bridge the screen added to its web view.
 */
public final class CareSteps {

    private CareSteps() {
    }

    public static String userId(StandIns s) {
        return s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE).userId;
    }

    /** Binds a robot of this type (0 robot, 1 or 2 desk lamp) to the seed user, logs in, waits for it. */
    public static MainActivity logInWithRobot(StandIns s, String deviceId, int robotType) {
        s.rest.module(Devices.class).add(deviceId, "1", robotType);
        s.rest.module(Devices.class).bind(userId(s), deviceId);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), Accounts.SEED_MOBILE, Accounts.SEED_PASSWORD);
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot selected");
        return main;
    }

    /** Tab 2 of the main screen: its web view, once the page from the stand-in is loading. */
    public static WebView openHub(StandIns s, MainActivity main) {
        AppSteps.click(s, main.findViewById(R.id.robot_parents_care_rb));
        WebView web = main.findViewById(R.id.web_view);
        s.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, "the parents-care page");
        return web;
    }

    /** What a tile of the page does: control.jsOnclick(json). */
    public static void js(StandIns s, WebView web, String json) {
        Object bridge = shadowOf(web).getJavascriptInterface("control");
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod("jsOnclick", String.class);
            m.setAccessible(true);
            m.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        s.pump();
    }

    public static void receiveInfo(StandIns s, WebView web) {
        Object bridge = shadowOf(web).getJavascriptInterface("control");
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod("receiveInfo");
            m.setAccessible(true);
            m.invoke(bridge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        s.pump();
    }

    /** A tile of the hub: {"cmd":"openNativePage","data":code}; waits for the screen it opens. */
    public static <T extends Activity> T openTile(StandIns s, WebView web, String code, Class<T> screen) {
        js(s, web, "{\"cmd\":\"openNativePage\",\"data\":\"" + code + "\"}");
        return s.waitForActivity(screen);
    }

    /** Waits until the list shows this many rows and returns it. */
    public static RecyclerView rows(StandIns s, RecyclerView list, int count) {
        s.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count, count + " rows");
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
