/*
 * Finds the two RecyclerViews by id in the given root view and stores them in the fragment's
 * fields. Each lookup throws an exception naming the field if the id is absent or the view has
 * another type.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class InfantEducationFragmentNew_ViewBinding implements Unbinder {
  private InfantEducationFragmentNew target;

  public InfantEducationFragmentNew_ViewBinding(InfantEducationFragmentNew target, View source) {
    this.target = target;

    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_child_view, "field 'mChildRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfantEducationFragmentNew target = this.target;
    // A second unbind finds target null and throws, so each binding object unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildRecyclerView = null;
    target.mRecyclerView = null;
  }
}
