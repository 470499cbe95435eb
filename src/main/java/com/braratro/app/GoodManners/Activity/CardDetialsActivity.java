/*
 * Shows a gift card package and its services and submits the selected services as an order.
 * onCreate reads the card type from the intent extras and calls loadBannerData. When that fetch of
 * card pictures succeeds, it starts loadlistData for the services, then builds the horizontal card
 * strip and wires its clicks. The services fill List and the LoadMoreListView, whose header holds
 * the card image and strip. The to_pay button calls SubmitData, which sends every service whose
 * times is non-zero with code, the selected card's cardCode, and on success opens
 * MyShareSettlement with the order data in bb.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braratro.app.GoodManners.Adapter.CardDetialsRecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.LoadMoreListAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.CardDetails;
import com.braratro.app.vo.model.CardrecModel;
import com.braratro.app.vo.model.Service;
import com.braratro.app.vo.model.ServiceModel;
import com.braratro.app.vo.model.SubmitModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardDetialsActivity extends CommonTitleActivity {
    private RecyclerView recycle;
    private LoadMoreListView list;
    private RoundedImageView image;
    private CardDetialsRecyclerAdapter cardDetialsRecyclerAdapter;
    private View headerView;
    private LoadMoreListAdapter loadMoreListAdapter;
    private int width;
    /**
     * One third of the screen width, passed to CardDetialsRecyclerAdapter; for example, a display
     * 1080 px wide gives 360.
     */
    private int width1;
    private int height;
    private Bundle bundle;

    private String id;


    /**
     * Extras for MyShareSettlement. initListener writes cardImg here as cards are picked, and
     * SubmitData adds the order fields.
     */
    private Bundle bb = new Bundle();
    private String type;
    /**
     * cardCode of the selected card, sent as cardSign. It stays null if no card with a non-empty
     * code has been set.
     */
    private String code;
    private LinearLayout toPay;
    /**
     * Services from the server, null until a successful load. LoadMoreListAdapter is built over
     * this same list object.
     */
    private ArrayList<Service> List;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_card_detials);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("卡包详情");

        // Inflated without a parent; it holds the card image and strip, and initListAdapter adds
        // it above the service list.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view, null, false);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = (width/3);

        bundle = getIntent().getExtras();
         if (bundle != null) {
            id = bundle.getString("id");
             // An id of "1" reads the type from the cardType extra; any other id reads it from
             // mycardType. Without extras, type stays null.
             if (id.equals("1")) {
                 type = bundle.getString("cardType");
             } else {
                 type = bundle.getString("mycardType");
             }
         }

        initView();

        // Only the card pictures are requested here; the service list is requested from that
        // request's success handler.
        loadBannerData();

        // One button submits for the whole list; which services go into the order depends on each
        // row's times value.
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitData();
            }
        });
    }
    /**
     * Copies the services whose times is non-zero into ls and shows a prompt if there are none.
     * Otherwise it posts userId, orderSource 1, code and the services as JSON. Any exception is
     * caught and dropped.
     */
    private void SubmitData(){
        try {
            List<Service> ls = new ArrayList<>();
            if (List != null) {
                int len = List.size();
                if (len > 0) {
                    for(int i=0; i<len; i++) {
                        if (List.get(i).times != 0) {
                            ls.add(List.get(i));
                        }
                    }
                }
            }
            if (ls.size() == 0) {
                ShowDialog("亲,请选择好礼!");
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("userId", PreferenceUtil.getSharedPreference("userId"));
                param.put("orderSource", "1");
                param.put("cardSign", code);
                param.put("serviceJson", new Gson().toJson(ls));


                    RequestClient<SubmitModel> req = new RequestClient<>(CardDetialsActivity.this);
                    req.setOnLoadCompleteListener(new OnLoadFinishListener<SubmitModel>() {
                        @Override
                        public void onLoadFinish(SubmitModel baseModel) {
                            if (baseModel != null) {
                                // On code 1, both the card code and the gift code are read from
                                // the strip adapter, and the rows and order number are added to bb
                                // before MyShareSettlement opens and this screen finishes.
                                if (baseModel.code.equals("1")) {
                                    bb.putSerializable("list", (Serializable) ls);
                                    bb.putString("orderNo", baseModel.orderNo);
                                    bb.putString("cardCode", cardDetialsRecyclerAdapter.getCardCode());
                                    bb.putString("giftCode", cardDetialsRecyclerAdapter.getGiftCode());
                                    Intent intent = new Intent(CardDetialsActivity.this, MyShareSettlement.class);
                                    intent.putExtras(bb);
                                    startActivity(intent);
                                    finish();
                                }else if(baseModel.code.equals("23")||baseModel.code.equals("22")){
                                    showLoginTipDialog();
                                }
                            }
                        }
                    });
                    req.execute("提交订单...", "https://ios.giftapp.example/shop-app/app_verify/SubmitGiftIndent", SubmitModel.class, param);

            }
        }catch (Exception ex){
            ex.getMessage();
        }

    }
    /**
     * On code 1 it starts the service request, then builds the strip and its listener in that
     * order, because initListener registers on the adapter that initRecyclerAdapter creates.
     */
    private void loadBannerData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cardType", type);

        RequestClient<CardrecModel> req = new RequestClient<>(CardDetialsActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<CardrecModel>() {
            @Override
            public void onLoadFinish(CardrecModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {

                        loadlistData();
                        initRecyclerAdapter(baseModel.infos);
                        initListener(baseModel.infos);
                    }else if(baseModel.code.equals("23")||baseModel.code.equals("22")){
                        showLoginTipDialog();
                    }
                }
            }
        });
        req.execute("获取好礼卡片...", "https://ios.giftapp.example/shop-app/app/searchGiftCardPic", CardrecModel.class, param);
    }
    /**
     * Appends the returned services to List, creating it on first use, and sets up the list even
     * when none came back. initListListener receives the response's own paramList, which can be
     * null or empty.
     */
    private void loadlistData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cardType", type);
        RequestClient<ServiceModel> req = new RequestClient<>(CardDetialsActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceModel>() {
            @Override
            public void onLoadFinish(ServiceModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (baseModel.paramList != null && baseModel.paramList.size() > 0) {
                            //刷新数据
                            if (List == null) {
                                List = new ArrayList<>();
                            }
                            List.addAll(baseModel.paramList);
                        }
                        initListAdapter();
                        initListListener(baseModel.paramList);
                    }else if(baseModel.code.equals("23")||baseModel.code.equals("22")){
                        showLoginTipDialog();
                    }
                }
            }
        });
        req.execute("获取服务项目...", "https://ios.giftapp.example/shop-app/app/searchGiftService", ServiceModel.class, param);
    }

    /**
     * image and recycle belong to the header view; list and toPay come from the activity layout.
     */
    private void initView() {
        image = (RoundedImageView) headerView.findViewById(R.id.image);
        recycle = (RecyclerView) headerView.findViewById(R.id.recycle);
        list = (LoadMoreListView) findViewById(R.id.list);
        toPay = (LinearLayout) findViewById(R.id.to_pay);

    }
