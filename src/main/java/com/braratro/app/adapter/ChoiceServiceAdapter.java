/*
 * Renders each OrderSubmitInfoModel as an item_orderconfirm list row. The row shows the
 * technician, the service time and duration, a formatted amount and, when there is one, a free
 * goods line. getView reuses rows through a ViewHolder kept as the view's tag. A click on the free
 * goods line opens GoodsDetailAvtivity for a result with request code 22, and a click on the
 * delete area passes the item's techCode, serviceAmount and orderUid to the OrderDeleteCallBack.
 * Call setHide and setCallBack before rows are drawn, because getView reads both while binding.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.orderComfirm.GoodsDetailAvtivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.OrderSubmitInfoModel;
import com.braratro.app.widget.CircleImageView;

import java.text.DecimalFormat;

public class ChoiceServiceAdapter extends BaseListAdapter<OrderSubmitInfoModel> {

    private LayoutInflater inflater;
    /**
     * Defaults to true, so every row gets a working delete handler unless setHide(false) is
     * called; in that case callBack must be set before the user clicks delete.
     */
    private boolean isHide = true;
    private OrderDeleteCallBack callBack;

    public ChoiceServiceAdapter(Activity activity) {
        super(activity);
        inflater = activity.getLayoutInflater();
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setCallBack(OrderDeleteCallBack c) {
        callBack = c;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row brings its holder in the tag, so views are looked up only when a new row
        // is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_orderconfirm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OrderSubmitInfoModel item = getItem(position);
        if (item != null) {
            // Visibility is set in every branch because a recycled row may still show the previous
            // item's state; an empty goodsName hides the whole free goods line.
            if (TextUtils.isEmpty(item.goodsName)){
                holder.ll_free.setVisibility(View.GONE);
            }else {
                holder.tv_free_name.setText(item.goodsName);
                // The details icon shows only when there is a goodsCode, which matches the click
                // handler below: without a goodsCode, a click does nothing.
                if (TextUtils.isEmpty(item.goodsCode)){
                    holder.tv_details.setVisibility(View.GONE);
                }else {
                    holder.tv_details.setVisibility(View.VISIBLE);
                }
                holder.ll_free.setVisibility(View.VISIBLE);
                //免费服务商品详情
                holder.ll_free.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.goodsCode)){
                            Intent intent = new Intent(mContext, GoodsDetailAvtivity.class);
                            intent.putExtra("code", item.goodsCode);
                            intent.putExtra("title", item.goodsName);
                            // The position put here is the row index captured when this row was
                            // last bound.
                            intent.putExtra("postion", position);
                            intent.putExtra("isShow", false);
                            intent.putExtra("style", false);
                            intent.putExtra("isFree", true);
                            mContext.startActivityForResult(intent, 22);
                        }
                    }
                });
            }

            holder.tech_price.setText(item.techPrice);
            holder.tech_name.setText(item.techName);
            holder.storeTime.setText(item.serviceTime);
            holder.storeDur.setText(item.serviceName + "/" + item.serviceMinutes);
            // Example: serviceAmount "88.5" is parsed to 88.5 and shown as ￥88.50. A null amount
            // or a non-numeric one makes parseDouble throw, and getView fails with it.
            DecimalFormat df = new DecimalFormat("0.00");
            holder.sum.setText("\uffe5" + df.format(Double.parseDouble(item.serviceAmount)));
            if (isHide) {//判断定是订单页还是购物车页
                holder.shoppingcart_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.Delete(item.techCode, item.serviceAmount, item.orderUid);
                    }
                });
            } else {
                holder.shoppingcart_delete.setVisibility(View.GONE);
            }
            // Glide loads the picture, cropped to fill the circle view, only when pic is
            // non-empty.
            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(mContext).load(item.pic).centerCrop().into(holder.civ_pic);
            }

        }

        return view;
    }

    /**
     * Field names and IDs must match ChoiceServiceAdapter$ViewHolder_ViewBinding, which
     * ButterKnife.bind locates for this holder and which fills the fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.civ_pic)
        CircleImageView civ_pic;
        @BindView(R.id.tech_name)
        TextView tech_name;
        @BindView(R.id.storeTime)
        TextView storeTime;
        @BindView(R.id.storeDur)
        TextView storeDur;
        @BindView(R.id.sum)
        TextView sum;
        @BindView(R.id.tech_price)
        TextView tech_price;
        @BindView(R.id.shoppingcart_delete)
        RelativeLayout shoppingcart_delete;
        @BindView(R.id.tv_free_name)
        TextView    tv_free_name;
        @BindView(R.id.ll_free)
        LinearLayout ll_free;
        @BindView(R.id.tv_details)
        ImageView tv_details;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
