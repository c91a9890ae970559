/*
 * Connects the GIF view and the list from a fragment's inflated layout to its fields and clears
 * them in unbind, which can run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

import pl.droidsonroids.gif.GifImageView;

public class AdultSupervisionFragment_ViewBinding implements Unbinder {
  private AdultSupervisionFragment target;

  /**
   * There is no one-argument form here, so the caller passes the root view the fragment inflated.
   */
  public AdultSupervisionFragment_ViewBinding(AdultSupervisionFragment target, View source) {
    this.target = target;

    target.mGifName = Utils.findRequiredViewAsType(source, R.id.gif_name, "field 'mGifName'", GifImageView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdultSupervisionFragment target = this.target;
    // Throws if unbind is called again after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifName = null;
    target.mRecycleView = null;
  }
}
