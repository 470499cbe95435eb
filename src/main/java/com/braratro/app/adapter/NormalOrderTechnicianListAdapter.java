/*
 * Fills one technician row for each item of the inherited list. A row shows the name, grade,
 * price, struck-through original price, start time, badge images, portrait and waiting text, and
 * rows whose isSelect is true are highlighted. getView inflates a new row on every call and binds
 * its views through ViewHolder. A tap on the choice area goes to the OnClickListener with the row
 * position, and a tap on the details area goes to the ChoiceTechCallback with the model and
 * position. When the row whose index equals BraratroApplication.xiangqingId is rendered, that id
 * is reset to -1, isSelect is cleared on the same index of BraratroApplication.alltechlist, and
 * the OnClickListener fires.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.CallBack.ChoiceTechCallback;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.widget.CircleImageView;

public class NormalOrderTechnicianListAdapter extends BaseListAdapter<NewTechListInfoModel> {

	/**
	 * Fired with the row position when the choice area is tapped. getView also fires it for the
	 * row matching BraratroApplication.xiangqingId.
	 */
	public interface OnClickListener{
		void onClick(int position);
	}
	/**
	 * Set through setClickListener. The choice tap checks it for null, but the xiangqingId branch
	 * in getView calls it directly, so it must be set before a row matching that id can be
	 * rendered.
	 */
	private OnClickListener clickListener;

	public void setClickListener(OnClickListener onClickListener){
		clickListener=onClickListener;
	}

	public interface OnItemClickListener{
		void onClick(int position);
	}

	public void setChoiceTechCallback(ChoiceTechCallback choiceTechCallback) {
		this.choiceTechCallback = choiceTechCallback;
	}

	/**
	 * Receives the model and position when a row's details area is tapped. The tap handler calls
	 * it without a null check, so it must be set before rows can be tapped.
	 */
	private ChoiceTechCallback choiceTechCallback;

	public NormalOrderTechnicianListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Each call inflates a new item_technicianlist row and binds a new
		// ViewHolder, so no text, colour or visibility carries over from an earlier row.
		View view=mContext.getLayoutInflater().inflate(R.layout.item_technicianlist,null);
		ViewHolder holder=new ViewHolder(view);
		view.setTag(holder);

		final NewTechListInfoModel model=mList.get(position);
		// An empty name, grade, price or self intro leaves the layout's default text in place,
		// because the row is always freshly inflated.
		if (!StringUtils.isEmpty(model.technicianName)){
			holder.tvName.setText(model.technicianName);
		}
		if (!StringUtils.isEmpty(model.grade)){
			holder.grade.setText(model.grade);
		}
		if (!StringUtils.isEmpty(model.price)){
			holder.tvPrice.setText(model.price);
		}
		// setFlags replaces the paint's flags with the strike-through flag alone; it does not add
		// to the existing flags. Rows without an original price keep the layout's default paint.
		if (!StringUtils.isEmpty(model.originPrice)){
			holder.tv_price_origin.setText(model.originPrice);
			holder.tv_price_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// Unlike the fields above, the start time is cleared explicitly when it is empty.
		if (!StringUtils.isEmpty(model.expectStartTime)){
			holder.waitTime.setText(model.expectStartTime);
		} else {
			holder.waitTime.setText("");
		}
		// Both badge images load at their original size with full disk caching. Without a URL the
		// view is set to GONE, so it takes up no space in the row.
		if (!StringUtils.isEmpty(model.explainImg)){
			Glide.with(mContext)
					.load(model.explainImg)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
					.into(holder.explainImg);

			holder.explainImg.setVisibility(View.VISIBLE);
		} else {
			holder.explainImg.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(model.isMainStoreImg)){
			Glide.with(mContext)
					.load(model.isMainStoreImg)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
					.into(holder.MainStoreImg);

			holder.MainStoreImg.setVisibility(View.VISIBLE);
		} else {
			holder.MainStoreImg.setVisibility(View.GONE);
		}

		// The portrait falls back to list_headportrait in two cases: when there is no URL, and,
		// through error, when the load fails.
		if (!StringUtils.isEmpty(model.technicianPic)){
			Glide.with(mContext).load(model.technicianPic)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)// 让Glide既缓存全尺寸又缓存其他尺寸
					.error(R.drawable.list_headportrait).into(holder.civPic);
		} else {
			holder.civPic.setImageResource(R.drawable.list_headportrait);
		}

		if (!StringUtils.isEmpty(model.selfIntro)){
			holder.rtbRank.setText(model.selfIntro);
		}
		// The waiting block appears only when there is waiting text; otherwise it is set to GONE.
		if (!StringUtils.isEmpty(model.waitingContent)){
			holder.layoutWait.setVisibility(View.VISIBLE);
			holder.tvWaitTime.setText(model.waitingContent);
		} else {
			holder.layoutWait.setVisibility(View.GONE);
		}
		// Selected rows get red text on seven text views, the visible check image, the red border
		// and the red wait icon. Unselected rows get dark grey for name, grade, price and the two
		// wait texts, lighter grey for intro and tvxq, and the white border with the black wait
		// icon.
		if (model.isSelect){
			holder.tvName.setTextColor(Color.parseColor("#ffa40035"));
			holder.grade.setTextColor(Color.parseColor("#ffa40035"));
			holder.tvPrice.setTextColor(Color.parseColor("#ffa40035"));
			holder.rtbRank.setTextColor(Color.parseColor("#ffa40035"));
			holder.tvxq.setTextColor(Color.parseColor("#ffa40035"));
			holder.tvWaitTime.setTextColor(Color.parseColor("#ffa40035"));
			holder.waitTime.setTextColor(Color.parseColor("#ffa40035"));
			holder.image.setVisibility(View.VISIBLE);
			holder.model.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_red));
			holder.waitTimeImg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.red_wait_time));
		} else {
			holder.tvName.setTextColor(Color.parseColor("#ff333333"));
			holder.grade.setTextColor(Color.parseColor("#ff333333"));
			holder.tvPrice.setTextColor(Color.parseColor("#ff333333"));
			holder.rtbRank.setTextColor(Color.parseColor("#ff999999"));
			holder.tvxq.setTextColor(Color.parseColor("#ff999999"));
			holder.tvWaitTime.setTextColor(Color.parseColor("#ff333333"));
			holder.waitTime.setTextColor(Color.parseColor("#ff333333"));
			holder.image.setVisibility(View.GONE);
			holder.model.setBackground(ContextCompat.getDrawable(mContext,R.drawable.youhuiquan_border_white));
			holder.waitTimeImg.setBackground(ContextCompat.getDrawable(mContext,R.drawable.black_wait_time));
		}

		// This runs during rendering. The id is reset to -1 first so the listener fires only once
		// for that row. Clearing isSelect by the same position assumes alltechlist is indexed like
		// this adapter's list.
		if (BraratroApplication.xiangqingId == position) {
			BraratroApplication.xiangqingId = -1;
			BraratroApplication.alltechlist.get(position).isSelect = false;
			clickListener.onClick(position);
		}

		// position and model are final captures, so each row's handlers report that row's own
		// index and item.
		holder.choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener!=null){
					clickListener.onClick(position);
				}
			}
		});
		holder.xiangqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choiceTechCallback.call(model,position);
			}
		});
		return view;
	}

	/**
	 * Applies text, a parsed colour string and a background resource to one TextView in a single
	 * call.
	 */
	private void setIsSelected(TextView view,String text,String color,int id){
		view.setText(text);
		view.setTextColor(Color.parseColor(color));
		view.setBackgroundResource(id);
	}

	/**
	 * The fields are filled by ButterKnife.bind in the constructor through
	 * NormalOrderTechnicianListAdapter$ViewHolder_ViewBinding, so each field name must match that
	 * class.
	 */
	static class ViewHolder {
		@BindView(R.id.waitTimeImg)
		ImageView waitTimeImg;
		@BindView(R.id.model)
		RelativeLayout model;
		@BindView(R.id.image)
		ImageView image;
		@BindView(R.id.civ_pic)
		CircleImageView civPic;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_price)
		TextView tvPrice;
		@BindView(R.id.tvxq)
		TextView tvxq;
		@BindView(R.id.rtb_rank)
		TextView rtbRank;
		@BindView(R.id.tv_waitTime)
		TextView tvWaitTime;
		@BindView(R.id.layout_wait)
		LinearLayout layoutWait;
		@BindView(R.id.grade)
		TextView grade;
		@BindView(R.id.waitTime)
		TextView waitTime;
		@BindView(R.id.tv_price_origin)
		TextView tv_price_origin;
		@BindView(R.id.xiangqing)
		LinearLayout xiangqing;
		@BindView(R.id.choice)
		LinearLayout choice;
		@BindView(R.id.explainImg)
		ImageView explainImg;
		@BindView(R.id.MainStoreImg)
		ImageView MainStoreImg;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
