/*
 * Looks up the activity's title bar, family list and bind-device button inside a view hierarchy
 * and stores them in the activity's fields. A debounced click on the button calls clickBindDevice.
 * The one-argument constructor uses the window's decor view as that hierarchy. unbind nulls the
 * fields and detaches the listener, and may run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class Relation0fBabyFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private Relation0fBabyFragmentActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the activity's button
   * field has been nulled.
   */
  private View mBtnBindDeviceView;

  @UiThread
  public Relation0fBabyFragmentActivity_ViewBinding(Relation0fBabyFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Relation0fBabyFragmentActivity_ViewBinding(final Relation0fBabyFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.relation_family_recycle, "field 'mRecycleView'", RecyclerView.class);
    // findRequiredView throws when the id is absent, and its message names both the field and the
    // click method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_send_bind_device_button, "field 'mBtnBindDevice' and method 'clickBindDevice'");
    target.mBtnBindDevice = Utils.castView(view, R.id.btn_send_bind_device_button, "field 'mBtnBindDevice'", Button.class);
    mBtnBindDeviceView = view;
    // The debouncing listener collapses rapid repeat taps into a single clickBindDevice call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindDevice();
      }
    });
  }

  @Override
  public void unbind() {
    Relation0fBabyFragmentActivity target = this.target;
    // A second unbind throws instead of running again over views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mRecycleView = null;
    target.mBtnBindDevice = null;

    mBtnBindDeviceView.setOnClickListener(null);
    mBtnBindDeviceView = null;
  }
}
