/*
 * Connects an activity's webView, btn and lin fields to the views with those ids in its inflated
 * layout, and on unbind sets them back to null so the activity stops holding them.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class WebInterfaceActivityNew$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.WebInterfaceActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.btn = null;
    target.lin = null;
  }
}
