package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.robot.RobotStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/**
 * From the chat, the robot's friends: another robot found by its ID and asked to be friends;
 * a request waiting at the parent's robot authorized.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RobotFriendsTest {

    private StandIns s;
    private RobotStandIn robot;
    private RobotStandIn other;
    private MainActivity main;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        robot = s.robot(ImSteps.ROBOT, "1");
        other = s.robot("ROBOT002", "1");
        main = ImSteps.logInWithRobot(s);
    }

    @After
    public void down() {
        s.stop();
    }

    @Test
    public void aFriendIsSearchedAddedAndAuthorized() throws Exception {
        // a parent of another robot asks to be friends with ours
        robot.state.put("noauth_user_friends", new JSONArray().put(new JSONObject().put("friend_id", "13900000001")
                .put("friend_alias", "小明").put("friend_remark", "同学").put("to_owner_word", "我是小明爸爸")).toString());

        IMMessageActivity chat = ImSteps.openChat(s, main);
        AppSteps.click(s, ((ImmersionTopView) chat.findViewById(R.id.im_top_view)).getRightTV());
        IMAddFriendListTestActivity friends = s.waitForActivity(IMAddFriendListTestActivity.class);
        AppSteps.click(s, friends.findViewById(R.id.iv_yzx_info));
        IMAddFriendActivity add = s.waitForActivity(IMAddFriendActivity.class);

        // search robot002 by its ID, name it, send the request
        AppSteps.click(s, add.findViewById(R.id.ll_add_friend_search));
        IMAddFriendSearchActivity search = s.waitForActivity(IMAddFriendSearchActivity.class);
        EditText key = search.findViewById(R.id.search_edit);
        key.setText("robot002");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        IMAddFriendUserDetailActivity detail = s.waitForActivity(IMAddFriendUserDetailActivity.class);
        // backing out of the detail screen keeps the search open
        detail.finish();
        s.waitFor(detail::isDestroyed, "the detail screen closed");
        s.run(java.time.Duration.ofMillis(300));
        assertSame(search, s.current());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        detail = s.waitForActivity(IMAddFriendUserDetailActivity.class);
        AppSteps.type(detail.findViewById(R.id.et_alias), "小红");
        AppSteps.click(s, detail.findViewById(R.id.btn_add_friend_confirm));
        IMAddFriendApplyActivity apply = s.waitForActivity(IMAddFriendApplyActivity.class);
        AppSteps.type(apply.findViewById(R.id.et_send_friend), "我是乐乐妈妈");
        ShadowToast.reset();
        AppSteps.click(s, apply.findViewById(R.id.btn_apply_friend));
        s.waitFor(() -> apply.getString(R.string.im_chat_add_friend_request).equals(ShadowToast.getTextOfLatestToast()),
                "the request sent");
        JSONArray waiting = new JSONArray(other.state.get("noauth_user_friends"));
        assertEquals(1, waiting.length());
        assertEquals("小红", waiting.getJSONObject(0).getString("friend_alias"));
        s.waitForActivity(IMAddFriendListTestActivity.class);

        // the request waiting at our robot, agreed to
        AppSteps.click(s, friends.findViewById(R.id.iv_yzx_info));
        AppSteps.click(s, s.waitForActivity(IMAddFriendActivity.class).findViewById(R.id.ll_add_friend_new));
        IMFriendAuthorizeActivity authorize = s.waitForActivity(IMFriendAuthorizeActivity.class);
        ListView requests = authorize.findViewById(R.id.lv);
        s.waitFor(() -> requests.getAdapter().getCount() == 1 && requests.getChildCount() == 1, "the waiting request");
        AppSteps.click(s, requests.getChildAt(0).findViewById(R.id.btn_friend_action));
        s.waitFor(() -> authorize.findViewById(R.id.rl_resp).getVisibility() == View.VISIBLE, "no request left");
        assertEquals(authorize.getString(R.string.im_chat_authorize_friend_success), ShadowToast.getTextOfLatestToast());
        JSONObject friend = new JSONArray(robot.state.get("auth_user_friends")).getJSONObject(0);
        assertEquals("13900000001", friend.getString("friend_id"));
        assertEquals("1", robot.received("add_friend_authorize_resp").get(0).getString("is_authorised"));
    }

    @Test
    public void searchingOnesOwnRobotIsRefusedWithoutAskingTheCloud() throws Exception {
        IMMessageActivity chat = ImSteps.openChat(s, main);
        AppSteps.click(s, ((ImmersionTopView) chat.findViewById(R.id.im_top_view)).getRightTV());
        AppSteps.click(s, s.waitForActivity(IMAddFriendListTestActivity.class).findViewById(R.id.iv_yzx_info));
        AppSteps.click(s, s.waitForActivity(IMAddFriendActivity.class).findViewById(R.id.ll_add_friend_search));
        IMAddFriendSearchActivity search = s.waitForActivity(IMAddFriendSearchActivity.class);
        EditText key = search.findViewById(R.id.search_edit);
        key.setText(ImSteps.ROBOT);
        ShadowToast.reset();
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(search.getString(R.string.im_device_baby_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_resp).getVisibility());
        s.run(java.time.Duration.ofMillis(500));
        assertEquals(0, robot.received("get_friend_info").size() + other.received("get_friend_info").size());
    }
}
