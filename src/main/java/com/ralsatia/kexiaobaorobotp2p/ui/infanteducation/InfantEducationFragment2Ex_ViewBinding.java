/*
 * Binds the top bar, grid and default view of InfantEducationFragment2Ex by id when constructed
 * with the fragment and its root view, and clears them again on unbind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class InfantEducationFragment2Ex_ViewBinding implements Unbinder {
  private InfantEducationFragment2Ex target;

  @UiThread
  public InfantEducationFragment2Ex_ViewBinding(InfantEducationFragment2Ex target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of the three views fails at bind time.
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", CommonDefaultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfantEducationFragment2Ex target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.immersionTopView = null;
    target.mRecyclerView = null;
    target.mDefaultView = null;
  }
}
