/*
 * Shared base for fragments that adds toast, progress-overlay and silent re-login helpers.
 * showProgress and disProgress both post to the UI thread and share mProgressHUD, so disProgress
 * can only dismiss the overlay from the most recent showProgress. loginAgain reads the stored
 * phone number and sends an automatic-login request. On success it saves the returned credentials
 * to preferences and loads the agreement dialog, then registers a push alias. Every helper calls
 * getActivity(), so the fragment must be attached when any of them runs.
 */
package com.braratro.app.ui.fragment;

import android.app.Dialog;
import android.os.Build;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.ui.dialog.ShowXieyiDialog;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.SystemUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
    public Dialog dialog;
    public ProgressHUD mProgressHUD;
    String name;
    private ShowXieyiDialog showXieyiDialog;

    public void showMessage(String aMessege) {
        ToastUtil.showShortMessage(getActivity(), aMessege);
    }


    /**
     * Each call replaces mProgressHUD without dismissing the previous overlay. If it is called
     * twice before disProgress, the first overlay stays on screen.
     */
    protected void showProgress(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressHUD = ProgressHUD.show(getActivity(), msg, true, true, null);
            }
        });


    }

    protected void disProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a disProgress call made before any showProgress.
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
            }
        });


    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Does nothing unless a phone number was saved earlier; an empty value sends no request.
     */
    public void loginAgain(){
        // Kept in a field because the response callback reuses it for the push alias.
        name = PreferenceUtil.getSharedPreference("phonenumber");
        if (!StringUtils.isEmpty(name)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", name);
            params.put("language", SystemUtil.getSystemLanguage());
            params.put("version", "3.56");
            params.put("system", "(androidApp)" + SystemUtil.getSystemVersion());
            params.put("model", SystemUtil.getSystemModel());
            params.put("brand", SystemUtil.getDeviceBrand());
            RequestClient<LoginModel> requestClient = new RequestClient<>(getActivity());
            requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<LoginModel>() {
                @Override
                public void onLoadFinish(LoginModel model) {
                    if (model != null) {
                        // Credentials are rewritten only for code "200". Any other code keeps the
                        // stored values but still reaches the alias call below.
                        if (model.code.equals("200")) {
                            PreferenceUtil.putSharedPreference("userId", model.data.userId);
                            PreferenceUtil.putSharedPreference("token", model.data.token);
                            PreferenceUtil.putSharedPreference("phonenumber", model.data.tel);
                            PreferenceUtil.putSharedPreference("memberlevel", model.data.levelId);
                            // A new dialog object replaces the field on every successful login.
                            showXieyiDialog = new ShowXieyiDialog(getActivity());
                            showXieyiDialog.loadXiyi(model.data.userId);
                        }

                        // Uses the locally stored phone number, not the tel returned by the
                        // server, and ignores the callback result.
                        JPushInterface.setAlias(getActivity(), name, new TagAliasCallback() {

                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                            }
                        });
                    }
                }
            });
            // Runs without an overlay, so the empty message passed to execute is never shown.
            requestClient.setUseProgress(false);
            requestClient.execute("", "https://micros.service.example/api/marketing-my/User/automateLogin",
                    LoginModel.class, params);

        }
    }


}
