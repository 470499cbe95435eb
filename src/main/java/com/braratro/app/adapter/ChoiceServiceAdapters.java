/*
 * Binds ChoiceService items to item_orderconfirm rows in two steps. getView fills the parts every
 * variant shares: the technician, the arrival time and the hidden delete control. bindService then
 * fills the service, prices, picture and gift, and subclasses such as ChoiceServiceAdapter2
 * replace that step. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.widget.CircleImageView;

/**
 * Services of an order being paid (older pay pages), one item_orderconfirm row each: technician,
 * arrival time (the order's start time when the screen has one, else the row's own), service and
 * its length, price and total, and the free gift when there is one. Nothing is deleted here, so
 * the delete control is hidden.
 */
public class ChoiceServiceAdapters extends BaseListAdapter<ChoiceService> {

    /**
     * Fixed at construction; an empty value means each row falls back to its own timeToShop.
     */
    private final String startTime;

    public ChoiceServiceAdapters(Activity activity, String startTime) {
        super(activity);
        this.startTime = startTime;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with the parent for its layout params but not attached, because ListView
            // attaches rows itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_orderconfirm, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ChoiceService item = getItem(position);
        holder.techName.setText(item.technicianName);
        // A startTime of "10:00", for example, shows on every row, while an empty one shows each
        // item's own timeToShop.
        holder.storeTime.setText(StringUtils.isEmpty(startTime) ? item.timeToShop : startTime);
        holder.shoppingcartDelete.setVisibility(View.GONE);
        bindService(holder, item);
        return view;
    }

    /** The service, its prices, picture and gift. */
    protected void bindService(ViewHolder holder, ChoiceService item) {
        // The service name and length are joined by a slash, so "Massage" and "60" show as
        // "Massage/60".
        holder.storeDur.setText(item.serviceName + "/" + item.Dur);
        holder.techPrice.setText("\uffe5" + item.price);
        // techPrice shows price and sum shows totalPrice, each after the fullwidth yuan sign.
        holder.sum.setText("\uffe5" + item.totalPrice);
        // An empty src sets the placeholder directly, so a recycled row does not keep the previous
        // technician's picture.
        if (StringUtils.isEmpty(item.src)) {
            holder.civPic.setImageResource(R.drawable.list_headportrait);
        } else {
            // The same placeholder also covers a failed load.
            Glide.with(mContext).load(item.src).centerCrop()
                    .error(R.drawable.list_headportrait).into(holder.civPic);
        }
        // The gift block is hidden or filled on every bind so recycled rows stay consistent; when
        // it is shown, the details arrow stays hidden.
        if (StringUtils.isEmpty(item.goodsName)) {
            holder.llFree.setVisibility(View.GONE);
        } else {
            holder.tvFreeName.setText(item.goodsName);
            holder.tvDetails.setVisibility(View.GONE);
            holder.llFree.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        CircleImageView civPic;
        TextView techName;
        TextView storeTime;
        TextView storeDur;
        TextView sum;
        TextView techPrice;
        RelativeLayout shoppingcartDelete;
        TextView tvFreeName;
        LinearLayout llFree;
        ImageView tvDetails;

        ViewHolder(View view) {
            civPic = (CircleImageView) view.findViewById(R.id.civ_pic);
            techName = (TextView) view.findViewById(R.id.tech_name);
            storeTime = (TextView) view.findViewById(R.id.storeTime);
            storeDur = (TextView) view.findViewById(R.id.storeDur);
            sum = (TextView) view.findViewById(R.id.sum);
            techPrice = (TextView) view.findViewById(R.id.tech_price);
            shoppingcartDelete = (RelativeLayout) view.findViewById(R.id.shoppingcart_delete);
            tvFreeName = (TextView) view.findViewById(R.id.tv_free_name);
            llFree = (LinearLayout) view.findViewById(R.id.ll_free);
            tvDetails = (ImageView) view.findViewById(R.id.tv_details);
        }
    }
}
