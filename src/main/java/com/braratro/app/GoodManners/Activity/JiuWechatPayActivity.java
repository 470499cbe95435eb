/*
 * Starts a WeChat payment for one of three entry flows chosen by the "skipFrom" extra, then
 * receives the WeChat pay result and acts on it. onCreate registers the activity with
 * ActivityManager and the static BraratroApplication.paylist, passes the launching intent to the
 * WeChat SDK, and dispatches to one of three request methods. Each request method checks that
 * WeChat is installed and supports the API, posts its parameters to a server endpoint, and on code
 * "1" passes the returned param to WechatPayHelper.requestPay. Results reach onResp through
 * handleIntent in onCreate or onNewIntent. onResp picks its success action from the static
 * BraratroApplication.paytype and then finishes the activities in paylist, so state is shared with
 * other screens through BraratroApplication statics.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class JiuWechatPayActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Used by every WXAPIFactory.createWXAPI call in this class, both when starting a payment and
	 * when handling a result intent.
	 */
	private String mAppId = "YOUR_WECHAT_APP_ID";
	/**
	 * Filled from the "activityType" extra, which defaults to 0 when absent, and sent as a string
	 * only in order-submit requests.
	 */
	private int type = 0;
	/**
	 * Left at -1 when there are no extras; extras without "skipFrom" give 0, which matches no
	 * branch in onCreate.
	 */
	private int skipFrom = -1; // 用来判断是哪个页面跳过来的
	private Bundle bd;// 存储传过来的bundle
	private String outTradeNo;
	private String couponNo;
	private String discount;
	private String resultprice;// 实付款
	private String price;// 待付款
	// 跳转来源
	public static final int TYPE_FROM_ORDER_SUBMIT = 1; // 订单页面跳来的
	public static final int TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT = 11; // 消费类付款跳来的
	public static final int TYPE_FROM_CHARGE_MONEY = 2; // 充值页面跳来的
	public static final int TYPE_FROM_SHARE_SUBMIT = 22; // 分享页面跳来的

	private String orderNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		ActivityManager.getInstance().addActivity(this);
		BraratroApplication.paylist.add(this);
		// Hands the launching intent to the WeChat SDK so that, if it carries a payment response,
		// onResp runs with this activity as handler.
		IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
		api.handleIntent(getIntent(), this);
		bd = getIntent().getExtras();
		if (bd != null) {
			// Only the values 1, 11 and 22 start a request here; any other value leaves the
			// activity open with no request made.
			skipFrom = bd.getInt("skipFrom");
			if (skipFrom == TYPE_FROM_ORDER_SUBMIT) { // 订单页面跳来的
				// Stored statically because onResp reads BraratroApplication.paytype, not skipFrom,
				// to choose the success action.
				BraratroApplication.paytype = skipFrom;
				outTradeNo = bd.getString("outTradeNo");
				couponNo = bd.getString("couponNo");
				discount = bd.getString("discount");
				price = bd.getString("price");
				resultprice = bd.getString("resultprice");
				type = bd.getInt("activityType");
				executeWechatPayFromOrderSubmit();
			} else if (skipFrom == TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT) { // 消费类付款跳来的
				BraratroApplication.paytype = skipFrom;
				outTradeNo = bd.getString("outTradeNo");
				String techCode = bd.getString("techCode");
				String labelCode = bd.getString("labelCode");
				// The outTradeNo extra read above is sent by this flow under the key "orderNo".
				executeWechatPayFromProcess(techCode, labelCode);

			} else if (skipFrom == TYPE_FROM_SHARE_SUBMIT) { // 分享页面跳来的
				BraratroApplication.paytype = skipFrom;
				String cardCode = bd.getString("cardCode");
				String giftCode = bd.getString("giftCode");
				ShareWechatPayFromProcess(cardCode, giftCode);
			}

		}

	}

	/**
	 * Posts the gift card and gift codes with the stored userId. On code "1" it keeps
	 * result.giftOrder in BraratroApplication.ShareId, which onResp later puts into the
	 * SharePayMessageEvent, and then starts the WeChat payment.
	 */
	private void ShareWechatPayFromProcess(String cardCode, String giftCode) {
		IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
		// Both SDK checks run before any network call; if either fails, only a toast is shown and
		// no request is sent.
		if (!(api.isWXAppInstalled())) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您的微信版本过低");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", PreferenceUtil.getSharedPreference("userId"));
			params.put("giftCode", giftCode);
			params.put("cardCode", cardCode);
			params.put("orderSource", "2");
			params.put("discount", discount);
			RequestClient<WechatPay> req = new RequestClient<WechatPay>(JiuWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					// A null result gives a generic failure toast; a result whose code is not "1"
					// shows the server's msg instead.
					if (null != result) {
						if (result.code.equals("1")) {
							// An empty giftOrder leaves any earlier ShareId in place, so onResp
							// would post that older value.
							if(!StringUtils.isEmpty(result.giftOrder)){
								BraratroApplication.ShareId = result.giftOrder;
							}
							ThirdPaymentOrderObject param = result.param;
							// 微信支付
							WechatPayHelper.requestPay(JiuWechatPayActivity.this, param);
						} else
							ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
					} else
						ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");

				}
			});
			req.execute("微信支付请求中...",
					"https://api.example/mobile-app/app/wechatPayGiftParam",
					WechatPay.class, params);
		}
	}

	// 付款类，不是卡包类的付款
	private void executeWechatPayFromOrderSubmit() {
		// Uses outTradeNo, couponNo, discount and type, which onCreate assigns just before calling
		// this; the coupon value is sent under the key "couponJson".
		IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
		if (!(api.isWXAppInstalled())) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您的微信版本过低");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("outTradeNo", outTradeNo);
			params.put("couponJson", couponNo);
			params.put("type", "Android");
			params.put("discount", discount);
			params.put("activityType", "" + type);
			RequestClient<WechatPay> req = new RequestClient<WechatPay>(JiuWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					if (null != result) {
						if (result.code.equals("1")) {
							ThirdPaymentOrderObject param = result.param;
							// 微信支付
							WechatPayHelper.requestPay(JiuWechatPayActivity.this, param);
						} else
							ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
					} else
						ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");

				}
			});
			req.execute("微信支付请求中...",
					"https://api.example/mobile-app/app/tencentWechatPayParam",
					WechatPay.class, params);
		}
	}

	private void executeWechatPayFromProcess(String techCode, String labelCode) {
		// Same flow as the order-submit request, except the trade number goes out as "orderNo"
		// with the technician and label codes, to the medical pay-param endpoint.
		IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
		if (!(api.isWXAppInstalled())) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {
			ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您的微信版本过低");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("orderNo", outTradeNo);// 订单号
			params.put("type", "Android");
			params.put("techCode", techCode);// 技师编号
			params.put("discount", discount);// 折扣券
			params.put("labelCode", labelCode);// 技师标签编号
			RequestClient<WechatPay> req = new RequestClient<WechatPay>(JiuWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					if (null != result) {
						if (result.code.equals("1")) {
							ThirdPaymentOrderObject param = result.param;
							// 微信支付
							WechatPayHelper.requestPay(JiuWechatPayActivity.this, param);
						} else
							ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
					} else
						ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");

				}
			});
			req.execute("微信支付请求中...", "https://api.example/mobile-app/app/wechatPayMedicalParam",
					WechatPay.class, params);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the result WeChat delivers to an
		// existing instance is the one handled, not the original launch intent.
		setIntent(intent);
		IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
		api.handleIntent(getIntent(), this);
	}

	/**
	 * Requests sent from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only pay responses are handled; any other response type neither changes state nor closes
		// any screen.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// The OrderNo test comes last, so it applies only when paytype matched none of the
				// earlier types.
				if (BraratroApplication.paytype == TYPE_FROM_SHARE_SUBMIT) {
					// 分享类支付成功回调
					EventBus.getDefault().post(new SharePayMessageEvent(BraratroApplication.ShareId));
				} else if (TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT == BraratroApplication.paytype) {
					// 消费类支付成功回调
					Intent intent = new Intent(this, CourseOfTreatmentorderActivity.class);
					// The consumer flow opens the treatment order screen and finishes itself; the
					// paylist loop after the switch still runs.
					startActivity(intent);
					finish();
				} else if (BraratroApplication.paytype == TYPE_FROM_CHARGE_MONEY) {
					// 充值类支付成功回调更新
					EventBus.getDefault().post(new MessageEvent("充值。。"));
				} else if (!StringUtils.isEmpty(BraratroApplication.OrderNo)) {
					// 订单类支付成功回调更新
					Intent intent = new Intent(this, OrderDetailActivity.class);
					// OrderNo is read from the static field, so it must have been set by the
					// screen that placed the order.
					intent.putExtra("orderNo", BraratroApplication.OrderNo);
					intent.putExtra("laiyuan", "1");
					startActivity(intent);
					// The shared countdown timer is stopped only in this order branch.
					BraratroApplication.countDownTimer.cancel();
				}
				break;
			// After the toast, control falls through to the paylist loop, so cancelling also
			// closes the pay screens.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// onResp回调，返回码：-2 用户取消微信支付。
				ToastUtil.showShortMessage(JiuWechatPayActivity.this, "用户取消微信支付");
				break;
			case BaseResp.ErrCode.ERR_COMM:
				// Unlike the other cases, this one shows a dialog and returns at once, so the pay
				// screens stay open until the dialog is dismissed.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_tip);
				// The code and message are joined with no separator; for example, errCode -1 with
				// errStr "x" gives "-1x".
				builder.setMessage(getString(R.string.pay_result_callback_msg,
						String.valueOf(baseResp.errCode) + baseResp.errStr));
				AlertDialog dialog = builder.show();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						for (int i = 0; i < BraratroApplication.paylist.size(); i++) {
							BraratroApplication.paylist.get(i).finish();
						}
					}
				});
				return;
			}
			// Runs for every pay result except ERR_COMM (finished when its dialog is dismissed),
			// including error codes with no case above, and finishes this activity as well.
			if (BraratroApplication.paylist.size() > 0) {
				for (int i = 0; i < BraratroApplication.paylist.size(); i++) {
					BraratroApplication.paylist.get(i).finish();
				}
			}

		}
	}

	/**
	 * Builds the intent through getLocalIntent, then applies the left-push slide animation.
	 */
	public void startActivity(Class<? extends Activity> firClass, Bundle bd) {
		startActivity(getLocalIntent(firClass, bd));
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public Intent getLocalIntent(Class<? extends Context> firClass, Bundle bd) {
		// Extras are copied only when bd is non-null; a null bd gives a bare intent for the class.
		Intent intent = new Intent(this, firClass);
		if (null != bd)
			intent.putExtras(bd);
		return intent;
	}
}
