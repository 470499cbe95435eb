/*
 * ListView adapter that shows one image per row, loading each item's URL with Glide at the
 * screen's width. The screen width is read once in the constructor, and items and the context come
 * from BaseListAdapter.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.R;

public class GoodsImgListAdapter extends BaseListAdapter<String> {

	private LayoutInflater inflater;
	private int width;

	public GoodsImgListAdapter(Activity context) {
		super(context);
		inflater = context.getLayoutInflater();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display when the adapter is built, so later rotation does
		// not change it.
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.goods_imgs_list, null);

		ImageView commodityImg = (ImageView) view.findViewById(R.id.commodity_img);
		String url = getItem(position);
		// A null item leaves the row's image view empty instead of starting a load.
		if (url != null){
			// The override requests the screen width and leaves the height at the source size, so
			// tall images keep their full height, and DiskCacheStrategy.ALL keeps both the source
			// and the resized result on disk.
			Glide.with(mContext).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(width,Target.SIZE_ORIGINAL).into(commodityImg);
		}

		return view;
	}
}
