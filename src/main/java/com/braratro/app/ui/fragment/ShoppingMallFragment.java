/*
 * Builds the shopping mall screen from a server catalogue, and a separate request fills the cart
 * badge. Each category becomes a title header plus a block of product cards, both appended in
 * order to one container. onCreateView starts the catalogue load, then initView binds the views
 * and starts the badge load; both callbacks write into those views. Showing the fragment again
 * clears the container and repeats both loads, while a main-tab event for position 2 repeats only
 * the badge load. Product images open the detail screen, a category's more link opens its type
 * list, and the cart button opens the cart.
 */
package com.braratro.app.ui.fragment;

import com.braratro.app.MainMenu.BaseFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.bean.MainShowEventBus;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.ShoppingMallModel;
import com.braratro.app.ui.activity.mall.ShoppingCartActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallDetailActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallTypeListActivity;
import com.braratro.app.util.AutoNextLineLinearlayout;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ShoppingMallDetailJiaoBiaoModel;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingMallFragment extends BaseFragment {
    private Boolean isrefresh = false;
    private Context mContext;
    private Bundle bundle,saved;
    /**
     * Screen width in pixels, read in onCreateView; card and image sizes below are fractions of
     * it.
     */
    private int width;
    /**
     * Last successful catalogue response, replaced on each reload.
     */
    private ShoppingMallModel shoppingMallModel;
    private LinearLayout recycCardShow,gouwuche,jiaobiao;
    private LayoutInflater inflates;
    /**
     * Coupon sent with the catalogue request. It keeps its last value across reloads until a new
     * pending coupon arrives.
     */
    private String couponNo;
    private TextView jiaobiaotext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saved = savedInstanceState;
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Both act
        // on the host activity's window, so the colour applies to the whole activity, not just
        // this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopping_mall, null);
        inflates = inflater;
        // Registration here is paired with unregister in onDestroyView, so each created view
        // registers exactly once; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        bundle = savedInstanceState;
        // The catalogue callback writes into recycCardShow, which initView assigns on the next
        // line, so the response must not be handled before initView has run.
        loadThemeData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        recycCardShow = (LinearLayout)view.findViewById(R.id.llist);
        gouwuche = (LinearLayout)view.findViewById(R.id.gouwuche);
        jiaobiao = (LinearLayout)view.findViewById(R.id.jiaobiao);
        jiaobiaotext = (TextView)view.findViewById(R.id.jiaobiaotext);
        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext,ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        jiaobiao();
    }

    //获取角标数量
    private void jiaobiao() {
        // Asks the server for the cart mark count of the userId stored in preferences. The badge
        // shows the count only when it is at least 1.
        RequestClient<ShoppingMallDetailJiaoBiaoModel> client = new RequestClient<ShoppingMallDetailJiaoBiaoModel>(mContext);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallDetailJiaoBiaoModel>() {
            @Override
            public void onLoadFinish(ShoppingMallDetailJiaoBiaoModel data) {
                // A non-200 answer shows the server message, and no response at all shows the
                // generic failure text.
                if (data != null) {
                    if (data.code.equals("200")) {
                        int count=data.data;
                        // Example: data.data of 3 shows the badge with text 3, while 0 hides it,
                        // so an emptied cart leaves no stale number.
                        if(count<1){
                            jiaobiao.setVisibility(View.GONE);
                        }else{
                            jiaobiaotext.setText(String.valueOf(data.data));
                            jiaobiao.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showMessage(data.msg);
                    }
                }else{
                    showMessage("加载失败...");
                }
            }
        });
        client.execute("正在加载...", "https://api.app.example/api/braratro-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark?userId="+PreferenceUtil.getSharedPreference("userId"), ShoppingMallDetailJiaoBiaoModel.class, null,0);
    }

    /**
     * 加载数据
     */
    private void loadThemeData() {
        // Takes a pending coupon number from the application-wide field and empties that field, so
        // only this load consumes it. With none pending, the previous couponNo is sent again.
        if(StringUtils.isNotNull(BraratroApplication.SCCouponNo)){
            couponNo=BraratroApplication.SCCouponNo;
            BraratroApplication.SCCouponNo="";
        }
        RequestClient<ShoppingMallModel> client = new RequestClient<ShoppingMallModel>(mContext);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallModel>() {
            @Override
            public void onLoadFinish(ShoppingMallModel data) {
                if (data != null) {
                    if (data.code.equals("200")) {
                        // A missing or empty category list hides the whole container instead.
                        if (data.data!=null&&data.data.size()>0) {
                            if(data.data.size()==0){
                                recycCardShow.setVisibility(View.GONE);
                            }
                            shoppingMallModel = data;//保存商城数据，并执行逻辑
                            // For each category, a header and then a list block are appended to
                            // recycCardShow. Nothing here removes earlier views, so a reload must
                            // clear the container first, as onHiddenChanged does.
                            for(ShoppingMallModel.ShoppingMall shoppingMall : shoppingMallModel.data){//分类
                                boolean more = shoppingMall.more;
                                View headView = LayoutInflater.from(mContext).inflate(R.layout.card_recycle_title,null,false);//头部布局
                                if(shoppingMall.title!=null){
                                    TextView title = (TextView) headView.findViewById(R.id.title);//标题
                                    title.setText(shoppingMall.title);
                                }
                                // Only categories flagged more show the more link. Its click
                                // serialises the whole category to JSON with Gson and passes it,
                                // with its classifyCode, to the type list screen.
                                if(more){//是否显示更多按钮，如果是则添加跳转事件
                                    TextView classifyCodeText = (TextView) headView.findViewById(R.id.classifyCode);
                                    classifyCodeText.setText(shoppingMall.classifyCode);
                                    TextView more1 = (TextView) headView.findViewById(R.id.more);
                                    more1.setVisibility(View.VISIBLE);
                                    more1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle data=new Bundle();
                                            Intent intent = new Intent(mContext,ShoppingMallTypeListActivity.class);
                                            String x = new Gson().toJson(shoppingMall);
                                            data.putString("shoppingMall",x);
                                            data.putString("classifyCode",shoppingMall.classifyCode+"");
                                            intent.putExtras(data);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                recycCardShow.addView(headView);//添加头部
                                View listView = LayoutInflater.from(mContext).inflate(R.layout.card_recycle_list,null,false);//列表布局
                                AutoNextLineLinearlayout shopping_mall_list = (AutoNextLineLinearlayout) listView.findViewById(R.id.shopping_mall_list);//列表
                                for (final ShoppingMallModel.ShoppingMallDetail shoppingMallDetail : shoppingMall.data){
                                    View bodyView = LayoutInflater.from(mContext).inflate(R.layout.card_recycle, null, false);//列表子布局
                                    LinearLayout ll = (LinearLayout) bodyView.findViewById(R.id.lin);
                                    // Each card is at least half the screen wide, e.g. 540px on a
                                    // 1080px screen.
                                    ll.setMinimumWidth(width/2);
                                    TextView name = (TextView) bodyView.findViewById(R.id.name);//商品名称
                                    name.setText(shoppingMallDetail.goodsName);
                                    TextView code = (TextView) bodyView.findViewById(R.id.code);//商品编号
                                    code.setText(shoppingMallDetail.goodsCode);
                                    TextView nowPricetext = (TextView) bodyView.findViewById(R.id.nowPrice);//现价
                                    TextView originalPricetext = (TextView) bodyView.findViewById(R.id.originalPrice);//原价
                                    nowPricetext.setText("¥"+shoppingMallDetail.nowPrice);
                                    // The struck-through original price appears only when nowPrice
                                    // is set and differs from originalPrice. For example, now 80
                                    // and original 100 show ¥80 beside a crossed-out ¥100, while
                                    // equal prices show only ¥80.
                                    if(shoppingMallDetail.nowPrice==null||shoppingMallDetail.nowPrice.equals(shoppingMallDetail.originalPrice)){
                                        originalPricetext.setVisibility(View.GONE);//原价
                                    }else{
                                        if(shoppingMallDetail.nowPrice!=null&&shoppingMallDetail.nowPrice!=""){
                                            originalPricetext.setVisibility(View.VISIBLE);
                                            originalPricetext.setText("¥"+shoppingMallDetail.originalPrice);
                                            // setFlags replaces all paint flags, so anti-aliasing
                                            // is passed again alongside strike-through.
                                            originalPricetext.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置原价的中划线^_^
                                        }
                                    }
                                    // When showResource is null, the image is left as inflated and
                                    // gets no click listener, so that card cannot open the detail
                                    // screen.
                                    if(shoppingMallDetail.showResource!=null&shoppingMallDetail.showResource!=""){//图片
                                        RoundedImageView imageview = (RoundedImageView) bodyView.findViewById(R.id.imageview);
                                        ViewGroup.LayoutParams para;
                                        para = imageview.getLayoutParams();
                                        // The image slot is width/2.5 wide, e.g. 432px on a 1080px
                                        // screen, with max width width/3 (360px) and max height
                                        // width/2 (540px). Glide is asked for a 432x432 decode so
                                        // the bitmap matches the slot.
                                        para.width = (int) (width/2.5);
                                        para.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        imageview.setLayoutParams(para);
                                        imageview.setMaxWidth(width/3);
                                        imageview.setMaxHeight(width/2);
                                        Glide.with(mContext)
                                                .load(shoppingMallDetail.showResource)
                                                .override((int)(width/2.5), (int)(width/2.5))
                                                .dontAnimate()
                                                .into(imageview);

                                        imageview.setOnClickListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View arg0) {
                                                // The detail screen receives the product code and
                                                // the title of the category the card sits in.
                                                Intent intent = new Intent(mContext,ShoppingMallDetailActivity.class);
                                                intent.putExtra("goodsCode", shoppingMallDetail.goodsCode);
                                                intent.putExtra("title", shoppingMall.title);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    shopping_mall_list.addView(bodyView);
                                }
                                recycCardShow.addView(listView);//添加列表
                            }
                        } else {
                            recycCardShow.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 catalogue answer shows the server message, and a null response
                        // leaves the screen as it was.
                        ToastUtil.showShortMessage(getActivity(), data.msg);
                    }
                }
            }
        });
        client.execute("加载中...", "https://api.app.example/api/braratro-marketing-shoppingmall/shoppingMall/list?couponNo="+couponNo, ShoppingMallModel.class, null,0);
    }
    private void initRecycleAdapter(final ArrayList<ShoppingMallModel.ShoppingMall> objects) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Android calls this on show and hide transactions, not on first display. When the
        // fragment is shown again, old cards are removed before both reloads so categories are not
        // appended twice.
        if (!hidden) {
            //重新显示时刷新数据
            recycCardShow.removeAllViews();
            jiaobiao();
            loadThemeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainShowEventBus mainShowEventBus) {
        // Position 2 of the main-show event refreshes only the badge. Delivery on the main thread
        // lets the callback touch views.
        if(mainShowEventBus.getPosition()==2){
            jiaobiao();
        }
    }

}
