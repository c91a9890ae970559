package com.ralsatia.kexiaobaorobotp2p.net;

import static org.junit.Assert.assertEquals;

import com.prirara.publiclib.PublicApp;
import com.prirara.publiclib.model.repository.Account;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The device-cloud calls (RxOkhttpUtils) go to the host of the "api_url" setting and carry the
 * signature the server checks (device-token = MD5(user id + salt + timespan)).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RxOkhttpUtilsTest {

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
    public void signedDeviceListReachesTheStandIn() throws Exception {
        if (PublicApp.getInstance().getContext() == null) {
            PublicApp.getInstance().init(StandIns.app());
        }
        Accounts.User user = s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE);
        Devices devices = s.rest.module(Devices.class);
        devices.add("robot001", "1", 0);
        devices.bind(user.userId, "robot001");
        Account.setUserId(user.userId);

        String body = RxOkhttpUtils.getInstance().getApiService().getUserDeviceList(user.userId)
                .execute().body().string();

        JSONObject reply = new JSONObject(body);
        assertEquals(0, reply.getInt("code"));
        assertEquals("robot001", reply.getJSONArray("device_list").getJSONObject(0).getString("deviceId"));
        assertEquals("1", reply.getJSONArray("device_list").getJSONObject(0).getString("isOwner"));
    }
}
