/*
 * Asks the server whether a user must be shown the privacy terms and, if so, opens a XieyiDialog
 * with agree and disagree buttons. loadXiyi posts the user id, and only a response with code "1"
 * and isGet "1" opens the dialog, which receives the response's token field as its URL. Agreeing
 * calls sure(), which posts xieyi=1 for the stored userId. Disagreeing clears the stored userId
 * and token and sets the JPush alias to an empty string. showDialog sets mDialog, and both button
 * listeners use it to close the dialog.
 */
package com.braratro.app.GoodManners.MyDialog;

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
    private XieyiDialog.Builder builder;
    private XieyiDialog mDialog;

    public ShowXieyiDialog(Context context) {
        this.context = context;
    }

    public void loadXiyi(String userid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", userid);
        RequestClient<XieyiModel> req = new RequestClient<>(context);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    // Only a code other than "1" produces a toast. An empty isGet, or any value
                    // other than "1", ends silently with no dialog.
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.isGet)) {
                            if (baseModel.isGet.equals("1")) {
                                // The token field is handed to the dialog as its URL.
                                showDialog(baseModel.token, "用户隐私保护条款", "同意", "不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // sure() only starts an asynchronous request, so the
                                        // dialog closes without waiting for the server to confirm
                                        // the agreement.
                                        sure();
                                        mDialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining wipes the saved login values that sure() and
                                        // other requests read.
                                        PreferenceUtil.putSharedPreference("userId", "");
                                        PreferenceUtil.putSharedPreference("token", "");
                                        // The alias callback is empty, so whether the alias update
                                        // succeeded is not checked.
                                        JPushInterface.setAlias(context, "", new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {

                                            }
                                        });
                                        mDialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtil.showShortMessage(context, baseModel.msg);
                    }
                }
            }
        });
        // The first argument is the loading text shown while the request runs, and the response is
        // parsed into XieyiModel.
        req.execute("加载中...", "https://ios.appserver.example/braratro-app/app/customtel_xieyi_shouye", XieyiModel.class, param);
    }

    private void sure() {
        HashMap<String, String> param = new HashMap<>();
        // The user id comes from preferences, not from the userid argument given to loadXiyi, so
        // the two must match for the right account to be marked.
        param.put("userid", PreferenceUtil.getSharedPreference("userId"));
        param.put("xieyi", "1");
        RequestClient<XieyiModel> req = new RequestClient<>(context);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {
                if (baseModel != null) {
                    // A successful save is silent. Only a code other than "1" shows the server's
                    // message.
                    if (!baseModel.code.equals("1")) {
                        ToastUtil.showShortMessage(context, baseModel.msg);
                    }
                }
            }
        });
        req.execute("加载中...", "https://ios.appserver.example/braratro-app/app/customtel_xieyi_shouyebaocun", XieyiModel.class, param);
    }


    private void showDialog(String url, String title, String confirmText, String deleteText
            , DialogInterface.OnClickListener conFirmListener, DialogInterface.OnClickListener deleteListener) {
        // Each call creates a new builder and replaces mDialog, so the button listeners always
        // close the dialog shown most recently.
        builder = new XieyiDialog.Builder(context);
        mDialog = builder.setTitle(title).setUrl(url)
                .setPositiveButton(confirmText, conFirmListener)
                .setNegativeButton(deleteText, deleteListener).create();
        mDialog.show();
    }
}
