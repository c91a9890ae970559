/*
 * Runs the shared lifecycle of a voice or video call screen. It plays a looping ring sound, shows
 * elapsed call time through a handler that ticks once per second, and hangs up with a reject event
 * if no answer arrives in time. It also fetches an RTC token from the server and uses it to join a
 * channel or renew the current one. Subclasses call checkCall to learn the call direction,
 * startCall to start the timer, sendMqttMsg and removeResp to arm and cancel the timeout, and
 * fetchToken to connect. onDestroy undoes everything that onCreate set up.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.MessageEvent;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.LogUtils;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallActivity extends AppCompatActivity implements IObserver {

    private final static String TAG = "BaseCallActivity";
    /**
     * Message codes handled by CallHandler: a clock tick, a network state code that this class
     * never handles, and the no-answer timeout.
     */
    protected static final int MSG_REGRESH_TIME = 1;
    protected static final int MSG_NETWORK_STATE = 2;
    protected static final int MSG_NO_RESP = 3;
    /**
     * Delay in milliseconds between clock ticks, so startCallTime counts seconds.
     */
    private static final int DURATION_TIME = 1000;
    /**
     * Delay in milliseconds before MSG_NO_RESP fires after sendMqttMsg, which is 30 seconds.
     */
    private static final int MAX_IN_ROOM_TIME = 30000;
    private SoundPool soundPool;
    /**
     * -1 means no sample is loaded, and playSound and pauseSound then do nothing.
     */
    private int soundId = -1;
    /**
     * Stream returned by the last play call; pauseSound pauses this stream only, and it stays 0 if
     * nothing has played.
     */
    private int streamId = 0;

    // Non-zero until joinChannel succeeds; then tokens are renewed instead of joining again
    protected int joined = 1;

    public CallHandler callHandler;
    protected boolean called = false;
    protected String deviceId, nickName;

    protected static final String ACTION = "request";
    protected static final String ACTION_DEVICE_ID = "deviceId";
    protected static final String ACTION_MICK_NAME = "nickName";
    protected static final String ACTION_CALL = "call";
    protected static final String ACTION_CALLED = "called";
    protected boolean playFlag = true;

    // Agora RTC Engine
    protected RtcEngine mRtcEngine;
    protected long uid;
    protected static final int PERMISSION_REQ_ID = 22;

    /**
     * Elapsed call seconds; refreshTime increments it before formatting, so the first value shown
     * is 00:01.
     */
    protected int startCallTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the client manager before anything else, so observer callbacks can arrive
        // as soon as the activity is created.
        registerObserver();
        callHandler = new CallHandler(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build(); // setMaxStreams参数代表允许几个音频文件同时播放
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttrib).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtils.d(TAG, "onLoadComplete->" + sampleId + "/" + status);
            }
        });
        // load returns an id at once, but the sample finishes loading asynchronously, as the
        // listener above reports.
        soundId = soundPool.load(this, R.raw.weixin, 5);
        LogUtils.d(TAG, "onCreate soundId->" + soundId);
        EventBus.getDefault().register(this);
    }

    /**
     * When true, the no-answer timeout returns without rejecting the call or finishing the
     * activity.
     */
    private boolean isUseJoin = false;

    public boolean isUseJoin() {
        return isUseJoin;
    }

    public void setUseJoin(boolean useJoin) {
        isUseJoin = useJoin;
    }

    protected abstract String getCallType();


    /**
     * Does nothing if a tick is already queued; otherwise a second self-rescheduling chain would
     * start and the clock would advance twice per second.
     */
    protected void startCall() {
        if (callHandler == null) return;
        if (callHandler.hasMessages(MSG_REGRESH_TIME)) return;
        callHandler.sendEmptyMessage(MSG_REGRESH_TIME);
    }

    /**
     * Cancels the pending no-answer timeout, for example once the other side responds.
     */
    protected void removeResp() {
        if (callHandler == null) return;
        if (callHandler.hasMessages(MSG_NO_RESP)) {
            callHandler.removeMessages(MSG_NO_RESP);
        }
    }

    /**
     * Returns 1 for an outgoing call, 2 for an incoming one, and 0 for a missing intent, an empty
     * action or an unknown action. deviceId and nickName are read from the intent even when the
     * action turns out to be invalid.
     */
    protected int checkCall() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.d(TAG, "intent is null,: ");
            return 0;
        }
        String action = intent.getStringExtra(ACTION);
        deviceId = intent.getStringExtra(ACTION_DEVICE_ID);
        nickName = intent.getStringExtra(ACTION_MICK_NAME);
        LogUtils.d(TAG, "checkCall deviceId: " + deviceId + ",action: " + action + ",nickName: " + nickName);
        if (TextUtils.isEmpty(action)) {
            LogUtils.d(TAG, "parameter is error: ");
            return 0;
        }
        if (action.equals(ACTION_CALL)) {
            return 1;
        } else if (action.equals(ACTION_CALLED)) {
            return 2;
        } else {
            LogUtils.d(TAG, "no support type: ");
        }
        return 0;
    }

    /**
     * Arms the no-answer timeout. There is no duplicate check, so each call queues another timeout
     * message.
     */
    protected void sendMqttMsg() {
        callHandler.sendEmptyMessageDelayed(MSG_NO_RESP, MAX_IN_ROOM_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSoundPool();
        // The channel is left before the engine is destroyed, and the field is set to null so
        // later leaveChannel calls return early.
        leaveChannel();
        RtcEngine.destroy();
        mRtcEngine = null;
        unRegisterObserver();
        // Removing every message stops the clock chain and any pending timeout, which would
        // otherwise fire after destruction.
        callHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void unRegisterObserver() {
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    private void registerObserver() {
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initUserStateListen();
        }
    }


    protected void leaveChannel() {
        if (mRtcEngine == null) return;
        mRtcEngine.leaveChannel();
    }

    private void refreshTime() {
        startCallTime++;
        String callTime = formateTime(startCallTime);
        refreshCallTime(callTime);
    }

    /**
     * Example: 3725 gives 5 seconds and 62 minutes, which becomes 1 hour and 2 minutes, so the
     * result is "1:02:05". Hours are not padded and are left out below one hour, so 59 gives
     * "00:59".
     */
    private String formateTime(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int hour;
        int second = duration % 60;
        int munite = duration / 60;
        hour = munite / 60;
        munite = munite % 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour);
            sb.append(":");
        }
        if (munite >= 10) {
            sb.append(munite);
            sb.append(":");
        } else {
            sb.append("0");
            sb.append(munite);
            sb.append(":");
        }
        if (second >= 10) {
            sb.append(second);

        } else {
            sb.append("0");
            sb.append(second);
        }

        return sb.toString();
    }


    protected abstract void refreshCallTime(String callTime);


    /**
     * Holds the activity through a weak reference, and each message is dropped once the activity
     * has been collected.
     */
    private class CallHandler extends Handler {
        private WeakReference<BaseCallActivity> weakReference;

        public CallHandler(BaseCallActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            BaseCallActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REGRESH_TIME:
                    activity.refreshTime();
                    // Each tick schedules the next one, so the clock runs until onDestroy clears
                    // the queue.
                    sendEmptyMessageDelayed(MSG_REGRESH_TIME, DURATION_TIME);
                    break;
                case MSG_NO_RESP:
                   // When join mode is set, the timeout is ignored.
                   if(activity.isUseJoin())return;
                    LogUtils.d(TAG, "10s无响应,挂断");
                    // Reports a reject for the current user and device, then closes the screen.
                    RalsatiaSDK.getInstance().callVoiceAndVideoDeviceEvent(Account.getUserId(), Account.getDeviceId(), "call", "call", "reject");
                    activity.finish();
                    break;
            }
        }
    }

    protected void playSound() {
        if (soundId != -1) {
            // A loop value of -1 repeats the ring until pauseSound or releaseSoundPool stops it.
            streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
        }
    }

    protected void pauseSound() {
        if (soundId != -1) {
            soundPool.pause(streamId);
        }
    }

    protected void releaseSoundPool() {
        if (soundPool != null) {
            // Stops any playing stream before unloading and releasing. Setting the field to null
            // makes a second release call a no-op.
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MessageEvent messageEvent) {
        // An event of type 1 marks callState as 2 and closes the call; other event types are
        // ignored. The subscriber already runs on the main thread, so runOnUiThread executes the
        // finish at once.
        if (messageEvent.getType() == 1) {
            callState = 2;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    protected int callState = 0;

    /**
     * Posts uid, channelName and role as JSON and expects a reply with an integer code and a
     * data.token string. While joined is non-zero, the token is saved and used to join.
     * joinChannel returns 0 on success, so later fetches renew the token instead. A failed join
     * leaves a non-zero value, so the next fetch tries to join again.
     */
    protected void fetchToken(final int uid,final  String channelName,final int role) {

        LogUtils.d(TAG, "fetchToken->"+joined);
        LogUtils.d(TAG, "fetchToken->" + uid + "/" + channelName);
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("uid", uid);
            jsonObject.put("channelName", channelName);
            jsonObject.put("role", role);

            LogUtils.d(TAG, "fetchToken data->" + jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            NetworkClient.getInstance().getService(APIService.class).findAgoraToken(body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any exception here, including a missing body or missing fields, is
                        // caught below and only printed, so no join happens.
                        String responseBodyJson = response.body().string();
                        LogUtils.d(TAG, "fetchToken-> response received");
                        JSONObject jsonObject = new JSONObject(responseBodyJson);
                        int code = jsonObject.getInt("code");
                        // A non-zero code is ignored silently, with no join and no renewal.
                        if (code == 0) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String token = jsonObject1.getString("token");
                            LogUtils.d(TAG, "fetchToken-> token received");

                            if (joined != 0) {
                                SpUtil.writeString("agora_token", token);
                                joined = mRtcEngine.joinChannel(token, channelName, "Extra Optional Data", uid);
                            } else {
                                mRtcEngine.renewToken(token);
                            }

                            LogUtils.d(TAG, "fetchToken->" + joined);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable erro) {
                    // A network failure is only logged; nothing retries the request.
                    LogUtils.d(TAG, "fetchToken onFailure->" + erro.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
