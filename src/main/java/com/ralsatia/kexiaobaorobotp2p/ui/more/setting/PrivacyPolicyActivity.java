/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the integer "type"
 * intent extra. A value of 1 selects the agreement, and any other value selects the privacy
 * policy, including a missing extra, which defaults to 2. onCreate inflates the layout and binds
 * the views through ButterKnife, then initView sets the title and configures and loads the
 * WebView. The back key first walks back through the WebView history before it leaves the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.CommUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.top_view)
    ImmersionTopView topView;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topView.setBackIconEnable(this);
        // This is the same type check as the URL choice in getPrivacypolicy, which keeps the title
        // and the page in step, so the two must be changed together.
        topView.setTitle(getResources().getString(getIntent().getIntExtra("type", 2) == 1 ? R.string.ss_user_agreement : R.string.ss_privacy_policy));
        getPrivacypolicy();
    }

    private void getPrivacypolicy () {
        // JavaScript and DOM storage are switched on before any load call, so the first page
        // loaded can already use them.
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadData("","text/html",null);
        //加载URL
        // type 1 (from the callers' agreement links) is the user agreement beside the privacy page
        webView.loadUrl(getIntent().getIntExtra("type", 2) == 1 ? CommUtils.getPrivacypolicy().replace("privacy.html", "agreement.html") : CommUtils.getPrivacypolicy());
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置默认为使用内置缩放工具
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The activity is left only when the WebView has no earlier page; otherwise back only
        // steps through the WebView history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }
}
