/*
 * Shows the leave-message layout with a top bar whose left button acts as back and whose title can
 * be set from outside.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MessageActivity extends BaseActivity {

    ImmersionTopView topView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must come before the listener below, because topView is null until then.
        ButterKnife.bind(this);
        topView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Overloads Activity.setTitle: a String argument selects this method, which writes to the top
     * bar and works only after initView has bound topView.
     */
    public void setTitle(String title) {
        topView.setTitle(title);
    }
}
