/*
 * Builds a fresh row for each IncrementServiceCommoditypublic. The row shows an image, a title,
 * the current and original prices, and plus and minus buttons that change the item's commodityNum
 * string and report each change through ConmmodityClickCallBank. A plus click on an item with
 * isAfford 1 and isPop 0 first shows a confirmation dialog, and the count goes up only if the user
 * accepts. For free items, getView resets the count and then refills it by simulating button
 * clicks, driven by the application's shared order and service lists, and then hides both buttons.
 * A click on the image opens GoodsDetailAvtivity for a result with request code 22.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.CallBack.ConmmodityClickCallBank;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.orderComfirm.GoodsDetailAvtivity;
import com.braratro.app.vo.model.IncrementServiceCommoditypublic;
import com.braratro.app.widget.RoundImageView;

import java.util.List;

public class CommodityListAdapter extends BaseListAdapter<IncrementServiceCommoditypublic> {
    private LayoutInflater inflater;
    private OrderDeleteCallBack callBack;
    private ConmmodityClickCallBank ConmmodityClickCallBank;
    public boolean isShow = true;//显示隐藏底部布局
    /**
     * Applied to every row through style1 and also passed to the detail screen: true highlights
     * the current price and strikes through the original, while false swaps the two.
     */
    public boolean style = true;//切换价钱样式
    private List<TextView> ConmmodityListTextView;
    /**
     * Set to false the first time a confirmation dialog is shown.
     */
    public boolean isFist=true;
    public Activity context;

    public CommodityListAdapter(Activity context, ConmmodityClickCallBank cc) {
        super(context);
        this.context = context;
        this.ConmmodityClickCallBank = cc;
        inflater = context.getLayoutInflater();

    }

    public void setCallBack(OrderDeleteCallBack c) {
        this.callBack = c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the listeners set
        // below are always attached to this row's own views.
        View view = inflater.inflate(R.layout.activity_order_confirm_commodity_list, null);

        RoundImageView commodityImg = view.findViewById(R.id.commodity_img); //商品图片
        TextView commodityTitle = view.findViewById(R.id.commodity_title); //商品标题
        TextView discounted_price = view.findViewById(R.id.discounted_price); //商品现价
        TextView original_price = view.findViewById(R.id.original_price); //商品原价
        TextView subtract_num = view.findViewById(R.id.subtract_num); //减少数量
        TextView add_num = view.findViewById(R.id.add_num); //增加数量
        style1(discounted_price, original_price, style);
        TextView commodity_num = view.findViewById(R.id.commodity_num); //商品数量
        final  IncrementServiceCommoditypublic item = getItem(position);

        if (item != null) {
            // SIZE_ORIGINAL on both axes makes Glide decode the full bitmap instead of scaling it
            // to the view, and DiskCacheStrategy.ALL keeps both the source and the result in the
            // disk cache.
            Glide.with(mContext).load(item.img)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(commodityImg);

            commodityTitle.setText(item.name);
            // 最大按钮加号  加号和减号的判断，在不同地方添加需要注意（因为是静态的数据）
            add_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("zgnzgn", " " + item.isAfford + " " + item.isPop);
                    // The dialog is offered only once per item. isPop is set to 1 before the
                    // dialog shows, so every later plus click takes the plain increment branch,
                    // whether or not the dialog was accepted.
                    if (item.isAfford == 1 && item.isPop == 0) {
                        item.isPop = 1;
                        isFist = false;
                        final Dialog dialog_tishi = new Dialog(context, R.style.Dialog);
                        View area_view_tishi = LayoutInflater.from(context).inflate(R.layout.message_dialog_tishi, null);
                        TextView tv_tishi = area_view_tishi.findViewById(R.id.message);
                        tv_tishi.setText("尊敬的顾客："+"\n"+item.popContent);
                        TextView ok_btn = area_view_tishi.findViewById(R.id.ok);
                        TextView no_btn = area_view_tishi.findViewById(R.id.no);
                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null count is treated as 0, so the first accept gives "1"; a
                                // count that is not a number makes parseInt throw.
                                item.commodityNum = String.valueOf((item.commodityNum == null ? 0 : Integer.parseInt(item.commodityNum)) + 1);
                                // The text is set through post, so it runs from the view's message
                                // queue after the click handling has finished.
                                commodity_num.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        commodity_num.setText(item.commodityNum);
                                    }
                                });
                                ConmmodityClickCallBank.addNumClick(item); //调用接口方法
                                dialog_tishi.dismiss();
                            }
                        });
                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_tishi.dismiss();
                            }
                        });
                        dialog_tishi.setContentView(area_view_tishi);
                        dialog_tishi.show();
                    } else {
                        // The same increment as the dialog's accept path, but without
                        // confirmation: for example, "2" becomes "3" and the callback receives the
                        // updated item.
                        item.commodityNum = String.valueOf((item.commodityNum == null ? 0 : Integer.parseInt(item.commodityNum)) + 1);
                        commodity_num.post(new Runnable() {
                            @Override
                            public void run() {
                                commodity_num.setText(item.commodityNum);
                            }
                        });
                        ConmmodityClickCallBank.addNumClick(item); //调用接口方法
                    }
                }
            });
            //最小按钮减号
            subtract_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int comNum = item.commodityNum == null ? 0 : Integer.parseInt(item.commodityNum);
                    // The count never goes below 0; at 0 a click changes nothing and no callback
                    // fires.
                    if (comNum > 0) {
                        item.commodityNum = String.valueOf(--comNum);
                        commodity_num.post(new Runnable() {
                            @Override
                            public void run() {
                                commodity_num.setText(item.commodityNum);
                            }
                        });
                        ConmmodityClickCallBank.subtractNumClick(item); //调用接口方法
                    }
                }
            });

            // Example: nowPrice "0.00" parses to 0, so the price reads 免费 and the free-item block
            // below runs. A price string that is not a number makes getView throw.
            Double nowPrice = Double.parseDouble(item.nowPrice);
            discounted_price.setText(nowPrice == 0 ? "免费" : "¥" + item.nowPrice);
            original_price.setText("原价" + "¥" + item.originalPrice);
            //对免费商品操作处理
            if (nowPrice == 0) {
                // For a free item, the count is first brought to 0 with one minus click per unit,
                // then raised with one plus click per entry in orderSubmitInfoModelList. Example:
                // count "2" and three entries give two minus clicks to reach "0", then three plus
                // clicks to reach "3", and every click also fires the callback. The first plus
                // click opens the dialog instead if isAfford is 1 and isPop is 0.
                int b = BraratroApplication.orderSubmitInfoModelList.size();
                if (b > 0) {
                    if (item.commodityNum != null){
                        int a = Integer.parseInt(item.commodityNum);
                        if(a>0){
                            for (int i = 1; i <= a; i++) {
                                subtract_num.performClick();
                            }
                        }
                    }
                    for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
                        add_num.performClick();
                    }
                }
                // The same reset and refill runs again for mChoiceServiceList, so when both lists
                // are non-empty the count ends at the size of mChoiceServiceList.
                if (BraratroApplication.mChoiceServiceList.size() > 0) {
                    if (item.commodityNum != null) {
                        int a = Integer.parseInt(item.commodityNum);
                        if(a>0){
                            for (int i = 1; i <= a; i++) {
                                subtract_num.performClick();
                            }
                        }
                    }
                    for (int i = 0; i < BraratroApplication.mChoiceServiceList.size(); i++) {
                        add_num.performClick();
                    }
                }
                // The buttons are hidden only after the simulated clicks have run, so the user
                // cannot change a free item's count.
                subtract_num.setVisibility(View.INVISIBLE);
                add_num.setVisibility(View.INVISIBLE);
            }
        }
        // Prices that parse to the same value, such as "50" and "50.0", hide the original price.
        if (Double.parseDouble(item.nowPrice) == Double.parseDouble(item.originalPrice)) {
            original_price.setVisibility(View.GONE);
        }

        //商品图片点击事件，跳转到商品详情页
        commodityImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailAvtivity.class);
                intent.putExtra("code", item.code);
                intent.putExtra("postion", position);
                // isShow and style send the adapter's current flags, as they are at click time, to
                // the detail screen.
                intent.putExtra("isShow", isShow);
                intent.putExtra("style", style);
                mContext.startActivityForResult(intent, 22);
            }
        });

        // A null count is displayed as 0, but 0 is not written back to the item.
        if (item.commodityNum == null) {
            commodity_num.setText("0");

        } else {
            commodity_num.setText(item.commodityNum);
        }
        return view;
    }


    //切换新老样式
    public void style1(TextView tv1, TextView tv2, boolean b) {
        // When b is true, tv1 gets the accent color with no strike-through and tv2 is struck
        // through in grey; when b is false, the two roles swap. setFlags replaces all paint flags,
        // so the 0 value also turns off anti-aliasing on the highlighted view.
        if (b == true) {
            tv1.getPaint().setFlags(0);
            tv1.setTextColor(Color.parseColor("#ffa40035"));
            tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv2.setTextColor(Color.parseColor("#ff999999"));
        } else {
            tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv1.setTextColor(Color.parseColor("#ff999999"));
            tv2.getPaint().setFlags(0);
            tv2.setTextColor(Color.parseColor("#ffa40035"));
        }
    }
}
