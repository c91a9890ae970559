/*
 * Checks and sends a feedback text together with a phone number and app version. sendContent runs
 * three checks in order: non-empty content, a phone number accepted by StringUtils.isValidMobile,
 * and a connected network. Each failing check posts its own message to the view and stops, so only
 * the first problem is reported. When all pass, updataFeedContentVer1_2 sends the request
 * asynchronously through Retrofit, and its callback shows the server message and, on success,
 * tells the view to navigate home. All view calls go through getViewState(), so results that
 * arrive while the screen is detached are replayed later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import android.content.Context;
import android.util.Log;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedPresener extends BasePresenter<FeedBackView> {
    protected void sendContent(Context context,String content,String phone,String versionCode){

        Log.d("sendContent", "sendContent: " + versionCode);
        // Content is checked before phone and network, so an empty form with no connection reports
        // only the missing content.
        if( !verifyContent(content) ){
            return ;
        }
        if(!verifyPhone(phone)){
            return ;
        }
        if(!netWorkState()){
            return ;
        }
        updataFeedContentVer1_2(context, content, phone, versionCode);
    }

    private boolean netWorkState() {
        // Reads connectivity through the application context rather than the context passed to
        // sendContent.
        Context context = MainApplication.getInstance().getApplicationContext();
        if(NetworkUtil.isNetworkConnected(context)){
            return true;
        }else{
            getViewState().showMsg( UIUtils.getString(R.string.msg_family_network_unavailable));
            return false;
        }
    }


    private boolean verifyPhone(String phone){

        if(StringUtils.isValidMobile(phone)){
            return true;
        }else{
            getViewState().showMsg( UIUtils.getString( R.string.msg_family_phone_exception) );
            return false;
        }
    }

    private boolean verifyContent(String content) {
        // Only null or zero length is rejected; a whitespace-only string such as "   " has length
        // 3 and passes.
        if (content != null && content.length() > 0) {
            return true;
        }else{
            getViewState().showMsg(UIUtils.getString(R.string.msg_family_feedback_content));
            return false;
        }
    }
    /**
     * Sends a FeedBackRequest through NetworkClient, with the user id and name read from Account
     * at call time; on success it shows the server message and navigates home.
     */
    private void updataFeedContent(Context context,String content,String userPhone, String appVersion){
        HashMap<String,Object> map = APIUtils.toMap(context);
        FeedBackRequest feedBackRequest = new FeedBackRequest(
                Account.getUserId(),
                Account.getUser().getUserName(),
                content,
                userPhone,
                appVersion,
                "BUSINESS_NO_PLACEHOLDER"
        );
        NetworkClient.getInstance().getService(APIService.class).feedBack(map,feedBackRequest).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    if(response.isSuccessful() && response.body().isResult()){

                        getViewState().showMsg( response.body().message);
                        getViewState().navigateToHome();
                    }else{
                        getViewState().showMsg( response.body().message );
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().showMsg( "feedback fail");
            }
        });
    }

    private void updataFeedContentVer1_2(Context context,String content,String userPhone, String appVersion){
        HashMap<String,Object> map = APIUtils.toMap(context);
       // The current time in milliseconds is sent as a decimal string, the one field
       // FeedBackRequestEncrypt carries beyond the plain request.
       long  time = System.currentTimeMillis();
        FeedBackRequestEncrypt feedBackRequestEncrypt = new FeedBackRequestEncrypt(
             Account.getUserId(),
                Account.getUser().getUserName(),
                content,
                userPhone,
                appVersion,
                "BUSINESS_NO_PLACEHOLDER",
                String.valueOf(time));
        // Uses NetworkClientNew and the feedBackVer1_2 endpoint; enqueue returns immediately and
        // the callback runs later, so sendContent finishes before any result arrives.
        NetworkClientNew.getInstance().getService(APIService.class)
                .feedBackVer1_2(map,feedBackRequestEncrypt).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    if (response.isSuccessful() && response.body().isResult()) {

                        getViewState().showMsg(response.body().message);
                        getViewState().navigateToHome();
                    } else {
                        // A failed response without a body falls back to the fixed text "feedback
                        // fail", the same text onFailure shows when the call itself fails.
                        getViewState().showMsg(response.body() != null ? response.body().message : "feedback fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                getViewState().showMsg("feedback fail");
            }
        });}
}
