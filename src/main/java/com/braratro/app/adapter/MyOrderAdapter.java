/*
 * Shows one row per order, each holding a nested list of that order's technicians built from
 * OrderInfo.list. getView reuses recycled rows through their holder tag and gives each row a new
 * MyOrderTechnicianAdapter. Taps on the row or on any technician entry open OrderDetailActivity
 * with the order number.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.vo.model.OrderInfo;
import com.braratro.app.widget.NestedListView;

public class MyOrderAdapter extends BaseListAdapter<OrderInfo> {

    private LayoutInflater inflater;


    public MyOrderAdapter(Activity context) {
        super(context);
        // The inflater is taken once from the activity and used for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.item_my_order,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        OrderInfo mInfo = mList.get(position);
        String orderNo = mInfo.orderNo;
        if(mInfo !=null){
            // An order with technicians gets a fresh adapter built from the order and its number.
            // An order without technicians has its adapter cleared, so a reused row does not show
            // another order's technicians.
            if(mInfo.list!=null&&mInfo.list.size()>0){

                MyOrderTechnicianAdapter adapter = new MyOrderTechnicianAdapter(mContext,mInfo,orderNo);
                holder.lvTechnician.setAdapter(adapter);
                adapter.setList(mInfo.list);

            } else {
                holder.lvTechnician.setAdapter(null);
            }
            // The order number is read from mList at tap time using the captured position. Both
            // listeners are replaced on each call, so they follow the item now in the row.
            holder.layoutOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,OrderDetailActivity.class);
                    intent.putExtra("orderNo",mList.get(position).orderNo);
                    mContext.startActivity(intent);
                }
            });

            // Tapping any technician entry opens the same order detail as tapping the row; the
            // entry's own position is not used.
            holder.lvTechnician.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int listposition, long id) {
                    Intent intent = new Intent(mContext,OrderDetailActivity.class);
                    intent.putExtra("orderNo",mList.get(position).orderNo);
                    mContext.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Holds the nested technician list and the clickable order layout, both filled by the
     * generated ViewBinder.
     */
    static class ViewHolder {

        @Bind(R.id.lv_technician)
        NestedListView lvTechnician;
        @Bind(R.id.layout_order)
        LinearLayout layoutOrder;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
