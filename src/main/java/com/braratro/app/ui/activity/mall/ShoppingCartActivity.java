/*
 * Shows the user's shopping cart. When the screen is created it fetches every cart item in one
 * request. It then builds one section per category, each holding item rows, and the user ticks
 * items to build a running total and a list of selected order numbers. Item, category and
 * all-items checkboxes all feed the same shared state, totalPrice and orderNoList. The bottom
 * button either sends the selected items, regrouped as JSON, to the checkout screen, or in edit
 * mode asks the server to remove them and reloads the screen. Selections only become possible
 * after getData succeeds, because init builds the rows from its result.
 */
package com.braratro.app.ui.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.util.ImageLoaderUtils.DisplayImageOptionsCfg;
import com.braratro.app.util.ImageLoaderUtils.ImageLoader;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetail;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailModel;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartActivity extends Activity {

    /**
     * Selects or clears every category section. Its selected flag, which the click handler flips
     * by hand, is the target state, separate from the checked state a click toggles.
     */
    @BindView(R.id.all_check)
    CheckBox all_check;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.allPrice)
    TextView allPrice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.goodsListview)
    LinearLayout goodsListview;
    @BindView(R.id.allPriceV)
    LinearLayout allPriceV;
    @BindView(R.id.listview)
    ScrollView listview;
    /**
     * Switches between checkout mode and delete mode; see isPay.
     */
    @BindView(R.id.bianji)
    TextView bianji;
    private Intent intent;
    Bundle bundle;
    /**
     * Running sum of unit price times quantity over the selected items. Every checkbox and
     * quantity handler updates it step by step; it is never recomputed from scratch.
     */
    private BigDecimal totalPrice = new BigDecimal(0);
    /**
     * Order numbers of the selected items, kept free of duplicates by addOrderNo. Whether it is
     * empty decides if the bottom button acts.
     */
    private List<String> orderNoList = new ArrayList<>();
    /**
     * Category groups from the last fetched result, which init uses to build the sections.
     */
    private List<ShoppingMallPayOrderDetailModel> payOrder;
    /**
     * Full fetched result, which payOrder filters against orderNoList.
     */
    private ShoppingMallPayOrderDetailDataModel orderDetailData;
    /**
     * True in checkout mode and false in delete mode; the edit button flips it.
     */
    private boolean isPay = true;
    /**
     * Large page size so that a single request returns the whole cart; no further pages are
     * requested.
     */
    private int pageSize = 10000;
    private int pageNum = 1;
    /**
     * Category checkboxes in the order their sections were added, walked by the all-items handler.
     */
    private List<CheckBox> typeCheckBoxLsit=new ArrayList<>();
    /**
     * Maps each category checkbox to its item row views, so the category handler can reach each
     * row's checkbox and text views.
     */
    private Map<CheckBox, List<View>> checkMap = new HashMap<CheckBox, List<View>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
        ActivityManager.getInstance().addActivity(ShoppingCartActivity.this);
        ButterKnife.bind(this);
        intent = getIntent();
        // Loads the cart asynchronously. The rows, and with them every selection handler, appear
        // only once the result arrives.
        getData(pageNum, pageSize);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode relabels both buttons and hides the total. The selection and the total
                // stay as they were, so the same picks can be deleted or paid for.
                isPay = !isPay;
                if (isPay) {
                    bianji.setText("编辑");
                    pay.setText("结算");
                    allPriceV.setVisibility(View.VISIBLE);
                } else {
                    bianji.setText("完成");
                    pay.setText("删除");
                    allPriceV.setVisibility(View.GONE);
                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions need at least one selected order number. delOrder relies on this
                // because it trims the last character of the joined string.
                if (isPay) {
                    if (orderNoList.size() > 0) {
                        payOrder();
                    } else {
                        ToastUtil.showShortMessage(ShoppingCartActivity.this, "请选择需要购买的商品");
                    }
                } else {
                    if (orderNoList.size() > 0) {
                        delOrder();
                    } else {
                        ToastUtil.showShortMessage(ShoppingCartActivity.this, "请选择需要删除的商品");
                    }

                }
            }
        });
        all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category box is clicked through performClick, so its own handler updates
                // totalPrice and orderNoList. The click happens only when that box's checked state
                // differs from the target.
                all_check.setSelected(!all_check.isSelected());
                for (CheckBox checkBox : typeCheckBoxLsit) {
                    if(all_check.isSelected()){
                        if(!checkBox.isChecked()){
                            checkBox.performClick();
                        }
                    }else{
                        if(checkBox.isChecked()){
                            checkBox.performClick();
                        }
                    }
                }

            }
        });
    }

    /**
     * 返回按钮监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and sent to back(), so it returns to MainActivity
        // rather than just closing this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 批量删除订单
     */
    private void delOrder() {
        // Joins the order numbers with a trailing comma and then drops the last character; for
        // example, A and B give "A,B," and then "A,B".
        String strArry = "";
        for (String orderNo : orderNoList) {
            strArry += orderNo + ",";
        }
        strArry = strArry.substring(0, strArry.length() - 1);
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", strArry);
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<BaseModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    // On any non-null reply the activity relaunches itself with the same intent
                    // and finishes, so the cart is fetched again from scratch.
                    startActivity(getIntent());
                    ToastUtil.showShortMessage(ShoppingCartActivity.this, result.msg);
                    finish();
                } else {
                    ToastUtil.showShortMessage(ShoppingCartActivity.this, "数据获取失败...");
                }
            }
        });
        client.execute("正在获取数据...", "https://mall-api.example/api/marketing-shoppingmall/shoppingMallOrder/removeShoopingTrolley", BaseModel.class, param);
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        ShoppingMallPayOrderDetailDataModel dataModel = new ShoppingMallPayOrderDetailDataModel();
        List<ShoppingMallPayOrderDetailModel> list = new ArrayList<>();
        // Rebuilds the grouping from orderDetailData, keeping in each category only the details
        // whose orderNo is selected; categories with no match are left out. orderDetailData is
        // already set here because selections can only exist after getData's success built the
        // rows.
        for (ShoppingMallPayOrderDetailModel orderDetailModel : orderDetailData.data) {
            ShoppingMallPayOrderDetailModel orderModel = new ShoppingMallPayOrderDetailModel();
            List<ShoppingMallPayOrderDetail> detailList = new ArrayList<>();
            for (ShoppingMallPayOrderDetail detail : orderDetailModel.data) {
                for (String orderNo : orderNoList) {
                    if (detail.orderNo.equals(orderNo)) {
                        detailList.add(detail);
                    }
                }
            }
            if (detailList.size() > 0) {
                orderModel.classifyCode = orderDetailModel.classifyCode;
                orderModel.classifyName = orderDetailModel.classifyName;
                orderModel.data = detailList;
                list.add(orderModel);
            }
        }
        dataModel.data = list;
        Bundle bundle = new Bundle();
        // The checkout screen receives the filtered groups as JSON under the key returnModel.
        bundle.putString("returnModel", new Gson().toJson(dataModel));
        Intent intent = new Intent(this, ShoppingMallDetailCheckOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取订单数据
     */
    private void getData(int pageNum, int pageSize) {
        // String.format fills in the query values; with the defaults this asks for page 1 with
        // size 10000 for the stored userId.
        String params = "?userId=%s&pageNum=%s&pageSize=%s";
        params = String.format(params, PreferenceUtil.getSharedPreference("userId"), pageNum, pageSize);
        RequestClient<ShoppingMallPayOrderDetailDataModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallPayOrderDetailDataModel>() {
            @Override
            public void onLoadFinish(ShoppingMallPayOrderDetailDataModel result) {
                if (result != null) {
                    // Both the full result and its group list are stored before init, because
                    // payOrder later reads orderDetailData.
                    orderDetailData = result;
                    payOrder = result.data;
                    init();
                } else {
                    ToastUtil.showShortMessage(ShoppingCartActivity.this, "数据获取失败...");
                }
            }
        });
        client.execute("正在获取数据...", "https://mall-api.example/api/marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyList" + params, ShoppingMallPayOrderDetailDataModel.class, null, 0);
    }

    /**
     * 初始化渲染页面
     */
    private void init() {
        LayoutInflater inflater = this.getLayoutInflater();
        // Null or empty data leaves the list empty and shows no message.
        if (payOrder != null && payOrder.size() >= 1) {
            for (ShoppingMallPayOrderDetailModel orderDetailModel : payOrder) {
                // Each category gets its own section view, holding a category checkbox and an
                // inner list for its item rows.
                View view = inflater.inflate(R.layout.shopping_cart_list_goods, null);
                CheckBox allTypeCheck = (CheckBox) view.findViewById(R.id.all_type_check);
                typeCheckBoxLsit.add(allTypeCheck);
                LinearLayout goodsListView = (LinearLayout) view.findViewById(R.id.goodsListview);
                allTypeCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Like the item boxes, the category box keeps its state in the selected
                        // flag, flipped by hand on each click.
                        allTypeCheck.setSelected(!allTypeCheck.isSelected());
                        List<View> views = checkMap.get(allTypeCheck);
                        for (View view1 : views) {
                            CheckBox cb_layout = (CheckBox) view1.findViewById(R.id.check);
                            if(allTypeCheck.isSelected()){
                                // Rows that are already selected were counted earlier, so
                                // selecting the category skips them to avoid adding them twice.
                                if (cb_layout.isSelected()){
                                    continue;
                                }
                                TextView commodity_num = (TextView) view1.findViewById(R.id.commodity_num);
                                TextView shifujine = (TextView) view1.findViewById(R.id.shifujine);
                                TextView orderNo = (TextView) view1.findViewById(R.id.orderNo);
                                cb_layout.setSelected(allTypeCheck.isSelected());
                                cb_layout.setChecked(allTypeCheck.isSelected());
                                // The amount is read back from the row's text as price times
                                // quantity; for example, "12.5" and "3" add 37.5. The quantity
                                // text follows the plus and minus buttons, so the current quantity
                                // is used.
                                BigDecimal total = BigDecimal.valueOf(Double.valueOf(shifujine.getText().toString()));
                                total = total.multiply(BigDecimal.valueOf(Integer.parseInt(commodity_num.getText().toString())));
                                totalPrice=totalPrice.add(total);
                                allPrice.setText(String.valueOf(totalPrice));
                                addOrderNo(String.valueOf(orderNo.getText()));
                            }else {
                                // Items already unselected were never counted in the total
                                if (!cb_layout.isSelected()){
                                    continue;
                                }
                                TextView commodity_num = (TextView) view1.findViewById(R.id.commodity_num);
                                TextView shifujine = (TextView) view1.findViewById(R.id.shifujine);
                                TextView orderNo = (TextView) view1.findViewById(R.id.orderNo);
                                cb_layout.setSelected(allTypeCheck.isSelected());
                                cb_layout.setChecked(allTypeCheck.isSelected());
                                BigDecimal total = BigDecimal.valueOf(Double.valueOf(shifujine.getText().toString()));
                                total = total.multiply(BigDecimal.valueOf(Integer.parseInt(commodity_num.getText().toString())));
                                totalPrice=totalPrice.subtract(total);
                                allPrice.setText(String.valueOf(totalPrice));
                                delOrderNo(String.valueOf(orderNo.getText()));
                            }
                        }
                    }
                });
                // addGoodsItems fills the inner list and registers the rows in checkMap, which the
                // handler above reads when clicked.
                addGoodsItems(orderDetailModel, goodsListView, allTypeCheck);
                this.goodsListview.addView(view);
            }
        }
    }

    /**
     * 添加订单号
     */
    private void addOrderNo(String orderNo) {
        // Rejects duplicates, so an item selected through both its own box and its category box is
        // recorded once.
        if (!orderNoList.contains(orderNo)) {
            orderNoList.add(orderNo);
        }
    }

    /**
     * 删除订单号
     */
    private void delOrderNo(String orderNo) {
        // Removes every matching entry through the iterator, which avoids the
        // ConcurrentModificationException that a list remove inside a for-each loop would throw.
        if (orderNoList.contains(orderNo)) {
            Iterator iterator = orderNoList.iterator();
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (orderNo.equals(item)) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * 返回事件
     */
    private void back() {
        // Opens MainActivity and closes the cart; both the back icon and the back key use it.
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 添加商品信息
     */
    private void addGoodsItems(ShoppingMallPayOrderDetailModel orderDetailModel, LinearLayout goodsListView, CheckBox allTypeCheck) {
        List<View> viewList=new ArrayList<>();
        LayoutInflater inflater = this.getLayoutInflater();
        for (final ShoppingMallPayOrderDetail od : orderDetailModel.data) {
            View view = inflater.inflate(R.layout.shopping_cart_list_goods_list, null);
            CheckBox check = (CheckBox) view.findViewById(R.id.check);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The line total is computed at click time from the current quantity; for
                    // example, unitPrice 12.50 and goodsNumber 3 give 37.50.
                    BigDecimal total = od.unitPrice.multiply(BigDecimal.valueOf(od.goodsNumber));
                    // The selected flag flips on each click and decides whether the line total is
                    // added or subtracted, keeping totalPrice and orderNoList in step with it.
                    check.setSelected(!check.isSelected());
                    if (check.isSelected()) {
                        totalPrice = totalPrice.add(total);
                        allPrice.setText(String.valueOf(totalPrice));
                        addOrderNo(od.orderNo);
                    } else {
                        totalPrice= totalPrice.subtract(total);
                        allPrice.setText(String.valueOf(totalPrice));
                        delOrderNo(od.orderNo);
                    }
                }
            });
            RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.goodsImg);
            // Images load asynchronously, with a placeholder drawable shown meanwhile.
            ImageLoader.loadImageAsync(roundedImageView, od.img, DisplayImageOptionsCfg.getInstance().getOptions(R.drawable.item_live_bg));
            TextView tv_name = (TextView) view.findViewById(R.id.name);
            tv_name.setText(od.specificationName);
            TextView tv_guige = (TextView) view.findViewById(R.id.guige);
            tv_guige.setText(orderDetailModel.classifyName);
            TextView shifujine = (TextView) view.findViewById(R.id.shifujine);
            // The price and order number are also written into the row's text views, because the
            // category handler reads them back from there.
            shifujine.setText(String.valueOf(od.unitPrice));
            TextView textView = (TextView) view.findViewById(R.id.orderNo);
            textView.setText(od.orderNo);
            final TextView commodity_num = (TextView) view.findViewById(R.id.commodity_num);
            ImageView subtract_num = (ImageView) view.findViewById(R.id.subtract_num);
            commodity_num.setText(String.valueOf(od.goodsNumber));
            subtract_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity cannot drop below 1, so at 1 the click does nothing. When the row
                    // is selected the total moves by one unit price; for example, going from 2 to
                    // 1 at 12.50 subtracts 12.50.
                    if (od.goodsNumber > 1) {
                        od.goodsNumber -= 1;
                        commodity_num.setText(String.valueOf(od.goodsNumber));
                        if (check.isSelected()) {
                            totalPrice = totalPrice.subtract(od.unitPrice);
                            allPrice.setText(String.valueOf(totalPrice));
                        }
                    }
                }
            });
            ImageView add_num = (ImageView) view.findViewById(R.id.add_num);
            add_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the detail object that orderDetailData also holds, so a later
                    // payOrder sends the new quantity.
                    od.goodsNumber += 1;
                    commodity_num.setText(String.valueOf(od.goodsNumber));
                    if (check.isSelected()) {
                        totalPrice = totalPrice.add(od.unitPrice);
                        allPrice.setText(String.valueOf(totalPrice));
                    }
                }
            });
            viewList.add(view);
            goodsListView.addView(view);
        }
        // Registered only after all rows exist, so the category handler sees the complete list.
        checkMap.put(allTypeCheck,viewList);
    }
}
