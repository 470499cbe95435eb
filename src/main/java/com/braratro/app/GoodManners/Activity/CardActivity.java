/*
 * Shows a gift card's details and turns a chosen price into an order. onCreate reads the card type
 * from the intent extras, and loadlistData fetches that card's prices and images. For each price
 * it inflates a row with its own pay button into the buju container. Tapping a pay button flags
 * only that row and calls SubmitData, which posts the flagged rows; on success it opens
 * MyShareSettlement with the order data gathered in the bb bundle. The card strip is built by
 * initRecyclerAdapter and wired by initListener; picking another card rebuilds the price rows and
 * changes code, the card sign sent with the order. The callbacks share the List, img, code and
 * giftCode fields.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.braratro.app.GoodManners.Adapter.DetialsRecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.LoadCardListAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.GiftCardDetialModel;
import com.braratro.app.http.config.Entity.Money;
import com.braratro.app.databinding.ListCardItemBinding;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.SubmitModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardActivity extends CommonTitleActivity {
    private RecyclerView recycle;
    private LoadMoreListView list;
    private RoundedImageView image;
    private DetialsRecyclerAdapter cardDetialsRecyclerAdapter;
    private View headerView;
    private LoadCardListAdapter loadCardListAdapter;
    private int width;
    /**
     * One third of the screen width, set in onCreate and passed to DetialsRecyclerAdapter; for
     * example, a display 1080 px wide gives 360.
     */
    private int width1;
    private int height;
    private Bundle bundle;

    private String id;


    /**
     * Extras for MyShareSettlement. initListener writes cardImg here each time a card is picked,
     * and SubmitData adds the order fields, so the bundle gathers values over the screen's whole
     * life.
     */
    private Bundle bb = new Bundle();
    private String type;
    private String giftCode;
    /**
     * Sign of the selected card, sent as cardSign. It is set from the first card in initListener
     * and again from each tapped card; an empty sign keeps the previous value.
     */
    private String code;
    private LinearLayout buju;
    private String img;
    /**
     * Price rows from the server, null until the first successful load. Each Money row's times
     * value marks whether it goes into the next order.
     */
    private ArrayList<Money> List;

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
        setContentView(R.layout.activity_card);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("卡包详情");

        // Inflated without a parent; initView looks up the card image and the card strip inside
        // this header, not in the content view.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view, null, false);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = (width / 3);

        bundle = getIntent().getExtras();
         if (bundle != null) {
            id = bundle.getString("id");
             // An id of "1" reads the type from the cardType extra; any other id reads it from
             // mycardType. Without extras, type stays null and the request sends a null cardType.
             if (id.equals("1")) {
                 type = bundle.getString("cardType");
             } else {
                 type = bundle.getString("mycardType");
             }
         }

        initView();

        // Must follow initView, because the response handler adds rows to buju and uses the header
        // views that initView binds.
        loadlistData();

    }
    /**
     * Copies every row whose times is non-zero into ls. If there is none, it only shows a prompt
     * dialog. Otherwise it posts userId from preferences, orderSource 1, the selected card sign
     * and the rows as JSON. Any exception thrown while building or sending is caught and dropped.
     */
    private void SubmitData(){
        try {
            List<Money> ls = new ArrayList<>();
            if (List != null) {
                int len = List.size();
                if (len > 0) {
                    for(int i=0; i<len; i++) {
                        // A row's times is set to 1 when its pay button is tapped, after every row
                        // has been set back to 0, so only the tapped row is sent.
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
                // Gson serializes the selected Money rows, times field included, into the
                // serviceJson parameter.
                param.put("serviceJson", new Gson().toJson(ls));


                    RequestClient<SubmitModel> req = new RequestClient<>(CardActivity.this);
                    req.setOnLoadCompleteListener(new OnLoadFinishListener<SubmitModel>() {
                        @Override
                        public void onLoadFinish(SubmitModel baseModel) {
                            if (baseModel != null) {
                                // Code 1 means the order was created. The rows, order number, card
                                // image, card code from the adapter and giftCode go to
                                // MyShareSettlement, and this screen finishes, so Back does not
                                // return here.
                                if (baseModel.code.equals("1")) {
                                    bb.putSerializable("list", (Serializable) ls);
                                    bb.putString("orderNo", baseModel.orderNo);
                                    bb.putString("img", img);
                                    bb.putString("cardCode", cardDetialsRecyclerAdapter.getCardCode());
                                    // giftCode is the moneySign of the row that was tapped.
                                    bb.putString("giftCode", giftCode);
                                    Intent intent = new Intent(CardActivity.this, MyShareSettlement.class);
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
     * Requests the card detail for type. On code 200 it appends the prices to List, creating the
     * list on first use. It then inflates one row per price into buju and, if any card images came
     * back, sets up the card strip.
     */
    private void loadlistData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cardType", type);

            RequestClient<GiftCardDetialModel> req1 = new RequestClient<>(CardActivity.this);
            req1.setOnLoadCompleteListener(new OnLoadFinishListener<GiftCardDetialModel>() {
                @Override
                public void onLoadFinish(GiftCardDetialModel baseModel) {
                    if (baseModel != null) {
                        if (baseModel.code.equals("200")) {
                            if (baseModel.data.prices != null && baseModel.data.prices.size() > 0) {
                                //刷新数据
                                if (List == null) {
                                    List = new ArrayList<>();
                                }
                                List.addAll(baseModel.data.prices);
                            }

                            if (baseModel.data.cardImgs != null && baseModel.data.cardImgs.size() > 0) {
                                // The first card image also becomes the logo drawn on every price
                                // row below.
                                img = baseModel.data.cardImgs.get(0).img;
                            }
                            for(int i=0; List != null && i<List.size(); i++){
                                ListCardItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_card_item, null, false);
                                binding.tvName.setText(List.get(i).name);
                                binding.tvPrice.setText("¥ "+List.get(i).money);
                                // After the loop, giftCode holds the last row's moneySign; a pay
                                // tap overwrites it with the tapped row's value before submitting.
                                giftCode = List.get(i).moneySign;
                                binding.imageLogo.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(img)) {
                                    Glide.with(CardActivity.this).load(img).override(50, 35).dontAnimate().into(binding.imageLogo);
                                }
                                // The listener needs a copy of the index, because an anonymous
                                // class can only capture effectively final locals, and i changes
                                // each pass.
                                final int finalI = i;
                                binding.pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Clearing every row first keeps one row flagged: for
                                        // example, tapping row 2 after row 0 sends only row 2.
                                        for (Money m : List) {
                                            m.times = 0;
                                        }
                                        List.get(finalI).times=1;
                                        giftCode = List.get(finalI).moneySign;

                                        SubmitData();
                                    }
                                });
                                buju.addView(binding.getRoot());
                            }
                            // initRecyclerAdapter must run before initListener, because
                            // initListener registers on the adapter that initRecyclerAdapter
                            // creates.
                            if (baseModel.data.cardImgs != null && baseModel.data.cardImgs.size() > 0) {
                                initRecyclerAdapter(baseModel.data.cardImgs);
                                initListener(baseModel.data.cardImgs);
                            }
                        }else{
                            // Any code other than 200 shows the server's msg as a toast.
                            ToastUtil.showShortMessage(CardActivity.this, baseModel.msg);
                        }

                    }
                }
            });
            req1.execute("获取服务项目...", "https://micros.giftapp.example/api/shop-marketing-giftcard/GiftCard/searchGiftCard", GiftCardDetialModel.class, param);




    }

    /**
     * image and recycle belong to the header view; list and buju come from the activity layout.
     */
    private void initView() {
        image = (RoundedImageView) headerView.findViewById(R.id.image);
        recycle = (RecyclerView) headerView.findViewById(R.id.recycle);
        list = (LoadMoreListView) findViewById(R.id.list);
        buju = (LinearLayout) findViewById(R.id.buju);

    }

/*
設置適配器監聽
 */
    public void initListener(final ArrayList<GiftCardDetialModel.GiftCardDetial.Card> data) {

        // Reads data.get(0) without a size check, so the caller must pass a non-empty list, as
        // loadlistData does. The first card sets the header image, the image used for row logos,
        // and the card sign.
        if (!StringUtils.isEmpty(data.get(0).img)) {
            bb.putString("cardImg", data.get(0).img);
            img = data.get(0).img;
            Glide.with(this).load(data.get(0).img).override(300, 150).dontAnimate().into(image);
        }
        if (!StringUtils.isEmpty(data.get(0).sign)) {
            code=data.get(0).sign;
        }

        // Picking a card rebuilds the price rows from List so their logos show that card's image.
        // The new pay buttons act like the ones built in loadlistData.
        cardDetialsRecyclerAdapter.setOnItemClickLitener(new DetialsRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Old rows are removed first; otherwise each pick would add another full set of
                // rows below the previous ones.
                buju.removeAllViews();
                if (!StringUtils.isEmpty(data.get(position).img)) {
                    bb.putString("cardImg", data.get(position).img);
                    img = data.get(position).img;
                    Glide.with(CardActivity.this).load(data.get(position).img).override(300, 150).dontAnimate().into(image);
                }
                for(int i=0; i<List.size(); i++){
                    ListCardItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_card_item, null, false);
                    binding.tvName.setText(List.get(i).name);
                    binding.tvPrice.setText("¥ "+List.get(i).money);
                    giftCode = List.get(i).moneySign;
                    binding.imageLogo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(img)) {
                        Glide.with(CardActivity.this).load(img).override(50, 35).dontAnimate().into(binding.imageLogo);
                    }
                    final int finalI = i;
                    binding.pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            for (Money m : List) {
                                m.times = 0;
                            }
                            List.get(finalI).times=1;
                            giftCode = List.get(finalI).moneySign;

                            SubmitData();
                        }
                    });
                    buju.addView(binding.getRoot());
                }
                if(!StringUtils.isEmpty(data.get(position).sign)) {
                    code = data.get(position).sign;
                }
                // Stores the picked position in the strip adapter and redraws the strip with it.
                cardDetialsRecyclerAdapter.setThisPosition(position);
                cardDetialsRecyclerAdapter.notifyDataSetChanged();
                // the list adapter is only created once initListAdapter has run
                if (loadCardListAdapter != null) {
                    loadCardListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
//设置listview监听
    public void initListListener(final ArrayList<Money> data) {
        // Loads nothing more: each load-more request is completed at once and further loading is
        // turned off.
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                list.onLoadMoreComplete();
                list.setCanLoadMore(false);
            }
        });
        loadCardListAdapter.setOnPayClickLitener(new LoadCardListAdapter.OnPayClickLitener() {
            @Override
            public void onPayClick(View view, int position) {

                // Unlike the row buttons, this flags the tapped row without clearing the others,
                // so rows flagged earlier are sent as well.
                data.get(position).times=1;

                SubmitData();
            }
        });
    }

    /**
     * Lays the card strip out horizontally. The first call creates its adapter with the cards and
     * width1; later calls only notify that adapter and do not pass it the new mdata.
     */
    public void initRecyclerAdapter(ArrayList<GiftCardDetialModel.GiftCardDetial.Card> mdata) {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(ms);
        if (cardDetialsRecyclerAdapter == null) {
            cardDetialsRecyclerAdapter = new DetialsRecyclerAdapter(CardActivity.this, mdata, width1);
            recycle.setAdapter(cardDetialsRecyclerAdapter);
        } else {
            cardDetialsRecyclerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Adds the header view to the list, then on the first call creates LoadCardListAdapter over
     * List and img; later calls only notify it.
     */
    public void initListAdapter() {
        list.addHeaderView(headerView);
        if (loadCardListAdapter == null) {
            loadCardListAdapter = new LoadCardListAdapter(CardActivity.this, List, img);
            list.setAdapter(loadCardListAdapter);
        } else {
            loadCardListAdapter.notifyDataSetChanged();
        }
    }


}
