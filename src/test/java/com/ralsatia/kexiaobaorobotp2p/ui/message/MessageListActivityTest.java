package com.ralsatia.kexiaobaorobotp2p.ui.message;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Messages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The home tab's title bar opens the message centre; a message opens in full. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MessageListActivityTest {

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
    public void newestMessageFirstAndShownInFull() {
        Accounts.User user = s.rest.module(Accounts.class).add("13911115555", "Abc12345");
        s.rest.module(Messages.class).send("停机维护", "今晚22点到23点系统维护。", "1", "1");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        click(s, main.findViewById(R.id.fragment_top_view).findViewById(R.id.right_iv));
        MessageListActivity list = s.waitForActivity(MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.message_list_rec);
        s.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null,
                "the three messages listed");
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_title_tv);
        assertEquals("停机维护", title.getText().toString());

        click(s, rows.findViewHolderForAdapterPosition(0).itemView);
        MessageShowActivity show = s.waitForActivity(MessageShowActivity.class);
        assertEquals("停机维护", ((TextView) show.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("今晚22点到23点系统维护。", ((TextView) show.findViewById(R.id.message_content_tv)).getText().toString());
    }
}
