/*
 * Binds the top bar and the app RecyclerView of MusicTimeActivity from its layout, with no click
 * handlers, and clears both fields on unbind.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MusicTimeActivity_ViewBinding implements Unbinder {
    private MusicTimeActivity target;

    public MusicTimeActivity_ViewBinding(MusicTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MusicTimeActivity_ViewBinding(MusicTimeActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent or the view has another type, so
        // activity_app_manage must contain both views.
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MusicTimeActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.mRecycleView = null;
    }
}
