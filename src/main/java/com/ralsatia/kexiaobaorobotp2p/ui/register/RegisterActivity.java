/*
 * Runs one screen for three account flows, chosen by the Action intent extra: registration,
 * recovering a forgotten password, and changing the password. initView sets viewState to 1, 2 or 3
 * and shows or hides rows to match. The button handlers then pass viewState and the entered text
 * to RegisterPresenter, which answers through the RegisterView methods: messages, the loading
 * dialog, the verification code, returning to login and signing out. Registration attempts are
 * limited by a counter that walks a table of wait times and locks the register button during each
 * wait.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.contants.AppContants;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.PrivacyPolicyActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DevilUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.MyCountDownTimer;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

public class RegisterActivity extends MvpAppCompatActivity implements RegisterView {

    /**
     * Assigned through RegisterActivity$$PresentersBinder, which creates a RegisterPresenter and
     * stores it here.
     */
    @InjectPresenter
    RegisterPresenter registerPresenter;
    /**
     * View fields are package-private so RegisterActivity_ViewBinding can assign them. They are
     * filled by ButterKnife.bind in onCreate and must not be used before that.
     */
    ImmersionTopView top_view;
    Button btn_get_captcha;
    Button reg_btn;
    //register_phone
    EditText phone_et;
    EditText edt_captcha;
    EditText password_et;
    EditText confirm_et;

    /**
     * Shown only in change-password mode, where its text is sent in place of the phone number.
     */
    EditText old_pw_et;

    LinearLayout ll_tip_container;
    CheckBox checkbox;
    TextView tv_user_agreement;

    RelativeLayout code_rl;

    RelativeLayout phone_rl;

    RelativeLayout old_pw_rl;

    /**
     * Lock timer for the register button, created anew on each counted registration attempt; it is
     * null until the first attempt.
     */
    private CountDownTimer countDownTimer;
    private LoadDialog loadDialog;
    public static final int RESULT_CODE = 200;

    /**
     * Two-minute countdown bound to the captcha button; it is created in initView and started only
     * from getVerifyCode.
     */
    private MyCountDownTimer myCountDownTimer;

    //验证操作类型(1:注册,2:找回密码,3:修改密码)
    private byte viewState = 0;
    /**
     * Registration attempts made by this activity instance. It indexes AppContants.SECONDS and
     * never exceeds that array's length, since it is checked before each increment.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Only these three Action values change the layout; any other value leaves viewState
            // at 0 and the layout untouched.
            if (intent.getStringExtra("Action").equals("register")) {
                viewState = 1;
                top_view.setTitle(getString(R.string.register_title));
                spannableClick();
            } else if (intent.getStringExtra("Action").equals("reg_forget")) {
                viewState = 2;
                top_view.setTitle(getResources().getString(R.string.reg_forget));
                reg_btn.setText(getResources().getString(R.string.dialog_confirm));
                ll_tip_container.setVisibility(View.GONE);
            } else if (intent.getStringExtra("Action").equals("change_password")) {
                viewState = 3;
                top_view.setTitle(getResources().getString(R.string.reset_password));
                password_et.setHint(getResources().getString(R.string.pc_new_password));
                confirm_et.setHint(getResources().getString(R.string.pc_confirm_new_password));
                reg_btn.setText(getResources().getString(R.string.dialog_confirm));
                // Change-password mode swaps the phone and captcha rows for the old-password row.
                old_pw_rl.setVisibility(View.VISIBLE);
                phone_rl.setVisibility(View.GONE);
                ll_tip_container.setVisibility(View.GONE);
                code_rl.setVisibility(View.GONE);
            }
        }
        top_view.setBackIconEnable(this);
        // 120000 ms in 1000 ms steps, tied to btn_get_captcha.
        myCountDownTimer = new MyCountDownTimer(120000, 1000, btn_get_captcha, this);
        btn_get_captcha.setBackgroundResource(R.drawable.btn_send);
        reg_btn.setBackgroundResource(R.drawable.btn_login);
        // The two links are rendered from HTML, then getClickableHtml replaces their URL spans so
        // a tap opens PrivacyPolicyActivity in the app.
        tv_user_agreement.setText(getClickableHtml("我已阅读并同意 <font color=\"#FF9800\"><a href=\"https://baidu.com/agreement.html\">用户协议</a></font> 和 <font color=\"#FF9800\"><a href=\"https://baidu.com/privacy.html\">隐私政策</a></font>"));
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not react.
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    void onCodeClick() {
        // Checking the phone text is left to the presenter.
        registerPresenter.codeIsClick(phone_et.getText().toString());
    }

    //注册按钮点击
    void regClick() {
        boolean checked = checkbox.isChecked();
        // The agreement checkbox gates registration only; the other two modes ignore it.
        if (!checked && viewState == 1) {
            ToastUtils.showToast(RegisterActivity.this, "需同意协议才能注册哦");
            return;
        }
        if (viewState == 1) {
            //设置连续注册限制
            if (count >= AppContants.SECONDS.length) {
                ToastUtils.showToast(this, "每天尝试次数只有" + AppContants.SECONDS.length + "次");
                return;
            }
            // The attempt is counted and the button locked before verification, so an attempt that
            // then fails still uses up a slot.
            int second = AppContants.SECONDS[count++];
            initCountDownTimer(second);
        }
        // In change-password mode, the old password takes the phone argument's place. The captcha
        // button itself is also passed along, and the last argument is always empty here.
        registerPresenter.verifyInfo(viewState, APIUtils.toMap(this), viewState == 3 ? old_pw_et.getText().toString() : phone_et.getText().toString(), password_et.getText().toString(), confirm_et.getText().toString(), edt_captcha.getText().toString(), btn_get_captcha,"");
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(this, msg);
    }

    @Override
    public void showMsg(int id) {
        ToastUtils.showToastInThread(this, this.getString(id));
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. It is set to dismiss itself after 30 s, with
        // request_timeout as its failure text.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this,true);
            loadDialog.setAutoDismissTime(30 * 1000); //30s
            loadDialog.setFailedMessage(this.getString(R.string.request_timeout));
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        // Dismissal is posted to the UI thread, so the presenter may call this from another
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss(loadDialog);
            }
        });
    }



    @Override
    public void getVerifyCode() {
        // A code is requested only while the captcha button shows its send or resend label.
        // Otherwise the user is told a code was already sent.
        if (btn_get_captcha.getText().toString().equals(getString(R.string.resent)) ||
                btn_get_captcha.getText().toString().equals(getString(R.string.click_send))) {
            myCountDownTimer.start();
            registerPresenter.findRegisterCodeVer1_2(phone_et.getText().toString());
            return;
        }
        ToastUtils.showToast(this, getString(R.string.reg_verification_code_was_send));
    }

    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    public void navigateToLogin() {
        // Hands RESULT_CODE (200) and the incoming intent back to the caller before closing.
        this.setResult(RESULT_CODE, this.getIntent());
        this.finish();
    }

    @Override
    public void jumpPage(String action, Class cls) {

    }

    @Override
    public void shutDown() {
        // Leaves the screen first, then signs out. It notifies PRClien, deletes the current
        // device's user_device record, clears login state, the stored user and the device
        // selection and list, and disconnects RalsatiaSDK.
        RegisterActivity.this.onBackPressed();
        PRClien.getInstance().HandleUSMgrEvent('\u0108', null);
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // With no current device there is no record to delete, but the rest of the sign-out still
        // runs.
        if (deviceBean != null) {
            DeviceRepository.deleteSingleModle(Account.getUserId(), deviceBean.getDeviceId(), "user_device");
        }
        Account.setLogin(false);
        Account.setDeviceId("");
        Account.deleteUser(Account.getUser());
        MainApplication.getInstance().setmDeviceBean(null);
        MainApplication.getInstance().getmDeviceBeanList().clear();
        RalsatiaSDK.getInstance().disConnect();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCountDownTimer.onFinish();
        myCountDownTimer.cancel();
        // countDownTimer exists only after a registration attempt, hence the null check.
        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only at the start of a touch is the keyboard hidden, when DevilUtil judges the focused
        // view and touch call for it. The event is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DevilUtil.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                DevilUtil.hideSoftInput(v.getWindowToken(), imm);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 处理隐私政策与用户协议超链接
     */
    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns each anchor into a URLSpan. Each one is covered by a ClickableSpan
        // over the same range and then removed, so only the in-app handler reacts to taps.
        Spanned spannedHtml = Html.fromHtml(html);

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
            clickableHtmlBuilder.removeSpan(span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // The new span copies the old span's range and flags so it covers exactly the same text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Type 1 is the default; a URL containing privacy.html sends type 2 instead, so
                // the extra picks which document PrivacyPolicyActivity shows.
                int type = 1;
                String url = urlSpan.getURL();
                if (url.contains("privacy.html")) {
                    type = 2;
                }
                Intent i = new Intent(RegisterActivity.this, PrivacyPolicyActivity.class);
                i.putExtra("type", type);
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link colour and underline that super applies.
                ds.setColor(Color.parseColor("#FF9800"));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }


    private void spannableClick() {
    }

    private class SpannableClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setColor(getResources().getColor(R.color.text_gray_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    private void initCountDownTimer(int seconds) {

        // Ticks every second for the given number of seconds. The register button stays disabled
        // and shows the time left, then is re-enabled on finish.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                reg_btn.setEnabled(false);
                reg_btn.setBackgroundResource(R.drawable.login_press);
                // Rounds to whole seconds and subtracts one: with 59,960 ms left it shows 59, and
                // a tick near 1,000 ms shows 0.
                int s_time = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
                reg_btn.setText(getResources().getString(R.string.reg_now) + " " + s_time + "秒");
            }

            @Override
            public void onFinish() {
                reg_btn.setEnabled(true);
                reg_btn.setBackgroundResource(R.drawable.btn_login);
                reg_btn.setText(getResources().getString(R.string.reg_now));
            }
        };
        countDownTimer.start();
    }

}
