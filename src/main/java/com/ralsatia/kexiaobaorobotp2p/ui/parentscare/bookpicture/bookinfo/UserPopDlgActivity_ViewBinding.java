package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class UserPopDlgActivity_ViewBinding implements Unbinder {
    private UserPopDlgActivity target;

    private View viewBtnYes;
    private View viewChox;
    private View viewExit;

    @UiThread
    public UserPopDlgActivity_ViewBinding(UserPopDlgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPopDlgActivity_ViewBinding(final UserPopDlgActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_agree_chox, "field 'mTitle' and method 'onClick'");
        target.mTitle = Utils.castView(view, R.id.user_agree_chox, "field 'mTitle'", ImageView.class);
        viewChox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mContent = Utils.findRequiredViewAsType(source, R.id.user_agree_tip, "field 'mContent'", TextView.class);
        target.mContent1 = Utils.findRequiredViewAsType(source, R.id.user_agree_tip1, "field 'mContent1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_yes, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_yes, "field 'mBtnConfirm'", TextView.class);
        viewBtnYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agree_exit, "method 'onClick'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserPopDlgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mContent1 = null;
        target.mBtnConfirm = null;

        viewChox.setOnClickListener(null);
        viewChox = null;
        viewBtnYes.setOnClickListener(null);
        viewBtnYes = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
