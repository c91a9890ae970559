package com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize.server.UDPManager;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The LAN file-sync screen's server takes a file the robot sends from localhost and stores it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FileSynchronizeActivityTest {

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
    public void serverStoresTheFileAClientSends() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911115555", "Abc12345");
        s.rest.module(Devices.class).add("robot051", "1", 0);
        s.rest.module(Devices.class).bind(user.userId, "robot051");
        AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot as current device");
        FileSynchronizeActivity sync = (FileSynchronizeActivity) s.start(
                new Intent(StandIns.app(), FileSynchronizeActivity.class));
        int port = port(sync);

        JSONObject header = new JSONObject().put("deviceid", "robot051").put("msg", "udp_msg_send_cmd")
                .put("type", 3).put("content", "song.mp3");
        byte[] song = "ID3 a short song".getBytes(StandardCharsets.UTF_8);
        send(port, header.toString().getBytes(StandardCharsets.UTF_8));
        send(port, song);

        File stored = new File(Environment.getExternalStorageDirectory().getPath()
                + "/proschoolrobot/filesynchronize/robot051/song.mp3");
        EditText log = sync.findViewById(R.id.et);
        s.waitFor(() -> log.getText().toString().contains("song.mp3"), "the received command in the log");
        s.waitFor(() -> stored.length() == song.length, "the file stored");
        assertArrayEquals(song, Files.readAllBytes(stored.toPath()));
        assertTrue(log.getText().toString().contains("接收:"));
    }

    /** The port the screen's server bound (9867, or the next free one below it). */
    private static int port(FileSynchronizeActivity sync) throws Exception {
        Field manager = FileSynchronizeActivity.class.getDeclaredField("mUdpManager");
        manager.setAccessible(true);
        Field server = UDPManager.class.getDeclaredField("server");
        server.setAccessible(true);
        return ((ServerSocket) server.get(manager.get(sync))).getLocalPort();
    }

    private static void send(int port, byte[] bytes) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        }
    }
}
