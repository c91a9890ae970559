/*
 * Fills PreviewActivity's top_view from the layout and clears it again on unbind. The one-argument
 * constructor searches from the window's decor view, and the lookup throws if R.id.top_view is
 * missing or is not an ImmersionTopView.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class PreviewActivity_ViewBinding implements Unbinder {
    private PreviewActivity target;
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        this(target,target.getWindow().getDecorView());
    }
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        this.target=target;
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    }
    @Override public void unbind() {
        PreviewActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.top_view=null;
    }
}
