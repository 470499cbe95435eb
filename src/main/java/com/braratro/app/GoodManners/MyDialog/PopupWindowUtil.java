/*
 * Shows bottom-anchored popup pickers over an Activity: a scrollable string list, a date-and-time
 * picker, a date-only picker and an hour-minute picker. Each show method inflates its own layout
 * and builds a PopupWindow as wide as the screen and 500 px tall. It dims the Activity window to
 * half alpha before showing, and the dismiss listener restores full alpha. OK dismisses the popup
 * and then passes the result on: the list picker reports through the callback given to
 * setCallBack, and the time pickers report zero-padded text through their TimeCallBack argument.
 * Cancel only dismisses.
 */
package com.braratro.app.GoodManners.MyDialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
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
    private PopupWindowSelectCallBack callBack;
    private PopupWindowSelectCallBackNew newcallBack;
    /**
     * req and id hold the list picker's current selection. showPopwindowString and its select
     * listener write them, and the OK handler reads them, so one instance keeps the choice of the
     * list it showed last.
     */
    private String req;
    private String sex;
    private String price;
    private String id;
    private String tel;

    public void showPopwindowString(final Activity activity, ArrayList<String> listdata) {
        if (listdata != null && listdata.size() > 0) {
            // The first child of the content frame is the root of the Activity's own layout; the
            // popup uses it as the anchor whose window it attaches to.
            View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            View popView = View.inflate(activity, R.layout.demo, null);
            final PickerScrollView pickerscrlllview = popView.findViewById(R.id.pickerscrlllview);
            List<Pickers> list = new ArrayList<>();
            for (int i = 0; i < listdata.size(); i++) {
                // Both fields are seeded from the first item, so OK still reports the first entry
                // when no onSelect call has arrived.
                if (i == 0) {
                    req = listdata.get(i);
                    id = listdata.get(i);
                }
                // Display text and id are built from the same string, so the callback receives the
                // item text twice.
                list.add(new Pickers(listdata.get(i), listdata.get(i)));
            }
            pickerscrlllview.setData(list);

            pickerscrlllview.setSelected(0);
            // Each scroll selection overwrites req and id, so OK reports the item last selected.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    req = pickers.getShowConetnt();
                    id = pickers.getShowId();
                }
            });
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The height is 500 raw pixels, not dp, so its physical size differs between screen
            // densities.
            final PopupWindow popWindow = new PopupWindow(popView, screenWidth, 500);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            // Every dismissal goes through this listener: OK, cancel, or a dismiss triggered by
            // the system. That makes it the single place that undoes the dimming applied below.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(activity, 1.0f);
                }
            });
            ColorDrawable dw = new ColorDrawable(805306368);
            // 设置弹出窗体的背景
            popWindow.setBackgroundDrawable(dw);
            popWindow.setAnimationStyle(R.style.take_photo_anim);
            // Dimming happens just before showing, so the window is dimmed only while a popup is
            // visible.
            backgroundAlpha(activity, 0.5f);
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            TextView cancel = popView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            TextView ok = popView.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first restores the window alpha before the callback runs, so the
                    // callback sees an undimmed Activity.
                    popWindow.dismiss();
                    if (callBack != null) {
                        callBack.Content(req, id);
                    }
                }
            });
        } else {
            // A null or empty list shows a toast and no popup, and req and id keep their earlier
            // values.
            ToastUtil.showShortMessage(activity, "当前数据空！");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPopwindow(final Activity activity, final TimeCallBack timeCallBack) {
        View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(activity, R.layout.time, null);
        final DatePicker datePicker = popView.findViewById(R.id.id_datePicker);

        final TimePicker timePicker = popView.findViewById(R.id.id_timePicker);
        // The 24-hour mode keeps hours in 0 to 23, which the zero padding below renders as two
        // digits.
        timePicker.setIs24HourView(true);

        // Both pickers are narrowed through their inner NumberPickers so the date and time
        // spinners fit side by side.
        resizePikcer(datePicker);
        resizePikcer(timePicker);

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final PopupWindow popWindow = new PopupWindow(popView, screenWidth, 500);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.setAnimationStyle(R.style.take_photo_anim);
        backgroundAlpha(activity, 0.5f);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView cancel = popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView ok = popView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (timeCallBack != null) {
                    // DatePicker months are zero-based, so one is added: index 2 becomes "3",
                    // which timeutil then pads to "03".
                    String yue = String.valueOf(datePicker.getMonth() + 1);
                    String ri = String.valueOf(datePicker.getDayOfMonth());
                    String hour;
                    String min;
                    // On API 23 and later getHour and getMinute are used. The deprecated
                    // getCurrentHour and getCurrentMinute stay in the else branch.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        hour = String.valueOf(timePicker.getHour());
                        min = String.valueOf((timePicker.getMinute()));
                    } else {
                        hour = String.valueOf(timePicker.getCurrentHour());
                        min = String.valueOf((timePicker.getCurrentMinute()));
                    }
                    yue = timeutil(yue);
                    ri = timeutil(ri);
                    hour = timeutil(hour);
                    min = timeutil(min);
                    // The text takes the form year-MM-dd HH:mm. For example, day 7, hour 9 and
                    // minute 5 become "07", "09" and "05".
                    String time = datePicker.getYear() + "-" + yue + "-" + ri + " "
                            + hour + ":"
                            + min;
                    timeCallBack.Time(time);
                }
            }
        });

    }

    /**
     * Pads a one-character number to two digits: "7" becomes "07", while "12" is returned
     * unchanged. Any other length, including empty, is returned as is.
     */
    private String timeutil(String string) {
        if (string.length() == 1) {
            return "0" + string;
        } else {
            return string;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPopwindowDate(final Activity activity, final TimeCallBack timeCallBack) {
        View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(activity, R.layout.timedate, null);
        final DatePicker datePicker = popView.findViewById(R.id.id_datePicker);

        resizePikcer(datePicker);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final PopupWindow popWindow = new PopupWindow(popView, screenWidth, 500);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.setAnimationStyle(R.style.take_photo_anim);
        backgroundAlpha(activity, 0.5f);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView cancel = popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView ok = popView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (timeCallBack != null) {
                    String yue = String.valueOf(datePicker.getMonth() + 1);
                    String ri = String.valueOf(datePicker.getDayOfMonth());
                    yue = timeutil(yue);
                    ri = timeutil(ri);
                    // The date-only variant returns year-MM-dd, with the same zero-based month
                    // correction and padding as the date-time popup.
                    String time = datePicker.getYear() + "-" + yue + "-" + ri;
                    timeCallBack.Time(time);
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showPopwindowHour(final Activity activity, final TimeCallBack timeCallBack) {
        View parent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(activity, R.layout.hour, null);
        final TimePicker datePicker = popView.findViewById(R.id.id_timePicker);
        resizePikcer(datePicker);
        // The hour runs 0 to 23 here too, so the "HH:mm" result such as "09:05" never needs an AM
        // or PM marker.
        datePicker.setIs24HourView(true);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final PopupWindow popWindow = new PopupWindow(popView, screenWidth, 500);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.white));
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.setAnimationStyle(R.style.take_photo_anim);
        backgroundAlpha(activity, 0.5f);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView cancel = popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView ok = popView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (timeCallBack != null) {
                    // This popup always reads the deprecated getCurrentHour and getCurrentMinute,
                    // unlike the version check in showPopwindow.
                    String xiaoshi = String.valueOf(datePicker.getCurrentHour());
                    String fenzhong = String.valueOf(datePicker.getCurrentMinute());
                    xiaoshi = timeutil(xiaoshi);
                    fenzhong = timeutil(fenzhong);
                    String time = xiaoshi + ":" + fenzhong;
                    timeCallBack.Time(time);
                }
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param activity
     * @param bgAlpha  透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Alpha applies to the whole Activity window: 0.5f dims everything behind the popup and
        // 1.0f brings it back.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore call. Only the alpha value
        // changes between dim and undim.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Each NumberPicker found inside the picker gets a fixed width of 120 px. LinearLayout params
     * are used because findNumberPicker only descends into LinearLayout children, so each picker
     * returned sits in one.
     */
    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.WRAP_CONTENT);
            np.setLayoutParams(params);
        }
    }

    /*
     * 得到all 子布局中得到numberpickers
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // The search walks children in order. Direct NumberPicker children are collected, and a
        // LinearLayout child is searched recursively. As soon as one nested LinearLayout yields
        // any pickers, that list is returned at once and later siblings are not scanned. A null
        // group gives an empty list.
        List<NumberPicker> npList = new ArrayList<>();
        List<NumberPicker> child;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof NumberPicker) {

                    npList.add((NumberPicker) childView);

                } else if (childView instanceof LinearLayout) {

                    child = findNumberPicker((ViewGroup) childView);
                    if (child.size() > 0) {
                        return child;
                    }
                }
            }
        }
        return npList;

    }


    /**
     * This must be set before OK is pressed in showPopwindowString. Otherwise the selection is
     * dropped silently.
     */
    public void setCallBack(PopupWindowSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setNewCallBack(PopupWindowSelectCallBackNew newcallBack) {
        this.newcallBack = newcallBack;
    }
}
