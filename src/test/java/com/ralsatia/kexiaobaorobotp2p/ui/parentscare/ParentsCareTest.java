package com.ralsatia.kexiaobaorobotp2p.ui.parentscare;

import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.js;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.openTile;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.row;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.AdultSupervisionFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit.FormGoodHabitFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.ParentMangerActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.RobotChatRecordActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome.SmartHomeScanActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome.WebViewSmartHomeActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol.SportControlActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.ParentsCare;
import com.ralsatia.stubs.robot.RobotStandIn;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Tab 2's page and the robot screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ParentsCareTest {

    private static final String ROBOT = "R6081234";
    private StandIns s;
    private RobotStandIn robot;
    private WebView hub;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        robot = s.robot(ROBOT, "1");
    }

    @After
    public void down() {
        s.stop();
    }

    private void toHub() {
        MainActivity main = CareSteps.logInWithRobot(s, ROBOT, 0);
        hub = CareSteps.openHub(s, main);
    }

    private JSONObject waitForEvent(String type) {
        s.waitFor(() -> robot.received("set_device_event").stream().anyMatch(r -> type.equals(r.optString("type"))),
                "set_device_event " + type + " at the robot");
        return robot.received("set_device_event").stream().filter(r -> type.equals(r.optString("type"))).findFirst().get();
    }

    @Test
    public void hubPageComesFromTheSettingAndItsTilesOpenNativeScreens() {
        toHub();
        assertEquals(s.apiUrl + "lamp/app/takeCare_KeXiaoBao/index.html", shadowOf(hub).getLastLoadedUrl());

        CareSteps.receiveInfo(s, hub);
        s.waitFor(() -> shadowOf(hub).getLastLoadedUrl().startsWith("javascript:getUserInfo("), "getUserInfo");
        String info = shadowOf(hub).getLastLoadedUrl();
        assertTrue(info, info.contains(ROBOT) && info.contains("is_sportcontrol\\\":1"));

        openTile(s, hub, "8", ParentMangerActivity.class);
    }

    @Test
    public void supervisionIsResentUntilTheRobotsReceiptComes() throws Exception {
        // the robot tells the app it sends receipts, then lets the first command go unanswered
        robot.answer("set_device_event", (req, r) -> r.received("set_device_event").size() < 2 ? null
                : r.reply(req).put("name", req.optString("name")).put("type", req.optString("type")));
        toHub();
        robot.sendToUser(CareSteps.userId(s), new JSONObject().put("cmd", "send_device_info")
                .put("device_id", ROBOT).put("version", "1").put("device_version_code", "1"));
        s.run(java.time.Duration.ofSeconds(1));

        AdultSupervisionFragmentActivity adult = openTile(s, hub, "1", AdultSupervisionFragmentActivity.class);
        RecyclerView grid = rows(s, adult.findViewById(R.id.recycler_view), 6);
        row(grid, 0).performClick();

        s.waitFor(() -> robot.received("set_device_event").size() >= 2, "the command sent again");
        JSONObject again = robot.received("set_device_event").get(1);
        assertEquals("remote_lock", again.optString("type"));
        assertEquals("锁屏", again.optString("event"));
        s.run(java.time.Duration.ofSeconds(4));
        assertEquals("no more resends after the receipt", 2, robot.received("set_device_event").size());
    }

    @Test
    public void sportPadsDriveTheRobot() {
        toHub();
        SportControlActivity sport = openTile(s, hub, "3", SportControlActivity.class);
        View pad = sport.findViewById(R.id.sport_action_control);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, 2);
        waitForEvent("movetofront");
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, 2);
        waitForEvent("stop");
        View head = sport.findViewById(R.id.head_action_control);
        touch(head, MotionEvent.ACTION_DOWN, 2, head.getHeight() / 2f);
        waitForEvent("headtoleft");
        assertEquals("headtoleft", ((TextView) sport.findViewById(R.id.message_text)).getText().toString());
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        s.pump();
    }

    @Test
    public void chatRecordShowsEachDaysLinesAndTheTipForAnEmptyDay() {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        ParentsCare care = s.rest.module(ParentsCare.class);
        care.addChat(ROBOT, "主人", "你好", LocalDateTime.now().format(f));
        care.addChat(ROBOT, "机器人", "你好呀", LocalDateTime.now().format(f));
        care.addChat(ROBOT, "主人", "讲个故事", LocalDateTime.now().minusDays(2).format(f));
        toHub();

        RobotChatRecordActivity record = openTile(s, hub, "5", RobotChatRecordActivity.class);
        RecyclerView list = rows(s, record.findViewById(R.id.recycle_robot_chat_record), 2);
        View tip = record.findViewById(R.id.tv_before_tip);
        assertEquals(View.GONE, tip.getVisibility());

        AppSteps.click(s, record.findViewById(R.id.re_day5));
        rows(s, list, 1);
        AppSteps.click(s, record.findViewById(R.id.re_day6));
        rows(s, list, 0);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void goodHabitSendsTheStarAndShares() {
        toHub();
        js(s, hub, "{\"cmd\":\"openWebPage\",\"data\":\"" + s.apiUrl + "lamp/app/takeCare/goodhabit.html\"}");
        FormGoodHabitFragmentActivity habit = s.waitForActivity(FormGoodHabitFragmentActivity.class);
        WebView page = habit.findViewById(R.id.web_view);
        assertEquals(s.apiUrl + "lamp/app/takeCare/goodhabit.html", shadowOf(page).getLastLoadedUrl());

        js(s, page, "{\"cmd\":\"star\",\"name\":\"刷牙\"}");
        assertEquals("刷牙", waitForEvent("clickstar").optString("name"));

        ShadowToast.reset();
        js(s, page, "{\"cmd\":\"sharePage\",\"data\":\"1\",\"url\":\"" + s.apiUrl + "lamp/app/takeCare/goodhabit.html\"}");
        s.waitFor(() -> "share succcess".equals(ShadowToast.getTextOfLatestToast()), "the share done");
    }

    @Test
    public void smartHomeLogsInAndAuthorizesAScannedDevice() {
        toHub();
        js(s, hub, "{\"cmd\":\"openNativePage\",\"data\":\"7\"}");
        WebViewSmartHomeActivity home = s.waitForActivity(WebViewSmartHomeActivity.class);
        AppSteps.click(s, home.findViewById(R.id.right_iv));
        SmartHomeScanActivity scan = s.waitForActivity(SmartHomeScanActivity.class);

        String code = "https://home.example/auth?device=abc";
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).deliverDecodedText(code));
        s.waitFor(() -> s.current() instanceof WebViewSmartHomeActivity && s.current() != home, "the authorize page");
        assertEquals(code, s.current().getIntent().getStringExtra("url"));
    }
}
