/*
 * Handles the login flow. showOneLogin tries JVerification one-tap phone-number login, sends the
 * returned token to the server, stores the session in preferences and then logs into JMessage
 * chat. It falls back to LoginActivity when verification is unavailable, permission is denied or
 * the server call fails. onlineserviceLogin and OnlineServiceRegister call each other, so an
 * unknown chat account is registered and then logged in. The phone number saved through
 * PreferenceUtil links these steps, so it must be stored before the chat login and push alias run.
 * The remaining helpers convert dp to pixels, show a login prompt and format dates.
 */
package com.braratro.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.braratro.app.bean.UserOauthRst;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.receiver.ReceiveMsgService;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.google.gson.Gson;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import android.text.TextUtils;

public class CLUtils {

    //手机号登录（极光认证）
    @SuppressLint("CheckResult")
    public static void showOneLogin(Context context) {
        // The context must be a FragmentActivity for RxPermissions and an Activity for
        // runOnUiThread. When checkVerifyEnable reports false, the SDK page is skipped and
        // LoginActivity opens directly.
        if (JVerificationInterface.checkVerifyEnable(context)) {
            Log.e("手机号登录", "2");
            // The permission request emits a single granted flag, and the whole SDK flow runs
            // inside that subscriber.
            RxPermissions rp = new RxPermissions((FragmentActivity) context);
            rp.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            // The custom "code login" link sits 400 dp below the top of the auth
                            // page, centred horizontally; at density 2.0, dp2Pix turns that into
                            // 800 px.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, dp2Pix(context, 400), 0, 0);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                            TextView view = new TextView(context);
                            view.setText("通过验证码登陆");
                            view.setTextColor(Color.parseColor("#999999"));
                            view.setTextSize(14f);
                            view.setLayoutParams(layoutParams);
                            // The UI config is applied before loginAuth opens the page, because it
                            // shapes that page; the added view gets a click callback that leaves
                            // for the code login screen.
                            JVerificationInterface.setCustomUIWithConfig(
                                    new JVerifyUIConfig
                                            .Builder()
                                            .setNavColor(0xffa40035)//导航栏颜色
                                            .setNavText("登录")//导航栏文字
                                            .setNavTextColor(0xffffffff)//导航栏文字颜色
                                            .setNavReturnImgPath("back")//返回按钮图标
                                            .setLogoWidth(70)//logo宽度
                                            .setLogoHeight(70)//logo高度
                                            .setLogoHidden(false)//隐藏logo
                                            .setNumberColor(0xff333333)//手机号码文字颜色
                                            .setLogBtnText("一键登陆")//登陆按钮文字
                                            .setLogBtnHeight(70)
                                            .setLogBtnTextColor(0xffffffff)//登陆按钮文字颜色
                                            .setLogBtnImgPath("selector_btn_normallogin")
                                            .setAppPrivacyOne("《登陆协议》", "https://www.jiguang.cn/about")//协议1
                                            .setAppPrivacyColor(0xff999999, 0xffa40035)//协议文字颜色，协议名称文字颜色
                                            .setUncheckedImgPath("cb_unchosen")
                                            .setCheckedImgPath("cb_chosen")
                                            .setSloganTextColor(0xff999999)
                                            .setLogoOffsetY(100)//logo图标Y偏移
                                            .setLogoImgPath("login_logo")
                                            .setNumFieldOffsetY(220)//号码文字Y偏移
                                            .setSloganOffsetY(290)//标语文字Y偏移
                                            .setLogBtnOffsetY(304)//登陆按钮Y偏移
                                            .setNumberSize(25)//号码文字字体大小
                                            .setPrivacyCheckboxHidden(true)
                                            .setPrivacyTextCenterGravity(true)
                                            .setPrivacyState(true)
                                            .setNavTransparent(false)//导航栏透明(true可以看见登陆page背景图)
                                            .addCustomView(view, true, new JVerifyUIClickCallback() {
                                                @Override
                                                public void onClicked(Context context, View view) {
                                                    Log.e("zzzzzzz", "1");
                                                    gotoLogin(context);
                                                }
                                            })
                                            .setPrivacyOffsetY(30)
                                            .build());


                            // Auto-finish is off, so after a result the auth page stays open until
                            // dismissLoginAuthActivity runs in the success path; the timeout is 15
                            // * 1000 = 15000 ms.
                            LoginSettings settings = new LoginSettings();
                            //设置SDK UI
                            settings.setAutoFinish(false);
                            //设置超时时间(ms)
                            settings.setTimeout(15 * 1000);

                            //设置官方UI控件的事件监听
                            settings.setAuthPageEventListener(new AuthPageEventListener() {
                                @Override
                                public void onEvent(int cmd, String msg) {
                                }
                            });

                            // The result is re-posted through runOnUiThread, so the network
                            // request and toasts start on the UI thread; this is another reason
                            // the context must be an Activity.
                            JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
                                @Override
                                public void onResult(int code, String content, String operator) {
                                    String message = "operator=" + operator + "," + "code=" + code + "\n" + "content=" + content;
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 6000 starts the server exchange; any other
                                            // code takes no action in this block.
                                            if (code == 6000) {
                                                // The SDK's content string becomes the first
                                                // argument of UserOauthRst, sent together with the
                                                // fixed values 1 and "11".
                                                Observable observable0 = ApiUtils.getApi().userOauth(new UserOauthRst(content, 1, "11"))
                                                        .compose(RxHelper.getObservaleTransformer())
                                                        .doOnSubscribe(new Consumer<Disposable>() {
                                                            @Override
                                                            public void accept(@NonNull Disposable disposable) throws Exception {

                                                            }
                                                        })
                                                        .subscribeOn(AndroidSchedulers.mainThread());
                                                HttpUtil.getInstance().toSubscribe(observable0, new ProgressSubscriber<LoginModel.Login>(context) {

                                                    @Override
                                                    protected void _onNext(StatusCode<LoginModel.Login> t) {
                                                        // Session values are written first because
                                                        // onlineserviceLogin and setAlias read the phone
                                                        // number back from preferences rather than from t.
                                                        // VerificationDate is reset to 0, and the whole
                                                        // response is kept as JSON under USER_MSG.
                                                        PreferenceUtil.putSharedPreference("VerificationDate", 0);
                                                        PreferenceUtil.putSharedPreference("userId", t.getData().userId);
                                                        PreferenceUtil.putSharedPreference("token", t.getData().token);
                                                        PreferenceUtil.putSharedPreference("phonenumber", t.getData().tel);
                                                        PreferenceUtil.putSharedPreference("memberlevel", t.getData().levelId);
                                                        PreferenceUtil.putSharedPreference("USER_MSG", new Gson().toJson(t));
                                                        onlineserviceLogin(context);
                                                        // The push alias is the stored phone number; the
                                                        // callback result is ignored.
                                                        JPushInterface.setAlias(context, PreferenceUtil.getSharedPreference("phonenumber"), new TagAliasCallback() {
                                                            @Override
                                                            public void gotResult(int i, String s, Set<String> set) {
                                                            }
                                                        });
                                                        // Closes the auth page, which stays open because
                                                        // auto-finish is off.
                                                        JVerificationInterface.dismissLoginAuthActivity();
                                                        ToastUtil.showShortMessage(context, "登录成功");

                                                    }

                                                    @Override
                                                    protected void _onError(String message) {
                                                        // When the server exchange fails, the user is sent
                                                        // on to the code login screen.
                                                        ToastUtil.showShortMessage(context, "一键登录失败，请获取验证码");
                                                        Log.e("zzzzzzz", "2");
                                                        gotoLogin(context);
                                                    }
                                                }, "", PublishSubject.create(), false, true);

                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.e("zzzzzzz", "4");
                            // A denied phone-state permission also falls back to the code login
                            // screen.
                            gotoLogin(context);
                        }
                    });

        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * A plain intent with no flags, so LoginActivity is pushed on top of the current stack.
     */
    public static void gotoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 在线客服登录
     */
    public static void onlineserviceLogin(Context context) {
        // Reads the number saved by the one-tap success path; when StringUtils.isEmpty reports it
        // empty, nothing happens.
        String haoma = PreferenceUtil.getSharedPreference("phonenumber");
        if (!StringUtils.isEmpty(haoma)) {
            // The phone number is the username, and the same password literal is passed to
            // OnlineServiceRegister so a newly registered account can log in with it.
            JMessageClient.login(haoma, "123456", new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Code 0 starts ReceiveMsgService, which again needs the context to be an
                    // Activity; code 801003 leads to registration, and any other code is ignored.
                    if (i == 0) {
                        Intent intent = new Intent(context, ReceiveMsgService.class);
                        ((Activity) context).startService(intent);
                    } else {

                        if (i == 801003) {//注册
                            OnlineServiceRegister(haoma, "123456", context);
                        }
                    }
                }
            });
        }
    }

    /**
     * 在线客服注册
     */
    public static void OnlineServiceRegister(String haoma, String s, Context context) {
        // On success this calls onlineserviceLogin again, which rereads the number from
        // preferences instead of using haoma; failure codes are ignored.
        JMessageClient.register(haoma, s, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {//注册成功
                    onlineserviceLogin(context);
                }
            }
        });
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 7 dp at density 1.5 gives 10.5
     * + 0.5 = 11. If reading the display metrics throws, the dp value is returned truncated as
     * pixels.
     */
    public static int dp2Pix(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }


    /**
     * 登录提示框
     */
    public static void showLoginTipDialog(Context context, Bundle bundle, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null or empty message falls back to the default not-logged-in prompt, which is also
        // one of the texts that trigger login below.
        if (TextUtils.isEmpty(message)) {
            message = "你还未登录，是否去登录?";
        }
        // A final copy is needed because the anonymous click listener captures it.
        final String tipMessage = message;
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only these exact texts open the one-tap login; any other message
                                // just closes the dialog. Because the dialog is not cancelable and
                                // has only this button, clicking it is the only way to dismiss it.
                                if (tipMessage.equals("你还未登录，是否去登录?") ||
                                        tipMessage.equals("你还未登录，是否去登录？") ||
                                        tipMessage.equals("您还未登录，请前往登录！") ||
                                        tipMessage.equals("你还未登录，是否去登录") ||
                                        tipMessage.equals("账号在其他设备上登录，请重新登录！")) {
                                    showOneLogin(context);
                                }
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Creates a new SimpleDateFormat on each call and uses the device's default time zone; cc_time
     * is epoch milliseconds.
     */
    public static String getStrTimeDraftYYYY_MM_DD(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String re_StrTime = sdf.format(new Date(cc_time));

        return re_StrTime;
    }

    /**
     * Same as the date formatter but gives the 24-hour time of day in the default time zone.
     */
    public static String getStrTimeDraftHH_mm(long cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String re_StrTime = sdf.format(new Date(cc_time));

        return re_StrTime;
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd, so callers unboxing to long must check
     * for null; parse errors are only printed.
     */
    public static Long getTimeLongYYYY_MM_DD(String time) {
        Long newTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(time);
            newTime = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;

    }
}
