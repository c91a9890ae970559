/*
 * Shows one message in full. After binding its views, it sets the title bar text and back icon. It
 * then fills the title, time and content views from the MESSAGE_TITLE, MESSAGE_TIME and
 * MESSAGE_CONTENT extras that MessageListActivity puts on its intent.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MessageShowActivity extends AppCompatActivity {
    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.message_title_tv)
    TextView messageTitleTv;

    @BindView(R.id.message_time_tv)
    TextView messageTimeTv;

    @BindView(R.id.message_content_tv)
    TextView messageContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示内容
        setContentView(R.layout.activity_message_show);
        // Must follow setContentView, because binding searches the layout that is already set for
        // the annotated ids.
        ButterKnife.bind(this);
        top_view.setTitle("详情");
        top_view.setBackIconEnable(this);

        // Each extra is checked separately, so a missing key leaves only that TextView with its
        // layout text.
        if(getIntent().hasExtra("MESSAGE_TITLE")){
            messageTitleTv.setText(getIntent().getStringExtra("MESSAGE_TITLE"));
        }
        if(getIntent().hasExtra("MESSAGE_TIME")){
            messageTimeTv.setText(getIntent().getStringExtra("MESSAGE_TIME"));
        }
        if(getIntent().hasExtra("MESSAGE_CONTENT")){
            messageContentTv.setText(getIntent().getStringExtra("MESSAGE_CONTENT"));
        }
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
