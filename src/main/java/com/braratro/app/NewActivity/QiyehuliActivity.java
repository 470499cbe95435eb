/*
 * Submits an order for the store passed in the launch extras, shows the reply's services and
 * prices, and lets the user pay by account balance, Alipay or WeChat before a countdown runs out.
 * onCreate starts the balance request and the order submit; the submit reply sets orderNo and
 * shijizhifujine, which each payment path and the cancel request then read. onResume builds and
 * starts a CountDownTimer from time, and onPause cancels it. The remaining time survives a pause
 * only as the "mm:ss" text shown in mTvCountTime. The Alipay path runs PayTask on a new thread and
 * posts its result string to mHandler, which handles it on the main thread.
 */
package com.braratro.app.NewActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.activity.ChoicedServiceActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrderConfirmActivity;
import com.braratro.app.activity.PaySuccessActivity;
import com.braratro.app.activity.ReChargeActivity;
import com.braratro.app.activity.ServicesContentActivity;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.ChoiceServiceAdapter2;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.OrderSubmitResult;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QiyehuliModel;
import com.braratro.app.vo.model.item;
import com.braratro.app.widget.NestedListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QiyehuliActivity extends Activity implements View.OnClickListener {

	NestedListView mListBookStores;
	Button mBtnToCharge, btn_confirm_pay;
	RadioButton mRbtnMemberBalance, mRbtnWechat, mRbtnAlipay;
	TextView mTvBalance, tv_pay_result_price,tv_service_total_price,tv_coupon_dikou_price;
	/**
	 * Milliseconds the next CountDownTimer runs for, chosen in onResume: 3 minutes (or countTime)
	 * on first entry, otherwise the time left after a pause.
	 */
	int time=0;

	private IConfig config;
	private String userId = "";
	/**
	 * Account balance parsed from the balance reply; it stays null until a reply with a non-empty
	 * money arrives, and executePay then refuses balance payment.
	 */
	private Double dangqianyue;
	
	private ChoiceServiceAdapter2 mAdapter;
	private OrderSubmitResult mOrderSubmitResult;
	/**
	 * Holds the countdown as "mm:ss"; onResume parses this text back, so the text is the only
	 * record of the time left across a pause.
	 */
	public static TextView mTvCountTime = null;
	private CountDownTimer mTimer;
	/**
	 * beforetime is set in onPause and aftertime in onResume; beforetime stays 0 until the first
	 * pause, which is how onResume detects first entry.
	 */
	long beforetime, aftertime;
	/**
	 * When non-zero, replaces the 3-minute default on first entry.
	 */
	private int countTime = 0;
	private String price = "";
	private String orderNo = "";
	private String jine = "";
	/**
	 * Amount actually payable, as the string from the submit reply; it goes into the balance
	 * check, the payment requests and the success page.
	 */
	private String shijizhifujine = "";
	/**
	 * One row per item in the submit reply; whether it is empty decides if tapping the title bar
	 * closes at once or asks to cancel the order.
	 */
	private List<ChoiceService> mChoiceServiceList = new ArrayList<ChoiceService>();
	private AllStoreInfo storeItem;
	private String  fuwukaishishijian;
	private RelativeLayout ly_title_bar_center;
	
	
	 public Context me;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_jia_ting_guan_ai);
		me = this;
		mListBookStores = (NestedListView) findViewById(R.id.list_book_stores);

		mRbtnMemberBalance = (RadioButton) findViewById(R.id.rbtn_member_balance);
		mRbtnMemberBalance.setOnClickListener(this);

		btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);
		btn_confirm_pay.setOnClickListener(this);

		mBtnToCharge = (Button) findViewById(R.id.btn_to_charge);
		mBtnToCharge.setOnClickListener(this);

		mRbtnWechat = (RadioButton) findViewById(R.id.rbtn_wechat);
		mRbtnWechat.setOnClickListener(this);

		mRbtnAlipay = (RadioButton) findViewById(R.id.rbtn_alipay);
		mRbtnAlipay.setOnClickListener(this);

		mTvBalance = (TextView) findViewById(R.id.tv_balance);
		mTvBalance.setOnClickListener(this);
		
		tv_pay_result_price = (TextView)findViewById(R.id.tv_pay_result_price);
		
		tv_service_total_price = (TextView)findViewById(R.id.tv_service_total_price);
		tv_coupon_dikou_price = (TextView)findViewById(R.id.tv_coupon_dikou_price);
		ly_title_bar_center= (RelativeLayout) findViewById(R.id.ly_title_bar_center);

		ly_title_bar_center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty list means no submit reply has filled any rows, so the page closes
				// without sending a cancel request.
				if (mChoiceServiceList.size() == 0) {
					finish();
				} else {
					cancleOrderTipDialog();
				}
			}
		});
		BraratroApplication global = (BraratroApplication) getApplicationContext();		
		config = global.getPreferenceConfig();
		userId = config.getString("userId", "");
		// Started before the order submit; the two replies write different fields and views, so
		// either may arrive first.
		doBalanceAndScoreRequest();
		// 倒计时
		mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
		
		// The extras must carry a parcelable "storeItem" whose id is submitted as the store
		// number; without extras no order is submitted and no adapter is made.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			storeItem = (AllStoreInfo) bd.getParcelable("storeItem");	
		
		xiadan(storeItem.id);
		
		mAdapter = new ChoiceServiceAdapter2(QiyehuliActivity.this,fuwukaishishijian);
		}

	}
	
	
	/**
	 * Submits the order for store mendian as the current user. On code "1" it records orderNo and
	 * the payable amount, fills the price labels and builds the list. Code "22" or "23", or a null
	 * reply, opens the login dialog; any other code shows msg and closes the page.
	 */
	private void xiadan(String mendian){
		try {
			

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mendianNo",mendian);
			params.put("openId", "");
			params.put("huiyuanzhanghao", userId);
			params.put("version", "305");
			params.put("dingdanLaiyuan", "2");
			RequestClient<QiyehuliModel> req = new RequestClient<QiyehuliModel>(me);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<QiyehuliModel>() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onLoadFinish(QiyehuliModel result) {
					if (result != null) {
						if (result.code.equals("1")) {
							
							
							
							shijizhifujine=result.actMoney;
							orderNo= result.orderNo;
							
							
							// The paid amount gets ".00" appended as text, so it prints as given
							// when the server sends a whole number.
							tv_pay_result_price.setText("￥"+result.actMoney+".00");
							tv_service_total_price.setText("￥"+result.price);
							// Example: price "120" and actMoney "100" give 20.0, which Double
							// prints as "20.0", and the appended "0" makes "￥20.00".
							Double discount = Double.parseDouble(result.price)-Double.parseDouble(result.actMoney);
							tv_coupon_dikou_price.setText("￥"+discount+"0");
							
							// This branch runs only under code "1", so when list is null the code
							// checks below match neither "22" nor "23"; msg is shown and the page
							// closes.
							if(result.list!=null){
								fuwukaishishijian=result.dateTime;
								// Each reply item becomes a row that shares the store name, date
								// and fuwuTime, with the item's own name and price.
								for(int i=0;i<result.list.size();i++){
									item listItem=result.list.get(i);
									ChoiceService choiceService= new ChoiceService();
									choiceService.shopName=result.mendianName;
									choiceService.timeToShop=result.dateTime;
									choiceService.technicianName=listItem.name;
									choiceService.serviceName=result.fuwuTime;
									choiceService.price=listItem.price;
									mChoiceServiceList.add(choiceService);
								}
								mAdapter.setList(mChoiceServiceList);

								mListBookStores.setAdapter(mAdapter);

							}else{
								// 当出现code为22或23时说明身份验证失败，需重新登录
								if (result.code.equals("22")
										|| result.code.equals("23")) {
									showLoginTipDialog();
								} else {
									Toast.makeText(me, result.msg,
											Toast.LENGTH_LONG).show();
									finish();
								}
							}
						} else {
							// 当出现code为22或23时说明身份验证失败，需重新登录
							if (result.code.equals("22")
									|| result.code.equals("23")) {
								showLoginTipDialog();
							} else {
								Toast.makeText(me, result.msg,
										Toast.LENGTH_LONG).show();
								finish();
							}
						}
					} else {
						// A null reply is handled the same way as an authentication failure.
						showLoginTipDialog();
					}
				}
			});
			req.execute("生成订单中...",
					"https://api.example/app-server/app_verify/businessSubmitIndent",
					QiyehuliModel.class, params);
		} catch (Exception e) {
			// Any exception thrown while building or starting the request is shown only as a
			// toast; the page stays open.
			Toast.makeText(me, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 身份验证失败对话框
	 */
	private void showLoginTipDialog() {
		// Not cancelable, so one of the two buttons must be tapped: the positive one, labelled
		// "取消", just closes the page, and the negative one, labelled "确定", opens LoginActivity.
		Toast.makeText(this, "身份验证失败,请重新登录", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的身份验证已失效，请重新登录！").setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(QiyehuliActivity.this, LoginActivity.class);
						startActivity(intent);
						QiyehuliActivity.this.finish();
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 是否选择了支付方式
	 * 
	 * @return true or false
	 */
	private boolean isSelectePayMethod() {
		// True when at least one of the three payment radio buttons is checked.
		boolean isSelected = false;
		if (mRbtnMemberBalance.isChecked()) {
			isSelected = true;
		}

		if (mRbtnAlipay.isChecked()) {
			isSelected = true;
		}

		if (mRbtnWechat.isChecked()) {
			isSelected = true;
		}

		return isSelected;
	}

	/**
	 * 执行支付的对话框
	 */
	private void showExecutePayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("你确定支付该订单吗？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The cached "cache_json" entry is cleared before any payment is started.
				ACache.get(me).put("cache_json", "");
				executePay();
				dialog.dismiss();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 执行支付
	 */
	private void executePay() {

		// The three checks are independent, so each payment method whose button reports checked is
		// started.
		if (mRbtnMemberBalance.isChecked()) {
			// 余额未能取到时按余额不足处理
			if(dangqianyue != null && Double.parseDouble(shijizhifujine) <= dangqianyue){
				zhanghuzhifu();
			}else{
				Toast.makeText(me, "当前余额不足", Toast.LENGTH_SHORT).show();
			}
		}

		if (mRbtnAlipay.isChecked()) {
			executeAlipayPay();
		}
	
		if (mRbtnWechat.isChecked()) {
			weixinzhifu();
		}
	}

	
	
	/**
	 * Pays orderNo from the account balance with type "2". On code "1" it shows the new balance,
	 * opens PaySuccessActivity with the order number, amount, method label and server tip, and
	 * closes this page; other codes and a null reply change nothing on screen.
	 */
	public void zhanghuzhifu(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("orderNo", orderNo);
		params.put("couponNo", "");
		params.put("type", "2");
		
		RequestClient<BalancePayResult> req = new RequestClient<BalancePayResult>(me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onLoadFinish(BalancePayResult result) {
				if (result != null) {
					if (result.code.equals("1")) {
						mTvBalance.setText("¥" + result.money);
						// 余额支付成功
						Bundle bd = new Bundle();
						bd.putString("orderNo", orderNo);
						bd.putString("price", shijizhifujine);
						bd.putString("payMethod", "余额支付");
						bd.putString("tip", result.tip);
						startActivity(PaySuccessActivity.class, bd);
						finish();
					}
				}
			}

		});
		req.execute("余额支付中...",
				"https://api.example/app-server/app_verify/activityPaymentByBalance",
				BalancePayResult.class, params);
	}

	
	
	/**
	 * Hands the order to WechatPayActivity with orderNo as outTradeNo and the payable amount as
	 * resultprice, marked as coming from order submit with activityType 2; this page stays open
	 * behind it.
	 */
	public void weixinzhifu(){
		Bundle bd = new Bundle();
		bd.putString("outTradeNo", orderNo);
		bd.putString("couponNo", "");
		bd.putString("price", "");
		bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
		bd.putString("resultprice", shijizhifujine);
		bd.putInt("activityType", 2);
		
		startActivity(WechatPayActivity.class, bd);
		
	}
	
	/**
	 * 支付宝支付请求
	 */
	private void executeAlipayPay() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("outTradeNo", orderNo);
		params.put("couponNo", "");
		params.put("price", shijizhifujine);
		params.put("activityType", "2");
		RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
			@Override
			public void onLoadFinish(AlipayPayResult result) {
				if (result != null) {
					final String signParam = result.param;

					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(QiyehuliActivity.this); // 构造PayTask
																	// 对象
							String result = alipay.pay(signParam, true); // 调用支付方法

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();

				}
			}
		});
		req.execute("支付宝支付中...",
				"https://api.example/app-server/app/submitAlipayParam", AlipayPayResult.class, params);
	}



	/**
	 * Message code that marks Alipay results for mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Starts the target with the given extras and applies the slide-left transition used by every
	 * page opened through this overload.
	 */
	public void startActivity(Class<? extends Activity> activityClass,
			Bundle bd) {
		startActivity(getLocalIntent(activityClass, bd));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public Intent getLocalIntent(Class<? extends Context> activityClass,
			Bundle bd) {
		Intent intent = new Intent(me, activityClass);
		// Extras are copied only when a bundle is given, so null yields a bare intent.
		if (bd != null) {
			intent.putExtras(bd);
		}
		return intent;
	}

	@Override
	public void onBackPressed() {
		// Back always asks for confirmation, even when the list is empty, unlike the title-bar
		// tap.
		cancleOrderTipDialog();
	}

	/**
	 * On confirm, sends a cancel request for orderNo. On code "1" it closes ChoicedServiceActivity
	 * through ActivityManager, returns RESULT_OK and closes this page; any other code or a null
	 * reply shows a toast and leaves the page open.
	 */
	private void cancleOrderTipDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定取消支付该订单吗？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, int which) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("orderNo", orderNo);
				RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(
						QiyehuliActivity.this);
				cancleoderReq
						.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {

							@Override
							public void onLoadFinish(CancleOder cancleOder) {
								if (cancleOder != null) {
									if (cancleOder.code.equals("1")) {
										ActivityManager
												.getInstance()
												.finishActivity(
														ChoicedServiceActivity.class);
										Intent intent = new Intent();
										setResult(RESULT_OK, intent);
										finish();
										dialog.dismiss();
									} else {
										Toast.makeText(QiyehuliActivity.this,
												cancleOder.msg,
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(QiyehuliActivity.this,
											"取消订单失败...", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
				cancleoderReq
						.execute(
								"正在取消订单...",
								"https://api.example/app-server/app_verify/cancelRecByOrderNo",
								CancleOder.class, params);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 查询账户余额
	 */
	private void doBalanceAndScoreRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(
				me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {

			@Override
			public void onLoadFinish(BalanceAndScore result) {
				if (result != null) {
					if (!StringUtils.isEmpty(result.money)) {
						dangqianyue=Double.parseDouble(result.money);
						mTvBalance.setText("¥" + result.money);
					} else {
						mTvBalance.setText("¥" + 0);
					}
				}
			}
		});
		req.execute("正在获取数据...",
				"https://api.example/app-server/app_verify/searchBalanceAndScoreByUserId",
				BalanceAndScore.class, params);
	}

	/**
	 * The "mm:ss" pattern serves both the pause log and the parsing of the countdown text in
	 * onResume.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

	@Override
	public void onClick(View view) {
		// The radio buttons and the balance text also use this listener, but only the charge and
		// pay buttons have cases; every other view falls to default.
		switch (view.getId()) {
		case R.id.btn_to_charge:
			Intent i = new Intent(this, ReChargeActivity.class);
			startActivity(i);
			break;

		case R.id.btn_confirm_pay:
			if (isSelectePayMethod()) {
				showExecutePayDialog();
			} else {
				Toast.makeText(me, "你未选择支付方式", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		System.out.println(sdf.format(new Date()));
		// Time of leaving, which onResume subtracts from the shown remaining time.
		beforetime = System.currentTimeMillis();
		super.onPause();
		mTimer.cancel();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onFinish cannot open the timeout dialog after the page is
		// destroyed.
		mTimer.cancel();

		EventBus.getDefault().unregister(this);

	}

	@Override
	protected void onResume() {

		aftertime = System.currentTimeMillis();
		// beforetime is 0 only before the first pause; the inner test (aftertime - 0) - aftertime
		// is then 0, so it always passes, and time becomes countTime or 180000 ms.
		if (beforetime == 0) {
			// 首次进入页面，使用初始倒计时
			if (0 == (aftertime - beforetime) - aftertime) {
				if (countTime != 0) {
					time = countTime;
				} else {
					time = 3 * 60 * 1000;
				}

			}
		}
		// Runs only after onPause has set beforetime, since the left side reduces to -beforetime.
		// The time spent away is subtracted from the remaining time shown on screen. The shown
		// value is parsed against "00:00" in the same mm:ss format, so their difference is plain
		// milliseconds. Example: "02:30" shown and 40 s away makes time 110000.
		if ((aftertime - beforetime) - aftertime != 0) {
			try {
				// 剩余时间减去离开页面的时长
				Date dt = sdf.parse("00:00");

				Date dt1 = sdf.parse("" + mTvCountTime.getText().toString());

				System.out.println("dt1：" + dt1 + "dt:" + dt);

				int shengyu = (int) (dt1.getTime() - dt.getTime() - (aftertime - beforetime));
				time = shengyu;

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		super.onResume();
		// A new timer is built on every resume from the time computed above and ticks once a
		// second.
		mTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				/* 初始化毫秒数 */
				long millis = millisUntilFinished;
				int days = 1000 * 60 * 60 * 24;
				int hours = 1000 * 60 * 60;
				int minutes = 1000 * 60;
				int seconds = 1000;

				// Example: 125400 ms gives 0 days, 0 hours, 2 minutes and 5 seconds, shown as
				// "02:05"; the leftover 400 ms and any days or hours are not displayed.
				long day = millis / days; // 计算出天数
				long hour = (millis - day * days) / hours; // 计算出小时数
				long minute = (millis - day * days - hour * hours) / minutes; // 计算出分钟数
				long second = (millis - day * days - hour * hours - minute
						* minutes)
						/ seconds; // 计算出秒数
				long ms = millis - day * days - hour * hours - minute * minutes
						- second * seconds; // 计算出毫秒数

				String chuanMinute = "";
				String chuanSecond = "";
				// Minutes and seconds are zero-padded to two digits so the text parses back with
				// the "mm:ss" pattern in onResume.
				if (minute < 10) {// 拼接成字符串的时候再判断
					chuanMinute = "0" + minute;
				} else {
					chuanMinute = "" + minute;
				}

				if (second < 10) {// 拼接成字符串的时候再判断
					chuanSecond = "0" + second;
				} else {
					chuanSecond = "" + second;
				}

				mTvCountTime.setText(chuanMinute + ":" + chuanSecond);

			}

			@Override
			public void onFinish() {
				// Running out of time ends in the timeout dialog; nothing else happens here.
				timeoutDialog();
			}
		};
		mTimer.start();
	}

	/**
	 * 支付超时提示对话框
	 */
	private void timeoutDialog() {
		// Not cancelable, so only the confirm button leaves it. Confirm clears the cached
		// "cache_json", finishes the listed order-flow activities and MainActivity, starts a fresh
		// MainActivity, closes this page and then calls finishAllActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("支付时间已过，订单将会自动取消");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ACache.get(me).put("cache_json", "");

				ActivityManager.getInstance().finishActivity(
						OrderConfirmActivity.class);
				ActivityManager.getInstance().finishActivity(
						ChoicedServiceActivity.class);
				ActivityManager.getInstance().finishActivity(
						ServicesContentActivity.class);
				ActivityManager.getInstance().finishActivity(
						TechnicianListActivity.class);
				ActivityManager.getInstance().finishActivity(
						TimeToShopActivity.class);
				ActivityManager.getInstance().finishActivity(
						AllStoresActivity.class);
				ActivityManager.getInstance().finishActivity(MainActivity.class);

				Intent intent = new Intent(QiyehuliActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			ActivityManager.getInstance().finishAllActivity();

				dialog.dismiss();
			}
		});

		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 处理支付结果
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(me, "支付成功", Toast.LENGTH_SHORT).show();
					// 支付宝支付结果页
					Bundle bd = new Bundle();
					bd.putString("orderNo", orderNo);
					bd.putString("price", shijizhifujine);
					bd.putString("payMethod", "支付宝支付");
					startActivity(PaySuccessActivity.class, bd);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(me, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(me, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};
}
