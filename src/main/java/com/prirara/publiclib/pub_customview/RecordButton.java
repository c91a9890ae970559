package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prirara.publiclib.R;

import java.io.File;

/**
 * Hold to record a voice message: pressing starts recording to a file, releasing hands the file to
 * the OnFinishedRecordListener; sliding the finger up out of the button and releasing cancels (as
 * does a press shorter than a second). The OnSlideChangedListener is told the prompt to show.
 */
public class RecordButton extends AppCompatButton {

    private static final long MIN_DURATION_MS = 1000;

    private OnFinishedRecordListener mFinishedListener;
    private OnSlideChangedListener mSlideListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mCancelZone;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mFinishedListener = listener;
    }

    public void setOnSlideChangedListener(OnSlideChangedListener listener) {
        mSlideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCancelZone = false;
                startRecording();
                slide(R.string.pub_record_release_to_send);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean cancelZone = event.getY() < 0;
                if (cancelZone != mCancelZone) {
                    mCancelZone = cancelZone;
                    slide(cancelZone ? R.string.pub_record_release_to_cancel : R.string.pub_record_release_to_send);
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(!mCancelZone && System.currentTimeMillis() - mStartTime >= MIN_DURATION_MS);
                slide(R.string.pub_record_hold_to_talk);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                slide(R.string.pub_record_hold_to_talk);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slide(int resId) {
        if (mSlideListener != null) mSlideListener.slideChanged(getContext().getString(resId));
    }

    private void startRecording() {
        mStartTime = System.currentTimeMillis();
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        mFile = new File(dir, "record_" + mStartTime + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** Stops recording; keeps and reports the file when wanted, else deletes it. */
    private void finishRecording(boolean keep) {
        boolean recorded = mRecorder != null;
        if (recorded) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                recorded = false;
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (keep && recorded) {
            if (mFinishedListener != null) mFinishedListener.onFinishedRecord(mFile.getAbsolutePath());
        } else {
            if (mFile != null) mFile.delete();
            if (mFinishedListener != null) mFinishedListener.onCancelled();
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);

        void onCancelled();
    }

    public interface OnSlideChangedListener {
        void slideChanged(String message);
    }
}
