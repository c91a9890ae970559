package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.im.ChatMessageModel;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.robot.RobotStandIn;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Chat with the robot over the MQTT IM link; the history stays; an empty message is not sent. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatWithRobotTest {

    private StandIns s;
    private RobotStandIn robot;
    private MainActivity main;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        robot = s.robot(ImSteps.ROBOT, "1");
        main = ImSteps.logInWithRobot(s);
    }

    @After
    public void down() {
        s.stop();
    }

    private static String message(ListView list, int i) {
        return ((ChatMessageModel) list.getAdapter().getItem(i)).getContent();
    }

    @Test
    public void aTextReachesTheRobotAndItsReplyStaysInTheConversation() throws Exception {
        IMMessageActivity chat = ImSteps.openChat(s, main);
        AppSteps.type(chat.findViewById(R.id.et_im_input), "你好");
        AppSteps.click(s, chat.findViewById(R.id.btn_im_send));

        JSONObject sent = robot.waitFor("send_mqtt_im", 5000);
        assertNotNull("the text reached the robot", sent);
        assertEquals("你好", sent.getString("content"));
        ListView list = chat.findViewById(R.id.lv_im_messages);
        s.waitFor(() -> list.getAdapter().getCount() == 2, "the robot's reply");
        assertEquals("你好", message(list, 0));
        assertEquals("收到：你好", message(list, 1));

        chat.finish();
        IMMessageActivity again = ImSteps.openChat(s, main);
        ListView kept = again.findViewById(R.id.lv_im_messages);
        assertEquals(2, kept.getAdapter().getCount());
        assertEquals("收到：你好", message(kept, 1));
    }

    @Test
    public void aMessageTheRobotRefusesIsReported() throws Exception {
        robot.answer("send_mqtt_im", (req, r) -> r.reply(req).put("cmd", "send_mqtt_im")
                .put("error_no", 2).put("error_msg", "busy"));
        IMMessageActivity chat = ImSteps.openChat(s, main);
        AppSteps.type(chat.findViewById(R.id.et_im_input), "在吗");
        ShadowToast.reset();
        AppSteps.click(s, chat.findViewById(R.id.btn_im_send));

        s.waitFor(() -> chat.getString(R.string.im_chat_send_error).equals(ShadowToast.getTextOfLatestToast()),
                "the refusal reported");
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_im_messages)).getAdapter().getCount());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        IMMessageActivity chat = ImSteps.openChat(s, main);
        AppSteps.type(chat.findViewById(R.id.et_im_input), "   ");
        AppSteps.click(s, chat.findViewById(R.id.btn_im_send));

        assertEquals(chat.getString(R.string.im_chat_content_empty), ShadowToast.getTextOfLatestToast());
        s.run(Duration.ofMillis(500));
        assertTrue(robot.received("send_mqtt_im").isEmpty());
        assertEquals(0, ((ListView) chat.findViewById(R.id.lv_im_messages)).getAdapter().getCount());
    }
}
