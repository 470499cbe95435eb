/*
 * Shows one row for each service member of an order, with the shop name from the constructor plus
 * each member's arrival time, service item, name, price and picture. getView recycles convertView
 * and keeps the ViewHolder in its tag. The countdown field shows the member's daojishi text when
 * there is one. Otherwise, if setOrderState supplied a state, the field shows a status text for
 * "0", "1" or "2" and the caption is relabelled.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.NavigationCallback;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.OrderServicesMemberInfo;
import com.braratro.app.widget.CircleImageView;

public class OrderDetailAdapter extends BaseListAdapter<OrderServicesMemberInfo> {
    private LayoutInflater inflater;
    private String shopName;
    private NavigationCallback callback;
    /**
     * Read on every getView call, so a new state affects only rows rendered after it is set.
     */
    private String orderState;

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setCallback(NavigationCallback callback) {
        this.callback = callback;
    }

    public OrderDetailAdapter(Activity activity,String shopName) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        this.shopName = shopName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // On a recycled row, daojishi is only ever made visible and the status texts are written
        // only inside branches. When neither branch applies, the row keeps the text it showed
        // before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderServicesMemberInfo memberInfo = mList.get(position);
        holder.storeName.setText(shopName);
        holder.storeTime.setText(memberInfo.arriveTime);
        holder.storeDur.setText(memberInfo.serviceItem);
        holder.tech_name.setText(memberInfo.name);
        holder.tech_price.setText(memberInfo.price);
        // Without a URL the image view shows the default shop picture.
        if (!StringUtils.isEmpty(memberInfo.pic))
        Glide.with(mContext).load(memberInfo.pic)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 让Glide既缓存全尺寸又缓存其他尺寸
                .error(R.drawable.allstores_shop)
                .into(holder.tech_civ_pic);
        else
        Glide.with(mContext).load(R.drawable.allstores_shop)
                .into(holder.tech_civ_pic);
        // The member's countdown text takes precedence over the order state. A state other than
        // "0", "1" or "2" leaves the countdown text unchanged but still sets the caption.
        if (!StringUtils.isEmpty(memberInfo.daojishi)){
            holder.daojishi.setVisibility(View.VISIBLE);
            holder.daojishi.setText(memberInfo.daojishi);
        } else if (!StringUtils.isEmpty(orderState)){
            if (orderState.equals("2")){
                holder.daojishi.setText("已完成");
            } else if (orderState.equals("1")){
                holder.daojishi.setText("服务中");
            } else if (orderState.equals("0")){
                holder.daojishi.setText("待服务");
            }
            holder.order_state_tv.setText("服务状态:");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tech_civ_pic)
        CircleImageView tech_civ_pic;
        @BindView(R.id.tech_name)
        TextView tech_name;
        @BindView(R.id.tech_price)
        TextView tech_price;
        @BindView(R.id.storeName)
        TextView storeName;
        @BindView(R.id.storeTime)
        TextView storeTime;
        @BindView(R.id.storeDur)
        TextView storeDur;
        @BindView(R.id.daojishi)
        TextView daojishi;
        @BindView(R.id.order_state_tv)
        TextView order_state_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
