/*
 * Looks up the baby-info screen's title bar, confirm button, birthday text, two sex checkboxes and
 * name input inside a view hierarchy and stores them in the activity's fields. The confirm button
 * calls clickSetBabyDevice. The birthday text and both checkboxes share onClick, which tells them
 * apart by view id. The name input gets no listener. unbind nulls the fields and detaches every
 * listener once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class SetBabyInfoDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone, and a second unbind throws.
   */
  private SetBabyInfoDeviceActivity target;

  /**
   * Each of these four views keeps a reference so unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View mSetBtnView;

  private View mDataTimeTextView;

  private View mBoyIsSelectView;

  private View mGirlIsSelectView;

  @UiThread
  public SetBabyInfoDeviceActivity_ViewBinding(SetBabyInfoDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBabyInfoDeviceActivity_ViewBinding(final SetBabyInfoDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_baby_button, "field 'mSetBtn' and method 'clickSetBabyDevice'");
    target.mSetBtn = Utils.castView(view, R.id.btn_set_baby_button, "field 'mSetBtn'", Button.class);
    mSetBtnView = view;
    // Debounced, so a rapid double tap on the button calls clickSetBabyDevice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetBabyDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_info_birthday_text, "field 'mDataTimeText' and method 'onClick'");
    target.mDataTimeText = Utils.castView(view, R.id.baby_info_birthday_text, "field 'mDataTimeText'", TextView.class);
    mDataTimeTextView = view;
    // Passes the clicked view through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_sex_boy_select_cb, "field 'mBoyIsSelect' and method 'onClick'");
    target.mBoyIsSelect = Utils.castView(view, R.id.baby_sex_boy_select_cb, "field 'mBoyIsSelect'", CheckBox.class);
    mBoyIsSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_sex_girl_select_cb, "field 'mGirlIsSelect' and method 'onClick'");
    target.mGirlIsSelect = Utils.castView(view, R.id.baby_sex_girl_select_cb, "field 'mGirlIsSelect'", CheckBox.class);
    mGirlIsSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field; the name is read from it when the button is pressed.
    target.mBabyNameText = Utils.findRequiredViewAsType(source, R.id.baby_info_name_text, "field 'mBabyNameText'", EditText.class);
  }

  @Override
  public void unbind() {
    SetBabyInfoDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mSetBtn = null;
    target.mDataTimeText = null;
    target.mBoyIsSelect = null;
    target.mGirlIsSelect = null;
    target.mBabyNameText = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are already
    // null.
    mSetBtnView.setOnClickListener(null);
    mSetBtnView = null;
    mDataTimeTextView.setOnClickListener(null);
    mDataTimeTextView = null;
    mBoyIsSelectView.setOnClickListener(null);
    mBoyIsSelectView = null;
    mGirlIsSelectView.setOnClickListener(null);
    mGirlIsSelectView = null;
  }
}
