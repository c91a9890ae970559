/*
 * Wires RobotInfoActivity's annotated fields and click handler to views in its layout. The
 * one-argument constructor binds against the activity's decor view. Each of the three clickable
 * views forwards to onClick through a debouncing listener, and the views are kept so unbind can
 * detach them. unbind clears everything once and fails on a second call.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.robotinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class RobotInfoActivity_ViewBinding implements Unbinder {
  private RobotInfoActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view7f090315;

  private View view7f090162;

  private View view7f090053;

  public RobotInfoActivity_ViewBinding(RobotInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobotInfoActivity_ViewBinding(final RobotInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws right away if the id is absent from the layout or the view is not of the expected
    // type, naming the field in the message.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.homeProtectEyeCb = Utils.findRequiredViewAsType(source, R.id.home_protect_eye_cb, "field 'homeProtectEyeCb'", CheckBox.class);
    target.homeRestModeCb = Utils.findRequiredViewAsType(source, R.id.home_rest_mode_cb, "field 'homeRestModeCb'", CheckBox.class);
    target.mRobotNick = Utils.findRequiredViewAsType(source, R.id.robot_name_text, "field 'mRobotNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.robot_info_rl, "method 'onClick'");
    view7f090315 = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_delete_device, "method 'onClick'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_info_relayout, "method 'onClick'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RobotInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.homeProtectEyeCb = null;
    target.homeRestModeCb = null;
    target.mRobotNick = null;

    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
