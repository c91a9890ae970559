/*
 * Connects BellReminderFragment to its layout. The constructor looks up each required view in
 * source by id, stores it in the fragment's fields, and installs listeners that forward clicks to
 * onClick and check changes to onCheckedChanged. The views that carry listeners are kept in fields
 * so unbind can detach them. unbind clears the fragment's view fields and those listeners, and
 * only one call is allowed.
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
import com.prirara.publiclib.pub_customview.RecordButton;

public class BellReminderFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private BellReminderFragment target;

  private View reminderFamilySelectCbView;

  private View reminderTypeIvView;

  private View reminderTimeRlView;

  @UiThread
  public BellReminderFragment_ViewBinding(final BellReminderFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.reminder_family_recycle, "field 'mRecycleView'", RecyclerView.class);
    // The description strings name the field or method in the error raised when the view is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.reminder_family_select_cb, "field 'mSelectCb' and method 'onClick'");
    target.mSelectCb = Utils.castView(view, R.id.reminder_family_select_cb, "field 'mSelectCb'", CheckBox.class);
    reminderFamilySelectCbView = view;
    // The debouncing listener drops a repeat click that comes right after the previous one; this
    // view and the time row feed the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReminderTitleEt = Utils.findRequiredViewAsType(source, R.id.reminder_title_et, "field 'mReminderTitleEt'", EditText.class);
    target.mReminderRecordBtn = Utils.findRequiredViewAsType(source, R.id.reminder_record_btn, "field 'mReminderRecordBtn'", RecordButton.class);
    target.mReminderTimeTv = Utils.findRequiredViewAsType(source, R.id.reminder_time_tv, "field 'mReminderTimeTv'", TextView.class);
    // Only the checked state is forwarded, and the cast requires the view to be a CompoundButton.
    view = Utils.findRequiredView(source, R.id.reminder_type_iv, "method 'onCheckedChanged'");
    reminderTypeIvView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_time_rl, "method 'onClick'");
    reminderTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BellReminderFragment target = this.target;
    // Because target is cleared before anything else, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the views be collected once the layout is gone.
    target.mRecycleView = null;
    target.mSelectCb = null;
    target.mReminderTitleEt = null;
    target.mReminderRecordBtn = null;
    target.mReminderTimeTv = null;

    // Detaching the listeners stops the views from calling into the fragment after unbinding.
    reminderFamilySelectCbView.setOnClickListener(null);
    reminderFamilySelectCbView = null;
    ((CompoundButton) reminderTypeIvView).setOnCheckedChangeListener(null);
    reminderTypeIvView = null;
    reminderTimeRlView.setOnClickListener(null);
    reminderTimeRlView = null;
  }
}
