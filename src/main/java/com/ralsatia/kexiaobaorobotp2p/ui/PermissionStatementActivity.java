/*
 * Shows the permission statement layout and reads the "from" extra. Pressing the button closes
 * this screen and opens LoginActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;

public class PermissionStatementActivity extends Activity {
    private String from;
    private Button btnIKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_statement);
        getIntentData();
        initView();
        init();
        initListener();
    }


    private void initView() {
        btnIKnow = (Button) findViewById(R.id.btn_i_know);
    }

    private void getIntentData() {
        from = getIntent().getStringExtra("from");
    }


    private void initListener() {
        btnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before the login screen starts, so pressing back from login does not
                // return to this statement.
                finish();
                startActivity(new Intent(PermissionStatementActivity.this, LoginActivity.class));
            }
        });
    }

    private void init() {

    }

}
