/*
 * Binds a list of AllStore entries into RecyclerView rows. onCreateViewHolder inflates the row and
 * binds its views, and onBindViewHolder fills them from the item at that position and wires three
 * taps. The whole row reports its position to the OnClick callback. One view opens DaoHang with a
 * start location and the store's coordinates, or shows ShowDialog's message when coordinates or
 * distance are missing. Another opens StoreNormalDetialsActivity with the store's code, name and
 * hours. The list, context, start location and callback are all fixed in the constructor.
 */
package com.braratro.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

public class HomeStoreAdapter extends RecyclerView.Adapter<HomeStoreAdapter.ViewHolder>{
    /**
     * Held as given, not copied, so getItemCount and binding read its current contents.
     */
    private List<AllStore> mDataList;
    private Context mContext;
   /**
    * Called with the row position when a row's root view is tapped; a null callback throws on that
    * tap.
    */
   private OnClick onClick;
    /**
     * Start location for DaoHang, set only in the constructor.
     */
    private  String currentlocation;
    public interface OnClick {
        void onClick(int position);
    }

    public HomeStoreAdapter(List<AllStore> dataList, Context context, String currentlocation, OnClick onClick) {
        mDataList = dataList;
        mContext = context;
        this.onClick = onClick;
        this.currentlocation = currentlocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against parent to get its layout params, but not attached, because RecyclerView
        // adds the view itself.
        View view = inflater.inflate(R.layout.item_all_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null item leaves the holder unbound.
        final AllStore item = mDataList.get(position);
        if (item != null) {
            // rl_root_view takes the whole-row tap. The listener is reset on each bind so it
            // reports this binding's position.
            holder.rl_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(position);
                }
            });

            // Text is set only when non-empty, so an empty district leaves the view's current text
            // in place.
            if (!StringUtils.isEmpty(item.district)) {
                holder.tvArea.setText(item.district);
            }

            if (!StringUtils.isEmpty(item.shortAddress)) {
                holder.tvAreaInfo.setText(item.shortAddress);
            }
            Log.e("Zgnzgnzgn", item.explainContent+"");
            // Visibility is set in both branches, so a recycled row neither keeps nor loses the
            // description from its previous store.
            if (!StringUtils.isEmpty(item.explainContent)) {
                holder.explainContent.setText(item.explainContent);
                holder.explainContent.setVisibility(View.VISIBLE);
            } else {
                holder.explainContent.setVisibility(View.GONE);
            }

            holder.daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the dialog instead of starting DaoHang when the app-wide coordinate or
                    // this store's distance is empty.
                    if (StringUtils.isEmpty(BraratroApplication.coordinate) || StringUtils.isEmpty(item.distance)) {
                        ShowDialog("当前定位失败不能导航！");
                        return;
                    }

                    Intent intent = new Intent(mContext, DaoHang.class);
                    intent.putExtra("startlocation", currentlocation);
                    // Longitude comes first: 113.3 and 23.1 become "113.3,23.1".
                    intent.putExtra("endlocation", item.longitude + "," + item.latitude);
                    mContext.startActivity(intent);

                }
            });

            holder.tvDistance.setText(item.distance);

            holder.juli.setText(item.distance);
            holder.tvStoreName.setText(item.storeName);

            // The default shop image serves as placeholder and error image. With no icon, it is
            // set directly so a recycled row drops its earlier picture.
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
                    // type is always an empty string.
                    intent.putExtra("type", "");
                    intent.putExtra("choseDoorTime", item.choseDoorTime);
                    intent.putExtra("opentime", item.openDoorTime);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor must receive a list.
        return mDataList.size();
    }





    /**
     * Row views that ButterKnife fills through HomeStoreAdapter$ViewHolder_ViewBinding during
     * construction.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.rl_root_view)
        LinearLayout rl_root_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Creates and shows a new dialog from message_dialog carrying the given text. The ok view
     * dismisses it.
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
