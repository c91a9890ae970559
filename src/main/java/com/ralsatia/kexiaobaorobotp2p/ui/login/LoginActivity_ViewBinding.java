/*
 * Connects a LoginActivity to its layout. The constructor finds each required view under a root
 * view and stores it in the activity's fields. It also hooks click listeners that forward to the
 * activity's visionPassWord, clickLogin, clickRegister and clickForgetPSW methods. Views that
 * carry listeners are also kept in this object's own fields, so unbind can detach those listeners
 * later.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * This and the next three fields hold the clickable views: the password toggle, sign-in,
   * register and forgot-password views. Unbind can then remove their listeners after the
   * activity's fields are nulled. The forgot-password view is held only here.
   */
  private View view2131297350;

  private View view2131296384;

  private View view2131296381;

  private View view2131296572;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    // The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.vision_img, "field 'vision_img' and method 'visionPassWord'");
    target.vision_img = Utils.castView(view, R.id.vision_img, "field 'vision_img'", ImageView.class);
    view2131297350 = view;
    // The debouncing listener drops further clicks until its posted re-enable has run on the main
    // thread. A quick double tap therefore calls visionPassWord only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visionPassWord();
      }
    });
    target.mIvTextLogo = Utils.findRequiredViewAsType(source, R.id.iv_text_logo, "field 'mIvTextLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in_button, "field 'mBtnSignInButton' and method 'clickLogin'");
    target.mBtnSignInButton = Utils.castView(view, R.id.btn_sign_in_button, "field 'mBtnSignInButton'", Button.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg_button, "field 'mBtnRegButton' and method 'clickRegister'");
    target.mBtnRegButton = Utils.castView(view, R.id.btn_reg_button, "field 'mBtnRegButton'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", AppCompatTextView.class);
    // Only a click handler is bound here. The activity has no field for this view, so the only
    // reference to it is kept in this object.
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'clickForgetPSW'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPSW();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means a second unbind finds null and throws, instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.edUsername = null;
    target.password = null;
    target.vision_img = null;
    target.mIvTextLogo = null;
    target.mBtnSignInButton = null;
    target.mBtnRegButton = null;
    target.checkbox = null;
    target.tv_user_agreement = null;

    // Listeners are removed through the views kept in this object, because the activity's fields
    // were already nulled above.
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
  }
}
