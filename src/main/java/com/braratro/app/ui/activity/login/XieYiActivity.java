/*
 * Shows the page named by the "url" extra in a WebView, with two answer buttons below it. Each
 * button opens LoginActivity with an "id" extra: "1" from btnagree and "0" from btnno. The
 * activity is not finished by either button.
 */
package com.braratro.app.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;

public class XieYiActivity extends CommonTitleActivity  {


	@BindView(R.id.webview)
	WebView webView;

	@BindView(R.id.btnagree)
	TextView btnagree;
	@BindView(R.id.btnno)
	TextView btnno;

	private String url;
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_xieyi);

		ButterKnife.bind(this);
		ActivityManager.getInstance().addActivity(this);
		WebSettings settings=null;
		url = getIntent().getStringExtra("url");
		btnagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// id is set just before the Intent is built, so the extra always carries the
				// choice of the button just tapped.
				id="1";
				Intent intent=new Intent( XieYiActivity.this, LoginActivity.class);
				intent.putExtra("id",id);
				startActivity(intent);
			}
		});
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				id="0";
				Intent intent=new Intent( XieYiActivity.this, LoginActivity.class);
				intent.putExtra("id",id);
				startActivity(intent);
			}
		});
		settings = webView.getSettings();
		webView.loadUrl(url);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		// The version check guards a WebSettings call that exists only from API 21 (LOLLIPOP).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Loading the link in the same WebView and returning true keeps navigation inside this
		// screen instead of handing links to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}





}
