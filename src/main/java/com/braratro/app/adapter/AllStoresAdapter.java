/*
 * Lists stores with area, distance, image, an optional recommendation badge and an optional
 * activity label. getView recycles rows through ViewHolder and attaches two click handlers per
 * row. The daohang area opens DaoHang with start and end locations once a position is known, or
 * shows a message dialog when it is not. The detials area opens StoreDetialsActivity for the
 * store's id. callPhone opens the dialer and ShowDialog builds the message dialog.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.ui.activity.purchase.storedetails.StoreDetialsActivity;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.widget.RoundImageView;

public class AllStoresAdapter extends BaseListAdapter<AllStoreInfo> {

    private LayoutInflater inflater;
    /**
     * Stays null until the setter is called, in which case DaoHang receives null as the start
     * location.
     */
    private String currentlocation;

    /**
     * Sent to DaoHang as the "startlocation" extra when navigation starts.
     */
    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    public AllStoresAdapter(Activity context) {
        super(context);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AllStoreInfo item = getItem(position);
        if (item != null) {
            // Cleared first because the address branch below may set nothing, and a recycled row
            // would otherwise show the previous store's area.
            holder.tvArea.setText("");
            holder.tvAreaInfo.setText("");
            if (!StringUtils.isEmpty(item.address)) {
                // The address is expected as "area,detail", and only the first two parts are used.
                // With fewer than two parts, both text views stay empty.
                String[] addresses = item.address.split(",");
                if (addresses != null && addresses.length > 1) {
                    holder.tvArea.setText(addresses[0]);
                    holder.tvAreaInfo.setText(addresses[1]);
                }
            }
            //推荐门店标记
            if (item.tjmd == 1) {
                holder.tjmd.setVisibility(View.VISIBLE);
                holder.tjmd.setText("推荐门店 送" + item.songjifen + "积分");
            } else {
                holder.tjmd.setVisibility(View.GONE);
            }
            //导航
            holder.daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Both the application-wide coordinate and the store's distance must be
                    // non-empty. If either is missing, only the dialog appears and DaoHang is not
                    // started.
                    if (StringUtils.isEmpty(BraratroApplication.coordinate) || StringUtils.isEmpty(item.distance)) {
                        ShowDialog("当前定位失败不能导航！");
                    } else {
                        Intent intent = new Intent(mContext, DaoHang.class);
                        // currentlocation goes in as "startlocation" and the store's location as
                        // "endlocation". These keys must match what DaoHang reads.
                        intent.putExtra("startlocation", currentlocation);
                        intent.putExtra("endlocation", item.location);
                        mContext.startActivity(intent);
                    }


                }
            });


            // The same distance string fills two views, tvDistance and juli.
            holder.tvDistance.setText(item.distance);
            holder.juli.setText(item.distance);
            holder.tvStoreName.setText(item.name);
            // Glide loads the picture with the default shop drawable as both placeholder and error
            // image. With no URL, that drawable is set directly.
            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(mContext).load(item.pic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(holder.rimgStore);
            } else {
                holder.rimgStore.setImageResource(R.drawable.allstores_shop);
            }

            // The label is shown only when the store has a non-empty huodongming. Otherwise it is
            // hidden, resetting any recycled row.
            if (!StringUtils.isEmpty(item.huodongming)) {

                holder.tv_biaoqian.setVisibility(View.VISIBLE);
                holder.tv_biaoqian.setText(item.huodongming);
            } else {
                holder.tv_biaoqian.setVisibility(View.GONE);
            }

            //查看门店详情
            holder.detials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StoreDetialsActivity.class);
                    // StoreDetialsActivity reads the store's id under the key "storecode", so the
                    // key must match there.
                    intent.putExtra("storecode", item.id);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in through a tel: URI. The user still
     * has to start the call.
     */
    public void callPhone(String str) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + str);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**
     * mydia starts as null, so every call builds a new Dialog from message_dialog with msg as its
     * text and the ok area set to dismiss it. The method then shows the dialog and returns null
     * rather than a layout.
     */
    public LinearLayout ShowDialog(String msg) {
        Dialog mydia = null;// 创建自定义样式dialog
        if (mydia == null) {
            mydia = new Dialog(mContext, R.style.Dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout futureDied = (LinearLayout) view.findViewById(R.id.ok);
            // A final copy is needed because the anonymous listener cannot capture mydia, which is
            // reassigned.
            final Dialog dialog = mydia;
            futureDied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            mydia.setContentView(view);

        }
        mydia.show();// 显示
        return null;
    }

    static class ViewHolder {
        @Bind(R.id.tv_storeName)
        TextView tvStoreName;
        @Bind(R.id.tv_biaoqian)
        TextView tv_biaoqian;
        @Bind(R.id.juli)
        TextView juli;
        @Bind(R.id.ph_re)
        RelativeLayout phone;
        @Bind(R.id.detials)
        LinearLayout detials;
        @Bind(R.id.go)
        LinearLayout go;
        @Bind(R.id.tv_area)
        TextView tvArea;
        @Bind(R.id.tv_areaInfo)
        TextView tvAreaInfo;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.rimg_store)
        RoundImageView rimgStore;
        @Bind(R.id.tjmd)
        TextView tjmd;
        @Bind(R.id.daohang)
        RelativeLayout daohang;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
