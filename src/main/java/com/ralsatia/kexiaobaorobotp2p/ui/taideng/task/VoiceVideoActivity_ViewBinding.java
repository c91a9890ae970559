/*
 * Connects the six view fields of VoiceVideoActivity to their layout views by id, and nulls them
 * all on unbind. ButterKnife.bind in that activity's onCreate finds this class by its name and
 * builds it with the activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class VoiceVideoActivity_ViewBinding implements Unbinder {
  private VoiceVideoActivity target;

  public VoiceVideoActivity_ViewBinding(VoiceVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceVideoActivity_ViewBinding(VoiceVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the field named in the message, if the id is
    // missing from the layout or the view is not of the given class. The layout
    // activity_voice_video must therefore contain all six ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", AppCompatTextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at once with "Bindings already cleared".
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvVideo = null;
    target.tvVoice = null;
    target.recyclerView = null;
  }
}
