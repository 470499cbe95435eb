/*
 * Binds each Money entry to a list_card_item row with its name and price, plus one card image
 * shared by all rows. Taps on a row's pay control go to the listener set through
 * setOnPayClickLitener. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.Money;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 礼卡面额列表：每个面额一行，带所选卡面的小图和支付按钮。
 */
public class LoadCardListAdapter extends BaseAdapter {

    private ArrayList<Money> mData;
    private Context context;
    /**
     * One image address used on every row, since all the amounts belong to the same chosen card.
     */
    private String img;
    private OnPayClickLitener mOnPayClickLitener;

    public LoadCardListAdapter(Context context, ArrayList<Money> models, String img) {
        this.context = context;
        this.mData = models;
        this.img = img;
    }

    public interface OnPayClickLitener {
        void onPayClick(View view, int position);
    }

    public void setOnPayClickLitener(OnPayClickLitener mOnPayClickLitener) {
        this.mOnPayClickLitener = mOnPayClickLitener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_card_item, null);
            holder.imageLogo = (RoundedImageView) convertView.findViewById(R.id.image_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.pay = (TextView) convertView.findViewById(R.id.pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mData.get(i).name);
        holder.tvPrice.setText("¥ " + mData.get(i).money);
        holder.imageLogo.setVisibility(View.VISIBLE);
        // Glide loads the image at 50 by 35 pixels without a fade, giving every row the same small
        // thumbnail.
        Glide.with(context).load(img).override(50, 35).dontAnimate().into(holder.imageLogo);
        // A fresh listener is set on every call, so a recycled row reports its current position i,
        // not the one it was first built for; with no listener set, taps do nothing.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPayClickLitener != null) {
                    mOnPayClickLitener.onPayClick(view, i);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RoundedImageView imageLogo;
        private TextView tvName, tvPrice, pay;
    }
}
