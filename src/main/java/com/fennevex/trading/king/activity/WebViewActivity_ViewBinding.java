/*
 * Looks up the web page view, the pull-to-refresh layout and the progress bar of a WebViewActivity
 * by id, stores them in its fields, and clears those fields again on unbind.
 */
package com.fennevex.trading.king.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Searches the activity's whole window decor view, so the content view must already be set.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'ProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshLayout = null;
    target.ProgressBar = null;
  }
}
