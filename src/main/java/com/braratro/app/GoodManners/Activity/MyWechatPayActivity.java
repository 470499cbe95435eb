/*
 * Starts a WeChat payment for one of several order kinds and receives the result WeChat sends
 * back. onCreate reads skipFrom from the launch extras, stores it in the shared
 * BraratroApplication.paytype and calls the matching request method. Each request method checks
 * the WeChat client, posts the order fields to the server and, when the reply's code is "1",
 * passes the returned param to WechatPayHelper.requestPay. The result comes back through
 * handleIntent, called in onCreate or onNewIntent, and reaches onResp. onResp routes on paytype
 * and then finishes every activity listed in BraratroApplication.paylist.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyWechatPayActivity extends Activity implements IWXAPIEventHandler{
	private String mAppId = "YOUR_WECHAT_APP_ID";
	/**
	 * These are the values skipFrom can take in the launch extras. onCreate copies them into the
	 * process-wide BraratroApplication.paytype so that onResp can route the result even when it
	 * runs in another instance.
	 */
	public static final int TYPE_FROM_ORDER_SUBMIT=1;
	public static final int TYPE_FROM_CHARGE_MONEY=2;
	public static final int TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT=11;//流程
	public static final int TYPE_FROM_SHARE_SUBMIT=22;//分享礼品
	/**
	 * Sent to the server as activityType in the order-submit request. It stays 0 unless the extras
	 * supply it, because getInt returns 0 for a missing key.
	 */
	private int type=0;
	private String outTradeNo;
	private String couponNo;
	private Bundle bd;
	/**
	 * Stays -1 only when there are no extras. A missing key reads as 0, which matches no branch,
	 * so no payment request is made.
	 */
	private int skipFrom=-1;
	private String price;
	private String resultprice;
	private String orderNo;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		ActivityManager.getInstance().addActivity(this);
		// Every instance adds itself here so that onResp can finish all pay screens at once after
		// a result, including instances other than the one that receives it.
		BraratroApplication.paylist.add(this);
    	IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
    	// The launch intent goes to the SDK before the extras are read. If that intent carries a
    	// WeChat response, the SDK delivers it to onResp.
    	api.handleIntent(getIntent(), this);
    	//根据来源发起对应的微信支付
    	bd=getIntent().getExtras();
    	// With no extras no payment is started, and the screen only waits for a response.
    	if(bd!=null){
    		skipFrom=bd.getInt("skipFrom");
    		if(skipFrom==TYPE_FROM_ORDER_SUBMIT){//从订单提交
    			// paytype is set before the request is sent, so the later result is routed
    			// correctly even if it lands in a fresh instance.
    			BraratroApplication.paytype=skipFrom;
    			outTradeNo =bd.getString("outTradeNo");
    			couponNo=bd.getString("couponNo");
    			price=bd.getString("price");
    			resultprice=bd.getString("resultprice");
    			type=bd.getInt("activityType");
    			executeWechatPayFromOrderSubmit();
    		}
    		else if(skipFrom==TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT){
    			BraratroApplication.paytype=skipFrom;
    			outTradeNo =bd.getString("outTradeNo");    			
    			String techCode=bd.getString("techCode");
    			String labelCode=bd.getString("labelCode");
    			executeWechatPayFromProcess(techCode,labelCode);
    		}
    		else if(skipFrom==TYPE_FROM_SHARE_SUBMIT){
    			BraratroApplication.paytype=skipFrom;
    			// A gift-sharing payment needs only the order number. The server's reply may also
    			// carry a giftOrder id, which onResp uses later.
    			String  orderNo =bd.getString("orderNo");
    			ShareWechatPay(orderNo);
    		}
    	}
	}
	
	/**分享  调用微信支付*/
	private void ShareWechatPayFromProcess(String cardCode,String giftCode){
		//先检查是否已经安装了微信   或者微信版本是否过低，不支持支付
    	IWXAPI api = WXAPIFactory.createWXAPI(MyWechatPayActivity.this,
				mAppId);
		// As in every request method here, both client checks run before any network call. If
		// either fails, a toast is shown and no request is sent.
		if (!api.isWXAppInstalled()) {// 是否安装微信客户端
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {// 微信版本是否过低，不支持支付
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您的微信版本过低");
		} else {//则可以调用支付
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("userId", PreferenceUtil.getSharedPreference("userId"));
			params.put("giftCode", giftCode);
			params.put("cardCode", cardCode);
			params.put("orderSource","2");
			RequestClient<WechatPay> req=new RequestClient<WechatPay>(MyWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					// A null result shows the generic failure toast. A code other than "1" shows
					// the server's own msg, and only "1" continues to payment.
					if(result!=null){
						if(result.code.equals("1")){
							if(!StringUtils.isEmpty(result.giftOrder))
							{	BraratroApplication.ShareId=result.giftOrder;	
							}
							ThirdPaymentOrderObject param=result.param;
							WechatPayHelper.requestPay(MyWechatPayActivity.this, param);
						}else{
							ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
						}
					}else{
						ToastUtil.showShortMessage(MyWechatPayActivity.this,"微信支付失败...");
					}	
				}
			});
			req.execute("微信支付请求中...", "https://api.shop.example/mobile-app/app/wechatPayGiftParam"
					,WechatPay.class, params);
		}
	}
	
	private void ShareWechatPay(String orderNon){
		//先检查是否已经安装了微信   或者微信版本是否过低，不支持支付
    	IWXAPI api = WXAPIFactory.createWXAPI(MyWechatPayActivity.this,
				mAppId);
		if (!api.isWXAppInstalled()) {// 是否安装微信客户端
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {// 微信版本是否过低，不支持支付
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您的微信版本过低");
		} else {//则可以调用支付
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("orderNo", orderNon);
			RequestClient<WechatPay> req=new RequestClient<WechatPay>(MyWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					if(result!=null){
						if(result.code.equals("1")){
							// ShareId must be stored before requestPay, because onResp posts it in
							// SharePayMessageEvent once WeChat reports success.
							if(!StringUtils.isEmpty(result.giftOrder))
								BraratroApplication.ShareId=result.giftOrder;
							ThirdPaymentOrderObject param=result.param;
							WechatPayHelper.requestPay(MyWechatPayActivity.this, param);
						}else{
							ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
						}
					}else{
						ToastUtil.showShortMessage(MyWechatPayActivity.this,"微信支付失败...");
					}	
				}
			});
			req.execute("微信支付请求中...", "https://api.shop.example/mobile-app/app/giftOrder_wxPay"
					,WechatPay.class, params);
		}
	}

	/**
	 * Reads the fields that onCreate fills from the extras, so it must run after they are set.
	 * couponNo is sent under the key couponJson.
	 */
	private void executeWechatPayFromOrderSubmit() {
		IWXAPI api = WXAPIFactory.createWXAPI(MyWechatPayActivity.this,
				mAppId);
		if (!api.isWXAppInstalled()) {// 是否安装微信客户端
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {// 微信版本是否过低，不支持支付
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您的微信版本过低");
		} else {//则可以调用支付
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("outTradeNo", outTradeNo);
			params.put("couponJson", couponNo);
			params.put("type","Android");
			params.put("activityType",type+"");
			RequestClient<WechatPay> req=new RequestClient<WechatPay>(MyWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					
					if(result!=null){
						if(result.code.equals("1")){
							ThirdPaymentOrderObject param=result.param;
							WechatPayHelper.requestPay(MyWechatPayActivity.this, param);
						}else{
							ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
						}
					}else{
						ToastUtil.showShortMessage(MyWechatPayActivity.this,"微信支付失败...");
					}	
				}
			});
			req.execute("微信支付请求中...", "https://api.shop.example/mobile-app/app/tencentWechatPayParam"
					,WechatPay.class, params);
		}
	}
	/**流程订单  调用微信支付**/
	private void executeWechatPayFromProcess(String techCode,String labelCode) {
		IWXAPI api = WXAPIFactory.createWXAPI(MyWechatPayActivity.this,
				mAppId);
		if (!api.isWXAppInstalled()) {// 是否安装微信客户端
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {// 微信版本是否过低，不支持支付
			ToastUtil.showShortMessage(MyWechatPayActivity.this,
					"不能使用微信支付：您的微信版本过低");
		} else {//则可以调用支付
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("orderNo", outTradeNo);
			params.put("type","Android");
			params.put("techCode",techCode);
			params.put("labelCode", labelCode);
			RequestClient<WechatPay> req=new RequestClient<WechatPay>(MyWechatPayActivity.this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
				@Override
				public void onLoadFinish(WechatPay result) {
					
					if(result!=null){
						if(result.code.equals("1")){
							ThirdPaymentOrderObject param=result.param;
							WechatPayHelper.requestPay(MyWechatPayActivity.this, param);
						}else{
							ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
						}
					}else{
						ToastUtil.showShortMessage(MyWechatPayActivity.this,"微信支付失败...");
					}	
				}
			});
			req.execute("微信支付请求中...", "https://api.shop.example/mobile-app/app/wechatPayMedicalParam"
					,WechatPay.class, params);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the launch intent, and handleIntent
		// would never see the new WeChat result.
		setIntent(intent);
		IWXAPI api = WXAPIFactory.createWXAPI(MyWechatPayActivity.this, mAppId);
		api.handleIntent(getIntent(), this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}
	/**微信支付结果的回调*/
	@Override
	public void onResp(BaseResp resp) {
		//微信回调
		if(resp.getType()== 5){//微信支付回调
			switch (resp.errCode) {
			// errCode 0 is the success path. It is routed by the shared paytype rather than this
			// instance's skipFrom, so an instance opened only to receive the result still knows
			// the order kind.
			case 0:
				if(BraratroApplication.paytype==TYPE_FROM_SHARE_SUBMIT){//分享
				  		  EventBus.getDefault().post(new SharePayMessageEvent(BraratroApplication.ShareId));
				}
				else if(TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT==BraratroApplication.paytype){
						Intent inten=new Intent(this,CourseOfTreatmentorderActivity.class);
						startActivity(inten);
						finish();	
				}
				else if(BraratroApplication.paytype==TYPE_FROM_CHARGE_MONEY)
				{	
	
			  		  EventBus.getDefault().post(new MessageEvent("充值。。"));
					 
				}else{
					if(!StringUtils.isEmpty(BraratroApplication.OrderNo))
					{
						Intent i=new Intent(this,OrderDetailActivity.class);
						i.putExtra("orderNo", BraratroApplication.OrderNo);
						i.putExtra("laiyuan", "1");
						startActivity(i);
						BraratroApplication.countDownTimer.cancel();
					}
				}
				break;
			case -1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_tip);
				// errCode and errStr are joined with no separator before being formatted into
				// pay_result_callback_msg. For example, -1 and "x" give "-1x".
				builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode) +  resp.errStr));
				builder.show();
				break;
			case -2:
				ToastUtil.showShortMessage(MyWechatPayActivity.this, "用户取消微信支付");
				break;
			default:
				break;
			}
			// After any payment response, every registered pay activity is finished, this one
			// included. The list itself is not emptied here, so its entries remain for later
			// calls.
			if(BraratroApplication.paylist.size()>0){
				for(int i=0;i<BraratroApplication.paylist.size();i++){
					BraratroApplication.paylist.get(i).finish();
				}
			}

		}
	}

	/**
	 * 带切换动画地打开页面
	 * */
	public void startActivity(Class<? extends Activity> desActivity,
							  Bundle bundle) {
		startActivity(getLocalIntent(desActivity, bundle));
		// The override is called right after startActivity so the slide animation applies to this
		// transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/**
	 * Extras are copied only when bd is non-null; a null bundle leaves the intent with no extras.
	 */
	public Intent getLocalIntent(Class<? extends Context> intent, Bundle bd) {

		Intent it = new Intent(this, intent);
		if (bd != null) {
			it.putExtras(bd);
		}
		return it;
	}
}
