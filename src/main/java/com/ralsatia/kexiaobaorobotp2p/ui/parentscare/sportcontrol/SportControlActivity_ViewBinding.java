/*
 * Binds SportControlActivity to its layout. The constructor looks up the two
 * DirectControlCiclrImageView controls and the message TextView and stores them in the activity's
 * fields. It then attaches debounced click listeners to three buttons, and all three forward to
 * the activity's onClick. References to those buttons are kept so unbind can detach their
 * listeners and clear the activity's fields. Unbind can run only once, because a second call finds
 * target null and throws.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.sportcontrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class SportControlActivity_ViewBinding implements Unbinder {
  private SportControlActivity target;

  private View view2131296347;

  private View view2131296350;

  private View view2131296348;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public SportControlActivity_ViewBinding(SportControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportControlActivity_ViewBinding(final SportControlActivity target, View source) {
    this.target = target;

    View view;
    target.mSportImg = Utils.findRequiredViewAsType(source, R.id.sport_action_control, "field 'mSportImg'", DirectControlCiclrImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_action_control, "field 'mHeadImg'", DirectControlCiclrImageView.class);
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
    // All three buttons share one onClick handler, and the activity tells them apart by the
    // clicked view's id. A missing id makes the required lookup throw here instead of returning
    // null.
    view = Utils.findRequiredView(source, R.id.back_charge_battery_btn, "method 'onClick'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_origin_btn, "method 'onClick'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img_btn, "method 'onClick'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SportControlActivity target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail at once
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSportImg = null;
    target.mHeadImg = null;
    target.mMessageText = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // these views no longer keep it reachable.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
