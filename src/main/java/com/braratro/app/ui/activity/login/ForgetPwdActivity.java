/*
 * Resets a forgotten password by phone number and SMS code. getCode checks the phone field and
 * calls getValidationCode; a success reply starts mTimer, which locks the code button for 60
 * seconds. doRestPwd runs validata, which fills phoneNumber, validation and passWord, and then
 * resetPwd posts them. In replies, code "1" means success, and on reset the codes "22" and "23"
 * open cookieDialog instead of a toast. onDestroy cancels mTimer so no tick touches the button
 * after the screen is gone.
 */
package com.braratro.app.ui.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.CookieDialogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends CommonTitleActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;

    /**
     * Written by both getCode and validata; each request sends whatever the latest of them stored.
     */
    private String phoneNumber;
    private Timer timer;
    private  int i;
    private TimerTask timerTask;
    private String passWord;
    private String validation;
    /**
     * Built in onCreate, before any reset reply can arrive that needs to show it.
     */
    private CookieDialogUtil cookieDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_forget_pwd);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("找回密码");
        cookieDialog = new CookieDialogUtil(me);
    }

    @OnClick(R.id.btn_reset_pwd)
    void doRestPwd() {
        if (validata()) {
            resetPwd();
        }
    }

    private void resetPwd() {
        HashMap<String, String> map = new HashMap<>();

        map.put("tel", phoneNumber);
        // The password is sent only as the result of MD5, alongside the trimmed phone number and
        // code.
        map.put("newPwd", MD5(passWord));
        map.put("smsCode",validation);

        RequestClient<BaseModel> client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel data) {
                if (data != null) {

                    // Success closes the screen; codes "22" and "23" show cookieDialog; any other
                    // code shows the server's msg, and a null reply a generic failure.
                    if (data.code.equals("1")) {
                        showMessage("密码找回成功,请登录");
                        finish();
                    } else if (data.code.equals("23") || data.code.equals("22"))
                    {
                        cookieDialog.showDialog();
                    }else {
                        ToastUtil.showShortMessage(me, data.msg);
                    }
                } else {
                    ToastUtil.showShortMessage(me, "重置密码失败...");
                }
            }
        });
        client.startLoadData(null, "正在重置密码...", "https://api.example/mobile-app/app/forgetPasswordNew", BaseModel.class, map);



    }

    private boolean validata() {
        // All three inputs are trimmed first, so surrounding spaces neither count toward the
        // length check nor reach the server.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();
        validation = String.valueOf(etValidation.getEditableText()).trim();

        // Only the length is checked: exactly 11 characters after trimming, e.g. "13800000000"
        // passes while "138 0000 0000" (13 characters) fails; digits are not verified.
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
            return false;
        }
        // The code and the password only need to be non-empty; the first failing check stops with
        // a toast.
        if (StringUtils.isEmpty(validation)) {
            ToastUtil.showShortMessage(me, "请输入验证码");
            return false;
        }
        if (StringUtils.isEmpty(passWord)) {
            ToastUtil.showShortMessage(me, "请输入密码");
            return false;
        }

        return true;
    }


    @OnClick(R.id.btn_getCode)
    void getCode() {

        // Reads the phone field on its own, so a code can be requested before the other fields are
        // filled; the same 11-character rule applies.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.showShortMessage(me, "请输入正确的手机号码");
            return;
        }

        getValidationCode();
    }

    private void getValidationCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tel", phoneNumber);
        map.put("type","2");
        map.put("pingtai", "2");

        RequestClient<BaseModel> client = new RequestClient(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel data) {
                if (data != null) {
                    if (data.code.equals("1")) {
                        // The countdown starts only on a success reply, so after a failed request
                        // the button stays enabled for a retry.
                        mTimer.start();
                        ToastUtil.showShortMessage(me, "验证码已发送至手机，请注意查收");
                    } else {
                        ToastUtil.showShortMessage(me, data.msg);
                    }

                } else {
                    ToastUtil.showShortMessage(me,"获取失败...");
                }
            }
        });
        client.execute("正在获取验证码...","https://api.example/mobile-app/app/sendVerifyMsgNew", BaseModel.class, map);

    }

    /**
     * Created when the activity instance is constructed; it does not run until getValidationCode
     * gets a success reply.
     */
    CountDownTimer mTimer = new CountDownTimer(60* 1000L,1000L){
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole minute; the label gets
            // the whole seconds left, e.g. 42700 ms gives 42.
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(Color.parseColor("#888888"));
            btnGetCode.setText(String.format(getString(R.string.resend_with_seconde),millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            //倒计时结束时再次使该按钮可点击
            btnGetCode.setEnabled(true);
            // Restores the text color that onTick greyed out.
            btnGetCode.setTextColor(Color.parseColor("#ffffff"));
            btnGetCode.setText(getString(R.string.resend));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
        // button after the activity is destroyed.
        mTimer.cancel();
    }
}
