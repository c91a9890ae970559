/*
 * ButterKnife binding for VideoCallFragment. The constructor looks up each required view by id in
 * source and casts it into a fragment field. On eight clickable views it installs a
 * DebouncingOnClickListener that forwards the click to target.onClick. It keeps those eight views
 * in its own fields so unbind can remove their listeners. unbind clears the fragment's fields and
 * the listeners, and it can be called only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.SlideView;

public class VideoCallFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that is how a repeated unbind is detected.
     */
    private VideoCallFragment target;

    /**
     * These view fields exist only so unbind can later detach their click listeners and drop its
     * references to them.
     */
    private View landCallEndView;
    private View videoRecordView;
    private View landRefuseView;
    private View landAnswerView;
    private View videoCatchView;
    private View callEndView;
    private View landRecordClickView;
    private View recordClickView;

    @UiThread
    public VideoCallFragment_ViewBinding(VideoCallFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in the exception message.
        target.landSlideView = Utils.findRequiredViewAsType(source, R.id.home_land_slideView, "field 'landSlideView'", SlideView.class);
        View view;
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.home_land_call_end_tv, "field 'mLandCallEndTv' and method 'onClick'");
        target.mLandCallEndTv = Utils.castView(view, R.id.home_land_call_end_tv, "field 'mLandCallEndTv'", ImageView.class);
        landCallEndView = view;
        // The debouncing listener suppresses repeated clicks in quick succession before forwarding
        // to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_video_record, "field 'mVideoRecord' and method 'onClick'");
        target.mVideoRecord = Utils.castView(view, R.id.home_video_record, "field 'mVideoRecord'", CheckBox.class);
        videoRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The chronometer and the answer layout are bound as fields only, with no click handling.
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.home_chronometer, "field 'mChronometer'", MyChronometer.class);
        target.landAnswerLl = Utils.findRequiredViewAsType(source, R.id.home_land_answer_ll, "field 'landAnswerLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.home_land_refuse_iv, "field 'landRefuseIv' and method 'onClick'");
        target.landRefuseIv = Utils.castView(view, R.id.home_land_refuse_iv, "field 'landRefuseIv'", ImageView.class);
        landRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_land_answer_iv, "field 'landAnswerIv' and method 'onClick'");
        target.landAnswerIv = Utils.castView(view, R.id.home_land_answer_iv, "field 'landAnswerIv'", ImageView.class);
        landAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // cameraControlRl and mHomeFlContent are the panels the fragment swaps when it enters and
        // leaves full screen.
        target.cameraControlRl = Utils.findRequiredViewAsType(source, R.id.home_camera_control_rl, "field 'cameraControlRl'", RelativeLayout.class);
        target.mHomeFlContent = Utils.findRequiredViewAsType(source, R.id.home_fl_content, "field 'mHomeFlContent'", RelativeLayout.class);
        // Bound for clicks only, with no fragment field; onClick matches this id to send the click
        // to captureImage.
        view = Utils.findRequiredView(source, R.id.home_video_catch, "method 'onClick'");
        videoCatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Also bound for clicks only; onClick maps this id to fullSurfaceView.
        view = Utils.findRequiredView(source, R.id.home_call_end_tv, "method 'onClick'");
        callEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Click-only binding; onClick maps this id to restoreSurfaceView.
        view = Utils.findRequiredView(source, R.id.home_land_record_click_tv, "method 'onClick'");
        landRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Click-only binding whose clicks reach onClick, which matches it by id.
        view = Utils.findRequiredView(source, R.id.home_record_click_tv, "method 'onClick'");
        recordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VideoCallFragment target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later unbind hits the check above.
        this.target = null;

        // Dropping the fragment's view references lets the old view tree be garbage-collected.
        target.landSlideView = null;
        target.mLandCallEndTv = null;
        target.mVideoRecord = null;
        target.mChronometer = null;
        target.landAnswerLl = null;
        target.landRefuseIv = null;
        target.landAnswerIv = null;
        target.cameraControlRl = null;
        target.mHomeFlContent = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener.
        landCallEndView.setOnClickListener(null);
        landCallEndView = null;
        videoRecordView.setOnClickListener(null);
        videoRecordView = null;
        landRefuseView.setOnClickListener(null);
        landRefuseView = null;
        landAnswerView.setOnClickListener(null);
        landAnswerView = null;
        videoCatchView.setOnClickListener(null);
        videoCatchView = null;
        callEndView.setOnClickListener(null);
        callEndView = null;
        landRecordClickView.setOnClickListener(null);
        landRecordClickView = null;
        recordClickView.setOnClickListener(null);
        recordClickView = null;
    }
}
