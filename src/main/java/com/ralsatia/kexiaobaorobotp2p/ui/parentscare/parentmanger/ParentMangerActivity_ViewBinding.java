/*
 * Connects ParentMangerActivity to its layout. It finds the top bar and five menu rows, forwards
 * each row's clicks to buttonClick, and reverses this in unbind. Each row is kept in its own field
 * only so that unbind can detach the listener. The five listeners are identical; the view passed
 * as p0 is what lets buttonClick tell them apart. unbind is one-shot and throws if called again.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ParentMangerActivity_ViewBinding implements Unbinder {
    private ParentMangerActivity target;

    private View view2131296322;
    private View view2131297196;
    private View view2131297150;
    private View view2131296911;
    private View view2131297003;

    /**
     * Searches from the window's decor view, so the activity must set its content view before
     * ButterKnife.bind(this), as onCreate does.
     */
    public ParentMangerActivity_ViewBinding(ParentMangerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ParentMangerActivity_ViewBinding(final ParentMangerActivity target, View source) {
        this.target = target;

        View view;
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        // findRequiredView fails if the layout lacks this id, so a row removed from
        // activity_parent_app_manage must also be removed here.
        view = Utils.findRequiredView(source, R.id.app_manger, "method 'buttonClick'");
        view2131296322 = view;
        // The debouncing listener suppresses taps that arrive in quick succession, so a fast
        // double tap calls buttonClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_manger, "method 'buttonClick'");
        view2131297196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_report_rl, "method 'buttonClick'");
        view2131297150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.parent_set_rl, "method 'buttonClick'");
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remote_control_rl, "method 'buttonClick'");
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ParentMangerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;

        // Listeners are cleared before the fields, so the rows stop calling into the released
        // activity.
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
        view2131297196.setOnClickListener(null);
        view2131297196 = null;
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
    }
}
