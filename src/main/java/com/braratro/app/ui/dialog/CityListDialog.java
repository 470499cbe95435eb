/*
 * Shows a full-screen list of cities, aligned to the top of the screen, from which the user picks
 * one. The three-argument constructor builds a second CityListDialog with the HospitalDialog
 * theme. It puts the inflated city_dialog layout into that inner dialog and binds the views to
 * this outer object. As a result, the outer instance holds the views and listeners, while the
 * constructor shows only the inner dialog. Picking a row marks that city alone as selected,
 * refreshes the list, passes the city to CallBack.submit and dismisses the inner dialog. Taps on
 * the top bar or the root view only dismiss it.
 */
package com.braratro.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.http.config.Entity.CityModel;

import java.util.List;

/**
 * 城市列表弹窗
 */
public class CityListDialog extends Dialog {

	private Context context = null;
	/**
	 * The inner dialog that is actually displayed; it stays null for instances made with the
	 * two-argument constructor, including that inner dialog itself.
	 */
	private CityListDialog dialog = null;

	@BindView(R.id.list_type_1)
	RecyclerView listType1;
	@BindView(R.id.ll_type_1)
	LinearLayout llType1;
	@BindView(R.id.ll_content)
	LinearLayout llContent;
	@BindView(R.id.rl_root_view)
	RelativeLayout rlRootView;
	@BindView(R.id.rl_top)
	RelativeLayout rl_top;
	/**
	 * Stores the constructor's callback; the row click handler calls the callBack parameter
	 * directly rather than this field.
	 */
	private CallBack staticCallBack;


	public CityListDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * ctx must be an Activity, because it is cast to read the display metrics; dataBeans is shared
	 * with the adapter, and its selected flags are changed in place.
	 */
	public CityListDialog(Context ctx, List<CityModel.Citys> dataBeans, final CallBack callBack) {
		super(ctx);
		dialog = new CityListDialog(ctx, R.style.HospitalDialog);
		final View view = LayoutInflater.from(ctx).inflate(R.layout.city_dialog, null, false);
		dialog.setContentView(view);
		context = ctx;
		//初始化控件
		ButterKnife.bind(this, view);
		staticCallBack = callBack;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		Window dialogWindow = dialog.getWindow();
		// Top gravity combined with MATCH_PARENT width and height makes the window cover the whole
		// screen, starting at the top edge.
		dialogWindow.setGravity(android.view.Gravity.TOP);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;//  定义宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;//定义高度
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);//点击外部失焦
		listType1.setLayoutManager(new LinearLayoutManager(context));
		CityListAdapter listAdapter = new CityListAdapter(dataBeans, context, new CityListAdapter.OnClick() {
			@Override
			public void onClick(int position) {
				// Clearing every flag first keeps exactly one city selected; for example, tapping
				// row 2 after row 0 leaves only row 2 marked true.
				for (CityModel.Citys citys : dataBeans) {
					citys.selected = false;
				}
				dataBeans.get(position).selected = true;
				listType1.getAdapter().notifyDataSetChanged();
				// The callback receives the chosen city before the dialog closes.
				callBack.submit(dataBeans.get(position));
				dialog.dismiss();
			}
		});
		listType1.setAdapter(listAdapter);
		rl_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		rlRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// show is called on the inner dialog, so constructing this object already displays the
		// list.
		dialog.show();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (dialog == null) {
			return;
		}

	}

	/**
	 * Returns the inner dialog whatever title is passed, or null for instances built with the
	 * theme constructor.
	 */
	public CityListDialog setTitile(String title) {
		if (dialog == null) {
			return dialog;
		}

		return dialog;


	}

	public interface CallBack {
		void submit(CityModel.Citys citys);
	}

	public interface OtherLoginCallBack {
		void getCoupon(long id);
	}

}
