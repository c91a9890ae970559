package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.im.ChatMessageModel;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * My robot's info, then deleting it: unbound on the server, gone from the main screen, and
 * its chat history gone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RobotInfoActivityTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    @Test
    public void deleteUnbindsTheRobotAndClearsItsChat() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911113333", "Abc12345");
        Devices devices = s.rest.module(Devices.class);
        devices.add("robot001", "1", 0).addProperty("aliasName", "Dudu");
        devices.bind(user.userId, "robot001");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        TextView title = main.findViewById(R.id.fragment_top_view).findViewById(R.id.left_tv);
        s.waitFor(() -> title.getText().length() > 0, "the robot in the title");
        // a chat message with the robot, as the chat screen stores it
        LitePal.where("targetId = ?", "robot001").find(ChatMessageModel.class);
        ContentValues row = new ContentValues();
        row.put("targetid", "robot001");
        row.put("path", "");
        StandIns.app().openOrCreateDatabase("litepal.db", 0, null).insert("chatmessagemodel", null, row);

        click(s, main.findViewById(R.id.baby_rl));
        RobotInfoActivity info = s.waitForActivity(RobotInfoActivity.class);
        assertEquals("Dudu", ((TextView) info.findViewById(R.id.robot_name_text)).getText().toString());

        click(s, info.findViewById(R.id.home_delete_device));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(s, confirm.findViewById(R.id.btn_yes));
        s.waitFor(info::isFinishing, "the robot screen closed after the delete");

        assertNull(devices.owner("robot001"));
        // gone from the main screen's title and from the device list under it
        s.waitFor(() -> title.getText().length() == 0, "the title without the robot");
        assertNull(MainApplication.getInstance().getmDeviceBean());
        assertTrue(MainApplication.getInstance().getmDeviceBeanList().isEmpty());
        assertTrue(LitePal.where("targetId = ?", "robot001").find(ChatMessageModel.class).isEmpty());
    }
}
