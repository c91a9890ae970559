/*
 * Shows a web page in a CustomWebView and lets that page open native screens. The page's script
 * calls the bridge object registered as "control": jsOnclick reads a JSON command with "cmd" and
 * "data" fields and starts the matching activity, while receiveInfo replies by calling the page's
 * getUserInfo function with account and device details. The fragment registers itself with
 * RalsatiaSDK as the H5 control listener, and reloads the page when it becomes visible after
 * PRClien reports a device change. The root view is inflated once and handed back on later
 * onCreateView calls while it is still reachable.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CustomWebView;
import com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement.AppManageActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.AdultSupervisionFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder.BellRembinderFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.BookPictureActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit.FormGoodHabitFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.AppActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.ParentMangerActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.ParentSetActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.StudyResportActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.RobotChatRecordActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome.WebViewSmartHomeActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol.SportControlActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.PageJumpUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.utils.SpUtil;
import com.iflytek.home.sdk.IFlyHome;
import com.iflytek.home.sdk.callback.IFlyHomeCallback;
import com.iflytek.home.sdk.callback.IFlyHomeLoginCallback;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentsCareFragment extends MvpAppCompatFragment implements com.belritia.mqttserve.sdk.H5Control {

    private static final String TAG = "ParentsCareFragment";

    /**
     * Replaced on every onCreateView call and released in onDestroyView, so each bind is paired
     * with exactly one unbind.
     */
    private Unbinder unbinder;

    /**
     * Holds the root view weakly, so a destroyed view can be collected; once it is, the next
     * onCreateView inflates and loads the page again.
     */
    private WeakReference<View> reference;

    /**
     * Set by ParentsCareFragment_ViewBinding during ButterKnife.bind and set back to null on
     * unbind, so it is null before the first bind and after onDestroyView.
     */
    CustomWebView mWebView;

    /**
     * Holds the tag that IFlyHome.register returns for mWebView; each new registration overwrites
     * it.
     */
    String webViewTag;

    /**
     * Results that the SDK sends to this listener are ignored.
     */
    @Override
    public void h5Callback(String result) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is held only weakly. While it is still alive it is handed back as is,
        // so the page does not reload, but bound again. A new view is inflated, bound and set up
        // only when none exists yet or it has been collected.
        if (reference == null || reference.get() == null) {
            View views = inflater.inflate(R.layout.fragment_parents_care, container, false);
            unbinder = ButterKnife.bind(this, views);
            reference = new WeakReference<>(views);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, reference.get());
        }
        return reference.get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only when the current listener is not a ParentsCareFragment, so after
        // another screen has taken the listener, returning here takes it back.
        if (!(RalsatiaSDK.getInstance().getH5ControlListener() instanceof ParentsCareFragment)) {
            RalsatiaSDK.getInstance().setH5ControlListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mWebView, but the root view stays in the weak reference, and the next
        // onCreateView binds it again without reloading.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The device-change flag is cleared before reloading, so one device change causes one
        // reload; the null check covers calls that arrive before the view is bound.
        if (isVisibleToUser) {
            if (PRClien.getInstance().isChangeDevice()) {
                PRClien.getInstance().setChangeDevice(false);
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // The same registration is repeated in onResume.
        RalsatiaSDK.getInstance().setH5ControlListener(this);
        H5Control h5Control = new H5Control();
        // The bridge is added before loadUrl so that the first page load can call
        // control.jsOnclick and control.receiveInfo.
        mWebView.addJavascriptInterface(h5Control, "control");
        // The page URL is the stored "api_url" prefix followed by a fixed path; this first load
        // always uses the KeXiaoBao page, whatever the robot type.
        mWebView.loadUrl(SpUtil.readString(getContext(), "api_url") + "lamp/app/takeCare_KeXiaoBao/index.html");
    }

    /**
     * Chooses the page by robot type: 0 gives takeCare_KeXiaoBao and 3 gives takeCare_BeiLeHu. Any
     * other type leaves url null, so the current page stays, and with no device selected the
     * method returns at once.
     */
    public void updateUrl(){
        String url = null;
        DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
        if (mDeviceBean == null) {
            return;
        }
        int deviceType = mDeviceBean.getRobot_type();
        if (deviceType == 0) {
            url = SpUtil.readString(getContext(), "api_url") + "lamp/app/takeCare_KeXiaoBao/index.html";
        } else if (deviceType == 3) {
            url = SpUtil.readString(getContext(), "api_url") + "lamp/app/takeCare_BeiLeHu/index.html";
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private class H5Control {

        @JavascriptInterface
        public void jsOnclick(final String str) {
            // WebView calls bridge methods on a background thread, so starting activities and
            // touching the WebView are posted to the UI thread.
            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject obj = new JSONObject(str);
                    // optString returns an empty string for a missing key, so the equals checks
                    // cannot fail on null; a command without "cmd" matches no branch and is
                    // dropped.
                    String myDataType1 = obj.optString("cmd");
                    if (myDataType1.equals("openNativePage")) {
                        String myData = obj.optString("data");
                        // The codes "1" to "8" each open one native page; for example
                        // {"cmd":"openNativePage","data":"4"} opens the picture books screen, and
                        // an unknown code shows a toast.
                        if (myData.equals("1")) {
                            jumpAdultActivity();
                        } else if (myData.equals("2")) {
                            jumpThingRembind();
                        } else if (myData.equals("3")) {
                            jumpSportControl();
                        } else if (myData.equals("4")) {
                            jumpPictureBooks();
                        } else if (myData.equals("5")) {
                            jumpChatRecord();
                        } else if (myData.equals("6")) {
                            jumpMusicalDance();
                        } else if (myData.equals("7")) {
                            jumpSmartHome();
                        } else if (myData.equals("8")) {
                            jumpAppManager();
                        } else if (myData.contains("beilehu")) {
                            jumpBeilehuActivity(obj.optString("data"));
                        } else {
                            showMsg(getString(R.string.bookpicture_robot_text));
                        }
                    } else if (myDataType1.equals("sharePage")) {
                        String myData = obj.optString("data");
                        // Every sharePage value is accepted and nothing is done with it.
                        if (myData.equals("1")) {
                        } else if (myData.equals("2")) {
                        } else if (myData.equals("3")) {
                        } else if (myData.equals("4")) {
                        }
                    } else if (myDataType1.equals("finish")) {
                        // Closes the whole hosting activity, not only this fragment.
                        getActivity().finish();
                    } else if (myDataType1.equals("openWebPage")) {
                        String url = obj.optString("data");
                        // An empty or missing URL falls back to the goodhabit page under the
                        // stored "api_url" prefix.
                        if (!TextUtils.isEmpty(url)) {
                            jumpGoodHabit(url);
                        } else {
                            jumpGoodHabit(SpUtil.readString(getContext(), "api_url") + "lamp/app/takeCare/goodhabit.html");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and dropped, and the page gets no reply.
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void receiveInfo() {
            getActivity().runOnUiThread(() -> {
                DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
                // With no device selected the reply is skipped, so the page's getUserInfo is never
                // called.
                if (mDeviceBean == null) {
                    return;
                }
                try {
                    JSONObject msg = new JSONObject();
                    String id = Account.getUserId();
                    String userName = Account.getUserName();
                    msg.put("user_id", Account.getUserId());
                    msg.put("user_name", Account.getUserName());
                    msg.put("device_id", mDeviceBean.getDeviceId());
                    // A null alias is sent as an empty string, so the key "baby_name" is always
                    // present.
                    if (mDeviceBean.getAlias_name() != null) {
                        msg.put("baby_name", mDeviceBean.getAlias_name());
                    } else {
                        msg.put("baby_name", "");
                    }
                    msg.put("baby_picture", "");
                    msg.put("device_id", mDeviceBean.getDeviceId());
                    // Feature support goes to the page as the integers 1 or 0, not as booleans.
                    if (isSupport()) {
                        msg.put("is_sportcontrol", 1);
                    } else {
                        msg.put("is_sportcontrol", 0);
                    }

                    if (isSupportDance()) {
                        msg.put("is_dancecontrol", 1);
                    } else {
                        msg.put("is_dancecontrol", 0);
                    }

                    // The object is sent as a string, so getUserInfo must parse it; for example
                    // {"user_id":"u1"} arrives as the literal "{\"user_id\":\"u1\"}".
                    String jToString = msg.toString();
                    // pass the JSON text as an escaped JS string literal
                    mWebView.loadUrl("javascript:getUserInfo(" + JSONObject.quote(jToString) + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * The target activity reads the page to show from the "url" extra.
     */
    private void jumpGoodHabit(String url) {
        Intent intent = new Intent(getContext(), FormGoodHabitFragmentActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void jumpPictureBooks() {
        Intent intent = new Intent(getContext(), BookPictureActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if this activity is already in the task, the activities above
        // it are closed and it comes to the front, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpAdultActivity() {
        Intent intent = new Intent(getContext(), AdultSupervisionFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpThingRembind() {
        Intent intent = new Intent(getContext(), BellRembinderFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpSportControl() {
        Intent intent = new Intent(getContext(), SportControlActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpChatRecord() {
        Intent intent = new Intent(getContext(), RobotChatRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpMusicalDance() {
        // The music and dance screen is opened through PageJumpUtil in TYPE_NEW mode, not by an
        // explicit intent.
        PageJumpUtil.startProgramingActivity(getContext(), PageJumpUtil.TYPE_NEW);
    }

    private void jumpSmartHome() {
        Toast.makeText(getActivity(), "智能家居", Toast.LENGTH_SHORT).show();
        String appkey = "YOUR_IFLYHOME_APP_KEY";
        // The SDK is initialised on every tap, before the login state is checked.
        IFlyHome.INSTANCE.init(getContext(), appkey, IFlyHome.LoginWay.STANDARD);
        // When not logged in, login pages that the SDK asks to show are opened in
        // WebViewSmartHomeActivity; on success, or when already logged in, that activity starts
        // with an empty URL.
        if (!IFlyHome.INSTANCE.isLogin()) {
            IFlyHome.INSTANCE.openLogin(new IFlyHomeLoginCallback() {
                @Override
                public boolean openNewPage(String url) {
                    WebViewSmartHomeActivity.launch(getActivity(), url);
                    return true;
                }

                @Override
                public void onLoginFailed(int i, Throwable throwable) {
                    Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoginSuccess() {
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    WebViewSmartHomeActivity.launch(getActivity(), "");
                }
            });
        } else {
            WebViewSmartHomeActivity.launch(getActivity(), "");
        }
    }

    private void jumpAppManager() {
        Intent intent = new Intent(getContext(), ParentMangerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void jumpBeilehuActivity(String type) {
        Log.d(TAG, "jumpBeilehuActivity-->" + type);
        // Stays null for any type the switch does not list, so nothing starts.
        Intent intent = null;
        switch (type) {
            case "beilehu_app":
                intent = new Intent(getContext(), AppManageActivity.class);
                break;
            case "beilehu_time":
                intent = new Intent(getContext(), AppActivity.class);
                break;
            case "beilehu_study":
                intent = new Intent(getContext(), StudyResportActivity.class);
                break;
            case "beilehu_setting":
                intent = new Intent(getContext(), ParentSetActivity.class);
                break;
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void registerWebViewRedirect(String url) {
        // Registers mWebView with IFlyHome for the given URL; when the SDK asks to open a new
        // page, the same WebView is registered again for that page through registerWebViewPlain,
        // which replaces webViewTag.
        webViewTag = IFlyHome.INSTANCE.register(mWebView, new IFlyHomeCallback() {
            @Override
            public void closePage() {

            }

            @Override
            public void openNewPage(String s) {
                registerWebViewPlain(s);
            }
        }, url);
    }

    private void registerWebViewPlain(String url) {
        // Both callbacks here do nothing, so a page registered this way is not followed into
        // further pages.
        webViewTag = IFlyHome.INSTANCE.register(mWebView, new IFlyHomeCallback() {
            @Override
            public void closePage() {

            }

            @Override
            public void openNewPage(String url) {

            }
        }, url);
    }

    public void showMsg(final String str) {
        // A detached fragment has no activity, so the message is dropped.
        if (getActivity() == null) {
            return;
        }
        // Posting to the UI thread lets this be called from any thread, including the JavaScript
        // bridge.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Decides from the first four characters of the device id, which must be longer than four
     * characters. For example, "R6081234" gives "R608", which returns true; an unlisted prefix, or
     * an id of exactly "R608", returns false. It is called from receiveInfo only after the device
     * has been checked for null.
     */
    private boolean isSupport() {

        // R608\R610     R201\R206\R671\R672\R673
        String deviceId = MainApplication.getInstance().getmDeviceBean().getDeviceId();
        if (deviceId != null && deviceId.length() > 4) {

            String type = deviceId.substring(0, 4);
            if (type.equals("R806")) {
                return false;
            } else if (type.equals("R106")) {
                return false;
            } else if (type.equals("R108")) {
                return false;
            } else if (type.equals("R206")) {
                return true;
            } else if (type.equals("R201")) {
                return true;
            } else if (type.equals("R606")) {
                return false;
            } else if (type.equals("R608")) {
                return true;
            } else if (type.equals("R208")) {
                return false;
            } else if (type.equals("R610")) {
                return true;
            } else if (type.equals("R671")) {
                return true;
            } else if (type.equals("R672")) {
                return true;
            } else if (type.equals("R673")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike isSupport, this returns true by default: only the five listed prefixes return false.
     * For example, "R660xxxx" gives false and "R999xxxx" gives true; a null id or one of four
     * characters or fewer gives false.
     */
    private boolean isSupportDance() {
        String deviceId = MainApplication.getInstance().getmDeviceBean().getDeviceId();
        if (deviceId != null && deviceId.length() > 4) {
            String type = deviceId.substring(0, 4);
            if (type.equals("R660")) {
                return false;
            } else if (type.equals("R631")) {
                return false;
            } else if (type.equals("R602")) {
                return false;
            } else if (type.equals("R616")) {
                return false;
            } else if (type.equals("R661")) {
                return false;
            }
            return true;
        }
        return false;
    }

}
