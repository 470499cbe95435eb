/*
 * Shows the registration service terms: onCreate inflates the layout, binds the text view and at
 * once requests the terms text from the server, which the callback places into the view. Any
 * failure shows a message instead, and the view binding is released in onDestroy.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.ItegralRule;

public class MianzeActivity extends CommonTitleActivity {
	@Bind(R.id.tv_rule)
	TextView tvRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mianzetiaokuan);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("注册服务条款");
		BraratroApplication applicationContext = (BraratroApplication) getApplicationContext();
		loadData();
	}

	// 加载注册服务条款
	private void loadData() {
		RequestClient<ItegralRule> ruleReq = new RequestClient<ItegralRule>(me);
		ruleReq.setOnLoadCompleteListener(new OnLoadFinishListener<ItegralRule>() {

			@Override
			public void onLoadFinish(ItegralRule itegralRule) {
				if (itegralRule != null) {
					// Only code "1" counts as success; any other code shows the server's msg, and
					// a null response shows a generic load-failure notice.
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
		// The request needs no parameters, so null is passed where a parameter map would go.
		ruleReq.execute("正在加载...", "http://mobile.example/service-app/app/doGetMemberRules",
				ItegralRule.class, null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

}
