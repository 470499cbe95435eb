/*
 * Shows a gift card's details: a horizontal list of card images and a vertical list of price rows,
 * and submits a gift order for the row whose pay button is tapped. onCreate chooses the card type
 * from the extras and loadlistData fetches prices and images. The load callback fills List, builds
 * the rows with addView, and sets up the image adapter and its click listener. Tapping an image
 * swaps the shown image and card sign and rebuilds the rows; tapping pay marks only that price and
 * calls SubmitData, which on success opens MyShareSettlement. The fields code, img, giftCode and
 * bb carry the current selection between these callbacks.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.braratro.app.GoodManners.Adapter.DetialsRecyclerAdapter;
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
import com.braratro.app.vo.model.Service;
import com.braratro.app.vo.model.SubmitModel;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//卡包详情页面
public class ListCardActivity extends CommonTitleActivity {

    /**
     * Collects extras across callbacks: cardImg is added when an image is chosen, and the order
     * data is added on submit. The whole Bundle is passed to the settlement screen.
     */
    private Bundle bb = new Bundle();

    private RoundedImageView image;
    private RecyclerView recycle;
    private LinearLayout buju;
    private String id, type;
    /**
     * Stays null until the first successful load; a price's times field marks whether SubmitData
     * sends it.
     */
    private ArrayList<Money> List;
    private DetialsRecyclerAdapter cardDetialsRecyclerAdapter;
    private Bundle bundle;
    private int width;
    private int width1;
    private int height;
    /**
     * The sign of the currently selected card, sent as "cardSign" when the order is submitted.
     */
    private String code;
    private String giftCode;//礼品编号
    private String img;//保存的图片

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_cardlist);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("卡包详情");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // A third of the screen width, passed to the image adapter; for example, a 1080 px screen
        // gives 360.
        width1=width / 3;
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // An id of "1" reads the type from "cardType", and any other id reads it from
            // "mycardType"; either value becomes the cardType request parameter.
            if (id.equals("1")) {
                type = bundle.getString("cardType");
            } else {
                type = bundle.getString("mycardType");
            }
        }
        // The views must be bound before loading, because the load callback writes into buju,
        // recycle and image.
        initView();
        loadlistData();

    }

    /**
     * Sends every price whose times is non-zero. A pay tap clears earlier selections and sets its
     * own times to 1.
     */
    private void SubmitData() {
        // Any exception while building or sending the order is caught and discarded, so the screen
        // stays unchanged.
        try {
            List<Service> ls = new ArrayList<Service>();
            if (List != null) {
                int len = List.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Each selected price becomes a Service: money is copied as price and
                        // moneySign as code.
                        if (List.get(i).times != 0) {
                            Service s = new Service();
                            s.times = List.get(i).times;
                            s.price = List.get(i).money;
                            s.code = List.get(i).moneySign;
                            s.name = List.get(i).name;
                            ls.add(s);
                        }
                    }
                }
            }

            // With nothing selected, only a dialog is shown and no request is made.
            if (ls.size() == 0) {
                ShowDialog("亲,请选择好礼!");
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("userId", PreferenceUtil.getSharedPreference("userId"));
                param.put("orderSource", "1");
                param.put("cardSign", code);
                // With one selected price, this is a one-element JSON array of Service objects.
                param.put("serviceJson", new Gson().toJson(ls));
                RequestClient<SubmitModel> req = new RequestClient<SubmitModel>(ListCardActivity.this);
                req.setOnLoadCompleteListener(new OnLoadFinishListener<SubmitModel>() {
                    @Override
                    public void onLoadFinish(SubmitModel o) {
                        final SubmitModel baseModel = o;
                        if (baseModel != null) {
                            if (baseModel.code.equals("1")) {
                                // ls is an ArrayList, so the cast to Serializable holds.
                                bb.putSerializable("list", (Serializable) ls);
                                bb.putString("orderNo", baseModel.orderNo);
                                bb.putString("img", img);
                                // cardCode is null if the image adapter was never created, which
                                // happens when the load returned no card images.
                                bb.putString("cardCode", cardDetialsRecyclerAdapter != null ? cardDetialsRecyclerAdapter.getCardCode() : null);
                                bb.putString("giftCode",giftCode);
                                Intent intent = new Intent(ListCardActivity.this,
                                        MyShareSettlement.class);//转到结算页
                                intent.putExtras(bb);
                                startActivity(intent);
                                finish();
                            }else if(baseModel.code.equals("23")||baseModel.code.equals("22")){
                                showLoginTipDialog();
                            }
                        }
                    }
                });
                req.execute("提交订单...",
                        "https://api.example/mobile-app/app_verify/SubmitGiftIndent", SubmitModel.class, param);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    private void loadlistData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cardType", type);
        RequestClient<GiftCardDetialModel> req = new RequestClient<GiftCardDetialModel>(ListCardActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<GiftCardDetialModel>() {
            @Override
            public void onLoadFinish(GiftCardDetialModel result) {
                final GiftCardDetialModel baseModel = result;
                if (baseModel != null) {
                    // This endpoint signals success with "200", unlike the "1" checked in
                    // SubmitData.
                    if (baseModel.code.equals("200")) {
                        if (baseModel != null && baseModel.data.prices != null && baseModel.data.prices.size() > 0) {
                            if (List == null) {
                                List = new ArrayList<Money>();
                            }
                            // Prices are appended to List, not swapped in, so they accumulate
                            // across loads.
                            List.addAll(baseModel.data.prices);
                        }
                        if (baseModel.data.cardImgs != null && baseModel.data.cardImgs.size() > 0) {
                            // img is set before addView so the new rows can show the first card
                            // image as their logo.
                            img=baseModel.data.cardImgs.get(0).img;
                        }
                        // Runs even when no prices arrived; addView returns early while List is
                        // null.
                        addView();
                        if (baseModel != null && baseModel.data.cardImgs != null && baseModel.data.cardImgs.size() > 0) {
                            // The adapter must exist before initListener, which sets its click
                            // listener.
                            initRecyclerAdapter(baseModel.data.cardImgs);
                            initListener(baseModel.data.cardImgs);
                        }

                    } else
                        ToastUtil.showShortMessage(ListCardActivity.this, baseModel.msg);
                }
            }
        });
        req.execute("获取服务项目...",
                "https://gateway.example/api/marketing-giftcard/GiftCard/searchGiftCard",
                GiftCardDetialModel.class, param);
    }

    private void initView() {
        image = (RoundedImageView) findViewById(R.id.image);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        buju = (LinearLayout) findViewById(R.id.buju);
    }

    /**
     * Preselects the first card, so data must be non-empty; the only caller checks this. A later
     * tap replaces the image, cardImg and code with those of the tapped position.
     */
    public void initListener(final ArrayList<GiftCardDetialModel.GiftCardDetial.Card> data) {
        if (!StringUtils.isEmpty(data.get(0).img)) {
            bb.putString("cardImg", data.get(0).img);
            img=data.get(0).img;
            Glide.with(this).load(data.get(0).img).override(300, 150)
                    .dontAnimate().into(image);
        }
        if (!StringUtils.isEmpty(data.get(0).sign)) {
            code = data.get(0).sign;
        }
        cardDetialsRecyclerAdapter.setOnItemClickLitener(new DetialsRecyclerAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The old rows are removed first; otherwise addView would append a second set, and
                // rebuilding the rows also reloads their logos with the newly chosen img.
                buju.removeAllViews();
                if (!StringUtils.isEmpty(data.get(position).img)) {
                    bb.putString("cardImg", data.get(position).img);
                    img=data.get(position).img;
                    Glide.with(ListCardActivity.this).load(data.get(position).img).override(300, 150)
                            .dontAnimate().into(image);
                }
                addView();
                if (!StringUtils.isEmpty(data.get(position).sign)) {
                    code = data.get(position).sign;
                }
                // Stores the tapped position and redraws the list so the adapter can mark the
                // selection.
                cardDetialsRecyclerAdapter.setThisPosition(position);
                cardDetialsRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Inflates one row per price into buju; each row's pay button triggers a submit for that price
     * alone.
     */
    private void addView() {
        if (List == null) {
            return;
        }
        for (int i = 0; i < List.size(); i++) {
            final ListCardItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.list_card_item, null, false); //需要自己定义的布局
            binding.tvName.setText(List.get(i).name);
            binding.tvPrice.setText("¥ " + List.get(i).money);
            // After the loop, giftCode holds the last row's moneySign until a pay tap sets it to
            // the tapped row's.
            giftCode=List.get(i).moneySign;
            binding.imageLogo.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(img)) {
                Glide.with(this).load(img).override(60, 40)
                        .dontAnimate().into(binding.imageLogo);
            }
            final int finalI = i;
            binding.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.pay.setTextColor(getResources().getColor(R.color.white));
                    binding.pay.setBackground(getResources().getDrawable(R.drawable.shenghong));
                    // All times are reset before the tapped one is set, so, for example, a tap on
                    // the second of three prices gives times 0, 1, 0 and exactly one Service is
                    // sent.
                    for (Money m : List) {
                        m.times = 0;
                    }
                    List.get(finalI).times = 1;
                    giftCode = List.get(finalI).moneySign;
                    SubmitData();
                }
            });
            buju.addView(binding.getRoot());
        }
    }

    /**
     * Sets a horizontal layout and creates the adapter only once, with width1; later calls only
     * call notifyDataSetChanged and do not pass the new mdata.
     */
    public void initRecyclerAdapter( ArrayList<GiftCardDetialModel.GiftCardDetial.Card> mdata) {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(ms);
        if (cardDetialsRecyclerAdapter == null) {
            cardDetialsRecyclerAdapter = new DetialsRecyclerAdapter(this, mdata,width1);
            recycle.setAdapter(cardDetialsRecyclerAdapter);
        } else {
            cardDetialsRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
