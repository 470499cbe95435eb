/*
 * Shows a list of Counpon items as coupon rows, reusing each row view through a holder stored as
 * the view's tag, with fields filled by ButterKnife. getView reads the coupon from mList, which
 * the base adapter holds, and copies its texts into the row. It then styles the left strip, the
 * border and the superscript from item.usable, item.discount and item.isSelect, together with the
 * count string fixed at construction.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.util.StringUtils;

public class OrderCouponsAdapter extends BaseListAdapter<Counpon> {
    private LayoutInflater inflater;
    private String count;
    /**
     * count must not be null, because getView calls count.equals for every usable discount coupon;
     * only the exact value "1" gives such a coupon the red styles.
     */
    public OrderCouponsAdapter(Activity context,String count) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.count = count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; storing the holder as the tag
        // lets a reused view skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupons, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Counpon item = mList.get(position);
        // Reused rows keep their earlier text, so the validity text is set to empty rather than
        // left alone when the item has none.
        if (!StringUtils.isEmpty(item.durationOfValidity)) {
            holder.tvEndTime.setText(item.durationOfValidity);
        } else {
            holder.tvEndTime.setText("");
        }
        holder.tv_yuan.setVisibility(View.VISIBLE);
		holder.tvPrice.setText(item.priceContent);
		if (!StringUtils.isEmpty(item.title)) {
			holder.title.setText(item.title);
		}
		holder.tvshopsname.setText(item.limitingConditionContent);
		// Left strip: backleft for usable non-discount coupons and for usable discount coupons
		// when count is "1", grayyuanjiao in every other case; for example usable true, discount
		// true and count "2" give the gray strip.
		if(item.usable){
			if(item.discount){
				if(count.equals("1")){  //可用时
					holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.backleft));
				}else{  //不可用
					holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grayyuanjiao));
				}
			}else {   //可用时
				holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.backleft));
			}
		}else {   //不可用
			holder.couponType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grayyuanjiao));
		}
		// The red border and visible superscript need usable and isSelect, plus either no discount
		// or count "1"; every other combination hides the superscript and uses the white border,
		// so a reused row never keeps an old selection mark.
		if(item.usable){ //可用
			if(item.isSelect){  //选中
				if(item.discount){  //优惠 （可用可以不可用）
					if(count.equals("1")){     //可用
						holder.superscript.setVisibility(View.VISIBLE);
						holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_red));
					}else{                     //不可用
						holder.superscript.setVisibility(View.GONE);
						holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
					}
				}else{    //不优惠是可用
					holder.superscript.setVisibility(View.VISIBLE);
					holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_red));
				}
			}else{   //不选中的都是可以使用的
				holder.superscript.setVisibility(View.GONE);
				holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
			}
		}else {    //不可用
			holder.superscript.setVisibility(View.GONE);
			holder.couponsBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.youhuiquan_border_white));
		}
		return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_endTime)
        TextView tvEndTime;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_shopsname)
        TextView tvshopsname;
        @Bind(R.id.tv_yuan)
        TextView tv_yuan;
        @Bind(R.id.superscript)
        ImageView superscript;
        @Bind(R.id.couponsBackground)
        LinearLayout couponsBackground;
        @Bind(R.id.couponType)
        LinearLayout couponType;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
