/*
 * Confirms a course-of-treatment order for the technician and service passed in the intent, then
 * pays for it by member balance, WeChat or Alipay. A first request loads the order, and its labels
 * become single-choice items in biaoqianbj; choosing one stores its labelCode and fills the detail
 * views. A second request reads the account balance, preselects a payment radio button and records
 * the choice in paytype. Pressing pay needs a loaded orderNo and asks for confirmation in dd,
 * which dispatches on paytype to one of the three payment methods. Alipay results come back
 * through mHandler on the main thread.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.databinding.ProcessNameItemBinding;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AlipayPayResult;
import com.braratro.app.vo.model.BalanceAndScore;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.ProcessOrderConfirmationModel;
import com.braratro.app.widget.AutoNewLineLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 	疗程订单确认
 */
public class ProcessOrderConfirmationActivity extends CommonTitleActivity implements View.OnClickListener {
	/**
	 * Labels of the loaded order, in server order. Index j here matches index j in BindingList,
	 * because buildBq fills both in the same loop.
	 */
	public ArrayList<ProcessOrderConfirmationModel.params> params = new ArrayList<>();
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.btn_to_charge)
	TextView btn_to_charge;
	@Bind(R.id.suitableCrowd)
	TextView suitableCrowd;
	@Bind(R.id.medicalMethod)
	TextView medicalMethod;
	@Bind(R.id.medicalPrompt)
	TextView medicalPrompt;
	@Bind(R.id.medicalAmount)
	TextView medicalAmount;
	@Bind(R.id.tv_balance)
	TextView tv_balance;
	@Bind(R.id.pay)
	TextView pay;
	@Bind(R.id.tllc)
	TextView tllc;
	@Bind(R.id.rela_yu)
	RelativeLayout rela_yu;
	private int screenWidth = 0;
	@Bind(R.id.rbtn_member_balance)
	RadioButton rbtn_balance;
	@Bind(R.id.rbtn_wechat)
	RadioButton rbtn_wechat;
	@Bind(R.id.rbtn_alipay)
	RadioButton rbtn_alipay;
	@Bind(R.id.biaoqianbj)
	AutoNewLineLayout biaoqianbj;
	/**
	 * Holds one binding per label with its check control, so a label's listener can clear every
	 * other label.
	 */
	private ArrayList<ProcessNameItemBinding> BindingList = new ArrayList<>();
	/**
	 * price is the order amount from loadData. balance is balance plus giftBalance from doRequest;
	 * it stays 0 when the server sends no balance, and balance payment is then refused.
	 */
	private double price, balance;
	private String orderNo;//订单编号
	private String techCode;
	private String serviceCode;
	private String medicalName;
	private String labelCode;
	private RadioButton[] radioButtons;
	private LayoutInflater layoutInflater;
	/**
	 * Holds 0 for balance, 1 for WeChat and 2 for Alipay. onClick or doRequest sets it and dd
	 * reads it; it is 0 until either runs.
	 */
	private int paytype;//支付类型
	/**
	 * Message.what used to route the Alipay result from the worker thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;//支付回调
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processorderconfirmation);
		ActivityManager.getInstance().addActivity(this);
		// Must follow setContentView, because the bound views are looked up in the content that
		// call installs.
		ButterKnife.bind(this);
		layoutInflater = LayoutInflater.from(this);
		setHeaderTitle("订单确认");
		// Built after ButterKnife.bind, because before binding these fields are null and the array
		// would hold nulls.
		radioButtons = new RadioButton[]{rbtn_balance, rbtn_wechat, rbtn_alipay};
		Init();
	}

	private void Init() {
		Bundle bd = getIntent().getExtras();
		rela_yu.setVisibility(View.GONE);
		rbtn_balance.setOnClickListener(this);
		rbtn_wechat.setOnClickListener(this);
		rbtn_alipay.setOnClickListener(this);
		// Without extras no order is loaded, so orderNo stays null and pressing pay only shows the
		// error message.
		if (bd != null) {
			techCode = bd.getString("technicianId");
			serviceCode = bd.getString("ServiceItemsCode");
			loadData();
		}
		String level = PreferenceUtil.getSharedPreference("memberlevel");
		// A member with no stored level, or level 0, gets no recharge button.
		if (StringUtils.isEmpty(level) || level.equals("0")) {
			btn_to_charge.setVisibility(View.GONE);
		}
		btn_to_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyReChargeActivity.class);
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(orderNo)) {
					// Every paytype falls to default, so every payment choice goes through the
					// confirmation dialog.
					switch (paytype) {
						default:
							dd(paytype);
							break;

					}
				} else {
					showMessage("数据异常不能支付");
				}
			}
		});
	}

	/**
	 * @description 动态创建标签背景
	 */
	private void buildBq() {
		// Inflates one process_name_item per label, sets it to half the screen width and adds it
		// to biaoqianbj and BindingList in the same order as params.
		int len = params.size();
		for (int i = 0; i < len; i++) {
			final ProcessOrderConfirmationModel.params item = params.get(i);
			final ProcessNameItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.process_name_item,
					null, false);
			// The screen width is measured once and cached; for example, 1080 px makes every label
			// 540 px wide.
			if (screenWidth == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
			}
			binding.name.setText(item.labelName);
			binding.xuanzhe.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Only the checked event acts. The unchecks this loop causes fire with b false
					// and do nothing.
					if (b) {
						labelCode = item.labelCode;
						for (int j = 0; j < params.size(); j++) { // 取消其他已选中的状态
							// This relies on BindingList having as many entries as params, which
							// holds because both grow together in buildBq.
							if (binding.xuanzhe != BindingList.get(j).xuanzhe) {
								BindingList.get(j).xuanzhe.setChecked(false);
							}
							// Labels are matched by labelName, so labels that share a name all
							// call select. The amount shown is always the order-wide price.
							if (item.labelName.equals(params.get(j).labelName)) {
								select(params.get(j), price);
							}
						}
					}
				}
			});
			binding.bg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
			biaoqianbj.addView(binding.getRoot());
			BindingList.add(binding);
		}
	}

	@Override
	protected void onInit() {
		super.onInit();
		doRequest();
	}

	/**
	 * @param selected 点击的标签
	 * @param amount   费用金额
	 */
	private void select(ProcessOrderConfirmationModel.params selected, Double amount) {
		// The title always shows the course name from the order, not the label. The amount is not
		// formatted, so a price of 45 shows as 45.0.
		name.setText(medicalName);
		suitableCrowd.setText(selected.suitCorwds);
		medicalMethod.setText(selected.labelMethod);
		tllc.setText(selected.labelFlow);
		medicalPrompt.setText(selected.reminder);
		medicalAmount.setText(String.valueOf(amount));
	}

	/**
	 * @description 加载疗程信息
	 */
	private void loadData() {
		// Skipped when techCode is empty, which leaves orderNo null.
		if (!StringUtils.isEmpty(techCode)) {
			HashMap<String, String> param = new HashMap<>();
			param.put("techCode", techCode);
			param.put("userId", PreferenceUtil.getSharedPreference("userId"));
			param.put("orderSource", "320");
			param.put("serviceCode",serviceCode);
			RequestClient<ProcessOrderConfirmationModel> req = new RequestClient<>(this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<ProcessOrderConfirmationModel>() {
				@Override
				public void onLoadFinish(ProcessOrderConfirmationModel model) {
					if (model != null) {
						// Any code other than "1" is reported as a full time slot. A success with
						// no labels changes nothing, so no order number is kept.
						if (model.code.equals("1")) {
							if (model.params != null && model.params.size() > 0) {
								medicalName = model.medicalName;
								params.addAll(model.params);
								price = Double.parseDouble(model.medicalAmount);
								// The order number is set only here, and pressing pay needs it.
								orderNo = model.medicalOrder;
								buildBq();
								// Checking the first label runs its listener, which sets labelCode
								// and fills the detail views, so a loaded order always opens with
								// a label chosen.
								BindingList.get(0).xuanzhe.setChecked(true);
							}
						} else {
							showMessage("该时间段预约已满！");
						}
					}
				}
			});
			req.execute("获取疗程信息中...", "http://api.example/service/app/SubmitNewEditionMedicalIndent", ProcessOrderConfirmationModel.class, param);
		}
	}

	/**
	 * @description 使用余额支付
	 */
	private void Paybalance() {
		// Compares against the combined balance from doRequest. For example, with a price of 45, a
		// balance of 50 sends the request and a balance of 40 shows the low-balance hint. If
		// orderNo is empty, nothing happens.
		if (balance >= price) {
			if (!StringUtils.isEmpty(orderNo)) {
				HashMap<String, String> param = new HashMap<>();
				param.put("userId", PreferenceUtil.getSharedPreference("userId"));
				param.put("orderNo", orderNo);
				param.put("labelCode", labelCode);
				RequestClient<BaseModel> req = new RequestClient<>(this);
				req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
					@Override
					public void onLoadFinish(BaseModel model) {
						// On success this opens the treatment order list but leaves this screen
						// open, unlike the Alipay path, which finishes it.
						if (model != null && model.code.equals("1")) {
							Intent intent = new Intent(ProcessOrderConfirmationActivity.this, CourseOfTreatmentorderActivity.class);
							startActivity(intent);
						}
					}
				});
				req.execute("结算中...", "http://api.example/service/app_verify/paymentMedicalOrderByBalanceNewEdition", BaseModel.class, param);
			}
		} else {
			// Uses the application-wide hint text when it is set, otherwise a built-in message.
			ToastUtil.showLongMessage(this, BraratroApplication.hint.balance_over == null ? "账户余额不足！" :
					BraratroApplication.hint.balance_over);
		}
	}

	/**
	 * 微信支付处理
	 */
	private void execuWechatPay() {
		// Stores the order number application-wide as well as in the bundle, and passes this
		// screen's skipFrom type to WechatPayActivity.
		BraratroApplication.OrderNo = orderNo;
		Bundle bd = new Bundle();
		bd.putString("outTradeNo", orderNo);
		bd.putString("techCode", techCode);
		bd.putString("labelCode", labelCode);
		bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT);
		startActivity(WechatPayActivity.class, bd);
	}

	/**
	 * @description 支付宝支付
	 */
	private void executeAlipayPay() {
		// This local map shadows the params label-list field inside this method.
		HashMap<String, String> params = new HashMap<>();
		params.put("orderNo", orderNo);
		params.put("techCode", techCode);
		params.put("labelCode",labelCode);
		RequestClient<AlipayPayResult> req = new RequestClient<>(me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
			@Override
			public void onLoadFinish(AlipayPayResult result) {
				if (result != null) {
					// result.param is passed unchanged to PayTask.pay.
					final String signParam = result.param;
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(ProcessOrderConfirmationActivity.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(signParam, true);
							// PayTask.pay blocks until the payment ends, so its result string is
							// posted to mHandler, which runs on the main thread and may update
							// views.
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					showMessage("支付宝支付失败...");
				}
			}
		});
		req.execute("支付宝支付中...", "http://api.example/service/app/submitMedicalAlipayParam", AlipayPayResult.class, params);
	}

	/**
	 * @description 选择支付方式
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Clearing all three buttons and then checking the clicked one keeps exactly one payment
		// button checked and paytype in step with it.
		setNoPitchOn();
		switch (v.getId()) {
			case R.id.rbtn_member_balance:
				rbtn_balance.setChecked(true);
				paytype = 0;
				break;
			case R.id.rbtn_wechat:
				rbtn_wechat.setChecked(true);
				paytype = 1;
				break;
			case R.id.rbtn_alipay:
				rbtn_alipay.setChecked(true);
				paytype = 2;
				break;
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * the main thread's looper. It handles only SDK_PAY_FLAG messages.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Intent intent = new Intent(ProcessOrderConfirmationActivity.this, CourseOfTreatmentorderActivity.class);
						startActivity(intent);
						showMessage("支付成功");
						// The screen finishes only on "9000"; pending and failed results leave it
						// open for another attempt.
						finish();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							showMessage("支付结果确认中");
						} else {
							showMessage("支付失败");
						}
					}
					break;
				}
			}
		}
	};
	/**
	 * 取消所有支付方式的选中状态
	 */
	private void setNoPitchOn() {
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i].setChecked(false);
		}

	}
	/**
	 * Reads the account balance and picks the default payment method. It compares against price as
	 * price stands when the reply arrives.
	 */
	private void doRequest(){
		HashMap<String,String>params=new HashMap<>();
		params.put("userId", PreferenceUtil.getSharedPreference("userId"));
		params.put("techCode",techCode);
		RequestClient<BalanceAndScore>req=new RequestClient<>(me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
			@Override
			public void onLoadFinish(BalanceAndScore result) {
				if (result!=null){
					if (!StringUtils.isEmpty(result.balance)) {
							// Preselects balance when balance plus giftBalance covers price, for
							// example 30 + 20 = 50 against 45; otherwise it preselects WeChat.
							// Alipay is never the default.
							if (Double.parseDouble(result.balance)+Double.parseDouble(result.giftBalance)>= price){
								rbtn_balance.setChecked(true);
								paytype=0;
							}else {
								rbtn_wechat.setChecked(true);
								paytype=1;
							}
						balance = Double.parseDouble(result.balance)+Double.parseDouble(result.giftBalance);
						// The label shows only the cash balance, without giftBalance, formatted by
						// NumberFormat.
						tv_balance.setText("¥" + NumberFormat.format(Double.parseDouble(result.balance)));
					}else {
						// An empty balance leaves the balance field at 0 and paytype unchanged.
						tv_balance.setText("¥0");
					}
				}else {
					showMessage("数据获取失败...");
				}
			}
		});
		req.execute("正在获取数据...","http://api.example/service/app_verify/searchAccountInfoByUserId",BalanceAndScore.class,params);

	}
	/**
	 * 用户点击支付 引导
	 */
	private void dd(final int type) {
		// type is captured when pay is pressed, so changing the radio selection while the dialog
		// is open does not change what is paid.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("你确定支付该订单吗？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The type values match those set in onClick; any other value just closes the
				// dialog.
				switch (type){
					case 0:
						Paybalance();
						break;
					case 1:
						execuWechatPay();
						break;
					case 2:
						executeAlipayPay();
						break;
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so the dialog closes only through its two buttons.
		builder.setCancelable(false);
		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
