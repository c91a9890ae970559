/*
 * Wires a BookInfoActivity to its layout: each required view is looked up under the given root,
 * cast to its field's type and stored on the activity, and three clickable views send their clicks
 * to the activity's buttonClick. The instance keeps the target and those three views so that
 * unbind can later null every field and detach every listener. A second unbind throws.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as cleared.
   */
  private BookInfoActivity target;

  /**
   * Holds the play view so unbind can remove the listener set on it.
   */
  private View view2131296419;

  /**
   * Holds the record layout so unbind can remove its listener.
   */
  private View view2131296413;

  /**
   * Holds the select-sound layout so unbind can remove its listener.
   */
  private View view2131296414;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's window.
   */
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // naming the quoted field in the message.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mPageView'", ViewPager.class);
    target.mBookPicLeft = Utils.findRequiredViewAsType(source, R.id.book_img_left, "field 'mBookPicLeft'", ImageView.class);
    target.mBookPicRight = Utils.findRequiredViewAsType(source, R.id.book_img_right, "field 'mBookPicRight'", ImageView.class);
    // The play view is first looked up untyped so the same instance can be cast into mBookPlay and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.book_play, "field 'mBookPlay' and method 'buttonClick'");
    target.mBookPlay = Utils.castView(view, R.id.book_play, "field 'mBookPlay'", ImageView.class);
    view2131296419 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by an
    // earlier click has run, so a quick double tap reaches buttonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    target.mSoundName = Utils.findRequiredViewAsType(source, R.id.book_speak_name, "field 'mSoundName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_img, "field 'mProgressBar'", ProgressBar.class);
    target.mEditorText = Utils.findRequiredViewAsType(source, R.id.book_picture_show_editor, "field 'mEditorText'", TextView.class);
    target.mCurrentPage = Utils.findRequiredViewAsType(source, R.id.bookpicture_page, "field 'mCurrentPage'", TextView.class);
    target.mShowBottom = Utils.findRequiredViewAsType(source, R.id.book_picture_show_bottom_layout, "field 'mShowBottom'", RelativeLayout.class);
    target.mShowToast = Utils.findRequiredViewAsType(source, R.id.toast_layout, "field 'mShowToast'", RelativeLayout.class);
    // The record and select-sound layouts only get a listener and no activity field, so
    // buttonClick has to tell the three sources apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.book_picture_record_layout, "method 'buttonClick'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_picture_select_sound_layout, "method 'buttonClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookInfoActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mPageView = null;
    target.mBookPicLeft = null;
    target.mBookPicRight = null;
    target.mBookPlay = null;
    target.mSoundName = null;
    target.mProgressBar = null;
    target.mEditorText = null;
    target.mCurrentPage = null;
    target.mShowBottom = null;
    target.mShowToast = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
