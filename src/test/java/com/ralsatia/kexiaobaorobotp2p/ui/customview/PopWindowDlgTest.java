package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.Devices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The device list under the title; a tap makes that robot the current one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PopWindowDlgTest {

    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
    }

    @After
    public void down() {
        s.stop();
    }

    private static String current() {
        return MainApplication.getInstance().getmDeviceBean() == null ? null
                : MainApplication.getInstance().getmDeviceBean().getDeviceId();
    }

    @Test
    public void tapOnTheSecondRobotMakesItCurrent() {
        Accounts.User user = s.rest.module(Accounts.class).add("13911115555", "Abc12345");
        Devices devices = s.rest.module(Devices.class);
        devices.add("robot001", "1", 0);
        devices.add("robot002", "1", 0);
        devices.bind(user.userId, "robot001");
        devices.bind(user.userId, "robot002");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        s.waitFor(() -> "robot001".equals(current()), "robot001 current");

        View title = main.findViewById(R.id.fragment_top_view);
        click(s, title.findViewById(R.id.left_tv));
        PopupWindow popup = shadowOf(StandIns.app()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.device_list_item);
        s.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null, "two robots listed");
        click(s, list.findViewHolderForAdapterPosition(1).itemView);

        s.waitFor(() -> "robot002".equals(current()), "robot002 current");
    }
}
