/*
 * Shows a promotional page in a WebView and turns a bottom button into navigation to other
 * screens. When the intent carries a serialized HomeBannerModel.DataBean under "details", its HTML
 * content is wrapped in a viewport header and loaded inline, and the button opens the store list
 * with a type derived from the banner's jump index. Otherwise the page is loaded from the
 * "webAddress" extra with the stored user id and the application's coordinate appended, and the
 * button dispatches on the "jumpIndex1" extra. onCreate copies the extras into fields so that the
 * click listeners, which run later, can read them.
 */
package com.braratro.app.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.HomeBannerModel;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.purchase.storelist.NewStoresActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;

/**
 * desc   :apphtml5交互页面
 */

public class WebInterfaceActivity extends CommonTitleActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * WebInterfaceActivity_ViewBinding, and they stay null until that call.
     */
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ly_title_bar_left)
    RelativeLayout relativeLayout;
    @BindView(R.id.webview_progressBar)
    ProgressBar webview_progressBar;
    @BindView(R.id.tv_title_bar_title)
    TextView tv_title_bar_title;
    @BindView(R.id.btn)
    TextView btn;

    /**
     * Jump-index codes are compared with String equality in both click listeners, so a value must
     * match exactly. For example, "10009" matches OFFICE_WORKER_ACTIVITY. SELECT_TIME,
     * SELECT_PROJECT and SELECT_TECH have no case in either switch.
     */
    public static final String  HOME_PAGE="10000";//首页
    public static final String  SELECT_TIME="10001";//选时间
    public static final String SELECT_PROJECT ="10002";//选项目
    public static final String SELECT_TECH="10003";//选技师
    public static final String WEB_PAGE="10004";//咨询专区
    public static final String ORDER_LIST="10005";//我的预约
    public static final String RECHARGE="10006";//我的充值
    public static final String COUPON_LIST="10007";//我的卡券
    public static final String MEMBERSHIP_EXPLAIN="10008";//会员说明
    public static final String  OFFICE_WORKER_ACTIVITY="10009";//上班族活动
    public static final String HEALTH_MORNING_ACTIVITY="10010";//晨检活动
    public static final String  NEWSTORE_ACTIVITY="10011";//新店上线
    public static final String  Completemessage="10012";//完善信息
    public static final String  giftcard="10013";//赠送卡券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        setContentView(R.layout.webinyerface);
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A non-null "details" extra selects inline banner mode. The back-button listener,
        // progress bar, geolocation and custom WebViewClient are all set up only in the else
        // branch.
        if (getIntent().getSerializableExtra("details")!=null){
            dataBean = (HomeBannerModel.DataBean)getIntent().getSerializableExtra("details");
            setHeaderTitle(dataBean.getPicName());

            if (StringUtils.isNotNull(dataBean.getContent())){
                WebSettings settings = webView.getSettings();
                // The prefix fixes the viewport to the device width with user scaling off, and it
                // caps images at 100% width so wide pictures fit the screen. The suffix on the
                // next line closes the body.
                String pxSize="<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
                String htmlData = pxSize + dataBean.getContent() + "</body></html>";
                // No base URL is passed, so the banner HTML is loaded as a standalone document.
                webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                //支持js
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(true);
                // 缩放设置
                settings.setUseWideViewPort(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
                settings.setSupportZoom(true); // 支持缩放
                settings.setBuiltInZoomControls(true);
                // The initial zoom is 25 percent. It works with the wide viewport and the built-in
                // zoom controls set just above.
                webView.setInitialScale(25);
                //缓存
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            // The button is shown only when the banner has a click name. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(dataBean.getClickName())){
                //判断是否显示按钮
                btn.setVisibility(View.VISIBLE);
                btn.setText(dataBean.getClickName());

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("picName", dataBean.getPicName());
                        // "90001" is the default type. HEALTH_MORNING_ACTIVITY ("10010") maps to
                        // "1" and OFFICE_WORKER_ACTIVITY ("10009") maps to "2". Every other index,
                        // including "90001", still opens the store list with type "90001".
                        String type = "90001";
                        switch (dataBean.getJumpIndex()){
                            case HEALTH_MORNING_ACTIVITY:
                                type = "1";
                                break;
                            case OFFICE_WORKER_ACTIVITY:
                                type = "2";
                                break;
                            case "90001":
                                type = "90001";
                                break;
                            default:
                        }
                        b.putString("type", type);
                        b.putString("projectCode", dataBean.getProjectCode());
                        Intent intent = new Intent(WebInterfaceActivity.this, ActivityOrderAllStoresActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            }
        }else{
            String webAddress=getIntent().getStringExtra("webAddress")+"?userid="+ PreferenceUtil.getSharedPreference("userId")+"&locations="+ BraratroApplication.coordinate;
            // These extras are kept in fields because the button listener below reads them at
            // click time, not at creation.
            title1=getIntent().getStringExtra("title1");
            btnname=getIntent().getStringExtra("btnname");
            webAddress1=getIntent().getStringExtra("webAddress1");
            btnname1=getIntent().getStringExtra("btnname1");
            jumpIndex1=getIntent().getStringExtra("jumpIndex1");
            // Visibility is decided by title1, but the label comes from btnname.
            if(!StringUtils.isEmpty(title1)) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(btnname);
            }else{
                btn.setVisibility(View.GONE);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When StringUtils.isEmpty reports jumpIndex1 empty, a click does nothing.
                    if (StringUtils.isEmpty(jumpIndex1)){
                        return;
                    }

                    // Any index whose first character is "9" goes straight to the store list with
                    // the index itself as the type. For example, "90001" is sent as type "90001".
                    // All other indexes fall through to the switch below.
                    if (String.valueOf(jumpIndex1).substring(0, 1).equals("9")) {
                        Bundle b = new Bundle();
                        b.putString("picName", title1);
                        b.putString("type", jumpIndex1);
                        b.putString("projectCode", getIntent().getStringExtra("projectCode"));
                        Intent intent = new Intent(WebInterfaceActivity.this, ActivityOrderAllStoresActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        switch (jumpIndex1) {
                            // The main activity is switched to page 0 only if one is registered,
                            // but this activity finishes either way.
                            case HOME_PAGE:
                                //回到第一页首页
                                if (BraratroApplication.mainActivity != null)
                                    BraratroApplication.mainActivity.page(0);
                                WebInterfaceActivity.this.finish();
                                break;

                            case WEB_PAGE:
                                // This opens another instance of this activity with "title",
                                // "webAddress" and "btnname" only. The new instance receives no
                                // "title1" or "jumpIndex1", so its button listener meets the
                                // emptiness check with missing values.
                                if (!StringUtils.isEmpty(webAddress1)) {
                                    //开启新界面
                                    Intent intent1 = new Intent(WebInterfaceActivity.this, WebInterfaceActivity.class);
                                    intent1.putExtra("title", title1);
                                    intent1.putExtra("webAddress", webAddress1);
                                    intent1.putExtra("btnname", btnname1);
                                    startActivity(intent1);
                                }
                                break;

                            case ORDER_LIST:
                                startActivity(new Intent(WebInterfaceActivity.this, OrderListActivity.class));
                                break;

                            case RECHARGE:
                                startActivity(new Intent(WebInterfaceActivity.this, MyReChargeActivity.class));
                                break;

                            case COUPON_LIST:
                                startActivity(new Intent(WebInterfaceActivity.this, MyCouponsMenuActivity.class));
                                break;

                            case MEMBERSHIP_EXPLAIN: {
                                Intent intenta = new Intent(WebInterfaceActivity.this, VipExplainActivity.class);
                                // The stored member level is passed through, except that "0" is
                                // replaced by "1". For example, "3" is sent as "3" and "0" as "1".
                                intenta.putExtra("id", !PreferenceUtil.getSharedPreference("memberlevel").equals("0") ? PreferenceUtil.getSharedPreference("memberlevel") : "1");
                                startActivity(intenta);
                            }
                            break;

                            // This case builds the same bundle as the banner branch, with type "2"
                            // here and "1" for HEALTH_MORNING_ACTIVITY below. In this mode
                            // projectCode comes from the intent extra rather than from a DataBean.
                            case OFFICE_WORKER_ACTIVITY: {
                                Bundle b = new Bundle();
                                b.putString("picName", title1);
                                b.putString("type", "2");
                                b.putString("projectCode", getIntent().getStringExtra("projectCode"));
                                Intent intenta = new Intent(WebInterfaceActivity.this, ActivityOrderAllStoresActivity.class);
                                intenta.putExtras(b);
                                startActivity(intenta);
                            }
                            break;

                            case HEALTH_MORNING_ACTIVITY: {
                                Bundle b = new Bundle();
                                b.putString("picName", title1);
                                b.putString("type", "1");
                                b.putString("projectCode", getIntent().getStringExtra("projectCode"));
                                Intent intenta = new Intent(WebInterfaceActivity.this, ActivityOrderAllStoresActivity.class);
                                intenta.putExtras(b);
                                startActivity(intenta);
                            }
                            break;

                            // Only the title is passed to NewStoresActivity, as "picName".
                            case NEWSTORE_ACTIVITY: {
                                //新店领卡
                                Bundle b = new Bundle();
                                b.putString("picName", title1);
                                Intent intenta = new Intent(WebInterfaceActivity.this, NewStoresActivity.class);
                                intenta.putExtras(b);
                                startActivity(intenta);
                            }
                            break;

                            case Completemessage: {
                                //完善信息
                                Intent intenta = new Intent(WebInterfaceActivity.this, CompleteInformationActivity.class);
                                startActivity(intenta);
                            }
                            break;

                            // Like HOME_PAGE, but the main activity is switched to page 2 before
                            // this activity finishes.
                            case giftcard: {
                                //赠送卡券
                                //回到第3页卡券
                                if (BraratroApplication.mainActivity != null)
                                    BraratroApplication.mainActivity.page(2);
                                WebInterfaceActivity.this.finish();
                            }
                            break;
                        }
                    }
                }
            });
            // The header uses the "title" extra, while the button logic uses "title1".
            setHeaderTitle(getIntent().getStringExtra("title"));

            WebSettings settings = webView.getSettings();
            webView.loadUrl(webAddress);
            //支持js
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setAppCacheEnabled(true);
            //5.0兼容http请求，https不能加载http链接
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 on, mixed content is blocked by default. This setting lets an https
                // page load http resources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            //缓存
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);

            // The client installed here is replaced by the one set at the end of this branch, so
            // only the later shouldOverrideUrlLoading runs.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //在当前WebView中打开链接
                    view.loadUrl(url);
                    return true;
                }
            });
            settings.setDatabaseEnabled(true);
            // getDir returns a private "database" directory under the app's data, creating it if
            // needed. Its path becomes the geolocation database location.
            String dir = this.getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            settings.setGeolocationEnabled(true);//启用地理定位
            settings.setGeolocationDatabasePath(dir);  //设置定位的数据库路径
            settings.setDomStorageEnabled(true);
            // The title-bar back area is wired to finish only in URL mode.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebInterfaceActivity.this.finish();
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden. Any other value makes it visible and shows the
                    // value. For example, 40 shows the bar at 40.
                    if (newProgress == 100) {
                        webview_progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == webview_progressBar.getVisibility()) {
                            webview_progressBar.setVisibility(View.VISIBLE);
                        }
                        webview_progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    // Because the callback is answered right here, no prompt reaches the user, and
                    // the request is answered again for each origin that asks.
                    callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });

            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url == null) {
                        return false;
                    }
                    try {
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto:") //邮件
                                || url.startsWith("tel:")//电话
                                ) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    view.loadUrl(url);
                    return true;
                }
            };
            webView.setWebViewClient(webViewClient);
        }
    }
    /**
     * These fields are assigned only in URL mode. In banner mode they stay null.
     */
    private String title1;
    private String webAddress1;
    private String btnname;
    private String btnname1;
    private String jumpIndex1;
    /**
     * This is set only when the "details" extra is present. The banner button's listener reads it
     * at click time.
     */
    HomeBannerModel.DataBean dataBean=null;

}
