package com.ralsatia.kexiaobaorobotp2p.ui.more.wifi;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.clickForToast;
import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.AppSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.Accounts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Pick a Wi-Fi network the phone sees and hand its password to the robot as a QR code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DeviceWifiActivityTest {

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
    public void theNetworkAndPasswordBecomeAQrCode() throws Exception {
        Accounts.User user = s.rest.module(Accounts.class).add("13911119999", "Abc12345");
        WifiManager wifi = (WifiManager) StandIns.app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "00:11:22:33:44:55";
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        MainActivity main = AppSteps.logIn(s, AppSteps.toLogin(s), user.mobile, "Abc12345");

        click(s, main.findViewById(R.id.device_wifi_connect_rl));
        DeviceWifiActivity activity = s.waitForActivity(DeviceWifiActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        s.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, "HomeNet listed");
        click(s, list.findViewHolderForAdapterPosition(0).itemView);

        Dialog dialog = ShadowDialog.getLatestDialog();
        clickForToast(s, dialog.findViewById(R.id.wifi_connect_btn), activity.getString(R.string.wifi_password_hint));
        type(dialog.findViewById(R.id.wifi_password_et), "secret88");
        click(s, dialog.findViewById(R.id.wifi_connect_btn));

        ImageView qr = dialog.findViewById(R.id.wifi_qr_iv);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // read as a camera would, with a white border around the code
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[(w + 40) * (h + 40)];
        java.util.Arrays.fill(pixels, 0xffffffff);
        bitmap.getPixels(pixels, 20 * (w + 40) + 20, w + 40, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w + 40, h + 40, pixels)))).getText();
        JSONObject content = new JSONObject(text);
        assertEquals("HomeNet", content.getString("ssid"));
        assertEquals("secret88", content.getString("password"));
    }
}
