/*
 * Assigns DeviceWifiActivity's title bar and list fields from the views with ids top_view and
 * recycler_view, and unbind sets them to null again. The one-argument constructor searches the
 * window's decor view, so the layout must be set first; a second unbind throws
 * IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class DeviceWifiActivity_ViewBinding implements Unbinder {
  private DeviceWifiActivity target;

  @UiThread
  public DeviceWifiActivity_ViewBinding(DeviceWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceWifiActivity_ViewBinding(DeviceWifiActivity target, View source) {
    this.target = target;

    // No listeners are attached here, so unbind has only the two fields to clear.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mRecycleView = null;
  }
}
