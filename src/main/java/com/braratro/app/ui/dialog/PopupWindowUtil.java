/*
 * Shows bottom-anchored PopupWindows over an Activity for picking one string from a list, a date
 * with time, a date alone, or an hour and minute, and reports the choice when OK is tapped. Each
 * show method inflates its layout, builds a full-width popup 500 pixels high, and dims the
 * activity window to half alpha through backgroundAlpha. The dismiss listener sets the alpha back
 * to 1, so closing by Cancel, OK or any other dismiss undims the screen. The list picker keeps its
 * current choice in the req and id fields and sends them to the callback from setCallBack. The
 * date and time pickers send one formatted string to the TimeCallBack passed in, after
 * resizePikcer has narrowed their NumberPicker columns.
 */
package com.braratro.app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.braratro.app.CallBack.PopupWindowSelectCallBack;
import com.braratro.app.CallBack.PopupWindowSelectCallBackNew;
import com.braratro.app.CallBack.TimeCallBack;
import com.braratro.app.R;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.Pickers;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowUtil {
	/**
	 * Receives req and id from the list picker's OK button; when null, OK only closes the popup.
	 */
	private PopupWindowSelectCallBack callBack;
	/**
	 * req and id hold the list picker's current choice; they live on the instance, so they keep
	 * the last value between calls until the next list popup reseeds them.
	 */
	private String req, id, price, sex, tel;
	private PopupWindowSelectCallBackNew newcallBack;

	/**
	 * 展示通用PopupWindow
	 */
	public void showPopwindowString(final Activity act, ArrayList<String> list) {
		// A null or empty list shows a toast and no popup.
		if (list != null && list.size() > 0) {
			View decorView = act.findViewById(android.R.id.content);
			// The first child of the content view serves only as the anchor whose window token
			// showAtLocation needs.
			View parentView = ((ViewGroup) decorView).getChildAt(0);
			View view = View.inflate(act, R.layout.demo, null);
			final PickerScrollView pickerView = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			List<Pickers> pickers = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				// Seeding req and id with item 0 means pressing OK without scrolling reports the
				// first item rather than a choice left over from an earlier popup.
				if (i == 0) {
					req = list.get(i);
					id = list.get(i);
				}
				// Each entry uses the same string as shown content and as id, so the callback's
				// two arguments are always equal for this picker.
				pickers.add(new Pickers(list.get(i), list.get(i)));
			}
			pickerView.setData(pickers);
			pickerView.setSelected(0);
			pickerView
					.setOnSelectListener(new PickerScrollView.onSelectListener() {
						@Override
						public void onSelect(Pickers pickers) {
							req = pickers.getShowConetnt();
							id = pickers.getShowId();
						}
					});
			int width = act.getResources().getDisplayMetrics().widthPixels;
			// Width is the full screen width in pixels; height is a fixed 500 pixels whatever the
			// content needs.
			final PopupWindow popWindow = new PopupWindow(view, width / 1,
					500);
			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(false);
			// Restores full window alpha on every dismissal, undoing the 0.5 set just before the
			// popup is shown.
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(act, 1);
				}
			});
			popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
			// 设置popWindow的显示和消失动画
			popWindow.setAnimationStyle(R.style.take_photo_anim);
			// 在底部显示
			backgroundAlpha(act, 0.5f);
			popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 这里的是popwindow内部的控件的点击事件
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					popWindow.dismiss();
				}
			});
			TextView ok = (TextView) view.findViewById(R.id.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup closes before the callback runs; req and id are fields, so they
					// are still readable afterwards.
					popWindow.dismiss();
					if (callBack != null) {
						callBack.Content(req, id);
					}
				}
			});
		} else {
			ToastUtil.showShortMessage(act, "当前数据空！");
		}

	}

	/**
	 * 展示时间PopupWindow
	 */
	public void showPopwindow(final Activity act, final TimeCallBack timeCallBack) {
		View decorView = act.findViewById(android.R.id.content);
		View parentView = ((ViewGroup) decorView).getChildAt(0);
		View view = View.inflate(act, R.layout.time, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.id_datePicker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.id_timePicker);
		timePicker.setIs24HourView(true);
		resizePikcer(datePicker);
		resizePikcer(timePicker);
		int width = act.getResources().getDisplayMetrics().widthPixels;
		final PopupWindow popWindow = new PopupWindow(view, width / 1,
				500);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(act, 1);
			}
		});
		popWindow.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.white)));
		// 设置popWindow的显示和消失动画
		popWindow.setAnimationStyle(R.style.take_photo_anim);
		// 在底部显示
		backgroundAlpha(act, 0.5f);
		popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 这里的是popwindow内部的控件的点击事件
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
			}
		});
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				if (timeCallBack != null) {
					// DatePicker months count from 0, hence the +1; a month index of 2 becomes "3"
					// and then "03" after timeutil.
					String month = String.valueOf(datePicker.getMonth() + 1);
					String day = String.valueOf(datePicker.getDayOfMonth());
					String hour = null;
					String min = null;
					// getHour and getMinute exist only from API 23, which is what SDK_INT >
					// LOLLIPOP_MR1 (22) selects; older devices use getCurrentHour and
					// getCurrentMinute instead.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
						hour = String.valueOf(timePicker.getHour());
						min = String.valueOf(timePicker.getMinute());
					} else {
						hour = String.valueOf(timePicker.getCurrentHour());
						min = String.valueOf(timePicker.getCurrentMinute());
					}
					String moonfla = timeutil(month);
					String dayfla = timeutil(day);
					String hourfla = timeutil(hour);
					String minfla = timeutil(min);
					// Builds year-MM-dd HH:mm with zero padding; month 3, day 7, hour 9, minute 5
					// yield the year followed by "-03-07 09:05".
					String s = datePicker.getYear() + "-" + moonfla + "-" + dayfla + " " + hourfla + ":" + minfla;
					timeCallBack.Time(s);
				}
			}
		});
	}

	/**
	 * 展示日期PopupWindow
	 */
	public void showPopwindowDate(final Activity act, final TimeCallBack timeCallBack) {
		View decorView = act.findViewById(android.R.id.content);
		View parentView = ((ViewGroup) decorView).getChildAt(0);
		View view = View.inflate(act, R.layout.timedate, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.id_datePicker);
		resizePikcer(datePicker);
		int width = act.getResources().getDisplayMetrics().widthPixels;
		final PopupWindow popWindow = new PopupWindow(view, width / 1, 500);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(act, 1);
			}
		});
		popWindow.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.white)));
		// 设置popWindow的显示和消失动画
		popWindow.setAnimationStyle(R.style.take_photo_anim);
		// 在底部显示
		backgroundAlpha(act, 0.5f);
		popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 这里的是popwindow内部的控件的点击事件
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
			}
		});
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				if (timeCallBack != null) {
					String month = String.valueOf(datePicker.getMonth() + 1);
					String day = String.valueOf(datePicker.getDayOfMonth());
					String moonfla = timeutil(month);
					String dayfla = timeutil(day);
					// Same year-MM-dd form as the date-time popup, without the time part.
					String s = datePicker.getYear() + "-" + moonfla + "-" + dayfla;
					timeCallBack.Time(s);
				}
			}
		});
	}

	/**
	 * 展示时间PopupWindow
	 */
	public void showPopwindowHour(final Activity act, final TimeCallBack timeCallBack) {
		View decorView = act.findViewById(android.R.id.content);
		View parentView = ((ViewGroup) decorView).getChildAt(0);
		View view = View.inflate(act, R.layout.hour, null);
		// Despite its name, this variable holds the layout's TimePicker.
		final TimePicker datePicker = (TimePicker) view.findViewById(R.id.id_timePicker);
		resizePikcer(datePicker);
		datePicker.setIs24HourView(true);
		int width = act.getResources().getDisplayMetrics().widthPixels;
		final PopupWindow popWindow = new PopupWindow(view, width / 1, 500);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(act, 1);
			}
		});
		popWindow.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.white)));
		// 设置popWindow的显示和消失动画
		popWindow.setAnimationStyle(R.style.take_photo_anim);
		// 在底部显示
		backgroundAlpha(act, 0.5f);
		popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 这里的是popwindow内部的控件的点击事件
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
			}
		});
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				if (timeCallBack != null) {
					// month and day here actually hold the hour and minute, so the result is
					// HH:mm; for example, hour 9 and minute 5 give "09:05".
					String month = String.valueOf(datePicker.getCurrentHour());
					String day = String.valueOf(datePicker.getCurrentMinute());
					String moonfla = timeutil(month);
					String dayfla = timeutil(day);
					String s = moonfla + ":" + dayfla;
					timeCallBack.Time(s);
				}
			}
		});
	}

	/**
	 * 设置背景透明
	 */
	public void backgroundAlpha(Activity act, float bgAlpha) {
		// Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup
		// and 1 restores it; FLAG_DIM_BEHIND is added on every call and is never cleared here.
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		act.getWindow().setAttributes(lp);
	}

	/**
	 * 设置选择器中各NumberPicker的宽度
	 */
	private void resizePikcer(FrameLayout layout) {
		List<NumberPicker> pickers = findNumberPicker(layout);
		for (NumberPicker picker : pickers) {
			// Every NumberPicker column gets a fixed width of 120 pixels; LinearLayout params are
			// used because findNumberPicker only finds pickers inside LinearLayouts.
			picker.setLayoutParams(new LinearLayout.LayoutParams(120, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<>();
		if (null == viewGroup) {
			return npList;
		}
		View child = null;
		// Direct NumberPicker children are collected. The first LinearLayout child whose subtree
		// yields any picker has its list returned at once, which drops pickers already collected
		// at this level and skips later siblings. Other ViewGroup types are not searched.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			child = viewGroup.getChildAt(i);
			if (child instanceof NumberPicker) {
				npList.add((NumberPicker) child);
			} else if (child instanceof LinearLayout) {
				List<NumberPicker> result = findNumberPicker((ViewGroup) child);
				if (result.size() > 0) {
					return result;
				}
			}
		}
		return npList;
	}

	/**
	 * 一位数前补0
	 */
	private String timeutil(String time) {
		// Pads only one-character strings: "7" becomes "07", while "12" is returned unchanged.
		if (time.length() == 1) {
			time = "0" + time;
		}
		return time;
	}


	public void setCallBack(PopupWindowSelectCallBack callBack) {
		this.callBack = callBack;
	}

	public void setNewCallBack(PopupWindowSelectCallBackNew newcallBack) {
		this.newcallBack = newcallBack;
	}
}
