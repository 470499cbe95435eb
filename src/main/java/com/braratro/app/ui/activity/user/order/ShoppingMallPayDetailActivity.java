/*
 * Shows the detail page of one paid shopping-mall order, looked up by the order number passed in
 * the launching intent. onCreate binds the views and reads that number, and onStart resets the
 * share counter and requests the detail from the server each time the screen becomes visible. When
 * a non-null result arrives, init writes the payment summary, sets up the share-card controls when
 * the order is of that kind, and rebuilds one row per purchased item. The counter chooseNum and
 * the order number are shared between the +/- buttons, the share button and the request.
 */
package com.braratro.app.ui.activity.user.order;


import com.braratro.app.wxapi.WXEntryActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.PayModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetail;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingMallPayDetailActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.asa)
    RelativeLayout asa;
    @BindView(R.id.dingdanhao)
    TextView dingdanhao;
    @BindView(R.id.zhifufangshi)
    TextView zhifufangshi;
    @BindView(R.id.zhifushijian)
    TextView zhifushijian;
    @BindView(R.id.goodsListview)
    LinearLayout goodsListview;
    @BindView(R.id.youhuijine)
    TextView youhuijine;
    @BindView(R.id.allPrice)
    TextView allPrice;
    @BindView(R.id.allPriceV)
    LinearLayout allPriceV;
    @BindView(R.id.img_jian)
    ImageView imgJian;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_share_submit)
    TextView tvShareSubmit;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ziti)
    LinearLayout ziti;
    @BindView(R.id.listview)
    ScrollView listview;
    @BindView(R.id.ll_choose_share_num)
    LinearLayout llChooseShareNum;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.tv_spje)
    TextView tvSpje;
    @BindView(R.id.tv_spsl)
    TextView tvSpsl;
    @BindView(R.id.tv_card_type_name)
    TextView tvCardTypeName;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_share_txt)
    TextView tvShareTxt;
    @BindView(R.id.tv_line)
    TextView tvLine;

    /**
     * Set in onCreate but not read again here; the share click handler builds its own local
     * Intent.
     */
    private Intent intent;
    /**
     * Last successful detail response, stored before init runs so init can read it.
     */
    private ShoppingMallPayOrderDetailDataModel orderDetailData;
    private List<ShoppingMallPayOrderDetailModel> payOrder; // 支付订单数据
    private BigDecimal totalPrice = new BigDecimal(0.0); // 商品总价格
    Bundle bundle;
    /**
     * Order number taken from the "orderNo" extra; it is appended to the request URL and forwarded
     * as "giftOrder" when sharing.
     */
    String oderNOList = ""; //订单号

    /**
     * Number of cards the user has picked to share; reset to 1 in onStart and kept between 0 and
     * the item's canShareNum by the +/- buttons.
     */
    int chooseNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it.
        setContentView(R.layout.shopping_mall_pay_detail);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        intent = getIntent();
        // Requires the launching intent to carry extras, because getExtras() is dereferenced
        // directly.
        oderNOList = getIntent().getExtras().getString("orderNo");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the picked count starts again at 1 and the detail
        // is fetched again, for example after coming back from the share screen.
        chooseNum = 1;
        tvChooseNum.setText(chooseNum + "");
        orderDetail();
    }

    /**
     * Sends one request for the detail; the view is only filled in from the listener, once the
     * response has been delivered.
     */
    private void orderDetail() {
        // 获取订单详情
        RequestClient<ShoppingMallPayOrderDetailDataModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallPayOrderDetailDataModel>() {
            @Override
            public void onLoadFinish(ShoppingMallPayOrderDetailDataModel result) {
                // A null result leaves earlier content and listeners as they were and only shows a
                // failure toast.
                if (result != null) {
                    orderDetailData = result;
                    // 初始化界面
                    init();
                } else {
                    ToastUtil.showShortMessage(ShoppingMallPayDetailActivity.this, "数据获取失败...");
                }
            }
        });
        // The first argument is the text shown while loading; the order number is appended to the
        // query string as it is, without encoding.
        requestClient.execute("正在获取数据...",
                "https://micros.shop.example/api/marketing-shoppingmall/shoppingMallOrder/orderDetail?orderNo="
                + oderNOList, ShoppingMallPayOrderDetailDataModel.class, null, 0);
    }

    /**
     * Fills the screen from orderDetailData, so it must only run after a response has been stored.
     */
    private void init() {
        final List<ShoppingMallPayOrderDetailModel> payOrderDetail = orderDetailData.data;
        PayModel payData = orderDetailData.payData;
        dingdanhao.setText(payData.zhifuhao); // 订单号
        zhifufangshi.setText(payData.payMethod); // 支付方式
        zhifushijian.setText(payData.payTime); // 支付时间

        // 优惠金额，实付金额
        if (StringUtils.isNotNull(payData.couponAmout)) {
            youhuijine.setText(payData.couponAmout);
        }
        allPrice.setText(payData.payAmout);

        // The summary fields read the first item of the first group, so the response must hold at
        // least one group with at least one item.
        tvSpje.setText("￥" + payOrderDetail.get(0).data.get(0).amount);
        tvSpsl.setText(payOrderDetail.get(0).data.get(0).goodsNumber + "");
        tvShareTxt.setText(payOrderDetail.get(0).data.get(0).shareTitle + "");

        tvCardTypeName.setText(payOrderDetail.get(0).classifyName);
        // Only classify code "100" shows the share block; any other code hides it.
        if (payOrderDetail.get(0).classifyCode.equals("100")) { // 分享卡
            rlShare.setVisibility(View.VISIBLE);
            // Shared cards are bought minus still shareable, e.g. goodsNumber 5 and canShareNum 2
            // show 3 shared.
            int sharedNum = payOrderDetail.get(0).data.get(0).goodsNumber - payOrderDetail.get(0).data.get(0).canShareNum;
            tvShareNum.setText("已分享" + sharedNum + "张");
            if (payOrderDetail.get(0).data.get(0).payStatusContent.equals("分享中")) {
                tvShareSubmit.setVisibility(View.VISIBLE);
                llChooseShareNum.setVisibility(View.VISIBLE);
            } else {
                if (payOrderDetail.get(0).data.get(0).canShareNum == 0) {
                    tvShareSubmit.setVisibility(View.GONE);
                    llChooseShareNum.setVisibility(View.GONE);
                }
            }

            // These listeners are set again on every init; each new one replaces the previous one
            // on the same view.
            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Raises the count only while it is below canShareNum, e.g. with canShareNum 3
                    // taps give 2, 3, 3.
                    if (chooseNum < payOrderDetail.get(0).data.get(0).canShareNum) {
                        chooseNum++;
                    }
                    tvChooseNum.setText(chooseNum + "");
                }
            });
            imgJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lowers the count down to 0 at most; a count of 0 is then refused by the
                    // share button.
                    if (chooseNum > 0) {
                        chooseNum--;
                    }
                    tvChooseNum.setText(chooseNum + "");
                }
            });

            // 分享事件
            tvShareSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chooseNum == 0) {
                        ToastUtil.showShortMessage(ShoppingMallPayDetailActivity.this, "请选择分享数量");
                    } else {
                        // Hands the order number and the picked count, both as strings, to
                        // WXEntryActivity, which does the sharing.
                        Intent intent = new Intent(ShoppingMallPayDetailActivity.this, WXEntryActivity.class);
                        Bundle b = new Bundle();
                        b.putString("giftOrder", oderNOList);
                        b.putString("num", chooseNum + "");
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
            });
        } else {
            rlShare.setVisibility(View.GONE);
        }

        LayoutInflater inflater = getLayoutInflater();

        View view;
        // Clears the rows from any earlier init so a refetch in onStart does not duplicate them.
        goodsListview.removeAllViews();
        // 商品列表
        for (ShoppingMallPayOrderDetailModel orderDetail : payOrderDetail) {
            for (final ShoppingMallPayOrderDetail goodsData : orderDetail.data) {
                // With a null parent, the layout_ attributes on the row's root are ignored, and
                // addView then gives the row default layout params.
                view = inflater.inflate(R.layout.shopping_mall_pay_detail_goods, null);
                // 商品图
                RoundedImageView goodsImg = (RoundedImageView) view.findViewById(R.id.goodsImg);
                // Glide loads the image into the row in the background and skips the fade-in
                // animation.
                Glide.with(this).load(goodsData.img).dontAnimate().into(goodsImg);
                // 商品名称
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(goodsData.name);
                // 订单号
                TextView orderNo = (TextView) view.findViewById(R.id.orderNo);
                TextView fenxiang = (TextView) view.findViewById(R.id.fenxiang);
                fenxiang.setText("￥" + goodsData.unitPrice);
                orderNo.setText(goodsData.orderNo);
                // 规格
                TextView time = (TextView) view.findViewById(R.id.guige);
                time.setText("规格：" + goodsData.specificationName);

                TextView shifujine = (TextView) view.findViewById(R.id.shifujine);
                shifujine.setText("数量：" + String.valueOf(goodsData.goodsNumber));
                goodsListview.addView(view);
            }
        }

        // The back icon and the header area both open the order list and close this screen, so
        // pressing back from the list does not return here.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingMallPayDetailActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        asa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingMallPayDetailActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

}
