/*
 * Lists shopping-mall goods in a RecyclerView with name, code, current price, struck-through
 * original price and an image. onBindViewHolder reads the item at each position from the list
 * passed to the constructor. A tap on the image opens ShoppingMallDetailActivity with that goods
 * code and the constructor's title. The adapter keeps the caller's list itself, so the caller must
 * notify the adapter after changing it.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.bean.ShoppingMallModelRst;
import com.braratro.app.ui.activity.mall.ShoppingMallDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoppingMallTypeListAdapter extends RecyclerView.Adapter<ShoppingMallTypeListAdapter.ViewHolder> {
    private List<ShoppingMallModelRst> mDataList;
    private Context context;
    private OnClick onClick;
    /**
     * Passed to the detail screen as the "title" extra.
     */
    private String title;


    public ShoppingMallTypeListAdapter(List<ShoppingMallModelRst> dataList, Context context, String title, OnClick onClick) {
        this.mDataList = dataList;
        this.context = context;
        this.onClick=onClick;
        this.title = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes the layout parameters from the parent but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_type_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShoppingMallModelRst item = mDataList.get(position);
        holder.name.setText(item.getGoodsName());
        holder.code.setText(item.getGoodsCode());
        holder.nowPrice.setText("¥" + item.getNowPrice());
        // The original price is shown only when the comparison finds the two prices different; for
        // example, 99 and 129 show as ¥99 and a struck-through ¥129. setFlags replaces all paint
        // flags with strike-through plus anti-aliasing.
        if (item.getNowPrice() != item.getOriginalPrice()) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText("¥" + item.getOriginalPrice());
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.originalPrice.setVisibility(View.GONE);
        }

        // Without an image source, Glide.clear stops any pending load and empties the view, and
        // the click listener is removed. A recycled holder therefore neither shows the previous
        // item's picture nor opens its detail screen.
        boolean isShow = item.getShowResource() != null & !"".equals(item.getShowResource());
        if (isShow) {
            Glide.with(context).load(item.getShowResource()).into(holder.imageview);
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShoppingMallDetailActivity.class);
                    intent.putExtra("goodsCode", item.getGoodsCode());
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }
            });
        } else {
            Glide.clear(holder.imageview);
            holder.imageview.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.nowPrice)
        TextView nowPrice;
        @BindView(R.id.originalPrice)
        TextView originalPrice;
        @BindView(R.id.imageview)
        RoundedImageView imageview;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClick {
        public void onClick(int position);
    }
}
