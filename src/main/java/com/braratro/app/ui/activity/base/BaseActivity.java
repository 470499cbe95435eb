/*
 * A base page that gives subclasses a one-time onInit hook, toasts, a one-button message dialog, a
 * start-with-Bundle helper with a slide animation, and login-expired prompts. onCreate registers
 * an idle handler, so onInit runs after the subclass's onCreate has built its views. The Bundle
 * overloads of ToLogin and showLoginTipDialog use a system dialog that can send the Bundle to
 * LoginActivity and close this page. The overload without arguments uses the custom dialog and
 * leaves this page open.
 */
package com.braratro.app.ui.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.util.ToastUtil;

/**
 * 页面基类：提示、消息对话框、带参数跳转和登录失效时去登录。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Lets anonymous inner classes refer to this page without writing BaseActivity.this.
     */
    protected Activity me = this;
    /**
     * Holds only the latest dialog from ShowDialog, so a new one can close the one before it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面建好后主线程第一次空闲时调用一次 onInit
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onInit();
                // Returning false removes the handler, so onInit runs once per onCreate.
                return false;
            }
        });
    }

    /** 页面建好后调用一次，子类在这里加载数据。 */
    protected void onInit() {
    }

    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    /**
     * 只有一个确定按钮的消息框。返回值总是 null。
     */
    public LinearLayout ShowDialog(String msg) {
        // Only one message dialog is shown at a time; an open one is dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.Dialog);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return null;
    }

    public void startActivity(Class<? extends Activity> activity) {
        startActivity(activity, null);
    }

    public void startActivity(Class<? extends Activity> activity, Bundle bd) {
        Intent intent = new Intent(this, activity);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
        // The slide animation is applied to every start made through these helpers.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 登录失效：提示后去登录页，bd 原样带给登录页（其中 activity_tag 决定登录后回到哪里）
     */
    public void ToLogin(Bundle bd) {
        showLoginTipDialog(bd);
    }

    /**
     * 同 ToLogin(Bundle)，提示语用服务器给的 msg，为空时用默认提示
     */
    public void ToLogin(Bundle bd, String msg) {
        showLoginTipDialog(bd, msg);
    }

    public void showLoginTipDialog(Bundle bundle) {
        showLoginTipDialog(bundle, null);
    }

    private void showLoginTipDialog(final Bundle bundle, String msg) {
        // Both null and "" fall back to the default text.
        if (TextUtils.isEmpty(msg)) {
            msg = loginLoseText();
        }
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                        startActivity(LoginActivity.class, bundle);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 登录失效提示，确定后去登录页，本页保留
     */
    public void showLoginTipDialog() {
        // Uses a local dialog, not the shared field, so it does not close a message shown by
        // ShowDialog. No Bundle is passed.
        final Dialog loginDialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(loginLoseText());
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                startActivity(LoginActivity.class);
            }
        });
        loginDialog.setContentView(view);
        loginDialog.show();
    }

    private static String loginLoseText() {
        // Uses the configured text when it is set, and the built-in text when it is null.
        return BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint.login_lose;
    }
}
