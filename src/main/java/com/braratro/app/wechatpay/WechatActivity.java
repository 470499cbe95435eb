/*
 * Reads the order number from the launching intent and posts it with payType "2" to the order-pay
 * endpoint as soon as the screen opens. A reply with code "1" stores the transaction data,
 * signature and certificate in fields. Tapping the pay button checks that WeChat is installed and
 * reports API support, then wraps those stored fields in a ThirdPayReq for the ICBC WXPayAPI. The
 * button therefore relies on the request having finished first.
 */
package com.braratro.app.wechatpay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.NewWxModel;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WechatActivity extends Activity implements View.OnClickListener{
	private int type;
	private TextView money;
	private TextView btnPay;
	private String mAppId;
	
	/**
	 * These three stay null until a code "1" reply fills them.
	 */
	private String tranData;
	private String merSignMsg;
	private String merCert;
	
	private Bundle bundle;
	private String outTradeNo;
	private String couponNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat);
		mAppId = "YOUR_WECHAT_APP_ID";
		
		bundle = getIntent().getExtras();
	    // Without extras, outTradeNo and couponNo stay null and type stays 0.
	    if(bundle != null){
			outTradeNo = bundle.getString("outTradeNo");
			couponNo = bundle.getString("couponNo");
			type = bundle.getInt("activityType");
	    }
	    
		String device_model = android.os.Build.MODEL;// 手机型号
		Log.d("device", "DiviceName : "+device_model);
		String sdkVersion = android.os.Build.VERSION.SDK; // SDK 版本
		String ver = android.os.Build.VERSION.RELEASE; // 系统版本
		initView();
		// The request is sent only after initView has bound the pay button.
		executeWechatPayFromOrderSubmit();		
	}
	
	private void initView(){	
		money = (TextView) this.findViewById(R.id.money);
		btnPay = (TextView) this.findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(this);	
	}
	
	/**
	 * 调用接口，获取微信支付所需数据
	 */
	private void executeWechatPayFromOrderSubmit(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNo", outTradeNo);
		params.put("payType", "2");
		RequestClient<NewWxModel> req = new RequestClient<NewWxModel>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
			@Override
			public void onLoadFinish(NewWxModel result) {
				// A null result and a non-"1" code both leave the payment fields unset; only the
				// second shows the server's own msg.
				if(result!=null){
					if(result.code.equals("1")){
						tranData = result.tranData;
						merSignMsg = result.merSignMsg;
						merCert = result.merCert;
					}else{
						ToastUtil.showShortMessage(WechatActivity.this,result.msg);
					}
				}else{
					ToastUtil.showShortMessage(WechatActivity.this,"微信支付失败...");
				}
			}
		});
		
		req.execute("微信支付请求中...","https://icbc.pay.example/pay/orderPay",NewWxModel.class,params);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// The SDK is initialised on every tap before the WeChat API object is created.
			WXPayAPI.init(getApplicationContext(), mAppId);
			final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, mAppId);
			boolean isPaySupported = msgApi.isWXAppInstalled();
			if (!isPaySupported) {
				ToastUtil.showShortMessage(this,"不能使用微信支付：您没有安装微信");
			} else {
				// A supported API level of zero or below is treated as a version too old to pay.
				boolean isPaySupported2 = msgApi.getWXAppSupportAPI()>0;
				if (!isPaySupported2) {
					ToastUtil.showShortMessage(this,"不能使用微信支付：您的微信版本过低");
				} else {
					ThirdPayReq wxreq = new ThirdPayReq();
					// Interface name, version and client type are fixed; only the three server
					// values vary per order.
					wxreq.setInterfaceName("ICBC_WAPB_THIRD");
					wxreq.setInterfaceVersion("1.0.0.0");
					wxreq.setTranData(tranData);
					wxreq.setMerSignMsg(merSignMsg);
					wxreq.setMerCert(merCert);
					wxreq.setClientType("23");
					WXPayAPI.getInstance().doWXPay(WechatActivity.this, wxreq);					
				}
			}
			
			break;
		}
		
	}

}
