/*
 * Wires a BookRecordActivity to its layout: fourteen required views are looked up under the given
 * root, cast and stored on the activity, and three of them also send clicks to the activity's
 * buttonClick. The instance remembers those three views so unbind can clear every field and
 * listener; a second unbind throws.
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

public class BookRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private BookRecordActivity target;

  /**
   * Kept for unbind: the re-record text view whose listener must be removed.
   */
  private View view2131297415;

  /**
   * Kept for unbind: the record icon whose listener must be removed.
   */
  private View view2131296411;

  /**
   * Kept for unbind: the next text view whose listener must be removed.
   */
  private View view2131297421;

  public BookRecordActivity_ViewBinding(BookRecordActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public BookRecordActivity_ViewBinding(final BookRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // naming the quoted field in the message.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mPageView'", ViewPager.class);
    target.mRelyView = Utils.findRequiredViewAsType(source, R.id.book_picture_show_layout, "field 'mRelyView'", RelativeLayout.class);
    target.mBookPicLeft = Utils.findRequiredViewAsType(source, R.id.book_img_left, "field 'mBookPicLeft'", ImageView.class);
    target.mBookPicRight = Utils.findRequiredViewAsType(source, R.id.book_img_right, "field 'mBookPicRight'", ImageView.class);
    target.mEditorText = Utils.findRequiredViewAsType(source, R.id.book_picture_show_editor, "field 'mEditorText'", TextView.class);
    target.mCurrentPage = Utils.findRequiredViewAsType(source, R.id.bookpicture_page, "field 'mCurrentPage'", TextView.class);
    target.mRecordBar = Utils.findRequiredViewAsType(source, R.id.book_picture_info_record_bar_layout, "field 'mRecordBar'", RelativeLayout.class);
    // Looked up untyped so the same view both fills mReRcord and receives the listener.
    view = Utils.findRequiredView(source, R.id.re_recode_text, "field 'mReRcord' and method 'buttonClick'");
    target.mReRcord = Utils.castView(view, R.id.re_recode_text, "field 'mReRcord'", TextView.class);
    view2131297415 = view;
    // All three listeners call the same buttonClick, so the activity must branch on the clicked
    // view; the debouncing listener drops a tap that arrives before an earlier tap's re-enable
    // step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_picture_info_record_icon, "field 'mRecordIcon' and method 'buttonClick'");
    target.mRecordIcon = Utils.castView(view, R.id.book_picture_info_record_icon, "field 'mRecordIcon'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recode_next_text, "field 'mRcordNext' and method 'buttonClick'");
    target.mRcordNext = Utils.castView(view, R.id.recode_next_text, "field 'mRcordNext'", TextView.class);
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClick(clicked);
      }
    });
    // These three views get fields but no listener, so unbind has no listener to detach for them.
    target.mListenText = Utils.findRequiredViewAsType(source, R.id.try_listen_text, "field 'mListenText'", TextView.class);
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.book_record_start_time, "field 'mStartTimeText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_img, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookRecordActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mPageView = null;
    target.mRelyView = null;
    target.mBookPicLeft = null;
    target.mBookPicRight = null;
    target.mEditorText = null;
    target.mCurrentPage = null;
    target.mRecordBar = null;
    target.mReRcord = null;
    target.mRecordIcon = null;
    target.mRcordNext = null;
    target.mListenText = null;
    target.mStartTimeText = null;
    target.mProgressBar = null;

    // Listeners are detached after the fields are nulled, because the stored view references are
    // what still reach these views.
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
  }
}
