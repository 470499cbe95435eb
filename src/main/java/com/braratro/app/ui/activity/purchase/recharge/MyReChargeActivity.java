/*
 * Lets a signed-in user pick a recharge amount and pay it through Alipay or WeChat Pay, then shows
 * a success dialog. On creation it loads the amount tiers for the user: a "200" reply builds one
 * selectable row per tier, while any reply other than "200" or "300" reveals three fixed rows
 * whose gift text comes from a second request. Both kinds of row write the chosen amount into the
 * shared price field, which the charge button checks together with the chosen pay method before it
 * starts a payment request. The Alipay result comes back from a worker thread through mHandler,
 * and a MessageEvent on the EventBus leads to the same success dialog. onDestroy drops pending
 * results, unregisters from the bus and clears the tier list shared through BraratroApplication.
 */
package com.braratro.app.ui.activity.purchase.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.MessageEvent;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.ChongModel;
import com.braratro.app.http.config.Entity.ReCharge;
import com.braratro.app.pay.ThirdPaymentOrderObject;
import com.braratro.app.pay.WechatPay;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.pay.WechatPayHelper;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ChargeAlipayResult;
import com.braratro.app.vo.model.ChongZhiModel;
import com.braratro.app.vo.model.ChongZhiShowModel;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.vo.model.MemberevelPicModel;
import com.braratro.app.vo.model.NewWxModel;
import com.braratro.app.vo.model.PayResult;
import com.braratro.app.vo.model.ReChargeModel;
import com.braratro.app.widget.RoundImageView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fixed-tier and dynamic-tier selection both end in the same price field, so the charge listeners
 * do not need to know which kind of row the user tapped.
 */
public class MyReChargeActivity extends CommonTitleActivity implements OnClickListener {

