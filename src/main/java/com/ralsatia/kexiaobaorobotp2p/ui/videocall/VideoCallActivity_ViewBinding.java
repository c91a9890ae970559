/*
 * Binds and clears VideoCallActivity's top bar field. The constructor looks up call_top_view in
 * the given view, or in the window's decor view, and unbind sets the field back to null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.videocall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class VideoCallActivity_ViewBinding implements Unbinder {
    private VideoCallActivity target;

    @UiThread
    public VideoCallActivity_ViewBinding(VideoCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
        this.target = target;

        // Fails when the view is missing or is not an ImmersionTopView, and the field name goes
        // into the message.
        target.mCallTopView = Utils.findRequiredViewAsType(source, R.id.call_top_view, "field 'mCallTopView'", ImmersionTopView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCallActivity target = this.target;
        // Calling unbind a second time throws, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCallTopView = null;
    }
}
