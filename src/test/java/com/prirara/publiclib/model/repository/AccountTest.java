package com.prirara.publiclib.model.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;
import android.content.Context;
import android.content.ContextWrapper;

import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.model.table.User;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** The account a parent logged in with is still there when the app is started again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AccountTest {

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
    public void loggedInUserSurvivesARestart() {
        Accounts.User seed = s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE);
        seed.userName = "Wang Fang";
        seed.nickName = "Mama";
        AppSteps.logIn(s, AppSteps.toLogin(s), Accounts.SEED_MOBILE, Accounts.SEED_PASSWORD);

        restart();
        s.launch();
        s.waitForActivity(MainActivity.class);

        assertTrue(Account.isLogin());
        assertEquals(seed.userId, Account.getUserId());
        User user = Account.getUser();
        assertEquals(seed.mobile, user.getMobile());
        assertEquals(seed.userName, user.getUserName());
        assertEquals(seed.nickName, user.getNickName());
    }

    /**
     * As a new process: every screen closes, and the preference files and the database are read
     * again from storage, nothing is kept in memory.
     */
    private void restart() {
        s.closeAll();
        QueuedWork.waitToFinish();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AccountTest.class.getClassLoader(),
                "android.app.ContextImpl"), "sSharedPrefsCache", null);
        PublicApp.getInstance().init(new ContextWrapper(StandIns.app()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
    }
}
