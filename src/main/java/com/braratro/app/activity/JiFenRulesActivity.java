/*
 * Points-rule screen. onCreate shows the layout, binds the text view and reads the stored user id.
 * loadData then fetches the rule text from the server and puts it into that view.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.vo.model.ItegralRule;

/**
 * 积分规则
 */
public class JiFenRulesActivity extends CommonTitleActivity {
    @Bind(R.id.tv_rule)
    TextView tvRule;
    private IConfig config;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_jifen_rule);
        ButterKnife.bind(this);
        setHeaderTitle("积分使用规则");

        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        this.userId = config.getString("userId", "");
        loadData();
    }

    /**
     * Sends the request without parameters. The listener shows the content when code is "1", the
     * server's msg for any other code, and a load-failure message when no result came back.
     */
    private void loadData() {
        RequestClient<ItegralRule> ruleReq = new RequestClient<ItegralRule>(me);
        ruleReq.setOnLoadCompleteListener(new OnLoadFinishListener<ItegralRule>() {
            @Override
            public void onLoadFinish(ItegralRule itegralRule) {
                // Logs the result object before checking it, so a null result is logged too.
                Log.i("myGetResult", "获取的规则：" + itegralRule);
                if (itegralRule != null) {
                    if (itegralRule.code.equals("1")) {
                        tvRule.setText(itegralRule.content);
                    } else {
                        showMessage(itegralRule.msg);
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });
        ruleReq.execute("正在加载...", "http://app-server.example/mobile-app/app/searchScoreRule",
                ItegralRule.class, null);


    }
}
