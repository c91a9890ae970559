/*
 * Wires FileSynchronizeActivity's views and buttons. The constructor looks up five fields and sets
 * click listeners on three buttons that all call onClick, and unbind reverses this.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.gallery.filesynchronize;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class FileSynchronizeActivity_ViewBinding implements Unbinder {
  private FileSynchronizeActivity target;

  private View view2131296365;

  private View view2131296366;

  private View view2131296367;

  public FileSynchronizeActivity_ViewBinding(FileSynchronizeActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FileSynchronizeActivity_ViewBinding(final FileSynchronizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.txtIP = Utils.findRequiredViewAsType(source, R.id.txtIP, "field 'txtIP'", EditText.class);
    target.txtPort = Utils.findRequiredViewAsType(source, R.id.txtPort, "field 'txtPort'", EditText.class);
    target.txtEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'txtEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    // The button is kept in a field so unbind can remove its listener.
    view2131296365 = view;
    // DebouncingOnClickListener drops extra clicks arriving in quick succession, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendBrocase, "method 'onClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendMsg, "method 'onClick'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FileSynchronizeActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.top_view = null;
    target.tvMsg = null;
    target.txtIP = null;
    target.txtPort = null;
    target.txtEt = null;

    // Listeners are removed so the buttons stop referencing the activity through target.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
