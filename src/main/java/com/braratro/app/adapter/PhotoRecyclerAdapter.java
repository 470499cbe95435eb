/*
 * Shows a store's thumbnail images in a RecyclerView, with each cell forced to the width given at
 * construction. onBindViewHolder applies that width to the cell's inner layout and has Glide load
 * the thumbnail at 100 by 100 pixels. A click listener is attached only if one was registered
 * before the cell is bound.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.StoreDetialModel;
import com.braratro.app.widget.RoundImageView;

import java.util.List;

public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.ViewHolder>
{
	private Context mContext;
	private List<StoreDetialModel.StoreDetial.ImgDatas> mDatas;
	private View view;
	private int width;

	public PhotoRecyclerAdapter(Context mContext, List<StoreDetialModel.StoreDetial.ImgDatas> mDatas,int width)
	{
		super();
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.width=width;
	}

	//define interface
	public static interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view , int position);
	}
	/**
	 * May stay null; cells bound before a listener is set get no click handler until they are
	 * bound again.
	 */
	private OnItemClickLitener mOnItemClickLitener;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
			// Inflating with a null root drops the item root's layout params from XML; the cell's
			// inner layout gets explicit params in onBindViewHolder.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_item, null, false);
			return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder , final int position)
	{
				 // -2 is WRAP_CONTENT, so the inner layout has the fixed width and a height that
				 // fits the image.
				 holder.lin.setLayoutParams(new LinearLayout.LayoutParams( width, -2));
				 Glide.with(mContext).load(mDatas.get(position).thumbnailAddress).override(100, 100).dontAnimate().into(holder.rimgStore);

			if (mOnItemClickLitener != null)
			{
				holder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The position is read when the click happens rather than taken from the
						// bind argument, so it reflects moves made since binding.
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(holder.itemView, pos);
					}
				});
			}


	}

	@Override

	public int getItemCount()
	{
		// mDatas must not be null, since its size is read directly.
		return mDatas.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private RoundImageView rimgStore;
		private LinearLayout lin;
		public ViewHolder(View view)
		{
			super(view);
            rimgStore=(RoundImageView) view.findViewById(R.id.rimg_store);
            lin=(LinearLayout) view.findViewById(R.id.lin);
		}
	}

}
