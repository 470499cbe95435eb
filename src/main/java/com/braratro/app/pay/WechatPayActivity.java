/*
 * Reads the launch extras, picks one of four server calls by skipFrom, turns the server's answer
 * into a pay request through WechatPayHelper, and then handles the result WeChat sends back in
 * onResp. Before each call onCreate stores skipFrom in BraratroApplication.paytype, and onResp
 * later reads that value together with OrderNo and ShareId to decide what follows success. Each
 * instance joins BraratroApplication.paylist in onCreate, so that any pay response can finish all
 * of them at once. The gift and medical calls go through RequestClient, while the order and mall
 * calls post JSON on a background thread.
 */
package com.braratro.app.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.CallBack.SharePayMessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.ShoppingMallPayDetailActivity;
import com.braratro.app.util.PostApplicationJson;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts a WeChat payment from its launch extras and also receives the WeChat result through
 * IWXAPIEventHandler. Outcomes are routed on the static BraratroApplication.paytype, not on this
 * instance's fields, because the result may reach a different instance.
 */
public class WechatPayActivity extends Activity implements IWXAPIEventHandler {

    /**
     * App id given to WXAPIFactory for the install checks and for handleIntent; the pay request
     * itself registers with the appid from the server response instead.
     */
    private String mAppId = "YOUR_WECHAT_APP_ID";

    /**
     * 订单提交页面过来的微信支付
     */
    public static final int TYPE_FROM_ORDER_SUBMIT = 1;

    /**
     * 加工订单确认页面过来的微信支付
     */
    public static final int TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT = 11;

    /**
     * 分享订单的支付
     */
    public static final int TYPE_FROM_SHARE_SUBMIT = 22;

    /**
     * 充值的微信支付
     */
    public static final int TYPE_FROM_CHARGE_MONEY = 2;

    /**
     * 商城订单的微信支付
     */
    public static final int TYPE_FROM_SHANGCHENG_SUBMIT = 25;

    // 记录类型(如果需要根据不同界面，处理不同结果 在这里修改处理)
    private int type = 0;

    /**
     * Stays -1 when there are no extras, and a Bundle without the key yields 0 from getInt;
     * neither value matches a branch, so no server call starts.
     */
    private int skipFrom = -1;

    /**
     * 优惠券
     */
    private String couponNo;

    /**
     * 传入多商品数据集合
     */
    private String goodsJson;

    /**
     * 商城订单号
     */
    private String SCOrderNo;

    /**
     * 传入实际单个或多个支付订单价格
     */
    private String price;

    /**
     * 传入整单的优惠额度
     */
    private String discount;

    /**
     * 传入订单号1
     */
    private String orderNo;

    /**
     * 传入加工订单的订单号
     */
    private String outTradeNo;

    /**
     * 实际付的钱
     */
    private String resultprice;

