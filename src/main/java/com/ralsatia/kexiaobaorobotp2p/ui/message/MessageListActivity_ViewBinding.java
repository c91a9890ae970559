/*
 * Finds the message list screen's title bar and RecyclerView under a root view and stores them in
 * the activity's fields. The one-argument constructor uses the window's decor view as the root, so
 * the content view must be set first. unbind clears target before nulling both fields, so a second
 * call throws.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.list_recycler = Utils.findRequiredViewAsType(source, R.id.message_list_rec, "field 'list_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.list_recycler = null;
  }
}
