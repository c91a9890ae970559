/*
 * Shows the system message list. onCreate binds the views, starts a POST request for the list, and
 * attaches an adapter over mSysMessages. The response callback parses the JSON reply and passes
 * the finished list to mHandler, which runs on the main looper, swaps it into mSysMessages and
 * notifies the adapter. Tapping a row opens MessageShowActivity with the message's name, time and
 * text as extras. A failed request, or a reply whose message is not "成功", changes nothing on
 * screen. So does a reply lacking data or sysMsgList.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.OkhttpUtils;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends AppCompatActivity {
    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.message_list_rec)
    RecyclerView list_recycler;

    /**
     * The only message code mHandler acts on. Any other code falls to default and is ignored.
     */
    private static final int REFRESH_LIST_VIEW = 1;

    MessageAdapter adapter;
    /**
     * Created once and never replaced. The adapter holds this same list object, so refreshes must
     * change its contents in place, as handleMessage does.
     */
    private List<SysMessage> mSysMessages = new ArrayList<>();

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
     * sendMessage.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()){
    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case REFRESH_LIST_VIEW:
                // This only runs after onCreate returns, since both run on the main thread, so
                // adapter is set by then. The reply's rows replace the shown ones here, on the UI
                // thread.
                mSysMessages.clear();
                // The cast relies on each REFRESH_LIST_VIEW message carrying a List<SysMessage> as
                // obj, as the one built in getMessageList does.
                mSysMessages.addAll((List<SysMessage>) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
};

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示内容
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        top_view.setTitle("消息中心");
        top_view.setBackIconEnable(this);

        // Only starts the request and returns. The rows arrive later through mHandler.
        getMessageList();



        adapter = new MessageAdapter(mSysMessages, new OnItemClickCallback<SysMessage>() {
            @Override
            public void onClick(View v, SysMessage message) {
                // 消息的点击事件
                Toast.makeText(MessageListActivity.this,"点击了"+message.getMsgName()+"--"+message.getCreateTime(),Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MessageListActivity.this, MessageShowActivity.class);
                // The three extra keys must match the ones MessageShowActivity reads, or the
                // detail screen keeps its layout text.
                intent.putExtra("MESSAGE_TITLE",message.getMsgName());
                intent.putExtra("MESSAGE_TIME",message.getCreateTime());
                intent.putExtra("MESSAGE_CONTENT",message.getMsgTxt());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View v, SysMessage message) {
            // 消息的长按点击事件
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list_recycler.setLayoutManager(layoutManager);
        list_recycler.setAdapter(adapter);
    }

    /**
     * Hands the parsed list over through mHandler rather than touching the adapter here, so the
     * list only changes on the main looper whichever thread runs this callback.
     */
    private void getMessageList()
    {
        OkhttpUtils.postMessageRequest(GetMessageListRequest.message_url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged and no message is sent. The list keeps its
                // previous rows, which are none on first load.
                Log.d("Test", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body at once. A reply that is not a JSON object
                    // throws JSONException and goes to the catch below.
                    JSONObject json = new JSONObject(response.body().string());
                    // Each level is checked with has before it is read, so a reply missing
                    // message, data or sysMsgList is ignored without an exception. For example,
                    // {"message":"成功","data":{"sysMsgList":[one object]}} produces one row.
                    if(json.has("message")) {
                        if(json.getString("message").equals("成功")) {
                            if(json.has("data")) {
                                JSONObject dataObj = json.getJSONObject("data");
                                if(dataObj.has("sysMsgList")) {
                                    JSONArray list = dataObj.getJSONArray("sysMsgList");
                                    List<SysMessage> messages = new ArrayList<>();
                                    if(list.length() > 0) {
                                        for(int i=0; i<list.length(); ++i) {
                                            // All six keys must be present. A missing one throws
                                            // JSONException, which drops the whole reply and
                                            // leaves the shown rows as they are.
                                            SysMessage sysMessage = new SysMessage(list.getJSONObject(i).getString("createTime"),
                                                    list.getJSONObject(i).getString("msgName"),
                                                    list.getJSONObject(i).getString("msgNo"),
                                                    list.getJSONObject(i).getString("msgPriority"),
                                                    list.getJSONObject(i).getString("msgTxt"),
                                                    list.getJSONObject(i).getString("msgType"));
                                            messages.add(sysMessage);
                                        }
                                    }

                                    // Sent for both filled and empty arrays, so the view always
                                    // matches the list after a good reply: an empty array clears
                                    // the rows instead of leaving stale ones.
                                    Message msg = new Message();
                                    msg.what = REFRESH_LIST_VIEW;
                                    msg.obj = messages;
                                    mHandler.sendMessage(msg);

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is printed and then swallowed, so nothing reaches mHandler and
                    // the screen stays as it was.
                    e.printStackTrace();
                }
            }
        }, "");
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
