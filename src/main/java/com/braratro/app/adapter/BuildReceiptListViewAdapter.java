/*
 * Fills receipt list rows from BuildReceiptModel_Item data and keeps a separate total text view in
 * step with which rows are selected. getView reuses row views through a ButterKnife-bound holder,
 * copies the item's non-empty text fields in, and shows either a checkbox or a status label
 * according to isInvoice. Tapping a row's Linearlayout either opens the item's invocieWebAddress
 * or flips the item's selection and adds its payMoney to the total or subtracts it.
 */
package com.braratro.app.adapter;

import java.math.BigDecimal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.ReceiptCallBack;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BuildReceiptModel_Item;

public class BuildReceiptListViewAdapter extends BaseListAdapter<BuildReceiptModel_Item>{
    private ReceiptCallBack callBack;
    /**
     * This is the shared total view for the whole list, not part of any row; every selectable
     * row's click handler reads its text and rewrites it.
     */
    private TextView textView;
    private LayoutInflater inflater;

    public BuildReceiptListViewAdapter(Activity context) {
        super(context);
        inflater=context.getLayoutInflater();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setCallBack(ReceiptCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when no recycled view is offered; otherwise the
        // holder stored in the view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_buildeeceipt,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final BuildReceiptModel_Item item = getItem(position);
        // An empty value leaves the view's current text as it is, which on a recycled row is
        // whatever was last set there.
        if (!StringUtils.isEmpty(item.payMoney)) {
            holder.order_price.setText(item.payMoney);
        }
        if (!StringUtils.isEmpty(item.shopName)) {
            holder.order_store.setText(item.shopName);
        }
        if (!StringUtils.isEmpty(item.productionDate)) {
            holder.order_time.setText(item.productionDate);
        }
        // Selection lives on the item, not the row, so a recycled row shows the checkbox state of
        // the item now at this position.
        if (item.isCheckState) {
            holder.check_state.setChecked(true);
        }else {
            holder.check_state.setChecked(false);
        }
        if (!StringUtils.isEmpty(item.orderNo)) {
            holder.orderNo.setText(item.orderNo);
        }
        // With isInvoice equal to 1 the row shows the status label and hides the checkbox; any
        // other value shows the checkbox and hides the label.
        if (item.isInvoice == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.Linearlayout.setClickable(false);
            holder.check_state.setVisibility(View.GONE);
        }else {
            holder.Linearlayout.setClickable(true);
            holder.status.setVisibility(View.GONE);
            holder.check_state.setVisibility(View.VISIBLE);
        }

        // The anonymous listener can only capture a final local, so the holder is copied here.
        final ViewHolder finalHolder = holder;
        holder.Linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invoice rows do nothing on tap when invocieWebAddress is empty; otherwise an
                // ACTION_VIEW intent for that address is started from the list's context.
                if (item.isInvoice == 1) {
                    if (!StringUtils.isEmpty(item.invocieWebAddress)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(item.invocieWebAddress);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }
                }else {
                    // Both numbers are parsed as exact decimals, so payMoney must be numeric. The
                    // total view must already hold one prefix character and then a number, and
                    // setTextView must be called before any click. Example: "￥30.5" with payMoney
                    // "12" gives "￥42.5" when checked.
                    BigDecimal sum = new BigDecimal(item.payMoney.trim());
                    BigDecimal t = new BigDecimal(textView.getText().toString().substring(1).trim());
                    // The checkbox state before the tap decides the direction: checked means this
                    // tap deselects and subtracts, so "￥42.5" with payMoney "12" goes back to
                    // "￥30.5".
                    if (finalHolder.check_state.isChecked()) {
                        item.isCheckState = false;
                        textView.setText("￥"+t.subtract(sum).toPlainString());
                        finalHolder.check_state.setChecked(false);
                    } else {
                        item.isCheckState = true;
                        textView.setText("￥"+t.add(sum).toPlainString());
                        finalHolder.check_state.setChecked(true);
                    }
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.check_state)
        CheckBox check_state;
        @Bind(R.id.order_time)
        TextView order_time;
        @Bind(R.id.order_store)
        TextView order_store;
        @Bind(R.id.order_price)
        TextView order_price;
        @Bind(R.id.Linearlayout)
        LinearLayout Linearlayout;
        @Bind(R.id.orderNo)
        TextView orderNo;
        @Bind(R.id.checkbox_linla)
        LinearLayout checkbox_linla;
        @Bind(R.id.status)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
