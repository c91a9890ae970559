/*
 * Binds OnePageFragment1's top bar and pager by id and sets both fields to null on unbind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

public class OnePageFragment1_ViewBinding implements Unbinder {
    private OnePageFragment1 target;

    public OnePageFragment1_ViewBinding(OnePageFragment1 target, View source) {
        this.target = target;

        // Throws if fragment_top_view or onepage_view_pager is absent or has another type.
        target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.fragment_top_view, "field 'immersionTopView'", ImmersionTopView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.onepage_view_pager, "field 'mViewPager'", NoSlideViewPager.class);
    }

    @Override
    public void unbind() {
        OnePageFragment1 target = this.target;
        // A second unbind on the same object throws; OnePageFragment1 binds again on every
        // onCreateView, so each call gets a fresh binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.immersionTopView = null;
        target.mViewPager = null;
    }
}
