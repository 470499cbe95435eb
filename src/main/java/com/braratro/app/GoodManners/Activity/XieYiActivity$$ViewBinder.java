/*
 * Connects an activity's webView, btnagree and btnno fields to the views with those ids in its
 * inflated layout, and sets them back to null on unbind.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class XieYiActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.XieYiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if its id is missing, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btnagree, "field 'btnagree'");
    target.btnagree = finder.castView(view, R.id.btnagree, "field 'btnagree'");
    view = finder.findRequiredView(source, R.id.btnno, "field 'btnno'");
    target.btnno = finder.castView(view, R.id.btnno, "field 'btnno'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.btnagree = null;
    target.btnno = null;
  }
}
