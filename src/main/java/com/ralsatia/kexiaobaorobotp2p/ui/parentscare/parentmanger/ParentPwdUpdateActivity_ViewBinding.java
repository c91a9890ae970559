/*
 * Connects ParentPwdUpdateActivity to its layout. The top bar and the three text fields are found
 * under the root view and assigned to the activity's fields. The submit button gets a debouncing
 * listener that forwards clicks to buttonClick. The button view is kept only so that unbind can
 * remove that listener.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentPwdUpdateActivity_ViewBinding implements Unbinder {
  private ParentPwdUpdateActivity target;

  private View view2131296991;

  @UiThread
  public ParentPwdUpdateActivity_ViewBinding(ParentPwdUpdateActivity target) {
    // The decor view holds the layout only after setContentView, which onCreate calls before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentPwdUpdateActivity_ViewBinding(final ParentPwdUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong class, so a layout
    // mismatch shows up at bind time rather than on the first click.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.old_pw = Utils.findRequiredViewAsType(source, R.id.old_pw_et, "field 'old_pw'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm_et, "field 'confirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_btn, "method 'buttonClick'");
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentPwdUpdateActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds references to its views after
    // unbind.
    target.top_view = null;
    target.old_pw = null;
    target.password = null;
    target.confirm = null;

    view2131296991.setOnClickListener(null);
    view2131296991 = null;
  }
}
