/*
 * Shows a rules text fetched from the server under a fixed header title. onCreate inflates the
 * layout, registers the activity with ActivityManager, binds tvRule and then calls loadData.
 * loadData sends a request with no parameters and writes the returned content into tvRule when the
 * code is "1", otherwise it shows the server's message or a load-failure message.
 */
package com.braratro.app.ui.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.vo.model.ItegralRule;

public class MianzeActivity extends CommonTitleActivity  {


	@BindView(R.id.tv_rule)
	TextView tvRule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mianzetiaokuan);
		ActivityManager.getInstance().addActivity(this);
		// Must follow setContentView, because binding looks up tvRule in the inflated layout that
		// loadData's callback later writes to.
		ButterKnife.bind(this);
		setHeaderTitle("注册服务条款");
		final BraratroApplication app=(BraratroApplication)getApplicationContext();
		loadData();
	}

	private void loadData()
	{
		RequestClient<ItegralRule> client = new RequestClient<ItegralRule>(me);
		client.setOnLoadCompleteListener(new OnLoadFinishListener<ItegralRule>() {

			@Override
			public void onLoadFinish(ItegralRule Result) {
				if (Result != null) {

					if (Result.code.equals("1")) {
						tvRule.setText(Result.content);
					} else {
						showMessage(Result.msg);
					}

				} else {
					showMessage("加载失败...");
				}
			}
		});
		client.execute("正在加载...", "https://api.example/app-api/app/doGetMemberRules", ItegralRule.class, null);
	}
	@Override protected void onDestroy() {
		super.onDestroy();
	}
}
