/*
 * Gives every screen fragment shared helpers: a login prompt dialog that opens LoginActivity,
 * short toasts, a progress HUD posted to the UI thread, the device model, and a silent re-login.
 * loginAgain sends the stored phone number to the auto-login endpoint. On a "200" reply it
 * rewrites userId, token, phonenumber and memberlevel in preferences, then loads the
 * ShowXieyiDialog content for the new user. The dialog, HUD and phone number live in fields so
 * that listeners created here can reach them later.
 */
package com.braratro.app.MainMenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.dialog.ShowXieyiDialog;
import com.braratro.app.R;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
	private ShowXieyiDialog showXieyiDialog;

	/**
	 * Builds a new Dialog on each call and stores it in the dialog field, which the OK listener
	 * later dismisses. The message uses the login_lose text that MainActivity stores in
	 * BraratroApplication.hint. When that text is null, the built-in prompt is shown instead.
	 */
	public void showLoginTipDialog() {
		dialog = new Dialog(getActivity(), R.style.Dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_dialog, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(BraratroApplication.hint.login_lose==null?"你还未登录，是否去登录?":BraratroApplication.hint.login_lose);
		LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If LoginActivity cannot be started, the exception message is toasted instead;
				// the dialog is dismissed in both cases.
				try {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} catch (Exception e) {
					showMessage(e.getMessage());
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	public Dialog dialog;

	public void showMessage(String msg) {
		ToastUtil.showShortMessage(getActivity(), msg);
	}

	public ProgressHUD mProgressHUD;

	/**
	 * Posting to the UI thread lets callers use this from any thread, but getActivity() must be
	 * non-null, so the fragment has to be attached.
	 */
	protected void showProgress(final String msg) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressHUD = ProgressHUD.show(getActivity(), msg, true, true, null);
			}
		});
	}

	protected void disProgress() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check covers disProgress running before any showProgress. Only the HUD from
				// the latest showProgress is dismissed.
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
			}
		});
	}
	public String getSystemModel() {
		return Build.MODEL;// 手机型号
	}
	String name;
	public void loginAgain() {
		name = PreferenceUtil
				.getSharedPreference("phonenumber");
		if (!StringUtils.isEmpty(name)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tel", name);
			RequestClient<LoginModel> loginReq = new RequestClient<LoginModel>(
					getActivity());
			loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<LoginModel>() {
				@Override
				public void onLoadFinish(LoginModel loginResult) {
					if (loginResult != null) {
						// Only code "200" refreshes the stored session; any other code keeps the
						// old values, but the push alias below is still set for every non-null
						// reply.
						if (loginResult.code.equals("200")) {
							PreferenceUtil.putSharedPreference("userId",loginResult.data.userId);
							PreferenceUtil.putSharedPreference("token",loginResult.data.token);
							PreferenceUtil.putSharedPreference("phonenumber",
									loginResult.data.tel);
							PreferenceUtil
									.putSharedPreference("memberlevel",
											loginResult.data.levelId);
							showXieyiDialog = new ShowXieyiDialog(getActivity());
							showXieyiDialog.loadXiyi(loginResult.data.userId);
						}
						JPushInterface.setAlias(getActivity(),
								name, new TagAliasCallback() {
									@Override
									public void gotResult(int code,
														  String alias, Set<String> tags) {
									}
								});
					}
				}
			});
			loginReq.setUseProgress(false);
			loginReq.execute("", "https://api.example/api/braratro-marketing-my/User/automateLogin",
					LoginModel.class, params);
		}
	}
}
