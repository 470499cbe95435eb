/*
 * Binds WebInterfaceActivity's view fields to layout views by id and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time.
 */
package com.braratro.app.ui.activity.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class WebInterfaceActivity_ViewBinding implements Unbinder {
  private WebInterfaceActivity target;

  public WebInterfaceActivity_ViewBinding(WebInterfaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebInterfaceActivity_ViewBinding(WebInterfaceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.ly_title_bar_left, "field 'relativeLayout'", RelativeLayout.class);
    target.webview_progressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressBar, "field 'webview_progressBar'", ProgressBar.class);
    target.tv_title_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tv_title_bar_title'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    WebInterfaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the IllegalStateException above.
    this.target = null;

    target.webView = null;
    target.relativeLayout = null;
    target.webview_progressBar = null;
    target.tv_title_bar_title = null;
    target.btn = null;
  }
}
