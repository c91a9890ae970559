/*
 * Looks up the title, content and two button views for PopDlgActivity and stores them in its
 * fields. It routes clicks on both buttons to that activity's single onClick, which tells them
 * apart by view id. unbind clears everything it set.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class PopDlgActivity_ViewBinding implements Unbinder {
  private PopDlgActivity target;

  private View view2131296372;

  private View view2131296387;

  public PopDlgActivity_ViewBinding(PopDlgActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PopDlgActivity_ViewBinding(final PopDlgActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws with the quoted field name.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.btn_cancle, "field 'mCancel'", TextView.class);
    // Kept so unbind can remove the listener later.
    view2131296372 = view;
    // Debouncing drops a second click posted before the first is handled, so a double tap sends
    // only one reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_yes, "field 'mBtnConfirm'", TextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopDlgActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mCancel = null;
    target.mBtnConfirm = null;

    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
