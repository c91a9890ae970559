/*
 * Connects BindDeviceFragmentActivity's annotated fields to views found by id under a root view
 * and routes the bind button's clicks to clickBindDevice. The one-argument constructor uses the
 * window's decor view as that root, and unbind clears every field and the click listener again.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class BindDeviceFragmentActivity_ViewBinding implements Unbinder {
  private BindDeviceFragmentActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same button view.
   */
  private View view7f090072;

  @UiThread
  public BindDeviceFragmentActivity_ViewBinding(BindDeviceFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceFragmentActivity_ViewBinding(final BindDeviceFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type. The description
    // string names the field in that error.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mDevicename = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDevicename'", TextView.class);
    target.mBabyName = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyName'", TextView.class);
    target.mBabyBitthday = Utils.findRequiredViewAsType(source, R.id.baby_birthday_tv, "field 'mBabyBitthday'", TextView.class);
    target.mAdminPhone = Utils.findRequiredViewAsType(source, R.id.admin_phone_tv, "field 'mAdminPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_device_button, "field 'mBtnBindDevice' and method 'clickBindDevice'");
    target.mBtnBindDevice = Utils.castView(view, R.id.btn_bind_device_button, "field 'mBtnBindDevice'", Button.class);
    view7f090072 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // clickBindDevice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBindDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceFragmentActivity target = this.target;
    // target is cleared first, so a second unbind call fails with this exception instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mDevicename = null;
    target.mBabyName = null;
    target.mBabyBitthday = null;
    target.mAdminPhone = null;
    target.mBtnBindDevice = null;

    view7f090072.setOnClickListener(null);
    view7f090072 = null;
  }
}
