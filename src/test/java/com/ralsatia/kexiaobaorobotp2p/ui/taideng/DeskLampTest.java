package com.ralsatia.kexiaobaorobotp2p.ui.taideng;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.row;
import static com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.CourseActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.FavoritesContentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.PlanReminderActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.PreviewActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.SettingsActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.TaskActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.DeskLamp;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The desk lamp's home tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DeskLampTest {

    private static final String LAMP = "L1001234";
    private StandIns s;
    private DeskLamp lamp;
    private MainActivity main;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        lamp = s.rest.module(DeskLamp.class);
    }

    @After
    public void down() {
        s.stop();
    }

    private void toLampHome() {
        main = CareSteps.logInWithRobot(s, LAMP, 1);
        s.waitFor(() -> main.findViewById(R.id.rl_task) != null && main.findViewById(R.id.rl_task).isShown(),
                "the desk lamp's home tab");
    }

    @Test
    public void homeworkPhotosShowByDayOpenInThePreviewAndAreDeleted() {
        String today = LocalDate.now().toString();
        lamp.addHomework(LAMP, today, s.apiUrl + "hw/1.jpg");
        lamp.addHomework(LAMP, today, s.apiUrl + "hw/2.jpg");
        lamp.addHomework(LAMP, LocalDate.now().minusDays(1).toString(), s.apiUrl + "hw/3.jpg");
        toLampHome();

        click(s, main.findViewById(R.id.rl_task));
        TaskActivity task = s.waitForActivity(TaskActivity.class);
        RecyclerView days = rows(s, task.findViewById(R.id.recycler_view), 2);
        assertEquals("今天", ((TextView) row(days, 0).findViewById(R.id.tv_date)).getText().toString());
        RecyclerView photos = rows(s, row(days, 0).findViewById(R.id.rv_content), 2);

        // the preview deletes the photo it shows, and the list drops it on return
        click(s, row(photos, 0));
        PreviewActivity preview = s.waitForActivity(PreviewActivity.class);
        click(s, preview.findViewById(R.id.right_tv));
        click(s, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        s.waitFor(() -> lamp.homework(LAMP).size() == 2, "the previewed photo deleted");
        click(s, preview.findViewById(R.id.back_iv));
        s.waitForActivity(TaskActivity.class);
        photos = rows(s, row(days, 0).findViewById(R.id.rv_content), 1);

        // a long press starts choosing; the chosen photos go in one request
        row(photos, 0).performLongClick();
        s.pump();
        photos = rows(s, row(days, 0).findViewById(R.id.rv_content), 1);
        click(s, row(photos, 0));
        click(s, task.findViewById(R.id.tv_delete));
        s.waitFor(() -> lamp.homework(LAMP).size() == 1, "the chosen photo deleted");
        assertTrue(lamp.homework(LAMP).get(0).url.endsWith("hw/3.jpg"));
    }

    @Test
    public void studyPlansShowNewestFirstAndTheGearOpensSettings() {
        lamp.addPlan(LAMP, 1, "语文课本", 5, "2026-12-01", "2026-12-31", "19:00", "20:00");
        lamp.addPlan(LAMP, 2, "数学练习", 127, "2026-12-01", "2026-12-31", "20:00", "21:00");
        toLampHome();

        click(s, main.findViewById(R.id.rl_schedule_reminder));
        PlanReminderActivity plans = s.waitForActivity(PlanReminderActivity.class);
        RecyclerView list = rows(s, plans.findViewById(R.id.recycler_view), 2);
        assertEquals("数学练习", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("每天", ((TextView) row(list, 0).findViewById(R.id.tv_week)).getText().toString());
        assertEquals("周一、周三", ((TextView) row(list, 1).findViewById(R.id.tv_week)).getText().toString());

        // the home tab's gear opens the lamp's settings
        plans.finish();
        s.waitForActivity(MainActivity.class);
        android.view.View lampHome = (android.view.View) main.findViewById(R.id.rl_task).getParent();
        click(s, lampHome.findViewById(R.id.fragment_top_view).findViewById(R.id.right_iv));
        s.waitForActivity(SettingsActivity.class);
    }

    @Test
    public void favouritesShowByKindAndAnEmptyKindShowsNoRows() {
        lamp.addFavorite(LAMP, 1, "山", "shān", "地面上高起的部分");
        lamp.addFavorite(LAMP, 2, "apple", "ˈæpl", "苹果");
        lamp.addFavorite(LAMP, 2, "book", "bʊk", "书");
        toLampHome();

        click(s, main.findViewById(R.id.rl_collect));
        FavoritesContentActivity fav = s.waitForActivity(FavoritesContentActivity.class);
        RecyclerView list = rows(s, fav.findViewById(R.id.recycler_view), 1);
        assertEquals("山", ((TextView) row(list, 0).findViewById(R.id.tv_word)).getText().toString());
        click(s, fav.findViewById(R.id.rb_danci));
        rows(s, list, 2);
        click(s, fav.findViewById(R.id.rb_shici));
        rows(s, list, 0);
    }

    @Test
    public void timetableCellIsChosenAndSavedOnTheLamp() {
        toLampHome();
        ShadowToast.reset();
        click(s, main.findViewById(R.id.rl_class));
        CourseActivity course = s.waitForActivity(CourseActivity.class);
        s.waitFor(() -> "暂无课程表".equals(ShadowToast.getTextOfLatestToast()), "no timetable yet");
        RecyclerView am = rows(s, course.findViewById(R.id.recycler_view), 28);

        click(s, row(am, 0));
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView courses = rows(s, choice.findViewById(R.id.rv_course), 12);
        click(s, row(courses, 0));
        s.waitFor(() -> lamp.timetable(LAMP) != null, "the timetable saved");
        assertEquals("语文,,,,,,", lamp.timetable(LAMP).get("mon").getAsString());
        s.waitFor(() -> "语文".equals(((TextView) row(am, 0).findViewById(R.id.tv_name)).getText().toString()),
                "the saved course shown");
    }
}
