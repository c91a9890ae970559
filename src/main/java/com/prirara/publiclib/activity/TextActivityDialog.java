/*
 * Shows a confirm/cancel text prompt as an activity. The static startThis overloads store the
 * caller's listener in a static field and pass texts through intent extras. onCreate loads default
 * button labels from resources and then overrides them with any extras, and onNewIntent reapplies
 * extras to the existing views. Confirm and cancel clicks notify the listener and finish, while a
 * tap outside the content area finishes without notifying it when cancelable.
 */
package com.prirara.publiclib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class TextActivityDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty defaults mean a launch without text extras shows a blank body and title.
     */
    private String mText = "";
    private String mTitle = "";
    private String mConfirmText = "";
    private String mCancelText = "";
    /**
     * Decides whether a tap outside the content box closes the dialog; only the six-argument
     * startThis sends it, always as true.
     */
    private boolean cancelAble = true;
    public static final String CONFIRM_TEXT = "confirm_text";
    public static final String CANCEL_TEXT = "cancel_text";
    public static final String TEXT = "text";
    public static final String CANCEL_ABLE = "cancel_able";
    public static final String TITLE = "title";

    private TextView mTextView, mTitleView, mConfirmView, mCancelView;
    private ImmersionTopView mTopView;
    private LinearLayout mContentLl;
    private RelativeLayout mContainerRl;
    private Rect contentRect;

    /**
     * Static, so only one listener exists at a time. Each startThis overwrites it and onDestroy
     * clears it when the dialog finishes.
     */
    public static DialogClickListener mListener;

    public static void startThis(Context context, String text, final DialogClickListener listener) {
        // Uses the public_reminder string resource as the title.
        startThis(context, context.getString(R.string.public_reminder), text, listener);
    }

    public static void startThis(Context context, String title, String text, final DialogClickListener listener) {
        // Replaces any earlier listener, so the newest caller's listener receives clicks from
        // whichever instance is showing.
        mListener = listener;
        Intent intent = new Intent(context, TextActivityDialog.class);
        intent.putExtra(TEXT, text);
        intent.putExtra(TITLE, title);
        // Lets the dialog be started from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startThis(Context context, String title, String text, String confirmText, String cancelText, final DialogClickListener listener) {
        mListener = listener;
        Intent intent = new Intent(context, TextActivityDialog.class);
        intent.putExtra(TEXT, text);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONFIRM_TEXT, confirmText);
        intent.putExtra(CANCEL_TEXT, cancelText);
        intent.putExtra(CANCEL_ABLE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        mTopView = findViewById(R.id.top_view);
        mTopView.setVisibility(View.GONE);
        // Resource labels are loaded first so overloads that send no button texts fall back to
        // them.
        mConfirmText = getResources().getString(R.string.public_confirm);
        mCancelText = getResources().getString(R.string.public_cancell);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(TEXT)) {
                mText = intent.getStringExtra(TEXT);
                // TITLE is read only when TEXT is present; every startThis overload puts both.
                mTitle = intent.getStringExtra(TITLE);
            }
            if (intent.hasExtra(CONFIRM_TEXT)) {
                mConfirmText = intent.getStringExtra(CONFIRM_TEXT);
            }
            if (intent.hasExtra(CANCEL_TEXT)) {
                mCancelText = intent.getStringExtra(CANCEL_TEXT);
            }
            if (intent.hasExtra(CANCEL_ABLE)) {
                cancelAble = intent.getBooleanExtra(CANCEL_ABLE, true);
            }
        }

        mTextView = findViewById(R.id.text);
        mTextView.setText(mText);

        mTitleView = findViewById(R.id.title);
        mTitleView.setText(mTitle);

        mConfirmView = findViewById(R.id.confirm);
        mConfirmView.setOnClickListener(this);
        mConfirmView.setText(mConfirmText);

        mCancelView = findViewById(R.id.cancel);
        mCancelView.setOnClickListener(this);
        mCancelView.setText(mCancelText);

        mContentLl = findViewById(R.id.content_ll);
        mContainerRl = findViewById(R.id.container_rl);
        // Returning true consumes the touch so the container's click listener below never fires,
        // and returning false lets the click through. Touches inside contentRect are always
        // consumed, and touches outside it are consumed only when cancelAble is false. For
        // example, with cancelAble true, a tap outside contentRect returns false and the click
        // listener finishes the dialog without calling mListener.
        mContainerRl.setOnTouchListener((v, event) -> {
            float eventX = event.getX();
            float eventy = event.getY();
            boolean contains = contentRect.contains((int) eventX, (int) eventy);
            if (contains) {
                return true;
            }
            if (!cancelAble) {
                return true;
            } else {
                return false;
            }
        });
        mContainerRl.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Captures the content box at the start of each gesture, before dispatch reaches the
            // container's touch listener that reads contentRect; the bounds are in the content
            // layout's parent coordinates.
            contentRect = new Rect(mContentLl.getLeft(),
                    mContentLl.getTop(),
                    mContentLl.getRight(),
                    mContentLl.getBottom());
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras missing from the new intent keep their earlier values; the listener needs no
        // update because startThis already replaced the static mListener before starting the
        // activity.
        if (intent == null) return;
        if (intent.hasExtra(TEXT)) {
            mText = intent.getStringExtra(TEXT);
            mTitle = intent.getStringExtra(TITLE);
        }
        if (intent.hasExtra(CONFIRM_TEXT)) {
            mConfirmText = intent.getStringExtra(CONFIRM_TEXT);
        }
        if (intent.hasExtra(CANCEL_TEXT)) {
            mCancelText = intent.getStringExtra(CANCEL_TEXT);
        }
        if (intent.hasExtra(CANCEL_ABLE)) {
            cancelAble = intent.getBooleanExtra(CANCEL_ABLE, true);
        }
        mTextView.setText(mText);
        mTitleView.setText(mTitle);
        mConfirmView.setText(mConfirmText);
        mCancelView.setText(mCancelText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener once the dialog is gone for good; a recreated dialog keeps it.
        if (isFinishing()) {
            mListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener only if one is set, which fails when startThis received
        // null or a finishing onDestroy has cleared it, and then close the dialog.
        if (v.getId() == R.id.confirm) {
            if (mListener != null) {
                mListener.onConfirm();
            }
            finish();
        } else if (v.getId() == R.id.cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            finish();
        }
    }

    /**
     * Callbacks for the two buttons; neither is called when an outside tap closes the dialog.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
