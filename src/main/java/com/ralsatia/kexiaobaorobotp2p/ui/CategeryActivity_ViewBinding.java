/*
 * Finds the title bar and the category RecyclerView by id and stores them in CategeryActivity's
 * fields. unbind later clears both fields and the reference to the activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class CategeryActivity_ViewBinding implements Unbinder {
  private CategeryActivity target;

  @UiThread
  public CategeryActivity_ViewBinding(CategeryActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategeryActivity_ViewBinding(CategeryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mImmersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mImmersionTopView'", ImmersionTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.categery_rc, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategeryActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImmersionTopView = null;
    target.mRecyclerView = null;
  }
}
