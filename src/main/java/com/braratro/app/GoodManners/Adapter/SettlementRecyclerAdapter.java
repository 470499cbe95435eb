/*
 * Fills list_item rows, a layout that also carries quantity controls, with each Service's name,
 * price and count, and turns those controls off so the list only displays. Every row shows the
 * same card image passed in.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.Service;

import java.util.ArrayList;

/**
 * 结算页所买的好礼：卡面小图、名称、价格和份数，只看不改。
 */
public class SettlementRecyclerAdapter extends RecyclerView.Adapter<SettlementRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Service> mData;
    /**
     * One image address shown on every row.
     */
    private String img;

    public SettlementRecyclerAdapter(Context context, ArrayList<Service> listdata, String img) {
        this.mContext = context;
        this.mData = listdata;
        this.img = img;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Service item = mData.get(position);
        holder.tvName.setText(item.name);
        holder.tvPrice.setText("¥ " + item.price);
        // times goes through String.valueOf because an int passed to setText would be looked up as
        // a string resource id.
        holder.tvNum.setText(String.valueOf(item.times));
        // 份数在选购页已定，这里不能再加减
        holder.tvNum.setEnabled(false);
        // GONE removes the minus and plus buttons from the layout entirely rather than leaving
        // empty space.
        holder.tvDel.setVisibility(View.GONE);
        holder.tvAdd.setVisibility(View.GONE);
        // Visibility is set on every bind, so a recycled row always shows the thumbnail.
        holder.imageLogo.setVisibility(View.VISIBLE);
        // Loaded at 50 by 35 pixels without animation, the same thumbnail size that
        // LoadCardListAdapter uses.
        Glide.with(mContext).load(img).override(50, 35).dontAnimate().into(holder.imageLogo);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageLogo;
        private TextView tvName, tvPrice, tvDel, tvAdd;
        private EditText tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            imageLogo = (ImageView) itemView.findViewById(R.id.image_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDel = (TextView) itemView.findViewById(R.id.tv_del);
            tvNum = (EditText) itemView.findViewById(R.id.tv_num);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}
