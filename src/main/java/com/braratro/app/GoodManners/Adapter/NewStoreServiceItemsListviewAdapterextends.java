/*
 * Lists a store's service items, one row each with picture, name, optional gift and subtitle,
 * description, and up to two duration choices drawn from the item's typeList. getView recycles
 * rows through the ViewHolder in the tag, resets the choice views, then shows one choice for each
 * of the first two types. A tap on a choice passes that type's serviceCode and serviceMinutes,
 * with the item's name and serviceFavor, to the Callback set by setCallback. That callback must be
 * set before rows can be tapped, because the click handlers call it without a null check.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.Callback;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewStoreServiceItemModel;
import com.braratro.app.vo.model.TypeModel;

public class NewStoreServiceItemsListviewAdapterextends extends
        BaseListAdapter<NewStoreServiceItemModel> {
    private LayoutInflater inflater;
    private Callback callback;

    public NewStoreServiceItemsListviewAdapterextends(Activity context) {
        super(context);
        inflater = context.getLayoutInflater();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seriveitems_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem comes from the base adapter; for a null item no field is written and the row is
        // returned as it came.
        final NewStoreServiceItemModel item = getItem(position);
        if (item != null) {
            if (!StringUtils.isEmpty(item.serviceImg)) {
                Glide.with(mContext).load(item.serviceImg)
                        .into(holder.headPortrait);
            }
            holder.tv_name.setText(item.name);
            if (!StringUtils.isEmpty(item.serviceGift)) {
                // A gift x shows as (x); with no gift the view is removed from layout with GONE
                // rather than left blank.
                holder.presenter.setText("(" + item.serviceGift+ ")");
                holder.presenter.setVisibility(View.VISIBLE);
            } else {
                holder.presenter.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.viceName)) {
                holder.fubiaoti.setText(item.viceName);
                holder.fubiaoti.setVisibility(View.VISIBLE);
            } else {
                holder.fubiaoti.setVisibility(View.GONE);
            }

            holder.content.setText(item.serviceContent);

            // Both choice buttons are hidden and the first choice's listener removed before this
            // item's types are applied, because a recycled row still carries the previous item's
            // state. An item with a null or empty typeList therefore shows no choices and ignores
            // taps on yuyue_btn.
            holder.btntwo.setVisibility(View.GONE);
            holder.btnone.setVisibility(View.GONE);
            holder.yuyue_btn.setOnClickListener(null);
            if (item.typeList != null && item.typeList.size() > 0) {
                // Only positions 1 and 2 have cases, so types after the second are never shown.
                // With three types, btntwo shows the first type's minutes, btnone shows the
                // second's, and the third is skipped.
                for (int i = 1; i <= item.typeList.size(); i++) {
                    switch (i) {
                        case 1:
                            holder.btntwo.setVisibility(View.VISIBLE);
                            holder.btntwo
                                    .setText(item.typeList.get(0).serviceMinutes);
                            // The tap for the first type is taken by the whole yuyue_btn layout,
                            // not by btntwo itself.
                            holder.yuyue_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The type is read from typeList at tap time, so it reflects
                                    // the list as it is at that moment.
                                    TypeModel model = item.typeList.get(0);
                                    callback.call(model.serviceCode,
                                            model.serviceMinutes, item.name,
                                            item.serviceFavor);
                                }
                            });
                            break;
                        case 2:
                            holder.btnone.setVisibility(View.VISIBLE);
                            holder.btnone
                                    .setText(item.typeList.get(1).serviceMinutes);
                            holder.btnone.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    TypeModel model = item.typeList.get(1);
                                    callback.call(model.serviceCode,
                                            model.serviceMinutes, item.name,
                                            item.serviceFavor);
                                }
                            });
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.headPortrait)
        ImageView headPortrait;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.presenter)
        TextView presenter;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.btnone)
        TextView btnone;
        @Bind(R.id.btntwo)
        TextView btntwo;
        @Bind(R.id.yuyue_btn)
        RelativeLayout yuyue_btn;
        @Bind(R.id.fubiaoti)
        TextView fubiaoti;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
