package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Feedbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Feedback from the Me tab (empty feedback refused, sent feedback received) and the FAQ. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedBackActivityTest {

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
    public void emptyFeedbackIsRefusedAndWrittenFeedbackArrives() {
        Accounts.User user = s.rest.module(Accounts.class).add("13911116666", "Abc12345");
        Feedbacks feedbacks = s.rest.module(Feedbacks.class);
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        click(s, main.findViewById(R.id.help_rl));
        FeedBackActivity fb = s.waitForActivity(FeedBackActivity.class);
        type(fb.findViewById(R.id.feedback_phone_et), user.mobile);
        clickForToast(s, fb.findViewById(R.id.feedback_submit_btn), fb.getString(R.string.msg_family_feedback_content));
        assertTrue(feedbacks.received().isEmpty());

        type(fb.findViewById(R.id.feedback_content_et), "机器人放歌的声音太小");
        clickForToast(s, fb.findViewById(R.id.feedback_submit_btn), "感谢您的反馈");
        s.waitFor(fb::isFinishing, "the feedback screen closed");
        JsonObject got = feedbacks.received().get(0);
        assertEquals(user.userId, got.get("userId").getAsString());
        assertEquals("机器人放歌的声音太小", got.get("content").getAsString());
        assertEquals(user.mobile, got.get("mobile").getAsString());

        click(s, s.waitForActivity(MainActivity.class).findViewById(R.id.home_faq_tv));
        FAQActivity faq = s.waitForActivity(FAQActivity.class);
        String text = ((TextView) faq.findViewById(R.id.faq_content_tv)).getText().toString();
        assertTrue(text, text.startsWith("1. " + faq.getResources().getStringArray(R.array.faq_questions)[0]));
    }
}
