/*
 * Binds the three views MySoundActivity needs, looking each one up by id in a root view and
 * storing it in the activity's fields. unbind clears those fields, and a second call throws.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MySoundActivity_ViewBinding implements Unbinder {
    private MySoundActivity target;

    @UiThread
    public MySoundActivity_ViewBinding(MySoundActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySoundActivity_ViewBinding(MySoundActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the view is absent or has another
        // type.
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
        target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_empty_view, "field 'mDefaultView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MySoundActivity target = this.target;
        // The binder drops its own target first, so a second unbind fails here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.mRecycleView = null;
        target.mDefaultView = null;
    }
}
