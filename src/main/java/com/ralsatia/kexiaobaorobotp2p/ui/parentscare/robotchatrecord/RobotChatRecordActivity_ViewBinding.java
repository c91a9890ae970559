package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * Binds the views of RobotChatRecordActivity and sends clicks on the seven day tabs to its
 * onClick.
 */
public class RobotChatRecordActivity_ViewBinding implements Unbinder {
  private RobotChatRecordActivity target;

  private View[] dayViews = new View[7];

  private static final int[] DAY_IDS = {R.id.re_day1, R.id.re_day2, R.id.re_day3, R.id.re_day4,
      R.id.re_day5, R.id.re_day6, R.id.re_day7};

  @UiThread
  public RobotChatRecordActivity_ViewBinding(RobotChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotChatRecordActivity_ViewBinding(final RobotChatRecordActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mTextDataView = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTextDataView'", TextView.class);
    target.mTextDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day_1, "field 'mTextDay1'", TextView.class);
    target.mTextDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day_2, "field 'mTextDay2'", TextView.class);
    target.mTextDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day_3, "field 'mTextDay3'", TextView.class);
    target.mTextDay4 = Utils.findRequiredViewAsType(source, R.id.tv_day_4, "field 'mTextDay4'", TextView.class);
    target.mTextDay5 = Utils.findRequiredViewAsType(source, R.id.tv_day_5, "field 'mTextDay5'", TextView.class);
    target.mTextDay6 = Utils.findRequiredViewAsType(source, R.id.tv_day_6, "field 'mTextDay6'", TextView.class);
    target.mTextDay7 = Utils.findRequiredViewAsType(source, R.id.tv_day_7, "field 'mTextDay7'", TextView.class);
    target.tvRobotChatTips = Utils.findRequiredViewAsType(source, R.id.tv_before_tip, "field 'tvRobotChatTips'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_robot_chat_record, "field 'mRecycleView'", RecyclerView.class);
    for (int i = 0; i < DAY_IDS.length; i++) {
      View view = Utils.findRequiredView(source, DAY_IDS[i], "method 'onClick'");
      dayViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotChatRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mTextDataView = null;
    target.mTextDay1 = null;
    target.mTextDay2 = null;
    target.mTextDay3 = null;
    target.mTextDay4 = null;
    target.mTextDay5 = null;
    target.mTextDay6 = null;
    target.mTextDay7 = null;
    target.tvRobotChatTips = null;
    target.mRecycleView = null;

    for (int i = 0; i < dayViews.length; i++) {
      dayViews[i].setOnClickListener(null);
      dayViews[i] = null;
    }
  }
}
