/*
 * Shows a web page from the url intent extra, with a title and an optional action button chosen
 * from the other extras. With a non-empty picName, the page takes that title and gets a button
 * that opens the order list and closes this screen. Otherwise it gets a fixed title and the lin
 * row is hidden. The WebView then loads the url with DOM storage, JavaScript and caching on, and
 * link taps stay inside it.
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

public class WebInterfaceActivityNew extends CommonTitleActivity {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.btn)
    TextView btn;
    @Bind(R.id.lin)
    LinearLayout lin;
    private String url;
    private String picName, clickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // set there; webView, btn and lin stay null until this call.
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        picName = intent.getStringExtra("picName");
        clickName = intent.getStringExtra("clickName");

        if (!StringUtils.isEmpty(picName)) {
            setHeaderTitle(picName);
            // A null clickName falls back to the fixed label, but an empty string is shown as it
            // is, which leaves the button blank.
            btn.setText(clickName == null ? "去预约" : clickName);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WebInterfaceActivityNew.this, OrderListActivity.class);
                    startActivity(intent);
                    // finish removes this page from the back stack, so leaving the order list does
                    // not return here.
                    finish();
                }
            });

        } else {
            setHeaderTitle("会员协议");
            lin.setVisibility(View.GONE);
        }

        //加载web
        WebSettings webSettings = webView.getSettings();
        webView.loadUrl(url);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from Lollipop on, which is why the version
            // check is needed; it lets an HTTPS page load HTTP resources.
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
