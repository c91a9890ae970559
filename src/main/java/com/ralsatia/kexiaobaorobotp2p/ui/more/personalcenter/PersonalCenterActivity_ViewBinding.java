/*
 * Connects PersonalCenterActivity's fields and click handler to views in its layout. The
 * constructor looks up each required view in the source view, casts it and assigns the activity
 * field. For the eight clickable views it also installs a DebouncingOnClickListener that forwards
 * to the activity's onClick, and keeps those views in fields here so unbind can remove the
 * listeners. unbind may run once; it clears the activity's fields and the listeners.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.ClearEditText;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  private View view2131296824;

  private View view2131297037;

  private View view2131297032;

  private View view2131296593;

  private View view2131296896;

  private View view2131296885;

  private View view2131297014;

  private View view2131297025;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // With no explicit source, the window's decor view is searched, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImmersionTopView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.pcInfoLl = Utils.findRequiredViewAsType(source, R.id.pc_info_ll, "field 'pcInfoLl'", LinearLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", ClearEditText.class);
    target.pcEditRl = Utils.findRequiredViewAsType(source, R.id.pc_edit_rl, "field 'pcEditRl'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    view2131296824 = view;
    // Debouncing stops a fast double tap from running onClick twice, for example opening two
    // copies of the same page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rlUserAgreement' and method 'onClick'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onClick'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head, nickname, name, password and cancel-account rows have no field in the activity;
    // only their view is kept here, for the listener.
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'onClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_rl, "method 'onClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_rl, "method 'onClick'");
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pass_rl, "method 'onClick'");
    view2131297014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel_account, "method 'onClick'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.head_iv = null;
    target.phoneNumTv = null;
    target.nickTv = null;
    target.nameTv = null;
    target.pcInfoLl = null;
    target.contentEt = null;
    target.pcEditRl = null;
    target.logoutBtn = null;
    target.phoneRl = null;
    target.rlUserAgreement = null;
    target.rlPrivacyPolicy = null;

    // The listeners capture target, so removing them drops the views' references to the activity.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131297014.setOnClickListener(null);
    view2131297014 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
  }
}
