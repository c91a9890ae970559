package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.CategeryActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.event.MainEvent;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;
import com.ralsatia.stubs.robot.RobotStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The home tab's children's audio (categories and their albums from the stand-in's
 * catalogue), an album's tracks, one played on the robot; an empty category; a play that the
 * robot never confirms.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChildrenAudioTest {

    private StandIns s;
    private RobotStandIn robot;
    private MainActivity main;
    private MainEvent failure;
    private Accounts.User user;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        user = s.rest.module(Accounts.class).add("13911117777", "Abc12345");
        s.rest.module(Devices.class).add("robot001", "1", 0);
        s.rest.module(Devices.class).bind(user.userId, "robot001");
        robot = s.robot("robot001", "1");
        main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot as current device");
    }

    @After
    public void down() {
        EventBus.getDefault().unregister(this);
        s.stop();
    }

    @Subscribe
    public void onMainEvent(MainEvent event) {
        failure = event;
    }

    /** The home tab's category sections, once every category has answered. */
    private RecyclerView sections() {
        InfantEducationFragmentNew home = find(main.getSupportFragmentManager());
        assertNotNull("the children's audio page", home);
        RecyclerView sections = home.getView().findViewById(R.id.recycler_view);
        s.waitFor(() -> sections.getAdapter().getItemCount() == 8 && sections.findViewHolderForAdapterPosition(0) != null,
                "the eight categories");
        return sections;
    }

    private static InfantEducationFragmentNew find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof InfantEducationFragmentNew) {
                return (InfantEducationFragmentNew) f;
            }
            InfantEducationFragmentNew inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        s.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the first album of the first category and returns its track list. */
    private RecyclerView firstAlbumTracks() {
        View stories = row(sections(), 0);
        assertEquals("故事", text(stories, R.id.item_head_name));
        RecyclerView albums = stories.findViewById(R.id.item_head_rc);
        View first = row(albums, 0);
        assertEquals("小兔子的睡前故事", text(first, R.id.item_head_title));
        click(s, first);
        CommonActivity album = s.waitForActivity(CommonActivity.class);
        RecyclerView tracks = album.findViewById(R.id.recycler_view);
        s.waitFor(() -> tracks.getAdapter().getItemCount() == 10, "the first page of the album's tracks");
        return tracks;
    }

    @Test
    public void aTrackOfAnAlbumPlaysOnTheRobot() throws Exception {
        RecyclerView tracks = firstAlbumTracks();
        assertEquals("小兔子的睡前故事 第2集", text(row(tracks, 1), R.id.hot_name));

        click(s, row(tracks, 1));
        JSONObject play = robot.waitFor("play_album", 5000);
        assertNotNull("play_album sent to the robot", play);
        assertEquals("小兔子的睡前故事 第2集", play.getJSONArray("data").getJSONObject(0).getString("song_name"));
        // the playing row shows it, the robot plays it
        s.waitFor(() -> "小兔子的睡前故事 第2集".equals(robot.state.get("playing")), "the robot playing the track");
        assertEquals(View.VISIBLE, row(tracks, 1).findViewById(R.id.play_status_iv).getVisibility());
    }

    @Test
    public void anEmptyCategoryListsNoAlbumsAndTheFullListOpensACategory() {
        View family = row(sections(), 7);
        assertEquals("家教", text(family, R.id.item_head_name));
        click(s, family.findViewById(R.id.item_head_more));
        CommonActivity empty = s.waitForActivity(CommonActivity.class);
        RecyclerView albums = empty.findViewById(R.id.recycler_view);
        s.waitFor(() -> albums.getAdapter() != null, "the album list");
        s.run(java.time.Duration.ofMillis(500));
        assertEquals(0, albums.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.findViewById(R.id.default_view).getVisibility());
        empty.finish();

        // the top row's last tag opens every category; a sub-category there lists its albums
        s.waitForActivity(MainActivity.class);
        InfantEducationFragmentNew home = find(main.getSupportFragmentManager());
        RecyclerView tags = home.getView().findViewById(R.id.recycler_child_view);
        click(s, row(tags, tags.getAdapter().getItemCount() - 1));
        CategeryActivity all = s.waitForActivity(CategeryActivity.class);
        RecyclerView categories = all.findViewById(R.id.categery_rc);
        View songs = row(categories, 1);
        assertEquals("儿歌", text(songs, R.id.item_category_name));
        click(s, row(songs.findViewById(R.id.item_category_rc), 0));
        CommonActivity list = s.waitForActivity(CommonActivity.class);
        RecyclerView songAlbums = list.findViewById(R.id.recycler_view);
        s.waitFor(() -> songAlbums.getAdapter().getItemCount() == 2, "the two song albums");
        assertEquals("经典儿歌合集", text(row(songAlbums, 0), R.id.album_name));
    }

    @Test
    public void aPlayTheRobotNeverConfirmsIsRetriedThenReported() throws Exception {
        // the robot says it confirms commands, then goes away
        robot.sendToUser(user.userId, new JSONObject()
                .put("cmd", "send_device_info").put("device_id", "robot001").put("version", "1.1")
                .put("device_version_code", "3"));
        s.waitFor(() -> MainApplication.getInstance().bindDeviceCodeMap != null
                && "3".equals(MainApplication.getInstance().bindDeviceCodeMap.get("robot001")), "the robot's version code");
        EventBus.getDefault().register(this);
        RecyclerView tracks = firstAlbumTracks();
        robot.stop();

        click(s, row(tracks, 0));
        s.waitFor(() -> failure != null, "the failure report");
        assertEquals("资源推送失败", failure.data);
        assertTrue(failure.errorMsg, failure.errorMsg.endsWith("[play_album]"));
    }
}
