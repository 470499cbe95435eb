/*
 * Shows an activity description page in a WebView, with an action button below it. onCreate reads
 * the URL, id, title and button text from the intent extras, using default title and button text
 * when they are absent. The button's destination depends on id. The WebView loads the URL with
 * JavaScript and DOM storage enabled and keeps link navigation inside itself.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;

/**
 * 活动说明的界面
 * 
 */

public class NewActivityDescriptionActivity extends CommonTitleActivity {

	private String url;
	/**
	 * Null, "1", "2" and "3" each select a button action; any other value makes the button do
	 * nothing.
	 */
	private String id;
	private String picName;
	private String clickName;
	@Bind(R.id.webview)
	WebView webView;
	@Bind(R.id.btn)
	TextView btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_activitydescription);
		// Must run after setContentView, because it looks up webView and btn in the inflated
		// layout.
		ButterKnife.bind(this);
		
		ActivityManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		url = intent.getStringExtra("webAddress");
		id = intent.getStringExtra("id");
		picName = intent.getStringExtra("picName");
		clickName = intent.getStringExtra("clickName");
		setHeaderTitle(picName==null?"活动说明":picName);
		btn.setText(clickName==null?"去预约":clickName);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no id, the button behaves like id "2": it switches the main screen to page
				// 0 when one exists, then closes this page.
				if(id==null){
					if(BraratroApplication.mainActivity!=null){
						BraratroApplication.mainActivity.page(0);
					}
					NewActivityDescriptionActivity.this.finish();
				}else{
					// These are separate if statements rather than else-if, but the ids are
					// distinct strings, so at most one branch runs.
					if(id.equals("1") ){
						Intent intent=new Intent(NewActivityDescriptionActivity.this,ToStoresActivity.class);	
						intent.putExtra("id","1");	
						intent.putExtra("type", "1");
						startActivity(intent);
					}
					if(id.equals("2") ){
						if(BraratroApplication.mainActivity!=null){
							BraratroApplication.mainActivity.page(0);
						}
						NewActivityDescriptionActivity.this.finish();
					}
					if(id.equals("3") ){
						Intent intent=new Intent(NewActivityDescriptionActivity.this,MyCouponsMenuActivity.class);	
						startActivity(intent);
					}
				}
			}
		});

		WebSettings webSettings = webView.getSettings();
		webView.loadUrl(url);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);

		// setMixedContentMode exists only from Lollipop on, so older devices keep their default
		// handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebViewClient(new WebViewClient(){
			// Loading each clicked URL in this same view and returning true keeps navigation
			// inside the page.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

}
