/*
 * Connects the reminder screen's fields to the views in its layout and sends clicks and check
 * changes to the activity's onClick and onCheckedChanged. The constructor looks up each required
 * view, casts it, stores it on the target, and attaches listeners. Views that have listeners are
 * also kept here so unbind can remove the listeners. unbind clears the target's view fields and
 * the listeners, and it may run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.RecordButton;

/**
 * unbind undoes every binding that the second constructor makes.
 */
public class NewBellRembinderFragmentActivity_ViewBinding implements Unbinder {
  private NewBellRembinderFragmentActivity target;

  /**
   * These keep the views that have listeners attached, so unbind can remove the listeners after
   * the target's fields are cleared.
   */
  private View selectCbView;

  private View reminderTypeView;

  private View reminderTimeView;

  private View repeatTimeView;

  private View rightTextView;

  @UiThread
  public NewBellRembinderFragmentActivity_ViewBinding(
      NewBellRembinderFragmentActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBellRembinderFragmentActivity_ViewBinding(
      final NewBellRembinderFragmentActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when a view id is missing from the layout or has the wrong
    // type. The quoted text names the field or method in that error.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.reminder_family_recycle, "field 'mRecycleView'", RecyclerView.class);
    // This checkbox is both a field and a click source. It is looked up once and then cast, so the
    // same view object also gets the listener.
    view = Utils.findRequiredView(source, R.id.reminder_family_select_cb, "field 'mSelectCb' and method 'onClick'");
    target.mSelectCb = Utils.castView(view, R.id.reminder_family_select_cb, "field 'mSelectCb'", CheckBox.class);
    selectCbView = view;
    // The debouncing listener drops rapid repeated clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mReminderTitleEt = Utils.findRequiredViewAsType(source, R.id.reminder_title_et, "field 'mReminderTitleEt'", EditText.class);
    target.mReminderRecordBtn = Utils.findRequiredViewAsType(source, R.id.reminder_record_btn, "field 'mReminderRecordBtn'", RecordButton.class);
    target.mReminderTimeTv = Utils.findRequiredViewAsType(source, R.id.reminder_time_tv, "field 'mReminderTimeTv'", TextView.class);
    target.mRepeatTimeTv = Utils.findRequiredViewAsType(source, R.id.repeat_time_tv, "field 'mRepeatTimeTv'", TextView.class);
    target.mRemarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_content_text, "field 'mRemarksEt'", EditText.class);
    // The view is cast to CompoundButton, so the reminder_type_iv layout view must be a checkable
    // widget or this cast throws.
    view = Utils.findRequiredView(source, R.id.reminder_type_iv, "method 'onCheckedChanged'");
    reminderTypeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
    // The time row, right text and repeat row all go to the same onClick, which branches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.reminder_time_rl, "method 'onClick'");
    reminderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_time_rl, "method 'onClick'");
    repeatTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBellRembinderFragmentActivity target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the target no longer holds the views after unbinding.
    target.top_view = null;
    target.mRecycleView = null;
    target.mSelectCb = null;
    target.mReminderTitleEt = null;
    target.mReminderRecordBtn = null;
    target.mReminderTimeTv = null;
    target.mRepeatTimeTv = null;
    target.mRemarksEt = null;

    // Listeners are removed before the saved views are released, so no click can reach a target
    // whose fields are already null.
    selectCbView.setOnClickListener(null);
    selectCbView = null;
    ((CompoundButton) reminderTypeView).setOnCheckedChangeListener(null);
    reminderTypeView = null;
    reminderTimeView.setOnClickListener(null);
    reminderTimeView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    repeatTimeView.setOnClickListener(null);
    repeatTimeView = null;
  }
}
