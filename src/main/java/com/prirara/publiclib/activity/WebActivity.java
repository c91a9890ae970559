/*
 * Displays a web page in a WebView below an optional top bar. The startThis overloads and
 * startThisForResult pack the URL, title and two display flags into extras. initView finds the
 * views, and initData reads the extras, sets up the top bar, then configures and loads the
 * WebView. When the finish button is requested, the top bar gains a right-hand button that closes
 * the activity once a page reports full progress.
 */
package com.prirara.publiclib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.prirara.publiclib.R;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.StringUtils;

import timber.log.Timber;

public class WebActivity extends BaseActivity {

    public static final String PARAM_URL = "param_url";
    public static final String TITLE = "title";
    public static final String SHOW_TOP_VIEW = "show_top_view";
    public static final String SHOW_FINISH_BTN = "show_finish_button";
    private ImmersionTopView mItopView;
    private WebView mWebView;
    private String mLoadUrl;

    /**
     * Starts true, but initData overwrites it from the extras, where a missing key reads as false.
     */
    private boolean mShowTopView = true;
    private boolean mShowFinishBtn;
    private String mTitle;

    public static void startThis(Context context, String loadUrl, String title, boolean showTopView, boolean showFinishBtn) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(PARAM_URL, loadUrl);
        intent.putExtra(TITLE, title);
        intent.putExtra(WebActivity.SHOW_TOP_VIEW, showTopView);
        intent.putExtra(WebActivity.SHOW_FINISH_BTN, showFinishBtn);
        context.startActivity(intent);
    }

    public static void startThis(Context context, String loadUrl, String title, boolean showTopView) {
        // Shows the finish button by default.
        startThis(context, loadUrl, title, showTopView, true);
    }

    public static void startThis(Context context, String loadUrl) {
        // The empty title makes initData show the URL in the title bar, and no finish button is
        // added.
        startThis(context, loadUrl, "", true, false);
    }

    /**
     * The result goes to the fragment's onActivityResult under requestCode; this overload always
     * turns the finish button on.
     */
    public static void startThisForResult(Fragment fragment, String loadUrl, String title, boolean showTopView, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra(PARAM_URL, loadUrl);
        intent.putExtra(TITLE, title);
        intent.putExtra(SHOW_TOP_VIEW, showTopView);
        intent.putExtra(SHOW_FINISH_BTN, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // init comes from BaseActivity; initData uses mItopView, so initView must have run before
        // it.
        init();
    }

    @Override
    protected void initView() {
        mItopView = findViewById(R.id.itopview);
        mWebView = findViewById(R.id.web_view);
        mItopView.setBackIconEnable(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no URL, so the activity closes before the WebView is configured;
        // onDestroy still destroys the view found in initView.
        if (bundle == null) {
            finish();
            return;
        }
        mLoadUrl = bundle.getString(PARAM_URL);
        mShowTopView = bundle.getBoolean(SHOW_TOP_VIEW);
        mShowFinishBtn = bundle.getBoolean(SHOW_FINISH_BTN);
        mTitle = bundle.getString(TITLE);
        if (mShowTopView) {
            mItopView.setVisibility(View.VISIBLE);
        } else {
            mItopView.setVisibility(View.GONE);
        }

        // With no usable title, the URL itself is shown in the title bar.
        if (StringUtils.isBlank(mTitle)) {
            mItopView.setTitle(mLoadUrl);
        } else {
            mItopView.setTitle(mTitle);
        }
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode scale the page to the screen width; zoom works by pinch
        // while the on-screen zoom buttons stay hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Timber.i("onProgressChanged: " + newProgress);
                // Runs each time any load reaches 100, including later link navigations, and
                // simply sets the same text and click listener again.
                if (mShowFinishBtn && newProgress == 100) {
                    mItopView.setRightText(getString(R.string.pub_known));
                    mItopView.setRightTextViewOnClickListener(v -> finish());
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });

        if (mLoadUrl != null) {
            mWebView.loadUrl(mLoadUrl);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView and returning true keeps navigation
                // inside this activity instead of handing it to another app.
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the activity is torn down, including the early finish from
        // initData.
        mWebView.destroy();
        super.onDestroy();
    }
}
