/*
 * Shows the call history for the account's current device and lets the user start a video or voice
 * call to it. onCreate binds the views through ButterKnife, sets the title, records today's date
 * string and builds the list adapter, then wires the click handlers and asks for Bluetooth
 * permissions. Each onResume posts the device ID to the record endpoint, and a successful JSON
 * reply replaces the adapter's list. Both call buttons read the static MainApplication.chatFlag to
 * choose which call activity to launch and which extras to pass. Both refuse to start a call when
 * Account has no device ID.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.AudioConverseActivity;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.VideoConverseActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.agora.VideoCallActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.agora.VoiceCallActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.tencent.AudioCallingActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.tencent.VideoCallingActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceVideoActivity1 extends AppCompatActivity {

    private final static String TAG = VoiceVideoActivity1.class.getSimpleName();

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_right)
    AppCompatTextView tvRight;

    @BindView(R.id.tv_video)
    AppCompatTextView tvVideo;
    @BindView(R.id.tv_voice)
    AppCompatTextView tvVoice;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list for commonAdapter. Each successful fetch replaces it with a new list rather
     * than changing it in place, and the adapter is handed that new list through setList.
     */
    private ArrayList<CallRecordModel> callRecordModels;
    private CommonAdapter<CallRecordModel> commonAdapter;
    /**
     * Computed once in initView, so it keeps the date on which the activity was created. Rows
     * whose createTime contains this text show the today label instead of the date.
     */
    private String today = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_video);
        // Binding must run before initView and initEvent, because both use the @BindView fields.
        // initView also creates commonAdapter, which findP2pCallRecord uses from onResume.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        initPermission();
    }

    /**
     * Asks for the Bluetooth runtime permissions only on API levels at or above S. On older
     * devices the list stays empty and no request is made.
     */
    private void initPermission() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, 1001);
        }

    }

    public void initView() {
        tvTitle.setText("视频通话");
        tvRight.setVisibility(View.GONE);
        // The replacement in convert only takes effect when a record's createTime contains this
        // exact yyyy-MM-dd text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = simpleDateFormat.format(new Date());
        initRecyclerView();
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a device ID there is no callee, so a toast is shown and no activity
                // starts.
                if (TextUtils.isEmpty(Account.getDeviceId())) {
                    ToastUtils.showToast(VoiceVideoActivity1.this, "您还未添加过设备");
                    return;
                }
                // chatFlag 2 opens VideoCallActivity with the device ID as the callee. A value of
                // 3 or 4 opens VideoCallingActivity with a room ID from CommonUtil and the user's
                // own ID instead. Any other value falls through to VideoConverseActivity, which
                // gets the device ID as both userId and call_phone.
                if (MainApplication.chatFlag == 2) {
                    Intent videoCallIntent = new Intent(VoiceVideoActivity1.this, VideoCallActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on this branch and on the last one, but not on
                    // the room-based branch.
                    videoCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    videoCallIntent.putExtra("request", "call");
                    videoCallIntent.putExtra("deviceId", Account.getDeviceId());
                    videoCallIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    videoCallIntent.putExtra("called", false);
                    startActivity(videoCallIntent);
                } else if (MainApplication.chatFlag == 3 || MainApplication.chatFlag == 4) {
                    String roomId = CommonUtil.getRoomId();
                    Intent intent = new Intent(VoiceVideoActivity1.this, VideoCallingActivity.class);
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("user_id", Account.getUserId());
                    intent.putExtra("request", "call");
                    intent.putExtra("nickName", MainApplication.getInstance().callName);
                    intent.putExtra("called", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VoiceVideoActivity1.this, VideoConverseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //呼叫昵称
                    intent.putExtra("nickName", MainApplication.getInstance().callName);
                    intent.putExtra("userId", Account.getDeviceId());
                    intent.putExtra("call_phone", Account.getDeviceId());
                    startActivity(intent);
                }
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Account.getDeviceId())) {
                    ToastUtils.showToast(VoiceVideoActivity1.this, "您还未添加过设备");
                    return;
                }
                // Mirrors the video handler, using the voice activity of each branch. The fallback
                // branch also passes call_type 1, the same value that convert maps to the voice
                // icon.
                if (MainApplication.chatFlag == 2) {
                    Intent voiceCallIntent = new Intent(VoiceVideoActivity1.this, VoiceCallActivity.class);
                    voiceCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    voiceCallIntent.putExtra("request", "call");
                    voiceCallIntent.putExtra("deviceId", Account.getDeviceId());
                    voiceCallIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    voiceCallIntent.putExtra("called", false);
                    startActivity(voiceCallIntent);
                } else if (MainApplication.chatFlag == 3 || MainApplication.chatFlag == 4) {
                    String roomId = CommonUtil.getRoomId();
                    Intent intent = new Intent(VoiceVideoActivity1.this, AudioCallingActivity.class);
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("user_id", Account.getUserId());
                    intent.putExtra("request", "call");
                    intent.putExtra("nickName", MainApplication.getInstance().callName);
                    intent.putExtra("called", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VoiceVideoActivity1.this, AudioConverseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //呼叫昵称
                    intent.putExtra("nickName", MainApplication.getInstance().callName);
                    intent.putExtra("userId", Account.getDeviceId());
                    intent.putExtra("call_phone", Account.getDeviceId());
                    intent.putExtra("call_type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a call screen reloads the history from the
        // server.
        findP2pCallRecord();
    }

    public void initData() {

    }

    private void initRecyclerView() {
        callRecordModels = new ArrayList<>();
        // convert fills one item_call_record_rl row from a record.
        commonAdapter = new CommonAdapter<CallRecordModel>(this, callRecordModels, R.layout.item_call_record_rl) {
            @Override
            public void convert(CommonViewHolder holder, CallRecordModel item) {
                AppCompatImageView ivIcon = (AppCompatImageView) holder.getView(R.id.iv_icon);
                AppCompatTextView tvDate = (AppCompatTextView) holder.getView(R.id.tv_date);
                AppCompatTextView tvState = (AppCompatTextView) holder.getView(R.id.tv_state);
                String createTime = item.getCreateTime();
                // Only the date part of a createTime that contains today's yyyy-MM-dd text is
                // swapped for the today label. Any time text after the date is kept as it is.
                if (createTime.contains(today)) {
                    createTime = createTime.replace(today, "今天");
                }
                tvDate.setText(createTime);
                // p2pState 1 and 2 each have their own label. Every other value, 0 included, gets
                // the third label.
                tvState.setText(item.getP2pState() == 1 ? "接听" : (item.getP2pState() == 2 ? "拒接" : "未接"));
                // callType 1 shows the voice icon, and any other value shows the video icon.
                ivIcon.setImageResource(item.getCallType() == 1 ? R.drawable.icon_voicecall01 : R.drawable.icon_videocall01);
                // Only p2pState 0 draws both texts in the highlight colour. A state outside 0, 1
                // and 2, for example 3, gets the third label but the normal colours.
                tvDate.setTextColor(ContextCompat.getColor(VoiceVideoActivity1.this, item.getP2pState() == 0 ? R.color.cFF6F6F : R.color.c252525));
                tvState.setTextColor(ContextCompat.getColor(VoiceVideoActivity1.this, item.getP2pState() == 0 ? R.color.cFF6F6F : R.color.c8E8E8E));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commonAdapter);
        // Draws a vertical-list divider between rows, using the custom shape drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.custom_divider_shape);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }


    private void findP2pCallRecord() {
        String deviceId = Account.getDeviceId();
        // With no device ID the request is skipped, and the list keeps whatever it showed before.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            // mobile is always sent as an empty string, so only deviceId selects the records.
            jsonObject.put("mobile", "");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            // The request is asynchronous. The list changes only when onResponse parses a reply.
            NetworkClient.getInstance().getService(APIService.class).findP2pCallRecord(requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any failure while reading or parsing is caught below and leaves the
                        // current list in place. This includes an unsuccessful HTTP response, for
                        // which Retrofit's body() is null.
                        String msg = response.body().string();
                        JSONObject responseObj = new JSONObject(msg);
                        // Only code 0 replaces the list. Any other code is ignored without a
                        // message.
                        if (responseObj.getInt("code") == 0) {
                            // data must be a JSON array string of CallRecordModel objects. Gson
                            // returns null when that string is empty, so the fallback to an empty
                            // list keeps setList from receiving null.
                            callRecordModels = new Gson().fromJson(responseObj.getString("data"), new TypeToken<List<CallRecordModel>>() {
                            }.getType());
                            if (callRecordModels == null) {
                                callRecordModels = new ArrayList<>();
                            }
                            commonAdapter.setList(callRecordModels);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only logged, and the list is not cleared.
                    LogUtils.d(TAG, "fetchToken onFailure->" + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building the request JSON.
            e.printStackTrace();
        }
    }
}
