/*
 * Connects an education screen to two back ends. getChildContent, getHotRecommend and getAudioInfo
 * each sign a request, send it through Retrofit and pass either the returned list or loadFail to
 * the view state. play and control send device commands through the RalsatiaSDK singleton and show
 * loading. Replies to those commands arrive later on the ralsatiaFactory listener, which
 * attachView registers on RalsatiaCallback and destroyView removes, so replies reach this
 * presenter only between those two calls.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.util.Log;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ChildContentRequest;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ChildContentResponse;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.ControlPlay;
import com.belritia.mqttserve.sdk.bean.PlayAlbum;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads content lists over HTTP and sends play and control commands through the Ralsatia SDK,
 * reporting every outcome to the view state.
 */
public class EducationPresenterEx extends MvpPresenter<EducationViewEx> {

    private static final String CHILDREN_CATEGORY_ID = "6";

    /**
     * Passed as the partner field of each content request, and placed first in the string that is
     * hashed into the signature.
     */
    private static final String PARTNER_ID = "YOUR_PARTNER_ID";

    /**
     * Appended after PARTNER_ID and before the play id in the hashed string; the three request
     * methods hash it but never pass it to the request builder.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Kept in a field so that the same listener instance is registered in attachView and removed
     * in destroyView; both reply handlers below report to the view state.
     */
    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {

        @Override
        public void playAlbum(String reply) {
            super.playAlbum(reply);
            try {
                // Hiding loading before parsing means it is cleared even when the reply is not
                // valid JSON and the exception is only printed below.
                getViewState().hideLoading();
                JSONObject retJson = new JSONObject(reply);
                // optString returns an empty string for a missing key, which does not equal "0",
                // so a reply without error_no takes the failure branch.
                String errCode = retJson.optString("error_no");
                String errmsg = retJson.optString("error_msg");
                getViewState().hideLoading();
                // Example: {"error_no":"0"} calls playSuccess, while
                // {"error_no":"2","error_msg":"offline"} calls playFail and then
                // showMsg("offline").
                if (!errCode.equals("0")) {
                    getViewState().playFail();
                    getViewState().showMsg(errmsg);
                } else {
                    getViewState().playSuccess();
                }
            } catch (
                    JSONException e) {
                // A malformed reply is only printed; apart from the already hidden loading, the
                // view gets no callback.
                e.printStackTrace();
            }
        }

        @Override
        public void controlPlay(String reply) {
            super.controlPlay(reply);
            try {
                getViewState().hideLoading();
                JSONObject retJson = new JSONObject(reply);
                String errCode = retJson.optString("error_no");
                String errmsg = retJson.optString("error_msg");
                getViewState().hideLoading();
                if (!errCode.equals("0")) {
                    getViewState().controlFail();
                    getViewState().showMsg(errmsg);
                }
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void attachView(EducationViewEx view) {
        super.attachView(view);
        // From here on, SDK replies are delivered to ralsatiaFactory; without this call, play and
        // control would show loading that these handlers never get the chance to hide.
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(EducationViewEx view) {
        super.destroyView(view);
        // Removes the same instance registered in attachView, so replies after this point no
        // longer reach this presenter's view state.
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
    }

    /**
     * Sends one item to the device as a single-element play list. mDeviceBean and item must be
     * non-null because their members are read directly.
     */
    public void play(DeviceBean mDeviceBean, ContentsInfo item) {
        PlayAlbum mPlayAlbum = new PlayAlbum();
        mPlayAlbum.userID = Account.getUserId();
        mPlayAlbum.deviceId = mDeviceBean.getDeviceId();
        // The device's own id also serves as the parent device id.
        mPlayAlbum.parentDeviceId = mDeviceBean.getDeviceId();
        mPlayAlbum.deviceTypeId = mDeviceBean.getDeviceTypeId();
        PlayAlbum.Data mData = new PlayAlbum.Data();
        mData.play_url = item.play_url;
        mData.icon = item.icon;
        mData.songName = item.audio_name;
        mData.introduce = item.description;
        List<PlayAlbum.Data> datalist = new ArrayList<>();
        datalist.add(mData);
        mPlayAlbum.data = datalist;
        RalsatiaSDK.getInstance().playAlbum(mPlayAlbum);
        // Loading is shown after the command is sent and is hidden by ralsatiaFactory.playAlbum
        // when the reply arrives.
        getViewState().showLoading();
    }

    /**
     * Sends the control command named by function, unchanged, for the given device; success is
     * silent and only a failed reply reaches the view.
     */
    public void control(DeviceBean mDeviceBean, String function) {
        ControlPlay mControlPlay = new ControlPlay();
        mControlPlay.userID = Account.getUserId();
        mControlPlay.deviceId = mDeviceBean.getDeviceId();
        mControlPlay.parentDeviceId = mDeviceBean.getDeviceId();
        mControlPlay.deviceTypeId = mDeviceBean.getDeviceTypeId();
        mControlPlay.function = function;
        RalsatiaSDK.getInstance().controlPlay(mControlPlay);
        // Hidden again by ralsatiaFactory.controlPlay once the reply comes in.
        getViewState().showLoading();
    }

    /**
     * Requests the category list for playId and shows audioInfo.cats through displayContent;
     * pageNum, pageSize and contenId go into the request unchanged.
     */
    public void getChildContent(String userid, String deviceId, String playId, int pageNum, int pageSize, String contenId) {
        final APIService mService = NetworkClient.getInstance().getService(APIService.class);
        ChildContentRequest RequestData = new ChildContentRequest();
        // Random 32-character hex nonce: a UUID such as 123e4567-e89b-12d3-a456-426614174000
        // becomes 123e4567e89b12d3a456426614174000.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // request signature: SHA-1 over partner id, key and play id
        String sign = StringUtils.getSha1(PARTNER_ID.concat(SIGN_KEY).concat(playId));
        // Because the signature covers only the partner id, key and playId, changing the nonce,
        // paging or contenId leaves it the same.
        RequestData.childRequest(PARTNER_ID, userid, deviceId, playId, nonce, sign, pageNum, pageSize, contenId);
        Call<ChildContentResponse> call = mService.getChildContent(RequestData.toMap());
        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, where the view state is updated.
        call.enqueue(new Callback<ChildContentResponse>() {
            @Override
            public void onResponse(Call<ChildContentResponse> call, Response<ChildContentResponse> response) {
                try {
                    // A successful response whose audioInfo or cats is null falls through both
                    // branches, so the view gets neither content nor loadFail.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().audioInfo != null) {
                            if (response.body().audioInfo.cats != null) {
                                getViewState().displayContent(response.body().audioInfo.cats);
                            }
                        }
                    } else {
                        getViewState().loadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChildContentResponse> call, Throwable t) {
                // Network errors and response conversion failures land here and are reported as
                // loadFail after the message is logged.
                Log.d("getChildContent", "onFailure: " + t.getMessage());
                getViewState().loadFail();
            }
        });
    }

    /**
     * Uses the same signing and request flow as getChildContent, but hotRuest builds the request
     * with the fixed value "hot" as its last argument. The request goes to the getHotRecommend
     * endpoint, and audioInfo.contents is shown through displayHotRecommend.
     */
    public void getHotRecommend(String userid, String deviceId, String playId, int pageNum, int pageSize) {
        final APIService mService = NetworkClient.getInstance().getService(APIService.class);
        ChildContentRequest RequestData = new ChildContentRequest();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String sign = StringUtils.getSha1(PARTNER_ID.concat(SIGN_KEY).concat(playId));
        RequestData.hotRuest(PARTNER_ID, userid, deviceId, playId, nonce, sign, pageNum, pageSize, "hot");
        Call<ChildContentResponse> call = mService.getHotRecommend(RequestData.toMap());
        call.enqueue(new Callback<ChildContentResponse>() {
            @Override
            public void onResponse(Call<ChildContentResponse> call, Response<ChildContentResponse> response) {
                try {
                    // As in getChildContent, a null audioInfo or contents leaves the view without
                    // any callback.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().audioInfo != null) {
                            if (response.body().audioInfo.contents != null) {
                                getViewState().displayHotRecommend(response.body().audioInfo.contents);
                            }
                        }
                    } else {
                        getViewState().loadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChildContentResponse> call, Throwable t) {
                // A transport failure is shown with the same loadFail signal used for an
                // unsuccessful HTTP status.
                Log.d("getHotRecommend", "onFailure: " + t.getMessage());
                getViewState().loadFail();
            }
        });
    }

    /**
     * Fetches the audio entries for contenId. The request is built as in getChildContent, but
     * toAudioMap adds the audio paging and the call goes to the getHotRecommend endpoint.
     */
    public void getAudioInfo(String userid, String deviceId, String playId, int pageNum, int pageSize, String contenId, int audio_pageSize, int audio_pageNum) {
        final APIService mService = NetworkClient.getInstance().getService(APIService.class);
        ChildContentRequest RequestData = new ChildContentRequest();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String sign = StringUtils.getSha1(PARTNER_ID.concat(SIGN_KEY).concat(playId));
        RequestData.childRequest(PARTNER_ID, userid, deviceId, playId, nonce, sign, pageNum, pageSize, contenId);
        // toAudioMap takes the page number first and the page size second, the reverse of this
        // method's parameter order.
        Call<ChildContentResponse> call = mService.getHotRecommend(RequestData.toAudioMap(audio_pageNum, audio_pageSize));
        call.enqueue(new Callback<ChildContentResponse>() {
            @Override
            public void onResponse(Call<ChildContentResponse> call, Response<ChildContentResponse> response) {
                try {
                    // Unlike the other two loaders, this one does not check contents itself, so a
                    // null list can reach displayAudio.
                    if (response.isSuccessful() && response.body() != null && response.body().audioInfo != null) {
                        // A missing body or audioInfo is reported as loadFail below.
                        getViewState().displayAudio(response.body().audioInfo.contents);
                    } else {
                        getViewState().loadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChildContentResponse> call, Throwable t) {
                // Same failure path as the other loaders: log the message, then loadFail.
                Log.d("getAudioInfo", "onFailure: " + t.getMessage());
                getViewState().loadFail();
            }
        });
    }
}
