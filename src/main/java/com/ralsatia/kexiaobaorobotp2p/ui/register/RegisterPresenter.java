/*
 * Drives the register, reset-password and change-password screens. verifyInfo checks connectivity
 * and the form, then starts one of the Ver1_2 network calls, whose Retrofit callbacks report back
 * through getViewState with messages, loading changes, navigation or shutDown. A successful
 * registration stores the returned user in the static Account store and queues a background login,
 * which saves tokens and IM ids into Account and SpUtil. A successful password change also posts
 * device details. Verification codes are a separate path: codeIsClick validates the phone before
 * the view's getVerifyCode is called, and the findRegisterCode methods send the request.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import android.text.TextUtils;
import android.widget.Button;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.request.ChangePWRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.ChangePWRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.LoginRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.LoginRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.RegisterRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.RegisterRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.ResetPWRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.ResetPWRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyCodeRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.LoginResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.RegisterResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.utils.GsonUtils;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance fields. The only state it touches is the view state from getViewState and the
 * static Account and SpUtil stores.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * APP_AUTH_KEY goes into every request bean built here. APP_AUTH_VALUE goes only into the
     * register and login beans.
     */
    private static final String APP_AUTH_KEY = "YOUR_APP_AUTH_KEY";
    private static final String APP_AUTH_VALUE = "YOUR_APP_AUTH_VALUE";

    /**
     * type selects the flow: 1 register, 2 reset, 3 change password. Any other value does nothing
     * after the network check. captchaBtn is read only for its label, and headerParams and
     * inviteCode are used only by the register flow.
     */
    protected void verifyInfo(byte type, HashMap<String, Object> headerParams, String phoneNum, String passWord, String rePassWord, String captcha, Button captchaBtn,String inviteCode) {
        // Checked before any validation, so when offline the user sees only no_network and no form
        // messages.
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
            getViewState().showMsg(R.string.no_network);
            return;
        }
        // 1: register, 2: reset password, 3: change password
        switch (type) {
            case 1:
                // && short-circuits, so only the first failing check shows its message. For
                // example, an invalid phone shows reg_input_correct_phone_num and the captcha is
                // never examined.
                if (verifyPhone(phoneNum) && verifyCaptcha(captcha, captchaBtn) && verifyPassWord(passWord, rePassWord)) {
                    regVer1_2(headerParams, phoneNum, passWord, captcha, inviteCode);
                    getViewState().showLoading();
                }
                break;
            case 2:
                if (verifyPhone(phoneNum) && verifyCaptcha(captcha, captchaBtn) && verifyPassWord(passWord, rePassWord)) {
                    resetPassWordVer1_2(phoneNum, passWord, captcha);
                    getViewState().showLoading();
                }
                break;
            case 3:
                // Change password checks only the new password pair, not the phone or captcha. The
                // header map passed in is not used here; a fresh map carrying the stored login
                // token replaces it.
                if (verifyPassWord(passWord, rePassWord)) {
                    HashMap<String, Object> headerParams1 = new HashMap<>();
                    headerParams1.put("token", Account.getLoginToken());
                    changePassWordVer1_2(headerParams1, Account.getUserId(), phoneNum, passWord);
                    getViewState().showLoading();
                }
                break;
        }
    }

    /**
     * Returns false after showing one message in two cases: the captcha text is empty, or the
     * button's label equals the R.string.resent text. This code treats that label as meaning the
     * code is no longer valid.
     */
    private boolean verifyCaptcha(String captcha, Button captchaBtn) {
        if (TextUtils.isEmpty(captcha)) {//验证码是否为空
            getViewState().showMsg(R.string.reg_input_authcode_hint);
            return false;
        }
        if (captchaBtn.getText().toString().equals(captchaBtn.getContext().getString(R.string.resent))) {//验证获取的验证码是否有效
            getViewState().showMsg(R.string.reg_input_valid_code);
            return false;
        }
        return true;
    }


    /**
     * Shows reg_input_correct_phone_num and returns false when StringUtils.isValidMobile rejects
     * the number.
     */
    private Boolean verifyPhone(String phoneNum) {
        //验证注册手机输入是否合法
        if (!StringUtils.isValidMobile(phoneNum)) {
            getViewState().showMsg(R.string.reg_input_correct_phone_num);
            return false;
        }
        return true;
    }


    /**
     * Runs four checks in order, and each failure shows its own message and stops: minimum length,
     * the character-class pattern, equality with the retyped password, then
     * StringUtils.checkPasswordVar.
     */
    private Boolean verifyPassWord(String passWord, String rePassWord) {
        // Gives the specific too-short message before the pattern check. A null passWord would
        // throw here, because nothing earlier checks it.
        if (passWord.length() < 8) {
            getViewState().showMsg(R.string.reg_password_less_eight);
            return false;
        }
        // The lookaheads reject a password drawn only from letters, upper case and digits, upper
        // case and symbols, lower case and digits, lower case and symbols, or digits and symbols.
        // So at least three of upper, lower, digit and symbol are needed, in 8 to 16 characters.
        // For example, abcd1234 fails, while abCD1234 passes the pattern. A 17-character password
        // passes the length check above but fails here.
        if (!passWord.matches("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,16}$")) {
            getViewState().showMsg(R.string.reg_password_hint);
            return false;
        }

        // Compared only after the format checks, so the mismatch message appears only for a
        // well-formed password.
        if (!passWord.equals(rePassWord)) {
            getViewState().showMsg(R.string.reg_password_different);
            return false;
        }
        if (!StringUtils.checkPasswordVar(passWord)) {
            getViewState().showMsg(R.string.reg_password_hint);
            return false;
        }
        return true;
    }


    /**
     * Validates only the phone. On success the view's getVerifyCode is called, and no request is
     * sent from this method.
     */
    protected void codeIsClick(String phoneNum) {
        if (verifyPhone(phoneNum)) {
            getViewState().getVerifyCode();
        }
    }

    /**
     * 获取客户端的验证码接口
     */
    protected void findRegisterCode(String mobile) {
        // Unencrypted code request: the mobile and APP_AUTH_KEY go into a VerifyCodeRequest with
        // no timestamp.
        VerifyCodeRequest tempBean = new VerifyCodeRequest(mobile, APP_AUTH_KEY);
        NetworkClientNew.getInstance().getService(APIService.class).findRegisterCode(tempBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A null body, as on a non-2xx reply, throws inside the try. Only a stack trace is
                // printed, and no message reaches the view.
                try {
                    getViewState().showMsg(response.body().message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 获取客户端的验证码接口
     */
    protected void findRegisterCodeVer1_2(String mobile) {
        long timeTemp = System.currentTimeMillis();
        // Ver1_2 adds the current time in milliseconds as a decimal string. For example, a clock
        // reading of 1234 is sent as "1234".
        VerifyCodeRequestEncrypt tempBean = new VerifyCodeRequestEncrypt(mobile, APP_AUTH_KEY,String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).findRegisterCodeVer1_2(tempBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // Shows the server message when a body was parsed, otherwise the HTTP status
                // message, so non-2xx replies still give feedback.
                getViewState().showMsg(response.body() != null ? response.body().message : response.message());
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 注册接口
     */
    private void reg(HashMap<String, Object> headerParams, String mobile, final String passWord, String verify, String inviteCode) {
        // The bean receives StringUtils.MD5(passWord) rather than passWord. login later hashes the
        // same plain passWord again, so both requests carry the same value.
        getViewState().showLoading();
        RegisterRequest tempBean = new RegisterRequest(APP_AUTH_KEY, APP_AUTH_VALUE, mobile, verify, StringUtils.MD5(passWord), inviteCode);
        NetworkClientNew.getInstance().getService(APIService.class).register(headerParams, tempBean).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                getViewState().hideLoading();
                try {
                    // Success needs both a 2xx status and isResult() on the body. The returned
                    // data is copied into Account before login is queued.
                    if (response.isSuccessful() && response.body().isResult()) {
                        Account.setUserId(response.body().data.userId);
                        Account.setLoginToken(response.body().data.token);
                        Account.setLogin(true);
                        Account.setUser(response.body().data.userId, response.body().data.mobile, response.body().data.userName
                                , response.body().data.nickName, response.body().data.headPic);//存储数据
                        // login is asynchronous, so navigateToLogin runs before login's Account
                        // and SpUtil writes happen.
                        login(headerParams, mobile, passWord, "");
                        getViewState().navigateToLogin();
                    } else {
                        getViewState().showMsg(response.body().message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 注册接口ver1_2
     * 需要解密传送回来的数据
     */
    private void regVer1_2(HashMap<String, Object> headerParams, String mobile, final String passWord, String verify, String inviteCode) {
        // Like reg, but the reply is a raw ResponseBody whose data field is DES-encrypted, so it
        // is parsed by hand instead of through Retrofit's converter.
        getViewState().showLoading();
        long timeTemp = System.currentTimeMillis();
        RegisterRequestEncrypt tempBean = new RegisterRequestEncrypt(APP_AUTH_KEY, APP_AUTH_VALUE, mobile, verify, StringUtils.MD5(passWord), inviteCode,String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).registerVer1_2(headerParams, tempBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                getViewState().hideLoading();
                try {
                    // string() consumes the body, which can be read only once. A null body on a
                    // non-2xx reply throws here and lands in the catch below.
                    String str = response.body().string();
                    JSONObject temp = new JSONObject(str);
                    String code  = temp.getString("code");
                    String message  = temp.getString("message");
                    // Server code "0" means success. Only then is the data string decrypted with
                    // DESUtils and mapped by Gson into RegisterBoby, whose fields fill Account
                    // before loginVer1_2 is queued and the view navigates. Any other code shows
                    // the server's message.
                    if (code.equals("0")) {
                        /*2. 解密"data"字符串*/
                        String DESStr = DESUtils.decrypt(temp.getString("data"));
                        /*3. Gson json数据转换*/
                        RegisterResponse.RegisterBoby data  = GsonUtils.getSingleBean(DESStr, RegisterResponse.RegisterBoby.class);
                        Account.setUserId(data.userId);
                        Account.setLoginToken(data.token);
                        Account.setLogin(true);
                        Account.setUser(data.userId, data.mobile, data.userName
                                , data.nickName, data.headPic);//存储数据
                        loginVer1_2(headerParams, mobile, passWord, "");
                        getViewState().navigateToLogin();
                    } else {
                        getViewState().showMsg(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error in reading, parsing or decrypting shows the exception message for
                    // a 2xx reply, or the HTTP status message otherwise.
                    getViewState().showMsg(response.isSuccessful() ? e.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no reply arrived at all: logs, clears loading and shows the
                // throwable's message.
                LogUtils.d("TestRegistwer","registerVer1_2 onFailure: str--"+t.getMessage());
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 重置密码接口
     */
    private void resetPassWord(String mobile, final String passWord, String verify) {
        // Reset takes no header map. The request carries the mobile, captcha, hashed new password
        // and APP_AUTH_KEY.
        getViewState().showLoading();
        ResetPWRequest changePWBean = new ResetPWRequest(mobile, verify, StringUtils.MD5(passWord), APP_AUTH_KEY);
        NetworkClientNew.getInstance().getService(APIService.class).resetPassWord(changePWBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    // On success loading is cleared and shutDown closes the screen. A reset
                    // changes no Account data.
                    if (response.isSuccessful() && response.body().isResult()) {
                        getViewState().hideLoading();
                        getViewState().shutDown();//关闭
                    } else {
                        getViewState().showMsg(response.body().message);
                        getViewState().hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 重置密码接口
     * ver1_2
     */
    private void resetPassWordVer1_2(String mobile, final String passWord, String verify) {
        // Same flow as resetPassWord, plus the millisecond timestamp in ResetPWRequestEncrypt. The
        // reply is a plain SimpleResponse, not encrypted.
        getViewState().showLoading();
        long timeTemp = System.currentTimeMillis();
        ResetPWRequestEncrypt changePWBean = new ResetPWRequestEncrypt(mobile, verify, StringUtils.MD5(passWord), APP_AUTH_KEY, String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).resetPassWordVer1_2(changePWBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    if (response.isSuccessful() && response.body().isResult()) {
                        getViewState().hideLoading();
                        getViewState().shutDown();//关闭
                    } else {
                        // Falls back to the HTTP status message when there is no body.
                        getViewState().showMsg(response.body() != null ? response.body().message : response.message());
                        getViewState().hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }


    /**
     * 修改密码接口
     */
    private void changePassWord(HashMap<String, Object> headerParams, String userId, String oldPassWord, String newPassWord) {
        // Hashes both old and new passwords with StringUtils.MD5 and sends them with the user id.
        // This version goes through NetworkClient rather than NetworkClientNew.
        getViewState().showLoading();
        ChangePWRequest changePWBean = new ChangePWRequest(userId, StringUtils.MD5(oldPassWord), StringUtils.MD5(newPassWord), APP_AUTH_KEY);
        NetworkClient.getInstance().getService(APIService.class).changePassWord(headerParams, changePWBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                getViewState().hideLoading();
                try {
                    if (response.isSuccessful() && response.body().isResult()) {
                        getViewState().shutDown();//关闭
                    } else if (response.body().code.equals("122")) {
                        Account.setLogin(false);
                        getViewState().showMsg(response.body().message);
                        getViewState().shutDown();//关闭
                    } else {
                        getViewState().showMsg(response.body().message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 修改密码接口
     * ver1_2
     */
    private void changePassWordVer1_2(HashMap<String, Object> headerParams, String userId, String oldPassWord, String newPassWord) {
        // Ver1_2 adds the timestamp and uses NetworkClientNew. headerParams carries the login
        // token that verifyInfo put in.
        getViewState().showLoading();
        long timeTemp = System.currentTimeMillis();
        ChangePWRequestEncrypt changePWBean = new ChangePWRequestEncrypt(userId, StringUtils.MD5(oldPassWord), StringUtils.MD5(newPassWord), APP_AUTH_KEY, String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).changePassWordVer1_2(headerParams, changePWBean).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                getViewState().hideLoading();
                try {
                    if (response.isSuccessful() && response.body().isResult()) {
                        // Device details are posted before the screen closes. That request runs on
                        // its own and its result is not awaited.
                        updateDeviceFamilyRegisterId();
                        getViewState().shutDown();//关闭
                    } else if (response.body() != null && "122".equals(response.body().code)) {
                        Account.setLogin(false);
                        getViewState().showMsg(response.body().message);
                        getViewState().shutDown();//关闭
                    } else {
                        getViewState().showMsg(response.body() != null ? response.body().message : response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().hideLoading();
                getViewState().showMsg(t.getMessage());
            }
        });
    }

    /**
     * 登陆接口
     * ver1_2
     * 需要解密传送回来的数据
     */
    private void loginVer1_2(Map<String, Object> headerParams, String userName, String passWord, String captcha) {
        // Background login queued after registration. It never touches the view, so the user sees
        // its outcome only through the stored data.
        long timeTemp = System.currentTimeMillis();
        LoginRequestEncrypt loginBean = new LoginRequestEncrypt(userName, "1", StringUtils.MD5(passWord), captcha, APP_AUTH_VALUE, APP_AUTH_KEY,String.valueOf(timeTemp));
        NetworkClientNew.getInstance().getService(APIService.class).loginVer1_2(headerParams, loginBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    JSONObject temp = new JSONObject(str);
                    String code  = temp.getString("code");
                    String message  = temp.getString("message");
                    // On code "0", the decrypted LoginBean fills Account, and login_token and
                    // third_user_id are saved in SpUtil under IMToken and IMUserId. Other codes
                    // write nothing, and exceptions are only printed.
                    if (code.equals("0")) {
                        /*2. 解密"data"字符串*/
                        String DESStr = DESUtils.decrypt(temp.getString("data"));
                        /*3. Gson json数据转换*/
                        LoginResponse.LoginBean data  = GsonUtils.getSingleBean(DESStr, LoginResponse.LoginBean.class);
                        String ID = data.userId;
                        String nickName = data.userName;
                        String phone = data.mobile;
                        Account.setUserId(ID);
                        Account.setLoginToken(data.token);
                        Account.setLogin(true);
                        Account.setUserMobileNum(phone);
                        Account.setUser(ID, data.mobile, data.userName, data.nickName, data.headPic);//存储数据
                        //存储IM相关的
                        String IMToken = data.login_token;
                        String IMUserId = data.third_user_id;
                        SpUtil.writeString("IMToken", IMToken);//保存IM login_token
                        SpUtil.writeString("IMUserId", IMUserId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only logged; regVer1_2 has already called navigateToLogin by this point.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d("TestRegistwer","loginVer1_2 onFailure: "+t.getMessage());
            }
        });

    }



    /**
     * 登陆接口
     */
    private void login(Map<String, Object> headerParams, String userName, String passWord, String captcha) {
        // Unencrypted counterpart of loginVer1_2, used by reg. It makes the same Account and
        // SpUtil writes, reading them from a typed LoginResponse instead of a decrypted string.
        LoginRequest loginBean = new LoginRequest(userName, "1", StringUtils.MD5(passWord), captcha, APP_AUTH_VALUE, APP_AUTH_KEY);
        NetworkClientNew.getInstance().getService(APIService.class).login(headerParams, loginBean)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        try {
                            // Requires a 2xx status and isResult(). Any other reply leaves Account
                            // and SpUtil as they were.
                            if (response.isSuccessful() && response.body().isResult()) {
                                String ID = response.body().data.userId;
                                String nickName = response.body().data.userName;
                                String phone = response.body().data.mobile;
                                Account.setUserId(ID);
                                Account.setLoginToken(response.body().data.token);
                                Account.setLogin(true);
                                Account.setUserMobileNum(phone);
                                Account.setUser(ID, response.body().data.mobile, response.body().data.userName, response.body().data.nickName, response.body().data.headPic);//存储数据
                                //存储IM相关的
                                String IMToken = response.body().data.login_token;
                                String IMUserId = response.body().data.third_user_id;
                                SpUtil.writeString("IMToken", IMToken);//保存IM login_token
                                SpUtil.writeString("IMUserId", IMUserId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        LogUtils.d("registwer", "onFailure: ");
                    }
                });

    }

    /**
     * Posts this device's details for the logged-in user. Within this class it is called only
     * after a successful Ver1_2 password change.
     */
    public void updateDeviceFamilyRegisterId() {
        final String userId = Account.getUserId();
        // Returns without a request when Account has no user id, so nothing is sent before login.
        if (TextUtils.isEmpty(userId))
            return;// 未登录不提交.
        String brand = "";
        String equipmentType = "Android";
        String registerId = "";
        // brand and registerId are sent empty, equipmentType is fixed to Android, and versionCode
        // 70 is sent as the string "70".
        int versionCode = 70;

        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("brand", brand);
            json.put("registerId", registerId);
            json.put("equipmentType", equipmentType);
            json.put("versionCode", String.valueOf(versionCode));

            // Fields are wrapped under a data key. For user 42 this gives a body like
            // {"data":{"userId":"42","brand":"","registerId":"","equipmentType":"Android","versionCode":"70"}},
            // though key order may differ.
            JSONObject params = new JSONObject();
            params.put("data", json);

            RequestBody bodyContent = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString());
            // Fire and forget: a reply is ignored and a failure is only logged. JSON or
            // request-building errors are caught below and printed.
            NetworkClient.getInstance().getService(APIService.class).updateDeviceFamilyRegisterId(bodyContent).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    LogUtils.d("TAG", "PushLog onFailure->" + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
