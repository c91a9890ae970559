package com.ralsatia.kexiaobaorobotp2p.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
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

/** Five quick taps on the home page's avatar send com.ralsatia.openlog, which turns logging on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LogSwitchReceiverTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        Constants.isDebug = true;
        s.stop();
    }

    @Test
    public void fiveTapsTurnLoggingOn() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911114444", "Abc12345");
        s.rest.module(Devices.class).add("robot041", "1", 0);
        s.rest.module(Devices.class).bind(user.userId, "robot041");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        View avatar = main.findViewById(R.id.fragment_top_view).findViewById(R.id.head_img);
        LogUtils.debug(false);
        Constants.isDebug = false;

        for (int i = 0; i < 4; i++) {
            avatar.performClick();
        }
        s.pump();
        assertFalse("four taps are not enough", Constants.isDebug);

        avatar.performClick();
        s.pump();
        assertTrue(Constants.isDebug);
        assertTrue(LogUtils.isPrintLog);
    }
}
