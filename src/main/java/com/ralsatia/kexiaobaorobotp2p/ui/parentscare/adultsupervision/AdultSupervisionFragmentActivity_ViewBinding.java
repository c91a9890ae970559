/*
 * Connects three views from the activity's layout to the fields of an
 * AdultSupervisionFragmentActivity and releases them again in unbind. The constructor that takes
 * two arguments does the lookups. Each lookup requires the id to exist and to have the stated
 * type, otherwise it throws. unbind can run only once per binding.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

import pl.droidsonroids.gif.GifImageView;

public class AdultSupervisionFragmentActivity_ViewBinding implements Unbinder {
    private AdultSupervisionFragmentActivity target;

    public AdultSupervisionFragmentActivity_ViewBinding(AdultSupervisionFragmentActivity target) {
        // The window's decor view is the lookup root, so any id in the activity's content view can
        // be found; call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AdultSupervisionFragmentActivity_ViewBinding(AdultSupervisionFragmentActivity target, View source) {
        this.target = target;

        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mGifName = Utils.findRequiredViewAsType(source, R.id.gif_name, "field 'mGifName'", GifImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdultSupervisionFragmentActivity target = this.target;
        // A second unbind call fails here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.mGifName = null;
        target.mRecycleView = null;
    }
}
