/*
 * Binds the parent settings screen's views into a ParentSetActivity's fields and routes clicks on
 * five views to its buttonClick method, each through ButterKnife's DebouncingOnClickListener. The
 * constructor looks up each view by id in the source view and casts it where a typed field needs
 * it. It also keeps its own reference to every clicked view so that unbind can detach the
 * listeners. unbind clears the target's fields and those listeners, and any call after the first
 * throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentSetActivity_ViewBinding implements Unbinder {
  private ParentSetActivity target;

  /**
   * The same view is also stored in target.im_switch; this copy exists so that unbind can remove
   * the click listener after the target's field is cleared.
   */
  private View imOffImgView;

  private View netOffSwitchRlView;

  private View shutdownSwitchRlView;

  /**
   * pwd_set and protect_eye have no field on the target, so these references are the only handles
   * unbind has for removing their listeners.
   */
  private View pwdSetView;

  private View protectEyeView;

  public ParentSetActivity_ViewBinding(ParentSetActivity target) {
    // Defaults the lookup root to the window's decor view, so every id below is searched across
    // the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ParentSetActivity_ViewBinding(final ParentSetActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    // findRequiredView throws if the id is absent; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.im_off_img, "field 'im_switch' and method 'buttonClick'");
    target.im_switch = Utils.castView(view, R.id.im_off_img, "field 'im_switch'", ImageView.class);
    imOffImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    target.protect_eye_img = Utils.findRequiredViewAsType(source, R.id.protect_eye_img, "field 'protect_eye_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.net_off_switch_rl, "field 'net_off_switch_rl' and method 'buttonClick'");
    target.net_off_switch_rl = Utils.castView(view, R.id.net_off_switch_rl, "field 'net_off_switch_rl'", RelativeLayout.class);
    netOffSwitchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shutdown_switch_rl, "field 'shutdown_switch_rl' and method 'buttonClick'");
    target.shutdown_switch_rl = Utils.castView(view, R.id.shutdown_switch_rl, "field 'shutdown_switch_rl'", RelativeLayout.class);
    shutdownSwitchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_set, "method 'buttonClick'");
    pwdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protect_eye, "method 'buttonClick'");
    protectEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentSetActivity target = this.target;
    // A null target means unbind has already run, because the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.im_switch = null;
    target.protect_eye_img = null;
    target.net_off_switch_rl = null;
    target.shutdown_switch_rl = null;

    imOffImgView.setOnClickListener(null);
    imOffImgView = null;
    netOffSwitchRlView.setOnClickListener(null);
    netOffSwitchRlView = null;
    shutdownSwitchRlView.setOnClickListener(null);
    shutdownSwitchRlView = null;
    pwdSetView.setOnClickListener(null);
    pwdSetView = null;
    protectEyeView.setOnClickListener(null);
    protectEyeView = null;
  }
}
