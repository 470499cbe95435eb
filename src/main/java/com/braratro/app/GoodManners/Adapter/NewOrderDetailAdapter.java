/*
 * Renders each service entry of an order as a list row: technician photo, name and per-minute
 * price, the shop name given at construction, the service time, a project/duration/price summary
 * and a status text. getView reuses a recycled row through the ViewHolder kept in its tag, takes
 * the entry by position from the inherited mList and writes each field. Several fields get empty
 * text or a default image when the entry has no value. TimeDiff is a standalone static helper that
 * turns two timestamp strings into a days/hours/minutes text.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.NavigationCallback;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.config.Entity.OrderDetialModel;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class NewOrderDetailAdapter extends
        BaseListAdapter<OrderDetialModel.OrderDetial.DetailVoData> {

    private LayoutInflater inflater;
    private NavigationCallback callback;
    private Context context;
    private String orderState;
    private String shopName;

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setCallback(NavigationCallback callback) {
        this.callback = callback;
    }

    /**
     * The same shopName is written into the storeName view of every row.
     */
    public NewOrderDetailAdapter(Activity context,String shopName) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.shopName=shopName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle; its holder is stored in the tag
        // so later calls skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderDetialModel.OrderDetial.DetailVoData item = mList
                .get(position);
        String str_price = null;
        if(!StringUtils.isEmpty(shopName)){
            holder.storeName.setText(shopName);
        }
        if (!StringUtils.isEmpty(item.serviceTime)) {
            holder.storeTime.setText(item.serviceTime);
        }
        if (!StringUtils.isEmpty(item.orderUidPirce)) {
           str_price=item.orderUidPirce;
        }
        // For example, projectNam "A", duration 60 and orderUidPirce "98" give A/60分钟/98元.
        holder.storeDur.setText(item.projectNam+"/"+item.duration+"分钟"+"/"+str_price+"元");

        // An empty name sets empty text rather than skipping the view, so a recycled row does not
        // keep the previous entry's technician.
        if(!StringUtils.isEmpty(item.techName)){
            holder.tech_name.setText(item.techName);
        } else {
            holder.tech_name.setText("");
        }
        if(!StringUtils.isEmpty(item.techPrice)){
            holder.tech_price.setText(item.techPrice + "元/分钟");
        } else {
            holder.tech_price.setText("");
        }
        if(!StringUtils.isEmpty(item.techPic)){
            Glide.with(mContext).load(item.techPic).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.allstores_shop).into(holder.tech_civ_pic);
        } else {
            // Cancels any Glide load still aimed at this recycled view before setting the default
            // image, so an earlier entry's picture cannot arrive afterwards and replace it.
            Glide.clear(holder.tech_civ_pic);
            holder.tech_civ_pic.setImageResource(R.drawable.allstores_shop);
        }

        // The test is on orderStatus, but the text shown is orderStatusContent.
        if(!StringUtils.isEmpty(item.orderStatus)){
            holder.daojishi.setText(item.orderStatusContent);
        } else {
            holder.daojishi.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tech_civ_pic)
        CircleImageView tech_civ_pic;
        @Bind(R.id.tech_name)
        TextView tech_name;
        @Bind(R.id.tech_price)
        TextView tech_price;
        @Bind(R.id.storeName)
        TextView storeName;
        @Bind(R.id.storeTime)
        TextView storeTime;
        @Bind(R.id.storeDur)
        TextView storeDur;
        @Bind(R.id.daojishi)
        TextView daojishi;
        @Bind(R.id.order_state_tv)
        TextView order_state_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Parses both strings with the pattern yyyy-MM-dd HH:mm:ss, which throws ParseException if
     * either does not match. It then splits the millisecond difference into whole days, hours and
     * minutes, dropping seconds. Example: 93,780,000 ms gives 1 day, the remaining 7,380,000 ms
     * give 2 hours, and the remaining 180,000 ms give 3 minutes, so the result is 1天2小时3分. Because
     * / and % truncate toward zero, an end before the begin makes every part zero or negative.
     */
    public static String TimeDiff(String pBeginTime, String pEndTime)
            throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long beginL = format.parse(pBeginTime).getTime();
        Long endL = format.parse(pEndTime).getTime();
        Long day = (endL - beginL) / (24 * 60 * 60 * 1000);
        Long hour = (endL - beginL) % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        Long min = (endL - beginL) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)
                / (60 * 1000);
        return day + "天" + hour + "小时" + min + "分";
    }
}
