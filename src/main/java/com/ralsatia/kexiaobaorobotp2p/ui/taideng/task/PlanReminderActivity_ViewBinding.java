/*
 * Looks up the five views that PlanReminderActivity uses and stores them in its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the activity's whole
 * window, starting from its decor view; the two-argument one searches under the root it is given.
 * Each lookup throws if the id is absent or the view has another type, so the layout must contain
 * all five ids.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class PlanReminderActivity_ViewBinding implements Unbinder {
    private PlanReminderActivity target;
    public PlanReminderActivity_ViewBinding(PlanReminderActivity target) {
        this(target,target.getWindow().getDecorView());
    }
    public PlanReminderActivity_ViewBinding(PlanReminderActivity target, View source) {
        this.target=target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
    /**
     * Clears this.target before the fields, so a second call fails the null check above and throws
     * instead of clearing the fields twice.
     */
    @Override public void unbind() {
        PlanReminderActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.ivBack=null;
        target.tvTitle=null;
        target.tvRight=null;
        target.swipeRefreshLayout=null;
        target.recyclerView=null;
    }
}
