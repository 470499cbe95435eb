/*
 * Base activity for the app's screens, adding shared helpers for subclasses. onCreate queues a
 * one-shot idle callback that calls the overridable onInit once the main thread's message queue
 * runs dry. Other helpers show toasts, a progress HUD and modal message dialogs, start activities
 * with a slide-left animation, and switch full-screen and status-bar window flags. loginAgain
 * silently re-authenticates with the stored phone number, saves the returned credentials to
 * preferences and registers the number as the JPush alias.
 */
package com.braratro.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.LoginResult;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Set;

public class BaseActivity extends Activity {
	/**
	 * Shared by ShowDialog and showLoginTipDialog; the OK handlers set it back to null so a later
	 * ShowDialog call builds a new dialog.
	 */
	private Dialog dialog;
	/**
	 * Set on the UI thread by showProgress; disProgress dismisses whichever HUD was assigned last.
	 */
	public ProgressHUD mProgressHUD;
	/**
	 * Kept as a field so the asynchronous login callback can read the same phone number after
	 * loginAgain returns.
	 */
	private String name;
	private String pwd;
	private String token;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning false removes the handler after its first run, so onInit fires once, after the
		// work queued during creation has drained.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				Log.i("IdleHandler", "queueIdle");
				onInit();
				return false;
			}
		});
	}

	/**
	 * Hook for subclasses to do deferred setup; the base version only logs.
	 */
	protected void onInit() {
		Log.e("BaseActivity", "onInit");
	}

	public void startActivity(Class<? extends Activity> activityClass, Bundle bd) {
		startActivity(getLocalIntent(activityClass, bd));
		// Must follow startActivity so the animation applies to this transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivity(Class<? extends Activity> activityClass) {
		startActivity(getLocalIntent(activityClass, null));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void disProgress() {
		// Posted to the UI thread so background request callbacks can call it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
			}
		});
	}

	public void showMessage(String msg) {
		ToastUtil.showShortMessage(this, msg);
	}

	protected void showProgress(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mProgressHUD = ProgressHUD.show(BaseActivity.this, msg, true,
						true, null);
			}
		});

	}

	public LinearLayout ShowDialog(String msg) {
		// An existing dialog is shown again as is, without rebuilding its view.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Dialog);
			// Not cancelable, so only the OK button closes it.
			dialog.setCancelable(false);
			View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			TextView textView = (TextView) view.findViewById(R.id.message);
			textView.setText(msg);
			LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
			linearLayou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					dialog = null;
				}
			});
			dialog.setContentView(view);
		}
		dialog.show();

		return null;
	}

	/**
	 * 获取本地响应intent
	 */
	public Intent getLocalIntent(Class<? extends Context> localIntent,
			Bundle bd) {
		Intent intent = new Intent(this, localIntent);
		// A null bundle yields an intent with no extras.
		if (bd != null) {
			intent.putExtras(bd);
		}
		return intent;
	}

	/**
	 * 登录失效提示
	 */
	public void showLoginTipDialog() {
		// Always creates a new dialog and overwrites the shared field.
		dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.message);
		// Uses the built-in prompt when the app-wide hint has no login_lose text.
		textView.setText(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint
				.login_lose);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
				dialog.dismiss();
				dialog = null;
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 再次登录
	 */
	public void loginAgain() {
		name = PreferenceUtil.getSharedPreference("phonenumber");
		// Does nothing when no phone number is stored.
		if (!StringUtils.isEmpty(name)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tel", name);
			RequestClient<LoginResult> loginReq=new RequestClient<LoginResult>(this);
			loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<LoginResult>() {
				@Override
				public void onLoadFinish(LoginResult loginResult) {
					if (loginResult!=null) {
						// Only code "1" updates stored userId, token and phone number; any
						// non-null result still sets the push alias below.
						if (loginResult.code.equals("1")) {
							PreferenceUtil.putSharedPreference("userId", loginResult.userId);
							PreferenceUtil.putSharedPreference("token", loginResult.token);
							PreferenceUtil.putSharedPreference("phonenumber", name);
						}
						JPushInterface.setAlias(BaseActivity.this,
								name, new TagAliasCallback() {
									@Override
									public void gotResult(int i, String s, Set<String> set) {

									}
								});
					}
				}
			});
			// Progress display is turned off for this background re-login.
			loginReq.setUseProgress(false);
			loginReq.execute("","https://ios.service.example/mobile-app/app/userLoginAuto_july",LoginResult.class,params);
		}

	}

	/**
	 * 设置全屏并非显示状态栏
	 */
	public void setStatusBarVisibility(boolean enable) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (enable) {
			// FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible even when FLAG_FULLSCREEN is
			// also set.
			lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
		}
		getWindow().setAttributes(lp);
		// Clearing FLAG_LAYOUT_NO_LIMITS keeps the window laid out within the screen's
		// decorations.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 窗口全屏设置
	 */
	public void setFullScreen(boolean enable) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (enable) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		getWindow().setAttributes(lp);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}


}
