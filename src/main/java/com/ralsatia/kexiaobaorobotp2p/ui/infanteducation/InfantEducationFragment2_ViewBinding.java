/*
 * Binds the views of InfantEducationFragment2 by id, including the list_top_img image, whose
 * clicks are forwarded to the fragment's buttonClick. On unbind it reverses both the field
 * assignments and the click listener.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class InfantEducationFragment2_ViewBinding implements Unbinder {
  private InfantEducationFragment2 target;

  private View listTopImgClickView;

  @UiThread
  public InfantEducationFragment2_ViewBinding(final InfantEducationFragment2 target, View source) {
    this.target = target;

    View view;
    target.immersionTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'immersionTopView'", ImmersionTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_child_view, "field 'mChildRecyclerView'", RecyclerView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", CommonDefaultView.class);
    // The same view serves as the mListTopImg field and as the click source; castView checks its
    // type, and listTopImgClickView keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.list_top_img, "field 'mListTopImg' and method 'buttonClick'");
    target.mListTopImg = Utils.castView(view, R.id.list_top_img, "field 'mListTopImg'", ImageView.class);
    listTopImgClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a burst of rapid taps reaches buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfantEducationFragment2 target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.immersionTopView = null;
    target.mRecyclerView = null;
    target.mChildRecyclerView = null;
    target.mDefaultView = null;
    target.mListTopImg = null;

    // Removing the listener stops later clicks from reaching a fragment whose view fields are now
    // null.
    listTopImgClickView.setOnClickListener(null);
    listTopImgClickView = null;
  }
}
