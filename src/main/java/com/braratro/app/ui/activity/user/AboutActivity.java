/*
 * Shows the about screen and offers logout. onCreate sets the layout, binds views, starts
 * getAboutInfo, groups text views into tvs and tvs2, and calls init to set the title, version
 * label and exit button. getAboutInfo's callback fills the logo, two headings and the grouped
 * views from the server response. The exit button opens showExitTipDialog. Its confirm button
 * wipes the stored login values and clears the push alias, then calls CLUtils.showOneLogin.
 */
package com.braratro.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AboutModel;
import com.braratro.app.vo.model.AboutModel_item;

import java.util.Set;

/**
 * 关于我们
 *
 */
public class AboutActivity extends CommonTitleActivity implements View.OnClickListener {

    @BindView(R.id.version_tv)
    TextView versiontv;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.slogan)
    TextView slogan;
    @BindView(R.id.proposal)
    TextView proposal;
    @BindView(R.id.vision)
    TextView vision;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.method)
    TextView method;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ti)
    TextView ti;
    @BindView(R.id.weibo)
    TextView weibo;
    @BindView(R.id.weixing)
    TextView weixing;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.web)
    TextView web;
    @BindView(R.id.logo)
    ImageView logo;
    /**
     * Order matters: index i of the first params entry's contents goes to tvs[i], so slogan takes
     * index 0 and status index 5.
     */
    private TextView[] tvs;
    /**
     * The same mapping applies to the second params entry: index 0 goes to weixing, 1 to weibo, 2
     * to phone and 3 to web.
     */
    private TextView[] tvs2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        getAboutInfo();
        tvs = new TextView[]{slogan, proposal, vision, career, method, status};
        tvs2 = new TextView[]{ weixing, weibo, phone, web};
        init();
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void init() {
        setHeaderTitle("关于我们");
        PackageManager manager = this.getPackageManager();
        try {
            // Reads the installed package's versionName; for "2.1.0" the label becomes "版本号:
            // V2.1.0". If the lookup throws, the label keeps its layout text.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versiontv.setText("版本号: V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        btnExit.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only btnExit is registered with this listener in init, so every other id falls
            // through to default.
            case R.id.btn_exit:
                showExitTipDialog();
                break;

            default:
                break;
        }

    }

    private void showExitTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(me);
        // Falls back to a fixed prompt when the server-provided hint is null. setCancelable(false)
        // means the user must press a button. The positive button, labelled "取消", only closes the
        // dialog; the negative one, "确定", logs out.
        builder.setMessage(BraratroApplication.hint.login_quit == null ? "你是否要退出登录?" : BraratroApplication.hint.login_quit)
                .setCancelable(false).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout writes empty strings to six stored keys. It then sets an empty JPush
                // alias with a callback that ignores the result, closes the dialog and calls
                // CLUtils.showOneLogin.
                PreferenceUtil.putSharedPreference("userId", "");
                PreferenceUtil.putSharedPreference("token", "");
                PreferenceUtil.putSharedPreference("phonenumber", "");
                PreferenceUtil.putSharedPreference("memberlevelname", "");
                PreferenceUtil.putSharedPreference("memberlevel", "");
                PreferenceUtil.putSharedPreference("password", "");
                JPushInterface.setAlias(AboutActivity.this, "", new TagAliasCallback() {

                    @Override
                    public void gotResult(int arg0, String arg1, Set<String> arg2) {
                    }
                });
                dialog.cancel();
                CLUtils.showOneLogin(AboutActivity.this);
            }

        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getAboutInfo() {
        RequestClient client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AboutModel>() {
            @Override
            public void onLoadFinish(AboutModel content) {
                // The response is ignored unless it is non-null, has data, has code "200" and has
                // a params list. In that case the layout's default content stays.
                if (content != null && content.data != null && "200".equals(content.code) && content.data.getParams() != null) {
                    if (StringUtils.isNotNull(content.data.icon)) {
                        // Glide loads the icon as a bitmap at its original size rather than scaled
                        // to the ImageView, with DiskCacheStrategy.ALL for disk caching.
                        Glide.with(me).load(content.data.icon).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(logo);
                    }
                    // Entries 0 and 1 of params are read directly, so the response must hold at
                    // least two. Each heading is replaced only when its title is non-empty.
                    if (!StringUtils.isEmpty(content.data.getParams().get(0).getTitle())) {
                        title.setText(content.data.getParams().get(0).getTitle());
                    }
                    if (!StringUtils.isEmpty(content.data.getParams().get(1).getTitle())) {
                        ti.setText(content.data.getParams().get(1).getTitle());
                    }
                    String[] strings = content.data.getParams().get(0).getContents();
                    String[] strings2 = content.data.getParams().get(1).getContents();
                    // Each contents array must be non-null and no longer than its view array: 6
                    // for tvs, 4 for tvs2. Each string passing isNotNull is shown in the matching
                    // view and made visible. For example, {"A", null, "C"} sets slogan to "A",
                    // leaves proposal untouched and sets vision to "C".
                    for (int i = 0, j = strings.length; i < j; i++) {
                        if (StringUtils.isNotNull(strings[i])) {
                            tvs[i].setText(strings[i]);
                            tvs[i].setVisibility(View.VISIBLE);
                        }
                    }
                    for (int i = 0, j = strings2.length; i < j; i++) {
                        if (StringUtils.isNotNull(strings2[i])) {
                            tvs2[i].setText(strings2[i]);
                            tvs2[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        client.setUseProgress(false);
        client.execute("获取关于我们...", "https://api.shop.example/api/braratro-marketing-my/about/list", AboutModel.class, null, 0);
    }
}
