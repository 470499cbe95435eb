/*
 * Shows a company information screen with the installed version name, two server-supplied blocks
 * of titles and texts, and a logout button. onCreate binds the views and starts the company-info
 * request, then groups the text views into tvs and tvs2, which the request callback fills in
 * order. Logout asks for confirmation, clears the stored login preferences and the push alias, and
 * opens LoginActivity.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AboutModel;

import java.util.Set;

public class AboutActivity extends CommonTitleActivity implements View.OnClickListener {

	@Bind(R.id.version_tv)
	TextView versiontv;

	@Bind(R.id.btn_exit)
	TextView btnExit;

	@Bind(R.id.slogan)
	TextView slogan;
	@Bind(R.id.proposal)
	TextView proposal;
	@Bind(R.id.vision)
	TextView vision;
	@Bind(R.id.career)
	TextView career;
	@Bind(R.id.method)
	TextView method;
	@Bind(R.id.status)
	TextView status;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ti)
	TextView ti;
	@Bind(R.id.weibo)
	TextView weibo;
	@Bind(R.id.weixing)
	TextView weixing;
	@Bind(R.id.phone)
	TextView phone;
	@Bind(R.id.web)
	TextView web;

	/**
	 * Filled in this order from the first content block's strings; at most six strings are used.
	 */
	private TextView[] tvs;
	/**
	 * Filled in this order from the second content block's strings; at most four strings are used.
	 */
	private TextView[] tvs2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);

		getAboutInfo();
		// The response callback indexes these arrays, so they must be assigned before it runs.
		tvs = new TextView[]{slogan, proposal, vision, career, method, status};
		tvs2 = new TextView[]{weixing, weibo, phone, web};
		init();

		setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Sets the header, writes the version label from this package's own PackageInfo, and wires the
	 * logout button. For versionName 2.3 the label ends in V2.3. A name lookup failure only logs,
	 * and the label keeps its layout text.
	 */
	private void init() {
		setHeaderTitle("关于我们");
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versiontv.setText("版本号: V" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		btnExit.setOnClickListener(this);
	}

	private void showExitTipDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		// The hint text from BraratroApplication is used when it is non-null. The positive button
		// only cancels; the negative button performs the logout.
		builder.setMessage(BraratroApplication.hint.login_quit == null ? "你是否要退出登录?"
				: BraratroApplication.hint.login_quit).setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout writes empty strings over six stored keys, including userId and
						// token. It then sets an empty push alias with a callback that ignores the
						// result.
						PreferenceUtil.putSharedPreference("userId", "");
						PreferenceUtil.putSharedPreference("token", "");
						PreferenceUtil.putSharedPreference("phonenumber", "");
						PreferenceUtil.putSharedPreference("memberlevelname",
								"");
						PreferenceUtil.putSharedPreference("memberlevel", "");
						PreferenceUtil.putSharedPreference("password", "");
						JPushInterface.setAlias(AboutActivity.this,"", new TagAliasCallback() {

							@Override
							public void gotResult(int i, String s, Set<String> set) {

							}
						});
						// Opens the login screen with a right-push transition and then finishes
						// this screen.
						startActivity(LoginActivity.class);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Requests company info with no parameters. Only a response with code "1" and non-null params
	 * changes the views, and each block title is set only when it is non-empty.
	 */
	private void getAboutInfo() {

		RequestClient<AboutModel> req = new RequestClient<>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<AboutModel>() {

			public void onLoadFinish(AboutModel result) {
				if (result != null && result.code.equals("1")) {
					if (result.getParams() != null) {

						if (!StringUtils.isEmpty(result.getParams().get(0)
								.getTitle())) {

							title.setText(result.getParams().get(0).getTitle());
						}
						if (!StringUtils.isEmpty(result.getParams().get(1)
								.getTitle())) {

							ti.setText(result.getParams().get(1).getTitle());
						}
						String[] contents = result.getParams().get(0).getContents();
						String[] contents2 = result.getParams().get(1).getContents();
						// Copies as many strings as both arrays allow. Eight strings fill all six
						// tvs; three strings fill slogan, proposal and vision and leave the rest
						// unchanged.
						for (int i = 0; i < contents.length && i < tvs.length; i++) {

							tvs[i].setText(contents[i]);
						}

						for (int i = 0; i < contents2.length && i < tvs2.length; i++) {
							tvs2[i].setText(contents2[i]);
						}
					}

				}
			}
		});
		req.setUseProgress(false);
		req.execute("获取关于我们...", "http://ios.store-app.example/mobile-app/app/doCompanyInfo", AboutModel.class, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_exit:
				showExitTipDialog();
				break;
		}

	}
}
