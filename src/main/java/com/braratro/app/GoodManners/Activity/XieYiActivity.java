/*
 * Shows an agreement page from the url extra and offers two buttons. Both buttons open the login
 * screen and pass the choice in a string extra "id": "1" for agree and "0" for decline. The
 * WebView gets the same settings as the other web pages here: DOM storage, JavaScript, caching,
 * mixed content from Lollipop on, and links kept inside it.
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

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;

public class XieYiActivity extends CommonTitleActivity {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.btnagree)
    TextView btnagree;
    @Bind(R.id.btnno)
    TextView btnno;
    private String url;
    /**
     * Overwritten by whichever button was tapped last, just before it is sent; nothing else in
     * this class reads it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
       btnagree.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               id = "1";
               Intent intent = new Intent(XieYiActivity.this,LoginActivity.class);
               intent.putExtra("id", id);
               // This activity is not finished, so coming back from login returns to the agreement
               // page.
               startActivity(intent);
           }
       });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id="0";
                Intent intent1 = new Intent(XieYiActivity.this,LoginActivity.class);
                intent1.putExtra("id", id);
                // This is the same launch as agree but with "0", so the login screen can tell the
                // two paths apart only by this value.
                startActivity(intent1);
            }
        });
        //加载web
        WebSettings webSettings = webView.getSettings();
        webView.loadUrl(url);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // The version guard is needed because setMixedContentMode is unavailable before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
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
