/*
 * Fills the rows of the store list. getView inflates or reuses a row, binds one AllStore into its
 * ViewHolder and wires two taps. One tap opens DaoHang with a start location and the store's
 * coordinates, or shows a message through ShowDialog when coordinates or distance are missing. The
 * other opens StoreNormalDetialsActivity with the store's details as extras. setCurrentlocation
 * supplies the start location and must run before rows are tapped for it to be present.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.ui.activity.purchase.storedetails.StoreNormalDetialsActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.RoundImageView;

public class HomeAllStoresAdapter extends BaseListAdapter<AllStore> {
    private LayoutInflater inflater;
    /**
     * Start location handed to DaoHang. It stays null, and is sent as null, until
     * setCurrentlocation runs.
     */
    private String currentlocation;

    public HomeAllStoresAdapter(Activity activity) {
        super(activity);
        inflater = activity.getLayoutInflater();
    }

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. The code inflates one, binds its
        // holder and keeps the holder in the tag, so reuse skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose item is null are returned as inflated or recycled, with no binding.
        final AllStore item = getItem(position);
        if (item != null) {

            // Both branches set text because the row may be recycled. Without the empty branch, a
            // store with no district would show the previous store's value.
            if (!StringUtils.isEmpty(item.district)) {
                holder.tvArea.setText(item.district);
            } else {
                holder.tvArea.setText("");
            }

            if (!StringUtils.isEmpty(item.shortAddress)) {
                holder.tvAreaInfo.setText(item.shortAddress);
            } else {
                holder.tvAreaInfo.setText("");
            }
            Log.e("Zgnzgnzgn", item.explainContent+"");
            // Visibility is set in both branches for the same recycling reason, so a description's
            // shown or hidden state does not carry over from an earlier row.
            if (!StringUtils.isEmpty(item.explainContent)) {
                holder.explainContent.setText(item.explainContent);
                holder.explainContent.setVisibility(View.VISIBLE);
            } else {
                holder.explainContent.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so that it captures this row's item, not the one
            // the recycled view showed before.
            holder.daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops with a dialog when the app-wide coordinate or this store's distance is
                    // empty.
                    if (StringUtils.isEmpty(BraratroApplication.coordinate) || StringUtils.isEmpty(item.distance)) {
                        ShowDialog("当前定位失败不能导航！");
                        return;
                    }

                    Intent intent = new Intent(mContext, DaoHang.class);
                    intent.putExtra("startlocation", currentlocation);
                    // The end point is longitude then latitude joined by a comma: longitude 113.3
                    // and latitude 23.1 give "113.3,23.1".
                    intent.putExtra("endlocation", item.longitude + "," + item.latitude);
                    mContext.startActivity(intent);

                }
            });

            holder.tvDistance.setText(item.distance);

            holder.juli.setText(item.distance);
            holder.tvStoreName.setText(item.storeName);

            // Glide uses the default shop image as placeholder and on error. With no icon, that
            // image is set directly, which also replaces a picture left by a recycled row.
            if (!StringUtils.isEmpty(item.storeIcon)) {
                Glide.with(mContext).load(item.storeIcon).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(holder.rimgStore);
            } else {
                holder.rimgStore.setImageResource(R.drawable.allstores_shop);
            }
            if (!StringUtils.isEmpty(item.huodongming)) {
                holder.tv_biaoqian.setVisibility(View.VISIBLE);
                holder.tv_biaoqian.setText(item.huodongming);
            } else {
                holder.tv_biaoqian.setVisibility(View.GONE);
            }
            holder.detials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StoreNormalDetialsActivity.class);
                    intent.putExtra("storecode", item.storeCode);
                    intent.putExtra("storeName", item.storeName);
                    // type is always sent as an empty string.
                    intent.putExtra("type", "");
                    intent.putExtra("choseDoorTime", item.choseDoorTime);
                    intent.putExtra("opentime", item.openDoorTime);
                    intent.putExtra("couponCode", item.couponCode);
                    intent.putExtra("rukou", item.rukou);
                    intent.putExtra("laiyuan", item.laiyuan);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, which ButterKnife fills through
     * HomeAllStoresAdapter$ViewHolder_ViewBinding when the constructor runs.
     */
    static class ViewHolder {
        @BindView(R.id.tv_storeName)
        TextView tvStoreName;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_areaInfo)
        TextView tvAreaInfo;
        @BindView(R.id.explainContent)
        TextView explainContent;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.rimg_store)
        RoundImageView rimgStore;
        @BindView(R.id.tjmd)
        TextView tjmd;
        @BindView(R.id.tv_biaoqian)
        TextView tv_biaoqian;
        @BindView(R.id.juli)
        TextView juli;
        @BindView(R.id.daohang)
        RelativeLayout daohang;
        @BindView(R.id.ph_re)
        RelativeLayout phone;
        @BindView(R.id.detials)
        LinearLayout detials;
        @BindView(R.id.go)
        LinearLayout go;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Builds a new dialog from message_dialog with the given text and shows it at once. Tapping
     * the ok view dismisses it.
     */
    public LinearLayout ShowDialog(String mes){

        Dialog finalDialog = new Dialog(mContext, R.style.Dialog);
        LayoutInflater factory = LayoutInflater.from(mContext);
        View view = factory.inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(mes);
        LinearLayout make_sure = (LinearLayout) view.findViewById(R.id.ok);

        make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finalDialog.dismiss();

            }
        });
        finalDialog.setContentView(view);
        finalDialog.show();
        return null;
    }

}
