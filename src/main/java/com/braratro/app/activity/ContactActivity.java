/*
 * Loads the about-us text from the server once, when the screen opens, and shows it in tvRule. The
 * request sends no parameters and parses the reply as ItegralRule. Its code, msg and content
 * fields decide what the user sees: the content, the server's message, or a generic failure.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.ItegralRule;

/**
 * 联系我们
 */
public class ContactActivity extends CommonTitleActivity {
    @Bind(R.id.tv_rule) TextView tvRule;
    private String userId;
    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_contactus);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("联系我们");
        userId = PreferenceUtil.getSharedPreference("userId");
        loadData();
    }

    private void loadData() {
        RequestClient<ItegralRule> aboutWeReq = new RequestClient<ItegralRule>(me);
        aboutWeReq.setOnLoadCompleteListener(new OnLoadFinishListener<ItegralRule>() {
            @Override
            public void onLoadFinish(ItegralRule itegralRule) {
                // A null model means no usable reply arrived. A non-"1" code shows the server's
                // msg instead of content.
                if(itegralRule!=null){
                    if (itegralRule.code.equals("1")) {
                        Log.i("linkMe","关于我们"+itegralRule.content);
                        // Prefixing "" turns a null content into the text "null" rather than
                        // passing null to setText.
                        tvRule.setText(""+itegralRule.content);

                    }else{
                        showMessage(itegralRule.msg);
                    }
                } else{
                    showMessage("加载失败...");
                }
            }
        });
        // No parameter map is sent to this endpoint.
        aboutWeReq.execute("正在加载...",
                "http://api.app.example/braratro-app/app/doGetAboutUs", ItegralRule.class,
                null);
    }
}
