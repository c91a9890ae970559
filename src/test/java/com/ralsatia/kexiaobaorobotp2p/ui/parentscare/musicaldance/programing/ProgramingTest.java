package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.PageJumpUtil;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.robot.RobotStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29: dance programming, opened through PageJumpUtil (nothing in the app calls it). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProgramingTest {

    private static final String ROBOT = "R6082901";
    private StandIns s;
    private RobotStandIn robot;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        robot = s.robot(ROBOT, "1");
    }

    @After
    public void down() {
        s.stop();
    }

    private static ListView rows(StandIns s, ListView list, int count) {
        s.waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count, count + " rows");
        return list;
    }

    @Test
    public void aDanceIsAddedListedAndPlayedOnTheRobot() throws Exception {
        CareSteps.logInWithRobot(s, ROBOT, 0);
        PageJumpUtil.startProgramingActivity(s.current(), PageJumpUtil.TYPE_NEW);
        ProgramingActivity dance = s.waitForActivity(ProgramingActivity.class);

        click(s, dance.findViewById(R.id.tvProgramingChooseMusic));
        ListView music = rows(s, dance.findViewById(R.id.lvProgramingMusicList), 6);
        music.performItemClick(music.getChildAt(1), 1, 1);
        click(s, dance.findViewById(R.id.tvProgramingChooseMusic));
        assertEquals("花好月圆", ((TextView) dance.findViewById(R.id.tvProgramingMusicName)).getText().toString());
        click(s, dance.findViewById(R.id.btProgramingActionBefore1));
        click(s, dance.findViewById(R.id.btProgramingActionRotate));
        rows(s, dance.findViewById(R.id.lvProgramingChooseList), 2);

        click(s, dance.findViewById(R.id.tvProgramingTitleRight));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etStepName)).setText("转圈舞");
        ShadowToast.reset();
        click(s, name.findViewById(R.id.tvStepConfirm));
        s.waitFor(() -> ShadowToast.showedToast("添加舞步成功！"), "the dance added");
        JSONObject added = robot.received("add_dance_music").get(0);
        assertEquals("花好月圆", added.getString("type"));
        assertEquals("19", added.getString("remark"));

        // back on the music list, the new dance is listed after the six built-in ones
        rows(s, music, 7);
        assertEquals("转圈舞", ((TextView) music.getChildAt(6).findViewById(R.id.tvMusicName)).getText().toString());
        ((CheckBox) music.getChildAt(6).findViewById(R.id.cbMusicPlay)).setChecked(true);
        s.waitFor(() -> !robot.received("set_device_event").isEmpty(), "the dance played on the robot");
        JSONObject play = robot.received("set_device_event").get(0);
        assertEquals("转圈舞", play.getJSONObject("event").getString("music_name"));
    }
}
