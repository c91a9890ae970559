/*
 * Shows the parent password settings screen, which has an on/off switch image and an entry into
 * the password-change screen. The switch state is saved through SpUtil as the int 1 or 0. onCreate
 * binds the views with ButterKnife before initView reads the saved flag, so the image shows the
 * stored state when the screen opens. Clicks reach buttonClick through the binding class. A switch
 * tap flips the flag in memory, writes it back and swaps the image. The update entry opens
 * ParentPwdUpdateActivity when Account reports a login, and LoginActivity otherwise.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentPwdActivity extends AppCompatActivity {

    /**
     * Preferences key for the switch state: an int where exactly 1 means on and any other value
     * means off.
     */
    private static final String KEY_PARENT_PWD_SWITCH = "parent_set_pwd_switch";

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.pwd_off_img)
    ImageView pwd_switch;


    /**
     * initView replaces this starting value from preferences during onCreate, before any click can
     * read it.
     */
    private boolean isImswitch = true;
    private boolean isShutDownswitch = false;
    private boolean isNetswitch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_pwd_set);
        // Must run before initView, which uses top_view and pwd_switch that this call fills in.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_app_set_pwd_text));


        // Falls back to 0 when nothing is stored, so the switch shows off until a tap has written
        // 1.
        int pwd_switch_value = SpUtil.readInt(KEY_PARENT_PWD_SWITCH, 0);
        if (pwd_switch_value == 1) {
            isImswitch = true;
        } else {
            isImswitch = false;
        }
        pwd_switch.setImageResource(isImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }


    public void buttonClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.pwd_off_img:
                // XOR with true flips the flag (true becomes false, false becomes true), and the
                // new value is then saved so the next initView shows it.
                isImswitch ^= true;
                if (isImswitch) {
                    SpUtil.writeInt(KEY_PARENT_PWD_SWITCH, 1);
                } else {
                    SpUtil.writeInt(KEY_PARENT_PWD_SWITCH, 0);
                }
                pwd_switch.setImageResource(isImswitch ? R.drawable.parent_setting_button_on : R.drawable.parent_setting_button_off);
                break;


            case R.id.pwd_update:
                startActivity(ParentPwdUpdateActivity.class);
                break;
            default:
                break;

        }
    }

    /**
     * Opens cls only for a logged-in account; otherwise the user is sent to LoginActivity and
     * never reaches cls from here.
     */
    private void startActivity(Class<?> cls) {
        if (Account.isLogin()) {
            startActivity(new Intent(this, cls));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


}
