/*
 * Lists store search results in a RecyclerView and highlights the search key inside each store
 * name. onBindViewHolder colours the name, fills the address and distance, and picks the icon and
 * title based on whether a shop title exists. Taps on a row are reported, with the row's position,
 * to the OnClick given to the constructor. The key is set only in the constructor, so a different
 * key needs a new adapter.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.bean.StoreListPlaceRst;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreListSearchDialogAdapter extends RecyclerView.Adapter<StoreListSearchDialogAdapter.ViewHolder> {
    private List<StoreListPlaceRst> mDataList;
    private Context context;
    private OnClick onClick;
    /**
     * Matched literally, not as a regular expression.
     */
    private String key;


    public StoreListSearchDialogAdapter(List<StoreListPlaceRst> dataList, Context context,String key, OnClick onClick) {
        this.mDataList = dataList;
        this.context = context;
        this.onClick=onClick;
        this.key=key;
    }

    @Override
    public StoreListSearchDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_search_dialog, parent, false);
        return new StoreListSearchDialogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StoreListSearchDialogAdapter.ViewHolder holder, final int position) {
        StoreListPlaceRst rst = mDataList.get(position);
        // highlight every occurrence of the search key in the name
        SpannableString spannableString = new SpannableString(rst.getName());
        // Pattern.quote makes characters such as . or ( in the key match themselves. Matching is
        // case-sensitive: the key "an" in "Banana" colours characters 1 to 3 and 3 to 5, end
        // exclusive.
        Matcher m= Pattern.compile(Pattern.quote(key)).matcher(spannableString);
        while (m.find()){
            int s= m.start();
            int e= m.end();
            // A new span is created for each match, because one span object can be attached at
            // only one range.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#A40035"));
            spannableString.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvName.setText(spannableString);
        holder.tvLocation.setText(rst.getAdAddress());
        holder.tvDace.setText(rst.getDistance());
        // With no shop title, the title view is hidden and the location icon is shown. Otherwise
        // the title is shown with the other icon.
        if (TextUtils.isEmpty(rst.getShopTitle())) {
            holder.shopTitle.setVisibility(View.GONE);
            holder.imgLabel.setImageResource(R.drawable.img_item_location);
        } else {
            holder.shopTitle.setText(""+rst.getShopTitle());
            holder.shopTitle.setVisibility(View.VISIBLE);
            holder.imgLabel.setImageResource(R.drawable.dinwei);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, so if items are inserted or removed
                // without a rebind, the callback receives the old index.
                onClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_label)
        ImageView imgLabel;
        @BindView(R.id.shop_title)
        TextView shopTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_dace)
        TextView tvDace;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClick {
        public void onClick(int position);
    }
}
