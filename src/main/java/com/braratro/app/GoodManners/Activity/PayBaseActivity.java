/*
 * Base activity for payment screens: it colors the status bar, registers itself with
 * ActivityManager, and adds slide animations to navigation. A single clickable flag stops repeated
 * navigation: each startActivity variant checks it, clears it, then starts the target, and
 * onResume sets it again. A second tap before this activity resumes again therefore starts
 * nothing. It also offers a reusable message dialog and two login prompts, one an AlertDialog that
 * can pass a bundle to LoginActivity and one a custom dialog.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.util.ToastUtil;

public class PayBaseActivity extends FragmentActivity {

    /**
     * Navigation guard: false from the moment a start is issued until the next onResume.
     */
    private boolean clickable = true;
    private Dialog dialog = null;
    /**
     * Holds the dialog from the no-argument login prompt; each call replaces it with a new one.
     */
    public Dialog dialognew = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        ActivityManager.getInstance().addActivity(this);

    }

    /**
     * The bundle is forwarded to LoginActivity if the user confirms.
     */
    public void ToLogin(Bundle bd) {
        showLoginTipDialog(bd);
    }

    /**
     * The dialog is built only when none exists, so while it is showing a later call with a
     * different msg shows the old text. The OK button dismisses it and nulls the field, so the
     * next call builds it again with the new text. The method always returns null.
     */
    public LinearLayout ShowDialog(String msg) {
        if (dialog==null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }

    public void showLoginTipDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button is labeled to cancel and only closes the dialog; the negative button
        // is the one that goes to login.
        builder.setMessage(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint.login_lose)
                .setCancelable(false)
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Goes through the click-locked startActivity, so if a start is already pending
                // nothing opens; this activity still finishes either way.
                startActivity(LoginActivity.class, bundle);
                finish();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void showLoginTipDialog() {
        dialognew = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint.login_lose);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This call goes through the overridden startActivity(Intent), so the click
                    // lock applies. Any exception is shown as a toast and the dialog still
                    // dismisses.
                    startActivity(new Intent(PayBaseActivity.this, LoginActivity.class));
                } catch (Exception e) {
                    showMessage(e.getMessage());
                }
                dialognew.dismiss();
            }
        });
        dialognew.setContentView(view);
        dialognew.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables navigation once the user is back on this screen.
        clickable = true;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-right animation pairs with the slide-left used when starting screens, so
        // leaving looks like moving backwards.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    public void startActivity(Class<? extends Activity> activity) {
        if (isClickable()) {
            lockClick();
            // Before starting, the target class is passed to ActivityManager.finishActivity.
            ActivityManager.getInstance().finishActivity(activity);
            // Calls super directly, because the overridden startActivity(Intent) would refuse now
            // that the flag has just been cleared.
            super.startActivity(getLocalIntent(activity, null));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (isClickable()) {
            lockClick();
            super.startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
    protected void lockClick() {
        clickable = false;
    }

    protected boolean isClickable() {
        return clickable;
    }


    public void startActivity(Class<? extends Activity> activity, Bundle bd) {
        if (isClickable()) {
            lockClick();
            ActivityManager.getInstance().finishActivity(activity);
            // Calls super for the same reason as the one-argument version; the bundle is attached
            // through getLocalIntent.
            super.startActivity(getLocalIntent(activity, bd));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Builds an explicit intent for the class and attaches extras only when bd is non-null.
     */
    public Intent getLocalIntent(Class<? extends Context> context, Bundle bd) {
        Intent intent = new Intent(this, context);
        if (bd != null) {
            intent.putExtras(bd);
        }
        return intent;
    }
}
