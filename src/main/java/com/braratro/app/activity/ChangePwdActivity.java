/*
 * Resets the account password with an SMS code. The cxhqyzm button asks the server to send a code
 * and starts a 60-second countdown shown on itself. sure, wired by the view binder, checks the
 * new-password fields and posts the new password's MD5, the user ID and the entered code. userId
 * is read from preferences once in onCreate and serves both as the phone number for the code
 * request and as the account ID for the change.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;

import java.util.HashMap;

public class ChangePwdActivity extends CommonTitleActivity {

    @Bind(R.id.et_old_pas)
    EditText etOldPas;
    @Bind(R.id.et_new_pas)
    EditText etNewPas;
    @Bind(R.id.et_new_pas_again)
    EditText etNewPasAgain;
    @Bind(R.id.cxhqyzm)
    Button cxhqyzm;
    private String userId;
    private String newPas;
    private String newPasAgain;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_change_pwd);
        ActivityManager.getInstance().addActivity(this);
        // Must come before init, which reads and configures cxhqyzm.
        ButterKnife.bind(this);
        setHeaderTitle("修改密码");
        userId = PreferenceUtil.getSharedPreference("userId");
        init();

    }

    private void init() {
        // Counts 60000 ms in 1000 ms steps. onTick gets the remaining milliseconds, so 59400 shows
        // as 59 through integer division.
        countDownTimer = new CountDownTimer(60000 ,1000) {
            @Override
            public void onTick(long l) {
                cxhqyzm.setText(l / 1000 +"秒后可重发");
            }

            @Override
            public void onFinish() {
                cxhqyzm.setBackgroundResource(R.color.red_text);
                cxhqyzm.setText("重新获取");
            }
        };
        cxhqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                huoquyanzhengma();
                // The countdown starts whichever branch huoquyanzhengma took, including the one
                // that sends the user to login.
                countDownTimer.start();
                cxhqyzm.setBackgroundResource(R.color.bg_touch);
            }
        });

    }

    @OnClick(R.id.btn_sure)
    void sure() {
        if (validata()) {
            commitData();
        }
    }

    private void commitData() {
        HashMap<String, String> param = new HashMap<String, String>();
        // The password is sent as the result of MD5(newPas), not as typed. The code is taken from
        // the etOldPas field.
        param.put("newPassword", MD5(newPas));
        param.put("userId", userId);
        param.put("smsCode", etOldPas.getText().toString());
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

            @Override
            public void onLoadFinish(BaseModel baseModel) {
                // Closes the screen only on code "1". Otherwise it shows the server's msg, or a
                // generic failure when the model is null.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        showMessage("修改成功!");
                        finish();
                    } else {
                        showMessage(baseModel.msg);
                    }
                } else {
                    showMessage("修改失败!");
                }
            }
        });
        req.execute("正在提交...", "https://api.app.example/braratro-app/app/changePasswordNew",
                BaseModel.class, param);
    }

    private void huoquyanzhengma() {
        // With no stored userId there is no number to send the code to. The user is sent to
        // LoginActivity, and ActivityManager is told to finish every activity it tracks.
        if (StringUtils.isEmpty(userId)) {
            showMessage("您的身份验证已失效，请重新登录！");
            startActivity(LoginActivity.class);
            ActivityManager.getInstance().finishAllActivity();
        } else {

            HashMap<String, String> param = new HashMap<String, String>();
            // userId is sent as the phone number. type and pingtai are fixed values passed as they
            // are.
            param.put("tel", userId);
            param.put("type", "3");
            param.put("pingtai", "2");

            RequestClient<BaseModel> getCodeReq = new RequestClient<BaseModel>(
                    me);
            getCodeReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

                @Override
                public void onLoadFinish(BaseModel baseModel) {
                    if (baseModel != null) {
                        if (baseModel.code.equals("1")) {
                            ToastUtil.showShortMessage(me, "验证码已发送至手机，请注意查收");
                        } else {
                            ToastUtil.showShortMessage(me, baseModel.msg);
                        }
                    } else {
                        ToastUtil.showShortMessage(me, "获取失败...");
                    }
                }
            });
            getCodeReq.execute("正在获取验证码...",
                    "https://api.app.example/braratro-app/app/sendVerifyMsgNew", BaseModel.class, param);
        }
    }


    /**
     * 输入校验
     */
    protected boolean validata() {
        // Checks stop at the first failure, and each failure shows its own toast. The values read
        // here are kept in fields for commitData, which runs only when this returns true.
        boolean valid = false;
        newPas = String.valueOf(etNewPas.getEditableText());
        newPasAgain = String.valueOf(etNewPasAgain.getEditableText());
        if (StringUtils.isEmpty(newPas)) {
            ToastUtil.showShortMessage(me, "验证码为空");
        } else if (StringUtils.isEmpty(newPasAgain)) {
            ToastUtil.showShortMessage(me, "确认新密码为空");
        } else if (!newPasAgain.equals(newPas)) {
            ToastUtil.showShortMessage(me, "两次输入的密码不一致");

        } else {
            valid = true;
        }
        return valid;
    }

}
