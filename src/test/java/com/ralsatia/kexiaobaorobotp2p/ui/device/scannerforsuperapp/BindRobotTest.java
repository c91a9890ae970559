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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bind a robot from its QR code: one nobody owns yet (and a text that is not a robot's), one's
 * own, and another user's, who must say yes (that user's phone is played by the test).
 */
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

    private SimpleScannerFragmentActivity scanner(Accounts.User user) {
        shadowOf(StandIns.app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        main.startSimScanActivity();
        return s.waitForActivity(SimpleScannerFragmentActivity.class);
    }

    private boolean listed(String deviceId) {
        for (DeviceBean d : MainApplication.getInstance().getmDeviceBeanList()) {
            if (deviceId.equals(d.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ownRobotGoesStraightToTheMainScreen() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911112223", "Abc12345");
        s.robot("robot001", "1");
        Devices devices = s.rest.module(Devices.class);
        devices.add("robot001", "1", 0).addProperty("deviceState", "1");
        devices.bind(user.userId, "robot001");

        scan(scanner(user), "deviceid=robot001&versionCode=12");
        s.waitForActivity(MainActivity.class);
        s.waitFor(() -> listed("robot001"), "robot001 in the device list");
    }

    @Test
    public void anotherUsersRobotIsBoundAfterTheOwnersYes() throws Exception {
        Accounts accounts = s.rest.module(Accounts.class);
        Accounts.User owner = accounts.add("13911112224", "Abc12345");
        Accounts.User user = accounts.add("13911112225", "Abc12345");
        s.robot("robot001", "1");
        Devices devices = s.rest.module(Devices.class);
        devices.add("robot001", "1", 0).addProperty("deviceState", "1");
        devices.bind(owner.userId, "robot001");

        scan(scanner(user), "deviceid=robot001&versionCode=12");
        BindDeviceFragmentActivity bind = s.waitForActivity(BindDeviceFragmentActivity.class);
        click(s, bind.findViewById(R.id.btn_bind_device_button));
        Relation0fBabyFragmentActivity relation = s.waitForActivity(Relation0fBabyFragmentActivity.class);
        RecyclerView list = relation.findViewById(R.id.relation_family_recycle);
        s.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null, "the relations");
        click(s, list.findViewHolderForAdapterPosition(1).itemView);
        click(s, relation.findViewById(R.id.btn_send_bind_device_button));
        SimpleScannerFragmentActivity waiting = s.waitForActivity(SimpleScannerFragmentActivity.class);

        // the owner's phone: no, then yes
        JSONObject answer = new JSONObject().put("from_type", "user").put("from_id", user.userId)
                .put("to_type", "user").put("to_id", user.userId).put("cmd", "device_authorize_resp")
                .put("device_id", "robot001").put("device_name", "robot robot001")
                .put("user_id", user.userId).put("user_name", user.mobile).put("owner_id", owner.userId)
                .put("error_no", "1").put("error_msg", "cancel");
        ShadowToast.reset();
        assertEquals(0, AppSteps.cloud(s, owner.userId, "lamp/msg/1.0/forwardMqttPayload", answer));
        String refused = waiting.getString(R.string.admin_refuse_your_request_text);
        s.waitFor(() -> ShadowToast.showedToast(refused), "the refusal shown");
        assertEquals(0, devices.listOf(user.userId).size());

        answer.put("error_no", "0").put("error_msg", "OK");
        assertEquals(0, AppSteps.cloud(s, owner.userId, "lamp/msg/1.0/forwardMqttPayload", answer));
        s.waitForActivity(MainActivity.class);
        s.waitFor(() -> listed("robot001"), "robot001 in the device list");
        assertEquals(owner.userId, devices.owner("robot001"));
    }
}
