/*
 * Hosts a WebView registered with the IFlyHome SDK for the smart-home pages. onCreate registers
 * the WebView with the incoming "tag" extra and keeps the page URL that register returns.
 * onDestroy uses that URL to unregister before destroying the WebView. When the SDK asks to open a
 * page, a new instance of this activity starts with that page as its tag, and a close request
 * finishes this one. With no tag, the screen opens the authorize page for a scanned "url" extra,
 * or otherwise the device list, and its add button starts SmartHomeScanActivity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.iflytek.home.sdk.IFlyHome;
import com.iflytek.home.sdk.callback.AuthResultCallback;
import com.iflytek.home.sdk.callback.IFlyHomeCallback;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import java.util.HashMap;

public class WebViewSmartHomeActivity extends BaseActivity {

    private static final String TAG = "WebViewSmartHomeActivity";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    /**
     * Page URL returned by register, needed later to unregister this WebView.
     */
    private String mPageUrl;

    /**
     * The argument travels as the "tag" extra, not "url". The launched screen therefore registers
     * as a child page and skips the root-page branch in onCreate.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewSmartHomeActivity.class);
        intent.putExtra("tag", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        top_view.setTitle(getString(R.string.smart_home_text_title));
        top_view.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top_view.setRightBackground(getResources().getDrawable(R.drawable.smart_home_add));
        Log.d(TAG, "IFlyHome.INSTANCE.isLogin()" + IFlyHome.INSTANCE.isLogin());
        top_view.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartHomeScanActivity.launch(WebViewSmartHomeActivity.this);
            }
        });
        String tag = getIntent().getStringExtra("tag");
        String pageUrl = IFlyHome.INSTANCE.register(mWebView, new IFlyHomeCallback() {
            @Override
            public void openNewPage(String s) {
                Log.d(TAG, "registers" + s);
                launch(WebViewSmartHomeActivity.this, s);
            }

            @Override
            public void closePage() {
                WebViewSmartHomeActivity.this.finish();
            }
        }, tag);
        mPageUrl = pageUrl;
        HashMap<String, String> extras = new HashMap<>();
        // Only the root page (no tag) shows the add button and opens the device list or the scanned authorize page
        if (TextUtils.isEmpty(tag)) {
            top_view.setRightImageVisibility(true);
            // SmartHomeScanActivity sends the scanned text as "url" with an empty tag, so a scan
            // reaches this branch. onFailed shows the SDK's message as a toast, and onSuccess does
            // nothing here.
            if (getIntent().hasExtra("url")) {
                String url = getIntent().getStringExtra("url");
                IFlyHome.INSTANCE.openAuthorizePage(mWebView, url, new AuthResultCallback() {
                    @Override
                    public void onFailed(String s) {
                        Toast.makeText(WebViewSmartHomeActivity.this, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                // extras is empty, so the device list opens with no additional parameters.
                IFlyHome.INSTANCE.openWebPage(pageUrl, "controlled-devices", extras);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the WebView is destroyed and before the superclass teardown.
        // A null page URL skips it.
        if (mPageUrl != null) {
            IFlyHome.INSTANCE.unregisterWebView(mPageUrl);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
