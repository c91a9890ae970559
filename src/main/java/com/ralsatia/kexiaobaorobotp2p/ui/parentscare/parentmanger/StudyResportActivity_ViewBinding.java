/*
 * Binds the study report layout's top bar, chart and period RadioGroup into StudyResportActivity's
 * fields, and clears them in unbind. Each lookup uses findRequiredViewAsType, so a missing id or a
 * wrong view class fails in the constructor. unbind nulls its target first, so any call after the
 * first throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.BarVerticalChart;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class StudyResportActivity_ViewBinding implements Unbinder {
  private StudyResportActivity target;

  public StudyResportActivity_ViewBinding(StudyResportActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public StudyResportActivity_ViewBinding(StudyResportActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mBarVerticalChart = Utils.findRequiredViewAsType(source, R.id.study_chart_view, "field 'mBarVerticalChart'", BarVerticalChart.class);
    target.mRadioUpHome = Utils.findRequiredViewAsType(source, R.id.study_report_radio_up_home, "field 'mRadioUpHome'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    StudyResportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mBarVerticalChart = null;
    target.mRadioUpHome = null;
  }
}
