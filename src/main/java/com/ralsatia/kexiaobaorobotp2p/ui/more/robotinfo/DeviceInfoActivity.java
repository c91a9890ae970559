package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * The current robot's device info (RobotInfoActivity → robot_info_rl): id, type, version and
 * owner, read from the device the application holds.
 */
public class DeviceInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.robot_info_device));
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null) {
            ((TextView) findViewById(R.id.device_id_tv)).setText(deviceBean.getDeviceId());
            ((TextView) findViewById(R.id.device_type_tv)).setText(deviceBean.getDeviceName() != null ? deviceBean.getDeviceName() : deviceBean.getDeviceTypeName());
            ((TextView) findViewById(R.id.device_version_tv)).setText(deviceBean.getVersionCode());
            ((TextView) findViewById(R.id.device_owner_tv)).setText(deviceBean.getUsername());
        }
    }
}
