/*
 * Lists ConsumptionCharge records as rows that show a date, a time, a signed amount and the record
 * type. getView recycles rows through a ButterKnife ViewHolder stored in the view's tag, and reads
 * each record from mList by its position.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.vo.model.ConsumptionCharge;

public class ConsumptionChargeAdapter extends BaseListAdapter<ConsumptionCharge> {

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_service_project)
    TextView mTvServiceProject;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    private LayoutInflater inflater;

    public ConsumptionChargeAdapter(Activity mActivity) {
        super(mActivity);

        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_consumption_charge,null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // time is split on spaces. Only a value with exactly one space, giving two parts, fills
        // the date and time views; any other shape writes neither view, and a null time throws.
        String dates[] =  mList.get(position).time.split(" ");
        if (dates!=null&&dates.length==2) {
            holder.mTvTime.setText(dates[0]);
            holder.timetwo.setText(dates[1]);
        }
        // recordCode 0 adds a minus sign and 1 adds a plus sign; any other code leaves the price
        // text unchanged. Example: num "12.5" with code 0 shows "-" followed by NumberFormat's
        // rendering of 12.5, and a non-numeric num throws.
        if(mList.get(position).recordCode==0){
            holder.mTvPrice.setText("-"+ NumberFormat.format(Double.parseDouble(mList.get(position).num)));
        }
        if (mList.get(position).recordCode==1){
            holder.mTvPrice.setText("+"+NumberFormat.format(Double.parseDouble(mList.get(position).num)));
        }
        holder.mTvServiceProject.setText(mList.get(position).recordType);

        return convertView;
    }

    static class ViewHolder{

        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_service_project)
        TextView mTvServiceProject;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_type)
        TextView mType;
        @BindView(R.id.timetwo)
        TextView  timetwo;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
