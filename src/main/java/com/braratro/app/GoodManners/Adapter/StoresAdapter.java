/*
 * Fills store list rows from StoreItemModel items and reuses row views through a holder stored as
 * the view's tag. getView splits the address into two labels and shows the distance, the name and
 * a picture loaded by Glide. It also wires two row actions: the navigation area opens the DaoHang
 * screen with start and end locations, and the phone area opens the dialer. The start location
 * comes from setCurrentlocation. Navigation is refused with a message dialog when either the
 * app-wide coordinate or the store location is empty.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.StoreItemModel;
import com.braratro.app.widget.RoundImageView;

public class StoresAdapter extends BaseListAdapter<StoreItemModel> {
	private LayoutInflater inflater;

	/**
	 * Start point sent to the navigation screen. It stays null until setCurrentlocation is called.
	 */
	private String currentlocation;

	public StoresAdapter (Activity context) {
		super(context);
		inflater = context.getLayoutInflater();
	}

	public void setCurrentlocation(String currentlocation) {
		this.currentlocation = currentlocation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and keeps its holder as the view's tag. A recycled row
		// gets its holder back from that tag, so its views are looked up only once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_all_store, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StoreItemModel item = getItem(position);
		if (item != null) {
			if (!StringUtils.isEmpty(item.address)){
				// The address is split at commas. Part one goes to tvArea and part two to
				// tvAreaInfo, so "A,B,C" shows A and B. An address without a comma leaves both
				// views empty.
				String[] addresses = item.address.split(",");
				if(addresses != null && addresses.length > 1){
					holder.tvArea.setText(addresses[0]);
					holder.tvAreaInfo.setText(addresses[1]);
				} else {
					holder.tvArea.setText("");
					holder.tvAreaInfo.setText("");
				}
			} else {
				holder.tvArea.setText("");
				holder.tvAreaInfo.setText("");
			}

			holder.daohang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the app-wide coordinate and the store's location must be non-empty.
					// Otherwise a dialog reports that locating failed and navigation cannot start.
					if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(item.location)){
						Intent intent=new Intent(mContext,DaoHang.class);
						intent.putExtra("startlocation",currentlocation);
						intent.putExtra("endlocation",item.location);
						mContext.startActivity(intent);
					}else{
						ShowDialog("当前定位失败不能导航！");
					}
				}
			});

			holder.tvDistance.setText(item.distance);
			holder.tvStoreName.setText(item.mendianMingcheng);
			if (!StringUtils.isEmpty(item.shopPic)) {
				// Glide shows the shop drawable while loading and when the load fails. Rows with
				// no picture URL get that drawable directly, so a recycled view does not keep an
				// earlier store's image.
				Glide.with(mContext).load(item.shopPic).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(holder.rimgStore);
			} else {
				holder.rimgStore.setImageResource(R.drawable.allstores_shop);
			}
		}

		holder.phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty tel falls back to a fixed number, so the dialer opens either way.
				if (!StringUtils.isEmpty(item.tel)){
					callPhone(item.tel);
				}else{
					callPhone("13000000000");
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's eight views. ButterKnife fills them in the constructor through the generated
	 * binder.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_storeName) TextView tvStoreName;
		@Bind(R.id.tv_area) TextView tvArea;
		@Bind(R.id.tv_areaInfo) TextView tvAreaInfo;
		@Bind(R.id.tv_distance) TextView tvDistance;
		@Bind(R.id.rimg_store) RoundImageView rimgStore;
		@Bind(R.id.tjmd) TextView tjmd;
		@Bind(R.id.daohang) RelativeLayout daohang;
		@Bind(R.id.ph_re) RelativeLayout phone;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
	 * call.
	 */
	public void callPhone(String phone){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		mContext.startActivity(intent);
	}

	/**
	 * Builds and shows a one-button message dialog. dialog starts as null, so a new dialog is
	 * built on every call, and the method returns null every time.
	 */
	public LinearLayout ShowDialog(String str){
		Dialog dialog=null;
		if(dialog== null){
			dialog=new Dialog(mContext, R.style.Dialog);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View viewDialog=inflater.inflate(R.layout.message_dialog, null);

			TextView tv=(TextView)viewDialog.findViewById(R.id.message);
			tv.setText(str);
			LinearLayout linearLayou=(LinearLayout)viewDialog.findViewById(R.id.ok);
			// A final copy lets the anonymous click listener reach the dialog, because dialog
			// itself is reassigned.
			final Dialog finalDialog = dialog;
			linearLayou.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalDialog.dismiss();    //点确定的实现
				}
			});
			dialog.setContentView(viewDialog);
		}
		dialog.show();
		return null;
	}
}
