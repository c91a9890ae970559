/*
 * Wires the editor activity's layout for ButterKnife. The constructor looks up each required view
 * by id and stores it in the activity's fields. It routes clicks from four views to target.onClick
 * and checked changes of the type toggle to target.onCheckedChanged. unbind reverses this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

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

public class EditorBellRembinderFragmentActivity_ViewBinding implements Unbinder {
    private EditorBellRembinderFragmentActivity target;

    /**
     * Views that carry listeners are kept here so unbind can detach those listeners after the
     * activity fields are cleared.
     */
    private View viewSelectCb;
    private View viewTypeIv;
    private View viewTimeRl;
    private View viewRightTv;
    private View viewRepeatTimeRl;

    public EditorBellRembinderFragmentActivity_ViewBinding(EditorBellRembinderFragmentActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public EditorBellRembinderFragmentActivity_ViewBinding(final EditorBellRembinderFragmentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field or method from the description
        // text when the layout lacks the id or the view has a different type.
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.reminder_family_recycle, "field 'mRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.reminder_family_select_cb, "field 'mSelectCb' and method 'onClick'");
        target.mSelectCb = Utils.castView(view, R.id.reminder_family_select_cb, "field 'mSelectCb'", CheckBox.class);
        viewSelectCb = view;
        // The debouncing listener drops rapid repeat clicks; the activity reads the checkbox state
        // inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mReminderTitleEt = Utils.findRequiredViewAsType(source, R.id.reminder_title_et, "field 'mReminderTitleEt'", EditText.class);
        target.mReminderRecordBtn = Utils.findRequiredViewAsType(source, R.id.reminder_record_btn, "field 'mReminderRecordBtn'", RecordButton.class);
        target.mReminderTimeTv = Utils.findRequiredViewAsType(source, R.id.reminder_time_tv, "field 'mReminderTimeTv'", TextView.class);
        target.mRepeatTimeTv = Utils.findRequiredViewAsType(source, R.id.repeat_time_tv, "field 'mRepeatTimeTv'", TextView.class);
        target.mRemarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_content_text, "field 'mRemarksEt'", EditText.class);
        // reminder_type_iv has no activity field, only a listener, and it must be a CompoundButton
        // for the cast below to succeed.
        view = Utils.findRequiredView(source, R.id.reminder_type_iv, "method 'onCheckedChanged'");
        viewTypeIv = view;
        ((CompoundButton) view)
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        target.onCheckedChanged(isChecked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.reminder_time_rl, "method 'onClick'");
        viewTimeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_time_rl, "method 'onClick'");
        viewRepeatTimeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditorBellRembinderFragmentActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.mRecycleView = null;
        target.mSelectCb = null;
        target.mReminderTitleEt = null;
        target.mReminderRecordBtn = null;
        target.mReminderTimeTv = null;
        target.mRepeatTimeTv = null;
        target.mRemarksEt = null;

        // Listeners are removed so these views no longer hold references to the unbound activity.
        viewSelectCb.setOnClickListener(null);
        viewSelectCb = null;
        ((CompoundButton) viewTypeIv)
                .setOnCheckedChangeListener(null);
        viewTypeIv = null;
        viewTimeRl.setOnClickListener(null);
        viewTimeRl = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewRepeatTimeRl.setOnClickListener(null);
        viewRepeatTimeRl = null;
    }
}
