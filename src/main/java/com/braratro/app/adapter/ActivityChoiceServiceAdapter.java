/*
 * Renders confirmed-order rows, one per ChoiceService, showing technician, shop, time, service and
 * duration, price, avatar and an optional free gift. getView reuses a recycled row and its tagged
 * ViewHolder when it is given one. It fills every field from the item and attaches listeners that
 * capture this item and position. Tapping the gift row opens a goods detail screen for a result.
 * Tapping the delete area hands the item's technician id, price and order uid to the
 * OrderDeleteCallBack set through setCallBack.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.orderComfirm.GoodsDetailAvtivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.widget.CircleImageView;

import java.text.DecimalFormat;

public class ActivityChoiceServiceAdapter extends BaseListAdapter<ChoiceService> {
    private LayoutInflater mLayoutInflater;
    private OrderDeleteCallBack callBack;

    public ActivityChoiceServiceAdapter(Activity mContext) {
        super(mContext);
        mLayoutInflater = mContext.getLayoutInflater();
    }

    /**
     * Must be called before any delete tap, because the delete listener calls this callback
     * without a null check.
     */
    public void setCallBack(OrderDeleteCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View strutView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null strutView means a fresh row: inflate it and store the holder in its tag.
        // Otherwise reuse the holder already stored there.
        if (strutView == null) {
            strutView = mLayoutInflater.inflate(R.layout.activity_item_orderconfirm, null);
            viewHolder = new ViewHolder(strutView);
            strutView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) strutView.getTag();
        }
        final ChoiceService item = getItem(position);
        if (item != null) {
            // An empty goodsName hides the gift row entirely. The details label shows only when a
            // goodsCode exists to open.
            if (TextUtils.isEmpty(item.goodsName)) { //赠品名称
                viewHolder.llFree.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(item.goodsCode)) {
                    viewHolder.tvDetails.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDetails.setVisibility(View.VISIBLE);
                }
                viewHolder.tvFreeName.setText(item.goodsName);
                viewHolder.llFree.setVisibility(View.VISIBLE);
                // Listeners are set again on every bind so that a recycled row opens the current
                // item, not the one it last showed.
                viewHolder.llFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //赠品详情
                        if (!TextUtils.isEmpty(item.goodsCode)) {
                            Intent intent = new Intent(mContext, GoodsDetailAvtivity.class);
                            intent.putExtra("code", item.goodsCode);
                            intent.putExtra("title", item.goodsName);
                            intent.putExtra("postion", position);
                            intent.putExtra("isShow", false);
                            intent.putExtra("style", false);
                            intent.putExtra("isFree", true);
                            // Request code 22 identifies this gift detail launch when its result
                            // returns to the hosting Activity.
                            mContext.startActivityForResult(intent, 22);
                        }
                    }
                });
            }
            viewHolder.techName.setText(item.technicianName);
            viewHolder.storeName.setText(item.shopName);
            viewHolder.storeTime.setText(item.timeToShop);
            viewHolder.storeDur.setText(item.serviceName + "/" + item.Dur);
            // totalPrice must parse as a double. It is shown with exactly two decimals, so "128"
            // becomes "128.00" and "9.5" becomes "9.50".
            DecimalFormat df = new DecimalFormat("0.00");
            viewHolder.sum.setText(String.valueOf(df.format(Double.parseDouble(item.totalPrice))));
            viewHolder.shoppingcartDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityChoiceServiceAdapter.this.callBack.Delete(item.technicianId, item.totalPrice, item.orderUid);
                }
            });
            // With a source, the image is center-cropped and disk-cached, falling back to the
            // default portrait on a load error. Without one, the default portrait is loaded
            // directly, replacing any image left over from a recycled row.
            if (!StringUtils.isEmpty(item.src)) {
                Glide.with(mContext)
                        .load(item.src)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_headportrait)
                        .into(viewHolder.civPic);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.list_headportrait)
                        .into(viewHolder.civPic);
            }
        }
        return strutView;
    }

    static class ViewHolder {
        @BindView(R.id.civ_pic)
        CircleImageView civPic;
        @BindView(R.id.tech_name)
        TextView techName;
        @BindView(R.id.storeName)
        TextView storeName;
        @BindView(R.id.shoppingcart_delete)
        RelativeLayout shoppingcartDelete;
        @BindView(R.id.storeTime)
        TextView storeTime;
        @BindView(R.id.storeDur)
        TextView storeDur;
        @BindView(R.id.sum)
        TextView sum;
        @BindView(R.id.tv_pdcc)
        TextView tvPdcc;
        @BindView(R.id.tv_free_name)
        TextView tvFreeName;
        @BindView(R.id.tv_details)
        TextView tvDetails;
        @BindView(R.id.ll_free)
        RelativeLayout llFree;
        @BindView(R.id.layout_root)
        LinearLayout layoutRoot;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
