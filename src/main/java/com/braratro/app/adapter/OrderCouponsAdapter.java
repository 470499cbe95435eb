/*
 * Renders a list of coupons, drawing each one as active or greyed out and marking chosen coupons
 * with a red border and a corner mark. getView reuses convertView when one is passed in, keeping
 * the ViewHolder in its tag. It then styles the row from the coupon's usable, discount and
 * isSelect flags together with the count string given at construction. A discount coupon is drawn
 * as active only when count is "1".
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
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.util.StringUtils;

public class OrderCouponsAdapter extends BaseListAdapter<Counpon> {
    private LayoutInflater inflater;
    /**
     * Compared with "1" only for usable discount coupons. It must not be null once such a coupon
     * is rendered, because equals is called on it.
     */
    private String count;

    public OrderCouponsAdapter(Activity activity,String count) {
        super(activity);
        inflater = LayoutInflater.from(activity);
        this.count = count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled, so each styled view below is set in every branch. The end time and
        // title are written only when non-empty, so an empty value keeps the text a recycled row
        // showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupons,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Counpon counpon = mList.get(position);

        if (!StringUtils.isEmpty(counpon.durationOfValidity)){
            holder.tvEndTime.setText(counpon.durationOfValidity);
        }
        holder.tv_yuan.setVisibility(View.VISIBLE);
        holder.tvPrice.setText(counpon.priceContent);
        if (!StringUtils.isEmpty(counpon.title)) {
            holder.title.setText(counpon.title);
        }
        holder.tvshopsname.setText(counpon.limitingConditionContent);
        // The type strip uses backleft for usable non-discount coupons and for usable discount
        // coupons when count is "1"; every other case gets grayyuanjiao. For example, a usable
        // discount coupon with count "2" gets grayyuanjiao.
        if (counpon.usable){
            if (counpon.discount){
                if (count.equals("1")){
                    holder.couponType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.backleft));
                } else {
                    holder.couponType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.grayyuanjiao));
                }
            } else {
                holder.couponType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.backleft));
            }
        } else {
            holder.couponType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.grayyuanjiao));
        }

        // Only usable, selected coupons can get the red border and superscript. A selected
        // discount coupon with count other than "1" stays white with no superscript, the same as
        // an unselected one.
        if (counpon.usable){
            if (counpon.isSelect){
                if (counpon.discount){
                    if (count.equals("1")){
                        holder. superscript.setVisibility(View.VISIBLE);
                        holder. couponsBackground.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_red));
                    } else {
                        holder. superscript.setVisibility(View.GONE);
                        holder. couponsBackground.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_white));
                    }
                } else {
                    holder. superscript.setVisibility(View.VISIBLE);
                    holder. couponsBackground.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_red));
                }
            } else {
                holder. superscript.setVisibility(View.GONE);
                holder. couponsBackground.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_white));
            }
        } else {
            holder. superscript.setVisibility(View.GONE);
            holder. couponsBackground.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_white));
        }
        return convertView;
    }

    /**
     * Filled by ButterKnife.bind through OrderCouponsAdapter$ViewHolder_ViewBinding, which looks
     * up these ids.
     */
    static class ViewHolder {
        @BindView(R.id.tv_endTime)
        TextView tvEndTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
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
