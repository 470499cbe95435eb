/*
 * Shows store entries (AllStoreInfo) in a list, each row with a name, an area split from the
 * address, a distance, an image and a select button. getView recycles rows through ViewHolder and
 * styles the button from item.isSelect. A tap on the button reports the store's id, row position
 * and name to the ClickStore callback set through setCallback.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.ClickStore;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AllStoreInfo;

public class ActivityStoresAdapter extends BaseListAdapter<AllStoreInfo> {

    private LayoutInflater inflater;
    private ClickStore callback;

    public ActivityStoresAdapter(Activity context) {
        super(context);
        inflater = context.getLayoutInflater();
    }

    /**
     * Must be set before any select_btn is tapped, because the click listener calls the callback
     * without checking it for null.
     */
    public void setCallback(ClickStore callback) {
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AllStoreInfo item = getItem(position);
        if (item != null) {
            // isSelect picks the filled style (yuanbiankuang, white text) or the outlined style
            // (yuanbiankuang2, red text), so the caller marks a choice by flipping isSelect and
            // refreshing the list.
            if (item.isSelect) {
                holder.select_btn.setBackgroundResource(R.drawable.yuanbiankuang);
                holder.select_btn.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.select_btn.setBackgroundResource(R.drawable.yuanbiankuang2);
                holder.select_btn.setTextColor(mContext.getResources().getColor(R.color.red_text));
            }

            // The address splits on commas. Only the first two parts are shown, and only when
            // there are at least two, so "Area,Street 5,extra" shows "Area" and "Street 5".
            if (!StringUtils.isEmpty(item.address)) {
                String[] addresses = item.address.split(",");
                if (addresses != null && addresses.length > 1) {
                    holder.tvArea.setText(addresses[0]);
                    holder.tvAreaInfo.setText(addresses[1]);
                }
            }

            holder.tvDistance.setText(item.distance);
            holder.tvStoreName.setText(item.name);
            // Without a picture URL the default shop drawable is set directly. Otherwise Glide
            // shows it while loading and if loading fails.
            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(mContext).load(item.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(holder.rimgStore);
            } else {
                holder.rimgStore.setImageResource(R.drawable.allstores_shop);
            }

            // The listener is replaced on every bind, so the captured item and position always
            // belong to the row currently shown.
            holder.select_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.postion(item.id, position, item.name);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_storeName)
        TextView tvStoreName;
        @Bind(R.id.tv_area)
        TextView tvArea;
        @Bind(R.id.tv_areaInfo)
        TextView tvAreaInfo;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.rimg_store)
        ImageView rimgStore;
        @Bind(R.id.select_btn)
        TextView select_btn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
