/*
 * Nests lists: each ItegralDetailList is one recycled item_my_integral row, and its
 * ItegralMonthInfo records are inflated as item_consumption_charge lines into the row's
 * LinearLayout on every bind. The ViewHolder keeps only the month text and that container; the
 * record lines are not recycled, so each bind inflates one line per record of the month.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.ItegralDetailList;
import com.braratro.app.vo.model.ItegralMonthInfo;

/**
 * 我的积分 by month: each row shows its month, then one line per record of that month in the
 * record line of the balance lists (date, time of day, what it was for, the signed amount).
 */
public class MyIntegralAdapter extends BaseListAdapter<ItegralDetailList> {

    private LayoutInflater inflater;

    public MyIntegralAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_integral, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItegralDetailList item = mList.get(position);
        holder.month.setText(item.month);
        // A reused row still holds the lines of the month it showed before.
        holder.records.removeAllViews();
        // A null record list leaves the month with no lines.
        if (item.list != null) {
            for (ItegralMonthInfo info : item.list) {
                // Inflated against the container but not attached, so it gets LinearLayout params
                // before addView adds it.
                View line = inflater.inflate(R.layout.item_consumption_charge, holder.records, false);
                ((TextView) line.findViewById(R.id.tv_time)).setText(info.time);
                ((TextView) line.findViewById(R.id.timetwo)).setText(info.month);
                ((TextView) line.findViewById(R.id.tv_service_project)).setText(info.detail);
                ((TextView) line.findViewById(R.id.tv_price)).setText(info.floatPrice);
                // Lines appear in the order of the record list.
                holder.records.addView(line);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView month;
        LinearLayout records;

        ViewHolder(View view) {
            month = (TextView) view.findViewById(R.id.month);
            records = (LinearLayout) view.findViewById(R.id.ll_details);
        }
    }
}
