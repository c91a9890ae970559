/*
 * Looks up each view the fragment uses in the inflated layout by id, casts it to the field's type
 * and stores it in that field. It also attaches click listeners to the camera area and the message
 * icon that forward to the fragment's onClick. unbind reverses all of this, clearing every field
 * and both listeners.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.SlideSpeakView;

public class ChatInteractionFragment_ViewBinding implements Unbinder {
  private ChatInteractionFragment target;

  /**
   * Camera-area view, kept only so that unbind can remove its click listener.
   */
  private View view7f090260;

  /**
   * Message-icon view, kept for the same reason.
   */
  private View view7f09024b;

  public ChatInteractionFragment_ViewBinding(final ChatInteractionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.home_rl_camera, "field 'mRlCamera' and method 'onClick'");
    target.mRlCamera = Utils.castView(view, R.id.home_rl_camera, "field 'mRlCamera'", RelativeLayout.class);
    view7f090260 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mControlRl = Utils.findRequiredViewAsType(source, R.id.home_video_control_rl, "field 'mControlRl'", RelativeLayout.class);
    target.slideSpeak = Utils.findRequiredViewAsType(source, R.id.home_slide_speak, "field 'slideSpeak'", SlideSpeakView.class);
    view = Utils.findRequiredView(source, R.id.home_chat_message, "field 'chatMessage' and method 'onClick'");
    target.chatMessage = Utils.castView(view, R.id.home_chat_message, "field 'chatMessage'", ImageView.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.home_iv_video, "field 'mIvVideo'", ImageView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.home_chronometer, "field 'mChronometer'", MyChronometer.class);
    target.mImageListRecycler = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageListRecycler'", RecyclerView.class);
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
  }

  @Override
  public void unbind() {
    ChatInteractionFragment target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCamera = null;
    target.mControlRl = null;
    target.slideSpeak = null;
    target.chatMessage = null;
    target.mIvVideo = null;
    target.mChronometer = null;
    target.mImageListRecycler = null;
    target.immersionTopView = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
  }
}
