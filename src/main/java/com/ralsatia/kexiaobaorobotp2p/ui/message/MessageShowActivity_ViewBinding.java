/*
 * Finds the detail screen's title bar and its three TextViews under a root view and assigns them
 * to the activity's fields. Each lookup is required, so a missing id or a wrong type throws
 * instead of leaving a field null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MessageShowActivity_ViewBinding implements Unbinder {
  private MessageShowActivity target;

  @UiThread
  public MessageShowActivity_ViewBinding(MessageShowActivity target) {
    // The decor view root covers the whole window, so this form only works once the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageShowActivity_ViewBinding(MessageShowActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'messageTitleTv'", TextView.class);
    target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'messageTimeTv'", TextView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'messageContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageShowActivity target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws, instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.messageTitleTv = null;
    target.messageTimeTv = null;
    target.messageContentTv = null;
  }
}
