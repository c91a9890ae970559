/*
 * Fills four view fields of an InfantEducationFragment from the given root view by id: the top
 * bar, two RecyclerViews and a CommonDefaultView. It sets them back to null on unbind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class InfantEducationFragment_ViewBinding implements Unbinder {
  private InfantEducationFragment target;

  public InfantEducationFragment_ViewBinding(InfantEducationFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must hold all four ids.
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.mChildContentRv = Utils.findRequiredViewAsType(source, R.id.rv_child_content, "field 'mChildContentRv'", RecyclerView.class);
    target.mHotRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_hot_recommend, "field 'mHotRecommendRv'", RecyclerView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", CommonDefaultView.class);
  }

  @Override
  public void unbind() {
    InfantEducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of repeating the work.
    this.target = null;

    target.immersionTopView = null;
    target.mChildContentRv = null;
    target.mHotRecommendRv = null;
    target.mDefaultView = null;
  }
}
