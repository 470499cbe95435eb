/*
 * Shows an activity description page: a web view loads the address passed in the launching intent,
 * and an optional button acts on a type code from the same intent. onCreate reads all intent
 * extras and the stored member level once, and the click listener works on those copies. Without a
 * type the button is hidden. With one, each click dispatches on the code to call the main
 * activity, open another screen, or close this one. Links tapped inside the page keep loading in
 * the same web view.
 */
package com.braratro.app.NewActivity;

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
import com.braratro.app.CreateOrder.ActivityOrder.StoresActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.GoodManners.Activity.MyShareRecordActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;

/**
 * Description:（活动说明）
 */
public class ActivityDescriptionActivity extends CommonTitleActivity{
    /**
     * Used both as the header title and as the title or picName extra forwarded by codes 3, 31 and
     * 6.
     */
    private String picName;
    private String url;
    private String type; //1 邀请好友   2重新购买    3商城下单
    @Bind(R.id.webview) WebView webView;
    @Bind(R.id.btn) TextView btn;
    private String clickName;   //按钮名称
    private String isService;   //是否有保洁服务,type为101/102时有用
    /**
     * Read from preferences only in onCreate, so a level change made later is not seen until the
     * activity is created again.
     */
    private String level;       //会员等级,0为非会员

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_activitydescription);
        // Binding must follow setContentView so the generated binder can find webview and btn in
        // the inflated layout; findRequiredView fails if either is missing.
        ButterKnife.bind(this);
		ActivityManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		url = intent.getStringExtra("webAddress");
		type = intent.getStringExtra("type");
		picName = intent.getStringExtra("picName");
		clickName = intent.getStringExtra("clickName");
		isService = intent.getStringExtra("isService");
		level = PreferenceUtil.getSharedPreference("memberlevel");
		// Falls back to a fixed default title when no picName extra was sent.
		setHeaderTitle(picName==null ? "活动说明": picName);
		// A missing type hides the button and attaches no listener, which also means the switch
		// below never receives a null string, which would throw.
		if (type==null) {
		    btn.setVisibility(View.GONE);
        }else{
		    btn.setText(clickName==null ? "去预约": clickName);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Unknown codes reach default and do nothing, though the button stays visible.
                    switch (type) {
                        case "1"://邀请好友
                            // Codes 1 and 4 behave the same way: they call page(1) on the static
                            // main activity reference and do nothing if that reference is unset.
                            if (BraratroApplication.mainActivity != null) {
                                BraratroApplication.mainActivity.page(1);
                            }
                            break;

                        case "2"://重新购买
                            // Only a non-empty level other than 0 opens the recharge screen;
                            // otherwise the click does nothing.
                            if (!StringUtils.isEmpty(level)&&!level.equals("0")) {
                                startActivity(new Intent(ActivityDescriptionActivity.this,
                                    MyReChargeActivity.class));
                            }
                            break;

                        case "3"://商城下单
                            // Codes 3 and 31 open the same store list and differ only in the type
                            // extra they pass, 1 versus 2, along with picName.
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("picName", picName);
                            bundle3.putString("type", "1");
                            Intent intent3 = new Intent(ActivityDescriptionActivity.this, ActivityOrderAllStoresActivity.class);
                            intent3.putExtras(bundle3);
                            startActivity(intent3);
                            break;
                        case "31"://活动不能退的商品
                            Bundle bundle31 = new Bundle();
                            bundle31.putString("picName", picName);
                            bundle31.putString("type", "2");
                            Intent intent31 = new Intent(ActivityDescriptionActivity.this, ActivityOrderAllStoresActivity.class);
                            intent31.putExtras(bundle31);
                            startActivity(intent31);
                            break;
                        case "4"://去预约
                            if (BraratroApplication.mainActivity != null) {
                                BraratroApplication.mainActivity.page(1);
                            }
                            break;

                        case "5"://我的邀请成功
                            startActivity(new Intent(ActivityDescriptionActivity.this,
                                    MyShareRecordActivity.class));
                            break;
                        case "6"://当前页签跳转
                            // Without a web address there is nothing to open, so the click is
                            // ignored.
                            if (url != null) {
                                Intent intent6 = new Intent(ActivityDescriptionActivity.this, WebInterfaceActivity.class);
                                intent6.putExtra("title", picName);
                                intent6.putExtra("webAddress", url);
                                startActivity(intent6);
                            }
                            break;
                        case "7"://疗程下单
                            Intent intent2 = new Intent(ActivityDescriptionActivity.this,
                                    CourseOfTreatmentorderActivity.class);
                            startActivity(intent2);
                            break;
                        case "99"://关闭页面
                            finish();
                            break;
                        case "101": //直接跳转APP保洁预约界面
                            Intent intent12 = new Intent(ActivityDescriptionActivity.this, StoresActivity.class);
                            // Codes 101 and 102 forward the code itself as source, plus the
                            // isService extra, which stays null if the launching intent omitted
                            // it.
                            intent12.putExtra("source", type);
                            intent12.putExtra("isService", isService);
                            startActivity(intent12);
                            break;
                        case "102": //直接跳转APP安装预约界面
                            Intent intent13 = new Intent(ActivityDescriptionActivity.this, StoresActivity.class);
                            intent13.putExtra("source", type);
                            intent13.putExtra("isService", isService);
                            startActivity(intent13);
                            break;
                        default:
                            break;
                    }
                }

            });
        }
		WebSettings webSettings = webView.getSettings();
        webView.loadUrl(url);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setAppCacheEnabled(true);
        // setMixedContentMode exists only from Lollipop, so older devices keep the platform's own
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //使用默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //用WebView显示，而不是打开系统浏览器显示网页
        webView.setWebViewClient(new WebViewClient(){
            // Loads every navigated link in this same web view and returns true to tell the system
            // the load is handled, so no external browser opens; the url parameter shadows the
            // field.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
