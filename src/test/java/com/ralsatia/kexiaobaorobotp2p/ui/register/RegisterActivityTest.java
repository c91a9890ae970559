package com.ralsatia.kexiaobaorobotp2p.ui.register;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.AccountJobs;
import com.ralsatia.stubs.rest.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Register with an SMS code, and the forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RegisterActivityTest {

    private static final String PHONE = "13912345678";
    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    private String requestCode(RegisterActivity reg) {
        click(s, reg.findViewById(R.id.btn_get_captcha));
        AccountJobs jobs = s.rest.module(AccountJobs.class);
        s.waitFor(() -> jobs.codeSentTo(PHONE) != null, "the SMS code");
        return jobs.codeSentTo(PHONE);
    }

    private static String wrong(String code) {
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        LoginActivity login = AppSteps.toLogin(s);
        click(s, login.findViewById(R.id.btn_reg_button));
        RegisterActivity reg = s.waitForActivity(RegisterActivity.class);

        type(reg.findViewById(R.id.phone_et), "1391234");
        clickForToast(s, reg.findViewById(R.id.btn_get_captcha), reg.getString(R.string.reg_input_correct_phone_num));
        type(reg.findViewById(R.id.phone_et), PHONE);
        String code = requestCode(reg);

        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        type(reg.findViewById(R.id.password_et), "Abc12345");
        type(reg.findViewById(R.id.confirm_et), "Abc12346");
        type(reg.findViewById(R.id.edt_captcha), code);
        clickForToast(s, reg.findViewById(R.id.reg_btn), reg.getString(R.string.reg_password_different));

        type(reg.findViewById(R.id.confirm_et), "Abc12345");
        type(reg.findViewById(R.id.edt_captcha), wrong(code));
        clickForToast(s, reg.findViewById(R.id.reg_btn), "验证码错误");

        type(reg.findViewById(R.id.edt_captcha), code);
        click(s, reg.findViewById(R.id.reg_btn));
        login = s.waitForActivity(LoginActivity.class);
        assertNotNull(s.rest.module(Accounts.class).byMobile(PHONE));

        AppSteps.logIn(s, login, PHONE, "Abc12345");
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        s.rest.module(Accounts.class).add(PHONE, "Old12345");
        LoginActivity login = AppSteps.toLogin(s);
        click(s, login.findViewById(R.id.forget_tv));
        RegisterActivity reg = s.waitForActivity(RegisterActivity.class);

        type(reg.findViewById(R.id.phone_et), PHONE);
        type(reg.findViewById(R.id.password_et), "New12345");
        type(reg.findViewById(R.id.confirm_et), "New12345");
        clickForToast(s, reg.findViewById(R.id.reg_btn), reg.getString(R.string.reg_input_authcode_hint));

        String code = requestCode(reg);
        type(reg.findViewById(R.id.edt_captcha), wrong(code));
        clickForToast(s, reg.findViewById(R.id.reg_btn), "验证码错误");
        type(reg.findViewById(R.id.edt_captcha), code);
        click(s, reg.findViewById(R.id.reg_btn));

        AppSteps.logIn(s, s.waitForActivity(LoginActivity.class), PHONE, "New12345");
    }
}
