package com.ralsatia.kexiaobaorobotp2p.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.SharedUtils;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.PermissionStatementActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher, first run and later runs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashActivityTest {
    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    private static void swipeLeft(SplashActivity a) {
        View root = a.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        long t = 1000;
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() * 0.9f, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, root.getWidth() * 0.5f, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, root.getWidth() * 0.1f, y, 0));
    }

    @Test
    public void firstRunShowsTheGuideAndPrivacyDialogOnce() {
        SplashActivity splash = (SplashActivity) s.launch();
        s.run(Duration.ofMillis(2500));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_agree).performClick();
        ViewFlipper guide = splash.findViewById(R.id.listFlipper_guideView);
        assertEquals(1, guide.getDisplayedChild());
        swipeLeft(splash);
        assertEquals(2, guide.getDisplayedChild());
        swipeLeft(splash);
        // No runtime permission is granted here, so the permission statement comes first.
        s.waitForActivity(PermissionStatementActivity.class).findViewById(R.id.btn_i_know).performClick();
        s.waitForActivity(LoginActivity.class);
        assertEquals(1, SharedUtils.getInt("preschool", splash.getApplicationContext(), "isFirst"));

        s.closeAll();
        s.launch();
        s.waitForActivity(LoginActivity.class);
    }

    private void logInOnce() {
        s.launch();
        LoginActivity login = s.waitForActivity(LoginActivity.class);
        login.findViewById(R.id.checkbox).performClick();
        ((android.widget.EditText) login.findViewById(R.id.ed_username)).setText(Accounts.SEED_MOBILE);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText(Accounts.SEED_PASSWORD);
        login.findViewById(R.id.btn_sign_in_button).performClick();
        s.waitForActivity(MainActivity.class);
        s.closeAll();
    }

    @Test
    public void laterRunWithAValidTokenGoesStraightToTheMainScreen() throws Exception {
        s.setting("preschool", "isFirst", 1);
        logInOnce();
        s.launch();
        s.waitForActivity(MainActivity.class);
        assertTrue(Account.isLogin());
    }

    @Test
    public void laterRunWithALostTokenGoesToLogIn() throws Exception {
        s.setting("preschool", "isFirst", 1);
        logInOnce();
        // The same user logs in elsewhere: this phone's token is no longer the current one.
        Accounts accounts = s.rest.module(Accounts.class);
        accounts.logIn(Accounts.SEED_MOBILE, accounts.byMobile(Accounts.SEED_MOBILE).passwordMd5 != null
                ? accounts.byMobile(Accounts.SEED_MOBILE).passwordMd5
                : com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils.getMd5(Accounts.SEED_PASSWORD));
        s.launch();
        s.waitForActivity(LoginActivity.class);
        assertFalse(Account.isLogin());
    }
}
