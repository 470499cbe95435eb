/*
 * Binds XieYiActivity's web view and its two answer buttons from the layout and nulls them on
 * unbind; no listeners are attached here, since the activity sets its own.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  /**
   * Relies on the decor view, so it must run after setContentView.
   */
  public XieYiActivity_ViewBinding(XieYiActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public XieYiActivity_ViewBinding(XieYiActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.btnagree = Utils.findRequiredViewAsType(source, R.id.btnagree, "field 'btnagree'", TextView.class);
    target.btnno = Utils.findRequiredViewAsType(source, R.id.btnno, "field 'btnno'", TextView.class);
  }

  @Override
  public void unbind() {
    XieYiActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnagree = null;
    target.btnno = null;
  }
}
