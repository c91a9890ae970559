/*
 * Connects ParentsCareFragment to its layout: the constructor finds the view with id web_view,
 * requires it to be a CustomWebView, and stores it in mWebView. unbind clears that field and the
 * target, so a second call throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CustomWebView;

public class ParentsCareFragment_ViewBinding implements Unbinder {
    private ParentsCareFragment target;

    public ParentsCareFragment_ViewBinding(ParentsCareFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    public void unbind() {
        ParentsCareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
