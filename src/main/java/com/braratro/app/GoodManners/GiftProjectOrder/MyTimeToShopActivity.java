/*
 * Lets the user pick an arrival time for a store visit on a wheel picker, checks it, and passes it
 * on to the next booking screen. Each onResume runs initView, which reads the store, closing time,
 * blocked period and order source from the intent extras. zhengchangxiadanTimeHandler then
 * proposes a start on a ten-minute mark 20 to 30 minutes ahead and keeps tvArriveTime in step with
 * the wheels. Tapping jump_project runs sure(), which checks the chosen time against now, the
 * closing time, the optional blocked period and, for coupon orders, the coupon limits. It then
 * starts the screen chosen by the order source.
 */
package com.braratro.app.GoodManners.GiftProjectOrder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.MainMenu.HomeActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.activity.CourseOfTreatmentorderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.util.DateTimeUtils;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.timepicker.lib.WheelView;
import com.braratro.app.widget.timepicker.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 到店时间选择
 */
public class MyTimeToShopActivity extends CommonTitleActivity implements View.OnClickListener {

	@Bind(R.id.tv_arriveTime) TextView tvArriveTime;	//到店时间选择
	@Bind(R.id.view_middle) LinearLayout viewMiddle;
	@Bind(R.id.year) WheelView year;
	@Bind(R.id.month) WheelView month;
	@Bind(R.id.day) WheelView day;
	@Bind(R.id.hour) WheelView hour;
	@Bind(R.id.min) WheelView min;
	@Bind(R.id.timepicker) LinearLayout timepicker;

	/**
	 * Shows the store name from the extras.
	 */
	@Bind(R.id.consumeStore) TextView consumeStore;

	/**
	 * Tapping it runs sure() through onClick.
	 */
	@Bind(R.id.jump_project) TextView jump_project;

