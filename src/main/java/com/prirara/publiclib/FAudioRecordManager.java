/*
 * Wraps one Android AudioRecord in a lazily created process-wide singleton, so all callers share a
 * single capture session. initAudio replaces any existing recorder, startRecording and read
 * forward to it, and stop releases it. Each forwarding method returns a fallback (nothing, 0 or
 * -1) when no recorder exists, so the working order is initAudio, startRecording, repeated read,
 * then stop.
 */
package com.prirara.publiclib;

import android.media.AudioRecord;
import android.util.Log;

public class FAudioRecordManager {
    private static final String TAG = "FAudioRecordManager";
    private AudioRecord mAudioRecord;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile FAudioRecordManager instance;

    private FAudioRecordManager() {
    }

    public static FAudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (FAudioRecordManager.class) {
                if (instance == null) {
                    instance = new FAudioRecordManager();
                }
            }
        }
        return instance;
    }

    public void initAudio(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) throws IllegalArgumentException, IllegalStateException {
        // Releases the previous recorder first, so two recorders from this manager never hold the
        // input at once.
        if (mAudioRecord != null) {
            stop();
        }
        mAudioRecord = new AudioRecord(audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                bufferSizeInBytes);
    }

    public void startRecording() {
        if (mAudioRecord == null) {
            Log.e(TAG, "startRecording: AudioRecord is null");
            return;
        }
        mAudioRecord.startRecording();
    }

    public int getRecordingState() {
        // Returns 0 when initAudio has not run or stop has already released the recorder.
        if (mAudioRecord == null) {
            return 0;
        }
        return mAudioRecord.getRecordingState();
    }

    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Returns -1 without reading when there is no recorder; otherwise it passes on
        // AudioRecord.read's byte count or negative error code.
        if (mAudioRecord == null) {
            Log.e(TAG, "startRecording: AudioRecord is null");
            return -1;
        }
        return mAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }


    public void stop() {
        if (mAudioRecord != null) {
            // AudioRecord.stop throws IllegalStateException on an uninitialized recorder, so it is
            // called only when initialized; release and the null reset run either way.
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.stop();
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }
}
