/*
 * Asks the server whether the given user must see the privacy agreement and, if so, opens a
 * XieyiDialog that loads a URL taken from the response. Agreeing posts the acceptance through sure
 * and closes the dialog. Declining clears the stored userId and token, sets an empty push alias
 * and closes the dialog. Both listeners read mDialog, which showDialog assigns before the dialog
 * can be clicked.
 */
package com.braratro.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.XieyiModel;

import java.util.HashMap;
import java.util.Set;

public class ShowXieyiDialog {
    private Context context;
    /**
     * Set in showDialog and dismissed by both buttons; it stays null until the server response
     * asks for the dialog.
     */
    private XieyiDialog mDialog;
    private XieyiDialog.Builder builder;

    public ShowXieyiDialog(Context context) {
        this.context = context;
    }

    public void loadXiyi(String userid) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        RequestClient<XieyiModel> client = new RequestClient<>(context);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel divice) {
                // A null response is ignored silently; code "1" is treated as success, and any
                // other code shows the server's msg in a toast.
                if (divice != null) {
                    if (divice.code.equals("1")) {
                        // The dialog appears only when isGet is non-empty and equals "1"; the
                        // response's token field is passed as the dialog URL.
                        if (!StringUtils.isEmpty(divice.isGet) && divice.isGet.equals("1")) {
                            showDialog(divice.token, "用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // sure only starts the request, and the dialog closes right
                                    // away without waiting for the server's answer.
                                    sure();
                                    mDialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining clears the stored login values and resets the push
                                    // alias to empty; the alias callback ignores its result.
                                    PreferenceUtil.putSharedPreference("userId", "");
                                    PreferenceUtil.putSharedPreference("token", "");
                                    JPushInterface.setAlias(context, "", new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {

                                        }
                                    });
                                    mDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        ToastUtil.showShortMessage(context,divice.msg);
                    }
                }
            }
        });
        client.execute("加载中...",
                "https://api.example/app-server/app/customtel_xieyi_shouye", XieyiModel.class, params);
    }

    private void sure() {
        final HashMap<String, String> params = new HashMap<String, String>();
        // The user id is read from preferences here, not taken from the userid passed to loadXiyi.
        params.put("userid", PreferenceUtil.getSharedPreference("userId"));
        params.put("xieyi", "1");
        RequestClient<XieyiModel> client = new RequestClient<>(context);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {

            @Override
            public void onLoadFinish(XieyiModel divice) {
                // Only failures are reported; a successful save gives no feedback.
                if (divice != null && !divice.code.equals("1")) {
                    ToastUtil.showShortMessage(context,divice.msg);
                }
            }
        });
        client.execute("加载中...",
                "https://api.example/app-server/app/customtel_xieyi_shouyebaocun", XieyiModel.class, params);
    }


    private void showDialog(String url, String title, String posi, String nega, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Each call creates a new builder and replaces mDialog, so the listeners dismiss the most
        // recently shown dialog.
        builder = new XieyiDialog.Builder(context);
        mDialog = builder.setTitle(title)
                .setUrl(url)
                .setPositiveButton(posi, positiveListener)
                .setNegativeButton(nega, negativeListener)
                .create();
        mDialog.show();
    }

}
