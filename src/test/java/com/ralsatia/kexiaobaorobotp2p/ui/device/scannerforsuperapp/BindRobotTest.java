package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.prirara.publiclib.model.table.DeviceBean;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;
import com.ralsatia.stubs.robot.RobotStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: bind a robot from its QR code (a robot nobody owns yet; a text that is not a robot's). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BindRobotTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    /** What the camera decodes, handed to the scanner's result handler. */
    private void scan(SimpleScannerFragmentActivity activity, String text) {
        SimpleScannerFragment f = (SimpleScannerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.scanner_fragment);
        f.mScannerHandler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void newRobotIsBoundWithBabyInfoAndRelation() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911112222", "Abc12345");
        RobotStandIn robot = s.robot("robot001", "1");
        s.rest.module(Devices.class).add("robot001", "1", 0).addProperty("deviceState", "1");
        shadowOf(StandIns.app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        main.startSimScanActivity();
        SimpleScannerFragmentActivity scanner = s.waitForActivity(SimpleScannerFragmentActivity.class);
        ShadowToast.reset();
        scan(scanner, "https://shop.example/item?id=7");
        String notARobot = scanner.getString(R.string.check_words);
        s.waitFor(() -> ShadowToast.showedToast(notARobot), "the not-a-robot toast");

        scan(scanner, "deviceid=robot001&versionCode=12");
        SetBabyInfoDeviceActivity baby = s.waitForActivity(SetBabyInfoDeviceActivity.class);
        type(baby.findViewById(R.id.baby_info_name_text), "Dudu");
        click(s, baby.findViewById(R.id.baby_info_birthday_text));
        Dialog calendar = ShadowDialog.getLatestDialog();
        click(s, calendar.findViewById(R.id.bt_confirm));
        click(s, baby.findViewById(R.id.btn_set_baby_button));

        Relation0fBabyActivity relation = s.waitForActivity(Relation0fBabyActivity.class);
        RecyclerView list = relation.findViewById(R.id.relation_family_recycle);
        s.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, "the relations");
        click(s, list.findViewHolderForAdapterPosition(0).itemView);
        click(s, relation.findViewById(R.id.btn_send_bind_device_button));

        s.waitForActivity(MainActivity.class);
        assertEquals(user.userId, s.rest.module(Devices.class).owner("robot001"));
        assertEquals("0", robot.waitFor("bind_device_state_resp", 5000).optString("bind_state"));
        s.waitFor(() -> {
            for (DeviceBean d : MainApplication.getInstance().getmDeviceBeanList()) {
                if ("robot001".equals(d.getDeviceId())) {
                    return true;
                }
            }
            return false;
        }, "robot001 in the device list");
    }
}
