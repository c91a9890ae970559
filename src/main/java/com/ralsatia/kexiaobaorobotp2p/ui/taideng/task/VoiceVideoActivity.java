/*
 * Shows a call screen for the user's bound device: two buttons start an outgoing video or voice
 * call, and a list shows past call records fetched from the server. onCreate binds the views and
 * builds the list adapter. onResume then asks the server for the records each time the screen
 * comes to the front and replaces the adapter's list on success. Which call screens open depends
 * on MainApplication.chatFlag, and each call or fetch proceeds only when Account holds a device
 * id.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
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
import retrofit2.Response;

public class VoiceVideoActivity extends AppCompatActivity {
    private static final String TAG = "VoiceVideoActivity";

    /**
     * Package-private so VoiceVideoActivity_ViewBinding, in the same package, can assign them
     * during ButterKnife.bind; they are null until then.
     */
    AppCompatImageView ivBack;
    AppCompatTextView tvTitle;
    AppCompatTextView tvVideo;
    AppCompatTextView tvVoice;
    AppCompatTextView tvRight;
    RecyclerView recyclerView;

    /**
     * Backing list of the adapter; each successful fetch replaces it whole instead of changing it
     * in place.
     */
    private ArrayList<CallRecordModel> callRecordModels;
    private CommonAdapter<CallRecordModel> commonAdapter;

    /**
     * Current date in yyyy-MM-dd form, set once in initView; the adapter uses it to swap that text
     * for 今天 (today).
     */
    private String today = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_video);
        // Binding must come before initView and initEvent, because both dereference the view
        // fields.
        ButterKnife.bind(this);
        // initView builds commonAdapter, which the fetch started from onResume uses later;
        // onResume always follows onCreate, so the adapter exists by then.
        initView();
        initData();
        initEvent();
        initPermission();
    }

    public void initView() {
        tvTitle.setText("视频通话");
        tvRight.setVisibility(View.GONE);

        // Only records whose createTime contains this exact yyyy-MM-dd text get the today label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = dateFormat.format(new Date());

        initRecyclerView();
    }

    private void initPermission() {

    }

    public void initData() {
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
            public void onClick(View view) {
                // With no device id, the tap only shows a toast saying no device has been added
                // yet, and no call screen opens.
                if (TextUtils.isEmpty(Account.getDeviceId())) {
                    ToastUtils.showToast(VoiceVideoActivity.this, "您还未添加过设备");
                    return;
                }
                // chatFlag 2 opens the agora-package video screen, and 3 or 4 opens the
                // tencent-package one. Any other value makes the tap do nothing after the device
                // check.
                if (MainApplication.chatFlag == 2) {
                    //声网视频
                    Intent callIntent = new Intent(VoiceVideoActivity.this, com.ralsatia.kexiaobaorobotp2p.ui.agora.VideoCallActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set only on this branch; the tencent branch starts
                    // its screen without it.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("request", "call");
                    callIntent.putExtra("deviceId", Account.getDeviceId());
                    callIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    callIntent.putExtra("called", false);
                    startActivity(callIntent);
                } else if (MainApplication.chatFlag == 3 || MainApplication.chatFlag == 4) {
                    //腾讯视频
                    String roomID = CommonUtil.getRoomId();
                    // A room id from CommonUtil.getRoomId is fetched on each tap and sent as
                    // room_id together with the account's user id, which the agora branch does not
                    // send.
                    Intent callIntent = new Intent(VoiceVideoActivity.this, VideoCallingActivity.class);
                    callIntent.putExtra("room_id", roomID);
                    callIntent.putExtra("user_id", Account.getUserId());
                    callIntent.putExtra("request", "call");
                    callIntent.putExtra("deviceId", Account.getDeviceId());
                    callIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    callIntent.putExtra("called", false);
                    startActivity(callIntent);
                }
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Account.getDeviceId())) {
                    ToastUtils.showToast(VoiceVideoActivity.this, "您还未添加过设备");
                    return;
                }
                // Same dispatch as the video button: 2 goes to the agora-package
                // VoiceCallActivity, 3 or 4 goes to AudioCallingActivity with a fresh room id, and
                // other values do nothing.
                if (MainApplication.chatFlag == 2) {
                    //声网语音
                    Intent callIntent = new Intent(VoiceVideoActivity.this, VoiceCallActivity.class);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("request", "call");
                    callIntent.putExtra("deviceId", Account.getDeviceId());
                    callIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    callIntent.putExtra("called", false);
                    startActivity(callIntent);
                } else if (MainApplication.chatFlag == 3 || MainApplication.chatFlag == 4) {
                    //腾讯语音
                    String roomID = CommonUtil.getRoomId();
                    Intent callIntent = new Intent(VoiceVideoActivity.this, AudioCallingActivity.class);
                    callIntent.putExtra("room_id", roomID);
                    callIntent.putExtra("user_id", Account.getUserId());
                    callIntent.putExtra("request", "call");
                    callIntent.putExtra("deviceId", Account.getDeviceId());
                    callIntent.putExtra("nickName", MainApplication.getInstance().callName);
                    callIntent.putExtra("called", false);
                    startActivity(callIntent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate refreshes the record list whenever the screen
        // returns to the front, for example after a call started from it ends.
        super.onResume();
        //查询通话记录
        findP2pCallRecord();
    }


    private void initRecyclerView() {
        callRecordModels = new ArrayList<>();
        // Each row binds one CallRecordModel: createTime with today's date swapped for 今天,
        // p2pState as text and colour, and callType as an icon.
        commonAdapter = new CommonAdapter<CallRecordModel>(this, callRecordModels, R.layout.item_call_record_rl) {
            @Override
            public void convert(CommonViewHolder holder, CallRecordModel callRecordModel) {
                AppCompatImageView ivIcon = (AppCompatImageView) holder.getView(R.id.iv_icon);
                AppCompatTextView tvDate = (AppCompatTextView) holder.getView(R.id.tv_date);
                AppCompatTextView tvState = (AppCompatTextView) holder.getView(R.id.tv_state);

                String str = callRecordModel.getCreateTime();
                // Example: if today is T and createTime is "T 10:30", the row shows "今天 10:30";
                // other dates pass through unchanged.
                if (str.contains(today)) {
                    str = str.replace(today, "今天");
                }
                tvDate.setText(str);
                // p2pState 1 shows 接听 (answered), 2 shows 拒接 (rejected), and any other value,
                // including 0, shows 未接 (missed).
                String state = callRecordModel.getP2pState() == 1 ? "接听" : callRecordModel.getP2pState() == 2 ? "拒接" : "未接";
                tvState.setText(state);
                // callType 1 picks the voice icon; every other value picks the video icon.
                int icon = callRecordModel.getCallType() == 1 ? R.drawable.icon_voicecall01 : R.drawable.icon_videocall01;
                ivIcon.setImageResource(icon);

                // Colours depend only on whether p2pState is 0. For 0, both date and state use
                // cFF6F6F; for any other value, the date uses c252525 and the state c8E8E8E. A
                // value such as 3 therefore shows 未接 with the non-zero colours.
                int colorstr = callRecordModel.getP2pState() == 0 ? R.color.cFF6F6F : R.color.c252525;
                tvDate.setTextColor(ContextCompat.getColor(VoiceVideoActivity.this, colorstr));

                colorstr = callRecordModel.getP2pState() != 0 ? R.color.c8E8E8E : R.color.cFF6F6F;
                tvState.setTextColor(ContextCompat.getColor(VoiceVideoActivity.this, colorstr));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commonAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider_shape);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void findP2pCallRecord() {
        String deviceId = Account.getDeviceId();
        // Without a bound device there is nothing to query, so the list keeps whatever it last
        // showed, which is empty on first load.
        if (TextUtils.isEmpty(deviceId)) return;
        try {
            JSONObject paramJson = new JSONObject();
            //设备号
            paramJson.put("deviceId", deviceId);
            // The request body is JSON holding deviceId and an empty mobile string, sent as
            // application/json in UTF-8.
            paramJson.put("mobile", "");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramJson.toString());

            APIService loginService = NetworkClient.getInstance().getService(APIService.class);
            // enqueue runs the request asynchronously, so onResume returns at once and the list
            // updates when a callback fires.
            loginService.findP2pCallRecord(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body on an HTTP error status; that throws here and
                        // lands in the catch, which shows the generic failure toast.
                        String output = response.body().string();
                        JSONObject outputJson = new JSONObject(output);
                        int code = outputJson.getInt("code");
                        String msg = outputJson.getString("msg");
                        // Only code 0 counts as success; any other code shows the server's msg as
                        // a toast and leaves the list unchanged.
                        if (code == 0) {
                            //查询成功
                            callRecordModels = (ArrayList<CallRecordModel>) new Gson().fromJson(outputJson.getString("data"), new TypeToken<List<CallRecordModel>>() {
                            }.getType());
                            // A JSON null in data makes Gson return null, so an empty list is
                            // substituted and the adapter never receives null.
                            if (callRecordModels == null)
                                callRecordModels = new ArrayList<>();
                            // callRecordModels is reassigned as well, so the field and the adapter
                            // hold the same list.
                            commonAdapter.setList(callRecordModels);
                        } else {
                            //查询失败
                            ToastUtils.showToast(VoiceVideoActivity.this, msg);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Malformed JSON, a missing code, msg or data key, and a null body all end
                        // here with the same toast.
                        ToastUtils.showToast(VoiceVideoActivity.this, "查询通话记录失败");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network-level failures are logged under the fetchToken label and reported
                    // with the same toast as parse errors.
                    LogUtils.d(TAG, "fetchToken onFailure->" + t.getMessage());
                    ToastUtils.showToast(VoiceVideoActivity.this, "查询通话记录失败");
                }
            });
        } catch (Exception e) {
            // An exception raised while building the request is only printed, and no request is
            // sent.
            e.printStackTrace();
        }
    }
}
