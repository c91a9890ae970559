/*
 * Holds the ButterKnife view bindings for VoiceVideoActivity1. The two-argument constructor looks
 * up each bound field by resource ID in the given view tree and assigns it on the activity. The
 * one-argument form uses the window's decor view as that tree, and unbind sets every bound field
 * back to null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class VoiceVideoActivity1_ViewBinding implements Unbinder {
    private VoiceVideoActivity1 target;

    @UiThread
    public VoiceVideoActivity1_ViewBinding(VoiceVideoActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceVideoActivity1_ViewBinding(VoiceVideoActivity1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the ID is missing from the tree or
        // has another view type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", AppCompatTextView.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", AppCompatTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceVideoActivity1 target = this.target;
        // unbind may run only once per binding. A second call throws because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvVideo = null;
        target.tvVoice = null;
        target.recyclerView = null;
    }
}
