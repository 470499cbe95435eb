/*
 * Reuses the ChoiceServiceAdapters row and changes only the service part: shopName and serviceName
 * are joined with a slash, and price is shown as the row total.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.View;

import com.braratro.app.R;
import com.braratro.app.vo.model.ChoiceService;

/**
 * Rows of an order the server made for a package (older treatment-course and company-care pages):
 * each row carries the technician, the item or store (shopName), the service time (serviceName)
 * and its price, with no picture, length or gift.
 */
public class ChoiceServiceAdapter2 extends ChoiceServiceAdapters {

    public ChoiceServiceAdapter2(Activity activity, String startTime) {
        super(activity, startTime);
    }

    @Override
    protected void bindService(ViewHolder holder, ChoiceService item) {
        holder.storeDur.setText(item.shopName + "/" + item.serviceName);
        // These rows have only one price, shown in sum, so the separate price field is hidden.
        holder.techPrice.setVisibility(View.GONE);
        holder.sum.setText("\uffe5" + item.price);
        // Always the placeholder portrait, since these rows carry no picture.
        holder.civPic.setImageResource(R.drawable.list_headportrait);
        holder.llFree.setVisibility(View.GONE);
    }
}
