/*
 * Drives phone-number registration: the user asks for an SMS code, then submits the number,
 * password and code to the server. getCode checks the number and calls getValidationCode, and a
 * successful reply starts a 60-second countdown that locks the resend button. doRegister runs
 * validata and calls register only if validata passes. validata and getCode copy the trimmed field
 * text into phoneNumber, passWord and validation, which the request methods read, so they must run
 * first. On success the returned userId and token are saved to preferences and the screen closes.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.ACache;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.LoginResult;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 用户注册界面
 */
public class RegisterActivity extends CommonTitleActivity {
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_validation)
    EditText etValidation;
    @Bind(R.id.btn_getCode)
    Button btnGetCode;
    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_yuedushenming)
    TextView tvyuedushenming;

    /**
     * Read from the "zctoken" intent extra in onCreate and sent as checktoken with every code
     * request; it is null when the extra is absent.
     */
    private String ZhuceToken;

    private String phoneNumber;
    private String passWord;
    private String validation;
    /**
     * Agreement flag set to "1" or "0" by the checkbox listener. It starts at "1", so validata
     * passes that check until the box is unchecked.
     */
    private String hasRed = "1";

    /**
     * matches() needs the whole string to fit: 11 digits, a leading 1 and a non-zero second digit.
     * For example 13812345678 passes, while 10812345678 or any 10-digit number fails.
     */
    private Pattern mobileRule = Pattern.compile("1[1-9][0-9]{9}"); // 手机号校验规则

    // 获取验证码按钮的倒计时
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(Color.parseColor("#888888"));
            // Fires about once a second; with 59500 ms left the label shows 59, because integer
            // division drops the remainder.
            btnGetCode.setText(String.format(getString(R.string.resend_with_seconde),
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the button after the 60 seconds so another code can be requested.
            btnGetCode.setEnabled(true);
            btnGetCode.setTextColor(Color.parseColor("#ffffff"));
            btnGetCode.setText(getString(R.string.resend));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        setContentView(R.layout.activity_register);
        ActivityManager.getInstance().addActivity(this);
        ZhuceToken = getIntent().getStringExtra("zctoken");
        ButterKnife.bind(this);
        setHeaderTitle("注册");

        // Runs after ButterKnife.bind, which is what makes cbRegister non-null here.
        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hasRed = "1";
                } else {
                    hasRed = "0";
                }
            }
        });

        tvyuedushenming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MianzeActivity.class);
            }
        });
    }

    @OnClick(R.id.btn_register)
    void doRegister() {
        // register reads the fields that validata has just filled, so the check must come first.
        if (validata()) {
            register();
        }
    }

    /**
     * register to server
     */
    public void register() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("tel", phoneNumber);
        // The password is passed through MD5 before sending, while the phone number and code go
        // out as typed, after trimming.
        param.put("pwd", MD5(passWord));
        param.put("smsCode", validation);

        RequestClient<LoginResult> loginReq = new RequestClient<LoginResult>(me);
        loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<LoginResult>() {
            @Override
            public void onLoadFinish(LoginResult loginResult) {
                if (loginResult != null) {
                    if (loginResult.code.equals("1")) {
                        // Empties the cached "cache_json" entry before storing the new userId and
                        // token.
                        ACache.get(me).put("cache_json", "");
                        PreferenceUtil.putSharedPreference("userId", loginResult.userId);
                        PreferenceUtil.putSharedPreference("token", loginResult.token);

                        goBack();
                    } else if (loginResult.code.equals("23") || loginResult.code.equals("22")) {
                        // Codes "22" and "23" open LoginActivity and finish every activity
                        // registered with ActivityManager, this one included.
                        startActivity(LoginActivity.class);
                        showMessage(loginResult.msg);
                        ActivityManager.getInstance().finishAllActivity();
                    } else {
                        ToastUtil.showShortMessage(me, loginResult.msg);
                    }
                } else {
                    // A null result is shown as a generic failure toast.
                    ToastUtil.showShortMessage(me, "注册失败...");
                }
            }
        });
        loginReq.execute("正在注册...", "http://ios.appservice.example/app-server/app/userRegisterNew",
                LoginResult.class, param);
    }

    private boolean validata() {
        // 获取用户信息
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim(); // 用户注册用的手机号
        passWord = String.valueOf(etPassWord.getEditableText()).trim(); // 用户注册用的密码
        validation = String.valueOf(etValidation.getEditableText()).trim(); // 用户输入的验证码

        boolean isValid = false;

        // The checks run in order and only the first failure is shown; an empty code together with
        // a bad number reports only the number.
        if (!mobileRule.matcher(phoneNumber).matches()) {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
        } else if (StringUtils.isEmpty(validation)) {
            ToastUtil.showShortMessage(me, "请输入验证码");
        } else if (StringUtils.isEmpty(passWord)) {
            ToastUtil.showShortMessage(me, "请输入密码");
        } else if (!hasRed.equals("1")) {
            ToastUtil.showShortMessage(me, "请先阅读免责条款");
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * 点击获取验证码按钮
     */
    @OnClick(R.id.btn_getCode)
    void getCode() {
        // Stores the number for getValidationCode, which reads phoneNumber rather than the text
        // field.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        if (mobileRule.matcher(phoneNumber).matches()) {
            getValidationCode();
        } else {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
        }
    }

    /**
     * 获取验证码
     */
    private void getValidationCode() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("tel", phoneNumber);
        param.put("checktoken", ZhuceToken);
        param.put("type", "1");
        param.put("pingtai", "2");

        RequestClient<BaseModel> getCodeReq = new RequestClient<BaseModel>(me);
        getCodeReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // The countdown starts only after the server answers with code "1", so a
                        // failed request leaves the button enabled.
                        mTimer.start();
                        ToastUtil.showShortMessage(me, "验证码已发送至手机，请注意查收");
                    } else {
                        ToastUtil.showShortMessage(me, baseModel.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(me, "获取失败...");
                }
            }
        });
        getCodeReq.execute("正在获取验证码...", "http://ios.appservice.example/app-server/app/sendVerifyMsgNew",
                BaseModel.class, param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating btnGetCode after the activity is gone.
        mTimer.cancel();
    }

}
