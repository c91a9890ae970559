/*
 * Screen that reuses the about-us layout and binds five of its views, but sets none of them.
 * onCreate inflates the layout, binds the views and calls initView. initView posts REFRESH_VIEW to
 * mHandler on the main looper, and handleMessage matches that code but does nothing with it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class TestHttpActivity extends MvpAppCompatActivity {
    private static String url = "https://prod.test-server.example/lamp/appTest/1.0/initTest?";
    private Bitmap mBiP;
    private static final int REFRESH_VIEW = 3;

    /**
     * The handler is bound to the main looper, so its messages are handled on the UI thread
     * whichever thread sends them.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int msgTag = msg.what;
            switch (msgTag) {
                case REFRESH_VIEW:
                    break;
            }

        }
    };

    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.property_tv)
    TextView property_tv;
    @BindView(R.id.code_iv)
    ImageView code_iv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.ll_us)
    LinearLayout llUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        mHandler.sendEmptyMessage(REFRESH_VIEW);
    }

    private void postHttp(){
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
