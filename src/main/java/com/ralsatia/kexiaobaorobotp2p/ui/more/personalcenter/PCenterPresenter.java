/*
 * Drives a user-account screen: it shows the stored user's details, updates the name or nickname
 * on the server, and logs the user out. upLoadingName and upLoadingNick check their input and pass
 * it to upLoadingUserInfo. That method wraps an asynchronous Retrofit call in showLoading and
 * stopLoading and, on success, copies the changed field into Account and the view. logout posts a
 * logout request and, on an HTTP success, clears the local account and device state and
 * disconnects RalsatiaSDK. updateDeviceFamilyRegisterId is called first, while Account still holds
 * the user it reads.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import android.text.TextUtils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.request.LogoutRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.UserUpdataRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.model.table.User;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PCenterPresenter extends BasePresenter<PCenterView> {

    /**
     * Holds the last value passed to isCancelled.
     */
    private boolean isCancel = false;

    void upLoadingHeadPic(String filePath, String baseUrl) {
    }

    private void uploadingHeadPic(String filePath, String url, String baseUrl) {
    }

    void upLoadingNick(String filePath) {
        // The argument is sent as the nickname, the second field of upLoadingUserInfo, with name,
        // picture and URL left empty, so only the nickname branch runs on success.
        if (filePath != null && filePath.length() > 0) {
            upLoadingUserInfo("", filePath, "", "");
        } else {
            getViewState().showMsg(R.string.fill_nick);
        }
    }

    void upLoadingName(String filePath) {
        // Here the argument fills the first field, the user name; null or empty shows the fill-in
        // prompt instead of calling the server.
        if (filePath != null && filePath.length() > 0) {
            upLoadingUserInfo(filePath, "", "", "");
        } else {
            getViewState().showMsg(R.string.fill_in_the_name);
        }
    }

    void getUserInfo() {
        User user = Account.getUser();
        if (user != null) {
            // Concatenating with "" turns a null field into the text "null", so a user with no
            // mobile number shows "null" rather than failing; nothing is shown when no user is
            // stored.
            getViewState().showPhoneNum(user.getMobile() + "");
            getViewState().showName(user.getUserName() + "");
            getViewState().showNickName(user.getNickName() + "");
            getViewState().refreshHeadPic(user.getHeadPic() + "");
        }
    }

    void isCancelled(boolean cancel) {
        isCancel = cancel;
    }

    private void upLoadingUserInfo(String userName, String nickName, String headPic, String accessUrl) {
        // Both callbacks call stopLoading first, so the indicator is cleared whether the call
        // succeeds or fails.
        getViewState().showLoading();
        UserUpdataRequest updataRequest = new UserUpdataRequest(
                Account.getUserId(),
                userName,
                nickName,
                headPic,
                "BUSINESS_NO_PLACEHOLDER"
        );
        Map<String, Object> header = new HashMap<>();
        // The login token travels in the map passed as the first argument of userUpdata.
        header.put("token", Account.getLoginToken());
        NetworkClient.getInstance().getService(APIService.class).userUpdata(header,updataRequest).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                getViewState().stopLoading();
                try{
                    if(response.isSuccessful()){
                        if(response.body().isResult()){
                            // Each non-empty field is saved and shown on its own; for example
                            // upLoadingNick("Bob") leaves userName empty, so only the nickname
                            // branch saves "Bob", shows it and finishes the screen.
                            if(!Check.isEmpty(userName)){
                                Account.setUserName(userName);
                                getViewState().showName(userName);
                                getViewState().finishSelf();
                            }
                            if(!Check.isEmpty(nickName)){
                                Account.setUserNick(nickName);
                                getViewState().showNickName(nickName);
                                getViewState().finishSelf();
                            }
                            if(!Check.isEmpty(headPic)){
                                LogUtils.d("updataHeadPic","accessUrl: " +accessUrl );
                                // The stored picture is accessUrl and headPic joined directly,
                                // e.g. "base/" plus "a.png" gives "base/a.png"; no separator is
                                // added.
                                Account.setUserHeadPic(accessUrl + headPic);
                                getViewState().refreshHeadPic(accessUrl+headPic);
                            }

                        }else{
                            // A false result with code "122" marks the account logged out, blanks
                            // the user id and calls tokenInvalid; any other code only shows the
                            // server's message.
                            if(response.body().code.equals("122")){

                                Account.setLogin(false);
                                Account.setUserId("");
                                getViewState().tokenInvalid();
                            }else{
                                getViewState().showMsg(response.body().message);
                            }

                        }

                    }else{
                        getViewState().showMsg(response.message());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {

                // A transport failure only clears the loading indicator; no message is shown.
                getViewState().stopLoading();
            }
        });
    }

    void logout(Map<String, Object> param){

        getViewState().showLoading();
        LogoutRequest logoutRequest = new LogoutRequest(
                Account.getLoginToken(),
                Account.getUserId(),
                "BUSINESS_NO_PLACEHOLDER"
        );

        NetworkClient.getInstance().getService(APIService.class).exitLogin(param,logoutRequest).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                getViewState().stopLoading();
                try{
                    if(response.isSuccessful()){
                            // Runs on any HTTP success, whatever the body's result flag says; it
                            // and the device deletion below read Account.getUserId() before
                            // deleteUser removes the stored user.
                            updateDeviceFamilyRegisterId();
                            DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                            if (null != deviceBean) {
                                DeviceRepository.deleteSingleModle(Account.getUserId(), deviceBean.getDeviceId(), "user_device");
                            }
                            Account.setLogin(false);
                            Account.setDeviceId("");
                            Account.deleteUser(Account.getUser());
                            MainApplication.getInstance().setmDeviceBean(null);
                            // Clears the shared device list in place, so any code holding that
                            // same list object sees it empty.
                            MainApplication.getInstance().getmDeviceBeanList().clear();
                            RalsatiaSDK.getInstance().disConnect();

                        getViewState().finishSelfLogout();
                    }else{
                        // Default failure text, kept when the body is null or has no message,
                        // because the inner catch swallows the failed body access.
                        String msg="退出失败";
                        try{
                            msg = response.body().message!=null?response.body().message:msg;
                        }catch (Exception e){

                            e.printStackTrace();
                        }
                        getViewState().showMsg(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                LogUtils.d("TestRegistwer", "exitLogin onFailure: "+ t.getMessage());
                getViewState().stopLoading();
            }
        });
    }

    public void updateDeviceFamilyRegisterId(){
        String userId = Account.getUserId();
        // Without a user id there is nothing to send, so no request is made.
        if (TextUtils.isEmpty(userId)) return;

        try {
            JSONObject data = new JSONObject();
            // Builds {"data": {...}} with empty brand and registerId, equipmentType "Android" and
            // the fixed versionCode "70".
            data.put("userId", userId); //用户userId
            data.put("brand", "");  //品牌
            data.put("registerId", "");
            data.put("equipmentType", "Android");   //App运行设备类型
            data.put("versionCode", String.valueOf(70));   //App版本号

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            // Fire-and-forget: logout does not wait for this call, the success callback ignores
            // the response, and a failure is only logged.
            NetworkClient.getInstance().getService(APIService.class).updateDeviceFamilyRegisterId(body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d("TAG", "PushLog onFailure->" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
