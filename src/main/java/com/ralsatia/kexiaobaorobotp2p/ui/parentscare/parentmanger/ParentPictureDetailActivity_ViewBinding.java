/*
 * Binds only the top bar of ParentPictureDetailActivity and clears it on unbind; the activity
 * looks up the pager itself.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentPictureDetailActivity_ViewBinding implements Unbinder {
    private ParentPictureDetailActivity target;

    public ParentPictureDetailActivity_ViewBinding(ParentPictureDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ParentPictureDetailActivity_ViewBinding(ParentPictureDetailActivity target, View source) {
        this.target = target;

        // Fails if the layout has no top_view of type ImmersionTopView.
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    }

    @Override
    public void unbind() {
        ParentPictureDetailActivity target = this.target;
        // A repeated unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
    }
}
