/*
 * Shows a web page named by the webAddress extra, with the lin row of its layout always hidden.
 * The title comes from the title extra, or from a fixed fallback when StringUtils.isEmpty reports
 * that extra empty. The WebView is set up like the other web pages: DOM storage, JavaScript, app
 * cache, mixed content on Lollipop and later, and links handled inside the view.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.StringUtils;

public class ZhilanDescriptionActivity extends CommonTitleActivity {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.btn)
    TextView btn;
    @Bind(R.id.lin)
    LinearLayout lin;
    private String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        // The layout is shared with WebInterfaceActivityNew, which can show a button in this row;
        // this page never does, so lin is hidden right after binding.
        lin.setVisibility(View.GONE);
        url = intent.getStringExtra("webAddress");
        title = intent.getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            setHeaderTitle(title);
        } else {
            setHeaderTitle("升级指南");
        }
        //加载web
        WebSettings webSettings = webView.getSettings();
        webView.loadUrl(url);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // LOAD_DEFAULT uses cached responses according to their HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
    }
}
