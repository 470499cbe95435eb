/*
 * Starts a WeChat payment and then handles WeChat's payment result. In onCreate, the "skipFrom"
 * extra picks one of four order kinds. That kind is stored in the shared
 * BraratroApplication.paytype, and the matching server endpoint is called to get signed pay
 * parameters, which go to WechatPayHelper.requestPay. When an intent carrying a WeChat pay
 * response reaches this activity, handleIntent calls onResp. onResp reads paytype, and for the
 * gift and order flows the shared ShareId or OrderNo, to choose what follows a success. Every
 * activity in BraratroApplication.paylist is then closed.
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
import com.braratro.app.pay.ShangCheng;
import com.braratro.app.pay.ShangChengWechatPay;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.activity.user.order.ShoppingMallPayDetailActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//发起微信支付并处理支付回调
public class MyWechatPayActivity extends Activity implements IWXAPIEventHandler {
    /**
     * App id passed to every WXAPIFactory.createWXAPI call here, both for the install checks and
     * for handleIntent.
     */
    private String mAppId="WECHAT_APP_ID";

    /**
     * Holds the "activityType" extra for ordinary orders and is sent as a string, so the default 0
     * goes out as "0".
     */
    private int type=0;

    /**
     * These codes are written to BraratroApplication.paytype in onCreate and compared again in
     * onResp, so both places must agree on each value.
     */
    public static final int TYPE_FROM_CHARGE_MONEY = 2;//充值
    public static final int TYPE_FROM_SHARE_SUBMIT = 22;//赠送
    public static final int TYPE_FROM_ORDER_SUBMIT = 1;//选择优惠券
    public static final int TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT = 11;//医疗
    public static final int TYPE_FROM_SHANGCHENG_SUBMIT = 25;//商城

    /**
     * Bundle.getInt returns 0 when "skipFrom" is missing, so with extras present this -1 becomes
     * 0, no branch matches and no request is made.
     */
    private int skipFrom=-1;//来源类别
    private Bundle bd;
    private String orderNo;
    private String couponNo;
    private String price;//金额
    private String resultprice;//金额
    private String outTradeNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // Each instance adds itself to paylist, so the loop at the end of onResp also closes this
        // screen.
        ActivityManager.getInstance().addActivity(this);
        BraratroApplication.paylist.add(MyWechatPayActivity.this);

        // A normal launch intent carries no WeChat response, so onResp is only reached when this
        // activity is started with WeChat's result.
        WXAPIFactory.createWXAPI(this, mAppId).handleIntent(getIntent(), this);

        //获取传递的参数信息
        bd = this.getIntent().getExtras();
        // The paytype is set before each request starts, so a later onResp, possibly on another
        // instance, can tell which flow was paid.
        if(bd!=null){
           skipFrom = bd.getInt("skipFrom");
            if(skipFrom==TYPE_FROM_ORDER_SUBMIT){//来源于普通订单支付
                BraratroApplication.paytype=skipFrom;
                outTradeNo = bd.getString("outTradeNo");
                couponNo = bd.getString("couponNo");
                price = bd.getString("price");
                resultprice= bd.getString("resultprice");
                type=bd.getInt("activityType");
                executeWechatPayFromOrderSubmit();
            }else  if(skipFrom==TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT){
                BraratroApplication.paytype=skipFrom;
                outTradeNo = bd.getString("outTradeNo");
                String techCode=bd.getString("techCode");
                String labelCode=bd.getString("labelCode");
                executeWechatPayFromProcess(techCode,labelCode);
            }else if(skipFrom==TYPE_FROM_SHARE_SUBMIT){//赠送
                BraratroApplication.paytype=skipFrom;
                String orderNo=bd.getString("orderNo");
                ShareWechatPay(orderNo);
            }else if(skipFrom==TYPE_FROM_SHANGCHENG_SUBMIT){
                BraratroApplication.paytype=skipFrom;
                String params=bd.getString("params");
                // Gson's raw HashMap turns JSON numbers into Double, so {"amount":5} becomes 5.0
                // in the map sent to the mall endpoint.
                HashMap params_=new Gson().fromJson(params,HashMap.class);
                executeWechatPayShangCheng(params_);
            }
        }
    }



    //赠送请求json返回
    private void ShareWechatPayFromProcess(String carCode, String labelCode) {
        // Every pay method first checks that WeChat is installed and stops with a toast before any
        // network call if it is not.
        if (!WXAPIFactory.createWXAPI(this, mAppId).isWXAppInstalled()) {
            ToastUtil.showShortMessage(this ,"不能使用微信支付：您没有安装微信");
            return;
        }
        HashMap<String, String> rparams = new HashMap<>();
        rparams.put("userId", PreferenceUtil.getSharedPreference("userId"));
        rparams.put("giftCode", labelCode);
        rparams.put("cardCode", carCode);
        rparams.put("orderSource", "2");

        RequestClient<WechatPay> rClient = new RequestClient<WechatPay>(this);
        rClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    // Code "1" means success for this endpoint, and only then is result.param
                    // handed to WeChat. Any other code shows the server's msg.
                    if (result.code.equals("1")) {
                        // ShareId is only replaced when giftOrder is non-empty; otherwise it keeps
                        // its earlier value, and onResp posts that value after a gift payment.
                        if (!StringUtils.isEmpty(result.giftOrder)) {
                            BraratroApplication.ShareId = result.giftOrder;

                        }
                        ThirdPaymentOrderObject obj = result.param;
                        WechatPayHelper.requestPay(MyWechatPayActivity.this, obj);


                    } else {
                        ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
                    }
                } else {//出错
                    ToastUtil.showShortMessage(MyWechatPayActivity.this, "微信支付失败...");
                }

            }
        });
        rClient.execute("微信支付请求中...", "https://app-server.example/mobile-app/app/wechatPayGiftParam", WechatPay.class, rparams);
    }

    /**
     * Pays an existing gift order by its number, using the same response handling and ShareId
     * update as the method above.
     */
    private void ShareWechatPay(String orderNo) {
        if (!WXAPIFactory.createWXAPI(this, mAppId).isWXAppInstalled()) {
            ToastUtil.showShortMessage(this ,"不能使用微信支付：您没有安装微信");
            return;
        }
        HashMap<String, String> rparams = new HashMap<>();
        rparams.put("orderNo", orderNo);

        RequestClient<WechatPay> rClient = new RequestClient<WechatPay>(this);
        rClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.giftOrder)) {
                            BraratroApplication.ShareId = result.giftOrder;
                        }
                        ThirdPaymentOrderObject obj = result.param;
                        WechatPayHelper.requestPay(MyWechatPayActivity.this, obj);
                    } else {
                        ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
                    }
                } else {//出错
                    ToastUtil.showShortMessage(MyWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        rClient.execute("微信支付请求中...", "https://app-server.example/mobile-app/app/giftOrder_wxPay", WechatPay.class, rparams);
    }
    /**
     * 普通订单
     */
    private void executeWechatPayFromOrderSubmit() {
        if (!WXAPIFactory.createWXAPI(this, mAppId).isWXAppInstalled()) {
            ToastUtil.showShortMessage(this ,"不能使用微信支付：您没有安装微信");
            return;
        }
        HashMap<String, String> rparams = new HashMap<>();
        // outTradeNo and couponNo are instance fields, so they must be set in onCreate before this
        // call.
        rparams.put("outTradeNo", outTradeNo);
        rparams.put("couponJson", couponNo);
        rparams.put("type","Android");
        rparams.put("activityType",type+"");
        RequestClient<WechatPay> rClient = new RequestClient<WechatPay>(this);
        rClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        ThirdPaymentOrderObject obj = result.param;
                        WechatPayHelper.requestPay(MyWechatPayActivity.this, obj);
                    } else {
                        ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
                    }
                } else {//出错
                    ToastUtil.showShortMessage(MyWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        rClient.execute("微信支付请求中...", "https://micro-gateway.example/api/marketing-pay/OrderPay/wechatAPP", WechatPay.class, rparams);
    }

    /**
     *来源于医疗
     */
    private void executeWechatPayFromProcess(String techCode,String labelCode) {
        if (!WXAPIFactory.createWXAPI(this, mAppId).isWXAppInstalled()) {
            ToastUtil.showShortMessage(this ,"不能使用微信支付：您没有安装微信");
            return;
        }
        HashMap<String, String> rparams = new HashMap<>();
        rparams.put("orderNo", outTradeNo);
        rparams.put("type","Android");
        rparams.put("techCode",techCode);
        rparams.put("labelCode",labelCode);

        RequestClient<WechatPay> rClient = new RequestClient<WechatPay>(this);
        rClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        ThirdPaymentOrderObject obj = result.param;
                        WechatPayHelper.requestPay(MyWechatPayActivity.this, obj);
                    } else {
                        ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
                    }
                } else {//出错
                    ToastUtil.showShortMessage(MyWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        rClient.execute("微信支付请求中...", "https://app-server.example/mobile-app/app/wechatPayMedicalParam", WechatPay.class, rparams);
    }

    /**
     *来源于商城
     */
    private void executeWechatPayShangCheng(HashMap params_) {
        if (!WXAPIFactory.createWXAPI(this, mAppId).isWXAppInstalled()) {
            ToastUtil.showShortMessage(this ,"不能使用微信支付：您没有安装微信");
            return;
        }

        RequestClient<ShangCheng> rClient = new RequestClient<ShangCheng>(this);
        rClient.setOnLoadCompleteListener(new OnLoadFinishListener<ShangCheng>() {
            @Override
            public void onLoadFinish(ShangCheng result) {
                if (result != null) {
                   // This endpoint signals success with "200", and data must be non-null. If the
                   // code is "200" but data is missing, result.msg is shown instead.
                   if (result.code.equals("200") && result.data!=null) {
                        ShangChengWechatPay obj = result.data;
                        WechatPayHelper.requestPay(MyWechatPayActivity.this, obj);
                    } else {
                        ToastUtil.showShortMessage(MyWechatPayActivity.this, result.msg);
                    }
                } else {//出错
                    ToastUtil.showShortMessage(MyWechatPayActivity.this, "微信支付失败...");
                }
            }
        });
        rClient.execute("微信支付请求中...", "https://micro-gateway.example/api/marketing-shoppingmall/newShoppingMallPay/appWechat", ShangCheng.class, params_);
    }

    /**
     * setIntent makes getIntent return the new intent; without it handleIntent would reread the
     * intent that first created this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, mAppId).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Only pay responses are handled. Whatever the result, every activity in paylist is finished
     * at the end, including this one.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付返回回来
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM://一般错误提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.app_tip);
                    // The message argument joins the numeric code and errStr with no separator, so
                    // code -1 with text "x" becomes "-1x".
                    builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode) + resp.errStr));
                    builder.show();
                    break;
                case BaseResp.ErrCode.ERR_OK://微信支付成功
                    // paytype is shared static state, so the flow chosen here is the one most
                    // recently set in onCreate, not necessarily this instance's own.
                    if (BraratroApplication.paytype== TYPE_FROM_SHARE_SUBMIT) {//若是赠送支付
                        EventBus.getDefault().post(new SharePayMessageEvent(BraratroApplication.ShareId));
                    }else if(TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT == BraratroApplication.paytype) {//主流程支付

                    }else if (BraratroApplication.paytype== TYPE_FROM_CHARGE_MONEY) {//充值通知
                        EventBus.getDefault().post(new MessageEvent("充值。。"));
                    }else if(TYPE_FROM_SHANGCHENG_SUBMIT == BraratroApplication.paytype){
                        // Opens the mall payment detail screen for BraratroApplication.OrderNo.
                        // This page is closed at once and closed again by the loop below.
                        Intent intent = new Intent(MyWechatPayActivity.this, ShoppingMallPayDetailActivity.class);
                        intent.putExtra("orderNo", BraratroApplication.OrderNo);
                        startActivity(intent);
                        this.finish();
                    }else {//普通订单支付成功
                        //界面跳转
                        if(!StringUtils.isEmpty(BraratroApplication.OrderNo)){
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderNo",BraratroApplication.OrderNo);
                            // The extra "laiyuan" is set to "1" for the order detail screen.
                            intent.putExtra("laiyuan","1");
                            startActivity(intent);
                            // countDownTimer is cancelled without a null check, while
                            // countDownTimerAll is only cancelled when it is non-null.
                            BraratroApplication.countDownTimer.cancel();//取消倒计时
                            if (null != BraratroApplication.countDownTimerAll) {
                                BraratroApplication.countDownTimerAll.cancel();//取消倒计时
                            }
                        }
                    }
                    break;
                // A cancel shows a toast, while auth-denied and any other code show nothing; all
                // of them still reach the closing loop.
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消微信支付
                    ToastUtil.showShortMessage(this ,"用户取消微信支付");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://微信认证失败
                    break;
                default:
                    break;
            }
            // finish() only requests closing, so the list keeps the same size while the loop runs
            // and every entry is visited.
            if (BraratroApplication.paylist.size() > 0) {
                for (int i = 0; i< BraratroApplication.paylist.size(); i++)
                    BraratroApplication.paylist.get(i).finish();

            }


        }
    }


    /**
     * 进入activity
     *
     * @param tarActivity tarActivity.class
     */
    public void startActivity(Class<? extends Activity> tarActivity, Bundle extras) {
        this.startActivity(this.getLocalIntent(tarActivity, extras));
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * Builds an explicit intent from this activity to the given class. Extras are copied only when
     * the bundle is non-null, so null just gives an intent with no extras.
     */
    public Intent getLocalIntent(Class<? extends Context> to, Bundle extras) {
        Intent intent = new Intent(this, to);
        if (extras != null) {
            intent.putExtras(extras);
        }

        return intent;
    }
}
