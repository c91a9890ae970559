/*
 * Binds a fragment's views from an inflated layout to the fragment's fields and sends clicks on
 * eleven of those views to the fragment's single onClick method. The constructor finds each view
 * by id under the given root and stores it in the matching fragment field. Every clickable view is
 * also kept in this object so that unbind can detach its listener. Call unbind once, when the
 * fragment's view is torn down; after that the bound fields are null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.SlideView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.SlideSpeakView;

public class VideoMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. Null here means the bindings are already cleared, which
   * is how a second unbind is detected.
   */
  private VideoMonitorFragment target;

  /**
   * These eleven click views are kept separately from the fragment's fields, so unbind can still
   * reach the three clickable views that have no field on the fragment.
   */
  private View landCallEndClick;
  private View homeVideoRecordClick;
  private View landRefuseClick;
  private View landAnswerClick;
  private View rlCameraClick;
  private View chatMessageClick;
  private View landRecordClick;
  private View switchCameraClick;
  private View homeRecordClick;
  private View homeCallEndClick;
  private View homeVideoCatchClick;

  /**
   * source is the root of the inflated layout. Each required lookup throws if the id is missing or
   * the view is the wrong type. A failure partway through leaves the fields that came before it
   * already set on the fragment.
   */
  public VideoMonitorFragment_ViewBinding(final VideoMonitorFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same found instance becomes both the typed field and
    // the listener host.
    View view;
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.landSlideView = Utils.findRequiredViewAsType(source, R.id.home_land_slideView, "field 'landSlideView'", SlideView.class);
    // The description string names both the field and the handler and only shows up in the
    // lookup's error message. castView checks that the view is an ImageView before the fragment
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.home_land_call_end_tv, "field 'mLandCallEndTv' and method 'onClick'");
    target.mLandCallEndTv = Utils.castView(view, R.id.home_land_call_end_tv, "field 'mLandCallEndTv'", ImageView.class);
    landCallEndClick = view;
    // All eleven listeners call the same target.onClick, so that method has to tell the views
    // apart, for example by the id of p0. The debouncing listener drops a rapid second tap rather
    // than calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_video_record, "field 'mVideoRecord' and method 'onClick'");
    // This one is a CheckBox, so a tap changes its checked state before the listener forwards the
    // click to onClick.
    target.mVideoRecord = Utils.castView(view, R.id.home_video_record, "field 'mVideoRecord'", CheckBox.class);
    homeVideoRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here to the next clickable lookup are only assigned to fields and get no
    // listener.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.home_chronometer, "field 'mChronometer'", MyChronometer.class);
    target.landAnswerLl = Utils.findRequiredViewAsType(source, R.id.home_land_answer_ll, "field 'landAnswerLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_land_refuse_iv, "field 'landRefuseIv' and method 'onClick'");
    target.landRefuseIv = Utils.castView(view, R.id.home_land_refuse_iv, "field 'landRefuseIv'", ImageView.class);
    landRefuseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_land_answer_iv, "field 'landAnswerIv' and method 'onClick'");
    target.landAnswerIv = Utils.castView(view, R.id.home_land_answer_iv, "field 'landAnswerIv'", ImageView.class);
    landAnswerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cameraControlRl = Utils.findRequiredViewAsType(source, R.id.home_camera_control_rl, "field 'cameraControlRl'", RelativeLayout.class);
    target.mHomeFlContent = Utils.findRequiredViewAsType(source, R.id.home_fl_content, "field 'mHomeFlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_rl_camera, "field 'mRlCamera' and method 'onClick'");
    target.mRlCamera = Utils.castView(view, R.id.home_rl_camera, "field 'mRlCamera'", RelativeLayout.class);
    rlCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mControlRl = Utils.findRequiredViewAsType(source, R.id.home_video_control_rl, "field 'mControlRl'", RelativeLayout.class);
    target.mHomeVideoVoice = Utils.findRequiredViewAsType(source, R.id.home_video_voice, "field 'mHomeVideoVoice'", RelativeLayout.class);
    target.slideSpeak = Utils.findRequiredViewAsType(source, R.id.home_slide_speak, "field 'slideSpeak'", SlideSpeakView.class);
    target.landSlideSpeak = Utils.findRequiredViewAsType(source, R.id.home_land_slide_speak, "field 'landSlideSpeak'", SlideSpeakView.class);
    view = Utils.findRequiredView(source, R.id.home_chat_message, "field 'chatMessage' and method 'onClick'");
    target.chatMessage = Utils.castView(view, R.id.home_chat_message, "field 'chatMessage'", ImageView.class);
    chatMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.home_iv_video, "field 'mIvVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_land_record_click_tv, "field 'homeLandRecordIv' and method 'onClick'");
    target.homeLandRecordIv = Utils.castView(view, R.id.home_land_record_click_tv, "field 'homeLandRecordIv'", ImageView.class);
    landRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_switch_camera, "field 'homeSwitchCamera' and method 'onClick'");
    // Cast as an ImageButton, unlike the other clickable fields, which are ImageView, CheckBox or
    // RelativeLayout.
    target.homeSwitchCamera = Utils.castView(view, R.id.home_switch_camera, "field 'homeSwitchCamera'", ImageButton.class);
    switchCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerView is only assigned to a field here; no adapter or layout manager is set on
    // it.
    target.mImageListRecycler = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageListRecycler'", RecyclerView.class);
    // This view and the two after it are bound only for clicks. The description names just the
    // method, and only the matching member here keeps a reference to the view.
    view = Utils.findRequiredView(source, R.id.home_record_click_tv, "method 'onClick'");
    homeRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_call_end_tv, "method 'onClick'");
    homeCallEndClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_video_catch, "method 'onClick'");
    homeVideoCatchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once, and only after the constructor has finished.
   */
  @Override
  public void unbind() {
    VideoMonitorFragment target = this.target;
    // A second call fails fast here instead of dereferencing a null fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if a later step throws, this
    // binding is already marked as cleared.
    this.target = null;

    // After this point the fragment's view fields are null, so any fragment code that reads them
    // after unbind must check for null first.
    target.immersionTopView = null;
    target.landSlideView = null;
    target.mLandCallEndTv = null;
    target.mVideoRecord = null;
    target.mChronometer = null;
    target.landAnswerLl = null;
    target.landRefuseIv = null;
    target.landAnswerIv = null;
    target.cameraControlRl = null;
    target.mHomeFlContent = null;
    target.mRlCamera = null;
    target.mControlRl = null;
    target.mHomeVideoVoice = null;
    target.slideSpeak = null;
    target.landSlideSpeak = null;
    target.chatMessage = null;
    target.mIvVideo = null;
    target.homeLandRecordIv = null;
    target.homeSwitchCamera = null;
    target.mImageListRecycler = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment. Dropping the reference here then releases the view from this object.
    landCallEndClick.setOnClickListener(null);
    landCallEndClick = null;
    homeVideoRecordClick.setOnClickListener(null);
    homeVideoRecordClick = null;
    landRefuseClick.setOnClickListener(null);
    landRefuseClick = null;
    landAnswerClick.setOnClickListener(null);
    landAnswerClick = null;
    rlCameraClick.setOnClickListener(null);
    rlCameraClick = null;
    chatMessageClick.setOnClickListener(null);
    chatMessageClick = null;
    landRecordClick.setOnClickListener(null);
    landRecordClick = null;
    switchCameraClick.setOnClickListener(null);
    switchCameraClick = null;
    // These three views have no fragment field, so these members are the only way left to reach
    // them and remove their listeners.
    homeRecordClick.setOnClickListener(null);
    homeRecordClick = null;
    homeCallEndClick.setOnClickListener(null);
    homeCallEndClick = null;
    homeVideoCatchClick.setOnClickListener(null);
    homeVideoCatchClick = null;
  }
}
