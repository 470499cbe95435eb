/*
 * Shows a record of shared gifts, with one ShareGiftModel.ShareGift per row holding a time, a
 * status text and a picture. getView reuses rows through a ViewHolder stored in the view's tag,
 * whose fields ButterKnife fills, then copies the item's values onto them.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.config.Entity.ShareGiftModel;
import com.braratro.app.util.StringUtils;

public class MyShareListViewAdapter extends BaseListAdapter<ShareGiftModel.ShareGift> {

    private LayoutInflater inflater;

    public MyShareListViewAdapter(Activity context) {
        super(context);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sharerecord_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareGiftModel.ShareGift item = mList.get(position);
        if(!StringUtils.isEmpty(item.time))
            holder.share_time.setText(item.time);
        // The picture is loaded on every bind at 120 by 60 with no fade, so a recycled row's image
        // is replaced with this item's.
        Glide.with(mContext).load(item.pic)
                .override(120, 60)
                .dontAnimate()
                .into(holder.src);
        if(!StringUtils.isEmpty(item.status))
            holder.share_status.setText(item.status);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.share_time)
        TextView share_time;
        @Bind(R.id.share_status)
        TextView share_status;
        @Bind(R.id.src)
        ImageView src;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
