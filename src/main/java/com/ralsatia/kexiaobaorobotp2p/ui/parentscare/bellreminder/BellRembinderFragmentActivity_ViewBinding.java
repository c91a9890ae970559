/*
 * Binds the activity's views for ButterKnife: the constructor looks up the title bar and the list
 * and wires the add button to the activity's onClick through a debouncing listener. unbind clears
 * those fields and the listener, and a second call throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class BellRembinderFragmentActivity_ViewBinding implements Unbinder {
  private BellRembinderFragmentActivity target;

  private View addRemindThingView;

  public BellRembinderFragmentActivity_ViewBinding(BellRembinderFragmentActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BellRembinderFragmentActivity_ViewBinding(final BellRembinderFragmentActivity target,
      View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_remind_thing, "method 'onClick'");
    addRemindThingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BellRembinderFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null first, so the check above catches repeated unbind calls.
    this.target = null;

    target.top_view = null;
    target.mRecycleView = null;

    addRemindThingView.setOnClickListener(null);
    addRemindThingView = null;
  }
}
