/*
 * Password-reset screen with a two-step flow. getCode checks the phone field and asks the server
 * to send an SMS code, starting a 60-second countdown on the code button once the send succeeds.
 * doRestPwd validates the phone, code and new password and then posts them in resetPwd. The
 * trimmed inputs are kept in fields that getCode or validata write and the request builders read,
 * so each request must follow its check. Success finishes the activity; errors show as toasts or,
 * for codes 22 and 23, through the cookie dialog.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CookieDialogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends CommonTitleActivity {
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_validation)
    EditText etValidation;
    @Bind(R.id.btn_getCode)
    Button btnGetCode;
    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.btn_reset_pwd)
    Button btnResetPwd;
    private String phoneNumber;
    private String passWord;
    private String validation;
    /**
     * Built in onCreate and shown when the reset reply carries code 22 or 23.
     */
    private CookieDialogUtil cookieDialog;
    private Timer timer;
    private TimerTask timerTask;
    private int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_forget_pwd);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("找回密码");
        cookieDialog=new CookieDialogUtil(me);
    }

    @OnClick(R.id.btn_reset_pwd)
    void doRestPwd() {
        if (validata()) {
            resetPwd();
        }
    }

    /**
     * Reads phoneNumber, passWord and validation as validata left them; the password goes through
     * MD5 before sending, while the phone and code are sent as typed.
     */
    private void resetPwd() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phoneNumber);
        param.put("newPwd",MD5(passWord));
        param.put("smsCode", validation);

        RequestClient<BaseModel> resetPwdReq = new RequestClient<>(this);
        resetPwdReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        showMessage("密码找回成功,请登录");
                        finish();
                    } else {
                        // Codes 22 and 23 open the cookie dialog instead of the usual toast of
                        // msg.
                        if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                            cookieDialog.showDialog();
                        }else{
                            ToastUtil.showShortMessage(me, baseModel.msg);
                        }
                    }
                } else {
                    // A null result is treated as a failed request.
                    ToastUtil.showShortMessage(me, "重置密码失败...");
                }
            }
        });
        resetPwdReq.startLoadData("正在重置密码...", "http://ios.vendor.example/app-server/app/forgetPasswordNew", BaseModel.class, param);
    }

    /**
     * Checks the phone, then the code, then the password, and shows the toast for the first
     * problem only; the length test counts characters, so anything but exactly 11 after trimming
     * fails, a 10-digit number for example.
     */
    private boolean validata() {
        boolean b = false;
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();
        validation = String.valueOf(etValidation.getEditableText()).trim();
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
        } else if (StringUtils.isEmpty(validation)) {
            ToastUtil.showShortMessage(me, "请输入验证码");
        } else if (StringUtils.isEmpty(passWord)) {
            ToastUtil.showShortMessage(me, "请输入密码");
        } else {
            b = true;
        }
        return b;
    }

    @OnClick(R.id.btn_getCode)
    void getCode() {
        // Stored in the field because getValidationCode reads it from there rather than taking a
        // parameter.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();

        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
        } else {
            getValidationCode();
        }

    }

    private void getValidationCode() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", phoneNumber);
        param.put("type", "2");
        param.put("pingtai", "2");

        RequestClient<BaseModel> getCodeReq = new RequestClient<>(me);
        getCodeReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // The countdown starts only on a confirmed send, so a failed request
                        // leaves the button usable for another try.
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

        getCodeReq.execute("正在获取验证码...", "http://ios.vendor.example/app-server/app/sendVerifyMsgNew", BaseModel.class, param);
    }

    /**
     * Runs for 60 seconds with a tick each second; each tick disables and greys the button and
     * shows the whole seconds left, so 45300 ms remaining shows 45 through integer division, and
     * onFinish restores the enabled white button with the resend label.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(Color.parseColor("#888888"));
            btnGetCode.setText(String.format(getString(R.string.resend_with_seconde), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setTextColor(Color.parseColor("#ffffff"));
            btnGetCode.setText(getString(R.string.resend));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        mTimer.cancel();
    }
}
