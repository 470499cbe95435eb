/*
 * Shows a web page in a WebView under the common title bar, taking its url, title and button label
 * from intent extras. When picName is present it becomes the title, and the bottom button opens
 * the order list and closes this screen. Without picName the title is the member-agreement text
 * and the button row is hidden, which is how CompleteInformationActivity opens it. ButterKnife
 * binds the views, so bind must follow setContentView.
 */
package com.braratro.app.ui.activity.user.info;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.util.StringUtils;

/**
 * 活动说明
 */
public class WebInterfaceActivityNew extends CommonTitleActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.lin)
    LinearLayout lin;
    private String url,picName,clickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        picName = intent.getStringExtra("picName");
        clickName = intent.getStringExtra("clickName");
        if (!StringUtils.isEmpty(picName)) {
            setHeaderTitle(picName);
            // A missing clickName falls back to the fixed label.
            btn.setText(clickName == null ? "去预约" : clickName);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebInterfaceActivityNew.this, OrderListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            setHeaderTitle("会员协议");
            lin.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        // url is null when the caller put no extra, as the agreement link does when it has no
        // protocolWeb.
        webView.loadUrl(url);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists from API 21; this setting lets http resources load inside
            // https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every link is reloaded in this same WebView and reported as handled, so navigation never
        // leaves for an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
