package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ConfirmDialog1;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.checkversion.ClourdingVersionChecker;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.aboutus.AboutUsActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update.APPUpdateActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;
import com.ralsatia.stubs.rest.AppUpdates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The update check at start (a newer version asks, a forced one cannot be put off, the same
 * version asks nothing), the settings' about and update pages, and the download handed on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SystemSettingActivityTest {

    private StandIns s;
    private Accounts.User user;
    private int installed;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        user = s.rest.module(Accounts.class).add("13911118888", "Abc12345");
        installed = StandIns.app().getPackageManager().getPackageInfo(StandIns.PACKAGE, 0).versionCode;
    }

    @After
    public void down() {
        s.stop();
    }

    private Dialog waitForUpdateDialog() {
        s.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog1
                && ShadowDialog.getLatestDialog().isShowing(), "the update dialog");
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        s.rest.module(AppUpdates.class).publish(ClourdingVersionChecker.APK_NAME, installed + 1, "2.0.0", "0", "新增早教专辑");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        Dialog ask = waitForUpdateDialog();
        assertEquals("新增早教专辑", text(ask, R.id.dialog_content_tv));
        assertFalse(shadowOf(ask).isCancelable());
        click(s, ask.findViewById(R.id.btn_cancle));
        assertFalse(ask.isShowing());

        click(s, main.findViewById(R.id.setting_rl));
        SystemSettingActivity settings = s.waitForActivity(SystemSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.red_point).getVisibility());
        click(s, settings.findViewById(R.id.about_rl));
        AboutUsActivity about = s.waitForActivity(AboutUsActivity.class);
        String name = StandIns.app().getPackageManager().getPackageInfo(StandIns.PACKAGE, 0).versionName;
        assertEquals(about.getString(R.string.about_us_version, name),
                ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.finish();

        click(s, s.waitForActivity(SystemSettingActivity.class).findViewById(R.id.rl_updata));
        APPUpdateActivity update = s.waitForActivity(APPUpdateActivity.class);
        View button = update.findViewById(R.id.btn_update);
        s.waitFor(button::isEnabled, "the update button enabled");
        assertEquals("2.0.0", ((TextView) update.findViewById(R.id.version_new)).getText().toString());
        button.performClick();

        Intent install = waitForInstall();
        Uri apk = install.getData();
        assertEquals(StandIns.PACKAGE + ".versionfileprovider", apk.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the provider hands on the downloaded file of the app's cache
        File dir = StandIns.app().getExternalCacheDir() != null ? StandIns.app().getExternalCacheDir() : StandIns.app().getCacheDir();
        File file = new File(dir, apk.getLastPathSegment());
        assertEquals("PK stand-in package kexiaobao 2.0.0 (" + (installed + 1) + ")",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aForcedUpdateCanOnlyBeTakenOrLeftTheApp() {
        s.rest.module(AppUpdates.class).publish(ClourdingVersionChecker.APK_NAME, installed + 1, "2.0.0", "1", "");
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        Dialog ask = waitForUpdateDialog();
        assertEquals(main.getString(R.string.home_update_confirm), text(ask, R.id.dialog_content_tv));
        assertFalse(shadowOf(ask).isCancelable());
        assertEquals("退出", text(ask, R.id.btn_cancle));
        click(s, ask.findViewById(R.id.btn_cancle));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSameVersionAsksNothing() {
        s.rest.module(AppUpdates.class).publish(ClourdingVersionChecker.APK_NAME, installed, "1.0.0", "1", "");
        AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        s.run(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog1);
    }

    @Test
    public void theMessageSwitchStoresTheNotificationSetting() {
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");
        click(s, main.findViewById(R.id.setting_rl));
        View toggle = s.waitForActivity(SystemSettingActivity.class).findViewById(R.id.msg_switch_iv);
        assertTrue(toggle.isSelected());
        click(s, toggle);
        assertFalse(toggle.isSelected());
        assertFalse(Account.isMessage());
        s.waitForActivity(SystemSettingActivity.class).finish();
        click(s, main.findViewById(R.id.setting_rl));
        toggle = s.waitForActivity(SystemSettingActivity.class).findViewById(R.id.msg_switch_iv);
        assertFalse(toggle.isSelected());
        click(s, toggle);
        assertTrue(Account.isMessage());
    }

    /** Turns the main looper until the app asks to open an installer, and returns that intent. */
    private Intent waitForInstall() throws InterruptedException {
        long end = System.nanoTime() + StandIns.TIMEOUT.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(StandIns.app()).peekNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
            Thread.sleep(50);
        }
        fail("no installer opened");
        return null;
    }
}
