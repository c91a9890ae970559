package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirara.publiclib.activity.TextActivityDialog;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.PrivacyPolicyActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.register.RegisterActivity;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The profile reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PersonalCenterActivityTest {

    private StandIns s;
    private Accounts.User user;
    private PersonalCenterActivity pc;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        user = s.rest.module(Accounts.class).add("13911114444", "Abc12345");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        click(s, main.findViewById(R.id.personal_center_rl));
        pc = s.waitForActivity(PersonalCenterActivity.class);
    }

    @After
    public void down() {
        s.stop();
    }

    @Test
    public void nicknameAgreementAndPassword() {
        click(s, pc.findViewById(R.id.nick_rl));
        type(pc.findViewById(R.id.content_et), "");
        clickForToast(s, pc.findViewById(R.id.right_tv), pc.getString(R.string.fill_nick));
        type(pc.findViewById(R.id.content_et), "Dudu Dad");
        click(s, pc.findViewById(R.id.right_tv));
        s.waitFor(() -> "Dudu Dad".equals(user.nickName), "the new nickname on the server");
        s.waitFor(() -> "Dudu Dad".equals(((TextView) pc.findViewById(R.id.nick_tv)).getText().toString()), "the nickname shown");

        click(s, pc.findViewById(R.id.rl_user_agreement));
        PrivacyPolicyActivity page = s.waitForActivity(PrivacyPolicyActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(s.apiUrl + "lamp/app/agreement.html", shadowOf(web).getLastLoadedUrl());
        page.finish();

        click(s, s.waitForActivity(PersonalCenterActivity.class).findViewById(R.id.reset_pass_rl));
        RegisterActivity change = s.waitForActivity(RegisterActivity.class);
        type(change.findViewById(R.id.old_pw_et), "Wrong1234");
        type(change.findViewById(R.id.password_et), "New12345");
        type(change.findViewById(R.id.confirm_et), "New12345");
        clickForToast(s, change.findViewById(R.id.reg_btn), "原密码错误");
        type(change.findViewById(R.id.old_pw_et), "Abc12345");
        click(s, change.findViewById(R.id.reg_btn));
        s.waitFor(change::isFinishing, "the password changed");
        assertNotNull(s.rest.module(Accounts.class).logIn(user.mobile, MD5Utils.getMd5("New12345")));
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLogInScreen() {
        click(s, pc.findViewById(R.id.logout_btn));
        s.waitForActivity(LoginActivity.class);
        assertNull(user.token);
        assertEquals(1, s.activities().size());
    }

    @Test
    public void aLostTokenAsksToLogInAgainAlsoAfterThePhoneTurns() {
        user.token = "elsewhere";
        click(s, pc.findViewById(R.id.nick_rl));
        type(pc.findViewById(R.id.content_et), "Dudu Dad");
        click(s, pc.findViewById(R.id.right_tv));
        TextActivityDialog dialog = s.recreate(s.waitForActivity(TextActivityDialog.class));
        click(s, dialog.findViewById(R.id.confirm));
        s.waitForActivity(LoginActivity.class);
    }

    @Test
    public void cancelTheAccount() {
        click(s, pc.findViewById(R.id.rl_cancel_account));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(s, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        s.waitFor(pc::isFinishing, "the profile closed");
        assertNull(s.rest.module(Accounts.class).byMobile(user.mobile));
    }
}
