/*
 * A load-more footer for XRecyclerView that inflates its own layout with a progress bar and a text
 * label. It maps the list's numeric states onto loading, hidden and no-more displays, and
 * showEmpty is available for callers to use directly.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.prirara.publiclib.R;

public class RecyclerFooterView extends LoadingMoreFooter {
    private View mRootView;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public RecyclerFooterView(Context context) {
        super(context);
    }

    public RecyclerFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        // Inflates into this view itself. The progress bar and text fields stay null until this
        // override has run, and every show method uses them.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.public_refresh_footer, this);
        mProgressBar = mRootView.findViewById(R.id.pull_to_load_progress);
        mTextView = mRootView.findViewById(R.id.pull_to_load_text);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.public_loading);
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.public_data_empty);
    }

    public void showNomore() {
        setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.public_no_more);
    }

    public void hiddenView() {
        setVisibility(View.GONE);
    }

    @Override
    public void setState(int state) {
        // State 1 shows the spinner with loading text, 2 hides the footer, and 3 shows the no-more
        // message. Any other value leaves the footer as it is.
        switch (state) {
            case 1:
                showLoading();
                break;
            case 2:
                hiddenView();
                break;
            case 3:
               showNomore();
                break;
        }
    }
}
