/*
 * Binds ReportActivity to its layout for ButterKnife. The constructor looks up three required
 * views by id, stores them in the activity's fields, and attaches a debouncing click listener to
 * the send button that calls sendBtnClick. unbind reverses all of this and may run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ClearEditText;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View view7f090666;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the id lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImmersionTopView.class);
    target.content_et = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'content_et'", ClearEditText.class);
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'sendBtnClick'");
    // The send button is kept in a field only so unbind can detach its listener later.
    view7f090666 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which limits duplicate report
    // submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.content_et = null;
    target.count_tv = null;

    // Removing the listener drops the button's reference to the activity, so the activity can be
    // collected.
    view7f090666.setOnClickListener(null);
    view7f090666 = null;
  }
}
