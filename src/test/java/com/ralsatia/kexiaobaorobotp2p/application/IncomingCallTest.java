package com.ralsatia.kexiaobaorobotp2p.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.agora.VideoCallActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.tencent.VideoCallingActivity;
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

import java.time.Duration;

/** The robot calls the app (agora_call, tencent_call); MainApplication opens the call screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IncomingCallTest {

    private StandIns s;
    private RobotStandIn robot;
    private Accounts.User user;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        user = s.rest.module(Accounts.class).add("13911114444", "Abc12345");
        s.rest.module(Devices.class).add("robot001", "1", 0);
        s.rest.module(Devices.class).bind(user.userId, "robot001");
        robot = s.robot("robot001", "1");
        shadowOf(StandIns.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        // the robot listed: the app's MQTT subscription takes messages
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot listed");
    }

    @After
    public void down() {
        s.stop();
    }

    /** A call message of the robot's: cmd, name device_call, the call type and the robot's id. */
    private JSONObject call(String cmd, String type) throws Exception {
        return new JSONObject().put("cmd", cmd).put("name", "device_call").put("event", "call")
                .put("type", type).put("device_id", "robot001");
    }

    @Test
    public void agoraCallFromTheRobotRingsAndClosesWhenTheRobotHangsUp() throws Exception {
        robot.sendToUser(user.userId, call("agora_call", "video"));

        VideoCallActivity screen = s.waitForActivity(VideoCallActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_answer).getVisibility());
        assertEquals("robot001", screen.getIntent().getStringExtra("deviceId"));

        robot.sendToUser(user.userId, call("agora_call", "reject"));
        s.waitFor(screen::isFinishing, "the call screen closed when the robot hung up");
    }

    @Test
    public void tencentCallThirtySecondsOldIsIgnoredAFreshOneOpens() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        robot.sendToUser(user.userId, call("tencent_call", "video").put("roomId", "111").put("timestamp", now - 30));
        s.run(Duration.ofSeconds(2));
        for (Activity a : s.activities()) {
            assertTrue("no call screen for the old call", !(a instanceof VideoCallingActivity));
        }

        robot.sendToUser(user.userId, call("tencent_call", "video").put("roomId", "222").put("timestamp", now));
        VideoCallingActivity screen = s.waitForActivity(VideoCallingActivity.class);
        assertEquals("222", screen.getIntent().getStringExtra("room_id"));
    }
}
