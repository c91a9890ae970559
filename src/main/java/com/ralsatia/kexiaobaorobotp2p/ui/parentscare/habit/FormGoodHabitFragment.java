/*
 * Shows a web page in a CustomWebView and gives it a JavaScript bridge named "control".
 * onCreateView inflates and binds the layout only once, keeping the root view in a WeakReference,
 * and then reads the "url" argument before initView adds the bridge and loads the page. The
 * fragment takes the SDK's H5 control listener slot on creation and again on resume, unless a
 * ParentsCareFragment holds it. On destroy it gives the slot up only if it still owns it. Bridge
 * calls arrive on a WebView thread and are posted to the UI thread through the host activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CustomWebView;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.ParentsCareFragment;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FormGoodHabitFragment extends MvpAppCompatFragment implements com.belritia.mqttserve.sdk.H5Control {
    private static final String TAG = "FormGoodHabitFragment";
    CustomWebView mWebView;
    private String mUrlStr;
    /**
     * The root view is held weakly, so a later onCreateView can return the same view while it is
     * still reachable. Once it has been collected, the layout is inflated, bound and loaded again.
     */
    private WeakReference<View> reference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When a cached view survives, the whole block is skipped, so the page is neither rebound
        // nor reloaded and its state is kept.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_form_good_habit, container, false);
            ButterKnife.bind(this, view);
            reference = new WeakReference<>(view);
            // A "url" argument must be set before the fragment is shown, because loadUrl in
            // initView uses this value.
            mUrlStr = getArguments().getString("url");
            initView();
        }
        return reference.get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is left alone while a ParentsCareFragment holds it, so resuming this page
        // does not take the SDK callbacks away from that fragment.
        if (!(RalsatiaSDK.getInstance().getH5ControlListener() instanceof ParentsCareFragment))
            RalsatiaSDK.getInstance().setH5ControlListener(this);
    }

    private void initView() {
        RalsatiaSDK.getInstance().setH5ControlListener(this);
        H5Control h5Control = new H5Control();
        // Page scripts reach the bridge as window.control. It is added before loadUrl so that the
        // page being loaded can see it.
        mWebView.addJavascriptInterface(h5Control, "control");
        mWebView.loadUrl(mUrlStr);
    }

    @Override
    public void onDestroy() {
        // The slot is cleared only when this instance still owns it, so a listener that another
        // screen registered later survives.
        if (RalsatiaSDK.getInstance().getH5ControlListener() == this)
            RalsatiaSDK.getInstance().setH5ControlListener(null);
        // mWebView stays null if onCreateView never ran, which is why it is checked.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }


    @Override
    public void h5Callback(String msg) {
    }

    //与WebView商量的接口
    private class H5Control {

        @JavascriptInterface
        public void jsOnclick(String msg) {
            // Bridge methods run off the main thread, and getActivity returns null once the
            // fragment is detached. In that case the call is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // msg must be a JSON object with a "cmd" string. For example, {"cmd":"back"}
                    // closes the host activity. A missing cmd reads as "" through optString and
                    // matches no branch, and malformed JSON is only logged.
                    if (jsonObject.optString("cmd").equals("openNativePage")) {
                        //打开原生页面，此页面不处理
                    } else if (jsonObject.optString("cmd").equals("sharePage")) {
                        // 分享选项由"1","2","3","4"决定，此页面不处理
                        if (jsonObject.optString("data").equals("1")) {
                        } else if (jsonObject.optString("data").equals("2")) {
                        } else if (jsonObject.optString("data").equals("3")) {
                        } else if (jsonObject.optString("data").equals("4")) {
                        }
                    } else if (jsonObject.optString("cmd").equals("finish")) {
                        // finish closes the whole host activity, not only this fragment.
                        getActivity().finish();//点击爸妈经:关闭页面

                    } else if (jsonObject.optString("cmd").equals("back")) {
                        getActivity().finish();//点击爸妈经:关闭页面
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void openWebPage(String msg) {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject.optString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void getUserInfo() {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                try {
                    // The baby fields are always sent as empty strings, and only the account's id
                    // and name carry data.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", Account.getUserId());
                    jsonObject.put("user_name", Account.getUserName());
                    jsonObject.put("baby_name", "");
                    jsonObject.put("baby_picture", "");
                    String jsonString = jsonObject.toString();
                    // The JSON is put into the script as an object literal, so the page's global
                    // getUserInfo receives an object, e.g. getUserInfo({"user_id":...}).
                    mWebView.loadUrl("javascript:getUserInfo(" + jsonString + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


}
