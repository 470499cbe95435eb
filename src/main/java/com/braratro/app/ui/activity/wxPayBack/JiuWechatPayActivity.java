/*
 * onCreate saves the chosen flow in the global BraratroApplication.paytype and copies that flow's
 * extras into fields or locals. It then calls the matching method, which checks that WeChat is
 * installed, posts flow-specific parameters to a backend endpoint and, when the reply code is "1",
 * passes the returned order object to WechatPayHelper.requestPay. WeChat's answer reaches onResp
 * through handleIntent in onCreate or onNewIntent. Because paytype, ShareId, OrderNo and paylist
 * live on the application class, the instance that receives the result can route it even though
 * another instance started the payment.
 */
package com.braratro.app.ui.activity.wxPayBack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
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

/**
 * This is the pay entry point for three flows, chosen by the skipFrom extra. It also receives
 * WeChat's pay result and routes it by BraratroApplication.paytype.
 */
public class JiuWechatPayActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Used for every createWXAPI call in this class.
     */
    private String mAppId = "YOUR_WECHAT_APP_ID";
    private Bundle bd;
    /**
     * Filled from the activityType extra in the order-submit flow and sent as a decimal string,
     * for example 3 becomes "3".
     */
    private int type = 0;
    /**
     * Starts at -1, but bd.getInt returns 0 when the key is absent, so a bundle without skipFrom
     * matches no branch and no payment request is made.
     */
    private int skipFrom = -1;
    /**
     * Sent under the key outTradeNo by the order-submit flow and under orderNo by the
     * order-confirmation flow.
     */
    private String outTradeNo;
    private String orderNo;
    private String resultprice;
    private String price;
    private String couponNo;
    private String discount;

    /**
     * These values are written to BraratroApplication.paytype and read back in onResp.
     * TYPE_FROM_CHARGE_MONEY is never set in this class but is still routed there.
     */
    public static final int TYPE_FROM_ORDER_SUBMIT = 1;
    /**
     * skipFrom is compared with these exact values, so a launching screen must pass 1, 11 or 22 to
     * start a request.
     */
    public static final int TYPE_FROM_SHARE_SUBMIT = 22;
    public static final int TYPE_FROM_CHARGE_MONEY = 2;
    public static final int TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        //加入Activity管理
        ActivityManager.getInstance().addActivity(this);
        //加到链表，收到支付回调后统一finish
        BraratroApplication.paylist.add(JiuWechatPayActivity.this);

        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        // When WeChat relaunches this activity with a pay result, handleIntent delivers it to
        // onResp.
        api.handleIntent(getIntent(), this);
        bd =  getIntent().getExtras();
        // With no extras, nothing is requested and the activity only shows the pay_result layout.
        if(bd != null){
            skipFrom = bd.getInt("skipFrom");
            if(skipFrom == TYPE_FROM_ORDER_SUBMIT){
                // Stored globally before the request, so onResp, possibly in another instance, can
                // tell which flow the payment came from.
                BraratroApplication.paytype = skipFrom;
                outTradeNo = bd.getString("outTradeNo");
                couponNo = bd.getString("couponNo");
                discount = bd.getString("discount");
                price = bd.getString("price");
                resultprice = bd.getString("resultprice");
                type = bd.getInt("activityType");
                executeWechatPayFromOrderSubmit();
            }else if(skipFrom == TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT){//订单确认
                BraratroApplication.paytype = skipFrom;
                outTradeNo = bd.getString("outTradeNo");
                //商品编码
                String techCode = bd.getString("techCode");
                //标签编码
                String labelCode = bd.getString("labelCode");
                executeWechatPayFromProcess(techCode,labelCode);
            }else if(skipFrom == TYPE_FROM_SHARE_SUBMIT){
                BraratroApplication.paytype = skipFrom;
                //卡编码
                String cardCode = bd.getString("cardCode");
                //礼品编码
                String giftCode = bd.getString("giftCode");
                ShareWechatPayFromProcess(cardCode,giftCode);
            }
        }
    }


    /**
     * Gift-card payment: sends user, gift, card and a fixed orderSource, and keeps the returned
     * giftOrder so a successful payment can be reported through EventBus.
     */
    private void ShareWechatPayFromProcess(String cardCode, String giftCode) {
        final IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
        boolean isPaySupported = api.isWXAppInstalled();
        // Without WeChat installed, the method shows a toast and returns before any network call.
        if(!isPaySupported){
            ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",PreferenceUtil.getSharedPreference("userId"));
        params.put("giftCode",giftCode);
        params.put("cardCode",cardCode);
        params.put("orderSource","2");
        //折扣
        params.put("discount",discount);

        RequestClient client = new RequestClient<WechatPay>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if(result.code.equals("1")){
                        if(!StringUtils.isEmpty(result.giftOrder)){
                            // Saved only when non-empty; an empty giftOrder leaves the previous
                            // ShareId in place for onResp to post.
                            BraratroApplication.ShareId=result.giftOrder;
                        }
                        ThirdPaymentOrderObject responseObject = result.param;
                        // Passes the order object from result.param on to the helper; the payment
                        // outcome arrives later in onResp.
                        WechatPayHelper.requestPay(JiuWechatPayActivity.this,responseObject);
                    }else{
                        // Any code other than "1" shows the server's msg; a null result shows a
                        // generic failure text.
                        ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
                    }
                }else{
                    ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        client.execute("微信支付请求中...", "https://app.example/mobile-app/app/wechatPayGiftParam", WechatPay.class, params);
    }

    /**
     * 订单提交后去支付
     * 请求微信支付
     *
     */
    private void executeWechatPayFromOrderSubmit() {
        // The same install check, parse and hand-off as the gift flow, with order-submit
        // parameters.
        final IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
        boolean isPaySupported = api.isWXAppInstalled();
        if(!isPaySupported){
            ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", outTradeNo);
        // The coupon extra is sent under the key couponJson.
        params.put("couponJson", couponNo);
        params.put("type", "Android");
        params.put("discount",discount);
        //活动类型
        params.put("activityType",type+"");

        RequestClient client = new RequestClient<WechatPay>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if(result.code.equals("1")){
                        ThirdPaymentOrderObject responseObject = result.param;
                        WechatPayHelper.requestPay(JiuWechatPayActivity.this,responseObject);
                    }else{
                        ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
                    }
                }else{
                    ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        client.execute("微信支付请求中...", "https://micros.example/api/marketing-pay/OrderPay/wechatAPP", WechatPay.class, params);
    }

    /*
     *
     * 请求微信支付
     *
     */
    private void executeWechatPayFromProcess(String techCode,String labelCode) {
        // Order-confirmation payment: sends the order number with the product and label codes.
        final IWXAPI api = WXAPIFactory.createWXAPI(JiuWechatPayActivity.this, mAppId);
        boolean isPaySupported = api.isWXAppInstalled();
        if(!isPaySupported){
            ToastUtil.showShortMessage(JiuWechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", outTradeNo);
        params.put("type", "Android");
        params.put("techCode",techCode);
        //折扣
        params.put("discount",discount);

        params.put("labelCode",labelCode);

        RequestClient client = new RequestClient<WechatPay>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if(result.code.equals("1")){
                        ThirdPaymentOrderObject responseObject = result.param;
                        WechatPayHelper.requestPay(JiuWechatPayActivity.this,responseObject);
                    }else{
                        ToastUtil.showShortMessage(JiuWechatPayActivity.this, result.msg);
                    }
                }else{
                    ToastUtil.showShortMessage(JiuWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        client.execute("微信支付请求中...", "https://app.example/mobile-app/app/wechatPayMedicalParam", WechatPay.class, params);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new one; without this, handleIntent
        // would read the original launch intent instead of WeChat's result.
        setIntent(intent);
        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type returns without finishing the
        // activities in paylist.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //分享的回调
                    if (BraratroApplication.paytype==TYPE_FROM_SHARE_SUBMIT){
                        EventBus.getDefault().post(new SharePayMessageEvent(BraratroApplication.ShareId));
                    }else if(TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT == BraratroApplication.paytype){
                        //订单确认支付的回调，不做处理
                    }else if (BraratroApplication.paytype==TYPE_FROM_CHARGE_MONEY){
                        EventBus.getDefault().post(new MessageEvent("充值。。"));
                    }else{
                        // For order submits and unknown flow values, the order detail screen opens
                        // only when a global order number exists; otherwise success only closes
                        // the pay screens.
                        if(!StringUtils.isEmpty(BraratroApplication.OrderNo)){
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderNo", BraratroApplication.OrderNo);
                            //从微信支付返回后
                            intent.putExtra("laiyuan", "1");
                            startActivity(intent);
                            BraratroApplication.countDownTimer.cancel();
                            if(BraratroApplication.countDownTimerAll != null){
                                BraratroApplication.countDownTimerAll.cancel();
                            }
                        }
                    }
                    break;

                // -2 and -1 are the SDK's user-cancel and general-error codes.
                case -2:
                    ToastUtil.showShortMessage(JiuWechatPayActivity.this, "用户取消微信支付");
                    break;

                case -1:
                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(JiuWechatPayActivity.this);
                    builder1.setTitle(R.string.app_tip);
                    // The code and the error text are joined with no separator; errCode -1 with a
                    // null errStr gives "-1null".
                    builder1.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode) + resp.errStr));
                    builder1.show();
                    break;
                default:
                    break;
            }
            // Finishes every activity added to paylist, this one included, whatever the result
            // was.
            if(BraratroApplication.paylist.size() > 0){
                for(int i=0; i<BraratroApplication.paylist.size(); i++){
                    BraratroApplication.paylist.get(i).finish();
                }
            }
        }
    }

    /**
     * Opens the target with the given extras and a left-slide transition.
     */
    public void startActivity(Class<? extends Activity> target, Bundle bundle) {
        startActivity(getLocalIntent(target, bundle));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public Intent getLocalIntent(Class<? extends Context> target, Bundle bundle) {
        Intent localIntent = new Intent(this, target);
        // A null bundle gives an intent with no extras.
        if (bundle != null) {
            localIntent.putExtras(bundle);
        }
        return localIntent;
    }

}
