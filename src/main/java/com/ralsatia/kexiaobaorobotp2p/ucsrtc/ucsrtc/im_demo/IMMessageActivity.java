package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.im.ChatMessageModel;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.RalsatiaSDKIM;
import com.belritia.mqttserve.request.RequestHelper;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.MessageEvent;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.RecordButton;
import com.yzxIM.data.db.ConversationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * The chat with the robot, opened from the chat tab with the extras "conversation" (a
 * ConversationInfo whose target is the current device) and "isBaby". It shows the conversation's
 * title (the robot's call name, as CommonFragment sets it) and the messages kept for that device
 * (LitePal ChatMessageModel), and sends text, or the voice the record button recorded, over the
 * MQTT IM link (RalsatiaSDKIM, cmd send_mqtt_im). What the robot sends back reaches
 * MainApplication as send_mqtt_im and arrives here as MessageEvent 2 (-1 for an error, 4 when the
 * robot takes voice). The top bar's right text opens the robot's friends.
 */
public class IMMessageActivity extends AppCompatActivity {

    /** The MQTT IM message types: a text, and a voice recording (Base64 of the file) */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_VOICE = 2;

    private String targetId;
    private final List<ChatMessageModel> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView lvMessages;
    private EditText etInput;
    private RecordButton btnVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_message);
        ImmersionTopView topView = findViewById(R.id.im_top_view);
        topView.setTitle(MainApplication.getInstance().callName);
        topView.setBackIconEnable(this);
        topView.setRightText(getString(R.string.im_chat_friends));
        topView.getRightTV().setOnClickListener(v ->
                startActivity(new Intent(this, IMAddFriendListTestActivity.class)));

        ConversationInfo conversation = (ConversationInfo) getIntent().getSerializableExtra("conversation");
        targetId = conversation != null ? conversation.getTargetId() : Account.getDeviceId();

        lvMessages = findViewById(R.id.lv_im_messages);
        etInput = findViewById(R.id.et_im_input);
        Button btnSend = findViewById(R.id.btn_im_send);
        btnVoice = findViewById(R.id.btn_im_voice);
        adapter = new MessageAdapter();
        lvMessages.setAdapter(adapter);

        btnSend.setOnClickListener(v -> {
            String text = etInput.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                Toast.makeText(this, R.string.im_chat_content_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (sendMessage(TYPE_TEXT, text, null)) {
                etInput.setText("");
            }
        });
        btnVoice.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                String content = readBase64(audioPath);
                if (content != null) {
                    sendMessage(TYPE_VOICE, content, audioPath);
                }
            }

            @Override
            public void onCancelled() {
            }
        });
        btnVoice.setVisibility(MainApplication.showVoice ? View.VISIBLE : View.GONE);

        messages.addAll(LitePal.where("targetId = ?", targetId).find(ChatMessageModel.class));
        adapter.notifyDataSetChanged();

        EventBus.getDefault().register(this);
        if (RalsatiaSDK.getInstance().isConnected()) {
            // Asks the robot whether it takes voice; it answers with request_mqtt_im.
            RalsatiaSDK.getInstance().supportSendVoice(Account.getUserId(), targetId, "", "request_mqtt_im", "user_request_im");
        }
        if (!RalsatiaSDKIM.getInstance().isConnected()) {
            MainApplication.getInstance().connectMqtt();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends one message to the robot and keeps it. Without the IM link nothing is sent: the user
     * is told and the link is connected again.
     */
    private boolean sendMessage(int type, String content, String path) {
        if (!RalsatiaSDKIM.getInstance().isConnected()) {
            Toast.makeText(this, R.string.im_chat_send_error, Toast.LENGTH_SHORT).show();
            MainApplication.getInstance().connectMqtt();
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            RequestHelper.userToDevicePublicString(json, Account.getUserId(), targetId, "send_mqtt_im", Account.getUserId());
            json.put("device_id", targetId);
            json.put("type", type);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        RalsatiaSDKIM.getInstance().publish("ralsatia/server/user/1.1/", json.toString());
        keep(new ChatMessageModel(targetId, type, type == TYPE_TEXT ? content : "", path, true));
        return true;
    }

    private void keep(ChatMessageModel model) {
        model.save();
        messages.add(model);
        adapter.notifyDataSetChanged();
        lvMessages.setSelection(messages.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 2) {
            try {
                JSONObject json = new JSONObject(event.message);
                if (!targetId.equals(json.optString("device_id"))) {
                    return;
                }
                int type = json.optInt("type");
                String content = json.optString("content");
                if (type == TYPE_VOICE) {
                    String path = writeVoice(content);
                    if (path != null) {
                        keep(new ChatMessageModel(targetId, type, "", path, false));
                    }
                } else {
                    keep(new ChatMessageModel(targetId, type, content, null, false));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (event.getType() == -1) {
            Toast.makeText(this, R.string.im_chat_send_error, Toast.LENGTH_SHORT).show();
        } else if (event.getType() == 4) {
            btnVoice.setVisibility(MainApplication.showVoice ? View.VISIBLE : View.GONE);
        }
    }

    private static String readBase64(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores a voice message from the robot as a file beside the recordings; null when it is not Base64. */
    private String writeVoice(String content) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "im_" + System.currentTimeMillis() + ".amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(content, Base64.DEFAULT));
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The user's messages on the right, the robot's on the left; a voice message shows as such. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(IMMessageActivity.this).inflate(R.layout.item_im_message, parent, false);
            }
            ChatMessageModel model = messages.get(position);
            TextView tvContent = convertView.findViewById(R.id.tv_im_content);
            tvContent.setText(model.getMsgType() == TYPE_VOICE ? getString(R.string.im_chat_voice) : model.getContent());
            tvContent.setBackgroundResource(model.isSend() ? R.drawable.im_bubble_send : R.drawable.im_bubble_receive);
            ((LinearLayout) convertView).setGravity(model.isSend() ? Gravity.END : Gravity.START);
            return convertView;
        }
    }
}
