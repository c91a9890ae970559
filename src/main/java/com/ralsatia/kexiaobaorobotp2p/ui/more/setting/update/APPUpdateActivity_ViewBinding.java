/*
 * Connects the views of APPUpdateActivity's layout to its fields and routes clicks on the update
 * button to the activity's onClick. The constructor looks up each view by id under the given root
 * and assigns it to the activity, so the layout must already be set. unbind later clears those
 * fields and the button listener, and it may be called only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.ProgressButtom;
import com.prirara.publiclib.pub_customview.statelayout.MultipleStateLayout;

public class APPUpdateActivity_ViewBinding implements Unbinder {
  private APPUpdateActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button view that received it.
   */
  private View btnUpdateView;

  @UiThread
  public APPUpdateActivity_ViewBinding(APPUpdateActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window content; call
    // this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APPUpdateActivity_ViewBinding(final APPUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImmersionTopView.class);
    target.multipleStateLayout = Utils.findRequiredViewAsType(source, R.id.multipleStateLayout, "field 'multipleStateLayout'", MultipleStateLayout.class);
    target.versionOld = Utils.findRequiredViewAsType(source, R.id.version_old, "field 'versionOld'", TextView.class);
    target.versionNew = Utils.findRequiredViewAsType(source, R.id.version_new, "field 'versionNew'", TextView.class);
    // The update button is looked up once, then cast, stored, and given a debounced listener that
    // filters rapid repeat taps before calling target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", ProgressButtom.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.robotDeviceName = Utils.findRequiredViewAsType(source, R.id.robot_device_name, "field 'robotDeviceName'", TextView.class);
    target.robotVersionOld = Utils.findRequiredViewAsType(source, R.id.robot_version_old, "field 'robotVersionOld'", TextView.class);
    target.robotVersionNew = Utils.findRequiredViewAsType(source, R.id.robot_version_new, "field 'robotVersionNew'", TextView.class);
    target.robotBtnUpdate = Utils.findRequiredViewAsType(source, R.id.robot_btn_update, "field 'robotBtnUpdate'", ProgressButtom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    APPUpdateActivity target = this.target;
    // A second unbind throws instead of nulling the fields again; target is cleared first so any
    // later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.multipleStateLayout = null;
    target.versionOld = null;
    target.versionNew = null;
    target.btnUpdate = null;
    target.robotDeviceName = null;
    target.robotVersionOld = null;
    target.robotVersionNew = null;
    target.robotBtnUpdate = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
