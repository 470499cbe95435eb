/*
 * Shows one commodity's details, fetched from the server by its code, and lets the user change how
 * many are bought. onCreate reads the intent extras, styles the price views, starts load and, for
 * items that are not free, seeds num from the shared list entry at postion. load's callback fills
 * the views when the response arrives. The plus and minus buttons change num, and each change goes
 * through setNum, which writes the count back immediately. CommodityTips asks for confirmation
 * when adding would go past the size of BraratroApplication.orderSubmitInfoModelList.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.GoodsImgListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.GoodsDetailModel;

import java.util.HashMap;

/**
 * Shows one commodity's details and edits how many are bought. Paid items write the count back
 * into the shared BraratroApplication.incrementServiceCommoditypublics entry at index postion.
 */
public class GoodsDetailAvtivity extends CommonTitleActivity implements View.OnClickListener {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.commodity_num)
    TextView commodityNum;//购买数量）
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.nowPrice)
    TextView nowPrice;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.contentTitle)
    TextView contentTitle;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.addressTitle)
    TextView addressTitle;
    @BindView(R.id.merchantName)
    TextView merchantName;
    @BindView(R.id.merchantNameTitle)
    TextView merchantNameTitle;
    @BindView(R.id.merchantTel)
    TextView merchantTel;
    @BindView(R.id.telTitle)
    TextView telTitle;
    @BindView(R.id.jieshao)
    TextView jieshao;
    @BindView(R.id.imgsV)
    ListView imgsV;
    @BindView(R.id.subtract_num)
    ImageView subtractNum;
    @BindView(R.id.add_num)
    ImageView addNum;
    @BindView(R.id.ll_num_1)
    LinearLayout llNum1;
    @BindView(R.id.ll_num_2)
    LinearLayout llNum2;
    /**
     * Quantity shown on screen and written back to the shared entry; the minus button never lowers
     * it below 0.
     */
    private int num;
    /**
     * Index into BraratroApplication.incrementServiceCommoditypublics, taken from the postion
     * extra and defaulting to 0. For items that are not free it must be a valid index, or get
     * throws.
     */
    private int postion;
    /**
     * Copied from style on each plus click; when true, reaching the limit triggers CommodityTips
     * instead of adding.
     */
    private boolean isShow = true;
    private boolean style = true;
    /**
     * Cleared on the first plus click for the item whose name matches the literal below. Its
     * confirm dialog therefore appears at most once per activity instance, even if the user
     * dismisses it with the no button.
     */
    private boolean isFist=true ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        setHeaderTitle("商品详情");
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        postion = getIntent().getIntExtra("postion", 0);
        style = getIntent().getBooleanExtra("isShow", true);
        // setFlags replaces all paint flags, so this turns on anti-aliasing and strike-through
        // together for the original price.
        originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.setTextColor(Color.parseColor("#ff999999"));
        // Passing 0 clears every flag on the current price's paint, including anti-aliasing.
        nowPrice.getPaint().setFlags(0);
        nowPrice.setTextColor(Color.parseColor("#ffa40035"));
        subtractNum.setOnClickListener(this);
        addNum.setOnClickListener(this);
        // load is asynchronous, so the code below runs before its response arrives; the callback
        // later sets name again for free items.
        load(getIntent().getStringExtra("code"));
        // Free items hide both count rows and skip reading the shared list entirely.
        if (getIntent().getBooleanExtra("isFree", false)) {
            llNum1.setVisibility(View.GONE);
            llNum2.setVisibility(View.GONE);
            name.setText(getIntent().getStringExtra("title"));
        } else {
            // An empty stored count starts at 0. Otherwise Integer.parseInt reads it and throws
            // NumberFormatException if it is not a whole number.
            if (StringUtils.isEmpty(BraratroApplication.incrementServiceCommoditypublics.get(postion).commodityNum)) {
                num = 0;
            } else {
                num = Integer.parseInt(BraratroApplication.incrementServiceCommoditypublics.get(postion).commodityNum);
            }
            // Writes num straight back, so just opening the screen stores the count as text; for
            // example, an empty value becomes "0".
            setNum();
        }
    }


    /**
     * Requests the item's details with code as the only parameter and fills the views in the
     * callback. A null result shows a failure message, and a response without data shows its msg
     * as a toast.
     */
    private void load(String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        RequestClient<GoodsDetailModel> requestClient = new RequestClient<GoodsDetailModel>(
                GoodsDetailAvtivity.this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<GoodsDetailModel>() {
            @Override
            public void onLoadFinish(GoodsDetailModel result) {
                if (result != null) {
                    if (result.data != null) {
                        Glide.with(GoodsDetailAvtivity.this).load(result.data.img).into(img);
                        originalPrice.setText("原价¥" + result.data.originalPrice);
                        nowPrice.setText(result.data.nowPrice);
                        content.setText(result.data.content);
                        // The image list adapter is set only when there is at least one extra
                        // image, so an empty list leaves imgsV without an adapter.
                        if (result.data.imgs != null && result.data.imgs.size() > 0) {
                            GoodsImgListAdapter adapter = new GoodsImgListAdapter(GoodsDetailAvtivity.this);
                            imgsV.setAdapter(adapter);
                            adapter.setList(result.data.imgs);
                        }
                        // Prices are compared as numbers, so "10" and "10.00" count as equal and
                        // the struck-through price is hidden. Double.parseDouble throws on null or
                        // non-numeric text.
                        if (Double.parseDouble(result.data.nowPrice) == Double.parseDouble(result.data.originalPrice)) {
                            originalPrice.setVisibility(View.GONE);
                        }
                        // i counts the merchant fields (address, name, phone) that are null or
                        // empty; when all 3 are missing, the jieshao heading is hidden too.
                        int i = 0;
                        if (result.data.merchantAddress != null && !result.data.merchantAddress.isEmpty()) {
                            address.setText(result.data.merchantAddress);
                        } else {
                            addressTitle.setVisibility(View.GONE);
                            i++;
                        }
                        if (result.data.merchantName != null && !result.data.merchantName.isEmpty()) {
                            merchantName.setText(result.data.merchantName);
                        } else {
                            merchantNameTitle.setVisibility(View.GONE);
                            i++;
                        }
                        if (result.data.merchantTel != null && !result.data.merchantTel.isEmpty()) {
                            merchantTel.setText(result.data.merchantTel);
                        } else {
                            telTitle.setVisibility(View.GONE);
                            i++;
                        }
                        if (i == 3) {
                            jieshao.setVisibility(View.GONE);
                        }
                        // For free items, the response's name and price are replaced by the title
                        // extra and the fixed free-gift text.
                        if (getIntent().getBooleanExtra("isFree", false)) {
                            originalPrice.setVisibility(View.GONE);
                            nowPrice.setText("免费赠送 X1");
                            name.setText(getIntent().getStringExtra("title"));
                        } else {
                            name.setText(result.data.name);
                        }
                    } else {
                        ToastUtil.showShortMessage(GoodsDetailAvtivity.this, result.msg);
                    }
                } else {
                    showMessage("请求失败！");
                }
            }
        });
        // Shows the given loading text while the request runs and parses the reply as
        // GoodsDetailModel.
        requestClient.execute(
                "加载中...",
                "https://api.shop.example/api/marketing/goods/searchGoodsInfo",
                GoodsDetailModel.class, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtract_num:
                // Stops at 0 without calling setNum, so the shared count is left unchanged.
                if (num <= 0) {
                    return;
                }
                num--;
                setNum();
                break;
            case R.id.add_num:
                isShow = style;
                // Compares the displayed name, which is filled from the response or the title
                // extra.
                if("一次性按摩服".equals(name.getText().toString())&&isFist){

                    isFist=false;
                    final Dialog dialog = new Dialog(GoodsDetailAvtivity.this, R.style.Dialog);
                    View dialogView = LayoutInflater.from(GoodsDetailAvtivity.this).inflate(R.layout.message_dialog_tishi, null);
                    TextView message = (TextView) dialogView.findViewById(R.id.message);
                    message.setText("尊敬的顾客：\n本项目已提供免费消毒按摩服，是否确认购买一次性按摩服？");
                    TextView ok = (TextView) dialogView.findViewById(R.id.ok);
                    TextView no = (TextView) dialogView.findViewById(R.id.no);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same limit check as the plain path: with 2 entries in
                            // orderSubmitInfoModelList and num at 2, CommodityTips asks first;
                            // otherwise num goes up by 1.
                            if (num == BraratroApplication.orderSubmitInfoModelList.size() && isShow) {
                                CommodityTips();
                            } else {
                                num++;
                                setNum();
                            }
                            dialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(dialogView);
                    dialog.show();
                }else {
                    // The check is for equality, so only the step from the list's size to one more
                    // asks first. With size 2 and num already at 3, the next click adds directly.
                    if (num == BraratroApplication.orderSubmitInfoModelList.size() && isShow) {
                        CommodityTips();
                    } else {
                        num++;
                        setNum();
                    }
                }




                break;
        }
    }

    /**
     * The single place that updates both count views and the shared entry; callers rely on it to
     * keep all three in step.
     */
    private void setNum() {
        commodityNum.setText(String.valueOf(num));
        number.setText(String.valueOf(num));
        BraratroApplication.incrementServiceCommoditypublics.get(postion).commodityNum = String.valueOf(num);
    }

    /**
     * Only the positive button raises num; cancelling leaves the count as it was.
     */
    private void CommodityTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailAvtivity.this);
        builder.setMessage("您已超过限购数量，继续添加需按原价购买");
        // 设置提示的title
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                num++;
                setNum();
                arg0.dismiss();
            }
        });
        // 设置一个NegativeButton
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 显示出该对话框
        builder.create().show();
    }
}
