package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * Binds the title bar and the list by view id. Both are required, so binding fails if either id is
 * missing or has another view type.
 */
public class VideoTimeActivity_ViewBinding implements Unbinder {
  private VideoTimeActivity target;

  public VideoTimeActivity_ViewBinding(VideoTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTimeActivity_ViewBinding(VideoTimeActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoTimeActivity target = this.target;
    // unbind may run only once. A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mRecycleView = null;
  }
}
