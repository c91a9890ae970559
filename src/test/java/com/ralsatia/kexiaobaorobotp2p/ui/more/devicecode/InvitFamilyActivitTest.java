package com.ralsatia.kexiaobaorobotp2p.ui.more.devicecode;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Bindings;
import com.ralsatia.stubs.rest.Devices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The owner invites a registered family member by phone number. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class InvitFamilyActivitTest {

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
    public void ownerInvitesARegisteredMember() {
        Accounts accounts = s.rest.module(Accounts.class);
        Accounts.User owner = accounts.add("13911116666", "Abc12345");
        Accounts.User grandma = accounts.add("13911117777", "Abc12345");
        s.rest.module(Devices.class).add("robot001", "1", 0);
        s.rest.module(Devices.class).bind(owner.userId, "robot001");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), owner.mobile, "Abc12345");
        s.waitFor(() -> MainApplication.getInstance().getmDeviceBean() != null, "the robot as current device");

        click(s, main.findViewById(R.id.invit_rl));
        InvitFamilyActivit invite = s.waitForActivity(InvitFamilyActivit.class);
        type(invite.findViewById(R.id.invit_phone_et), "13911118888");
        type(invite.findViewById(R.id.invit_relation_et), "奶奶");
        clickForToast(s, invite.findViewById(R.id.invit_btn), "该手机号还未注册");

        type(invite.findViewById(R.id.invit_phone_et), grandma.mobile);
        click(s, invite.findViewById(R.id.invit_btn));
        s.waitFor(() -> "奶奶".equals(s.rest.module(Bindings.class).family("robot001").get(grandma.userId)), "grandma in the family");
        assertTrue(s.rest.module(Bindings.class).isBound(grandma.userId, "robot001"));
        RecyclerView members = invite.findViewById(R.id.family_member_recycle);
        s.waitFor(() -> members.getAdapter().getItemCount() == 2, "owner and grandma listed");
    }
}
