/*
 * Binds WebViewExplainActivity's back layout, WebView, title and bottom text fields to views of
 * its window, and clears them in unbind(). No click listeners are set here.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class WebViewExplainActivity_ViewBinding implements Unbinder {
  private WebViewExplainActivity target;

  @UiThread
  public WebViewExplainActivity_ViewBinding(WebViewExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewExplainActivity_ViewBinding(WebViewExplainActivity target, View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    // The field is mWebView but the id is R.id.webview. The description string uses the field
    // name, so an error names the field the activity declares.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewExplainActivity target = this.target;
    // A repeated unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.mWebView = null;
    target.tv_title = null;
    target.tv_bottom = null;
  }
}
