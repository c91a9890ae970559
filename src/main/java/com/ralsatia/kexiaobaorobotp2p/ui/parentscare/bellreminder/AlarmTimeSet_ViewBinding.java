/*
 * Connects the title bar and the weekday list of AlarmTimeSet to its package-private fields and
 * clears them in unbind. Every lookup requires the id to exist with the stated type. unbind can
 * run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class AlarmTimeSet_ViewBinding implements Unbinder {
    private AlarmTimeSet target;

    public AlarmTimeSet_ViewBinding(AlarmTimeSet target) {
        // Looks views up from the decor view, so it must run after setContentView, as
        // AlarmTimeSet.onCreate does through ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public AlarmTimeSet_ViewBinding(AlarmTimeSet target, View source) {
        this.target = target;

        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlarmTimeSet target = this.target;
        // Throws on a repeated unbind because the first call already released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.mRecycleView = null;
    }
}
