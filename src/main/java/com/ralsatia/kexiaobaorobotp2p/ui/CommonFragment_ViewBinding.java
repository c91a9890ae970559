/*
 * Binds CommonFragment's seven view fields from a layout by id, failing through
 * findRequiredViewAsType if a view is missing or of the wrong type. unbind sets the same fields
 * back to null and can run once per binding, since it clears its target and throws on a second
 * call.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

public class CommonFragment_ViewBinding implements Unbinder {
    private CommonFragment target;

    public CommonFragment_ViewBinding(CommonFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mViewPager'", NoSlideViewPager.class);
        target.mRobotHomeRg = Utils.findRequiredViewAsType(source, R.id.robot_home_rg, "field 'mRobotHomeRg'", RadioGroup.class);
        target.mMainBottomView = Utils.findRequiredViewAsType(source, R.id.main_bottom_view, "field 'mMainBottomView'", FrameLayout.class);
        target.robotSelectRB = Utils.findRequiredViewAsType(source, R.id.robot_select_rb, "field 'robotSelectRB'", RadioButton.class);
        target.robotEventsRB = Utils.findRequiredViewAsType(source, R.id.robot_events_rb, "field 'robotEventsRB'", RadioButton.class);
        target.robotParentRB = Utils.findRequiredViewAsType(source, R.id.robot_parents_care_rb, "field 'robotParentRB'", RadioButton.class);
        target.robotMessageRB = Utils.findRequiredViewAsType(source, R.id.robot_message_rb, "field 'robotMessageRB'", RadioButton.class);
    }

    @Override
    public void unbind() {
        CommonFragment target = this.target;
        // A second unbind on the same binding throws, because target was set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mRobotHomeRg = null;
        target.mMainBottomView = null;
        target.robotSelectRB = null;
        target.robotEventsRB = null;
        target.robotParentRB = null;
        target.robotMessageRB = null;
    }
}