	/**
	 * Rebuilt on the timepicker layout each time the handler runs; its slide listener writes the
	 * picked time into tvArriveTime.
	 */
	private WheelTime wheelTime;
	/**
	 * Expected as HH:mm; sure() compares only the time of day against it.
	 */
	private String closingTime;		//门店打烊时间
	/**
	 * Extras read in initView; sure() adds arriveTime and other keys to it before passing it to
	 * the next screen.
	 */
	private Bundle bd;
	/**
	 * Extras read in onCreate only to get giftOrderNo.
	 */
	private Bundle bundle;
	/**
	 * TechCode and ProcessOrderNo are only passed on to the next screen.
	 */
	private String storeName,TechCode,ProcessOrderNo;
	private String storeId;
	private HomeActivity homeActivity = new HomeActivity();
	private String message;		//文字提示
	private String timeone;			//时段开始时间
	private String timetwo;			//时段结束时间
	private String orderSource;
	private String giftOrderNo;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_time_to_shop);
		ActivityManager.getInstance().addActivity(this);
		BraratroApplication.OrderNo="";
		bundle = getIntent().getExtras();
		giftOrderNo = bundle.getString("giftOrderNo");

		ButterKnife.bind(this);
		setHeaderTitle("服务开始时间");
		hideDefaultRightButton();
	}

	/**
	 * Runs on every onResume, so coming back from a later screen re-reads the extras and resets
	 * the proposed time. Without extras the field keeps the current minute and no picker is set
	 * up.
	 */
	private void initView() {
		tvArriveTime.setText(getTime(new Date()));
		bd=getIntent().getExtras();

		jump_project.setOnClickListener(this);

		if(bd !=null){
			//门店打烊时间
			closingTime = bd.getString("closingTime");
			//门店id
			storeId = bd.getString("storeId");
			//门店名字
			storeName = bd.getString("storeName");
			//时段开始时间
			timeone=bd.getString("ClosingTimeStart");
			//时段结束时间
			timetwo=bd.getString("ClosingTimeEnd");
			//文字提示
			message=bd.getString("ClosingTimeMessage");
			//订单来源
			orderSource=bd.getString("Treatmentorder");

			TechCode = bd.getString("technicianId");
			ProcessOrderNo = bd.getString("medicalOrder");


			consumeStore.setText(storeName);
			zhengchangxiadanTimeHandler();
		}
	}

	/**
	 * 校验到店时间并进入下一步
	 */
	private void sure() {
		Date curDate = new Date(System.currentTimeMillis());
		String curTimeStr = getTime(curDate);
		String arriveTime = String.valueOf(tvArriveTime.getText());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		Calendar c3 = Calendar.getInstance();
		Calendar c4 = Calendar.getInstance();
		String[]time = tvArriveTime.getText().toString().split(" ");
		// If one parse fails, it and the calendars after it keep the current instant. A null
		// closingTime becomes the text null, so c4 stays at now, which is later than c3's base
		// day; r is then negative and the closing check passes.
		try
		{
			c1.setTime(df.parse(curTimeStr));
			c2.setTime(df.parse(arriveTime));
			c3.setTime(sdf.parse(time[1]));
			c4.setTime(sdf.parse(closingTime + ""));
		} catch (java.text.ParseException e)
		{
			System.err.println("格式不正确");
		}
		// c3 and c4 hold only hour and minute on the same base day, so r >= 0 means the arrival is
		// at or after closing time (21:30 against 21:00 gives 1).
		int r = c3.compareTo(c4);
		// c1 is now cut to the minute by formatting and reparsing, so result > 0 only when the
		// arrival is at least a minute in the past.
		int result = c1.compareTo(c2);
		if (!StringUtils.isEmpty(timeone)&&!StringUtils.isEmpty(timetwo)) {
			boolean a = compare(timeone,arriveTime);
			boolean b = compare(arriveTime,timetwo);
			// Stops here when the arrival is after timeone and before timetwo. The dialog
			// shows only if a message was given, but the return happens either way.
			if(a && b){
				if(!StringUtils.isEmpty(message)){
					AlertDialog.Builder builder = new AlertDialog.Builder(MyTimeToShopActivity.this);
					builder.setMessage(message);
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
				}
				return;
			}
		}
		// No return here: the later checks still run, but the forward step requires r < 0, so
		// nothing is started.
		if(r >= 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(MyTimeToShopActivity.this);
			builder.setMessage(BraratroApplication.hint.close!=null? BraratroApplication.hint.close:"亲，您选择的时段本店已经打烊，请选择其他时段或门店进行预约。");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setCancelable(false);
			builder.create().show();
		}
		if(result > 0){
			showMessage("到达时间不能早于当前选择的时间");
		}
		// Reformatting pads the text, so an arrival typed as 9:40 is stored in bd as 09:40.
		if(result <= 0 && r < 0 ){
			try{
				SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
				dateFormat.applyPattern("yyyy-MM-dd HH:mm");
				Date date = dateFormat.parse(String.valueOf(tvArriveTime.getText()));
				String arrtime = dateFormat.format(date);
				bd.putString("arriveTime", arrtime);
				bd.putString("storeId", storeId);
				bd.putString("storeName", storeName);
				bd.putString("technicianId", TechCode);
			} catch(ParseException e){
				e.printStackTrace();
			}
			// An empty source goes to service selection with bd. Source 1 builds a fresh Bundle
			// for the treatment technician list, with the technician under techCode. Source 2 is
			// the coupon path. Any other value starts nothing.
			if (StringUtils.isEmpty(orderSource)) {
				startActivity(SelectServiceItemsActivity.class, bd);
			}else{
				if(orderSource.equals("1")){
					Bundle bundle = new Bundle();
					bundle.putString("arriveTime",arriveTime);
					bundle.putString("storeId",storeId);
					bundle.putString("techCode",TechCode);
					bundle.putString("medicalOrder",ProcessOrderNo);
					startActivity(CourseOfTreatmentorderTechnicianListActivity.class,bundle);
				}
				if(orderSource.equals("2")){
					String startTime = bd.getString("startTime");
					String endTime = bd.getString("endTime");
					String couponCode = bd.getString("couponCode");
					String promptMeg = bd.getString("promptMeg");
					// 时间限制
					String startDate = bd.getString("startDate");
					String expiredDate = bd.getString("expiredDate");
					// compare is a strict earlier-than test, so the arrival is refused when it is
					// before startDate or at or after expiredDate.
					if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(expiredDate)) {
						boolean a = compare(arriveTime, startDate);
						boolean b = compare(arriveTime, expiredDate);
						if (a || !b) {
							if (promptMeg == null) {
								promptMeg = "当前优惠券时间范围为:" + startDate + " - " + expiredDate;
							}
							ShowDialog(promptMeg);
							return;
						}
					}
					// These are whole hours compared inclusively with the arrival hour and must be
					// integer strings for parseInt. With 10 and 20, 20:50 passes but 21:00 does
					// not.
					if(!StringUtils.isEmpty(startTime)&&!StringUtils.isEmpty(endTime)){
						SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
						dateFormat.applyPattern("yyyy-MM-dd HH:mm");
						String current = String.valueOf(tvArriveTime.getText());
						try{
							Date date = dateFormat.parse(current);
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							int hour = calendar.get(Calendar.HOUR_OF_DAY);
							boolean c = false,d=false;
							if(Integer.parseInt(startTime)<=hour){
								c = true;
							}else {
								c=false;
							}
							if (Integer.parseInt(endTime)>=hour) {
								d = true;
							}else {
								d=false;
							}
							if(!(c&&d)){
								if (promptMeg == null) {
									promptMeg = "当前优惠券时间范围为:" + startTime + ":00 - " + endTime + ":00";
								}
								ShowDialog(promptMeg);
								return;
							}
						}catch(ParseException e){
							e.printStackTrace();
						}
					}
					bd.putString("couponCode", couponCode);
					bd.putString("giftOrderNo", giftOrderNo);
					startActivity(MySelectTechnicianActivity.class, bd);
				}
			}

		}
	}

	/**
	 * Drops seconds, so times built here compare at minute precision.
	 */
	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * True only when time1 is strictly earlier than time2, so equal times give false. Both strings
	 * must match yyyy-MM-dd HH:mm, because a failed parse leaves a null Date when getTime is
	 * called.
	 */
	public boolean compare(String time1, String time2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date a = null;
		try {
			a = sdf.parse(time1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date b = null;
		try {
			b = sdf.parse(time2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long diff = a.getTime() - b.getTime();
		return diff < 0;
	}

	/**
	 * 正常下单时间生成器
	 */
	private void zhengchangxiadanTimeHandler() {
		View timepickerview = findViewById(R.id.timepicker);
		wheelTime = new WheelTime(timepickerview);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		double dm = (double)calendar.get(Calendar.MINUTE);
		// Exact tens from 10 to 50 are pushed one step, because ceil leaves them unchanged: minute
		// 10 becomes 20 and then gives 40. Minute 0 is not pushed and gives 20.
		if(dm==10){
			dm = dm + 10;
		}else if(dm==20){
			dm = dm + 10;
		}else if(dm==30){
			dm = dm + 10;
		}else if(dm==40){
			dm = dm + 10;
		}else if(dm==50){
			dm = dm + 10;
		}else if(dm==60){
			dm = dm + 10;
		}
		// 分钟向上取整到10分钟，再往后推20分钟，超过60进位到小时
		int minute = (int)Math.ceil(dm/10) * 10 + 20;
		int hour = DateTimeUtils.getCurrentHourBy24();
		// Totals of 60 or more roll into the next hour. Minute 45 gives ceil 5, and 50 + 20 = 70,
		// so the result is minute 10 of the next hour. The largest input, 59, gives 80.
		switch (minute){
			case 60:
				minute =0;
				hour=hour+1;
				break;
			case 70:
				minute =10;
				hour=hour+1;
				break;
			case 80:
				minute =20;
				hour=hour+1;
				break;
			case 90:
				minute =30;
				hour=hour+1;
			default:
				break;
		}
		String h = String.valueOf(hour);
		// Rolling past 23 moves the date to the next day and sets the hour to 00.
		if (hour == 24 && minute >= 0) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			hour = 0;
			h = "00";
		}
		// The other minute values are 10 to 50 and already have two digits, while month, day and
		// hour are written without padding.
		if(String.valueOf(minute).equals("0")){
			tvArriveTime.setText(year+"-"+(month + 1)+"-"+day+" "+h+":00");
		}else {
			tvArriveTime.setText(year+"-"+(month + 1)+"-"+day+" "+h+":"+String.valueOf(minute));
		}
		// The picker gets Calendar's zero-based month and the minute in tens (40 is passed as 4),
		// while the text shows month + 1.
		wheelTime.setPicker(year, month, day, hour, (minute / 10));
		wheelTime.setSlideListener(new WheelTime.slideListener() {
			@Override public void getSlideTime(String time) {
				tvArriveTime.setText(time);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.jump_project:
				sure();
				break;
		}
	}

	/**
	 * initView rebuilds the picker first. Then the application-wide service list, technician list
	 * and order number are cleared, each time this screen is shown again.
	 */
	@Override protected void onResume() {
		super.onResume();
		initView();
		BraratroApplication.mChoiceServiceList.clear();
		BraratroApplication.Technicianlist.clear();
		BraratroApplication.OrderNo="";
	}
}
