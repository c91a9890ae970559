package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * Tells the user that the chat account was logged in elsewhere and this phone was put offline;
 * the button closes the notice.
 */
public class IMLoginOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_login_out);
        findViewById(R.id.btn_im_login_out_ok).setOnClickListener(v -> finish());
    }
}
