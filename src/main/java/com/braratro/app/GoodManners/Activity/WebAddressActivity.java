/*
 * Shows a web page in a WebView, with an optional action button below it whose behavior depends on
 * a "type" code passed in the intent. onCreate builds the page URL from the "webAddress" extra
 * plus the stored userId, and it reads the title, the button text and the type. When the type is
 * set and is not WEB_PAGE, tapping the button bar runs the matching navigation: it opens another
 * screen, or it switches a page on the main activity and closes this one. The WebView has
 * JavaScript, DOM storage and app cache turned on, and every link opens inside it.
 */
package com.braratro.app.GoodManners.Activity;


import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.purchase.storelist.NewStoresActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;

public class WebAddressActivity extends CommonTitleActivity{

    /**
     * Type codes compared against the "type" extra. Codes that have no case in the click switch,
     * such as SELECT_TIME, show the button but do nothing when it is tapped.
     */
    public static final String HOME_PAGE="10000";
    public static final String SELECT_TIME="10001";
    public static final String SELECT_PROJECT="10002";
    public static final String SELECT_TECH="10003";
    public static final String WEB_PAGE="10004";
    public static final String ORDER_LIST="10005";
    public static final String RECHARGE="10006";
    public static final String COUPON_LIST="10007";
    //会员说明
    public static final String MEMBERSHIP_EXPLAIN="10008";
    //上班族详情
    public static final String OFFICE_WORKER_ACTIVITY="10009";
    //大健康早c详情
    public static final String HEALTH_MORNING_ACTIVITY="10010";
    //新店活动详情
    public static final String NEWSTORE_ACTIVITY="10011";
    //完善详情页面
    public static final String Completemessage="10012";
    public static final String giftcard="10013";

    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.lin)
    LinearLayout lin;
    @Bind(R.id.btn)
    TextView btn;
    private String url;
    private String title;
    private String btncontent;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_activitydescription);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        // The stored userId is always appended as a userid query parameter with a leading "?",
        // placed directly after whatever text the "webAddress" extra holds.
        url = intent.getStringExtra("webAddress") + "?userid=" + PreferenceUtil.getSharedPreference("userId");
        title = intent.getStringExtra("title");
        btncontent = intent.getStringExtra("btn");
        type = intent.getStringExtra("type");

        if (!StringUtils.isEmpty(title))
            setHeaderTitle(title);
        else
            setHeaderTitle("网页文章");
       // The button bar appears only for a non-empty type other than WEB_PAGE, and it shows the
       // "btn" extra as its text.
       if (!StringUtils.isEmpty(type)&&!type.equals(WEB_PAGE)) {
           lin.setVisibility(View.VISIBLE);
           btn.setText(btncontent);
           lin.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Switches on the type read in onCreate, which is a field, so the value does
                   // not change between taps.
                   switch (type){

                       case Completemessage:
                           Intent intentc= new Intent(WebAddressActivity.this, CompleteInformationActivity.class);
                           startActivity(intentc);
                           break;
                       case MEMBERSHIP_EXPLAIN:
                           Intent intentv= new Intent(WebAddressActivity.this, VipExplainActivity.class);
                           // A stored memberlevel of "0" is sent as id "1". Any other stored value
                           // is passed unchanged.
                           intentv.putExtra("id",PreferenceUtil.getSharedPreference("memberlevel").equals("0")?"1":PreferenceUtil.getSharedPreference("memberlevel"));
                           startActivity(intentv);
                           break;

                       case COUPON_LIST:
                           startActivity(new Intent(WebAddressActivity.this,MyCouponsMenuActivity.class));
                           break;

                       case RECHARGE:
                           startActivity(new Intent(WebAddressActivity.this,MyReChargeActivity.class));
                           break;
                       case HEALTH_MORNING_ACTIVITY:
                           // Both activity types open the same store list with the page title as
                           // picName. The two cases differ only in the "type" value they pass: "1"
                           // here and "2" below.
                           Bundle bundle = new Bundle();
                           bundle.putString("picName", title);
                           bundle.putString("type", "1");
                           Intent intent = new Intent(WebAddressActivity.this, ActivityOrderAllStoresActivity.class);
                           intent.putExtras(bundle);
                           startActivity(intent);
                           break;
                       case OFFICE_WORKER_ACTIVITY:
                           Bundle bundle1 = new Bundle();
                           bundle1.putString("picName", title);
                           bundle1.putString("type", "2");
                           Intent intent1 = new Intent(WebAddressActivity.this, ActivityOrderAllStoresActivity.class);
                           intent1.putExtras(bundle1);
                           startActivity(intent1);
                           break;
                       case NEWSTORE_ACTIVITY:
                           Bundle bundlen = new Bundle();
                           bundlen.putString("picName", title);
                           Intent intentn = new Intent(WebAddressActivity.this, NewStoresActivity.class);
                           intentn.putExtras(bundlen);
                           startActivity(intentn);
                           break;
                       case HOME_PAGE:
                           // The main activity's page switch is skipped when the static
                           // mainActivity reference is null, but this screen finishes either way.
                           // The gift card case does the same with page 2.
                           if (BraratroApplication.mainActivity!=null){
                               BraratroApplication.mainActivity.page(0);
                           }
                           finish();
                           break;
                       case ORDER_LIST:
                           startActivity(new Intent(WebAddressActivity.this, OrderListActivity.class));
                           break;
                       case giftcard://礼品卡

                           if (BraratroApplication.mainActivity!=null){
                               BraratroApplication.mainActivity.page(2);
                           }
                           finish();
                           break;
                   }

               }
           });
        }else {
            lin.setVisibility(View.GONE);
        }


        WebSettings webSettings = webView.getSettings();


        // The page load starts before the settings below are applied.
        webView.loadUrl(url);

        webSettings.setDomStorageEnabled(true);
        //允许JS
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        /*
         WebView允许加载Https与Http混合内容：
            MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
            MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
            MIXED_CONTENT_COMPATIBILITY_MODE：WebView会尝试去兼容大多数web开发者的习惯，
                 在这个模式下，被动内容是自动允许加载的，而主动内容是不允许的；
        */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allowed only from API 21 on, because that is the level where setMixedContentMode is
            // available.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置默认缓存模式
        webView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }
}
