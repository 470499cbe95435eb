/*
 * Displays the page named by the "webAddress" extra in a WebView. The title comes from the "title"
 * extra, with a fixed default when that is empty. The LinearLayout lin is hidden at start. The
 * WebView settings match WebInterfaceActivity's URL mode: JavaScript, DOM storage, app cache,
 * default cache mode and, from API 21, mixed content.
 */
package com.braratro.app.ui.activity.base;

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
import com.braratro.app.util.StringUtils;

public class ZhilanDescriptionActivity extends CommonTitleActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.lin)
    LinearLayout lin;
    private String url, title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        final Intent intent = getIntent();
        // lin is hidden unconditionally, and this activity never shows it again.
        lin.setVisibility(View.GONE);
        url = intent.getStringExtra("webAddress");
        title = intent.getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            setHeaderTitle(title);
        } else {
            setHeaderTitle("会员说明");
        }
        WebSettings settings = webView.getSettings();
        // The URL is loaded before the settings and client below are applied, all within this same
        // onCreate call.
        webView.loadUrl(url);
        //支持js
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        //5.0兼容http请求，https不能加载http链接
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every link is loaded in place and true is returned, so navigation never leaves this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
    }
}
