/*
 * Finds the four views the health fragment needs in its inflated layout and writes them into the
 * fragment's fields, then clears those fields on unbind. Each lookup must succeed, so a layout
 * without one of these ids, or with the wrong view type, fails at bind time.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.PagerSlidingTabStrip;

public class HealthDataFragment_ViewBinding implements Unbinder {
    private HealthDataFragment target;

    public HealthDataFragment_ViewBinding(HealthDataFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when the id is missing or the
        // view has a different type.
        target.mDeviceRecycle = Utils.findRequiredViewAsType(source, R.id.device_recycle, "field 'mDeviceRecycle'", RecyclerView.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'mSlideTab'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", CommonDefaultView.class);
    }

    @Override
    public void unbind() {
        HealthDataFragment target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceRecycle = null;
        target.mSlideTab = null;
        target.mViewPager = null;
        target.defaultView = null;
    }
}
