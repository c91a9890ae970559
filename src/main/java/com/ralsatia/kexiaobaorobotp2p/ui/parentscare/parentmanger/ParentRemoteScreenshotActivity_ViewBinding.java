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
 * The layout must contain top_view and recycler_view with these types, or binding fails.
 */
public class ParentRemoteScreenshotActivity_ViewBinding implements Unbinder {
  private ParentRemoteScreenshotActivity target;

  @UiThread
  public ParentRemoteScreenshotActivity_ViewBinding(ParentRemoteScreenshotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentRemoteScreenshotActivity_ViewBinding(ParentRemoteScreenshotActivity target,
      View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    // Throws on a missing id or on a view that is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentRemoteScreenshotActivity target = this.target;
    // A binding can be cleared only once. A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.recyclerView = null;
  }
}
