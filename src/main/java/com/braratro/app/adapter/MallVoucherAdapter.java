/*
 * Renders coupon rows from MallVoucher.Voucher items, choosing text and backgrounds from each
 * coupon's flags. getView fills the expiry, amount and condition text. It then picks the
 * couponType background from use, percentage and the count given to the constructor. It picks the
 * outer border and the superscript from use and isSelect together with those same two values.
 * Every branch sets each of these views, so nothing from a recycled row carries over.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.MallVoucher;

/**
 * 商城优惠券适配器类
 */
public class MallVoucherAdapter extends BaseListAdapter<MallVoucher.Voucher> {

    private LayoutInflater inflater;
    /**
     * Compared with "1" together with a coupon's percentage. count.equals is called whenever a
     * usable coupon's percentage is "1", so count must be non-null then.
     */
    private String count;


    public MallVoucherAdapter(Activity activity,String count) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        this.count = count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupons, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MallVoucher.Voucher item = mList.get(position);

        // An empty validity text is written as "" so a recycled row does not keep an old date.
        if (!StringUtils.isEmpty(item.durationOfValidity)) {
            holder.tvEndTime.setText(item.durationOfValidity);
        } else {
            holder.tvEndTime.setText("");
        }
        // Percentage "1" shows the discount and hides the currency label. Any other percentage,
        // or none, shows the price with the label.
        if ("1".equals(item.percentage)) {
            if (!StringUtils.isEmpty(item.zhekou)) {
                holder.tvPrice.setText(item.zhekou);
            } else {
                holder.tvPrice.setText("");
            }
            holder.tv_yuan.setVisibility(View.GONE);
        } else {
            holder.tv_yuan.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(item.price);
        }

        holder.tvshopsname.setText(item.conditionContent);

        // A usable coupon gets the backleft background unless its percentage is set and percentage
        // and count are not both "1". For example, use true, percentage "1" and count "2" give the
        // gray background, while use true with no percentage gives backleft. An unusable coupon is
        // always gray.
        if (item.use) {
            if (!StringUtils.isEmpty(item.percentage)) {
                if (item.percentage.equals("1") && count.equals("1")) {
                    holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.backleft));
                } else {
                    holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquanbackgroundleftgray));
                }

            } else {
                holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.backleft));
            }
        } else {
            holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquanbackgroundleftgray));
        }

        // The red border with a visible superscript needs use and isSelect, plus either no
        // percentage or percentage and count both "1". Every other case shows the white border and
        // hides the superscript. For example, a selected usable coupon with percentage "0" is
        // white.
        if (item.use) {
            if (item.isSelect) {

                if (!StringUtils.isEmpty(item.percentage)) {
                    if (item.percentage.equals("1") && count.equals("1")) {
                        holder.superscript.setVisibility(View.VISIBLE);
                        holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_red));
                    } else {
                        holder.superscript.setVisibility(View.GONE);
                        holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
                    }

                } else {
                    holder.superscript.setVisibility(View.VISIBLE);
                    holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_red));
                }

            } else {
                holder.superscript.setVisibility(View.GONE);
                holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
            }
        } else {
            holder.superscript.setVisibility(View.GONE);
            holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_endTime)
        TextView tvEndTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_shopsname)
        TextView tvshopsname;
        @BindView(R.id.tv_yuan)
        TextView tv_yuan;
        @BindView(R.id.superscript)
        ImageView superscript;
        @BindView(R.id.couponsBackground)
        LinearLayout couponsBackground;
        @BindView(R.id.couponType)
        LinearLayout couponType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
