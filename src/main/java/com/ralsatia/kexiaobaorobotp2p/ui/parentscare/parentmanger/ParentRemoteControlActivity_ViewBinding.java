package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * Wires the four menu rows to buttonClick. It keeps each row so unbind() can detach its listener.
 */
public class ParentRemoteControlActivity_ViewBinding implements Unbinder {
  private ParentRemoteControlActivity target;

  private View remoteLockScreenSetView;
  private View remoteScreenshotView;
  private View remoteLocationSwitchView;
  private View oneTouchCaptureSwitchView;

  @UiThread
  public ParentRemoteControlActivity_ViewBinding(ParentRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentRemoteControlActivity_ViewBinding(final ParentRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. castView below throws if the view is not a
    // RelativeLayout. The text names the field and the method, so the error shows which binding
    // failed.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    view = Utils.findRequiredView(source, R.id.remote_lock_screen_set, "field 'remote_lock_screen_set' and method 'buttonClick'");
    target.remote_lock_screen_set = Utils.castView(view, R.id.remote_lock_screen_set, "field 'remote_lock_screen_set'", RelativeLayout.class);
    // Kept only so unbind() can clear this view's listener.
    remoteLockScreenSetView = view;
    // The debouncing listener drops repeated clicks that come before it re-enables on the main
    // thread, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_screenshot, "field 'remote_screenshot' and method 'buttonClick'");
    target.remote_screenshot = Utils.castView(view, R.id.remote_screenshot, "field 'remote_screenshot'", RelativeLayout.class);
    remoteScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_location_switch_rl, "field 'remote_location_switch_rl' and method 'buttonClick'");
    target.remote_location_switch_rl = Utils.castView(view, R.id.remote_location_switch_rl, "field 'remote_location_switch_rl'", RelativeLayout.class);
    remoteLocationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_touch_capture_switch_rl, "field 'one_touch_capture_switch_rl' and method 'buttonClick'");
    target.one_touch_capture_switch_rl = Utils.castView(view, R.id.one_touch_capture_switch_rl, "field 'one_touch_capture_switch_rl'", RelativeLayout.class);
    oneTouchCaptureSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentRemoteControlActivity target = this.target;
    // A binding can be cleared only once. A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.remote_lock_screen_set = null;
    target.remote_screenshot = null;
    target.remote_location_switch_rl = null;
    target.one_touch_capture_switch_rl = null;

    // Clearing the listeners stops the rows from still reaching the activity through buttonClick.
    remoteLockScreenSetView.setOnClickListener(null);
    remoteLockScreenSetView = null;
    remoteScreenshotView.setOnClickListener(null);
    remoteScreenshotView = null;
    remoteLocationSwitchView.setOnClickListener(null);
    remoteLocationSwitchView = null;
    oneTouchCaptureSwitchView.setOnClickListener(null);
    oneTouchCaptureSwitchView = null;
  }
}