    /**
     * 传入的跳转参数
     */
    private Bundle bd;

    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.pay_result);

        ActivityManager.getInstance().addActivity(this);

        // Every instance is added here, so that onResp can later finish all of them, including
        // this one.
        BraratroApplication.paylist.add(this);

        // handleIntent runs before the extras are read: if the intent carries a WeChat response,
        // onResp is called through this handler, while an intent from the app's own screens goes
        // on to the skipFrom dispatch below.
        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        api.handleIntent(getIntent(), this);

        bd = this.getIntent().getExtras();
        if (bd != null) {
            skipFrom = bd.getInt("skipFrom");
            goodsJson = bd.getString("goodsJson");
            if (skipFrom == TYPE_FROM_ORDER_SUBMIT) {//============================================================处理选择微信支付付款后续流程1

                // Set before the request starts, so the value is in place when the result arrives;
                // it stays until a later launch overwrites it.
                BraratroApplication.paytype = skipFrom;

                discount = bd.getString("discount");
                type = bd.getInt("activityType");


                String params01111 = bd.getString("params");

                Gson gson = new Gson();
                // The params extra is a JSON object string. Gson decodes it into a raw HashMap,
                // where numbers become Double (for example 1 becomes 1.0), and the worker thread
                // encodes it back to JSON.
                HashMap params = gson.fromJson(params01111, HashMap.class);

                executeWechatPayFromOrderSubmit(params);


            } else if (skipFrom == TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT) {//===================================处理选择微信支付付款后续流程2

                BraratroApplication.paytype = skipFrom;

                // outTradeNo is kept in a field because executeWechatPayFromProcess reads it from
                // there, while techCode and labelCode are passed as arguments.
                outTradeNo = bd.getString("outTradeNo");
                String techCode = bd.getString("techCode");
                String labelCode = bd.getString("labelCode");
                executeWechatPayFromProcess(techCode, labelCode);

            } else if (skipFrom == TYPE_FROM_SHARE_SUBMIT) {// =========================================================处理选择微信支付付款后续流程4

                BraratroApplication.paytype = skipFrom;

                String giftCode = bd.getString("giftCode");
                String cardCode = bd.getString("cardCode");
                // cardCode goes first, matching the parameter order of ShareWechatPayFromProcess.
                ShareWechatPayFromProcess(cardCode, giftCode);

            } else if (skipFrom == TYPE_FROM_SHANGCHENG_SUBMIT) {// ======================================================处理选择微信支付付款后续流程25

                BraratroApplication.paytype = skipFrom;

                String params01111 = bd.getString("params");

                // SCOrderNo stays on this instance only; on success, onResp opens the mall detail
                // screen with BraratroApplication.OrderNo instead.
                SCOrderNo = bd.getString("orderNo");

                Gson gson = new Gson();
                HashMap params = gson.fromJson(params01111, HashMap.class);

                executeWechatPayShangCheng(params);

            }

        }

    }


    /**
     * 微信支付
     */
    private void ShareWechatPayFromProcess(String cardCode, String giftCode) {


        // The install check stops before any server order is requested and shows a toast;
        // requestPay repeats its own check later.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, mAppId);

        if (msgApi.isWXAppInstalled() == true) {

        } else {
            ToastUtil.showShortMessage(WechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // userId comes from shared preferences, and orderSource is always sent as the string 2.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));

        params.put("giftCode", giftCode);
        params.put("cardCode", cardCode);
        params.put("orderSource", "2");

        RequestClient<WechatPay> requestClient = new RequestClient<WechatPay>(this);
        // The listener is registered before execute, so it is in place when the parsed WechatPay
        // response is delivered.
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {

                if (result != null) {
                    // This endpoint signals success with code 1, while the order and mall calls
                    // check for 200.
                    if (result.code.equals("1")) {

                        // ShareId is only replaced when giftOrder is non-empty, so an earlier
                        // value stays otherwise; on success onResp posts it in a
                        // SharePayMessageEvent.
                        if (!StringUtils.isEmpty(result.giftOrder)) {
                            BraratroApplication.ShareId = result.giftOrder;
                        }

                        ThirdPaymentOrderObject orderObject = result.param;
                        // Hands the server's pay fields to WeChat; the outcome arrives later
                        // through onResp, not through this call.
                        WechatPayHelper.requestPay(WechatPayActivity.this, orderObject);
                    } else {
                        ToastUtil.showShortMessage(WechatPayActivity.this, result.msg);
                    }

                } else {
                    ToastUtil.showShortMessage(WechatPayActivity.this, "微信支付失败...");
                }

            }
        });
        requestClient.execute("微信支付请求中...", "https://app.example/mobile-app/app/wechatPayGiftParam", WechatPay.class, params);

    }


    /**
     * 区分下单 微信支付
     */
    private void executeWechatPayFromOrderSubmit(HashMap params) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, mAppId);
        if (msgApi.isWXAppInstalled() == true) {

        } else {
            ToastUtil.showShortMessage(WechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }
        // HttpPostData1 returns the response body as a string, so the post is made off the main
        // thread.
        new Thread(new Runnable() {
            public void run() {


                Gson gson = new Gson();
                String param = gson.toJson(params);
                String getCodeData = new PostApplicationJson().HttpPostData1(param, "https://micros.example/api/marketing-pay/OrderPay/wechatAPP");

                NewWechatPay newWechatPay = null;
                // A null or empty body ends the flow without any message to the user.
                if (StringUtils.isNotNull(getCodeData)) {

                    Gson gson1 = new Gson();
                    newWechatPay = gson1.fromJson(getCodeData, NewWechatPay.class);

                    if (newWechatPay != null) {

                        // With the literal first, a missing code counts as failure instead of
                        // being compared on null.
                        if ("200".equals(newWechatPay.code)) {

                            ThirdPaymentOrderObject orderObject = newWechatPay.data;

                            WechatPayHelper.requestPay(WechatPayActivity.this, orderObject);

                        } else {
                            ToastUtil.showShortMessage(WechatPayActivity.this, newWechatPay.msg);
                        }

                    } else {
                        ToastUtil.showShortMessage(WechatPayActivity.this, "微信支付失败...");
                    }

                }


            }
        }).start();

    }

    // 微信支付
    private void executeWechatPayFromProcess(String techCode, String labelCode) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, mAppId);

        if (msgApi.isWXAppInstalled() == true) {

        } else {
            ToastUtil.showShortMessage(WechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }

        // orderNo is taken from the outTradeNo field set in onCreate, and type names the client
        // platform as Android.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("orderNo", outTradeNo);
        params.put("type", "Android");

        params.put("techCode", techCode);
        params.put("labelCode", labelCode);


        RequestClient<WechatPay> requestClient = new RequestClient<WechatPay>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
            @Override
            public void onLoadFinish(WechatPay result) {

                if (result != null) {
                    // Same code-1 success rule as the gift call.
                    if (result.code.equals("1")) {
                        ThirdPaymentOrderObject orderObject = result.param;
                        WechatPayHelper.requestPay(WechatPayActivity.this, orderObject);
                    } else {
                        ToastUtil.showShortMessage(WechatPayActivity.this, result.msg);
                    }

                } else {
                    ToastUtil.showShortMessage(WechatPayActivity.this, "微信支付失败...");
                }

            }
        });
        requestClient.execute("微信支付请求中...", "https://app.example/mobile-app/app/wechatPayMedicalParam", WechatPay.class, params);

    }


    /**
     * 微信商城支付
     */
    private void executeWechatPayShangCheng(HashMap hashMap) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, mAppId);
        if (msgApi.isWXAppInstalled() == true) {

        } else {
            ToastUtil.showShortMessage(WechatPayActivity.this, "不能使用微信支付：您没有安装微信");
            return;
        }
        new Thread(new Runnable() {
            public void run() {


                Gson gson = new Gson();
                String param = gson.toJson(hashMap);
                String getCodeData = new PostApplicationJson().HttpPostData1(param, "https://micros.example/api/marketing-shoppingmall/newShoppingMallPay/appWechat");
                ShangCheng shangCheng = null;
                if (StringUtils.isNotNull(getCodeData)) {
                    Gson gson1 = new Gson();
                    shangCheng = gson1.fromJson(getCodeData, ShangCheng.class);

                    if (shangCheng != null) {

                        // Success needs code 200 and a non-null data object; otherwise the
                        // server's msg is shown.
                        if (shangCheng.code.equals("200") && (shangCheng.data != null)) {

                            ShangChengWechatPay wechatPaySC = shangCheng.data;

                            // Uses the ShangChengWechatPay overload of requestPay, which reads the
                            // same seven fields as the order overload.
                            WechatPayHelper.requestPay(WechatPayActivity.this, wechatPaySC);

                        } else {
                            ToastUtil.showShortMessage(WechatPayActivity.this, shangCheng.msg);
                        }

                    } else {
                        ToastUtil.showShortMessage(WechatPayActivity.this, "微信支付失败...");
                    }


                }


            }
        }).start();
    }

    /**
     * setIntent is needed because handleIntent reads getIntent(); without it the old launch intent
     * would be handled again instead of the new result.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        api.handleIntent(getIntent(), this);
    }


    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }


    /**
     * Acts only on pay responses. errCode 0, -1 and -2 each have a case; any other code skips the
     * switch and goes straight to finishing the tracked activities.
     */
    @Override
    public void onResp(BaseResp baseResp) {

        // Logs the response type, errCode, paytype and OrderNo for tracing the route taken below.
        Log.e("zgnzgnzgn1 ", baseResp.getType() + "");

        Log.e("zgnzgnzgn2 ", baseResp.errCode + "");

        Log.e("zgnzgnzgn3 ", BraratroApplication.paytype + "");

        Log.e("zgnzgnzgn4 ", BraratroApplication.OrderNo + "");

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            switch (baseResp.errCode) {

                case 0:   //充值那里 成功后不应该跳转回来。。

                    if (BraratroApplication.paytype == TYPE_FROM_SHARE_SUBMIT) {
                        // Share payments post the ShareId saved when the gift call succeeded.
                        EventBus.getDefault().post(new SharePayMessageEvent(BraratroApplication.ShareId));
                    } else {
                        if (TYPE_FROM_PROCESSORDERCONFIRMATION_SUBMIT == BraratroApplication.paytype) {
                            // 加工订单支付成功后无需额外处理
                        } else if (BraratroApplication.paytype == TYPE_FROM_CHARGE_MONEY) {
                            // Charge payments only post a MessageEvent; no screen is opened here.
                            EventBus.getDefault().post(new MessageEvent("充值。。"));
                        } else if (BraratroApplication.paytype == TYPE_FROM_ORDER_SUBMIT) {

                            // The order detail screen opens only when OrderNo is set; it is read
                            // from the application, not from this instance's extras.
                            if (!StringUtils.isEmpty(BraratroApplication.OrderNo)) {
                                Intent intent = new Intent(WechatPayActivity.this, NewOrderDetailActivity.class);
                                intent.putExtra("orderNo", BraratroApplication.OrderNo);
                                intent.putExtra("laiyuan", "1");//laiyuan = 1 标识支付成功跳转
                                startActivity(intent);

                                BraratroApplication.countDownTimer.cancel();//停止倒计时
                                if (BraratroApplication.countDownTimerAll != null) {
                                    BraratroApplication.countDownTimerAll.cancel();//停止倒计时
                                }
                            }

                        } else if(BraratroApplication.paytype == TYPE_FROM_SHANGCHENG_SUBMIT) {

                            // Mall success opens the detail screen only when OrderNo is non-empty;
                            // otherwise the activities just finish.
                            if (!StringUtils.isEmpty(BraratroApplication.OrderNo)) {

                                Intent intent = new Intent(WechatPayActivity.this, ShoppingMallPayDetailActivity.class);
                                intent.putExtra("orderNo", BraratroApplication.OrderNo);
                                startActivity(intent);

                            }

                        }
                    }
                    break;
                case -1:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.app_tip);
                    // The two values are joined without a separator, e.g. -1 and "fail" become
                    // "-1fail" as the format argument.
                    builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(baseResp.errCode) + (baseResp.errStr)));
                    AlertDialog dialog = builder.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            // On dismissal every tracked activity is finished, including the one
                            // that showed the dialog.
                            for (int i = 0; i < BraratroApplication.paylist.size(); i++) {
                                BraratroApplication.paylist.get(i).finish();
                            }
                        }
                    });
                    // The return skips the finishing loop below; without it the activity hosting
                    // the dialog would finish while the dialog is still showing.
                    return;
                case -2://用户取消
                    // A cancel only shows a toast, then falls through to finishing all tracked
                    // instances.
                    ToastUtil.showShortMessage(WechatPayActivity.this, "用户取消微信支付");
                    break;
            }

            // Every tracked instance is finished after any pay response, including this one. On a
            // general error this happens once the dialog is dismissed.
            if (BraratroApplication.paylist.size() > 0) {
                for (int i = 0; i < BraratroApplication.paylist.size(); i++) {
                    BraratroApplication.paylist.get(i).finish();
                }
            }
        }
    }

    /**
     * Starts target with the given extras through getLocalIntent and applies the push-left slide
     * animation.
     */
    public void startActivity(Class<? extends Activity> target, Bundle bundle) {
        Intent intent = getLocalIntent(target, bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * A null bundle leaves the intent without extras instead of failing.
     */
    public Intent getLocalIntent(Class<? extends Context> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }


}
