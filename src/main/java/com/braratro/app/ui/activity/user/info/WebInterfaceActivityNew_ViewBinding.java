/*
 * Binds the three views of WebInterfaceActivityNew by id and clears them again through
 * ButterKnife's Unbinder. The one-argument constructor searches the window's decor view. Each
 * lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.braratro.app.ui.activity.user.info;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class WebInterfaceActivityNew_ViewBinding implements Unbinder {
	private WebInterfaceActivityNew target;

	public WebInterfaceActivityNew_ViewBinding(WebInterfaceActivityNew target) {
		this(target, target.getWindow().getDecorView());
	}

	public WebInterfaceActivityNew_ViewBinding(WebInterfaceActivityNew target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
		target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
		target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		WebInterfaceActivityNew target = this.target;
		// A second unbind throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;
		target.btn = null;
		target.lin = null;
	}
}
