package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirara.publiclib.R;

/**
 * Covers a list while its content loads: a spinner while loading, a "tap to retry" text after a
 * failure (the tap shows the spinner again and runs the CustomClickListener), and nothing (GONE)
 * once loaded.
 */
public class CommonDefaultView extends FrameLayout {

    private final ProgressBar mProgress;
    private final TextView mFailText;

    public CommonDefaultView(Context context) {
        this(context, null);
    }

    public CommonDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mFailText = new TextView(context);
        mFailText.setText(R.string.pub_load_fail_retry);
        mFailText.setTextColor(getResources().getColor(R.color.pub_text_gray));
        mFailText.setGravity(Gravity.CENTER);
        box.addView(mProgress);
        box.addView(mFailText);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showLoading();
    }

    /** The listener runs when the failure text is tapped. */
    public void refresh(CustomClickListener listener) {
        mFailText.setOnClickListener(listener);
    }

    public void loadFail() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mFailText.setVisibility(VISIBLE);
    }

    public void loadingSuccess() {
        setVisibility(GONE);
    }

    private void showLoading() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mFailText.setVisibility(GONE);
    }

    /** A retry: the view shows the spinner again, then customClick reloads. */
    public abstract static class CustomClickListener implements View.OnClickListener {
        private final CommonDefaultView mView;

        public CustomClickListener(CommonDefaultView view) {
            mView = view;
        }

        @Override
        public void onClick(View v) {
            mView.showLoading();
            customClick();
        }

        public abstract void customClick();
    }
}
