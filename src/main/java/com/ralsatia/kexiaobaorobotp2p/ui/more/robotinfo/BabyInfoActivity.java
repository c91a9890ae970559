package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * The child's info of the current robot (RobotInfoActivity → baby_info_relayout): name, birthday
 * and gender as they were set when the robot was bound ("1" boy, "0" girl).
 */
public class BabyInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.babyinfo_title_text));
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null) {
            ((TextView) findViewById(R.id.baby_name_tv)).setText(deviceBean.getAlias_name());
            ((TextView) findViewById(R.id.baby_birthday_tv)).setText(deviceBean.getBirthday());
            ((TextView) findViewById(R.id.baby_sex_tv)).setText("0".equals(deviceBean.getGender())
                    ? getString(R.string.baby_sex_girl) : getString(R.string.baby_sex_boy));
        }
    }
}
