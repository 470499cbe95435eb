/*
 * Connects NewActivityDescriptionActivity's fields to its views: bind finds each required view by
 * id in source and casts it into the matching target field, and unbind sets both fields back to
 * null.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class NewActivityDescriptionActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.NewActivityDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.btn = null;
  }
}
