package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music.MusicActivity;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dance programming, from the parents-care hub's tile 6; the phone's songs to import, opened
 * through PageJumpUtil (nothing in the app opens that screen).
 */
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
        WebView hub = CareSteps.openHub(s, CareSteps.logInWithRobot(s, ROBOT, 0));
        ProgramingActivity dance = CareSteps.openTile(s, hub, "6", ProgramingActivity.class);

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

    @Test
    public void eachSongOnThePhoneIsListedOnce() {
        CareSteps.logInWithRobot(s, ROBOT, 0);
        // the phone's media store with two songs (once the app exists: its start resets providers)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor songs = new MatrixCursor(columns);
                songs.addRow(new Object[]{1, "小星星.mp3", "/sdcard/Music/小星星.mp3"});
                songs.addRow(new Object[]{2, "两只老虎.mp3", "/sdcard/Music/两只老虎.mp3"});
                return songs;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        PageJumpUtil.startMusicActivity(s.current());
        MusicActivity music = s.waitForActivity(MusicActivity.class);
        ListView songs = music.findViewById(R.id.lvChooseMusicList);
        assertEquals(2, songs.getAdapter().getCount());
    }
}
