package com.belritia.mqttserve.lan.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsatia.stubs.broker.Broker;
import com.ralsatia.stubs.robot.RobotStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LAN discovery: a robot's search answer on UDP 8989 leads to a logged-in LAN link to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanDiscoverTest {

    private RobotStandIn mine;
    private RobotStandIn stranger;

    @After
    public void tearDown() {
        LanDiscoverConnect.getInstance().closeTcp("robot061");
        CloudUdp.getInstance().destroy();
        mine.stop();
        stranger.stop();
    }

    @Test
    public void ownRobotFoundOnTheLanIsConnected() throws Exception {
        String broker = Broker.start();
        mine = RobotStandIn.start(broker, "robot061", "7");
        mine.startLan();
        stranger = RobotStandIn.start(broker, "robot062", "7");
        stranger.startLan();
        LanDiscoverConnect lan = LanDiscoverConnect.getInstance();
        lan.setUserId("user061");
        lan.startDiscover(new LanDeviceBeanHandler() {
            @Override public Object hadAddDevice(LanDeviceBean bean) {
                return "robot061".equals(bean.getDeviceId()) ? bean.getDeviceId() : null;
            }
            @Override public void fillLandDevice(LanDeviceBean bean, Object record) { }
        });

        stranger.announce(8989);
        mine.announce(8989);
        for (int i = 0; i < 100 && !lan.isLoginTcp("robot061"); i++) {
            Thread.sleep(50);
        }
        assertTrue("logged in over LAN", lan.isLoginTcp("robot061"));
        assertEquals("user061", mine.received("login").get(0).getString("user_id"));
        // a robot the user has not added is only listed as new, never connected
        assertEquals("robot062", LanDeviceCache.getInstance().getAllNewDevices().get(0).getDeviceId());
        assertFalse(lan.isConnectedTcp("robot062"));
    }
}
