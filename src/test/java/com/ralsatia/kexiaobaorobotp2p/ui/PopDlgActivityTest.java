package com.ralsatia.kexiaobaorobotp2p.ui;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter.PersonalCenterActivity;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.broker.Broker;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The owner, logged in here, answers another user's bind request; only a yes lets that user
 * bind the robot. The other user's phone is played by this test, calling the cloud as its app does.
 * A log-in elsewhere, noticed when the MQTT connection is lost, sends this phone to log-in;
 * logged in again, it works as before.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PopDlgActivityTest {

    private StandIns s;
    private Accounts.User owner;
    private Accounts.User other;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        owner = s.rest.module(Accounts.class).add("13900000001", "Abc12345");
        other = s.rest.module(Accounts.class).add("13900000002", "Abc12345");
        s.rest.module(Devices.class).add("robot001", "1", 0);
        s.rest.module(Devices.class).bind(owner.userId, "robot001");
    }

    @After
    public void down() {
        s.stop();
    }

    private int cloud(String path, JSONObject body) throws Exception {
        return AppSteps.cloud(s, other.userId, path, body);
    }

    private PopDlgActivity askToBind() throws Exception {
        JSONObject ask = new JSONObject()
                .put("from_type", "user").put("from_id", other.userId)
                .put("to_type", "user").put("to_id", owner.userId).put("cmd", "device_authorize")
                .put("device_id", "robot001").put("device_name", "robot robot001")
                .put("owner_id", owner.userId).put("user_id", other.userId)
                .put("user_name", other.mobile).put("authorize", 1);
        assertEquals(0, cloud("lamp/msg/1.0/forwardMqttPayload", ask));
        PopDlgActivity pop = s.waitForActivity(PopDlgActivity.class);
        assertTrue(((TextView) pop.findViewById(R.id.dialog_content_tv)).getText().toString().contains(other.mobile));
        return pop;
    }

    private int bind() throws Exception {
        return cloud("lamp/pairing/1.0/addUserDevice", new JSONObject()
                .put("deviceId", "robot001").put("userId", other.userId).put("relationship", "妈妈"));
    }

    @Test
    public void onlyTheOwnersYesLetsAnotherUserBind() throws Exception {
        AppSteps.logIn(s, AppSteps.toLogin(s), owner.mobile, "Abc12345");
        // the robot listed: the app is connected and listening
        s.waitFor(() -> com.ralsatia.kexiaobaorobotp2p.application.MainApplication.getInstance().getmDeviceBean() != null, "the robot listed");

        PopDlgActivity pop = askToBind();
        click(s, pop.findViewById(R.id.btn_cancle));
        s.waitFor(pop::isFinishing, "the refused request closed");
        s.run(java.time.Duration.ofMillis(500));
        assertEquals(3, bind());

        pop = askToBind();
        click(s, pop.findViewById(R.id.btn_yes));
        s.waitFor(pop::isFinishing, "the accepted request closed");
        s.waitFor(() -> {
            try {
                return bind() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "the other user bound");
    }

    @Test
    public void aLogInElsewhereSendsThisPhoneToLogIn() {
        AppSteps.logIn(s, AppSteps.toLogin(s), owner.mobile, "Abc12345");
        s.waitFor(() -> RalsatiaSDK.getInstance().isConnected(), "connected to the broker");
        // the same account logs in on another phone, then this phone loses its connection
        s.rest.module(Accounts.class).logIn(owner.mobile, MD5Utils.getMd5("Abc12345"));
        Broker.stop();

        PopDlgActivity pop = s.waitForActivity(PopDlgActivity.class);
        click(s, pop.findViewById(R.id.btn_yes));
        LoginActivity login = s.waitForActivity(LoginActivity.class);
        assertFalse(Account.isLogin());

        // logged in again, the profile opens and stays
        MainActivity main = AppSteps.logIn(s, login, owner.mobile, "Abc12345");
        click(s, main.findViewById(R.id.personal_center_rl));
        PersonalCenterActivity pc = s.waitForActivity(PersonalCenterActivity.class);
        s.run(java.time.Duration.ofMillis(500));
        assertFalse(pc.isFinishing());
    }
}
