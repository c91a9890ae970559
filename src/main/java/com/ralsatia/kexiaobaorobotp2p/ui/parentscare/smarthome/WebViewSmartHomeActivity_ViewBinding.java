/*
 * Binds mWebView and top_view for WebViewSmartHomeActivity, either from the window's decor view or
 * from a given root view. Each lookup throws if its id is missing or the view has another type,
 * and the message names the field. unbind clears both fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.smarthome;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

public class WebViewSmartHomeActivity_ViewBinding implements Unbinder {
  private WebViewSmartHomeActivity target;

  public WebViewSmartHomeActivity_ViewBinding(WebViewSmartHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewSmartHomeActivity_ViewBinding(WebViewSmartHomeActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImmersionTopView.class);
  }

  @Override
  public void unbind() {
    WebViewSmartHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.top_view = null;
  }
}
