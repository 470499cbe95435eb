/*
 * Fills a grid of gifts, one Gift per cell; each cell has a count badge and minus and plus
 * controls. getView reuses the cell's ViewHolder, which is stored as the view tag, and then picks
 * one of two display states from item.number before loading the name and image. Taps on minus and
 * plus are not handled here: they go to the ShareGridviewItemCallBack with the cell position and 0
 * for minus or 1 for plus, so the caller changes the count and refreshes the grid. The callback is
 * called without a null check, so setCallBack must run before either control can be tapped.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.CallBack.ShareGridviewItemCallBack;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.Gift;

public class ShareGridviewAdapter extends BaseListAdapter<Gift> {
	private LayoutInflater inflater;
	private ShareGridviewItemCallBack callBack;
	public void setCallBack(ShareGridviewItemCallBack callBack) {
		this.callBack = callBack;
	}

	public ShareGridviewAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_gridview, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//获取实体数据
		Gift item = mList.get(position);
		//如果点击的数量等于0，则显示+号按钮，隐藏角标
		if(item.number==0){
			holder.jiaobiaoLinear.setVisibility(View.GONE);
			holder.reduce.setVisibility(View.GONE);
			holder.plus.setVisibility(View.VISIBLE);
			holder.border.setBackgroundResource(R.drawable.share_gift_border);
		}else {
			holder.jiaobiaoLinear.setVisibility(View.VISIBLE);
			//设置角标的数字
			holder.jiaobiaotext.setText(String.valueOf(item.number));
			holder.reduce.setVisibility(View.VISIBLE);
			holder.plus.setVisibility(View.VISIBLE);
			holder.border.setBackgroundResource(R.drawable.yuanbiankuang2);
		}
		
		if (!StringUtils.isEmpty(item.giftName)) {
			holder.tv_device_title.setText(item.giftName);
		}
		// Glide caches both the source and the resized image on disk and shows giftpic if the load
		// fails. With an empty URL, the view keeps whatever image it already had.
		if (!StringUtils.isEmpty(item.giftImg)) {
			Glide.with(mContext).load(item.giftImg).
			diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.giftpic).into(holder.iv_cover);
		}
		//点击删除按钮
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.CallBack(position, 0);
			}
		});
		//点击添加按钮
		holder.plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callBack.CallBack(position, 1);
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.reduce)
		LinearLayout reduce;//-号
		@Bind(R.id.plus)
		LinearLayout plus;//+号
		@Bind(R.id.border)
		RelativeLayout border;//边框
		@Bind(R.id.jiaobiaotext)
		TextView jiaobiaotext;//角标
		@Bind(R.id.jiaobiaoLinear)
		LinearLayout jiaobiaoLinear;//角标Linear
		@Bind(R.id.tv_device_title)
		TextView tv_device_title;//标题
		@Bind(R.id.iv_cover)
		ImageView iv_cover;//封面照片
		
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
