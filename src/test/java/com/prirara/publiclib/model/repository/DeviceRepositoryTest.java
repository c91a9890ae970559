package com.prirara.publiclib.model.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirara.publiclib.model.table.DeviceBean;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {

    private static DeviceBean device(String deviceId, String createTime, String isParent) {
        DeviceBean bean = new DeviceBean();
        bean.setDeviceId(deviceId);
        bean.setDeviceName("robot " + deviceId);
        bean.setDeviceTypeId("R1");
        bean.setCreateTime(createTime);
        bean.setIsParentDevice(isParent);
        bean.setHasCamera(1);
        return bean;
    }

    @Test
    public void savesQueriesUpdatesAndDeletesDevices() {
        // The real MainApplication has run: its PublicApp.init set up DBFlow (FlowManager.init).
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_USER, device("D2", "2024-02", "0"));
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_USER, device("D1", "2024-01", "1"));

        List<DeviceBean> list = DeviceRepository.queryListDevice("u1", DeviceBean.DEVICE_USER);
        assertEquals(2, list.size());
        assertEquals("D1", list.get(0).getDeviceId()); // ordered by createTime
        assertEquals("robot D1", list.get(0).getDeviceName());
        assertEquals(1, list.get(0).getHasCamera());
        assertEquals(2, DeviceRepository.queryListDevice("u1", "R1", DeviceBean.DEVICE_USER).blockingGet().size());

        assertTrue(DeviceRepository.updateDeviceName("kid robot", "u1", "D2", DeviceBean.DEVICE_USER).blockingGet());
        assertEquals("kid robot", DeviceRepository.querySingleDevice("D2").getDeviceName());

        assertTrue(DeviceRepository.deleteDevice("u1", "D2", DeviceBean.DEVICE_USER).blockingGet());
        assertNull(DeviceRepository.querySingleDevice("u1", "D2", DeviceBean.DEVICE_USER));
        assertFalse(DeviceRepository.deleteDevice("u1", "D2", DeviceBean.DEVICE_USER).blockingGet());

        DeviceRepository.deleteDeviceFromUserID("u1");
        assertNull(DeviceRepository.querySingleDeviceFromUserID("u1"));
    }

    @Test
    public void flagsKeepRowsApartAndDeviceIdIsTheKey() {
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_USER, device("D1", "1", "1"));
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_USER, device("D3", "3", "0"));
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_USER, device("D4", "4", "0"));
        DeviceRepository.saveDevice("u1", DeviceBean.DEVICE_SUBSIDIARY, device("S1", "1", "0"));

        assertNull(DeviceRepository.querySingleDevice("u1", "S1", DeviceBean.DEVICE_USER));
        assertEquals(1, DeviceRepository.get("u1", DeviceBean.DEVICE_USER).size()); // grouped by room: none of the three has one

        DeviceRepository.deleteDevice("u1", DeviceBean.DEVICE_SUBSIDIARY);
        assertNull(DeviceRepository.querySingleDevice("S1"));
        assertEquals(3, DeviceRepository.queryListDevice("u1", DeviceBean.DEVICE_USER).size());

        // Saving D1 for another user replaces the row: deviceId alone is the primary key.
        DeviceRepository.saveDevice("u2", DeviceBean.DEVICE_USER, device("D1", "1", "1"));
        assertEquals(2, DeviceRepository.queryListDevice("u1", DeviceBean.DEVICE_USER).size());
        assertEquals("u2", DeviceRepository.querySingleDevice("D1").getUserId());
    }
}
