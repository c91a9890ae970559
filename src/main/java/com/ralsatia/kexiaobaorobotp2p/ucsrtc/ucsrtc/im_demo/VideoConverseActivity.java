package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * A video call to the robot over the chat layer, started with the extras "nickName" (who is
 * called), "userId" and "call_phone" (the robot's device id). The call's media is a device's: the
 * screen shows whom it calls, and hanging up ends it.
 */
public class VideoConverseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converse);
        ((TextView) findViewById(R.id.tv_converse_name)).setText(getIntent().getStringExtra("nickName"));
        ((TextView) findViewById(R.id.tv_converse_state)).setText(R.string.im_converse_video_calling);
        findViewById(R.id.btn_converse_hangup).setOnClickListener(v -> finish());
    }
}
