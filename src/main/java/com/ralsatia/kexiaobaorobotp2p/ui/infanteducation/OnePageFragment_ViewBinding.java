/*
 * Fills OnePageFragment's top bar and non-sliding view pager fields from the root view by id, and
 * sets both back to null on unbind. The fragment's initView depends on these fields being filled
 * first.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

public class OnePageFragment_ViewBinding implements Unbinder {
  private OnePageFragment target;

  public OnePageFragment_ViewBinding(OnePageFragment target, View source) {
    this.target = target;

    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.fragment_top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.onepage_view_pager, "field 'mViewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    OnePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the fragment's null checks on immersionTopView treat it as unbound, and a second
    // unbind throws.
    this.target = null;

    target.immersionTopView = null;
    target.mViewPager = null;
  }
}
