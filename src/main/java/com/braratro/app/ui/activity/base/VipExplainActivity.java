/*
 * Shows the membership-benefits screen for one of five member levels, with a level selector, a
 * five-segment progress bar and a list of that level's benefits. onCreate fills the header from
 * intent extras and saved preferences, marks the level passed in, then calls getData. getData
 * sends the user id and the current level id to the server; on success it refills the shared
 * benefit list, stores the upgrade-guide address and fills the progress bars. Tapping a level tab
 * updates the field id and the highlight, then calls getData again, so the field id must be set
 * before each request.
 */
package com.braratro.app.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.adapter.VipDengJiRecyclerAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.config.Entity.VipDataModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

//会员说明页
public class VipExplainActivity extends CommonTitleActivity implements View.OnClickListener {
    /**
     * Tap targets for the five levels; initView routes all of them to this activity's onClick,
     * which tells them apart by view id.
     */
    private LinearLayout linXinxiang, linYinxiang, linJinxiang, linYushi, linZuanshi;
    private RecyclerView recycler;
    private VipDengJiRecyclerAdapter vipDengJiRecyclerAdapter;
    private CircleImageView imagelogo;
    private TextView huiyuanname, namedj;
    private RelativeLayout repro;
    private ProgressBar progressx, progressy, progressj, progressyu, progressz;
    /**
     * The one list handed to the adapter; responses clear and refill this same object so the
     * adapter sees new rows.
     */
    private ArrayList<VipDataModel.VipData.Vip> listvip = new ArrayList<VipDataModel.VipData.Vip>();
    /**
     * Screen size in pixels; width1 is one fifth of the width and maleft is half of that, used as
     * side padding for the progress row.
     */
    private int width, height, width1, maleft;
    private TextView tvXinxiang, tvYinxiang, tvJinxiang, tvYushi, tvZuanshi;
    /**
     * Level being viewed, "1" to "5". It starts as the intent extra and is changed by onClick;
     * getData sends it as levelId.
     */
    private String id = "";
    /**
     * Upgrade-guide address from the last successful response; it stays null until then and is
     * passed to ZhilanDescriptionActivity.
     */
    private String webAddress;
    private View xin, yin, jin, yu, zuan;
    private String icon, name;
    private TextView zhilan, tel;
    /**
     * Both are parsed from levelSchedule: num is its first character (number of completed
     * segments) and progross is the fill of the next segment.
     */
    private int progross;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // Colouring the status bar requires API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_vip_explain);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("会员权益");
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽和高
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Example: width 1080 gives width1 216 and maleft 108, the centre of the first of five
        // equal columns.
        width1 = width / 5;
        maleft = width1 / 2;
        // Any of these extras may be missing; the empty checks below then fall back to saved
        // preferences or leave the level unmarked.
        id = getIntent().getStringExtra("id");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        initView();
        String phonenumber = PreferenceUtil.getSharedPreference("phonenumber");
        String memberlevelname = PreferenceUtil.getSharedPreference("memberlevelname");
        String image = PreferenceUtil.getSharedPreference("image");
        // Masks characters 3 to 6 of the stored number, e.g. "12345678901" becomes "123****8901".
        if (!StringUtils.isEmpty(phonenumber)) {
            StringBuilder sb = new StringBuilder(phonenumber);
            tel.setText(sb.replace(3, 7, "****"));
        }
        // A level name from the intent takes precedence over the saved member level name; the
        // avatar below uses the same fallback.
        if (!StringUtils.isEmpty(name)) {
            huiyuanname.setText(name);
        } else {
            huiyuanname.setText(memberlevelname);
        }
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).override(50, 50).dontAnimate().into(imagelogo);
        } else {
            Glide.with(this).load(image).override(50, 50).dontAnimate().into(imagelogo);
        }
        // Reads webAddress when tapped, not when the listener is set, so it opens whatever the
        // latest response stored.
        zhilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipExplainActivity.this, ZhilanDescriptionActivity.class);
                intent.putExtra("webAddress", webAddress);
                startActivity(intent);
            }
        });
        // Each check is separate; an id outside "1" to "5" marks no tab, and the request still
        // goes out with that id.
        if (!StringUtils.isEmpty(id)) {
            if (id.equals("1")) {//心享级
                xin.setVisibility(View.VISIBLE);
                tvXinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("2")) {//银享级
                yin.setVisibility(View.VISIBLE);
                tvYinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("3")) {//金享级
                jin.setVisibility(View.VISIBLE);
                tvJinxiang.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("4")) {//玉石级
                yu.setVisibility(View.VISIBLE);
                tvYushi.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (id.equals("5")) {//钻石级
                zuan.setVisibility(View.VISIBLE);
                tvZuanshi.setTextColor(getResources().getColor(R.color.red_text));
            }

        }
        // Runs after initView, because the response handler writes to the views it looks up.
        getData();

    }

    /**
     * Looks up every view, attaches the five tab listeners and pads the progress row by maleft on
     * both sides. It needs maleft, so onCreate calls it after computing the screen size. The local
     * name here is the "membername" preference and hides the field name that holds the intent
     * extra.
     */
    private void initView() {
        linXinxiang = (LinearLayout) findViewById(R.id.lin_xinxiang);
        linYinxiang = findViewById(R.id.lin_yinxiang);
        linJinxiang = findViewById(R.id.lin_jinxiang);
        linYushi = findViewById(R.id.lin_yushi);
        linZuanshi = findViewById(R.id.lin_zuanshi);
        recycler = findViewById(R.id.recycler);
        tvXinxiang = findViewById(R.id.tv_xinxiang);
        tvYinxiang = findViewById(R.id.tv_yinxiang);
        tvJinxiang = findViewById(R.id.tv_jinxiang);
        tvYushi = findViewById(R.id.tv_yushi);
        tvZuanshi = findViewById(R.id.tv_zuanshi);
        imagelogo = findViewById(R.id.imagelogo);
        huiyuanname = findViewById(R.id.huiyuanname);
        namedj = findViewById(R.id.namedj);
        repro = findViewById(R.id.repro);
        progressx = findViewById(R.id.progressx);
        progressy = findViewById(R.id.progressy);
        progressj = findViewById(R.id.progressj);
        progressyu = findViewById(R.id.progressyu);
        progressz = findViewById(R.id.progressz);
        zhilan = findViewById(R.id.zhilan);
        tel = findViewById(R.id.tel);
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
        String name = PreferenceUtil.getSharedPreference("membername");
        namedj.setText(name + "专属特权");
    }

    /**
     * Makes the layout manager and sets it on every call, but builds the adapter only once. Later
     * calls just call notifyDataSetChanged, which works because the list passed in is always the
     * same listvip object.
     */
    private void initVipRecycleAdapter(ArrayList<VipDataModel.VipData.Vip> vips) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        if (vipDengJiRecyclerAdapter == null) {
            vipDengJiRecyclerAdapter = new VipDengJiRecyclerAdapter(this, vips);
            recycler.setAdapter(vipDengJiRecyclerAdapter);
        } else {
            vipDengJiRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a saved userId no request is sent and the user goes to login. Otherwise a GET with
     * userId and levelId shows a dialog while loading, and the reply is parsed into VipDataModel.
     * Code "200" fills the screen, "300" sends the user to login tagged with this activity, and
     * any other code shows the server message as a toast.
     */
    private void getData() {

        String userId = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userId)) {
            final HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            hashMap.put("levelId", id);
            ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                    .context(VipExplainActivity.this).DialgShow(true).hashMap(hashMap)
                    .url("https://micros.service.example/api/marketing-my/MembersInterests/searchMemebersThat")
                    .callBack(new ResultCallBack() {
                        @Override
                        public void Success(Object success) {
                            // The result is cast straight to VipDataModel because mClass names
                            // that type for parsing.
                            VipDataModel vipDataModel1 = (VipDataModel) success;
                            if (vipDataModel1.code.equals("200")) {
                                // Clear and add in place instead of replacing the list, so the
                                // adapter's reference stays valid.
                                listvip.clear();
                                listvip.addAll(vipDataModel1.data.vos);
                                initVipRecycleAdapter(listvip);
                                webAddress = vipDataModel1.data.upgradeGuide;
                                // levelSchedule is read as one digit, one skipped character, then
                                // an integer. For example, "2?60" gives num "2" and progross 60,
                                // so the first two bars fill to 100 and the third to 60.
                                if (!StringUtils.isEmpty(vipDataModel1.data.levelSchedule)) {//等级进度条
                                    num = vipDataModel1.data.levelSchedule.substring(0, 1);
                                    progross = Integer.parseInt(vipDataModel1.data.levelSchedule.substring(2));
                                    // Case n fills the first n bars to 100 and sets bar n+1 to
                                    // progross. Case "5" fills all five bars and ignores progross,
                                    // and any other digit changes no bar.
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
                            } else if (vipDataModel1.code.equals("300")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_tag", "VipExplainActivity");
                                ToLogin(bundle, vipDataModel1.msg);
                            } else {
                                ToastUtil.showShortMessage(VipExplainActivity.this, vipDataModel1.msg);
                            }
                        }
                    }).mClass(VipDataModel.class).build());
        } else {
            // Empty message and no bundle, unlike the "300" case.
            ToLogin(null, "");
        }

    }

    /**
     * Every branch does the same steps for its level. It sets id, shows only that level's marker,
     * colours that tab red_text and the others texthint, reloads data and sets the privileges
     * title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_xinxiang://心享
                // id must be assigned before getData, since getData reads it for levelId.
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
                // The title is set right after the request starts, so it changes before the
                // response arrives.
                namedj.setText("心享级"+"专属特权");
                break;
            case R.id.lin_yinxiang://银享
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
                namedj.setText("银享级"+"专属特权");
                break;
            case R.id.lin_jinxiang://金享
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
                namedj.setText("金享级"+"专属特权");
                break;
            case R.id.lin_yushi://玉石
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
                namedj.setText("玉石级"+"专属特权");
                break;
            // Same pattern for the fifth level, id "5".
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
                namedj.setText("钻石级"+"专属特权");
                break;
        }
    }


}
