/*
 * Shows the details of five membership tiers. The header is filled from intent extras, falling
 * back to stored preferences, and the tier whose id came in the intent is highlighted. onCreate
 * reads the screen size and extras, initView binds the views, and getData sends the benefits
 * request for the current tier. The request's callback refills listvip for the recycler, stores
 * the upgrade link that the zhilan tap forwards, and sets the five progress bars. Tapping a tier
 * row rewrites the shared id field, moves the highlight and calls getData again, so the next
 * response is for the tapped tier.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.adapter.VipDengJiRecyclerAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.config.Entity.VipDataModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class VipExplainActivity extends CommonTitleActivity implements View.OnClickListener {
    private LinearLayout linXinxiang;
    private LinearLayout linYinxiang;
    private LinearLayout linJinxiang;
    private LinearLayout linYushi;
    private LinearLayout linZuanshi;
    private TextView tvXinxiang;
    private TextView tvYinxiang;
    private TextView tvJinxiang;
    private TextView tvYushi;
    private TextView tvZuanshi;
    private RecyclerView recycler;
    private VipDengJiRecyclerAdapter vipDengJiRecyclerAdapter;
    private TextView huiyuanname;
    private CircleImageView imagelogo;
    /**
     * The one list object passed to the adapter on its first creation; each successful response
     * clears and refills this same object instead of replacing it.
     */
    private ArrayList<VipDataModel.VipData.Vip> listvip = new ArrayList<>();
    private ProgressBar progressx;
    private ProgressBar progressy;
    private ProgressBar progressj;
    private ProgressBar progressyu;
    private ProgressBar progressz;
    private TextView zhilan;
    private TextView tel;
    private TextView namedj;
    private View xin;
    private View yin;
    private View jin;
    private View yu;
    private View zuan;

    /**
     * Selected tier as a string from "1" to "5". It is set from the "id" extra in onCreate and by
     * each tier tap in onClick, and getData sends it as levelId.
     */
    private String id = "";
    private String num;
    /**
     * Progress within the current tier, parsed from the text after index 2 of levelSchedule; only
     * the bar chosen by num receives it.
     */
    private int progross;
    /**
     * Upgrade link from the last "200" response; it stays null until one arrives, so a zhilan tap
     * before that forwards a null extra.
     */
    private String webAddress;
    private RelativeLayout repro;
    private int width;
    private int height;
    private int width1;
    private int maleft;
    private String name;
    private String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the status bar background so the color below applies
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }

        setContentView(R.layout.activity_vip_explain);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("会员说明");
        WindowManager wm = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // One fifth of the screen width, one column per tier, and maleft is half of that column;
        // e.g. a width of 1080 gives width1 = 216 and maleft = 108. These must be computed before
        // initView runs, because initView uses maleft as the padding and would otherwise get 0.
        width1 = width / 5;
        maleft = width1 / 2;
        // Any of these extras may be absent. name and icon fall back to stored preferences below,
        // and when id is empty no tier is highlighted.
        id = getIntent().getStringExtra("id");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        initView();
        String tel1 = PreferenceUtil.getSharedPreference("phonenumber");
        String name1 = PreferenceUtil.getSharedPreference("memberlevelname");
        String image1 = PreferenceUtil.getSharedPreference("image");
        if (!StringUtils.isEmpty(tel1)) {
            StringBuilder stringBuilder = new StringBuilder(tel1);
            // Replaces characters 3 to 6 with four asterisks, e.g. "12345678901" becomes
            // "123****8901". Only non-empty stored numbers are masked.
            tel.setText(stringBuilder.replace(3, 7, "****"));
        }
        // The name passed in the intent takes precedence over the stored level name. The icon
        // below follows the same rule over the stored image, and both images load at 50x50 without
        // animation.
        if (!StringUtils.isEmpty(name))
            huiyuanname.setText(name);
        else
            huiyuanname.setText(name1);
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).override(50, 50).dontAnimate().into(imagelogo);
        } else {
            Glide.with(this).load(image1).override(50, 50).dontAnimate().into(imagelogo);
        }
        // Opens the description screen with whatever upgrade link the last successful response
        // stored in webAddress.
        zhilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(VipExplainActivity.this, ZhilanDescriptionActivity.class);
                intent1.putExtra("webAddress", webAddress);
                startActivity(intent1);
            }
        });
        // Only the tier matching id gets its indicator shown and its label turned red. The other
        // indicators stay as the layout defines them until a tap in onClick resets all five.
        if (!StringUtils.isEmpty(id)) {
            if (id.equals("1")) {
                xin.setVisibility(View.VISIBLE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("2")) {
                yin.setVisibility(View.VISIBLE);
                tvYinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("3")) {
                jin.setVisibility(View.VISIBLE);
                tvJinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("4")) {
                yu.setVisibility(View.VISIBLE);
                tvYushi.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("5")) {
                zuan.setVisibility(View.VISIBLE);
                tvZuanshi.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
        // First request, for the tier id read from the intent above.
        getData();
    }

    /**
     * Binds every view and routes all five tier rows to this activity's onClick. It also pads
     * repro by maleft on both sides, which is why it runs after the width calculation, and labels
     * the benefits section with the stored member name plus a fixed suffix.
     */
    private void initView() {
        linXinxiang = (LinearLayout) findViewById(R.id.lin_xinxiang);
        linYinxiang = (LinearLayout) findViewById(R.id.lin_yinxiang);
        linJinxiang = (LinearLayout) findViewById(R.id.lin_jinxiang);
        linYushi = (LinearLayout) findViewById(R.id.lin_yushi);
        linZuanshi = (LinearLayout) findViewById(R.id.lin_zuanshi);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvXinxiang = (TextView) findViewById(R.id.tv_xinxiang);
        tvYinxiang = (TextView) findViewById(R.id.tv_yinxiang);
        tvJinxiang = (TextView) findViewById(R.id.tv_jinxiang);
        tvYushi = (TextView) findViewById(R.id.tv_yushi);
        tvZuanshi = (TextView) findViewById(R.id.tv_zuanshi);
        imagelogo = (CircleImageView) findViewById(R.id.imagelogo);
        huiyuanname = (TextView) findViewById(R.id.huiyuanname);
        namedj = (TextView) findViewById(R.id.namedj);
        repro = (RelativeLayout) findViewById(R.id.repro);
        progressx = (ProgressBar) findViewById(R.id.progressx);
        progressy = (ProgressBar) findViewById(R.id.progressy);
        progressj = (ProgressBar) findViewById(R.id.progressj);
        progressyu = (ProgressBar) findViewById(R.id.progressyu);
        progressz = (ProgressBar) findViewById(R.id.progressz);
        zhilan = (TextView) findViewById(R.id.zhilan);
        tel = (TextView) findViewById(R.id.tel);
        xin = findViewById(R.id.xin);
        yin = findViewById(R.id.yin);
        jin = findViewById(R.id.jin);
        yu = findViewById(R.id.yu);
        zuan = findViewById(R.id.zuan);
        linXinxiang.setOnClickListener(this);
        linYinxiang.setOnClickListener(this);
        linJinxiang.setOnClickListener(this);
        linYushi.setOnClickListener(this);
        linZuanshi.setOnClickListener(this);

        repro.setPadding(maleft, 0, maleft, 0);
        String level = PreferenceUtil.getSharedPreference("membername");
        namedj.setText(level + "专属特权");
    }

    /**
     * Sets a new vertical layout manager on every call. The adapter is created only once; later
     * calls just notify it, so fresh data reaches the adapter only through the same listvip object
     * that getData cleared and refilled.
     */
    private void initVipRecycleAdapter(ArrayList<VipDataModel.VipData.Vip> theme) {
        LinearLayoutManager ms = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is reported as always allowed, whatever the content size.
                return true;
            }
        };
        ms.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向列表布局
        recycler.setLayoutManager(ms);

        if (vipDengJiRecyclerAdapter == null) {
            vipDengJiRecyclerAdapter = new VipDengJiRecyclerAdapter(this, theme);
            recycler.setAdapter(vipDengJiRecyclerAdapter);
        } else {
            vipDengJiRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a stored userId, no request is sent and ToLogin is called with a null bundle and an
     * empty message. Otherwise the userId and the current id go out as userId and levelId. The
     * callback reads id indirectly, so callers must set id before calling this method.
     */
    private void getData() {
        String userId = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            hashMap.put("levelId", id);
            ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                    .context(this)
                    .hashMap(hashMap)
                    .callBack(new ResultCallBack() {
                        @Override
                        public void Success(Object resultStr) {
                            // The cast depends on the request being built with
                            // mClass(VipDataModel.class) below.
                            VipDataModel model = (VipDataModel) resultStr;
                            // The code is compared as a string. "200" is the only branch that
                            // updates the list, the link and the progress bars.
                            if (model.code.equals("200")) {
                                listvip.clear();
                                listvip.addAll(model.data.vos);
                                initVipRecycleAdapter(listvip);
                                webAddress = model.data.upgradeGuide;
                                if (!StringUtils.isEmpty(model.data.levelSchedule)) {
                                    // The first character picks the current tier and everything
                                    // from index 2 is parsed as an int; the character at index 1
                                    // is skipped. For example, "2" followed by any single
                                    // character and then "40" gives num "2" and progross 40.
                                    num = model.data.levelSchedule.substring(0, 1);
                                    progross = Integer.parseInt(model.data.levelSchedule.substring(2));
                                    // Bars for tiers before num are set to 100 and the bar for
                                    // tier num gets progross. Bars after it are left as they are.
                                    // With num "2" and progross 40, the first two bars are set to
                                    // 100 and the third to 40. Case "5" sets all five bars to 100
                                    // and ignores progross, and any other first character changes
                                    // no bar.
                                    switch (num) {
                                        case "0":
                                            progressx.setProgress(progross);
                                            break;
                                        case "1":
                                            progressx.setProgress(100);
                                            progressy.setProgress(progross);
                                            break;
                                        case "2":
                                            progressx.setProgress(100);
                                            progressy.setProgress(100);
                                            progressj.setProgress(progross);
                                            break;
                                        case "3":
                                            progressx.setProgress(100);
                                            progressy.setProgress(100);
                                            progressj.setProgress(100);
                                            progressyu.setProgress(progross);
                                            break;
                                        case "4":
                                            progressx.setProgress(100);
                                            progressy.setProgress(100);
                                            progressj.setProgress(100);
                                            progressyu.setProgress(100);
                                            progressz.setProgress(progross);
                                            break;
                                        case "5":
                                            progressx.setProgress(100);
                                            progressy.setProgress(100);
                                            progressj.setProgress(100);
                                            progressyu.setProgress(100);
                                            progressz.setProgress(100);
                                            break;
                                    }
                                }
                            } else if (model.code.equals("300")) {
                                // A "300" code hands off to ToLogin with the server message and a
                                // bundle that names this activity under "activity_tag".
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_tag", "VipExplainActivity");
                                ToLogin(bundle, model.msg);
                            } else {
                                // Every other code only shows the server message as a short toast.
                                ToastUtil.showShortMessage(VipExplainActivity.this, model.msg);

                            }

                        }
                    })
                    .DialgShow(true)
                    .mClass(VipDataModel.class)
                    .url("https://micros.shop.example/api/marketing-my/MembersInterests/searchMemebersThat")
                    .build());
        } else {
            ToLogin(null, "");
        }
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern: store the tier id, show only that tier's indicator,
        // make only its label red and the rest the hint color, refetch, and replace the section
        // label with that tier's fixed text. That text overrides the stored-name label from
        // initView.
        switch (v.getId()) {
            case R.id.lin_xinxiang:
                // id must be assigned before getData, because getData reads the field to build
                // levelId.
                id = "1";
                xin.setVisibility(View.VISIBLE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.red_text));
                tvYinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvJinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYushi.setTextColor(getResources().getColor(R.color.texthint));
                tvZuanshi.setTextColor(getResources().getColor(R.color.texthint));
                yin.setVisibility(View.GONE);
                jin.setVisibility(View.GONE);
                yu.setVisibility(View.GONE);
                zuan.setVisibility(View.GONE);
                getData();
                namedj.setText("心享级专属特权");
                break;
            case R.id.lin_yinxiang:
                id = "2";
                xin.setVisibility(View.GONE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYinxiang.setTextColor(getResources().getColor(R.color.red_text));
                tvJinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYushi.setTextColor(getResources().getColor(R.color.texthint));
                tvZuanshi.setTextColor(getResources().getColor(R.color.texthint));
                yin.setVisibility(View.VISIBLE);
                jin.setVisibility(View.GONE);
                yu.setVisibility(View.GONE);
                zuan.setVisibility(View.GONE);
                getData();
                namedj.setText("银享级专属特权");
                break;
            case R.id.lin_jinxiang:
                id = "3";
                xin.setVisibility(View.GONE);
                yin.setVisibility(View.GONE);
                jin.setVisibility(View.VISIBLE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvJinxiang.setTextColor(getResources().getColor(R.color.red_text));
                tvYushi.setTextColor(getResources().getColor(R.color.texthint));
                tvZuanshi.setTextColor(getResources().getColor(R.color.texthint));
                yu.setVisibility(View.GONE);
                zuan.setVisibility(View.GONE);
                getData();
                namedj.setText("金享级专属特权");
                break;
            case R.id.lin_yushi:
                id = "4";
                xin.setVisibility(View.GONE);
                yin.setVisibility(View.GONE);
                jin.setVisibility(View.GONE);
                yu.setVisibility(View.VISIBLE);
                zuan.setVisibility(View.GONE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvJinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYushi.setTextColor(getResources().getColor(R.color.red_text));
                tvZuanshi.setTextColor(getResources().getColor(R.color.texthint));
                getData();
                namedj.setText("玉石级专属特权");
                break;
            case R.id.lin_zuanshi:
                id = "5";
                xin.setVisibility(View.GONE);
                yin.setVisibility(View.GONE);
                jin.setVisibility(View.GONE);
                yu.setVisibility(View.GONE);
                zuan.setVisibility(View.VISIBLE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvJinxiang.setTextColor(getResources().getColor(R.color.texthint));
                tvYushi.setTextColor(getResources().getColor(R.color.texthint));
                tvZuanshi.setTextColor(getResources().getColor(R.color.red_text));
                getData();
                namedj.setText("钻石级专属特权");
                break;
        }

    }
}
