/*
 * Shows a gift-sharing screen with an auto-rolling banner pager and a two-column grid of themes.
 * Each is filled by its own server request, and both requests start at the end of onCreate. Each
 * request's callback builds its view first and only then attaches click handlers, so the card-pack
 * entry does nothing until the banner request succeeds. Tapping a banner page or a grid item
 * stores its non-empty type in BraratroApplication.cardType and opens CardDetialsActivity with an
 * id of "1" and that type. A response code of "22" or "23" shows the login tip dialog instead of
 * filling the view.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Adapter.RecyclerAdapter;
import com.braratro.app.util.ImageLoaderUtils.DisplayImageOptionsCfg;
import com.braratro.app.util.ImageLoaderUtils.ImageLoader;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.HaoLiBannerModel;
import com.braratro.app.vo.model.HaoliBanner;
import com.jijc.cyclepagerlibrary.commen.DepthPageTransformer;
import com.jijc.cyclepagerlibrary.util.ListUtils;
import com.jijc.cyclepagerlibrary.view.CyclePager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 *
 * 送好礼的页面展示
 */
public class GoodMannersActivity extends CommonTitleActivity {
    /**
     * Found in initView, filled by initCyclePager, and its rolling is stopped in onDestroy.
     */
    private CyclePager viewpager;
    private LinearLayout wodekabao;
    private RecyclerView recycCardShow;//列表
    private RecyclerAdapter recyclerAdapter;
    private LinearLayout ll_point;//点
    private Context mContext;
    /**
     * width1 is half the screen width and is handed to RecyclerAdapter; for example, a width of
     * 1080 pixels gives 540.
     */
    private int width, height,width1;//屏幕宽高
    private FrameLayout frame;//banner

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_good_manners);
        // Adds this screen to the shared ActivityManager registry that finishAllActivity works on.
        ActivityManager.getInstance().addActivity(this);
        mContext = this;
        setHeaderTitle("分享好礼");
        mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen size is read before the loads start, so width1 is set by the time the theme
        // callback builds the adapter.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1=width/2;
        // Views are looked up before the two requests go out, because both callbacks write into
        // these fields.
        initView();
        loadBannerData();
        loadThemeData();
    }

    /**
     * 初始化轮播图
     */
    public void initCyclePager(final ArrayList<HaoliBanner> list) {
        // One indicator point is added for each banner entry, counted with ListUtils.getSize on
        // the same list the pager shows.
        ll_point.setVisibility(View.VISIBLE);
        viewpager.addPoints(mContext, R.drawable.bg_pointer1, ll_point, ListUtils.getSize(list));
        viewpager.setImages(mContext, list, R.layout.viewpager_item, new CyclePager.OnItemInitLisenter() {
            @Override
            public void initItemView(View rootView, int position) {
                RoundedImageView imageView = (RoundedImageView) rootView.findViewById(R.id.vp_image);
                // The view's tag remembers the URL last loaded into it. A reused page whose tag
                // already equals this banner's picLink is not loaded again, and the tag is updated
                // after every new load.
                Object tag = imageView.getTag();
                if (tag == null || !TextUtils.equals((String) tag, list.get(position).picLink)) {
                    ImageLoader.loadImageAsync(imageView, list.get(position).picLink, DisplayImageOptionsCfg.getInstance().getOptions(R.drawable.item_live_bg));
                    imageView.setTag(list.get(position).picLink);
                }
            }

            @Override
            public void onItemVisible(int position) {

            }

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // cardType is stored globally only when it is non-empty, so an empty type keeps
                // the previous global value. The extra always carries the raw type.
                if (!StringUtils.isEmpty(list.get(position).type)) {
                    BraratroApplication.cardType = list.get(position).type;
                }
                bundle.putString("id", "1");
                bundle.putString("cardType",list.get(position).type);
                Intent intent = new Intent(GoodMannersActivity.this, CardDetialsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 6);
        viewpager.setPageTransformer(new DepthPageTransformer());
        // Auto-rolling started here keeps going until stopRoll in onDestroy.
        viewpager.startRoll(5000);
    }

    private void initView() {
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        viewpager = (CyclePager) findViewById(R.id.view_pager);
        frame = (FrameLayout) findViewById(R.id.frame);
        wodekabao = (LinearLayout) findViewById(R.id.wodekabao);//我的卡包
        recycCardShow = (RecyclerView) findViewById(R.id.recyc_card_show);//展示列表
    }

    /**
     * Called only from a successful banner load, so the card-pack entry opens
     * MyShareRecordActivity only after that point.
     */
    public void initListener() {
        wodekabao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyShareRecordActivity.class);
            }
        });
    }

    /**
     * 分享展示列表的点击事件
     */
    public void initRecListener(final ArrayList<HaoliBanner> themes) {
        // recyclerAdapter must already exist, which loadThemeData ensures by calling
        // initRecycleAdapter first. The handler indexes the same themes list that was passed to
        // the adapter.
        recyclerAdapter.setOnItemClickLitener(new RecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(themes.get(i).type)) {
                    BraratroApplication.cardType = themes.get(i).type;
                }
                bundle.putString("id", "1");
                bundle.putString("cardType", themes.get(i).type);
                Intent intent = new Intent();
                intent.setClass(GoodMannersActivity.this, CardDetialsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int i) {

            }
        });
    }

    /**
     * 加载banner数据
     */
    private void loadBannerData() {
        RequestClient<HaoLiBannerModel> req = new RequestClient<HaoLiBannerModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HaoLiBannerModel>() {
            @Override
            public void onLoadFinish(HaoLiBannerModel baseModel) {
                // A null model is ignored silently. Codes other than "1", "22" and "23" leave the
                // pager unfilled and the card-pack listener unset.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        initCyclePager(baseModel.paramList);
                        initListener();
                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();//显示未登录弹窗
                    }
                }
            }
        });
        req.execute("获取轮播Banner图...", "http://app-server.example/mobile-app/app/searchGiftRollingPicture", HaoLiBannerModel.class, null);
    }

    /**
     * 列表展示的数据
     */
    private void loadThemeData() {
        RequestClient<HaoLiBannerModel> req = new RequestClient<HaoLiBannerModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HaoLiBannerModel>() {
            @Override
            public void onLoadFinish(HaoLiBannerModel baseModel) {
                if (baseModel != null) {
                    // The adapter is built before its click listener is attached, because
                    // initRecListener dereferences recyclerAdapter.
                    if (baseModel.code.equals("1")) {
                        initRecycleAdapter(baseModel.paramList);
                        initRecListener(baseModel.paramList);
                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();//显示未登录弹窗
                    }
                }
            }
        });
        req.execute(null, "http://app-server.example/mobile-app/app/searchGiftThemePic", HaoLiBannerModel.class, null);
    }

    /**
     * 初始化展示的列表
     */
    private void initRecycleAdapter(ArrayList<HaoliBanner> theme) {
        // A new vertical two-column grid manager is set on every call. The first call builds the
        // adapter from the list and half the screen width, and later calls only notify the
        // existing adapter.
        GridLayoutManager gm = new GridLayoutManager(mContext, 2);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        recycCardShow.setLayoutManager(gm);
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter(mContext, theme, width1);
            recycCardShow.setAdapter(recyclerAdapter);
        }else {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pager's rolling once the activity is destroyed.
        viewpager.stopRoll();
    }
}
