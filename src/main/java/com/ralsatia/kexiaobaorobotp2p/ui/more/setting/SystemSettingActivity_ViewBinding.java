/*
 * Wires up SystemSettingActivity's views: it fills topView, privacyPolicyTv and redPoint, and
 * routes clicks on four views to the activity's onClick. Each clickable view is kept in a field so
 * that unbind can remove its listener. The privacy text view is both a field and a click source.
 * ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the re-enable step of
 * the previous click has run on the main thread.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  private View view2131296933;

  private View view2131297036;

  private View view2131296878;

  private View view2131296268;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImmersionTopView.class);
    // The view is found once and then cast, because it serves both as the privacyPolicyTv field
    // and as a click target. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'privacyPolicyTv' and method 'onClick'");
    target.privacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClick'");
    view2131296268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_switch_iv, "method 'onClick'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_updata, "method 'onClick'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A second unbind throws, instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.privacyPolicyTv = null;
    target.redPoint = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity after unbinding.
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296268.setOnClickListener(null);
    view2131296268 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
  }
}
