package com.ralsatia.kexiaobaorobotp2p.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.LoginRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.LoginResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.register.RegisterActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.register.RegisterPresenter;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-in with phone number and password (REST loginVer1_2, as RegisterPresenter logs in after
 * registering): the user is kept with Account, the chat token in SpUtil, the push registration is
 * sent, MQTT is connected and the main screen opens.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {
    private static final String TAG = "LoginActivity";
    private static final String APP_AUTH_KEY = "YOUR_APP_AUTH_KEY";
    private static final String APP_AUTH_VALUE = "YOUR_APP_AUTH_VALUE";

    ImmersionTopView top_view;
    EditText edUsername;
    EditText password;
    ImageView vision_img;
    ImageView mIvTextLogo;
    Button mBtnSignInButton;
    Button mBtnRegButton;
    CheckBox checkbox;
    AppCompatTextView tv_user_agreement;

    private LoadDialog loadDialog;
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        top_view.setTitle(getString(R.string.login_btn));
        String mobile = Account.getUserMobileNum();
        if (!TextUtils.isEmpty(mobile)) {
            edUsername.setText(mobile);
        }
    }

    void visionPassWord() {
        passwordVisible = !passwordVisible;
        password.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
    }

    void clickLogin() {
        loginValidate(edUsername.getText().toString().trim(), password.getText().toString());
    }

    void clickRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("Action", "register");
        startActivity(intent);
    }

    void clickForgetPSW() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("Action", "reg_forget");
        startActivity(intent);
    }

    @Override
    public void loginValidate(String user_name, String pass_word) {
        if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(pass_word)) {
            showMsg(R.string.login_input_empty);
            return;
        }
        if (!checkbox.isChecked()) {
            showMsg(R.string.login_agreement_needed);
            return;
        }
        showLoading();
        loginStatus(1);
        loginVer1_2(user_name, pass_word);
    }

    /**
     * 登陆接口
     * ver1_2
     * 需要解密传送回来的数据
     */
    private void loginVer1_2(String userName, String passWord) {
        long timeTemp = System.currentTimeMillis();
        LoginRequestEncrypt loginBean = new LoginRequestEncrypt(userName, "1", StringUtils.MD5(passWord), "", APP_AUTH_VALUE, APP_AUTH_KEY, String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).loginVer1_2(APIUtils.toMap(this), loginBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                loginStatus(0);
                try {
                    JSONObject temp = new JSONObject(response.body().string());
                    if (!temp.getString("code").equals("0")) {
                        showMsg(R.string.wrong_username_password);
                        return;
                    }
                    LoginResponse.LoginBean data = GsonUtils.getSingleBean(DESUtils.decrypt(temp.getString("data")), LoginResponse.LoginBean.class);
                    Account.setUserId(data.userId);
                    Account.setLoginToken(data.token);
                    Account.setLogin(true);
                    MainApplication.getInstance().setKickedOff(false);
                    Account.setUserMobileNum(data.mobile);
                    Account.setUser(data.userId, data.mobile, data.userName, data.nickName, data.headPic);
                    //存储IM相关的
                    SpUtil.writeString(SpUtil.IMToken, data.login_token);
                    SpUtil.writeString(SpUtil.IMUserId, data.third_user_id);
                    new RegisterPresenter().updateDeviceFamilyRegisterId();
                    MainApplication.getInstance().connectMqtt();
                    navigateToHome();
                } catch (Exception e) {
                    LogUtils.d(TAG, "loginVer1_2: " + e.getMessage());
                    showMsg(R.string.connect_fail);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "loginVer1_2 onFailure: " + t.getMessage());
                hideLoading();
                loginStatus(0);
                showMsg(R.string.connect_fail);
            }
        });
    }

    @Override
    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this, true);
            loadDialog.setAutoDismissTime(30 * 1000); //30s
            loadDialog.setFailedMessage(getString(R.string.request_timeout));
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    @Override
    public void navigateToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMsg(String e) {
        ToastUtils.showToast(this, e);
    }

    @Override
    public void showMsg(int wrong_username_password) {
        ToastUtils.showToast(this, getString(wrong_username_password));
    }

    /** 1 while a log-in is under way (the button is off), 0 after it. */
    @Override
    public void loginStatus(int status) {
        mBtnSignInButton.setEnabled(status == 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss(loadDialog);
    }
}
