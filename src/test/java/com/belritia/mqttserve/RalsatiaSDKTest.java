package com.belritia.mqttserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belritia.mqttserve.bean.ReceivedMessage;
import com.belritia.mqttserve.contants.ApiConstants;
import com.belritia.mqttserve.lisenter.IReceivedMessageListener;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.bean.ipcamera.BaseIpcamera;
import com.ralsatia.stubs.broker.Broker;
import com.ralsatia.stubs.robot.RobotStandIn;

import java.io.ByteArrayInputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK against a real broker and the robot stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RalsatiaSDKTest {

    private RobotStandIn robot;
    private final CountDownLatch subscribed = new CountDownLatch(2);
    private final CountDownLatch lost = new CountDownLatch(1);
    private final UserStateLisenter state = new UserStateLisenter() {
        @Override public void connectionLost(Throwable cause) { lost.countDown(); }
        @Override public void mqttDisconnect() { }
        @Override public void connectComplete(boolean reconnect, String serverURI) { subscribed.countDown(); }
        @Override public void connectFailed(Throwable exception) { }
        @Override public void netLost(Throwable cause) { }
    };

    @Before
    public void connect() throws Exception {
        ApiConstants.SERVER_URL = Broker.start();
        robot = RobotStandIn.start(ApiConstants.SERVER_URL, "robot001", "7");
        RalsatiaSDK.getInstance().setUserState(state);
        RalsatiaSDK.getInstance().initRalsatiaSDK(RuntimeEnvironment.getApplication(), "user001",
                "user001", "token001", new ByteArrayInputStream(new byte[0]), "");
        assertTrue("subscribed", subscribed.await(10, TimeUnit.SECONDS));
    }

    @After
    public void disconnect() {
        RalsatiaSDK.getInstance().disConnect();
        robot.stop();
    }

    @Test
    public void commandReachesRobotAndReplyReachesListeners() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        BlockingQueue<String> sdcard = new LinkedBlockingQueue<>();
        IReceivedMessageListener listener = (ReceivedMessage m) -> messages.add(m.getMessage());
        IRalsatiaFactory callback = new IRalsatiaFactory() {
            @Override public void getSdcardInfo(String json) { sdcard.add(json); }
        };
        RalsatiaSDK.getInstance().setReceivedMessageListner(listener);
        RalsatiaCallback.getInstance().setIRalsatiaListener(callback);
        try {
            BaseIpcamera request = new BaseIpcamera();
            request.userId = "user001";
            request.deviceId = "robot001";
            request.deviceTypeId = "7";
            assertTrue(RalsatiaSDK.getInstance().getSdcardInfo(request));

            JSONObject got = robot.waitFor("get_sdcard_info", 10000);
            assertNotNull("robot got the command", got);
            assertEquals("user", got.getString("from_type"));
            assertEquals("user001", got.getString("from_id"));
            assertEquals("device", got.getString("to_type"));
            assertEquals("robot001", got.getString("to_id"));
            assertEquals("7", got.getString("device_type_id"));

            JSONObject reply = new JSONObject(messages.poll(10, TimeUnit.SECONDS));
            assertEquals("get_sdcard_info_resp", reply.getString("cmd"));
            assertEquals("2", reply.getString("used"));
            assertEquals("8", reply.getString("total"));
            assertEquals(reply.toString(), sdcard.poll(10, TimeUnit.SECONDS));
        } finally {
            RalsatiaSDK.getInstance().removeReceivedMessageListner(listener);
            RalsatiaCallback.getInstance().removeIRalsatiaListener(callback);
        }
    }

    @Test
    public void brokerGoingAwayIsReportedAsConnectionLost() throws Exception {
        Broker.stop();
        assertTrue("connectionLost reported", lost.await(10, TimeUnit.SECONDS));
    }
}
