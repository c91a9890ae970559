/*
 * Connects RegisterActivity to its layout. The constructor finds each view by id and assigns it to
 * the activity's matching field. It also attaches debounced click listeners, so the captcha button
 * calls onCodeClick and the register button calls regClick. Those two clickable views are kept
 * here so unbind can remove their listeners after clearing every field. Unbind works only once,
 * because it nulls target and throws on a second call.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class RegisterActivity_ViewBinding implements Unbinder {

  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the captcha button's listener.
   */
  private View view2131296376;

  /**
   * Kept only so unbind can detach the register button's listener.
   */
  private View view2131296991;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    // This view is both a field and a click target, so it is found once, cast to Button for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btn_get_captcha' and method 'onCodeClick'");
    target.btn_get_captcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btn_get_captcha'", Button.class);
    view2131296376 = view;
    // The debouncing listener ignores clicks that follow too closely on an accepted one, which
    // limits repeated code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_btn, "field 'reg_btn' and method 'regClick'");
    target.reg_btn = Utils.castView(view, R.id.reg_btn, "field 'reg_btn'", Button.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.regClick();
      }
    });
    // Every lookup is required, so the layout must contain all these ids, including rows that some
    // modes hide. A missing id throws here rather than failing later in initView.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.edt_captcha = Utils.findRequiredViewAsType(source, R.id.edt_captcha, "field 'edt_captcha'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.confirm_et = Utils.findRequiredViewAsType(source, R.id.confirm_et, "field 'confirm_et'", EditText.class);
    target.old_pw_et = Utils.findRequiredViewAsType(source, R.id.old_pw_et, "field 'old_pw_et'", EditText.class);
    target.ll_tip_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_container, "field 'll_tip_container'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.code_rl = Utils.findRequiredViewAsType(source, R.id.code_rl, "field 'code_rl'", RelativeLayout.class);
    target.phone_rl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phone_rl'", RelativeLayout.class);
    target.old_pw_rl = Utils.findRequiredViewAsType(source, R.id.old_pw_rl, "field 'old_pw_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.btn_get_captcha = null;
    target.reg_btn = null;
    target.phone_et = null;
    target.edt_captcha = null;
    target.password_et = null;
    target.confirm_et = null;
    target.old_pw_et = null;
    target.ll_tip_container = null;
    target.checkbox = null;
    target.tv_user_agreement = null;
    target.code_rl = null;
    target.phone_rl = null;
    target.old_pw_rl = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
  }
}
