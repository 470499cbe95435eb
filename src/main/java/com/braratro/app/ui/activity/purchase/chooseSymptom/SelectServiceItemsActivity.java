/*
 * Lets the user pick a service category and then a service item for a chosen store, and passes the
 * booking context on to the detail or technician screens. When created, the activity reads the
 * store, arrival time, entry and coupon extras and then chains two requests in getServiceItemData.
 * The first request loads the user's profile, which gives the sex used by showTishi. The second
 * loads the categories, which fill the parallel lists seq, redimg and greimg and up to four image
 * tabs. Selecting a tab, either by default or by a click, calls qie to recolour the tab images and
 * getServiceItemList to refill the adapter's list. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, shows an expiry dialog.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.CallBack.Callback;
import com.braratro.app.CallBack.DetailsCallback;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.R;
import com.braratro.app.adapter.ServiceItemsListviewAdapterextends;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.ToTechnicianListActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.vo.model.ServiceItemOneModel;
import com.braratro.app.vo.model.ServiceItemOneModel_item;
import com.braratro.app.vo.model.ServiceItems;
import com.braratro.app.vo.model.ServiceItems_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.MyListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectServiceItemsActivity extends CommonTitleActivity {

    @BindView(R.id.listview)
    MyListView listview;
    //存放布局的集合
    private ArrayList<View> views = new ArrayList<>();
    @BindView(R.id.xiuxian)
    ImageView xiuxian;//休闲
    @BindView(R.id.shenti)
    ImageView shenti;//身体
    @BindView(R.id.neike)
    ImageView neike;//内科
    @BindView(R.id.nvxing)
    ImageView nvxing;//女性
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.headerone)
    LinearLayout headerone;
    @BindView(R.id.headertwo)
    LinearLayout headertwo;

    @BindView(R.id.empty)
    TextView empty;
    /**
     * Adapter for the service item rows; its two callbacks, set in onCreate, start the next screen
     * with the booking extras.
     */
    private ServiceItemsListviewAdapterextends adapterextends;
    //定义一个服务列表项的集合
    private ArrayList<ServiceItems_item> list = new ArrayList<>();
    /**
     * Kept so it can be reused as the login extras when no userId is stored; it stays null if the
     * activity was started without extras.
     */
    private Bundle intentExtras;
    private String storeId;//门店id
    /**
     * Chooses the technician list screen in the adapter callback: "1" or empty opens
     * NewTechnicianListActivity and "2" opens ToTechnicianListActivity.
     */
    private String laiyuan = "";//从哪里过来
    /**
     * Set to "" when the extra is absent, so the category URL and the request maps never carry a
     * null coupon.
     */
    private String couponCode;
    private String tvArriveTime;
    private String rukou;//入口
    /**
     * redimg, greimg and seq are parallel lists with one entry per category, in response order, so
     * index i in each refers to the same category and to tab i.
     */
    private List<String> redimg = new ArrayList<>();//红色图片集合
    private List<String> greimg = new ArrayList<>();//灰色图片集合
    private List<String> seq = new ArrayList<>();//服务id

    /**
     * Number of categories from the last category response; qie reloads a grey image only for tab
     * indexes below this count.
     */
    private int max;//分类的数量


    /**
     * Filled in onCreate from the two int arrays below, one entry per array element.
     */
    private ArrayList<Integer> imagegraylist = new ArrayList<>();//灰色的集合
    private ArrayList<Integer> imageredlist = new ArrayList<>();//红色的集合

    private int[] imagesgray = new int[]{//灰色的集合
            R.drawable.xiiuxiangray,//休闲
            R.drawable.stigray,//身体
            R.drawable.neikegray,//内科
            R.drawable.nvxinggray,//女性
    };

    private int[] imagesred = new int[]{//红色的集合
            R.drawable.xiuxinred,//休闲
            R.drawable.stigray,//身体
            R.drawable.neikegray,//内科
            R.drawable.nvxinggray,//女性
    };

    @BindView(R.id.biankuang1)
    LinearLayout biankuang1;
    @BindView(R.id.biankuang2)
    LinearLayout biankuang2;
    @BindView(R.id.biankuang3)
    LinearLayout biankuang3;
    @BindView(R.id.biankuang4)
    LinearLayout biankuang4;

    /**
     * Sets up views, extras and the adapter, then starts the data chain; the tab click listeners
     * only act once the category request has filled seq.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();// 初始化控件
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectserviceitems);
        // Registration must be paired with the unregister in onDestroy so the bus does not keep
        // delivering onEvent to a finished activity.
        EventBus.getDefault().register(SelectServiceItemsActivity.this);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择症状");
        headerone.setVisibility(View.GONE);
        headertwo.setVisibility(View.GONE);

        //把集合中添加相应的图片
        for (int i = 0; i < imagesgray.length; i++) {
            imagegraylist.add(imagesgray[i]);
        }

        for (int i = 0; i < imagesred.length; i++) {
            imageredlist.add(imagesred[i]);
        }

        // Each getString returns null for a missing key, so every field except couponCode may
        // remain null.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            storeId = intentExtras.getString("storeId");
            laiyuan = intentExtras.getString("laiyuan");
            tvArriveTime = intentExtras.getString("arriveTime");
            rukou = intentExtras.getString("rukou");
            String couponCodeString = intentExtras.getString("couponCode");
            couponCode = couponCodeString == null ? "" : couponCodeString;
        }
        // The adapter is given the same list object that getServiceItemList later clears and
        // refills before calling notifyDataSetChanged.
        adapterextends = new ServiceItemsListviewAdapterextends(SelectServiceItemsActivity.this);
        adapterextends.setList(list);

        // Opens the item detail screen, carrying the tapped item's code, name, type id and
        // duration together with this screen's store, time, coupon and entry values.
        adapterextends.setDetailsCallback(new DetailsCallback() {
            @Override
            public void call(String fuwuItem, String name, String typeid, String duration) {
                Intent intent = new Intent(SelectServiceItemsActivity.this, ServiceItemDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ServiceItemsCode", fuwuItem);//编码
                bundle.putString("ServiceItemsName", name);//项目名称
                bundle.putString("storeId", storeId);
                bundle.putString("arriveTime", tvArriveTime);
                bundle.putString("fuwuTypeId", typeid);
                bundle.putString("duration", duration);
                bundle.putString("couponCode", couponCode);
                bundle.putString("rukou", rukou);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Opens a technician list with the chosen type id and duration; the bundle's coupon comes
        // from the activity field, not from the callback parameter of the same name.
        adapterextends.setCallback(new Callback() {
            @Override
            public void call(String fuwuTypeItem, String duration, String couponCode, String couponCodeType) {
                Intent intent = null;
                // An empty or missing source opens the same screen as "1".
                if (!StringUtils.isEmpty(laiyuan)) {
                    if (laiyuan.equals("1")) {
                        intent = new Intent(SelectServiceItemsActivity.this, NewTechnicianListActivity.class);
                    }

                    if (laiyuan.equals("2")) {
                        intent = new Intent(SelectServiceItemsActivity.this, ToTechnicianListActivity.class);
                    }

                } else {
                    intent = new Intent(SelectServiceItemsActivity.this, NewTechnicianListActivity.class);
                }
                Bundle buder = new Bundle();
                buder.putString("storeId", storeId);
                buder.putString("arriveTime", tvArriveTime);
                buder.putString("fuwuTypeId", fuwuTypeItem);
                buder.putString("duration", duration);
                // The qualified this.couponCode is needed because the callback parameter
                // couponCode shadows the field.
                buder.putString("couponCode", SelectServiceItemsActivity.this.couponCode);
                buder.putString("rukou", rukou);
                intent.putExtras(buder);
                startActivity(intent);
            }
        });
        // Set before getServiceItemData runs, so the adapter is already attached when the first
        // list response arrives.
        listview.setAdapter(adapterextends);

        //动态生成服务项目
        getServiceItemData();

        //休闲按钮的点击事件
        xiuxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // seq is filled only when the category request returns. This index must be below
                // its size, so the tab does nothing until that request lands and that many
                // categories came back.
                if (seq.size() <= 0) return;
                // qie turns this tab red and the others grey, then the label colours below mirror
                // that, and the list is reloaded for seq.get(0).
                qie(0, xiuxian);
                //文字颜色变化
                tvxx.setTextColor(getResources().getColor(R.color.red_text));
                tvst.setTextColor(getResources().getColor(R.color.protext));
                tvnk.setTextColor(getResources().getColor(R.color.protext));
                tvnx.setTextColor(getResources().getColor(R.color.protext));
                getServiceItemList(seq.get(0));
                showTishi(0);
            }
        });

        //身体按钮的点击事件
        shenti.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two categories, for example seq of size 3 passes and size 1
                // returns without changing anything.
                if (seq.size() <= 1) return;
                qie(1, shenti);
                //文字颜色变化
                tvxx.setTextColor(getResources().getColor(R.color.protext));
                tvst.setTextColor(getResources().getColor(R.color.red_text));

                tvnk.setTextColor(getResources().getColor(R.color.protext));
                tvnx.setTextColor(getResources().getColor(R.color.protext));
                getServiceItemList(seq.get(1));
                showTishi(1);
            }
        });

        //内科按钮的点击事件
        neike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard pattern: tab index 2 requires seq to hold three or more entries.
                if (seq.size() <= 2) return;
                qie(2, neike);
                //文字颜色变化
                tvxx.setTextColor(getResources().getColor(R.color.protext));
                tvst.setTextColor(getResources().getColor(R.color.protext));
                tvnk.setTextColor(getResources().getColor(R.color.red_text));
                tvnx.setTextColor(getResources().getColor(R.color.protext));
                // Here the tip is updated before the list request, while the other tabs request
                // first; both calls only read seq and fields, so the order does not change the
                // result.
                showTishi(2);
                getServiceItemList(seq.get(2));
            }
        });

        //女性按钮的点击事件
        nvxing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth tab exists only when the category response had four or more entries.
                if (seq.size() <= 3) return;
                qie(3, nvxing);
                //文字颜色变化
                tvxx.setTextColor(getResources().getColor(R.color.protext));
                tvst.setTextColor(getResources().getColor(R.color.protext));
                tvnk.setTextColor(getResources().getColor(R.color.protext));
                tvnx.setTextColor(getResources().getColor(R.color.red_text));
                getServiceItemList(seq.get(3));
                showTishi(3);
            }
        });


        // The title bar's left button simply closes this screen.
        setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 显示提示
     */
    private void showTishi(int i) {
        // Throws if i is not below seq.size(); every caller guards that, either through the tab
        // size checks or the non-empty check in the category callback.
        String s = seq.get(i);
        // Only categories whose seq is "30" or "40" can show the tip; for them it appears when the
        // stored member level is non-empty and not "0" and the profile sex is "女", otherwise it is
        // hidden.
        switch (s) {
            case "30":
            case "40":
                Log.e("zgnzgnzgn", PreferenceUtil.getSharedPreference("memberlevel") + "  " + sex);
                //判断会员，性别
                if (!TextUtils.isEmpty(PreferenceUtil.getSharedPreference("memberlevel"))
                        && !PreferenceUtil.getSharedPreference("memberlevel").equals("0")
                        && sex != null && sex.equals("女")) {
                    tvWomanTishi.setVisibility(View.VISIBLE);
                } else {
                    tvWomanTishi.setVisibility(View.GONE);
                }
                break;
            default:
                tvWomanTishi.setVisibility(View.GONE);
                break;

        }

    }


    @BindView(R.id.tvxx)
    TextView tvxx;
    @BindView(R.id.tvst)
    TextView tvst;
    @BindView(R.id.tvnk)
    TextView tvnk;
    @BindView(R.id.tvnx)
    TextView tvnx;
    @BindView(R.id.tv_woman_tishi)
    TextView tvWomanTishi;//女性的提示


    //设置状态
    private CircleImageView cache_imageView;
    /**
     * cache_imageView, cache_textView and oimageView hold the views of the item currently marked
     * selected, so setViewIsState can unmark it before marking a new one.
     */
    private TextView cache_textView;
    private ImageView oimageView;

    //根据图片的数量来生成页面
    private void buildView(final ServiceItemOneModel adsdata) {
        // Builds one item view per category; an empty or null data list leaves both header rows
        // untouched.
        if (adsdata.data != null && adsdata.data.size() > 0) {

            final int len = adsdata.data.size();
            int k = 0;

            // With four or fewer items every view goes into headerone, so the second row is
            // hidden.
            if (adsdata.data.size() <= 4) {
                headertwo.setVisibility(View.GONE);
            }

            //第一项的控件
            CircleImageView firstImageView = null;
            TextView firstTextView = null;
            ImageView firstGou = null;

            // Records whether any item was marked default, so the first item can be selected
            // afterwards when none was.
            Boolean isClick = false;


            for (int i = 0; i < len; i++) {
                k++;
                final ServiceItemOneModel_item item = adsdata.data.get(i);

                //动态加入项目的布局
                View view = LayoutInflater.from(SelectServiceItemsActivity.this).inflate(R.layout.activity_selectserviceitems_item, null);
                final CircleImageView iv_pic = view.findViewById(R.id.civ_pic);//图片
                final ImageView iv_gou = view.findViewById(R.id.iamgegou);//勾勾


                final TextView tv_name = view.findViewById(R.id.tv_name);//名字
                // The first item's views are kept for that fallback selection after the loop.
                if (i == 0) {//缓存第一个
                    firstTextView = tv_name;
                    firstImageView = iv_pic;
                    firstGou = iv_gou;
                }
                // A per-iteration final copy of i so the click listener can look up its own item
                // later.
                int finalI = i;

                // Only items whose isClick is "0" get a listener; the others stay visible but
                // ignore taps.
                if (item.isClick.equals("0")) {//可点击
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setViewIsState(iv_pic, tv_name, adsdata.data.get(finalI).projectSeq, iv_gou);
                        }
                    });
                } else {
                    view.setClickable(false);//设置不可点击
                }

                // Each default item is selected at once, which also requests its list; if several
                // are default, each later one unmarks the one before it, so the last one stays
                // selected.
                if (item.defaultMark.equals("1")) {//表明是默认的
                    isClick = true;
                    setViewIsState(iv_pic, tv_name, adsdata.data.get(i).projectSeq, iv_gou);
                } else {
                    setViewNoState(iv_pic, tv_name, iv_gou);
                    //把边框的颜色给去掉
                    iv_pic.setBorderColor(getResources().getColor(R.color.transparent));
                }

                if (!StringUtils.isEmpty(item.projectName)) {
                    tv_name.setText(item.projectName);
                }

                if (!StringUtils.isEmpty(item.projectImg)) {
                    Glide.with(SelectServiceItemsActivity.this).load(item.projectImg).into(iv_pic);
                }

                // k counts from 1, so items 1 to 4 go to headerone and item 5 onward go to
                // headertwo; for example, with six items, two land in headertwo.
                if (k < 5) {
                    headerone.addView(view);
                } else {
                    headertwo.addView(view);
                }

                //将view放到集合中
                views.add(view);
            }

            // Falls back to selecting the first item; data.get(0) exists because the outer check
            // requires a non-empty list.
            if (!isClick) {//没有默认的就把第一个给进行选中
                setViewIsState(firstImageView, firstTextView, adsdata.data.get(0).projectSeq, firstGou);
            }


        }

    }

    //设置成点击的状态
    private void setViewIsState(CircleImageView imageView, TextView textView, String projectSeq, ImageView imageView1) {
        // Unmarks the previous selection first, which keeps at most one item marked; on the first
        // call the cache is empty and this step is skipped.
        if (cache_imageView != null && cache_textView != null && oimageView != null) {
            setViewNoState(cache_imageView, cache_textView, oimageView);
        }

        imageView1.setVisibility(View.VISIBLE);
        //把图片的边框改成红色
        imageView.setBorderColor(getResources().getColor(R.color.red_text));
        imageView.setBorderWidth(3);//设置边框的大小
        //把字体的颜色变成红色
        textView.setTextColor(getResources().getColor(R.color.red_text));

        // The cache must be updated before the next selection call, which will use it to unmark
        // these views.
        cache_imageView = imageView;
        cache_textView = textView;
        oimageView = imageView1;
        // Every selection, default or clicked, also refreshes the service list for that category.
        getServiceItemList(projectSeq);

    }

    //设置成没有点击的状态
    private void setViewNoState(CircleImageView imageView, TextView textView, ImageView imageView1) {
        // Hides the check mark, clears the border and resets the name to black, the inverse of
        // setViewIsState.
        imageView1.setVisibility(View.GONE);
        //把图片的边框颜色改成透明色
        imageView.setBorderColor(getResources().getColor(R.color.transparent));
        imageView.setBorderWidth(0);//设置边框宽度
        //图片的名字颜色变成黑色
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    //获取页面数据
    private void getServiceItemData() {
        // First request of the chain: the profile for the stored userId; the category request is
        // only sent from its callback, so sex is known before showTishi runs.
        RequestClient<GeRenModel> client = new RequestClient<>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {
            @Override
            public void onLoadFinish(GeRenModel result) {
                Log.e("zgnzgnzgnzgn111", new Gson().toJson(result));
                GeRenModel.DataBean data = result.getData();
                if (data != null) {
                    // A null data block or a code other than 200 stops the chain; only a non-200
                    // code with data present shows the failure toast.
                    if (result.getCode() == 200) {
                        // Sex is taken only when the profile is marked complete with "1" and the
                        // value is non-empty; otherwise the field stays null and the tip stays
                        // hidden.
                        if (!StringUtils.isEmpty(data.getInfoCompleted()) && data.getInfoCompleted().equals("1")) {
                            if (!StringUtils.isEmpty(data.getSex())) {
                                sex = data.getSex();
                            }
                        }
                        String userId = PreferenceUtil.getSharedPreference("userId");
                        // Without a stored userId the category request is not sent; the original
                        // extras, tagged with this screen's name, go to the login screen instead.
                        if (StringUtils.isEmpty(userId)) {
                            intentExtras.putString("activity_tag", "NormalOrderSelectServiceItemsActivity");
                            ToLogin(intentExtras, "");
                        } else {

                            // The category URL carries the user, the coupon (never null here) and
                            // the store as query parameters.
                            String projectClassfly = "https://api.example/api/marketing-homepage/serviceProject/deptProjectClassfly?" + "userId=" +
                                    userId + "&couponCode=" + SelectServiceItemsActivity.this.couponCode + "&deptCode=" + SelectServiceItemsActivity.this.storeId;
                            RequestClient<ServiceItemOneModel> client = new RequestClient<>(SelectServiceItemsActivity.this);
                            client.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemOneModel>() {
                                @Override
                                public void onLoadFinish(ServiceItemOneModel result) {

                                    // A null or empty category response leaves the tabs, frames
                                    // and seq untouched, so every tab click stays a no-op.
                                    if (result != null && result.data != null && result.data.size() > 0) {
                                        //判断是否有默认的，没有就把第一个设为默认
                                        boolean is1 = true;
                                        for (ServiceItemOneModel_item item : result.data) {
                                            if (item.defaultMark.equals("1")) {
                                                is1 = false;
                                            }
                                        }

                                        // Makes sure exactly one default exists when none was
                                        // marked: for example, with three items all marked "0",
                                        // the first one becomes "1".
                                        if (is1) {
                                            result.data.get(0).defaultMark = "1";
                                        }

                                        // All four tab frames are hidden first and shown again
                                        // below only for categories that exist, so a reply with
                                        // two items shows two frames.
                                        biankuang1.setVisibility(View.GONE);
                                        biankuang2.setVisibility(View.GONE);
                                        biankuang3.setVisibility(View.GONE);
                                        biankuang4.setVisibility(View.GONE);

                                        //保存图片和服务id
                                        for (ServiceItemOneModel_item item : result.data) {
                                            // Each successful response appends to these lists
                                            // without clearing them first, and the tab handlers
                                            // read them by index.
                                            redimg.add(item.projectImg);
                                            greimg.add(item.projectAshImg);
                                            seq.add(item.projectSeq);
                                        }
                                        // Set after the lists are filled so that qie, called just
                                        // below, can check which grey images exist.
                                        max = result.data.size();

                                        // k is the 1-based position; only positions 1 to 4 are
                                        // mapped to the fixed tabs, and any further categories get
                                        // no tab here.
                                        int k = 0;
                                        for (ServiceItemOneModel_item item : result.data) {
                                            k++;
                                            if (k == 1) {//第一项
                                                //判断是否选中
                                                if (item.defaultMark.equals("1")) {
                                                    qie(0, xiuxian);
                                                    //文字的颜色改变
                                                    tvxx.setTextColor(getResources().getColor(R.color.red_text));
                                                    getServiceItemList(item.projectSeq);
                                                }
                                                tvxx.setText(item.projectName);
                                                biankuang1.setVisibility(View.VISIBLE);
                                            }

                                            if (k == 2) {//第二项
                                                //判断是否选中
                                                if (item.defaultMark.equals("1")) {
                                                    // Unlike the other tabs, the default branch for the
                                                    // second tab does not turn its label red.
                                                    qie(1, shenti);
                                                    getServiceItemList(item.projectSeq);

                                                }
                                                tvst.setText(item.projectName);
                                                biankuang2.setVisibility(View.VISIBLE);
                                            }

                                            if (k == 3) {//第三项
                                                //判断是否选中
                                                if (item.defaultMark.equals("1")) {
                                                    qie(2, neike);
                                                    //文字的颜色改变
                                                    tvnk.setTextColor(getResources().getColor(R.color.red_text));
                                                    getServiceItemList(item.projectSeq);
                                                }
                                                tvnk.setText(item.projectName);
                                                biankuang3.setVisibility(View.VISIBLE);
                                            }

                                            if (k == 4) {//第四项
                                                //判断是否选中
                                                if (item.defaultMark.equals("1")) {
                                                    qie(3, nvxing);
                                                    //文字的颜色改变
                                                    tvnx.setTextColor(getResources().getColor(R.color.red_text));
                                                    getServiceItemList(item.projectSeq);
                                                }
                                                tvnx.setText(item.projectName);
                                                biankuang4.setVisibility(View.VISIBLE);
                                            }

                                        }

                                        // The tip is evaluated for the first category, whichever
                                        // category was the default.
                                        showTishi(0);
                                    }
                                }
                            });
                            // The last argument here and in the profile request is 0, while
                            // getServiceItemList passes a request map instead.
                            client.execute("获取服务...", projectClassfly, ServiceItemOneModel.class, null, 0);
                        }
                    } else {
                        ToastUtil.showShortMessage(SelectServiceItemsActivity.this, "请求失败！");
                    }

                }
            }
        });

        // The profile URL is built from the stored userId as it stands, empty or not; the empty
        // case is handled in the callback.
        client.execute(null, "https://api.example/api/marketing-my/AccountInformation/info?userId=" +
                PreferenceUtil.getSharedPreference("userId"), GeRenModel.class, null, 0);
    }

    /**
     * Filled from the profile response; showTishi compares it with "女".
     */
    private String sex;//性别


    /**
     * 自定义点击提示框
     */
    public void ShowDialog(String msg, boolean is) {
        // The dialog closes only through its ok button; with is true that button also opens
        // MainActivity.
        final Dialog dialog = new Dialog(SelectServiceItemsActivity.this, R.style.Dialog);
        View dialogView = LayoutInflater.from(SelectServiceItemsActivity.this).inflate(R.layout.message_dialog, null);
        TextView message = dialogView.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = dialogView.findViewById(R.id.ok);
        //点击下单事件
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the expiry path passes true here, which sends the user back to the main
                // screen.
                if (is) {
                    startActivity(MainActivity.class);
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }


    /**
     * 选择tab
     */
    public void qie(int index, ImageView imageView) {
        // Each existing tab is reset to its grey image, then the chosen one receives its red
        // image; a later Glide load into the same view replaces the earlier one, so the chosen tab
        // ends up red.
        if (max > 0) {
            Glide.with(me).load(greimg.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(xiuxian);
        }

        if (max > 1) {
            Glide.with(me).load(greimg.get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(shenti);
        }

        if (max > 2) {
            Glide.with(me).load(greimg.get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(neike);
        }

        if (max > 3) {
            Glide.with(me).load(greimg.get(3)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(nvxing);
        }
        // index must be below redimg.size(); the tab guards and the default loop only pass indexes
        // of categories already stored.
        Glide.with(me).load(redimg.get(index)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }


    /**
     * 获取服务项目
     *
     * @param shopClass 分类（休闲 身体 内科 女性）
     */
    private void getServiceItemList(String shopClass) {
        // The request carries the category seq with the store, coupon, arrival time and stored
        // user, all as strings.
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("serviceItem", shopClass);
        requestMap.put("shopId", storeId);
        requestMap.put("couponCode", couponCode);
        requestMap.put("showTime", tvArriveTime);
        requestMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<ServiceItems> client = new RequestClient<>(SelectServiceItemsActivity.this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItems>() {
            @Override
            public void onLoadFinish(ServiceItems result) {
                // A null result leaves the current list and the empty view as they were.
                if (result != null) {
                    // Code "1" means the call succeeded; the list is cleared first so rows from
                    // the previous category never remain.
                    if (result.code.equals("1")) {
                        list.clear();
                        // A successful but empty result shows the empty view together with the
                        // server message in a dialog.
                        if (result.getNavs() != null && result.getNavs().size() > 0) {
                            list.addAll(result.getNavs());
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            String msg = result.msg;
                            ShowDialog(msg);
                        }
                        adapterextends.notifyDataSetChanged();

                    } else {
                        // On any other code the message is shown and the list is emptied, so stale
                        // rows from the last category disappear.
                        ShowDialog(result.msg);
                        list.clear();
                        adapterextends.notifyDataSetChanged();
                        empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Each selection sends a new request, and the list shows whichever response is handled
        // last.
        client.execute("获取服务项目...", "https://api.example/api/plate/project/listByShopClassify", ServiceItems.class, requestMap);
    }


    /**
     * 订单失效的操作
     *
     * @param event 订单失效的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the dialog can be shown directly;
        // true makes its button return to MainActivity.
        ShowDialog("订单时间已过请重新下单！", true);
    }


    /**
     * Unregisters from the bus that onCreate registered with, ending the expiry events for this
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