/*
設置適配器監聽
 */
    public void initListener(final ArrayList<CardDetails> data) {

        // The size checks let an empty picture list pass: the header image stays empty and code
        // stays unset.
        if (data.size() > 0 && !StringUtils.isEmpty(data.get(0).cardImg)) {
            bb.putString("cardImg", data.get(0).cardImg);
            Glide.with(this).load(data.get(0).cardImg).override(300, 150).dontAnimate().into(image);
        }
        if (data.size() > 0 && !StringUtils.isEmpty(data.get(0).cardCode)) {
            code=data.get(0).cardCode;
        }
        // Picking a card only swaps the header image and code and redraws the strip; the service
        // list stays as loaded.
        cardDetialsRecyclerAdapter.setOnItemClickLitener(new CardDetialsRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!StringUtils.isEmpty(data.get(position).cardImg)) {
                    bb.putString("cardImg", data.get(position).cardImg);
                    Glide.with(CardDetialsActivity.this).load(data.get(position).cardImg).override(300, 150).dontAnimate().into(image);
                }
                if(!StringUtils.isEmpty(data.get(position).cardCode)) {
                    code = data.get(position).cardCode;
                }
                cardDetialsRecyclerAdapter.setThisPosition(position);
                cardDetialsRecyclerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
//设置listview监听
    public void initListListener(ArrayList<Service> data) {
        // Nothing more is loaded: the first load-more request shows a toast, completes at once and
        // turns further loading off.
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Toast.makeText(CardDetialsActivity.this, "没有更多内容了！", Toast.LENGTH_SHORT).show();
                list.onLoadMoreComplete();
                list.setCanLoadMore(false);
            }
        });
        // ListView positions count the header added in initListAdapter, so position 0 is the
        // header and positions 1 to data.size() are services. With 3 services, positions 1 to 3
        // pass the check and 0 or 4 return. A passing position leads to no further action.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position <= data.size()) {
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        });
    }
    /**
     * Lays the card strip out horizontally. The first call creates its adapter with the cards and
     * width1; later calls only notify that adapter and do not pass it the new mdata.
     */
    public void initRecyclerAdapter(ArrayList<CardDetails> mdata) {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(ms);
        if (cardDetialsRecyclerAdapter == null) {
            cardDetialsRecyclerAdapter = new CardDetialsRecyclerAdapter(CardDetialsActivity.this, mdata, width1);
            recycle.setAdapter(cardDetialsRecyclerAdapter);
        } else {
            cardDetialsRecyclerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Adds the header view before setting the adapter, then on the first call creates
     * LoadMoreListAdapter over List; later calls only notify it.
     */
    public void initListAdapter() {
        list.addHeaderView(headerView);
        if (loadMoreListAdapter == null) {
            loadMoreListAdapter = new LoadMoreListAdapter(CardDetialsActivity.this, List);
            list.setAdapter(loadMoreListAdapter);
        } else {
            loadMoreListAdapter.notifyDataSetChanged();
        }
    }


}
