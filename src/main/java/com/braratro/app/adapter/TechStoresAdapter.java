/*
 * Fills list rows from AllStore entries and starts navigation or a store details screen when parts
 * of a row are tapped. getView gets a row's ViewHolder back through the view tag, writes the
 * item's fields into it and attaches click listeners that capture that item. The navigation start
 * point comes from setCurrentlocation, so it must be set before the navigation tap for the intent
 * to carry it. The tech code given to the constructor is passed on to the details screen, and
 * ShowDialog shows a one-button message when navigation can't start.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.braratro.app.ui.activity.tech.TechStoreDetialsActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.RoundImageView;
import com.google.gson.Gson;

public class TechStoresAdapter extends BaseListAdapter<AllStore> {

    private LayoutInflater inflater;
    /**
     * Start point for navigation; until setCurrentlocation is called it is null, and the intent
     * then carries a null extra.
     */
    private String currentlocation;
    /**
     * Passed unchanged to each details screen started from this adapter.
     */
    private String TechCode;

    public TechStoresAdapter(Activity activity, String techCode) {
        super(activity);
        inflater = activity.getLayoutInflater();
        TechCode = techCode;
    }

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag, so the tag must only ever hold a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null item, a recycled row keeps the text and listeners of the item it showed
        // before.
        final AllStore item = getItem(position);
        if (item != null) {
            // Each field is written on both branches because rows are recycled: setting "" or GONE
            // on empty input clears the previous item's value.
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
            if (!StringUtils.isEmpty(item.explainContent)) {
                holder.explainContent.setText(item.explainContent);
                holder.explainContent.setVisibility(View.VISIBLE);
            } else {
                holder.explainContent.setVisibility(View.GONE);
            }
            //导航按钮点击事件
            holder.daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation needs both BraratroApplication.coordinate and item.distance to be
                    // non-empty. Otherwise only the message dialog is shown and no activity
                    // starts.
                    if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(item.distance)) {
                        Intent intent = new Intent(mContext, DaoHang.class);
                        intent.putExtra("startlocation", currentlocation);
                        // Destination in "longitude,latitude" order; e.g. longitude 120.1 and
                        // latitude 30.2 give "120.1,30.2".
                        intent.putExtra("endlocation", item.longitude + "," + item.latitude);
                        mContext.startActivity(intent);
                    } else {
                        ShowDialog("当前定位失败不能导航！");
                    }
                }
            });
            // The distance is shown in two views and is passed to setText as it is, with no empty
            // check.
            holder.tvDistance.setText(item.distance);
            holder.juli.setText(item.distance);
            holder.tvStoreName.setText(item.storeName);

            // Loads a remote icon with the shop drawable as placeholder and error image; with no
            // icon the drawable is set directly, so a recycled row does not keep an old picture.
            if (!StringUtils.isEmpty(item.storeIcon)) {
                Glide.with(mContext).load(item.storeIcon).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(holder.rimgStore);
            } else {
                holder.rimgStore.setImageResource(R.drawable.allstores_shop);
            }
            // The tag view is shown only when the activity name is non-empty.
            if (!StringUtils.isEmpty(item.huodongming)) {
                holder.tv_biaoqian.setVisibility(View.VISIBLE);
                holder.tv_biaoqian.setText(item.huodongming);
            } else {
                holder.tv_biaoqian.setVisibility(View.GONE);
            }
            // Unlike the navigation button, the details tap starts the screen with no checks.
            holder.detials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TechStoreDetialsActivity.class);
                    intent.putExtra("storecode", item.storeCode);
                    intent.putExtra("storeName", item.storeName);
                    intent.putExtra("type", "");
                    intent.putExtra("choseDoorTime", item.choseDoorTime);
                    intent.putExtra("opentime", item.openDoorTime);
                    intent.putExtra("TechCode", TechCode);
                    // The whole item is also sent as a JSON string, so the details screen gets
                    // fields that are not passed as separate extras.
                    String str = new Gson().toJson(item);
                    intent.putExtra("store", str);
                    mContext.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    /**
     * ButterKnife fills these fields through the generated binding class when the constructor
     * calls bind.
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
     * Builds a dialog from message_dialog, sets the message text, gives the ok button a listener
     * that dismisses it, and shows it. The return value is always null.
     */
    public LinearLayout ShowDialog(String message) {

        final Dialog finalDialog = new Dialog(mContext, R.style.Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_dialog, null);
        TextView tvMessage = view.findViewById(R.id.message);
        tvMessage.setText(message);
        LinearLayout ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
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
