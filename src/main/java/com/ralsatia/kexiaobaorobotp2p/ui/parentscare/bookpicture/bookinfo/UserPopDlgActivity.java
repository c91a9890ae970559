/*
 * A dialog-style agreement screen that must be accepted before the book-recording screen opens.
 * Two texts are built from string resources, with an HTML anchor inserted through format
 * arguments. Each anchor is then replaced by a SpannableClick that opens PrivacyPolicyActivity in
 * the screen's own link style. The checkbox toggles isAgree and saves it at once through
 * Account.setUserAgreement. Confirm only works while isAgree is true; it starts BookRecordActivity
 * and closes this screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.PrivacyPolicyActivity;
import com.prirara.publiclib.model.repository.Account;

public class UserPopDlgActivity extends Activity {
    @BindView(R.id.user_agree_chox)
    ImageView mTitle;
    @BindView(R.id.user_agree_tip)
    TextView mContent;
    @BindView(R.id.user_agree_tip1)
    TextView mContent1;
    @BindView(R.id.btn_yes)
    TextView mBtnConfirm;

    /**
     * Starts false on every launch, whatever value Account stored before, so confirm does nothing
     * until the checkbox is tapped.
     */
    boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_user_agreement_layout);
        ButterKnife.bind(this);
        initView();
        //调用html显示代码
        spannableClick();
        spannableClick1();
    }

    private void spannableClick() {
        // The two format arguments wrap the link text in an anchor; its href is never followed,
        // because the URLSpan built from it is removed below.
        String linkContent = getString(R.string.bookpicture_user_agreement_text1, "<a style=\"color:black;text-decoration:none;font-weight:bold\" href='username'>"," </a>");
        mContent.setText(Html.fromHtml(linkContent));
        // 设置可点击的html内容
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 去除系统链接的蓝色
        CharSequence text = mContent.getText();
        int ends = text.length();
        Spannable sp = (Spannable) mContent.getText();
        // The anchor ranges are read from the original text before the copy loses its spans.
        URLSpan[] urls = sp.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Removes every span, including the URLSpans that would open the href and draw the default
        // blue underlined link.
        style.clearSpans();
        // Each anchor range gets a SpannableClick; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        for (URLSpan url : urls) {
            // 循环addspan进字符串
            style.setSpan(new SpannableClick(),
                    sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method set earlier stays in place, so taps on the new spans still reach
        // SpannableClick.onClick.
        mContent.setText(style);
    }

    /**
     * Same steps as spannableClick, applied to the second text and its own string resource.
     */
    private void spannableClick1() {
        String linkContent = getString(R.string.bookpicture_user_agreement_text2, "<a style=\"color:black;text-decoration:none;font-weight:bold\" href='username'>"," </a>");
        mContent1.setText(Html.fromHtml(linkContent));
        // 设置可点击的html内容
        mContent1.setMovementMethod(LinkMovementMethod.getInstance());
        // 去除系统链接的蓝色
        CharSequence text = mContent1.getText();
        int ends = text.length();
        Spannable sp = (Spannable) mContent1.getText();
        URLSpan[] urls = sp.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();
        for (URLSpan url : urls) {
            // 循环addspan进字符串
            style.setSpan(new SpannableClick(),
                    sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mContent1.setText(style);
    }

    /**
     * Shared by both texts, so a tap on either link opens the same privacy policy page.
     */
    private class SpannableClick extends ClickableSpan {

        @Override
        // 点击链接打开隐私政策页面
        public void onClick(View widget) {
            startActivity(new Intent(getBaseContext(), PrivacyPolicyActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link colour and underline with the screen's own colour, without
            // an underline.
            ds.setColor(getResources().getColor(R.color.parent_sport_action_control_color));
            ds.setUnderlineText(false);
        }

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
        // Touches outside the dialog window don't close it, so the user has to agree, exit or
        // press back.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // Both calls end the activity; finish runs first, and the superclass then handles back as
        // usual.
        finish();
        super.onBackPressed();
    }

    /**
     * One handler covers confirm, exit and the checkbox, switching on the clicked view's id.
     */
    @OnClick({R.id.btn_yes, R.id.user_agree_chox, R.id.user_agree_exit})
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_yes:
                if (isAgree) {
                    Intent intent = new Intent(UserPopDlgActivity.this, BookRecordActivity.class);
                    // If BookRecordActivity is already in the task, the activities above it are
                    // closed instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.user_agree_exit:
                finish();
                break;
            case R.id.user_agree_chox:
                if (!isAgree) {
                    isAgree = true;
                    // The choice is saved on each toggle, before confirm, so exiting after ticking
                    // the box still leaves true stored.
                    Account.setUserAgreement(true);
                    mTitle.setImageResource(R.drawable.baby_sex_checkbox_seleck);
                    mBtnConfirm.setBackgroundResource(R.drawable.book_useragreement_select);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isAgree = false;
                    Account.setUserAgreement(false);
                    mTitle.setImageResource(R.drawable.baby_sex_checkbox_normal);
                    mBtnConfirm.setBackgroundResource(R.drawable.book_useragreement_normal);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.video_text_color_gray));
                }
                break;
            default:
                break;
        }
    }
}