    @BindView(R.id.rbtn_wechat)
    RadioButton mRbtnWechat;
    @BindView(R.id.rbtn_alipay)
    RadioButton mRbtnAlipay;
    @BindView(R.id.rg_pay_method)
    MyRadioGroup mRgPayMethod;
    @BindView(R.id.btn_charge)
    TextView mBtnCharge;
    @BindView(R.id.chongzhi0)
    TextView chongzhi0;
    @BindView(R.id.chongzhi1)
    TextView chongzhi1;
    @BindView(R.id.chongzhi2)
    TextView chongzhi2;
    @BindView(R.id.chongzhi3)
    TextView chongzhi3;
    @BindView(R.id.chongzhi)
    LinearLayout chongzhilin;
    /**
     * Read from preferences only when a token is stored, and sent as userId with each payment
     * request.
     */
    private String userId;
    @BindView(R.id.Reminder)
    TextView Reminder;
    /**
     * Stays null until a tier is tapped. The fixed buttons set it to "1000", "2000" or "3000", and
     * a dynamic row copies its total text into it. Both charge listeners refuse to proceed while
     * it is empty.
     */
    private String price;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.one)
     RelativeLayout one;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.three)
    RelativeLayout three;
    private boolean show = true;
    private Dialog ggtanchuan;
    private ViewPager viewFlipper;
    @BindView(R.id.five)
    RelativeLayout five;
    private String mAppId = "WECHAT_APP_ID";
    private ArrayList<ReCharge> list=new ArrayList<>();
    /**
     * Holds one entry per dynamic row so that a click on any row can reset every row before
     * marking itself selected.
     */
    private ArrayList<ChongZhiShowModel> greetingList= new ArrayList<ChongZhiShowModel>();

    /**
     * Set to 1 only by the "200" branch of getData. init reads it to choose between
     * successlistener (1) and initdefaultlistener (anything else).
     */
    int idd=0;//不显示1显示
    @BindView(R.id.price0)
    TextView price0;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * The steps run in order: bind the views, register for events, then run init, which uses the
     * bound views and sets up the charge button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setContentView(R.layout.activity_re_chargemy);
        ActivityManager.getInstance().addActivity(this);
        ActivityManager.getInstance().addActivity(this);
        // Paired with the unregister call in onDestroy, so onEvent only receives events while this
        // activity exists.
        EventBus.getDefault().register(this);
        // Must follow setContentView, because ButterKnife finds the annotated views in the
        // inflated layout, and init below touches those fields.
        ButterKnife.bind(this);
        setHeaderTitle("充值");
        init();
        // WeChat is checked by default, so the pay-method check in the charge listener passes
        // unless the user changes it.
        mRbtnWechat.setChecked(true);

    }

    //设置充值金额/跳转界面
    private void init() {

        // The three fixed buttons share this activity's onClick, which tells them apart by view
        // id.
        chongzhi1.setOnClickListener(this);
        chongzhi2.setOnClickListener(this);
        chongzhi3.setOnClickListener(this);
        // Without a stored token only the login tip is shown. No data is loaded and no charge
        // listener is installed, so the charge button does nothing here.
        if (StringUtils.isEmpty(PreferenceUtil.getSharedPreference("token")))
            showLoginTipDialog();
            else {
            userId = PreferenceUtil.getSharedPreference("userId");
            getData();
            isRuHui();

            // idd is read at this point. It is 1 only if the getData callback has already run by
            // the time this line executes.
            if (idd == 1) {

                successlistener();
            } else {
                initdefaultlistener();
            }
        }

    }

    /**
     * Checks the amount first, then the method. Alipay is tested before WeChat, and the two ifs
     * are independent, so each checked button would start its own payment flow.
     */
    private void initdefaultlistener() {
        mBtnCharge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(price)) {
                    if (mRbtnAlipay.isChecked() || mRbtnWechat.isChecked()) {
                        if (mRbtnAlipay.isChecked())
                            executeAlipay();
                        if (mRbtnWechat.isChecked())
                            executeWechatPay();
                    } else
                        showMessage("请选择支付方式!");
                } else
                    showMessage("请选择充值金额!");
            }
        });
    }

    /**
     * Same checks as initdefaultlistener, plus BraratroApplication.chongzhilist must hold at least
     * one tier.
     */
    private void successlistener() {
        mBtnCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three conditions fails, the user sees the same amount prompt. An
                // empty shared tier list is treated as if no amount had been chosen.
                if (!StringUtils.isEmpty(price)&&BraratroApplication.chongzhilist != null&&BraratroApplication.chongzhilist.size()>0) {
                    if (mRbtnAlipay.isChecked() || mRbtnWechat.isChecked()) {
                        if (mRbtnAlipay.isChecked())
                            executeAlipay();
                        if (mRbtnWechat.isChecked())
                            executeWechatPay();
                    } else
                        showMessage("请选择支付方式!");
                } else
                    showMessage("请选择充值金额!");
            }
        });

    }

    /**
     * Builds one row per server tier into chongzhilin and copies each tier into the shared
     * BraratroApplication.chongzhilist. That shared list is cleared in onDestroy. An empty or null
     * list adds nothing.
     */
    public void getItemList(final ChongModel greeting) {
        // greeting.data is dereferenced before the list check, so a reply without data would fail
        // here. A null or empty list leaves chongzhilin unchanged.
        if (greeting.data.list != null && greeting.data.list.size() > 0) {
            list.addAll(greeting.data.list);
            for (int i = 0; i < greeting.data.list.size(); i++) {
                BraratroApplication.chongzhilist.add(list.get(i));

                // Inflated with no parent, so the layout_* attributes on the item's root are not
                // applied. addView below then gives the row the container's default parameters.
                View proverbView = LayoutInflater.from(MyReChargeActivity.this)
                        .inflate(R.layout.item_chongzhi, null);
                final TextView total = (TextView) proverbView.findViewById(R.id.total);
                final TextView send = (TextView) proverbView.findViewById(R.id.send);
                TextView song = (TextView) proverbView.findViewById(R.id.song);
                TextView yuan = (TextView) proverbView.findViewById(R.id.yuan);
                final TextView chongzhi = (TextView) proverbView.findViewById(R.id.chongzhi);
                // Keeps references to this row's views so that click handlers on other rows can
                // reset them.
                final ChongZhiShowModel entity = new ChongZhiShowModel();

                entity.total=total;
                entity.send=send;
                entity.chongzhi=chongzhi;

                // The price is later read from total's text. If rechargeAmout is empty, total
                // keeps the text from the item layout, and that text becomes the price.
                if (!StringUtils.isEmpty(greeting.data.list.get(i).rechargeAmout))
                total.setText(greeting.data.list.get(i).rechargeAmout+"");
                if (!StringUtils.isEmpty(greeting.data.list.get(i).giftAmout)){
                    send.setText(greeting.data.list.get(i).giftAmout+"");

                        // A gift of "0" hides the gift labels, and a gift of "50" shows them. The
                        // visibility is only changed when giftAmout is non-empty.
                        if (Integer.parseInt(greeting.data.list.get(i).giftAmout)<1){
                            song.setVisibility(View.GONE);
                            send.setVisibility(View.GONE);
                            yuan.setVisibility(View.GONE);
                        }else {
                            song.setVisibility(View.VISIBLE);
                            send.setVisibility(View.VISIBLE);
                            yuan.setVisibility(View.VISIBLE);
                        }
                }



                chongzhilin.addView(proverbView);
                // A tap resets every row to the unselected style, then marks this row and takes
                // its total as the price. For example, a row showing 500 sets price to "500".
                chongzhi.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        // greetingList already contains this row as well, because entity is added
                        // below before any click can arrive. The reset loop therefore clears this
                        // row too before it is re-marked.
                        if (greetingList.size()>0){
                            int z=greetingList.size();
                            for (int i=0;i<z;i++)
                            {
                                TextView chongzhi = greetingList.get(i).chongzhi;
                                greetingList.get(i).isSelect=false;
                                chongzhi.setText("选择");
                                chongzhi.setTextColor(Color.parseColor("#a40035"));
                                chongzhi.setBackground(getResources().getDrawable(R.drawable.kuang));

                            }
                        }
                        // Besides the selection style, this handler also sets show and the
                        // entity's isSelect flag.
                        show=true;
                        entity.isSelect=true;
                        price=total.getText().toString();
                        chongzhi.setText("已选择");
                        chongzhi.setTextColor(Color.parseColor("#ffffff"));
                        chongzhi.setBackground(getResources().getDrawable(R.drawable.shenghong));
                    }
                });
                // Added after the listener is attached. The order does not matter for the click
                // handler, because clicks can only happen after the loop ends.
                greetingList.add(entity);
            }
        }
    }

    private void isRuHui() {
        RequestClient<GeRenModel> requestClient = new RequestClient<GeRenModel>(me);
        requestClient
                .setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {

                    @Override
                    public void onLoadFinish(GeRenModel result) {
                    }

                });
        requestClient.execute(
                null,
               "https://micros.rechargehub.example/api/braratro-marketing-my/AccountInformation/info?userId="+PreferenceUtil.getSharedPreference("userId"),
                GeRenModel.class, null, 0);
    }

    private void tanchuang() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("huiyuanzhanghao", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<MemberevelPicModel> requestClient = new RequestClient<MemberevelPicModel>(
                me);
        requestClient
                .setOnLoadCompleteListener(new OnLoadFinishListener<MemberevelPicModel>() {

                    @Override
                    public void onLoadFinish(MemberevelPicModel result) {
                        if (result != null) {
                            if (result.code.equals("200")) {
                           tanchuang(result.data.picdizhi);
                            } else
                                ToastUtil.showShortMessage(me, result.msg);
                        }

                    }

                });
        requestClient.execute(null, "https://micros.rechargehub.example/api/customer/app/shifouZero",
                MemberevelPicModel.class, map);
    }

    private void tanchuang(String picdizhi) {
        ggtanchuan = new Dialog(me, R.style.DiaLogComment);

        View view = LayoutInflater.from(me)
                .inflate(R.layout.guanggaotu, null);

        LinearLayout imgageviewgroup = (LinearLayout) view.findViewById(R.id.imgageviewgroup);
        ImageView guanbi = (ImageView) view.findViewById(R.id.guanbi);
        viewFlipper = (ViewPager) view.findViewById(R.id.viewflipper);

        ArrayList<View> viewslist = new ArrayList<View>();
        RoundImageView info = new RoundImageView(me);
        info.setBorderRadius(10);
        info.setType(1);
        info.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(picdizhi).into(info);
        viewslist.add(info);

        info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                ggtanchuan.dismiss();
                ggtanchuan=null;
                Intent intent = new Intent(me, CompleteInformationActivity.class);
                startActivity(intent);

            }
        });


        ViewPagerAdapter adapter = new ViewPagerAdapter(viewslist, me);

        viewFlipper.setAdapter(adapter);


        guanbi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                ggtanchuan.dismiss();
                ggtanchuan=null;
            }
        });

        ggtanchuan.setContentView(view);
        ggtanchuan.show();
    }

    /**
     * Sends the stored userId without a progress dialog. The reply code decides between dynamic
     * rows ("200"), the login flow ("300") and the fixed rows for any other code.
     */
    private void getData() {
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("userId", PreferenceUtil.getSharedPreference("userId"));
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(map1)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object response) {
                        ChongModel greeting = (ChongModel) response;

                        if (greeting.code.equals("200")) {
                            // Marks that the server tiers are in use. This only affects which
                            // listener init installs if init has not yet passed its idd check.
                            idd = 1;
                            getItemList(greeting);

                            if (!StringUtils.isEmpty(greeting.data.prompt)) {
                                Reminder.setText(greeting.data.prompt);
                            }


                        } else if (greeting.code.equals("300")) {
                            // The bundle passed to ToLogin names this activity under activity_tag,
                            // together with the server's message.
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "MyReChargeActivity");
                            ToLogin(bundle,greeting.msg);
                        } else {

                            // In the fallback case the three fixed rows become visible, and
                            // getReminder appends their gift amounts.
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                            three.setVisibility(View.VISIBLE);
                            getReminder();

                        }
                    }
                })
                .DialgShow(false)
                .mClass(ChongModel.class)
                .url("https://micros.rechargehub.example/api/braratro-marketing-my/MembersInterests/searchRechargeList")
                .build());
    }

    private void getChongZhi() {
        RequestClient<ChongZhiModel> client = new RequestClient<>(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ChongZhiModel>() {

            @Override
            public void onLoadFinish(
                    ChongZhiModel result) {

            }
        });
        client.execute("正在加载...",
                "https://app.rechargehub.example/braratro-app/app/searchUserRechargeAmount",
                ChongZhiModel.class, map);
    }

    /**
     * Only a result with code "1" changes the screen. A null result or any other code leaves the
     * fixed rows with their layout text.
     */
    private void getReminder() {
        RequestClient<ReChargeModel> client = new RequestClient<ReChargeModel>(
                this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ReChargeModel>() {

            @Override
            public void onLoadFinish(
                    ReChargeModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {

                        if (!StringUtils.isEmpty(result.getGiftMoneySendOne()+""))
                            price1.setText(price1.getText().toString()+"元送"+result.getGiftMoneySendOne()+"元");
                        if (!StringUtils.isEmpty(result.getGiftMoneySendTwo()+""))
                            price2.setText(price2.getText().toString()+"元送"+result.getGiftMoneySendTwo()+"元");
                        if (!StringUtils.isEmpty(result.getGiftMoneySendThree()+""))
                            price3.setText(price3.getText().toString()+"元送"+result.getGiftMoneySendThree()+"元");


                        // Replaces the reminder text only when the server sends a non-empty
                        // comment.
                        if (!StringUtils.isEmpty(result.getServiceComment()))
                            Reminder.setText(result.getServiceComment());

                    }
                }
            }
        });
        client.execute("正在加载...",
                "https://app.rechargehub.example/braratro-app/app/searchRechargeSendGift",
                ReChargeModel.class, map);
    }

    /**
     * 请求支付宝支付参数
     */
    private void Alipay() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("price", price);
        map.put("coordinate", BraratroApplication.coordinate);
        map.put("payType", "1");
        map.put("ChongzhiLaiyuan", "101");
        RequestClient<NewWxModel> requestClient = new RequestClient<NewWxModel>(
                this);
        requestClient
                .setOnLoadCompleteListener(new OnLoadFinishListener<NewWxModel>() {
                    @Override
                    public void onLoadFinish(NewWxModel result) {
                        if (result != null) {
                            if (result.code.equals("1")) {
                                ThirdPayReq req = new ThirdPayReq();
                                req.setInterfaceName("ICBC_WAPB_THIRD");
                                req.setInterfaceVersion("1.0.0.0");
                                req.setTranData(result
                                        .tranData);
                                req.setMerSignMsg(result
                                        .merSignMsg);
                                req.setMerCert(result.merCert);
                                req.setClientType("24");
                                AliPayAPI.getInstance().doAliPay(MyReChargeActivity.this, req);
                            } else
                                ToastUtil.showShortMessage(MyReChargeActivity.this, result.msg);
                        } else
                            ToastUtil.showShortMessage(MyReChargeActivity.this, "支付失败...");
                    }
                });
        requestClient.execute("支付请求中...",
                "https://pay.rechargehub.example/BraratroRecharge/rechargePay",
                NewWxModel.class, map);
    }

    /**
     * 支付宝支付
     */
    private void executeAlipay() {
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("userId", this.userId);
        map1.put("price", this.price);
        map1.put("coordinate", BraratroApplication.coordinate);
        map1.put("chongzhiLaiyuan", "2");

        RequestClient<ChargeAlipayResult> requestClient = new RequestClient<ChargeAlipayResult>(me);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ChargeAlipayResult>() {
            public void onLoadFinish(ChargeAlipayResult result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Copied into a final local variable so that the worker thread's Runnable
                        // can read it.
                        final String signParam = result.param;

                        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own
                        // thread, and the result string is handed to the main thread through
                        // mHandler.
                        Runnable payRunnable = new Runnable() {
                            public void run() {
                                PayTask alipay = new PayTask(MyReChargeActivity.this);
                                // The second argument asks the Alipay SDK to show its own loading
                                // indicator while it processes the order.
                                String result = alipay.pay(signParam, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Reads the field once into a local variable. onDestroy sets
                                // mHandler to null, so a result that arrives after the screen is
                                // gone is dropped instead of being posted.
                                Handler handler = mHandler;
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("充值失败...");
                }
            }
        });
        requestClient.execute("正在充值...", "https://app.rechargehub.example/braratro-app/app/aliPayRecharge", ChargeAlipayResult.class, map1);


    }


    /**
     * 微信支付
     */
    private void executeWechatPay() {
        // 创建IWXAPI
        IWXAPI api = WXAPIFactory.createWXAPI(this, mAppId);
        if (api.isWXAppInstalled()) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("userId", this.userId);
            map1.put("price", this.price);
            map1.put("type", "Android");
            map1.put("coordinate", BraratroApplication.coordinate);
            map1.put("chongzhiLaiyuan", "2");
            RequestClient<WechatPay> requestClient = new RequestClient<WechatPay>(me);
            requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<WechatPay>() {
                public void onLoadFinish(WechatPay result) {
                    if (result != null) {
                        if (result.code.equals("1")) {
                            // Set before launching WeChat Pay.
                            BraratroApplication.paytype = WechatPayActivity.TYPE_FROM_CHARGE_MONEY;
                            // The server reply's param carries the order data that WechatPayHelper
                            // hands to WeChat.
                            ThirdPaymentOrderObject payInfo = result.param;
                            WechatPayHelper.requestPay(MyReChargeActivity.this, payInfo);
                        } else {
                            showMessage(result.msg);
                        }
                    } else {
                        showMessage("充值失败...");
                    }
                }
            });
            requestClient.execute("正在充值...", "https://app.rechargehub.example/braratro-app/app/wxPayRecharge", WechatPay.class, map1);
        } else {
            ToastUtil.showShortMessage(this, "不能使用微信支付：您没有安装微信");
        }
    }

    /**
     * Resets all three fixed buttons, then marks the tapped one and sets its price. For example,
     * tapping chongzhi2 sets price to "2000". Any other id leaves all three buttons reset and the
     * price unchanged.
     */
    @Override
    public void onClick(View v) {
        setdefault();
        switch (v.getId()) {
            case R.id.chongzhi1:

                setSelect(chongzhi1);
                price = "1000";
                break;
            case R.id.chongzhi2:

                setSelect(chongzhi2);
                price = "2000";
                break;
            case R.id.chongzhi3:

                setSelect(chongzhi3);
                price = "3000";
                break;
        }
    }

    /**
     * Restores the unselected look on every fixed button, so at most one of them appears selected
     * after onClick.
     */
    private void setdefault() {
        setBackground(chongzhi1);
        setBackground(chongzhi2);
        setBackground(chongzhi3);
    }

    /**
     * Applies the selected style to whichever button is passed in, despite the parameter's name.
     */
    private void setSelect(TextView chongzhi1) {
        chongzhi1.setBackgroundResource(R.drawable.shenghong);
        chongzhi1.setTextColor(Color.parseColor("#ffffff"));
        chongzhi1.setText("已选择");
    }

    /**
     * Applies the unselected style and label to whichever button is passed in.
     */
    private void setBackground(TextView chongzhi1) {
        chongzhi1.setBackgroundResource(R.drawable.kuang);
        chongzhi1.setText("选择");
        chongzhi1.setTextColor(getResources().getColor(R.color.red_text));
    }

    /**
     * Tags Alipay result messages. handleMessage ignores any other what value, and onDestroy
     * removes pending messages with this tag.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String PAY1= "1000";
    private static final String PAY2= "2000";
    private static final String PAY3= "3000";
    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper, and handleMessage can safely touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Built from the raw string that PayTask.pay returned on the worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Alipay success leads to the same dialog as an EventBus MessageEvent.
                        showMeg();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showMessage("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showMessage("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Uses ThreadMode.MAIN so the dialog is built on the UI thread even if the event is posted
     * elsewhere. The event's contents are not read, so any MessageEvent shows the success dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        showMeg();

    }

    /**
     * Builds a new dialog on each call. Tapping OK dismisses it and finishes the activity, which
     * then runs the cleanup in onDestroy.
     */
    private void showMeg() {
        final Dialog finalDialog;
        finalDialog = new Dialog(this, R.style.Dialog);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.message_dialog,
                        null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText("充值成功");
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                finish();
            }
        });
        finalDialog.setContentView(view);
        finalDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued Alipay result before the handler is released, so handleMessage does
        // not run on a destroyed screen.
        mHandler.removeMessages(SDK_PAY_FLAG);
        // Setting the field to null makes the worker thread's null check skip sending a late
        // result.
        mHandler = null;
        EventBus.getDefault().unregister(this);
        // Empties the shared tier list filled by getItemList, so the next time this screen opens,
        // the check in successlistener sees only freshly loaded tiers.
        BraratroApplication.chongzhilist.clear();

    }
}
