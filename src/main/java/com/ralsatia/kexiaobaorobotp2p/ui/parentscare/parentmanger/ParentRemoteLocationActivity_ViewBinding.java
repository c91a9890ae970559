package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Binds the title bar, the two text views and the map view. unbind() sets them back to null on the
 * activity.
 */
public class ParentRemoteLocationActivity_ViewBinding implements Unbinder {
  private ParentRemoteLocationActivity target;

  @UiThread
  public ParentRemoteLocationActivity_ViewBinding(ParentRemoteLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentRemoteLocationActivity_ViewBinding(ParentRemoteLocationActivity target,
      View source) {
    this.target = target;

    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    // The id is bmap_View, but the view must be a tencentmap MapView or binding throws.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmap_View, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentRemoteLocationActivity target = this.target;
    // A binding can be cleared only once. A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.timeTextView = null;
    target.addressTextView = null;
    target.mapView = null;
  }
}
