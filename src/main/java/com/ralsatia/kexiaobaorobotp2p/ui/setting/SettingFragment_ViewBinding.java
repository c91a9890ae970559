/*
 * Wires SettingFragment's views with ButterKnife. It looks up six views by id, casts the two check
 * boxes and stores them in the fragment, and routes clicks on all six views to the fragment's
 * single onClick. Each view is also kept in a field of this binding so that unbind can remove its
 * click listener later. The constructor needs the inflated layout as source, and unbind may run
 * only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view2131296623;

  private View view2131296625;

  private View view2131297045;

  private View view2131296611;

  private View view2131296612;

  private View view2131296610;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message text names the field
    // and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.home_protect_eye_cb, "field 'homeProtectEyeCb' and method 'onClick'");
    // castView checks that the view is a CheckBox before it is assigned.
    target.homeProtectEyeCb = Utils.castView(view, R.id.home_protect_eye_cb, "field 'homeProtectEyeCb'", CheckBox.class);
    view2131296623 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_rest_mode_cb, "field 'homeRestModeCb' and method 'onClick'");
    target.homeRestModeCb = Utils.castView(view, R.id.home_rest_mode_cb, "field 'homeRestModeCb'", CheckBox.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are bound only for clicks and get no field on the fragment.
    view = Utils.findRequiredView(source, R.id.robot_info_rl, "method 'onClick'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_faq_tv, "method 'onClick'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_feedback_tv, "method 'onClick'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_delete_device, "method 'onClick'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeProtectEyeCb = null;
    target.homeRestModeCb = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment.
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
