/*
 * Fills rows of a store list from AllStore items and wires two actions on each row. getView takes
 * a row's ViewHolder from the view tag and copies district, short address, explain text, name,
 * distance, icon and the huodongming tag into it. Tapping the daohang area starts DaoHang with
 * start and end locations. Tapping the detials area opens StoreDetialsActivity with the store's
 * codes. currentlocation is set from outside through setCurrentlocation and is read only when the
 * navigation tap happens, so its value at tap time is what gets sent.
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
import com.braratro.app.ui.activity.purchase.storedetails.StoreDetialsActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.RoundImageView;

/**
 * 门店列表适配器
 */
public class JianKanStoresAdapter extends BaseListAdapter<AllStore> {

    private LayoutInflater inflater;
    /**
     * Passed on unchanged as the type extra when a store's details are opened.
     */
    private String type;
    /**
     * Start location for navigation. It stays null until setCurrentlocation is called, and the
     * intent then carries that null.
     */
    private String currentlocation;

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    public JianKanStoresAdapter(Activity activity, String type) {
        super(activity);
        this.inflater = activity.getLayoutInflater();
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its holder stored as the tag only when no recycled view is
        // offered. A recycled row returns the holder created for it earlier.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_store, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AllStore item = getItem(position);

        // A null item leaves the row showing whatever the recycled view last held.
        if (item != null) {


            // District and short address are set only when non-empty, so an empty value keeps the
            // text a recycled row held before.
            if (!StringUtils.isEmpty(item.district)) {
                viewHolder.tvArea.setText(item.district);
            }
            if (!StringUtils.isEmpty(item.shortAddress)) {
                viewHolder.tvAreaInfo.setText(item.shortAddress);
            }
            // Unlike the fields above, explainContent is hidden when empty, so a recycled row does
            // not keep an old note.
            if (!StringUtils.isEmpty(item.explainContent)) {
                viewHolder.explainContent.setText(item.explainContent);
                viewHolder.explainContent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.explainContent.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind and each captures this row's item, so a
            // recycled row always acts on its current store.
            viewHolder.daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs both a coordinate in BraratroApplication and a distance on
                    // the item. Otherwise a message dialog is shown instead.
                    if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(item.distance)) {
                        Intent intent = new Intent(mContext, DaoHang.class);
                        intent.putExtra("startlocation", currentlocation);
                        // The end location is longitude then latitude, joined by a comma. For
                        // example, longitude 121.5 and latitude 31.2 give "121.5,31.2".
                        intent.putExtra("endlocation", item.longitude + "," + item.latitude);
                        mContext.startActivity(intent);
                    } else {
                        ShowDialog("当前定位失败不能导航！");
                    }
                }
            });

            // The same distance string is shown in two views, tvDistance and juli.
            viewHolder.tvDistance.setText(item.distance);
            viewHolder.juli.setText(item.distance);
            viewHolder.tvStoreName.setText(item.storeName);


            // With an icon URL, Glide loads it center-cropped, caches it on disk, and shows the
            // default shop drawable while loading and on error. Without a URL the default is set
            // directly, which also replaces an image left from a recycled row.
            if (!StringUtils.isEmpty(item.storeIcon)) {
                Glide.with(mContext).load(item.storeIcon)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.allstores_shop)
                        .error(R.drawable.allstores_shop)
                        .into(viewHolder.rimgStore);
            } else {
                viewHolder.rimgStore.setImageResource(R.drawable.allstores_shop);
            }

            if (!StringUtils.isEmpty(item.huodongming)) {
                viewHolder.tv_biaoqian.setVisibility(View.VISIBLE);
                viewHolder.tv_biaoqian.setText(item.huodongming);
            } else {
                viewHolder.tv_biaoqian.setVisibility(View.GONE);
            }

            viewHolder.detials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra comes from this row's item except type, which is the value given
                    // to the constructor.
                    Intent intent = new Intent(mContext, StoreDetialsActivity.class);
                    intent.putExtra("storecode", item.storeCode);
                    intent.putExtra("storeName", item.storeName);
                    intent.putExtra("type", type);
                    intent.putExtra("projectCode", item.projectCode);
                    intent.putExtra("choseDoorTime", item.choseDoorTime);
                    mContext.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Builds a dialog in the Dialog style from the message_dialog layout and puts message into its
     * text view. The dialog is shown at once and is dismissed when its ok area is tapped.
     */
    public LinearLayout ShowDialog(String message) {

        final Dialog finalDialog = new android.app.Dialog(mContext, R.style.Dialog);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.message_dialog, null);
        TextView messageview = (TextView) view1.findViewById(R.id.message);
        messageview.setText(message);
        LinearLayout ok = (LinearLayout) view1.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });
        finalDialog.setContentView(view1);
        finalDialog.show();
        return null;
    }

    /**
     * Caches one row's views. ButterKnife.bind fills the annotated fields by id through the
     * matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_storeName)
        TextView tvStoreName;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_areaInfo)
        TextView tvAreaInfo;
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
        @BindView(R.id.explainContent)
        TextView explainContent;
        @BindView(R.id.go)
        LinearLayout go;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
