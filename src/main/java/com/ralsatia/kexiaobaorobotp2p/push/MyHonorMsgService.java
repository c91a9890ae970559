/*
 * Handles callbacks from the Honor push SDK. A new token is stored on the MainApplication
 * singleton and, when non-empty, reported to the backend together with the signed-in user id and a
 * brand label. Received data messages are only logged. The report reads whichever stored token
 * field matches the first RomUtil check that passes, so the registerId sent is not always the
 * token just received.
 */
package com.ralsatia.kexiaobaorobotp2p.push;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHonorMsgService extends HonorMessageService {

    private static final String TAG = "PushLog";

    /**
     * 获取token的回调
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "honor refresh token:" + token);
        // The token is stored before the report so that updateDeviceFamilyRegisterId can read it
        // back from Honor_Push_Token when its honor branch is taken.
        MainApplication.getInstance().Honor_Push_Token = token;
        if (!TextUtils.isEmpty(token)) {
            updateDeviceFamilyRegisterId();
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
        Log.d(TAG, "onMessageReceived msg"+msg);
        // A null message stops here, after the first log line, so getMsgId and getData are only
        // called on a real message.
        if (msg == null) {
            return;
        }
        Log.d(TAG, "onMessageReceived id"+msg.getMsgId());
        Log.d(TAG, "onMessageReceived data"+msg.getData());
    }

    private void updateDeviceFamilyRegisterId() {
        String userId = Account.getUserId();
        // Without a user id nothing is sent, so a token that arrives before an account exists is
        // not reported by this path.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        try {
            // brand starts as Build.BRAND and registerId as the empty string; when no RomUtil
            // check matches, both starting values are sent as they are.
            String brand = Build.BRAND;
            String registerId = "";
            if (RomUtil.isEmui() ||  RomUtil.isHuaWei()) {
                brand = "huawei";
                registerId = MainApplication.getInstance().HuaWei_Push_Token;
            } else if (RomUtil.isMiui()) {
                brand = "xiaomi";
                registerId = MainApplication.getInstance().Mi_Push_Token;
            } else if (RomUtil.isOppo()
                    || RomUtil.isOnePlus()) {
                brand = "oppo";
                registerId = MainApplication.getInstance().Oppo_Push_Token;
            } else if (RomUtil.isVivo()
                    || RomUtil.isIQOOPhone()
            ) {
                brand = "vivo";
                registerId = MainApplication.getInstance().Vivo_Push_Token;
            } else if (RomUtil.isHonor()) {
                brand = "honor";
                registerId = MainApplication.getInstance().Honor_Push_Token;
            }
            // The payload has the shape {"data": {userId, brand, registerId, equipmentType,
            // versionCode}}, with versionCode sent as the fixed string "70".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("brand", brand);
            jsonObject.put("registerId", registerId);
            jsonObject.put("equipmentType", "Android");
            jsonObject.put("versionCode", String.valueOf(70));

            JSONObject obj = new JSONObject();
            obj.put("data" , jsonObject);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString());
            // The call is asynchronous: responses are ignored and failures are only logged, so
            // nothing here repeats a report that did not reach the server.
            NetworkClient.getInstance().getService(APIService.class)
                    .updateDeviceFamilyRegisterId(body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d(TAG, "PushLog onFailure->" + t.getMessage());
                }
            });
        } catch (Exception e) {
            // JSON and request-building errors are caught and printed here, so they do not
            // propagate out of onNewToken.
            e.printStackTrace();
        }
    }
}
