package com.belritia.mqttserve.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.lan.discover.LanDiscoverConnect;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.bean.doorbell.GetDeviceConfig;
import com.ralsatia.stubs.robot.RobotStandIn;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The LAN link: login and a command in [length]@@@@json frames to the robot stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudTcpTest {

    private RobotStandIn robot;
    private final BlockingQueue<String> configs = new LinkedBlockingQueue<>();
    private final IRalsatiaFactory callback = new IRalsatiaFactory() {
        @Override public void getDeviceConfig(String json) { configs.add(json); }
    };

    @After
    public void tearDown() {
        RalsatiaCallback.getInstance().removeIRalsatiaListener(callback);
        LanDiscoverConnect.getInstance().closeTcp("robot002");
        robot.stop();
    }

    @Test
    public void loggedInLanLinkCarriesCommandAndReply() throws Exception {
        // the robot needs a broker only for its MQTT side; the LAN side stands alone
        robot = RobotStandIn.start(com.ralsatia.stubs.broker.Broker.start(), "robot002", "7");
        int port = robot.startLan();
        RalsatiaCallback.getInstance().setIRalsatiaListener(callback);
        LanDiscoverConnect lan = LanDiscoverConnect.getInstance();
        lan.setUserId("user002");
        lan.connectTcp("127.0.0.1", port, "robot002", "7");
        for (int i = 0; i < 100 && !lan.isLoginTcp("robot002"); i++) {
            Thread.sleep(50);
        }
        assertTrue("logged in over LAN", lan.isLoginTcp("robot002"));
        assertEquals("user002", robot.received("login").get(0).getString("user_id"));

        GetDeviceConfig config = new GetDeviceConfig();
        config.userId = "user002";
        config.deviceId = "robot002";
        config.deviceTypeId = "7";
        config.configList = new ArrayList<>();
        assertTrue(RalsatiaSDK.getInstance().getDeviceConfig(config));

        String reply = configs.poll(10, TimeUnit.SECONDS);
        assertNotNull("reply came back over LAN", reply);
        JSONObject json = new JSONObject(reply);
        assertEquals("get_device_config_resp", json.getString("cmd"));
        assertEquals("0", json.getString("protect_eye_time"));
        // went over the LAN link, not MQTT: the robot saw it as a frame
        assertNotNull(robot.waitFor("get_device_config", 1000));
    }
}
