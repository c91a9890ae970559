/*
 * Binds a SettingsActivity to its views with ButterKnife helpers. The constructor finds four views
 * and stores them in the activity's fields. It then finds twelve clickable views, keeps each one
 * in a field here, and routes their clicks through a DebouncingOnClickListener to the activity's
 * single buttonClick method. unbind reverses all of this: it clears the activity fields, detaches
 * every listener and drops the stored views. unbind may succeed only once per binding.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as meaning the binding was already released.
   */
  private SettingsActivity target;

  /**
   * The views that get listeners are kept here only so that unbind can detach those listeners. The
   * activity has no field for them.
   */
  private View headRl;

  private View babyRl;

  private View familyRl;

  private View helpRl;

  private View settingRl;

  private View homeFaqTv;

  private View personalCenterRl;

  private View invitRl;

  private View sportControlTv;

  private View deviceWifiConnectRl;

  private View deviceApplicationManagementRl;

  private View controlRl;

  /**
   * This form binds against the window's decor view. The activity's content must therefore be set
   * before this runs, or the required lookups below fail.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with an error that names the quoted field or method when the
    // id is not found or the view has another type. Any layout used with this activity must keep
    // these ids and types.
    target.meHeadImg = Utils.findRequiredViewAsType(source, R.id.me_head_img, "field 'meHeadImg'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.aboutMeTop = Utils.findRequiredViewAsType(source, R.id.about_me_top, "field 'aboutMeTop'", ImmersionTopView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    // All twelve click bindings call the same buttonClick and pass it the clicked view. The
    // activity has to tell them apart by the view's id. The debouncing listener filters out rapid
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'buttonClick'");
    headRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_rl, "method 'buttonClick'");
    babyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_rl, "method 'buttonClick'");
    familyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_rl, "method 'buttonClick'");
    helpRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'buttonClick'");
    settingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_faq_tv, "method 'buttonClick'");
    homeFaqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_rl, "method 'buttonClick'");
    personalCenterRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invit_rl, "method 'buttonClick'");
    invitRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_control_tv, "method 'buttonClick'");
    sportControlTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_wifi_connect_rl, "method 'buttonClick'");
    deviceWifiConnectRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_application_management_rl, "method 'buttonClick'");
    deviceApplicationManagementRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_rl, "method 'buttonClick'");
    controlRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work. A second unbind call
    // therefore throws instead of repeating the teardown on views already set to null.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meHeadImg = null;
    target.name_tv = null;
    target.aboutMeTop = null;
    target.redPoint = null;

    // Each listener's closure holds the activity, so the listener is removed before its view is
    // dropped. Otherwise the view would keep the activity reachable.
    headRl.setOnClickListener(null);
    headRl = null;
    babyRl.setOnClickListener(null);
    babyRl = null;
    familyRl.setOnClickListener(null);
    familyRl = null;
    helpRl.setOnClickListener(null);
    helpRl = null;
    settingRl.setOnClickListener(null);
    settingRl = null;
    homeFaqTv.setOnClickListener(null);
    homeFaqTv = null;
    personalCenterRl.setOnClickListener(null);
    personalCenterRl = null;
    invitRl.setOnClickListener(null);
    invitRl = null;
    sportControlTv.setOnClickListener(null);
    sportControlTv = null;
    deviceWifiConnectRl.setOnClickListener(null);
    deviceWifiConnectRl = null;
    deviceApplicationManagementRl.setOnClickListener(null);
    deviceApplicationManagementRl = null;
    controlRl.setOnClickListener(null);
    controlRl = null;
  }
}
