/*
 * Binds the webview and btn views found in a source into the matching fields of a
 * CompleteDescriptionActivity through ButterKnife; unbind sets both fields back to null.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class CompleteDescriptionActivity$$ViewBinder<T extends CompleteDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the view is absent, and castView
    // converts the view to the field's type.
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
