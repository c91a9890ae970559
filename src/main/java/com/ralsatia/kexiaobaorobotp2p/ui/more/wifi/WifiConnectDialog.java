package com.ralsatia.kexiaobaorobotp2p.ui.more.wifi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the password of the Wi-Fi network picked in DeviceWifiActivity and hands both to the
 * robot: they are shown as a QR code (DeviceWifiActivity.createQRImage) that the robot's camera
 * reads to join the network.
 */
public class WifiConnectDialog extends Dialog {

    private static final int QR_SIZE = 480;

    private final String wifiName;
    private EditText mPasswordEt;
    private ImageView mQrIv;
    private TextView mTipTv;

    public WifiConnectDialog(Context context, int themeResId, String wifiName) {
        super(context, themeResId);
        this.wifiName = wifiName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_connect);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.wifi_name_tv)).setText(wifiName);
        mPasswordEt = (EditText) findViewById(R.id.wifi_password_et);
        mQrIv = (ImageView) findViewById(R.id.wifi_qr_iv);
        mTipTv = (TextView) findViewById(R.id.wifi_tip_tv);
        Button connectBtn = (Button) findViewById(R.id.wifi_connect_btn);
        connectBtn.setOnClickListener(v -> showWifiCode());
        findViewById(R.id.wifi_cancel_btn).setOnClickListener(v -> dismiss());
    }

    private void showWifiCode() {
        String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.wifi_password_hint));
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("ssid", wifiName);
            content.put("password", password);
            Bitmap bitmap = DeviceWifiActivity.createQRImage(content.toString(), QR_SIZE, QR_SIZE);
            mQrIv.setImageBitmap(bitmap);
            mQrIv.setVisibility(View.VISIBLE);
            mTipTv.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
