package com.ralsatia.kexiaobaorobotp2p.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.prirara.publiclib.model.repository.Account;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.TaiDengFragment;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The main screen takes the user's robots from the cloud and shows the screen for the current one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainActivityTest {
    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        s.setting("preschool", "isFirst", 1);
    }

    @After
    public void down() {
        s.stop();
    }

    private MainActivity logIn() {
        s.launch();
        LoginActivity login = s.waitForActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_username)).setText(Accounts.SEED_MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(Accounts.SEED_PASSWORD);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_sign_in_button).performClick();
        return s.waitForActivity(MainActivity.class);
    }

    private void bind(String deviceId, int robotType) {
        Devices devices = s.rest.module(Devices.class);
        devices.add(deviceId, "1", robotType);
        devices.bind(s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE).userId, deviceId);
    }

    @Test
    public void theFirstBoundRobotBecomesTheCurrentDevice() {
        bind("robot001", 0);
        bind("robot002", 0);
        MainActivity main = logIn();
        s.waitFor(() -> "robot001".equals(Account.getDeviceId()), "the current device");
        assertEquals(2, MainApplication.getInstance().getmDeviceBeanList().size());
        assertEquals("robot001", main.getDeviceBean().getDeviceId());
    }

    @Test
    public void aDeskLampGetsTheLampScreen() {
        bind("lamp001", 1);
        MainActivity main = logIn();
        s.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("main");
            Fragment lamp = f == null ? null : f.getChildFragmentManager().findFragmentByTag("taideng");
            return lamp instanceof TaiDengFragment && lamp.isAdded() && !lamp.isHidden();
        }, "the desk lamp screen");
        assertTrue(main.getDeviceBean().getRobot_type() == 1);
    }
}
