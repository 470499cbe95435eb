/*
 * Shows a web page named by the "webAddress" intent extra, under a title taken from "picName",
 * with a bottom button that opens CompleteInformationActivity. Pages are loaded only when isWebUrl
 * accepts their scheme, both for the first address and for every link the page follows, because
 * the WebViewClient loads accepted URLs itself in the same view.
 */
package com.braratro.app.GoodManners.Activity;


import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;

public class CompleteDescriptionActivity extends CommonTitleActivity {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.btn)
    TextView btn;

    private String url;
    private String picName;
    private String clickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("webAddress");
        picName = intent.getStringExtra("picName");
        // 设置头部
        setHeaderTitle(picName == null ? "活动说明" : picName);

        // 设置底部
        btn.setText(clickName == null ? "去完善信息" : clickName);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompleteDescriptionActivity.this, CompleteInformationActivity.class);
                startActivity(intent);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        // A null or non-web address leaves the view blank instead of loading anything.
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
        webSettings.setDomStorageEnabled(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 支持缓存
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the page may load some insecure subresources while it is served over
            // HTTPS.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不使用默认浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
