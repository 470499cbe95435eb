/*
 * Binds each CouponsInfo into a recycled item_my_coupons row whose views are cached in a
 * ViewHolder tag. Display texts fall back in pairs: expiredDate then couponEndDate, and
 * limitMessage then shopsName. A single usable flag, computed from the coupon's use, its
 * couponType and the count given at construction, drives the left background and whether selection
 * is shown. Every visual is set on both branches, so reused rows carry nothing over.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.CouponsInfo;

/**
 * The user's coupons to choose from for an order (row item_my_coupons): name, value, end date and
 * limit. A coupon is drawn active when its use is "1", a category coupon (couponType 1) only when
 * count is "1"; a chosen one (isSelect) gets the corner mark and the red border.
 */
public class MyCouponsAdapter extends BaseListAdapter<CouponsInfo> {
    private LayoutInflater inflater;
    /**
     * Fixed at construction; only consulted for couponType 1, which needs "1" here to count as
     * usable.
     */
    private String count;

    public MyCouponsAdapter(Activity activity, String count) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        this.count = count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupons, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponsInfo coupon = mList.get(position);
        holder.title.setText(coupon.youhuiming);
        holder.name.setText(coupon.name);
        holder.tvPrice.setText(coupon.price);
        // Hidden for couponType 1, shown for every other type.
        holder.tvYuan.setVisibility(coupon.couponType == 1 ? View.GONE : View.VISIBLE);
        // Prefers expiredDate and falls back to couponEndDate when it is null or empty; the shops
        // line does the same with limitMessage.
        holder.tvEndTime.setText(StringUtils.isEmpty(coupon.expiredDate) ? coupon.couponEndDate : coupon.expiredDate);
        holder.tvShopsName.setText(StringUtils.isEmpty(coupon.limitMessage) ? coupon.shopsName : coupon.limitMessage);

        // "1".equals treats a null use or count as false. For example, use "1", couponType 1,
        // count "2" gives false (grey), while use "1", couponType 0 gives true with any count.
        boolean usable = "1".equals(coupon.use) && (coupon.couponType != 1 || "1".equals(count));
        holder.couponType.setBackground(ContextCompat.getDrawable(mContext,
                usable ? R.drawable.backleft : R.drawable.grayyuanjiao));
        // A selected coupon that is not usable is drawn as unselected.
        if (usable && coupon.isSelect) {
            holder.superscript.setVisibility(View.VISIBLE);
            holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_red));
        } else {
            holder.superscript.setVisibility(View.GONE);
            holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvEndTime;
        TextView tvPrice;
        TextView title;
        TextView name;
        TextView tvShopsName;
        TextView tvYuan;
        ImageView superscript;
        LinearLayout couponsBackground;
        LinearLayout couponType;

        ViewHolder(View view) {
            tvEndTime = (TextView) view.findViewById(R.id.tv_endTime);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView) view.findViewById(R.id.name);
            tvShopsName = (TextView) view.findViewById(R.id.tv_shopsname);
            tvYuan = (TextView) view.findViewById(R.id.tv_yuan);
            superscript = (ImageView) view.findViewById(R.id.superscript);
            couponsBackground = (LinearLayout) view.findViewById(R.id.couponsBackground);
            couponType = (LinearLayout) view.findViewById(R.id.couponType);
        }
    }
}
