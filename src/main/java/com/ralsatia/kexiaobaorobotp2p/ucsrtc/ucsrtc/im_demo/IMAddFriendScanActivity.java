/*
 * Scans QR codes with a ZXingView and, when one carries a deviceid query parameter, asks the
 * server about that id through the RalsatiaSDK singleton. The camera runs from onStart to onStop.
 * Each decoded text goes through parse, then local checks against the user's mobile number, the
 * current device and CommonUtil.isPhone, and then getFriendInfo. The answer reaches notify, which
 * on success opens IMAddFriendUserDetailActivity with the id kept in friendDeviceId and on failure
 * posts a code for a toast. When that detail screen returns RESULT_OK, this screen closes with
 * RESULT_OK as well.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.repository.Account;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMAddFriendScanActivity extends BaseActivity implements QRCodeView.Delegate, IObserver {
    private static final String TAG = IMAddFriendScanActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    private ZXingView mZXingView;
    private YzxTopBar yzxTopBar;
    private RelativeLayout mImgBackLayout;
    /**
     * Upper-cased id from the last scan sent to getFriendInfo. notify reads it when it opens the
     * detail screen, so it is set just before the request.
     */
    private String friendDeviceId = "";
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Turns codes posted by notify into toasts; codes without a case do nothing.
            switch (msg.what) {
                case 260://设备离线
                    Toast.makeText(IMAddFriendScanActivity.this, getString(R.string.im_chat_device_unline), Toast.LENGTH_LONG).show();
                    break;
                case 261://获取好友信息失败
                    Toast.makeText(IMAddFriendScanActivity.this, getString(R.string.im_friend_info_error), Toast.LENGTH_LONG).show();
                    break;
                case 259://获取设备信息失败
                    Toast.makeText(IMAddFriendScanActivity.this, getString(R.string.im_chat_find_device_error), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
        }
        yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar_disinfo);
        yzxTopBar.setTitle(getString(R.string.im_add_friend_search_friend_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mImgBackLayout.setOnClickListener(this);
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mZXingView != null) {
            // startSpotAndShowRect begins decoding with the scan frame drawn; onStop stops the
            // camera so it does not stay open while the screen is hidden.
            mZXingView.startCamera();
            mZXingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        if (mZXingView != null) {
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
        }
        super.onDestroy();
    }

    private void vibrate() {
        // Called once per decoded result that carried a deviceid, whichever branch the checks
        // took, and vibrates for 200 ms.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Result of parse: baseUrl holds the text before the first '?', and params stays null unless a
     * query part follows.
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    //将参数格式化成实体类
    public static UrlEntity parse(String url) {
        // Splits on '?', then '&', then '='. For example, "x?deviceid=AB12&k" gives baseUrl "x"
        // and params {deviceid=AB12}, with the bare "k" dropped. A pair like "a=b=c" keeps only
        // "b", and a repeated key keeps its last value. Values are not URL-decoded, and null or
        // blank input returns an entity with both fields null.
        UrlEntity urlEntity = new UrlEntity();
        if (url == null) {
            return urlEntity;
        }
        String trimStr = url.trim();
        if (trimStr.equals("")) {
            return urlEntity;
        }
        String[] urlPart = trimStr.split("\\?");
        urlEntity.baseUrl = urlPart[0];
        if (urlPart.length == 1) {
            return urlEntity;
        }
        // Only the text between the first and second '?' is read as the query.
        String parmas = urlPart[1];
        String[] parmasPart = parmas.split("&");
        urlEntity.params = new HashMap<>();
        for (String param : parmasPart) {
            String[] keyValue = param.split("=");
            // 跳过没有值的参数
            if (keyValue.length < 2) {
                continue;
            }
            urlEntity.params.put(keyValue[0], keyValue[1]);
        }
        return urlEntity;
    }

    /**
     * 二维码扫码成功
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Results without a query part or a deviceid key restart decoding and return at once, with
        // no vibration.
        Log.i(TAG, "result:" + result);
        Map<String, String> map = parse(result).params;
        // 不是设备二维码，继续扫描
        if (map == null || map.get("deviceid") == null) {
            mZXingView.startSpot();
            return;
        }
        Log.i(TAG, "result: map:" + map.size());
        Log.i(TAG, "result: map:" + map.get("deviceid"));
        String scannedId = map.get("deviceid");
        // The checks compare the upper-cased, trimmed id, so " ab12" becomes "AB12". The first
        // match wins, and only the last branch contacts the server.
        if (TextUtils.equals(scannedId.toUpperCase().trim(), Account.getUserMobile())) {
            Toast.makeText(this, getString(R.string.im_friend_self_error), Toast.LENGTH_LONG).show();
        } else if (TextUtils.equals(scannedId.toUpperCase().trim(), MainApplication.getInstance().getmDeviceBean().getDeviceId().trim())) {
            Toast.makeText(this, getString(R.string.im_device_baby_error), Toast.LENGTH_LONG).show();
        } else if (CommonUtil.isPhone(scannedId.toUpperCase().trim())) {
            Toast.makeText(this, getString(R.string.im_chat_add_user_error), Toast.LENGTH_LONG).show();
        } else {
            // When the SDK is not connected nothing is sent and no reconnect is tried, so the scan
            // just vibrates and decoding resumes.
            if (RalsatiaSDK.getInstance().isConnected()) {
                //查看好友id是否正确
                friendDeviceId = scannedId.toUpperCase();
                // The stored id is upper-cased but not trimmed, unlike the value used in the
                // checks above.
                RalsatiaSDK.getInstance().getFriendInfo(Account.getUserId(), null, friendDeviceId);
            }
        }

        vibrate();
        // Decoding resumes after every handled result as well, not only after rejected ones.
        mZXingView.startSpot();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is appended once while dark and cut off, along with anything after it, when
        // light returns. The contains checks stop repeated callbacks from stacking it.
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
    public void notify(int what, int arg, Object obj) {
        // A null payload is dropped before the code is checked, so no toast appears for it.
        if (obj == null) {
            return;
        } else {

            String resultRtc = obj.toString();
            switch (what) {
                // 8217 succeeds on error_no "0" and passes version_nick_name as the detail
                // screen's nickName; anything else posts 259.
                case 8217:
                    try {
                        JSONObject jObjRtc = new JSONObject(resultRtc);
                        String LocalMessageID = jObjRtc.optString("error_no");
                        jObjRtc.optString("error_msg");
                        jObjRtc.optString("device_state");
                        String device_version_name = jObjRtc.optString("version_nick_name");
                        if (TextUtils.equals(LocalMessageID, "0")) {

                            Message msg = Message.obtain();
                            msg.what = 262;
                            handler.sendMessage(msg);

                            Intent intent = new Intent(this, IMAddFriendUserDetailActivity.class);
                            intent.putExtra("friendDeviceId", friendDeviceId);
                            intent.putExtra("nickName", device_version_name);
                            startActivityForResult(intent, 0);

                        } else {
                            Message msg = Message.obtain();
                            msg.what = 259;
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 12310 succeeds on the same error_no test but sends an empty nickName; anything
                // else posts 261. Both success paths use request code 0.
                case 12310:
                    try {
                        JSONObject jObjRtc = new JSONObject(resultRtc);
                        String LocalMessageID = jObjRtc.optString("error_no");
                        jObjRtc.optString("error_msg");
                        if (TextUtils.equals(LocalMessageID, "0")) {
                            Message msg = Message.obtain();
                            msg.what = 262;
                            handler.sendMessage(msg);
                            Intent intent = new Intent(this, IMAddFriendUserDetailActivity.class);
                            intent.putExtra("friendDeviceId", friendDeviceId);
                            intent.putExtra("nickName", "");
                            startActivityForResult(intent, 0);
                        } else {
                            //没有找到好友信息
                            Message msg = Message.obtain();
                            msg.what = 261;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted here; only the result code decides.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen closes the scanner with RESULT_OK. A cancel
        // keeps the scanner open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
