package com.ralsatia.kexiaobaorobotp2p.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowBuild;

/**
 * A push service's new token is registered with the server for this phone's maker; a tapped
 * notification's trampoline opens the main screen with the message's extras.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushTest {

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
    public void anHonorTokenIsRegisteredAndANotificationOpensTheMainScreen() {
        ShadowBuild.setBrand("HONOR");
        ShadowBuild.setManufacturer("HONOR");
        Accounts.User user = s.rest.module(Accounts.class).add("13911119999", "Abc12345");
        AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        Robolectric.buildService(MyHonorMsgService.class).create().get().onNewToken("honor-token-1");
        s.waitFor(() -> user.registration != null && "honor-token-1".equals(str(user.registration, "registerId")),
                "the token registered");
        assertEquals("honor", str(user.registration, "brand"));
        assertEquals("Android", str(user.registration, "equipmentType"));

        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("kexiaobao://push/detail?name=notice"))
                .setClass(StandIns.app(), PushActivity.class)
                .putExtra("msg_id", "m42");
        s.start(tap);
        s.waitFor(() -> s.current() instanceof MainActivity && s.current().getIntent().hasExtra("msg_id"),
                "the main screen opened from the notification");
        Intent opened = s.current().getIntent();
        assertEquals("m42", opened.getStringExtra("msg_id"));
        assertTrue(opened.getBooleanExtra("push", false));
    }

    private static String str(JsonObject o, String name) {
        synchronized (o) {
            return o.has(name) ? o.get(name).getAsString() : null;
        }
    }
}
