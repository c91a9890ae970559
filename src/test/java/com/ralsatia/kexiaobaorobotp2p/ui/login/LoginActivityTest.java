package com.ralsatia.kexiaobaorobotp2p.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.prirara.publiclib.model.repository.Account;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Logging in on the real log-in screen, reached from the launcher on a later run. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginActivityTest {
    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        s.setting("preschool", "isFirst", 1);
        s.launch();
    }

    @After
    public void down() {
        s.stop();
    }

    private LoginActivity logIn(String mobile, String password) {
        LoginActivity login = s.waitForActivity(LoginActivity.class);
        login.edUsername.setText(mobile);
        login.password.setText(password);
        login.checkbox.setChecked(true);
        login.mBtnSignInButton.performClick();
        return login;
    }

    @Test
    public void knownUserLandsOnTheMainScreenWithFourTabs() {
        logIn(Accounts.SEED_MOBILE, Accounts.SEED_PASSWORD);
        MainActivity main = s.waitForActivity(MainActivity.class);
        s.waitFor(() -> main.findViewById(R.id.robot_home_rg) != null, "the tabs");
        RadioGroup tabs = main.findViewById(R.id.robot_home_rg);
        assertEquals(4, tabs.getChildCount());
        assertTrue(Account.isLogin());
        assertEquals(s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE).token, Account.getLoginToken());
    }

    @Test
    public void wrongPasswordStaysOnTheLogInScreen() {
        LoginActivity login = logIn(Accounts.SEED_MOBILE, "wrong-password");
        s.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "a message");
        s.run(Duration.ofMillis(500));
        assertEquals(login.getString(R.string.wrong_username_password), ShadowToast.getTextOfLatestToast());
        assertTrue(s.current() instanceof LoginActivity);
        assertFalse(Account.isLogin());
        assertTrue(login.mBtnSignInButton.isEnabled());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        logIn(Accounts.SEED_MOBILE, "");
        s.run(Duration.ofMillis(300));
        assertEquals(s.current().getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE).logins);
    }
}
