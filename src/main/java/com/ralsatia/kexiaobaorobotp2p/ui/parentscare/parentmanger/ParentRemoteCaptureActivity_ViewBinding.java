package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * Binds the title bar and the list. unbind() drops both references.
 */
public class ParentRemoteCaptureActivity_ViewBinding implements Unbinder {
  private ParentRemoteCaptureActivity target;

  @UiThread
  public ParentRemoteCaptureActivity_ViewBinding(ParentRemoteCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentRemoteCaptureActivity_ViewBinding(ParentRemoteCaptureActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view has another type.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentRemoteCaptureActivity target = this.target;
    // A binding can be cleared only once. A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.recyclerView = null;
  }
}
