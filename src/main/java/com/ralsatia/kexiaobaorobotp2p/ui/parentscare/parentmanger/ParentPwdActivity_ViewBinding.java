/*
 * Connects ParentPwdActivity to its layout. The constructor finds the top bar and the switch image
 * under the given root view and stores them in the activity's fields. It attaches debouncing click
 * listeners to the switch and the update entry, and both listeners call buttonClick. The two view
 * fields keep those clicked views so that unbind can remove their listeners.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentPwdActivity_ViewBinding implements Unbinder {
  private ParentPwdActivity target;

  private View view2131296954;

  private View view2131296957;

  @UiThread
  public ParentPwdActivity_ViewBinding(ParentPwdActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentPwdActivity_ViewBinding(final ParentPwdActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    // One view is both the pwd_switch field and a click source, so it is found once and then cast.
    // A missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.pwd_off_img, "field 'pwd_switch' and method 'buttonClick'");
    target.pwd_switch = Utils.castView(view, R.id.pwd_off_img, "field 'pwd_switch'", ImageView.class);
    view2131296954 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap does not flip the switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_update, "method 'buttonClick'");
    view2131296957 = view;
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
    ParentPwdActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.pwd_switch = null;

    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
  }
}
