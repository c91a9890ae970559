/*
 * Connects VideoFragment to its inflated layout: the constructor looks up the recycler view,
 * default view and top image and stores them in the fragment's fields. The top image's clicks go
 * to buttonClick through a debouncing listener. The fragment gets this object from
 * ButterKnife.bind and calls unbind in onDestroyView, which clears the fields and the listener.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.CommonDefaultView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View view2131297342;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'mDefaultView'", CommonDefaultView.class);
    // One lookup serves both the field and the click handler; the view is kept in view2131297342
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.video_list_top_img, "field 'mListTopImg' and method 'buttonClick'");
    target.mListTopImg = Utils.castView(view, R.id.video_list_top_img, "field 'mListTopImg'", ImageView.class);
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Each binding can be unbound once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDefaultView = null;
    target.mListTopImg = null;

    view2131297342.setOnClickListener(null);
    view2131297342 = null;
  }
}
