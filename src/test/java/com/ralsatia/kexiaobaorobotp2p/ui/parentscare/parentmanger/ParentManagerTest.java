package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.row;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritia.mqttserve.RalsatiaSDK;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMBaiduMapActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement.AppManageActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.AdultSupervisionFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.ralsatia.stubs.Screens;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.ParentManager;
import com.ralsatia.stubs.robot.RobotStandIn;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent manager the hub's tile 8 opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ParentManagerTest {

    private static final String ROBOT = "R6081234";
    private StandIns s;
    private RobotStandIn robot;
    private ParentMangerActivity manager;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        robot = s.robot(ROBOT, "1");
    }

    @After
    public void down() {
        s.stop();
    }

    private void toManager() {
        WebView hub = CareSteps.openHub(s, CareSteps.logInWithRobot(s, ROBOT, 0));
        manager = CareSteps.openTile(s, hub, "8", ParentMangerActivity.class);
    }

    private <T extends Activity> T back(Activity from, Class<T> to) {
        from.finish();
        return s.waitForActivity(to);
    }

    @Test
    public void appsAreSwitchedOnTheRobotAndTheirTimesAndReportShow() throws InterruptedException {
        ParentManager pm = s.rest.module(ParentManager.class);
        pm.addApp(ROBOT, "study", "口算", "com.example.math", 3600, "1");
        pm.addApp(ROBOT, "movie", "动画", "com.example.video", 600, "1");
        pm.addStudyTime(ROBOT, LocalDate.now(), 30 * 60 * 1000L);
        pm.addStudyTime(ROBOT, LocalDate.now().minusDays(1), 10 * 60 * 1000L + 30 * 1000L);
        toManager();

        click(s, manager.findViewById(R.id.app_manger));
        AppManageActivity apps = s.waitForActivity(AppManageActivity.class);
        RecyclerView list = rows(s, apps.findViewById(R.id.recycler_view), 2);
        // two switches in quick succession: each reply acts on its own app
        row(list, 1).findViewById(R.id.checkbox_iv).performClick();
        Thread.sleep(1100); // past the fast-tap guard
        click(s, row(list, 0).findViewById(R.id.checkbox_iv));
        s.waitFor(() -> "0".equals(pm.appState(ROBOT, "com.example.video"))
                && "0".equals(pm.appState(ROBOT, "com.example.math")), "both apps switched off");
        assertEquals("device_app_close", robot.received("set_device_event").get(0).optString("type"));

        back(apps, ParentMangerActivity.class);
        click(s, manager.findViewById(R.id.time_manger));
        AppActivity time = s.waitForActivity(AppActivity.class);
        click(s, time.findViewById(R.id.study_time_lay));
        StudyTimeActivity study = s.waitForActivity(StudyTimeActivity.class);
        RecyclerView studyList = rows(s, study.findViewById(R.id.recycler_view), 1);
        assertEquals("口算", ((TextView) row(studyList, 0).findViewById(R.id.title_tv)).getText().toString());

        back(study, AppActivity.class);
        back(time, ParentMangerActivity.class);
        click(s, manager.findViewById(R.id.study_report_rl));
        StudyResportActivity report = s.waitForActivity(StudyResportActivity.class);
        s.waitFor(() -> dayBars(report).size() == 2, "two days in the report");
        assertEquals(30f, dayBars(report).get(1).get(0).getNum(), 0.01);
        assertEquals(10.5f, dayBars(report).get(0).get(0).getNum(), 0.01);
    }

    @SuppressWarnings("unchecked")
    private static List<List<com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.utils.BarBean>> dayBars(StudyResportActivity a) {
        try {
            java.lang.reflect.Field f = StudyResportActivity.class.getDeclaredField("mBarDaylist");
            f.setAccessible(true);
            return (List) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void parentSettingsNeedThePasswordAWrongOneIsRefusedAndItCanBeChanged() throws InterruptedException {
        toManager();
        click(s, manager.findViewById(R.id.parent_set_rl));
        Dialog pwd = ShadowDialog.getLatestDialog();
        type(pwd.findViewById(R.id.pwd_et1), "1234");
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.dialog_error_tv).getVisibility());
        assertTrue(pwd.isShowing());
        type(pwd.findViewById(R.id.pwd_et1), "8888");
        ParentSetActivity set = s.waitForActivity(ParentSetActivity.class);

        // without MQTT nothing is sent, so the switch stays as it was
        RalsatiaSDK.getInstance().disConnect();
        click(s, set.findViewById(R.id.im_off_img));
        assertEquals(1, SpUtil.readInt("parent_set_im_switch", 1));
        s.waitFor(() -> RalsatiaSDK.getInstance().isConnected(), "MQTT connected again");
        Thread.sleep(1100); // past the fast-tap guard
        click(s, set.findViewById(R.id.im_off_img));
        s.waitFor(() -> robot.received("set_device_event").stream()
                .anyMatch(r -> "remote_closeP2P".equals(r.optString("type"))), "P2P switched off on the robot");
        assertEquals(0, SpUtil.readInt("parent_set_im_switch", 1));

        click(s, set.findViewById(R.id.pwd_set));
        ParentPwdActivity pwdScreen = s.waitForActivity(ParentPwdActivity.class);
        click(s, pwdScreen.findViewById(R.id.pwd_update));
        ParentPwdUpdateActivity update = s.waitForActivity(ParentPwdUpdateActivity.class);
        type(update.findViewById(R.id.old_pw_et), "8888");
        type(update.findViewById(R.id.password_et), "1357");
        type(update.findViewById(R.id.confirm_et), "1357");
        ShadowToast.reset();
        click(s, update.findViewById(R.id.reg_btn));
        s.waitFor(() -> update.getString(R.string.parent_app_new_pwd_success_text).equals(ShadowToast.getTextOfLatestToast()), "saved");
        assertEquals("1357", SpUtil.readString("parent_pwd_set", "8888"));

        // the switch turns the password off, as its label says: the settings then open without it
        pwdScreen = s.waitForActivity(ParentPwdActivity.class);
        assertTrue(Screens.texts(pwdScreen).contains("关闭家长密码"));
        click(s, pwdScreen.findViewById(R.id.pwd_off_img));
        back(back(pwdScreen, ParentSetActivity.class), ParentMangerActivity.class);
        click(s, manager.findViewById(R.id.parent_set_rl));
        s.waitForActivity(ParentSetActivity.class);
    }

    @Test
    public void remoteControlLocksShowsAndDeletesCapturesAndLocates() {
        ParentManager pm = s.rest.module(ParentManager.class);
        pm.addPicture(ROBOT, "1");
        pm.addPicture(ROBOT, "1");
        toManager();
        click(s, manager.findViewById(R.id.remote_control_rl));
        ParentRemoteControlActivity remote = s.waitForActivity(ParentRemoteControlActivity.class);

        click(s, remote.findViewById(R.id.remote_lock_screen_set));
        AdultSupervisionFragmentActivity lock = s.waitForActivity(AdultSupervisionFragmentActivity.class);
        back(lock, ParentRemoteControlActivity.class);

        click(s, remote.findViewById(R.id.one_touch_capture_switch_rl));
        ParentRemoteCaptureActivity captures = s.waitForActivity(ParentRemoteCaptureActivity.class);
        RecyclerView grid = rows(s, captures.findViewById(R.id.recycler_view), 2);
        click(s, row(grid, 0));
        ParentPictureDetailActivity detail = s.waitForActivity(ParentPictureDetailActivity.class);
        back(detail, ParentRemoteCaptureActivity.class);

        row(grid, 1).performLongClick();
        s.pump();
        click(s, row(grid, 1).findViewById(R.id.checkbox));
        click(s, captures.findViewById(R.id.right_tv));
        click(s, ShadowDialog.getLatestDialog().findViewById(R.id.determineLayout));
        s.waitFor(() -> pm.pictureCount(ROBOT) == 1, "the chosen capture deleted");
        rows(s, grid, 1);

        back(captures, ParentRemoteControlActivity.class);
        // the robot was asked where it is when the screen opened
        s.waitFor(() -> !SpUtil.readString("addr").isEmpty(), "the robot's location");
        click(s, remote.findViewById(R.id.remote_location_switch_rl));
        IMBaiduMapActivity map = s.waitForActivity(IMBaiduMapActivity.class);
        assertEquals(robot.state.get("addrstr"), ((TextView) map.findViewById(R.id.addressTextView)).getText().toString());
    }
}
