/*
 * Lets a logged-in user set a new password confirmed by an SMS code. The stored userId is read
 * once in onCreate. It is reused both as the phone number for the code request and as the account
 * id in the change request. Tapping cxhqyzm calls huoquyanzhengma and starts a 60-second countdown
 * on the button. Tapping btn_sure runs validata, which fills newPas and newPasAgain, and only then
 * commitData, which posts the new password and the code from etOldPas; in both server replies,
 * code "1" means success.
 */
package com.braratro.app.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;

import java.util.HashMap;

public class ChangePwdActivity extends CommonTitleActivity {

    @BindView(R.id.et_old_pas)
    EditText etOldPas;
    @BindView(R.id.et_new_pas)
    EditText etNewPas;
    @BindView(R.id.et_new_pas_again)
    EditText etNewPasAgain;
    @BindView(R.id.cxhqyzm)
    Button cxhqyzm;
    /**
     * Filled by validata from the confirm field and used only for the comparison with newPas
     * there.
     */
    private String newPasAgain;
    /**
     * Set by validata and read by commitData, so commitData must not run before a successful
     * validata.
     */
    private String newPas;

    /**
     * Created in init; every click on cxhqyzm calls start() on this same instance.
     */
    CountDownTimer countDownTimer;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_change_pwd);

        // Registering here lets finishAllActivity in huoquyanzhengma close this screen too.
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content, and must precede init, which uses cxhqyzm.
        ButterKnife.bind(this);
        setHeaderTitle("修改密码");

        userId = PreferenceUtil.getSharedPreference("userId");
        init();

    }
    private void init() {
        // Runs for 60 s with 1 s ticks; onTick shows whole seconds left by integer division, e.g.
        // l = 42700 gives 42.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long l) {
                cxhqyzm.setText(+ l/1000L + "秒后可重发");
            }
            @Override
            public void onFinish() {
                // Restores the red background that the click handler replaced with bg_touch.
                cxhqyzm.setBackgroundResource(R.color.red_text);
                cxhqyzm.setText("重新获取");
            }
        };
        // The button is never disabled here, so a click during the countdown sends another request
        // and calls start() again; the countdown starts whether huoquyanzhengma returned early or
        // the request failed.
        cxhqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huoquyanzhengma();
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
        HashMap<String, String> map = new HashMap<>();
        // The new password goes out only as the result of MD5, not as typed.
        map.put("newPassword", MD5(newPas));
        map.put("userId", userId);
        // the "old password" field holds the SMS verification code
        map.put("smsCode",etOldPas.getText().toString());

       RequestClient<BaseModel> client = new RequestClient(this);
       client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
           @Override
           public void onLoadFinish(BaseModel data) {
               if (data != null) {

                   // Code "1" shows success and closes the screen; any other code shows the
                   // server's msg, and a null reply shows a generic failure.
                   if (data.code.equals("1")) {
                       showMessage("修改成功!");
                       finish();
                   } else
                   {
                       showMessage(data.msg);
                   }

               } else {
                   showMessage("修改失败!");
               }
           }
       });
        client.execute("正在提交...","https://api.example/mobile-app/app/changePasswordNew", BaseModel.class, map);
    }

    private void huoquyanzhengma() {

        // Without a stored userId no code can be requested, so LoginActivity is started and every
        // registered activity, this one included, is finished.
        if (StringUtils.isEmpty(userId)) {
            showMessage("您的身份验证已失效，请重新登录！");
            startActivity(LoginActivity.class);
            ActivityManager.getInstance().finishAllActivity();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The stored userId is sent under the key tel.
        map.put("tel", userId);
        map.put("type","3");
        map.put("pingtai","2");
        RequestClient<BaseModel> client = new RequestClient(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel data) {
                if (data != null) {
                    if (data.code.equals("1")) {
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

    protected boolean validata() {

        // Nothing is trimmed here, so leading or trailing spaces count when the two entries are
        // compared.
        newPas = String.valueOf(etNewPas.getEditableText());
        newPasAgain = String.valueOf(etNewPasAgain.getEditableText());

        // Checks run in order: empty new password, empty confirmation, then mismatch; the first
        // failure shows a toast and returns false, and the SMS code field is not checked at all.
        if (StringUtils.isEmpty(newPas)) {
            ToastUtil.showShortMessage(me, "验证码为空");
            return false;
        }
        if (StringUtils.isEmpty(newPasAgain)) {
            ToastUtil.showShortMessage(me, "确认新密码为空");
            return false;
        }
        if (!newPasAgain.equals(newPas)) {
            ToastUtil.showShortMessage(me, "两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
