/*
 * Binds the views of BookPictureActivity's layout to its fields and sends clicks on seven views to
 * buttonClick; unbind undoes both. Each required lookup throws if its id is missing, so the layout
 * ids and fields must stay in step. Clicked views are kept in fields so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

public class BookPictureActivity_ViewBinding implements Unbinder {
  private BookPictureActivity target;

  /**
   * These fields hold the clicked views only so unbind can remove their listeners.
   */
  private View view2131296548;

  private View view2131296334;

  private View view2131296379;

  private View view2131296433;

  private View view2131296426;

  private View view2131296833;

  private View view2131296514;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public BookPictureActivity_ViewBinding(BookPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookPictureActivity_ViewBinding(final BookPictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted string names the field in that message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.book_view_pager, "field 'mViewPager'", NoSlideViewPager.class);
    target.bookpicture_tab = Utils.findRequiredViewAsType(source, R.id.bookpicture_tab_layout, "field 'bookpicture_tab'", RelativeLayout.class);
    target.bookpicture_delete_tab = Utils.findRequiredViewAsType(source, R.id.bookpicture_tab_delete_layout, "field 'bookpicture_delete_tab'", RelativeLayout.class);
    target.bookshelf_name = Utils.findRequiredViewAsType(source, R.id.bookshelves_name, "field 'bookshelf_name'", TextView.class);
    target.bookshelf_img = Utils.findRequiredViewAsType(source, R.id.bookshelves_select, "field 'bookshelf_img'", ImageView.class);
    target.bookpicture_name = Utils.findRequiredViewAsType(source, R.id.bookpicture_name, "field 'bookpicture_name'", TextView.class);
    target.bookpicture_img = Utils.findRequiredViewAsType(source, R.id.bookpicture_select, "field 'bookpicture_img'", ImageView.class);
    // code_scan_img is both a field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.code_scan_img, "field 'codescan' and method 'buttonClick'");
    target.codescan = Utils.castView(view, R.id.code_scan_img, "field 'codescan'", ImageView.class);
    view2131296548 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's post-back,
    // so a double tap runs buttonClick once rather than, for example, starting ScanCodeActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    target.book_picture_layout = Utils.findRequiredViewAsType(source, R.id.book_picture_layout, "field 'book_picture_layout'", RelativeLayout.class);
    target.book_picture_delete_layout = Utils.findRequiredViewAsType(source, R.id.book_picture_delete_layout, "field 'book_picture_delete_layout'", RelativeLayout.class);
    // all_delete_book is bound as the TextView is_select_book_name, so the select-all label is the
    // button itself.
    view = Utils.findRequiredView(source, R.id.all_delete_book, "field 'is_select_book_name' and method 'buttonClick'");
    target.is_select_book_name = Utils.castView(view, R.id.all_delete_book, "field 'is_select_book_name'", TextView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    // The other five views are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'buttonClick'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookshelves_layout, "method 'buttonClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookpicture_layout, "method 'buttonClick'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "method 'buttonClick'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_delete_book, "method 'buttonClick'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.bookpicture_tab = null;
    target.bookpicture_delete_tab = null;
    target.bookshelf_name = null;
    target.bookshelf_img = null;
    target.bookpicture_name = null;
    target.bookpicture_img = null;
    target.codescan = null;
    target.book_picture_layout = null;
    target.book_picture_delete_layout = null;
    target.is_select_book_name = null;

    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
