/*
 * Shows a "please log in" dialog. Confirming dismisses it, then after 500 ms opens LoginActivity
 * with a slide animation and finishes every activity tracked by ActivityManager. The context must
 * be an Activity, because it is cast for overridePendingTransition.
 */
package com.braratro.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.dialog.CustomDialog;

//cookie异常提醒框
public class CookieDialogUtil {
    private Context context;

    public CookieDialogUtil(Context context){
        this.context=context;
    }
    public void showDialog(){
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("请登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A Handler built with no looper binds to the clicking thread's looper, so the
                // delayed navigation runs on the UI thread after the dialog has closed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent =new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        ActivityManager.getInstance().finishAllActivity();
                    }
                }, 500);

            }
        });
        builder.create().show();
    }
}
