/*
 * Binds each goods entry of an order detail into a recycled item_goods_order_detail row whose
 * views are held in a ViewHolder tag. Prices are BigDecimal values printed with toPlainString
 * after a ¥ sign. The original price line appears only when it exists and compares unequal to the
 * price, and it is drawn with a strike-through paint flag.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.OrderDetialModel;
import com.braratro.app.util.StringUtils;

/**
 * Goods bought with a service order, on the order detail page: picture, name, price, the original
 * price struck through when it differs, and the quantity.
 */
public class GoodsOrderDetailAdapter extends BaseListAdapter<OrderDetialModel.OrderDetial.GoodsDetail> {

    public GoodsOrderDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetialModel.OrderDetial.GoodsDetail item = getItem(position);
        if (!StringUtils.isEmpty(item.img)) {
            Glide.with(mContext).load(item.img).into(holder.ivGoods);
        }
        holder.tvGoodsName.setText(item.name);
        // toPlainString avoids exponent notation, so 1E+2 prints as ¥100; a null price shows
        // nothing.
        holder.tvGoodsPrice.setText(item.price == null ? "" : "¥" + item.price.toPlainString());
        // compareTo rather than equals, so 10.0 and 10.00 count as the same price and hide the
        // line; a null price with an original price shows only the original.
        if (item.originalPrice != null && (item.price == null || item.originalPrice.compareTo(item.price) != 0)) {
            holder.tvGoodsOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvGoodsOriginalPrice.setText("¥" + item.originalPrice.toPlainString());
            // The strike-through flag is OR-ed in, keeping the TextView's other paint flags.
            holder.tvGoodsOriginalPrice.setPaintFlags(
                    holder.tvGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvGoodsOriginalPrice.setVisibility(View.GONE);
        }
        // For example, number 3 shows x3.
        holder.tvGoodsNumber.setText("x" + item.number);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsOriginalPrice;
        TextView tvGoodsNumber;

        ViewHolder(View view) {
            ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            tvGoodsOriginalPrice = (TextView) view.findViewById(R.id.tv_goods_original_price);
            tvGoodsNumber = (TextView) view.findViewById(R.id.tv_goods_number);
        }
    }
}
