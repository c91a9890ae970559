/*
 * Scans QR codes with the camera and passes each accepted result to WebViewSmartHomeActivity as
 * its "url" extra, with an empty "tag", then closes. ZXingView reports back through the
 * QRCodeView.Delegate callbacks. onStart opens the camera and starts recognition, onStop closes
 * the camera, and onDestroy releases the view. A result that arrives within three seconds of the
 * last accepted one opens no page. The static parse helper splits a URL into its base part and its
 * query parameters.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SmartHomeScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = SmartHomeScanActivity.class.getSimpleName();

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    private ZXingView mZXingView;
    /**
     * Time in milliseconds of the last accepted scan. Because it starts at zero, the first scan
     * always passes, since the current time is far beyond three seconds.
     */
    private long mOldTime = 0;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SmartHomeScanActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_scan);
        ButterKnife.bind(this);
        top_view.setTitle(getString(R.string.smart_home_text_title));
        top_view.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The scanner is looked up with findViewById rather than through ButterKnife. Each
        // lifecycle method checks it for null before using it.
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mZXingView != null) {
            // The camera is opened first, then recognition starts and the scan box is shown.
            mZXingView.startCamera();
            mZXingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        if (mZXingView != null) {
            // The camera is released before the superclass stops, each time the screen leaves the
            // foreground, and onStart opens it again.
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Result of parse. baseUrl and params stay null for null or blank input, and params stays null
     * when there is no query part.
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    public static UrlEntity parse(String requestURL) {
        UrlEntity url = new UrlEntity();
        if (requestURL == null) return url;
        requestURL = requestURL.trim();
        if (requestURL.equals("")) return url;
        String[] strings = requestURL.split("\\?");
        url.baseUrl = strings[0];
        if (strings.length == 1) return url;
        strings = strings[1].split("&");
        url.params = new HashMap<>();
        for (String s : strings) {
            String[] kv = s.split("=");
            url.params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return url;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.d(TAG, "result:" + result);
        Map<String, String> params = parse(result).params;
        // Ignore repeated scans within three seconds
        if (System.currentTimeMillis() - mOldTime > 3000) {
            // Only accepted scans update the stamp, so ignored repeats do not extend the window.
            // The test is strict, so a result exactly 3000 ms later is still ignored.
            mOldTime = System.currentTimeMillis();
            Intent intent = new Intent(this, WebViewSmartHomeActivity.class);
            intent.putExtra("url", result);
            intent.putExtra("tag", "");
            startActivity(intent);
            finish();
        }
        // Vibration and restarting recognition run for every result, whether accepted or ignored.
        vibrate();
        mZXingView.startSpot();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Keeps at most one copy of the darkness tip in the scan box text. The tip is appended
        // once when dark; when it is bright again, the text is cut at the tip's first position,
        // which drops the tip and anything after it.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code or result, a returning result makes this screen report
        // RESULT_OK to its caller and close.
        setResult(RESULT_OK);
        finish();
    }
}
