/*
 * Assigns the fragment's eight bound view fields from an inflated root and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, and unbind nulls the
 * same fields along with its own target reference.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class TaiDengFragment_ViewBinding implements Unbinder {
  private TaiDengFragment target;

  @UiThread
  public TaiDengFragment_ViewBinding(TaiDengFragment target, View source) {
    this.target = target;

    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.fragment_top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.rlVideoChat = Utils.findRequiredViewAsType(source, R.id.rl_video_chat, "field 'rlVideoChat'", RelativeLayout.class);
    target.rlScheduleReminder = Utils.findRequiredViewAsType(source, R.id.rl_schedule_reminder, "field 'rlScheduleReminder'", RelativeLayout.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.rlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaiDengFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind on the same binding
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null until a new binding is made in onCreateView.
    target.immersionTopView = null;
    target.rlVideoChat = null;
    target.rlScheduleReminder = null;
    target.rlTask = null;
    target.rlChat = null;
    target.rlRecord = null;
    target.rlCollect = null;
    target.rlClass = null;
  }
}
