/*
 * Connects FavoritesContentActivity to its layout. The constructor finds the back icon, title,
 * right-hand text, radio group, refresh layout and list by id under the given view and writes them
 * into the activity's fields; unbind writes null back. Utils.findRequiredViewAsType throws if an
 * id is absent or the view has another type, so the layout must provide all six.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;

public class FavoritesContentActivity_ViewBinding implements Unbinder {
  private FavoritesContentActivity target;

  @UiThread
  public FavoritesContentActivity_ViewBinding(FavoritesContentActivity target) {
    // The decor view spans the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesContentActivity_ViewBinding(FavoritesContentActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears target first, so a second call hits the IllegalStateException below. Afterwards the
   * activity's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    FavoritesContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.radioGroup = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
