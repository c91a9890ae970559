/*
 * Lists the Wi-Fi networks returned by WifiUtils in a RecyclerView and opens a WifiConnectDialog
 * for the tapped network. onCreate binds the views, sets up the title bar and adapter, then calls
 * doRefresh. doRefresh posts work to the main looper; that work refills the shared scanWifiList
 * and sends a REFRESH_VIEW message, whose handler gives the list to the adapter. A granted
 * permission result for request code 1 or 2 repeats the refresh. The class also has helpers that
 * render text as a QR-code Bitmap and read the app's version name.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.wifi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 机器人WIFI 设置
 */


public class DeviceWifiActivity extends AppCompatActivity {

    ImmersionTopView top_view;
    RecyclerView mRecycleView;
    private Bitmap mBiP;
    private CommonAdapter<ScanResult> mCommonAdapter;

    /**
     * Shared between the posted refresh runnable, which rebuilds it in place, and the handler,
     * which passes it to the adapter; both run on the main looper, so they never overlap.
     */
    private List<ScanResult> scanWifiList = new ArrayList<>();

    /**
     * Message code that mHandler treats as a request to push scanWifiList into the adapter; it
     * ignores other codes.
     */
    private final static int REFRESH_VIEW = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ApplyLocalState runs before setContentView. ButterKnife.bind must come after
        // setContentView, because binding looks up views in the window, and initView and
        // initRecycleView use the bound fields.
        ApplyLocalState();
        setContentView(R.layout.activity_device_wifi);
        ButterKnife.bind(this);

        initView();
        initRecycleView();

        doRefresh();

    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.device_wifi_setting));
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);
        (mCommonAdapter = new CommonAdapter<ScanResult>(this, new ArrayList<>(), R.layout.activity_device_wifi_item) {
            @Override
            public void convert(CommonViewHolder holder, ScanResult scanResult) {
                if (!TextUtils.isEmpty(scanResult.SSID)) {
                    holder.setText(R.id.wifi_name_text, scanResult.SSID);
                } else {
                    holder.setText(R.id.wifi_name_text, scanResult.BSSID);
                }
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<ScanResult>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, ScanResult scanResult, int position) {
                if (scanResult == null) {
                    return;
                }
                // The dialog receives the same label the row shows, so a network with an empty
                // SSID is passed to it by its BSSID.
                String name;
                if (!TextUtils.isEmpty(scanResult.SSID)) {
                    name = scanResult.SSID;
                } else {
                    name = scanResult.BSSID;
                }
                WifiConnectDialog wifiSafe = new WifiConnectDialog(DeviceWifiActivity.this, R.style.cant_click_close_dialog,name);
                wifiSafe.show();
            }
            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, ScanResult scanResult, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 获取versionName
     */
    protected String getVersionName() {
        // Returns an empty string, not null, when the package lookup fails.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRImage(String strContent, int width, int height) {
        try {
            // Null or empty content returns null before any encoding is attempted.
            if (strContent == null || "".equals(strContent) || strContent.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            //编码方式
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //边框距离
            hints.put(EncodeHintType.MARGIN, "0");
            //创建对象
            QRCodeWriter writer = new QRCodeWriter();
            //生成二维码矩阵信息
            BitMatrix matrix = writer.encode(strContent, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so the module at x=j, y=i goes to index i*width+j;
            // with width 200, x=3 and y=2 land at index 403. Set modules become opaque black and
            // the rest opaque white.
            int[] pixels = new int[width * height];
            /**
             * 二维码是由一个个矩阵类型点组成的，这使我们很容易想到可以用二维数组来表示它。
             * 所以这里我们获得到二维码所有的点，将他转为二维数组。
             */
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            // 通过像素数组生成bitmap,具体参考api
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the same way as createQRImage but with no margin hint. Set modules are written as
     * 0x00000000, and an RGB_565 bitmap is built directly from the pixel array; the method returns
     * null on WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = qrCodeWriter.encode(
                    content, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }// if
                }// for j
            }// for i
            return Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 异步处理
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_VIEW:
                    // The adapter is given the scanWifiList object itself and is then told to
                    // redraw every row.
                    mCommonAdapter.setList(scanWifiList);
                    mCommonAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * 更新view
     */
    public void doRefresh() {
        // The scan read runs inside the posted runnable on the main thread; the adapter update
        // waits for a separate REFRESH_VIEW message queued after it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Guards against a null list before clearing, so each refill starts from an empty
                // list and repeated refreshes do not duplicate entries.
                if (scanWifiList == null) {
                    scanWifiList = new ArrayList<ScanResult>();
                }
                scanWifiList.clear();
                scanWifiList.addAll(WifiUtils.getScanWifiInfo(DeviceWifiActivity.this));
                mHandler.sendEmptyMessage(REFRESH_VIEW);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach doNext only after the superclass has handled them.
        doNext(requestCode, grantResults);
    }

    /**
     * 系统权限
     */
    private void doNext(int requestCode, int[] grantResults) {
        // Request codes 1 and 2 are handled the same way: a grant in the first result slot
        // triggers a refresh, while a denial or an empty result shows a long toast. Any other code
        // does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doRefresh();
            } else {
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doRefresh();
            } else {
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Called in onCreate before the layout is set; its body is empty.
     */
    public void ApplyLocalState() {
    }
}
