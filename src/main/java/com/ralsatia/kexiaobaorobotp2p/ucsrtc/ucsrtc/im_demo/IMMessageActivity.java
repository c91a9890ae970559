package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * The chat with the robot, opened from the chat tab with the extras "conversation" (a
 * ConversationInfo whose target is the current device) and "isBaby". This first version shows
 * the conversation's title (the robot's call name, as CommonFragment sets it); the messages
 * themselves belong to the chat job (J13).
 */
public class IMMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_message);
        ImmersionTopView topView = findViewById(R.id.im_top_view);
        topView.setTitle(MainApplication.getInstance().callName);
        topView.setBackIconEnable(this);
    }
}
