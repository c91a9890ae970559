/*
 * Shows a splash screen, then either walks a first-time user through swipeable guide pages or
 * sends a returning user to the main or login screen. The "isFirst" preference in "preschool"
 * picks the path: 0 means the guide has never been finished. On a first launch, a delayed handler
 * message moves the ViewFlipper to the first guide page and a privacy dialog appears. Flings then
 * move between the guide pages until the last one sets the flag. On a later launch, onResume
 * starts a token check, and the same delayed message reads its result to choose the next activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.splash;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyTokenRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.userdata.LoginHandler;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.RestTools;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.Utils;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.PermissionStatementActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.PrivacyPolicyActivity;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.User;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.SharedUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements
        GestureDetector.OnGestureListener {
    private static final String TAG = "SplashActivity";
    public static final int MSG_STOP_SPLASH = 0x100;
    public static final int MSG_TOKEN_CMD = 0x101;
    /**
     * Delay in milliseconds for both the splash-ending message and the first-launch privacy
     * dialog.
     */
    private static final long SPLASH_TIME = 2000;
    /**
     * Guide position: 0 while the splash child shows, then 1 or 2 on the two guide pages that
     * flings move between.
     */
    private int mCurrent_page = 0;
    private GestureDetector gesturedetector;
    private ViewFlipper mListFilpper;
    private static String myToken = "YOUR_TOKEN";
    private Handler mHandler;
    /**
     * Runs on the main looper, so it shares a thread with the views it changes and with the
     * Retrofit callbacks that set tokenLose.
     */
    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_SPLASH:
                    // On a first launch, move from the splash child to the first guide page. From
                    // here flings drive navigation and nothing is routed.
                    if (isFirst == 0) {
                        mListFilpper.showNext();
                        mCurrent_page++;
                    } else {
                        // A token rejected by the check sends the user to login and clears the
                        // stored login flag, so later launches skip verification.
                        if (tokenLose) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Account.setLogin(false);
                            finish();
                        } else {
                            User user = Account.getUser();
                            Intent intent;
                            // The main screen needs both the login flag and a stored user;
                            // otherwise login is shown.
                            if (Account.isLogin() && user != null) {
                                intent = new Intent(SplashActivity.this, MainActivity.class);
                            } else {
                                intent = new Intent(SplashActivity.this, LoginActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            SplashActivity.this.finish();
                        }
                        // Drops the verification request if it is still pending, since the
                        // destination is already chosen. Only a reply that arrived before this
                        // point can affect routing.
                        if (call != null)
                            call.cancel();
                    }
                    break;
            }
        }
    };
    /**
     * Guide-seen flag read from preferences; 0 means the guide has never been completed.
     */
    private int isFirst;
    /**
     * Kept so the routing branch can cancel the pending token check.
     */
    private Call<SimpleResponse> call;
    /**
     * Set by the verification callback when the server returns code "122", and read when the
     * splash message fires.
     */
    private boolean tokenLose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        MainApplication.getInstance().setExit(false);

        // The activity is its own gesture listener, and onTouchEvent feeds this detector so swipes
        // reach onFling.
        gesturedetector = new GestureDetector(SplashActivity.this, SplashActivity.this);

        mListFilpper = (ViewFlipper) findViewById(R.id.listFlipper_guideView);
        // Queued before isFirst is read below, but handled 2000 ms later, by which time isFirst
        // has been set here or in onResume.
        handlemessage(SplashActivity.MSG_STOP_SPLASH);

        saveConfig();
        RestTools.initUrl(SplashActivity.this);

        isFirst = SharedUtils.getInt("preschool", MainApplication.getInstance().getApplicationContext(), "isFirst");
        // Only a first launch shows the privacy dialog, timed to appear together with the first
        // guide page.
        if (isFirst == 0) {
            mSplashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, SPLASH_TIME);
        }

    }


    private void initLogin() {
        mHandler = new LoginHandler(MainApplication.getInstance()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        closeProgressDialog();
                        break;

                    case 6:
                        closeProgressDialog();
                        stopLoginTimer();
                        break;

                    case 8:
                        showProgressDialog();
                        startLoginTimer();
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Wraps a what code in a pooled Message and delivers it to mSplashHandler after SPLASH_TIME.
     * onDestroy removes it if the activity goes first.
     */
    private void handlemessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        mSplashHandler.sendMessageDelayed(message, SPLASH_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen rereads the flag and may start a new
        // token check.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        isFirst = SharedUtils.getInt("preschool", MainApplication.getInstance().getApplicationContext(), "isFirst");
        // Only returning users are checked; the guide path never verifies the token.
        if (isFirst != 0) {
            verifyToken();
        }

    }

    /**
     * 校验token是否过期
     */
    private void verifyToken() {
        // When not logged in there is nothing to verify, and the splash message will route to
        // login.
        if (!Account.isLogin())
            return;
        // A login flag without a stored user is reset, so routing falls through to login.
        if (Account.getUser() == null) {
            Account.setLogin(false);
            return;
        }
        // The token is sent both as a header and in the request body, together with the user id.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", Account.getLoginToken());

        VerifyTokenRequest request = new VerifyTokenRequest(Account.getLoginToken(),
                Account.getUserId(), "YOUR_APP_ID");

        APIService service = NetworkClient.getInstance().getService(APIService.class);

        call = service.verifyToken(headers, request);

        // Enqueued rather than executed, so the main thread is not blocked; Retrofit delivers the
        // callbacks back on it.
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                try {
                    LogUtils.d(TAG, "verifyToken onResponse: " + response.message());
                    // Unsuccessful HTTP responses and any other code leave tokenLose false, so a
                    // logged-in user still goes to the main screen.
                    if (response.isSuccessful()) {
                        SimpleResponse simpleResponse = response.body();
                        if (simpleResponse.code.equals("122")) {
                            tokenLose = true;
                        }
                    }
                } catch (Exception e) {
                    // Errors such as a null body are only printed, and tokenLose stays false.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // A network failure only shows a toast. tokenLose stays false, so routing treats
                // the token as valid.
                LogUtils.d(TAG, "verifyToken onFailure: " + t.getMessage());
                ToastUtils.showToast(SplashActivity.this, getResources().getString(R.string.connect_fail));

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives goes to the detector, and its return value is what
        // this method reports.
        return gesturedetector.onTouchEvent(event);
    }

    /**
     * SwipeListener
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Positive when the finger moved left. For example, a start x of 500 and an end x of 380
        // give 120, which passes the 80-pixel threshold.
        float mRawX = e1.getX() - e2.getX();
        // A left swipe on page 1 shows page 2 with left-sliding animations.
        if (mRawX > 80 && mCurrent_page >= 1 && mCurrent_page < 2) {
            mListFilpper.clearAnimation();
            mListFilpper.setInAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.left_in));
            mListFilpper.setOutAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.left_out));
            mListFilpper.showNext();
            mCurrent_page++;

            return true;
        } else if (mRawX < -80 && mCurrent_page > 1 && mCurrent_page <= 2) {
            mListFilpper.clearAnimation();
            mListFilpper.setInAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.right_in));
            mListFilpper.setOutAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.right_out));
            mListFilpper.showPrevious();
            mCurrent_page--;

            // A left swipe on the last page finishes the guide.
            return true;
        } else if (mRawX > 80 && mCurrent_page == 2) {
            // The guide has been seen: later launches check the token instead.
            SharedUtils.putInt("preschool", getApplicationContext(), "isFirst", 1);
            Intent intent;
            // Granted permissions lead to login; otherwise the user first sees the screen that
            // explains them.
            boolean hasGranted = Utils.checkPermission(SplashActivity.this);
            if (hasGranted) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, PermissionStatementActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        // Also reached after the final swipe starts the next activity, and for any fling of 80
        // pixels or less or made on page 0.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending splash message and the delayed dialog, so neither runs against a
        // destroyed activity.
        mSplashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示隐私政策
     */
    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogStyle);
        View view = View.inflate(SplashActivity.this, R.layout.dialog_privacy_fl, null);
        AppCompatTextView tvAgreement = view.findViewById(R.id.tv_agreement);
        Button btnAgree = view.findViewById(R.id.btn_agree);
        AppCompatTextView tvCancel = view.findViewById(R.id.tv_cancel);

        // The HTML holds two anchors. getClickableHtml replaces their URL handling, so taps open
        // PrivacyPolicyActivity instead of following the link.
        CharSequence text = getClickableHtml("&#160;&#160;本应用尊重并保护所有用户的个人隐私权。为了给您提供更准确、更有人性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息。可阅读 <font color=\"#FF9800\"><a href= \"https://baidu.com/agreement.html\">用户协议</a ></font> 和 <font color=\"#FF9800\"><a href=\"https://baidu.com/privacy.html\">隐私政策</a ></font>。");
        tvAgreement.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        // Agreeing only closes the dialog and leaves the guide visible; nothing is stored here.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意协议
                dialog.dismiss();
            }
        });

        // Declining closes the whole activity, ending the first launch without setting the guide
        // flag.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消协议
                SplashActivity.this.finish();
                dialog.dismiss();
            }
        });

        dialog.show();
        // Window changes come after show(): a transparent background, bottom placement, full width
        // and a slide animation style.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animation_bottom_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Converts the HTML to spans and swaps each URLSpan for a custom ClickableSpan over the same
     * range.
     */
    private CharSequence getClickableHtml(String htmlString) {
        Spanned spannedHtml = Html.fromHtml(htmlString);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);

        int end = spannedHtml.length();
        // getSpans returns a new array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, end, URLSpan.class);

        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
            // Removing the URLSpan leaves only the custom span, so a tap runs its onClick instead
            // of opening the URL.
            clickableHtmlBuilder.removeSpan(span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Copies the URLSpan's start, end and flags, so the replacement covers the same text and
     * behaves the same when the text changes.
     */
    private void setLinkClickable(SpannableStringBuilder stringBuilder, final URLSpan span) {
        int start = stringBuilder.getSpanStart(span);
        int end = stringBuilder.getSpanEnd(span);
        int flags = stringBuilder.getSpanFlags(span);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Any URL containing "agreement.html" opens type 1; every other link, here the
                // privacy one, opens type 2.
                if (span.getURL().contains("agreement.html")) {
                    Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling, sets the color to match the font tags and
                // removes the underline and shadow.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9800"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        stringBuilder.setSpan(clickableSpan, start, end, flags);

    }

    private void saveConfig() {
    }

    // 返回事件屏蔽
    @Override
    public void onBackPressed() {

    }
}
