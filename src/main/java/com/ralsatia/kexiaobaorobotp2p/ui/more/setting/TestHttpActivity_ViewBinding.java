/*
 * Fills TestHttpActivity's five view fields from the layout by id and clears them on unbind; it
 * sets up no click listeners. The one-argument constructor looks in the activity's decor view, so
 * it must be called after setContentView. findRequiredViewAsType throws if any id is missing or
 * has the wrong view type.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class TestHttpActivity_ViewBinding implements Unbinder {
  private TestHttpActivity target;

  @UiThread
  public TestHttpActivity_ViewBinding(TestHttpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestHttpActivity_ViewBinding(TestHttpActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.property_tv = Utils.findRequiredViewAsType(source, R.id.property_tv, "field 'property_tv'", TextView.class);
    target.code_iv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'code_iv'", ImageView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.llUs = Utils.findRequiredViewAsType(source, R.id.ll_us, "field 'llUs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestHttpActivity target = this.target;
    // Only the first unbind succeeds. A later call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.property_tv = null;
    target.code_iv = null;
    target.versionTv = null;
    target.llUs = null;
  }
}
