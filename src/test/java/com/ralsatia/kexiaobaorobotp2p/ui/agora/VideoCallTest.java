package com.ralsatia.kexiaobaorobotp2p.ui.agora;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.VoiceVideoActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Calls;
import com.ralsatia.stubs.rest.Devices;
import com.ralsatia.stubs.robot.RobotStandIn;

import io.agora.rtc.RtcEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A video call from the desk lamp's page to the lamp (Agora, chatFlag 2), then hanging up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoCallTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    /** The call event (set_device_event, name "call") of this type the robot got, or null. */
    private static JSONObject callEvent(RobotStandIn robot, String type) {
        for (JSONObject r : robot.received("set_device_event")) {
            if ("call".equals(r.optString("name")) && type.equals(r.optString("type"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void videoCallJoinsTheChannelTellsTheRobotAndHangingUpLeaves() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911113333", "Abc12345");
        Devices devices = s.rest.module(Devices.class);
        devices.add("lamp001", "1", 1).addProperty("p2pType", 2);
        devices.bind(user.userId, "lamp001");
        s.rest.module(Calls.class).addRecord("lamp001", "2026-12-16 20:00:00", 2, 1);
        RobotStandIn robot = s.robot("lamp001", "1");
        shadowOf(StandIns.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        s.waitForVisible(R.id.rl_video_chat, "the lamp's video chat row");
        click(s, main.findViewById(R.id.rl_video_chat));
        VoiceVideoActivity page = s.waitForActivity(VoiceVideoActivity.class);
        RecyclerView log = page.findViewById(R.id.recycler_view);
        s.waitFor(() -> log.getAdapter().getItemCount() == 1, "the lamp's call log");

        click(s, page.findViewById(R.id.tv_video));
        VideoCallActivity call = s.waitForActivity(VideoCallActivity.class);
        s.waitFor(() -> callEvent(robot, "video") != null, "the video call event at the robot");
        assertEquals("lamp001", callEvent(robot, "video").optString("device_id"));
        assertEquals(Calls.agoraToken("lamp001", "0", "1"), SpUtil.readString("agora_token", ""));

        click(s, call.findViewById(R.id.tv_hang_up));
        s.waitFor(() -> callEvent(robot, "reject") != null, "the hang-up (reject) at the robot");
        s.waitFor(() -> !s.activities().contains(call), "the call screen closed");
        assertTrue(call.isDestroyed());
        assertFalse("the app left the channel", RtcEngine.remoteUserJoined("lamp001", 7));
    }
}
