/*
 * Binds top_view for SmartHomeScanActivity, either from the window's decor view or from a given
 * root view. findRequiredViewAsType throws if the id is absent or the view has another type.
 * unbind clears the field and the target, so a second call throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class SmartHomeScanActivity_ViewBinding implements Unbinder {
  private SmartHomeScanActivity target;

  public SmartHomeScanActivity_ViewBinding(SmartHomeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartHomeScanActivity_ViewBinding(SmartHomeScanActivity target, View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
  }

  @Override
  public void unbind() {
    SmartHomeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
  }
}
