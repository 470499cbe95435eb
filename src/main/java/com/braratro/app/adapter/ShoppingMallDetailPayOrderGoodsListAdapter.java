/*
 * Shows each goods line of a paid shopping-mall order: image, paid amount, name, specification and
 * quantity. getView inflates a fresh row on every call, looks up its views by id, and fills them
 * from the item at that position. Nothing is filled when the item is null.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.R;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetail;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShoppingMallDetailPayOrderGoodsListAdapter extends BaseListAdapter<ShoppingMallPayOrderDetail> {
    Activity context;
    private LayoutInflater inflater;
    public ShoppingMallDetailPayOrderGoodsListAdapter(Activity context) {
        super(context);
        this.context = context;
        inflater = context.getLayoutInflater();
    }
    @Override
    public View getView(int position , View convertView , ViewGroup parent) {
            convertView = inflater.inflate(R.layout.shopping_mall_detail_pay_order_goods_list, null);

        RoundedImageView goodsImage = (RoundedImageView)convertView.findViewById(R.id.goodsImg);
        TextView commodityNum = (TextView)convertView.findViewById(R.id.commodity_num);
        TextView payAmount = (TextView)convertView.findViewById(R.id.shifujine);
        TextView goodsName = (TextView)convertView.findViewById(R.id.goodsName);
        TextView specification = (TextView)convertView.findViewById(R.id.guige);

        final ShoppingMallPayOrderDetail item = getItem(position);
        if ( item != null ) {
            // Glide loads the image as a bitmap at its original size, without scaling it to the
            // view. It caches both the source and the decoded result on disk.
            Glide.with(mContext).load(item.img).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override( Target.SIZE_ORIGINAL , Target.SIZE_ORIGINAL )
                    .into(goodsImage);
            // amount is converted with toString, so it must not be null. The quantity is a number
            // turned into text with String.valueOf.
            payAmount.setText(item.amount.toString());
            goodsName.setText(item.name);
            specification.setText(item.specificationName);
            commodityNum.setText(String.valueOf(item.goodsNumber));
        }
        return convertView;
    }
}
