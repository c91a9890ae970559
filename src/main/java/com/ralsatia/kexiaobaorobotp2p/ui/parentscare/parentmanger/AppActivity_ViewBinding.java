/*
 * Connects AppActivity to its layout. It finds the top bar and the three time layouts in the
 * source view, sends their clicks to buttonClick, and undoes all of it in unbind. Each clickable
 * view is kept in a field so that unbind can later remove its listener. unbind may run only once;
 * a second call throws because target is already null.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class AppActivity_ViewBinding implements Unbinder {
    private AppActivity target;

    private View view2131297152;
    private View view2131297343;
    private View view2131296881;

    /**
     * Uses the window's decor view as the search root, so the activity must set its content view
     * before binding, as onCreate does.
     */
    public AppActivity_ViewBinding(AppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppActivity_ViewBinding(final AppActivity target, View source) {
        this.target = target;

        View view;
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
        view = Utils.findRequiredView(source, R.id.study_time_lay, "method 'buttonClick'");
        view2131297152 = view;
        // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a fast
        // double tap calls buttonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_time_lay, "method 'buttonClick'");
        view2131297343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_time_lay, "method 'buttonClick'");
        view2131296881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the released activity.
        view2131297152.setOnClickListener(null);
        view2131297152 = null;
        view2131297343.setOnClickListener(null);
        view2131297343 = null;
        view2131296881.setOnClickListener(null);
        view2131296881 = null;
    }
}
