/*
 * Shows one share record per list row, with the time, share status and cover image of a
 * ShareInfoModel_Item. getView reuses the row's ViewHolder kept in the view tag and fills it from
 * mList at the given position.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ShareInfoModel_Item;

public class ShareListViewAdapter extends BaseListAdapter<ShareInfoModel_Item> {
	private LayoutInflater inflater;

	public ShareListViewAdapter(Activity context) {
		super(context);
		// Uses the Activity's own inflater. Rows are inflated with no parent, so the list supplies
		// the layout params when it adds them.
		inflater = context.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sharerecord_listview, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//获取实体数据
		ShareInfoModel_Item item = mList.get(position);
		//赋值时间
		if (!StringUtils.isEmpty(item.time)) {
			holder.share_time.setText(item.time);
		}
		//赋值封面图
		Glide.with(mContext).load(item.cardImg).into(holder.src);
		//赋值分享状态
		if(!StringUtils.isEmpty(item.shareStatus)){
			// Time and status are written only when they are non-empty, while the cover is loaded
			// with no such check.
			holder.share_status.setText(item.shareStatus);
		}
		
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.share_time)
		TextView share_time;//时间
		@Bind(R.id.share_status)
		TextView share_status;//分享状态
		@Bind(R.id.src)
		ImageView src;//封面图
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
