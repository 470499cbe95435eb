/*
 * Registers a new account from a phone number, SMS code and password. getCode checks the number
 * against mobileRule and asks the server to send a code, starting a 60-second countdown on the
 * code button once the server answers "1". doRegister runs validata, which reads and trims the
 * three inputs into fields and checks them, and only then calls register. register sends those
 * fields with the password passed through MD5 and, on success, stores userId and token.
 */
package com.braratro.app.ui.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.LoginResult;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RegisterActivity extends CommonTitleActivity {

	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;
	@BindView(R.id.et_validation)
	EditText etValidation;
	@BindView(R.id.btn_getCode)
	Button btnGetCode;
	@BindView(R.id.et_passWord)
	EditText etPassWord;
	@BindView(R.id.btn_register)
	Button btnRegister;
	@BindView(R.id.cb_register)
	CheckBox cbRegister;

    @BindView(R.id.tv_yuedushenming)
    TextView tvyuedushenming;

    private String phoneNumber;
	private String passWord;
	private String validation;
	/**
	 * Taken from the launching intent's "zctoken" extra and sent as checktoken with every code
	 * request; it is null when the extra is absent.
	 */
	private String ZhuceToken;

	private int i;
	/**
	 * Starts as "1", so validata accepts the terms until the checkbox listener sets it to "0".
	 */
	private String  hasRed="1";
	/**
	 * Matches exactly 11 digits: a 1, a digit from 1 to 9, then nine more. matches() needs the
	 * whole string, so "13812345678" passes while "01381234567" and the 12-digit "138123456789"
	 * fail.
	 */
	private Pattern mobileRule = Pattern.compile("1[1-9][0-9]{9}");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_register);
		ActivityManager.getInstance().addActivity(this);
		ZhuceToken=getIntent().getStringExtra("zctoken");
		// Binding must come after setContentView, since the listeners set below use the bound
		// cbRegister and tvyuedushenming.
		ButterKnife.bind(this);
		setHeaderTitle("注册");
		cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					hasRed = "1";
				}else{
					hasRed = "0";
				}
			}
		});
		tvyuedushenming.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivity(MianzeActivity.class);
			}
		});
	}


	@OnClick(R.id.btn_register)
	void doRegister() {
		if (validata()) {
			register();
		}
	}


	public void register() {

		// Relies on validata having just filled phoneNumber, passWord and validation; doRegister
		// calls this only after those checks pass.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tel", phoneNumber);
		params.put("pwd", MD5(passWord));
		params.put("smsCode", validation);
		RequestClient<LoginResult> client = new RequestClient<LoginResult>(me);
		client.setOnLoadCompleteListener(new OnLoadFinishListener<LoginResult>() {

			@Override
			public void onLoadFinish(LoginResult Result) {
				if (Result != null) {
					if (Result.code.equals("1")) {
						// On success the "cache_json" entry is emptied and the new userId and
						// token are saved before leaving the screen.
						ACache.get(me).put("cache_json", "");
						PreferenceUtil.putSharedPreference("userId", Result.userId);
						PreferenceUtil.putSharedPreference("token", Result.token);
						goBack();
					}else if (Result.code.equals("23")|| Result.code.equals("22")) {
						startActivity(LoginActivity.class);
						showMessage(Result.msg);
						ActivityManager.getInstance().finishAllActivity();
					}  else {
						ToastUtil.showShortMessage(me,Result.msg);
					}
				} else {
					ToastUtil.showShortMessage(me,"注册失败...");
				}
			}
		});
		client.execute("正在注册...", "https://api.example/app-api/app/userRegisterNew", LoginResult.class, params);

	}

	private boolean validata() {
		phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
		passWord = String.valueOf(etPassWord.getEditableText()).trim();
		validation = String.valueOf(etValidation.getEditableText()).trim();
		// Checks run in the order phone, code, password, terms, and the first failure shows its
		// toast and returns, so one tap shows at most one message.
		if (!mobileRule.matcher(phoneNumber).matches()) {
			ToastUtil.showShortMessage(me,"请输入正确的手机号码");
			return false;
		}

		if (StringUtils.isEmpty(validation)) {
			ToastUtil.showShortMessage(me,"请输入验证码");
			return false;
		}


		if (StringUtils.isEmpty(passWord)) {
			ToastUtil.showShortMessage(me,"请输入密码");
			return false;
		}
		if (!hasRed.equals("1")){
			ToastUtil.showShortMessage(me,"请先阅读免责条款");
			return false;
		}
		return true;

	}

	@OnClick(R.id.btn_getCode)
	void getCode() {
		phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
		if (mobileRule.matcher(phoneNumber).matches()) {
			getValidationCode();
		} else {
			ToastUtil.showShortMessage(me,"请输入正确的手机号码");
		}
	}

	/**
	 * 获取验证码
	 */
	private void getValidationCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tel", phoneNumber);
		params.put("checktoken", ZhuceToken);
		params.put("type", "1");
		params.put("pingtai", "2");
		RequestClient<BaseModel> client = new RequestClient<BaseModel>(me);
		client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

			@Override
			public void onLoadFinish(BaseModel Result) {
				if (Result != null) {
					if (Result.code.equals("1")) {
						// The countdown starts only after the server confirms the send, so a
						// failed request leaves the button enabled.
						mTimer.start();
						ToastUtil.showShortMessage(me,"验证码已发送至手机，请注意查收");
					} else {
						ToastUtil.showShortMessage(me,Result.msg);
					}
				} else {
					ToastUtil.showShortMessage(me,"获取失败...");
				}
			}
		});
		client.execute("正在获取验证码...", "https://api.example/app-api/app/sendVerifyMsgNew", BaseModel.class, params);
	}

	/**
	 * 计时器
	 */
	CountDownTimer mTimer = new CountDownTimer(60000, 1 * 1000) {

		@Override public void onTick(long millisUntilFinished) {
			btnGetCode.setEnabled(false);
			btnGetCode.setTextColor(Color.parseColor("#888888"));
			btnGetCode.setText(String.format(getString(R.string.resend_with_seconde), millisUntilFinished / 1000));
		}

		@Override public void onFinish() {
			btnGetCode.setEnabled(true);
			btnGetCode.setTextColor(Color.parseColor("#ffffff"));
			btnGetCode.setText(getString(R.string.resend));
		}
	};
	@Override protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from updating the button after the activity is destroyed.
		mTimer.cancel();
	}
}
