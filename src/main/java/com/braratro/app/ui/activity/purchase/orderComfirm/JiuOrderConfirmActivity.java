/*
 * Runs the order payment screen: it lists the pending technician bookings kept in the
 * application's shared order list, shows the total passed in the intent, the account balance,
 * coupon deductions and selectable requirement tags, then pays by balance, Alipay or a WeChat pay
 * screen. The intent's totalprice becomes price, and the payable amount shown in mTvPayResultPrice
 * is both output and input, since later steps read it back by dropping its leading currency sign.
 * Coupons picked here or returned from another screen build up deductionMoney and couponJson,
 * which every payment request sends. Countdown events arrive over EventBus and go through
 * TimeHandler, which also receives the Alipay result from a worker thread.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.OrderDeleteCallBack;
import com.braratro.app.CallBack.RunCountDownTimerEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ChoiceServiceAdapter;
import com.braratro.app.adapter.ConfirmtvRecyclerAdapter;
import com.braratro.app.bean.event.ChargeMoneyEvent;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.activity.wxPayBack.JiuWechatPayActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BalancePayResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CancleOder;
import com.braratro.app.vo.model.CouponJson;
import com.braratro.app.vo.model.CouponsInfo;
import com.braratro.app.vo.model.MyCouponsResult;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.QuestModel;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuOrderConfirmActivity extends CommonTitleActivity {

	@BindView(R.id.list_book_stores)
	NestedListView mListBookStores;
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.tv_pay_result_price)
	TextView mTvPayResultPrice;
	@BindView(R.id.tv_balance)
	TextView mTvBalance;
	@BindView(R.id.rbtn_wechat)
	RadioButton mRbtnWechat;
	@BindView(R.id.rbtn_alipay)
	RadioButton mRbtnAlipay;
	@BindView(R.id.rbtn_member_balance)
	RadioButton mRbtnMemberBalance;
	@BindView(R.id.btn_confirm_pay)
	LinearLayout btnConfirmPay;
	@BindView(R.id.btn_to_charge)
	TextView btn_to_charge;
	@BindView(R.id.tv_huiyusn)
	TextView tv_huiyusn;
	@BindView(R.id.beizhu)
	EditText beizhu;
	@BindView(R.id.balance_im)
	ImageView balanceIm;
	@BindView(R.id.rbtn_electronic_coupon)
	RadioButton rbtnElectronicCoupon;
	@BindView(R.id.rbt_demotext)
	RadioButton rbtDemotext;
	@BindView(R.id.tv_count_time)
	TextView tvCountTime;
	/**
	 * Static reference set in onCreate so TimeHandler can write countdown text without holding the
	 * activity; nothing here clears it.
	 */
	public static TextView mTvCountTime;// 倒计时
	@BindView(R.id.rg_pay_method)
	MyRadioGroup rgPayMethod;
	@BindView(R.id.rg_pay_coupon)
	MyRadioGroup coupon;
	@BindView(R.id.num)
	TextView num;
	@BindView(R.id.rl_banlance)
	RelativeLayout rlBanlance;
	@BindView(R.id.view_eletric_coupon)
	LinearLayout viewEletricCoupon;
	@BindView(R.id.rl_my_electric)
	RelativeLayout rlMyElectric;
	@BindView(R.id.tv_electric)
	TextView tv_electric;
	@BindView(R.id.checkbox_electronic_coupon)
	ImageView checkbox_electronic_coupon;
	@BindView(R.id.checkbox_coupon)
	ImageView checkboxCoupon;
	@BindView(R.id.daijinquantext)
	TextView daijinquantext;
	@BindView(R.id.dzyhq_im)
	ImageView dzyhqIm;
	/**
	 * Sum of the prices of the selected coupons. gxCoupons adds to it, clearOrder takes off the
	 * last coupon, and onActivityResult rebuilds it from zero; the payable amount shown is price
	 * minus this value.
	 */
	double deductionMoney = 0;

	private ConfirmtvRecyclerAdapter confirmtvRecyclerAdapter;
	// 用户ID
	private String userId = "";
	/**
	 * Message code for the Alipay result string that the pay thread sends to handler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Message code for countdown text relayed from RunCountDownTimerEvent.
	 */
	private static final int UPDATE_COUNTDOWNTIME = 2;
	private Bundle bundle;
	private ChoiceServiceAdapter adapter;
	/**
	 * Kept as a string and parsed again when needed; it leaves out coupon deductions, and
	 * clearOrder lowers it by each removed booking's total.
	 */
	private String price = "";// 消费总价
	/**
	 * Coupon number from the intent; getMyCoupons selects the matching coupon before any other.
	 */
	private String couponCode;
	/**
	 * Message of the pay confirmation dialog.
	 */
	private String prompt;
	// 时间
	private TimeHandler handler = new TimeHandler(this);
	private String content;
	/**
	 * Read from the intent; exactly "0.0" hides the coupon group, and the value goes unchanged
	 * into each payment request.
	 */
	private String discount;
	private String totalprice;
	private Bundle couponbd;
	/**
	 * Coupons from the server or from the coupon screen; their isSelect flags show which are
	 * applied.
	 */
	private ArrayList<CouponsInfo> CouponsList = new ArrayList<CouponsInfo>();

	/**
	 * Coupon number and price pairs that Gson turns into JSON for the payment requests; every
	 * change to it also changes deductionMoney.
	 */
	private ArrayList<CouponJson> couponJson = new ArrayList<CouponJson>();
	private int width;
	private int height;
	/**
	 * A quarter of the screen width, passed to the horizontal tag adapter as an item width.
	 */
	private int width1;
	/**
	 * Ids of the selected requirement tags, rebuilt on each call to submitrequest.
	 */
	private List<String> questid = new ArrayList<>();
	/**
	 * Requirement tags from loaddata. It holds the same item objects given to the adapter, which
	 * is how submitrequest can read their isselect flags.
	 */
	private List<QuestModel.QuestList> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_order_confirmn);
		// Matched by unregister in onDestroy; the countdown and recharge handlers below depend on
		// this registration.
		EventBus.getDefault().register(this);
		ActivityManager.getInstance().addActivity(JiuOrderConfirmActivity.this);
		// Binding must come after setContentView, because the bound views are looked up in the
		// inflated layout.
		ButterKnife.bind(this);
		// Starts the tag request; its callback fills the recycler later.
		loaddata();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		// For example, a 1080 px wide display gives 270.
		width1 = width / 4;

		String memberlevel = PreferenceUtil.getSharedPreference("memberlevel");
		// The recharge link stays only when a member level is stored and it is not "0".
		if (StringUtils.isEmpty(memberlevel) || memberlevel.equals("0")) {
			btn_to_charge.setVisibility(View.GONE);
		}
		setHeaderTitle("订单支付");
		// Extras are used without a null check, and discount.equals and parseDouble run on them,
		// so the launching intent must carry totalprice and discount.
		bundle = getIntent().getExtras();
		couponCode = bundle.getString("couponCode");
		prompt = bundle.getString("prompt");
		totalprice = bundle.getString("totalprice");
		discount = bundle.getString("discount");
		content = bundle.getString("content");
		mTvCountTime = (TextView) findViewById(R.id.tv_count_time);
		setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleOrderTipDialog();

			}
		});
		BraratroApplication application = (BraratroApplication) getApplicationContext();
		userId = PreferenceUtil.getSharedPreference("userId");
		// Exact string match, so a discount such as "0" or "0.00" keeps the coupon group visible.
		if (discount.equals("0.0")) {
			coupon.setVisibility(View.GONE);
		}

		String memberlevelname = PreferenceUtil.getSharedPreference("memberlevelname");

		tv_huiyusn.setText(memberlevelname + "专享：" + content);
		adapter = new ChoiceServiceAdapter(this);
		// The callback reads the payable amount text and may check the balance or WeChat button by
		// default.
		doBalanceAndScoreRequest();
		// Removing a booking row from the list goes through cancelTech, which asks for
		// confirmation when it is the last booking.
		adapter.setCallBack(new OrderDeleteCallBack() {

			@Override
			public void Delete(String techCode, String totalPrice, String orderUid) {
				cancelTech(techCode, totalPrice, orderUid);
			}
		});
		// The booking adapter is attached only when the shared list has entries.
		if (BraratroApplication.orderSubmitInfoModelList.size() != 0) {
			adapter.setList(BraratroApplication.orderSubmitInfoModelList);
			mListBookStores.setAdapter(adapter);
		}

		// For example, a totalprice of "128" becomes "128.0".
		price = String.valueOf(getSumPrice());

		// The "¥" is one character, which is why every later reader uses substring(1) before
		// parsing.
		mTvPayResultPrice.setText("¥" + NumberFormat.format(Double.parseDouble(price)));

		// Tapping the balance fetches it again and can change the default pay method.
		mTvBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doBalanceAndScoreRequest();
			}
		});

		init();

		beizhu.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The counter changes only while the note has at least one character; 12
				// characters show "12/100".
				int length = editable.toString().length();
				if (length > 0)
					num.setText(length + "/" + 100);
			}
		});
	}

	private void init() {
		// Each listener unchecks the other two pay buttons when its own button becomes checked.
		// The unchecks are posted to the view queues instead of run inline, so they happen after
		// the current check-change callback returns.
		mRbtnWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					// 这里选中微信支付,就把会员卡支付取消掉
					mRbtnMemberBalance.post(new Runnable() {
						@Override
						public void run() {
							mRbtnMemberBalance.setChecked(false);
						}
					});
					mRbtnAlipay.post(new Runnable() {
						@Override
						public void run() {
							mRbtnAlipay.setChecked(false);
						}
					});
				}
			}
		});

		mRbtnAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					// 这里选中支付宝支付,就把会员卡支付取消掉
					mRbtnMemberBalance.post(new Runnable() {
						@Override
						public void run() {
							mRbtnMemberBalance.setChecked(false);
						}
					});
					mRbtnWechat.post(new Runnable() {
						@Override
						public void run() {
							mRbtnWechat.setChecked(false);
						}
					});
				}
			}
		});

		mRbtnMemberBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					mRbtnWechat.post(new Runnable() {
						@Override
						public void run() {
							mRbtnWechat.setChecked(false);
						}
					});
					mRbtnAlipay.post(new Runnable() {
						@Override
						public void run() {
							mRbtnAlipay.setChecked(false);
						}
					});
					// Balance and payable amount are parsed from their displayed text. If the
					// balance is lower, for example ¥50 against ¥80, the balance button is
					// unchecked again and a message shown; an equal balance is accepted.
					double balane = Double.parseDouble(mTvBalance.getText().toString().substring(1));
					double xiaofei = Double.parseDouble(mTvPayResultPrice.getText().toString().substring(1));
					if (!(balane >= xiaofei)) {
						showMessage(
								BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
						mRbtnMemberBalance.setChecked(false);
					}
				}
			}
		});

	}

	/**
	 * 获取应付价总价
	 */
	private double getSumPrice() {
		// The result is only totalprice parsed. A missing value throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		double sum = 0;
		sum += Double.parseDouble(totalprice);
		return sum;
	}

	@OnClick({ R.id.btn_confirm_pay, R.id.btn_to_charge, R.id.rl_my_electric })
	public void onClick(View view) {
		// Paying needs one of the three pay buttons checked; recharge opens the recharge screen.
		switch (view.getId()) {
		case R.id.btn_confirm_pay: // 支付并下单
			if (isSelectePayMethod()) { // 选择好支付方式
				showExecutePayDialog(); // 显示执行支付对话框
			} else {
				showMessage("你未选择支付方式");
			}
			break;
		case R.id.btn_to_charge: // 去充值
			startActivity(MyReChargeActivity.class);
			break;
		}
	}

	/**
	 * 显示执行支付的对话框
	 */
	private void showExecutePayDialog() {
		// Payment is offered only while the shared booking list has entries. The dialog cannot be
		// cancelled by back or an outside touch, and confirming clears the cached order JSON
		// before executePay runs.
		if (BraratroApplication.orderSubmitInfoModelList.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(prompt);
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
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
			builder.create().show();
		} else {
			showMessage("无可操作的调理师不能下单！");
		}
	}



	/**
	 * Sends an empty parameter map. On code "1" it sets a horizontal layout, appends the tags to
	 * list and creates the adapter once; later loads only notify the existing adapter.
	 */
	private void loaddata() {
		HashMap<String, String> paramsMap = new HashMap<>();
		RequestClient<QuestModel> requestClient = new RequestClient<>(me);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<QuestModel>() {
			@Override
			public void onLoadFinish(QuestModel result) {
				if (result != null) {
					if (result.code.equals("1")) {
						LinearLayoutManager layoutManager = new LinearLayoutManager(JiuOrderConfirmActivity.this);

						layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
						recycler.setLayoutManager(layoutManager);
						if (result.xuqiu.size() > 0) {
							list.addAll(result.xuqiu);
						}
						if (confirmtvRecyclerAdapter == null) {
							confirmtvRecyclerAdapter = new ConfirmtvRecyclerAdapter(JiuOrderConfirmActivity.this,
									result.xuqiu, width1);
							recycler.setAdapter(confirmtvRecyclerAdapter);
						} else {
							confirmtvRecyclerAdapter.notifyDataSetChanged();
						}

					}
				} else {
					showMessage("");
				}
			}
		});
		requestClient.execute("加载中...", "https://app.example/store-app/app/customer_xuqiu", QuestModel.class, paramsMap);
	}

	/**
	 * 执行支付
	 */
	private void executePay() {
		// Tags and note are sent first. The outcome of that request only shows a message and does
		// not stop the payment.
		submitrequest();
		// Balance is checked again against the amount here, since either value may have changed
		// after the button was checked.
		if (mRbtnMemberBalance.isChecked()) { // 余额支付
			if (Double.parseDouble(mTvBalance.getText().toString().substring(1)) >= Double
					.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
				executeBalancePay(); // 执行余额支付
			} else {
				showMessage(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over);
			}
		}
		// An amount of at most 0.0001, for example when coupons cover the whole total, goes to the
		// balance endpoint even while Alipay or WeChat is checked. Otherwise the checked
		// third-party method runs.
		double subymoney = Double
				.parseDouble(mTvPayResultPrice.getText().toString().substring(1));
		if (subymoney<=0.0001 && !mRbtnMemberBalance.isChecked()){
			executeBalancePay(); // 执行余额支付
		}else {
			if (mRbtnAlipay.isChecked()) { // 阿里支付
				executeAlipayPay();
			}
			if (mRbtnWechat.isChecked()) { // 微信支付
				execuWechatPay();
			}
		}
	}

	private void submitrequest(){
		try {
			// The list is cleared first so tags deselected since the last attempt are not sent
			// again.
			questid.clear();
			if (list != null) {
				int listSize = list.size();
				if (listSize > 0) {
					for (int i = 0; i < listSize; i++) {
						boolean isselect = list.get(i).isselect;
						if (isselect) {
							questid.add(list.get(i).id);
						}
					}
				}
			}
			// Nothing is sent when no tag is selected and the note is empty. Ids "3" and "7", for
			// example, are sent as the JSON array ["3","7"] along with the note and the shared
			// order number.
			if (questid.size()>0 || !StringUtils.isEmpty(beizhu.getText().toString())) {
				HashMap<String, String> paramsMap = new HashMap<>();
				paramsMap.put("orderNo", BraratroApplication.OrderNo);
				paramsMap.put("id", new Gson().toJson(questid));
				paramsMap.put("beizhu", beizhu.getText().toString());

				RequestClient<BaseModel> requestClient1 = new RequestClient<>(me);
				requestClient1.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
					@Override
					public void onLoadFinish(BaseModel result) {
						if (result != null) {
							if (!result.code.equals("1")) {
								ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, result.msg);
							}
						} else {
							showMessage("请求失败！");
						}
					}
				});
				requestClient1.execute("加载中...", "https://app.example/store-app/app/SubmitIndentxuqiu", BaseModel.class, paramsMap);
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

	private void execuWechatPay() {
		// Passes the order number, coupons JSON, discount and payable amount without the currency
		// sign to the WeChat pay screen, which does the actual payment.
		Bundle bundle = new Bundle();
		bundle.putString("outTradeNo", BraratroApplication.OrderNo);
		bundle.putString("couponNo", new Gson().toJson(couponJson));
		bundle.putInt("skipFrom", JiuWechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
		bundle.putString("discount", discount);
		bundle.putString("resultprice", mTvPayResultPrice.getText().toString().substring(1));
		startActivity(JiuWechatPayActivity.class, bundle);
	}

	private void Alipay() {
		// Asks the server for signed payment fields for payType "1" and passes them, with fixed
		// interface and client values, to the ICBC SDK's AliPayAPI.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("orderNo", BraratroApplication.OrderNo);
		paramsMap.put("payType", "1");
		paramsMap.put("DiscountPrice",discount);
		RequestClient<NewWxModel> requestClient = new RequestClient<>(this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
			@Override
			public void onLoadFinish(NewWxModel result) {
				if (result != null) {
					if (result.code.equals("1")) {
						ThirdPayReq thirdPayReq1 = new ThirdPayReq();
						thirdPayReq1.setInterfaceName("ICBC_WAPB_THIRD");// 接口名称
						thirdPayReq1.setInterfaceVersion("1.0.0.0");// 接口版本
						thirdPayReq1.setTranData(result.tranData);
						thirdPayReq1.setMerSignMsg(result.merSignMsg);
						thirdPayReq1.setMerCert(result.merCert);
						thirdPayReq1.setClientType("24");
						AliPayAPI.getInstance().doAliPay(JiuOrderConfirmActivity.this, thirdPayReq1);
					} else {
						ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, result.msg);
					}
				} else {
					ToastUtil.showShortMessage(JiuOrderConfirmActivity.this, "支付失败...");
				}
			}
		});
		requestClient.execute("支付请求中...", "http://pay.example/storePay/memberDayPay", NewWxModel.class, paramsMap);

	}

	private void executeAlipayPay() {
		// Gets a signed order string from the server for this order and its coupons.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("outTradeNo", BraratroApplication.OrderNo);
		paramsMap.put("couponJson", new Gson().toJson(couponJson));
		paramsMap.put("discount",discount);
		RequestClient<AlipayPayResult> requestClient = new RequestClient<>(me);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
			@Override
			public void onLoadFinish(AlipayPayResult result) {
				if (result != null) {
					final String signParam = result.param;
					// PayTask.pay blocks until the user finishes in Alipay, so it runs on a new
					// thread. Its result string goes back to the main thread through handler as
					// SDK_PAY_FLAG.
					Runnable aliPayRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask payTask = new PayTask(JiuOrderConfirmActivity.this);
							String resultString = payTask.pay(signParam, true);
							Message message = new Message();
							message.what = SDK_PAY_FLAG;
							message.obj = resultString;
							// Local copy, because onDestroy may set the field to null while the
							// pay screen is open.
							TimeHandler payHandler = handler;
							if (payHandler != null) {
								payHandler.sendMessage(message);
							}
						}
					};
					Thread aliPayThread = new Thread(aliPayRunnable);
					aliPayThread.start();
				} else {
					showMessage("支付宝支付失败...");
				}
			}
		});
		requestClient.execute("支付宝支付中...", "https://micros.example/api/marketing-pay/OrderPay/alipayAPP", AlipayPayResult.class,
				paramsMap);
	}

	/**
	 * 余额支付
	 */
	private void executeBalancePay() {
		// Pays from the account balance with type "0". On code "1" it stops both shared countdown
		// timers, shows the returned balance and opens the order detail screen.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userId", userId);
		paramsMap.put("orderNo", BraratroApplication.OrderNo);
		paramsMap.put("couponJson", new Gson().toJson(couponJson));
		paramsMap.put("type", "0");
		paramsMap.put("discount",discount);
		RequestClient<BalancePayResult> requestClient = new RequestClient<>(me);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
			@Override
			public void onLoadFinish(BalancePayResult result) {
				if (result != null) {
					if (result.code.equals("1")) {
						BraratroApplication.countDownTimer.cancel();
						if (BraratroApplication.countDownTimerAll != null) {
							BraratroApplication.countDownTimerAll.cancel();
						}
						mTvBalance.setText("¥" + result.money); // 更新余额
						Bundle bundle = new Bundle();
						bundle.putString("orderNo", BraratroApplication.OrderNo);
						bundle.putString("price", price);
						bundle.putString("payMethod", "余额支付");
						bundle.putString("tip", result.tip);
						Toorderinfo(BraratroApplication.OrderNo);
					} else {
						showMessage(result.msg);
					}
				} else {
					showMessage("余额支付失败...");
				}
			}
		});
		requestClient.execute("余额支付中...", "https://app.example/store-app/app_verify/orderByBalance", BalancePayResult.class,
				paramsMap);
	}

	private void Toorderinfo(String ordernumber) {
		// laiyuan "1" is passed to the detail screen. finish removes this screen, so back does not
		// return to a paid order.
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderNo", ordernumber);
		intent.putExtra("laiyuan", "1");
		startActivity(intent);
		finish();

	}

	/**
	 * 是否选择了支付方式
	 */
	private boolean isSelectePayMethod() {
		// True as soon as any one of the three pay buttons is checked.
		boolean isSelectPay = false;
		if (mRbtnMemberBalance.isChecked()) {
			isSelectPay = true;
		}
		if (mRbtnAlipay.isChecked()) {
			isSelectPay = true;
		}
		if (mRbtnWechat.isChecked()) {
			isSelectPay = true;
		}
		return isSelectPay;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void doBalanceAndScoreRequest() {
		// Balance and gift balance are added. If the sum covers the payable amount the balance
		// button is checked, otherwise WeChat; for example 30 + 20 = 50 picks balance against ¥45
		// and WeChat against ¥60. An empty balance shows ¥0.00 and selects nothing.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userId", userId);
		RequestClient<BalanceAndScore> requestClient = new RequestClient<>(me);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
			@Override
			public void onLoadFinish(BalanceAndScore result) {
				if (result != null) {
					Double giftBalance = 0.0;
					if (!StringUtils.isEmpty(result.getData().getBalance())) {
						Double balance = Double.parseDouble(result.getData().getBalance());// 普通余额

						if (!StringUtils.isEmpty(result.getData().getGiftBalance())) {
							giftBalance = Double.parseDouble(result.getData().getGiftBalance()); // 赠送的余额
						}
						Double balanceGiftTotal = balance + giftBalance;
						if (balanceGiftTotal >= Double
								.parseDouble(mTvPayResultPrice.getText().toString().substring(1))) {
							// The check is posted, so it runs after mTvBalance is set below; the
							// balance listener in init then reads the new balance instead of the
							// old one.
							mRbtnMemberBalance.post(new Runnable() {
								@Override
								public void run() {
									mRbtnMemberBalance.setChecked(true);
								}
							});
						} else {
							mRbtnWechat.post(new Runnable() {
								@Override
								public void run() {
									mRbtnWechat.setChecked(true);
								}
							});
						}
						mTvBalance.setText("¥" + NumberFormat.format(balanceGiftTotal));
					} else {
						mTvBalance.setText("¥0.00");
					}
					// isShow "1" shows the balance row; any other value hides it.
					if (result.getData().getIsShow().equals("1")) {
						rlBanlance.setVisibility(View.VISIBLE);
					} else {
						rlBanlance.setVisibility(View.GONE);
					}
				} else {
					showMessage("数据获取失败...");
				}
			}
		});
		// The user id and the stored longitude and latitude are sent in the query string.
		requestClient.execute("正在获取数据...", "https://micros.example/api/marketing-my/AccountInformation/balance" + "?userId=" + userId
				+ "&coordinate=" + BraratroApplication.longtitu + "," + BraratroApplication.latitu, BalanceAndScore.class,
				null, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes through the cancel dialog and is consumed, so the default back handling
		// never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancleOrderTipDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancleOrderTipDialog() {
		// With no bookings left it goes straight to the main screen. Otherwise, after
		// confirmation, it goes home, finishes, stops both timers and asks the server to cancel
		// the whole order; on success it empties the shared booking and technician lists.
		if (BraratroApplication.orderSubmitInfoModelList.size() == 0) {
			startActivity(MainActivity.class);
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(BraratroApplication.hint.cancelOrder == null ? "你确定取消支付该订单吗？" : BraratroApplication.hint.cancelOrder);
			builder.setTitle("温馨提示");
			builder.setPositiveButton(BraratroApplication.hint.option_cancel == null ? "确认" : BraratroApplication.hint.option_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(MainActivity.class);
							finish();
							if (BraratroApplication.countDownTimer != null) {
								BraratroApplication.countDownTimer.cancel();
							}
							if (BraratroApplication.countDownTimerAll != null) {
								BraratroApplication.countDownTimerAll.cancel();
							}
							HashMap<String, String> paramsMap = new HashMap<>();
							paramsMap.put("orderNo", BraratroApplication.OrderNo);
							RequestClient<CancleOder> requestClient = new RequestClient<>(JiuOrderConfirmActivity.this);
							requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>() {
								@Override
								public void onLoadFinish(CancleOder result) {
									if (result != null) {
										if (result.code.equals("1")) {
											dialog.dismiss();
											BraratroApplication.orderSubmitInfoModelList.clear();
											BraratroApplication.Technicianlist.clear();
										} else {
											showMessage(result.msg);
										}
									} else {
										showMessage("取消订单失败...");
									}
								}
							});
							requestClient.execute("正在取消订单...", "https://app.example/store-app/app_verify/cancelOrderByOrderNo",
									CancleOder.class, paramsMap);
						}
					});
			builder.setNegativeButton(BraratroApplication.hint.option_confirm == null ? "取消" : BraratroApplication.hint.option_confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the earlier booking screens tracked by ActivityManager and unregisters from
		// EventBus. Pending messages are removed before handler is set to null, so a late Alipay
		// result or countdown tick is dropped.
		super.onDestroy();
		ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
		ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
		ActivityManager.getInstance().finishActivity(NewTechnicianListActivity.class);
		EventBus.getDefault().unregister(this);
		if (handler != null) {
			handler.removeMessages(SDK_PAY_FLAG);
			handler.removeMessages(UPDATE_COUNTDOWNTIME);
			handler = null;
		}
	}

	/**
	 * 获取我的折扣券
	 */
	private void getMyCoupons() {
		// Loads the user's coupons for this order with type "0" and applies them automatically;
		// codes "22" or "23" show the login prompt.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userId", userId);
		paramsMap.put("orderNo", BraratroApplication.OrderNo);
		paramsMap.put("type", "0");
		RequestClient<MyCouponsResult> requestClient = new RequestClient<>(this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<MyCouponsResult>() {
			@Override
			public void onLoadFinish(MyCouponsResult result) {
				if (result != null) {
					if (result.code.equals("1")) {
						if (result.list != null) {
							int count = result.list.size();
							if (count > 0) {
								CouponsList = result.list;
								int orderCount = BraratroApplication.orderSubmitInfoModelList.size();
								couponJson.clear();
								// The first pass selects the coupon that matches couponCode and
								// uses up one booking slot.
								for (int h = 0; h < count; h++) {
									CouponsInfo entity = CouponsList.get(h);
									if (!StringUtils.isEmpty(couponCode) && couponCode.equals(entity.couponNo)) {
										gxCoupons(entity);
										orderCount--;
									}
								}
								// The second pass selects usable (use "1"), unselected coupons
								// only at positions below the remaining slot count, so no more
								// coupons than bookings are applied. With 3 bookings and a
								// couponCode match, orderCount is 2 and only positions 0 and 1 are
								// considered.
								for (int i = 0; i < count; i++) {
									CouponsInfo entity = CouponsList.get(i);
									if (orderCount > i) {
										if (entity.use.equals("1") && !entity.isSelect) {
											gxCoupons(entity);
										}
									}
								}
								tv_electric.setText("¥" + deductionMoney);
								checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
								// The deduction is taken from the amount currently displayed, not
								// from price.
								double sumrest = Double
										.parseDouble(mTvPayResultPrice.getText().toString().substring(1)) - deductionMoney;
								mTvPayResultPrice.setText("¥" + NumberFormat.format(sumrest));
								return;
							}
						}
						checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
					} else if (result.code.equals("22") || result.code.equals("23")) {
						showLoginTipDialog();
					}
				}
			}
		});
		requestClient.execute("正在加载...", "https://app.example/store-app/app_verify/searchUserIdCoupon", MyCouponsResult.class,
				paramsMap);
	}

	private void gxCoupons(CouponsInfo entity) {
		// Marks the coupon selected and adds it to deductionMoney and couponJson together, so the
		// two always change as a pair. The price must be numeric text.
		entity.isSelect = true;
		deductionMoney += Double.parseDouble(entity.price);
		final CouponJson couponJsonObj = new CouponJson();
		couponJsonObj.couponNo = entity.couponNo;
		couponJsonObj.price = entity.price;
		couponJson.add(couponJsonObj);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Shows the unchecked coupon icon while no deduction text has been set.
		if (TextUtils.isEmpty(tv_electric.getText().toString())) {
			checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
		}

	}

	@Subscribe
	public void onEventChargeMoney(ChargeMoneyEvent event) {
		// A recharge event fetches the balance again, which can change the default pay method.
		if (event != null) {
			doBalanceAndScoreRequest();
		}
	}

	private void cancelTech(final String TechCode, final String totalPrice, final String orderUid) {
		// Removing the only booking cancels the order. A confirmation dialog goes home, removes it
		// on the server, stops the timers and empties the cached order JSON. With more bookings
		// the row is removed without asking.
		if (BraratroApplication.orderSubmitInfoModelList.size() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(JiuOrderConfirmActivity.this);
			builder.setMessage("确定取消该订单?");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(MainActivity.class);
					finish();
					clearOrder(orderUid, TechCode, totalPrice);
					if (BraratroApplication.countDownTimer != null) {
						BraratroApplication.countDownTimer.cancel();
					}
					if (BraratroApplication.countDownTimerAll != null) {
						BraratroApplication.countDownTimerAll.cancel();
					}
					ACache.get(me).put("cache_json", "");
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);
			builder.create().show();
		} else {
			clearOrder(orderUid, TechCode, totalPrice);
		}
	}

	/**
	 * 清除订单
	 */
	private void clearOrder(final String orderUid, final String TechCode, final String totalPrice) {
		// Cancels one booking by uid and technician number; the steps below run only when the
		// server returns code "1".
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("orderUid", orderUid);
		paramsMap.put("employeeNum", TechCode);
		RequestClient<BaseModel> requestClient = new RequestClient<>(this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

			@Override
			public void onLoadFinish(BaseModel result) {
				if (result != null) {
					if (result.code.equals("1")) {
						// When there are at least as many coupons as bookings, the last added
						// coupon is released (its price taken off and its entry unselected), so
						// the coupon count stays within the number of bookings left.
						if (couponJson != null & couponJson.size() > 0
								&& couponJson.size() >= BraratroApplication.orderSubmitInfoModelList.size()) {
							CouponJson couponJson2 = couponJson.get(couponJson.size() - 1);
							deductionMoney = deductionMoney - Double.parseDouble(couponJson2.price);
							int orderCount = CouponsList.size();
							for (int h = 0; h < orderCount; h++) {
								CouponsInfo entity = CouponsList.get(h);
								if (entity.couponNo.equals(couponJson2.couponNo)) {
									entity.isSelect = false;
								}
							}
							couponJson.remove(couponJson.size() - 1);
							if (couponJson.size() == 0) {
								checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
							}
							tv_electric.setText("¥" + deductionMoney);
						}
						// For example, price 300, a removed booking of 100 and a deduction of 20
						// give a new price of 200 and a displayed amount of 180, formatted by
						// NumberFormat.
						double sumPrice = Double.parseDouble(price) - Double.parseDouble(totalPrice);
						price = String.valueOf(sumPrice);
						sumPrice = sumPrice - deductionMoney;
						mTvPayResultPrice.setText("¥" + NumberFormat.format(sumPrice));
						// Removes the shared list entries whose techCode matches, then refreshes
						// the booking adapter.
						for (int i = 0; i < BraratroApplication.orderSubmitInfoModelList.size(); i++) {
							if (BraratroApplication.orderSubmitInfoModelList.get(i).techCode.equals(TechCode)) {
								BraratroApplication.orderSubmitInfoModelList.remove(i);
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						showMessage(result.msg);
					}
				}
			}
		});
		requestClient.execute("正在提交...", "https://app.example/store-app/app_verify/cancelOrderByOrderUid", BaseModel.class,
				paramsMap);
	}

	/**
	 * handler定义
	 */
	public class TimeHandler extends Handler {
		private final WeakReference<JiuOrderConfirmActivity> mActivity;

		public TimeHandler(JiuOrderConfirmActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			JiuOrderConfirmActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case SDK_PAY_FLAG: // 阿里支付的回调
					activity.aliyunPayHandler((String) msg.obj); // 阿里支付回调的处理
					break;
				case UPDATE_COUNTDOWNTIME: // 更新倒计时时间
					// Writes to the static countdown view and not through activity.
					if (mTvCountTime != null) {
						mTvCountTime.setText(msg.obj.toString());
					}
					break;
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RunCountDownTimerEvent event) {
		// Sends each countdown tick through handler, carrying the event's text.
		final Message message = new Message();
		message.what = UPDATE_COUNTDOWNTIME;
		message.obj = event.getMessage();
		handler.sendMessage(message);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EndCountDownTimerEvent event) {
		// When the countdown ends, a dialog that cannot be cancelled appears; OK opens the main
		// screen.
		ShowDialog(BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime, true);
	}

	/**
	 * 显示信息对话框
	 */

	public LinearLayout ShowDialog(String msg, final boolean isOver) {
		// Builds a dialog from the message_dialog layout that closes only through its OK view;
		// when isOver is true, OK also opens the main screen.
		final Dialog finalDialog;
		finalDialog = new Dialog(JiuOrderConfirmActivity.this, R.style.Dialog);
		finalDialog.setCancelable(false);
		finalDialog.setCanceledOnTouchOutside(false);
		View inflate = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
		TextView message = (TextView) inflate.findViewById(R.id.message);
		message.setText(msg);
		LinearLayout mOk = (LinearLayout) inflate.findViewById(R.id.ok);
		mOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalDialog.dismiss();
				if (isOver) {
					startActivity(MainActivity.class);
				}
			}
		});
		finalDialog.setContentView(inflate);
		finalDialog.show();
		return null;
	}

	/**
	 * 阿里支付的回调处理
	 */
	private void aliyunPayHandler(String resultStr) {
		// Splits the Alipay result string into its status and result fields.
		PayResult payResult = new PayResult(resultStr);
		String resultInfo = payResult.getResult();// 同步返回需要验证的信息
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为9000则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			// On success it stops both shared timers and opens the order detail screen, which
			// finishes this one.
			BraratroApplication.countDownTimer.cancel();
			if (BraratroApplication.countDownTimerAll != null) {
				BraratroApplication.countDownTimerAll.cancel();
			}
			showMessage("支付成功");
			Bundle bundle = new Bundle();
			bundle.putString("orderNo", BraratroApplication.OrderNo);
			bundle.putString("price", price);
			bundle.putString("payMethod", "支付宝支付");
			Toorderinfo(BraratroApplication.OrderNo);
		} else {
			// 判断resultStatus 为非"9000"则代表可能支付失败
			// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
			if (TextUtils.equals(resultStatus, "8000")) {
				showMessage("支付结果确认中");
			} else {
				showMessage("支付失败");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns the coupon list chosen on another screen. The deduction and
		// couponJson are rebuilt from its selected entries, so earlier deductions are not counted
		// twice.
		if (requestCode == 1) {// 拿回CouponsList
			if (data != null) {
				ArrayList<CouponsInfo> CouponsList1 = (ArrayList<CouponsInfo>) data.getExtras()
						.getSerializable("CouponsList");
				if (CouponsList1 != null && CouponsList1.size() > 0) {
					CouponsList.clear();
					CouponsList.addAll(CouponsList1);
					int count = CouponsList1.size();
					deductionMoney = 0;
					couponJson.clear();
					for (int i = 0; i < count; i++) {
						CouponsInfo entity = CouponsList1.get(i);
						if (entity.isSelect) {
							deductionMoney = deductionMoney + Double.parseDouble(entity.price);
							final CouponJson couponJsonObj = new CouponJson();
							couponJsonObj.couponNo = entity.couponNo;
							couponJsonObj.price = entity.price;
							couponJson.add(couponJsonObj);
						}
					}
					tv_electric.setText("¥" + deductionMoney);
					checkbox_electronic_coupon.setBackgroundResource(R.drawable.gouxuan);
				}
				// The icon is unchecked when no returned coupon is selected, or when nothing was
				// selected before and an empty list comes back.
				if (deductionMoney == 0) {
					checkbox_electronic_coupon.setBackgroundResource(R.drawable.bugouxuan);
				}
				System.out.println("json" + price);
				// The new amount starts from price and not from the displayed text; for example,
				// price 200 with selected coupons of 15 and 10 shows 175.
				double sumPrice = Double.parseDouble(price) - deductionMoney;
				mTvPayResultPrice.setText("¥" + NumberFormat.format(sumPrice));
			}
		}
	}
}
