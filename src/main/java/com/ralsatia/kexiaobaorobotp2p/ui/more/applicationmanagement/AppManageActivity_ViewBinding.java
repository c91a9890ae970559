/*
 * Binds the activity's top bar and recycler view by looking them up by ID in the given view, or in
 * the activity's decor view, and assigning them into its fields. unbind clears those fields.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.applicationmanagement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class AppManageActivity_ViewBinding implements Unbinder {
  private AppManageActivity target;

  public AppManageActivity_ViewBinding(AppManageActivity target) {
    // With no view given, the IDs are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppManageActivity_ViewBinding(AppManageActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppManageActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mRecycleView = null;
  }
}
