/*
 * Binds FormGoodHabitFragmentActivity.mWebView to the R.id.web_view view. The one-argument
 * constructor searches the window's decor view, while the other searches a given root. unbind
 * clears the field, and a second call throws because target is already null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.habit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.CustomWebView;

public class FormGoodHabitFragmentActivity_ViewBinding implements Unbinder {
  private FormGoodHabitFragmentActivity target;

  public FormGoodHabitFragmentActivity_ViewBinding(FormGoodHabitFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormGoodHabitFragmentActivity_ViewBinding(FormGoodHabitFragmentActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or is not a CustomWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    FormGoodHabitFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
