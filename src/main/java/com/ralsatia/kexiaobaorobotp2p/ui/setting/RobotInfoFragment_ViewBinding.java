/*
 * Binds RobotInfoFragment's homeCardTv field to the home_sdcard_tv view and clears that field
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class RobotInfoFragment_ViewBinding implements Unbinder {
  private RobotInfoFragment target;

  @UiThread
  public RobotInfoFragment_ViewBinding(RobotInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView.
    target.homeCardTv = Utils.findRequiredViewAsType(source, R.id.home_sdcard_tv, "field 'homeCardTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotInfoFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCardTv = null;
  }
}
