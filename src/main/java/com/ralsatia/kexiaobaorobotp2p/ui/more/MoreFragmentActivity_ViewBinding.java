/*
 * Connects MoreFragmentActivity to its inflated layout. The constructor looks up four views by id
 * and writes them into the fragment's fields. It then finds twelve clickable rows and gives each
 * one a debouncing listener that forwards to target.buttonClick. unbind reverses this: it nulls
 * the fragment fields, removes every listener and drops the stored view references. unbind may run
 * only once per binding. The fragment reaches the constructor through ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class MoreFragmentActivity_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private MoreFragmentActivity target;

    /**
     * One field per clickable view, kept so unbind can remove the listener set on that exact view.
     */
    private View view2131296593;
    private View view2131296342;
    private View view2131296564;
    private View view2131296490;
    private View view2131296712;
    private View view2131296495;
    private View view2131296917;
    private View view2131296597;
    private View view2131297113;
    private View view2131296611;
    private View view2131297136;
    private View view2131296447;

    public MoreFragmentActivity_ViewBinding(final MoreFragmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error message.
        target.meHeadImg = Utils.findRequiredViewAsType(source, R.id.me_head_img, "field 'meHeadImg'", CircleImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.aboutMeTop = Utils.findRequiredViewAsType(source, R.id.about_me_top, "field 'aboutMeTop'", ImmersionTopView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
        // Each row uses findRequiredView, so a layout without any of these ids fails at bind time
        // rather than on the first click.
        view = Utils.findRequiredView(source, R.id.head_rl, "method 'buttonClick'");
        view2131296593 = view;
        // A debounced listener ignores a click that follows another debounced click before the
        // main thread re-enables clicks. A quick double tap therefore opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes on the clicked view itself, so buttonClick can tell the rows apart by
                // getId().
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.baby_rl, "method 'buttonClick'");
        view2131296342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.family_rl, "method 'buttonClick'");
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_rl, "method 'buttonClick'");
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl, "method 'buttonClick'");
        view2131297113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_faq_tv, "method 'buttonClick'");
        view2131296611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        // head_rl and personal_center_rl reach the same buttonClick case, so both open the same
        // screen.
        view = Utils.findRequiredView(source, R.id.personal_center_rl, "method 'buttonClick'");
        view2131296917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.invit_rl, "method 'buttonClick'");
        view2131296712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_control_tv, "method 'buttonClick'");
        view2131297136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_wifi_connect_rl, "method 'buttonClick'");
        view2131296495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_application_management_rl, "method 'buttonClick'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
        // Bound last. The binding order differs from the field order, but each field is taken from
        // the view found on the line just before it.
        view = Utils.findRequiredView(source, R.id.control_rl, "method 'buttonClick'");
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragmentActivity target = this.target;
        // A repeated call finds target already null and fails here, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the teardown so that the check above catches any later call.
        this.target = null;

        // After this, view access from the fragment throws NullPointerException instead of
        // reaching views that no longer belong to it.
        target.meHeadImg = null;
        target.name_tv = null;
        target.aboutMeTop = null;
        target.redPoint = null;



        // Each anonymous listener captures target. Removing the listener ends the view's hold on
        // the fragment, and nulling the field drops this binding's hold on the view.
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
        view2131296611.setOnClickListener(null);
        view2131296611 = null;
        view2131296917.setOnClickListener(null);
        view2131296917 = null;
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131297136.setOnClickListener(null);
        view2131297136 = null;
        view2131296495.setOnClickListener(null);
        view2131296495 = null;
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
    }
}
