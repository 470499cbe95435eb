/*
 * Creates an order when the page opens and takes payment for it. The store number from the
 * launching intent is submitted, and the reply fills the price labels and the service list. The
 * member's balance is loaded as well. The user then pays by balance, Alipay or WeChat. Balance and
 * Alipay go through server requests, and Alipay then runs PayTask on a worker thread and reports
 * back through mHandler. WeChat is handed to WechatPayActivity. orderNo and shijizhifujine are set
 * by the order reply and read by every payment path. A countdown in mTvCountTime runs while the
 * page is resumed, is rebuilt from its own text after each pause, and on reaching zero forces a
 * timeout dialog.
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

public class KangFuLiaoChengActivity extends Activity implements View.OnClickListener{
    /**
     * Tag for the message the Alipay worker thread posts to mHandler, so handleMessage can tell
     * the pay result apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

	Button btn_confirm_pay;
	public Context me;
	private AllStoreInfo storeItem;
    /**
     * Milliseconds the countdown starts from. onResume sets it before each new CountDownTimer is
     * built.
     */
    int time = 0;
    
	NestedListView mListBookStores;
	private OrderSubmitResult mOrderSubmitResult;
	TextView mTvBalance;
	RadioButton mRbtnMemberBalance;
	Button mBtnToCharge;
	RadioButton mRbtnAlipay;
	RadioButton mRbtnWechat;
	private IConfig config;
	private String userId = "";
    /**
     * Static, and holds the countdown as "mm:ss". onResume parses this text back into
     * milliseconds, so its format must stay in step with sdf.
     */
    public static TextView mTvCountTime = null;
    /**
     * Member balance, or null until a balance reply carries a non-empty amount. executePay refuses
     * balance payment while it is null.
     */
    private Double dangqianyue;
    /**
     * Starting time for the first resume when nonzero. At zero the first resume falls back to
     * 180000 ms.
     */
    private int countTime = 0;
    private CountDownTimer mTimer;
    private String price = "";
    /**
     * Empty until the order reply arrives. Cancel and all three payment paths send whatever value
     * it holds at that moment.
     */
    private String orderNo = "";
    private String jine = "";
    /**
     * Amount actually due, taken from the order reply's actMoney. It is the amount compared with
     * the balance, sent to Alipay and passed to the WeChat and success pages.
     */
    private String shijizhifujine = "";
    /**
     * Filled only by a successful order reply. The title bar uses an empty list as the sign that
     * no order exists yet to cancel.
     */
    private List<ChoiceService> mChoiceServiceList = new ArrayList<ChoiceService>();
    private ChoiceServiceAdapter2 mAdapter;
    TextView tv_pay_result_price;
    TextView tv_service_total_price;
    TextView tv_coupon_dikou_price;
    private String fuwukaishishijian;
    private RelativeLayout ly_title_bar_center;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout must be set before the findViewById lookups below, or they all return null.
        this.setContentView(R.layout.activity_jia_ting_guan_ai);
       
        
        me=this;
        mListBookStores = (NestedListView)findViewById(R.id.list_book_stores);
    	mRbtnMemberBalance = (RadioButton)findViewById(R.id.rbtn_member_balance);
    	mRbtnMemberBalance.setOnClickListener(this);
        btn_confirm_pay = (Button)findViewById(R.id.btn_confirm_pay);
        btn_confirm_pay.setOnClickListener(this);
        mBtnToCharge = (Button)findViewById(R.id.btn_to_charge);
        mBtnToCharge.setOnClickListener(this);	
        
        mRbtnWechat = (RadioButton)findViewById(R.id.rbtn_wechat);
        mRbtnWechat.setOnClickListener(this);
        mRbtnAlipay = (RadioButton)findViewById(R.id.rbtn_alipay);
        mRbtnAlipay.setOnClickListener(this);
        mTvBalance = (TextView)findViewById(R.id.tv_balance);
        mTvBalance.setOnClickListener(this);
        tv_pay_result_price=(TextView)findViewById(R.id.tv_pay_result_price);
        tv_service_total_price=(TextView)findViewById(R.id.tv_service_total_price);
    	tv_coupon_dikou_price=(TextView)findViewById(R.id.tv_coupon_dikou_price);
    	
    	
    	 // Title bar tap closes the page directly when no order rows were loaded. Otherwise it
    	 // goes through the cancel-confirmation dialog, the same as the back key.
    	 ly_title_bar_center = (RelativeLayout)super.findViewById(R.id.ly_title_bar_center);
        
        ly_title_bar_center.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mChoiceServiceList.size()==0){
					finish();
				}else{
					cancleOrderTipDialog();
				}
			}

			
		});
    	
    	// userId comes from the app's stored preferences. An empty string is used when none is
    	// stored, and both the order and the balance requests send it as given.
    	BraratroApplication global =  (BraratroApplication) getApplicationContext();
    	config = global.getPreferenceConfig();
    	userId = config.getString("userId", "");
        // Balance is requested first, in parallel with order creation. The two replies fill
        // unrelated fields, so their order of arrival does not matter.
        doBalanceAndScoreRequest();

        mTvCountTime = (TextView)findViewById(R.id.tv_count_time);
        // Order creation happens only when the intent carries extras. Without them the page shows
        // no order, and orderNo stays empty.
        Bundle bd = getIntent().getExtras();
        if (bd != null){
        	storeItem = (AllStoreInfo)bd.getParcelable("storeItem");
        	xiadan(storeItem.id);
        }
    }
    
    /**
     * Back always asks before leaving, even when no order was created, and a confirmed cancel then
     * posts the current orderNo.
     */
    @Override
    public void onBackPressed() {
    	cancleOrderTipDialog();
    }
    
    /**
     * Confirm sends orderNo to the cancel endpoint. Only a reply code of "1" finishes
     * ChoicedServiceActivity, returns RESULT_OK and closes this page. Any other reply leaves the
     * page open with a toast. The dialog cannot be dismissed by tapping outside.
     */
    private void cancleOrderTipDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定取消支付该订单吗？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认" ,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(final DialogInterface dialog, int which)
            {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderNo", orderNo);
                
                RequestClient<CancleOder> cancleoderReq = new RequestClient<CancleOder>(KangFuLiaoChengActivity.this);
                        
                cancleoderReq.setOnLoadCompleteListener(new OnLoadFinishListener<CancleOder>(){
                            @Override
                            public void onLoadFinish(CancleOder cancleOder){
                                if (cancleOder != null){
                                    // Success finishes ChoicedServiceActivity through the shared
                                    // ActivityManager before returning RESULT_OK to the caller.
                                    if (cancleOder.code.equals("1")){
                                        ActivityManager.getInstance().finishActivity(ChoicedServiceActivity.class);
                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                        dialog.dismiss();
                                    }else{
                                        // Server message is shown as-is, and the dialog is left to
                                        // close itself.
                                        Toast.makeText(me, cancleOder.msg, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(me, "取消订单失败...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                
                cancleoderReq.execute("正在取消订单...","http://api.example/app-service/app_verify/cancelBusByOrderNo",
                                    CancleOder.class, params);
            }
        });
        builder.setNegativeButton("取消" ,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(final DialogInterface dialog, int which)
            {
            	dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
	}

    /**
     * Submits a new order for the given store number and fills the page from the reply. Code "1"
     * sets orderNo and the amount due and builds the list. Codes "22" or "23", or a null reply,
     * ask the user to log in again. Any other code shows the server message and closes the page.
     */
    private void xiadan(String mendian){
    	HashMap<String, String> params = new HashMap<String, String>();
        params.put("mendianNo", mendian);
        params.put("openId", "");
        params.put("huiyuanzhanghao", userId);
        params.put("version", "305");
        params.put("dingdanLaiyuan", "2");
        
        RequestClient<QiyehuliModel> req = new RequestClient<QiyehuliModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<QiyehuliModel>() {
        	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
        	public void onLoadFinish(QiyehuliModel result) {
        		if (result != null){
                    if (result.code.equals("1")){
                        shijizhifujine=result.actMoney;
                    	orderNo=result.orderNo;
                    	// The due amount is shown with ".00" appended, so "80" displays as
                    	// "￥80.00".
                    	tv_pay_result_price.setText("￥"+result.actMoney+".00");
                	    tv_service_total_price.setText("￥"+result.price);
                	    // Discount is price minus amount due. Example: price "100" and actMoney
                	    // "80" give 20.0, and appending "0" shows "￥20.00".
                	    Double couponPrice= Double.parseDouble(result.price) -Double.parseDouble(result.actMoney);
                	    tv_coupon_dikou_price.setText("￥"+couponPrice+"0");
                        fuwukaishishijian=result.dateTime;
                        
                    	// Adapter receives the order's dateTime, which is shared by all rows.
                    	mAdapter = new ChoiceServiceAdapter2(KangFuLiaoChengActivity.this, fuwukaishishijian);
                    	for(int i =0;i<result.list.size();i++){
                    		item serviceItem = result.list.get(i);
                    		ChoiceService choiceService = new ChoiceService();
                    		choiceService.shopName = serviceItem.serviceItem;
                    		choiceService.timeToShop = serviceItem.arriveTime;
                    		choiceService.technicianName = serviceItem.name;
                    		// Every row gets the same fuwuTime from the reply rather than a
                    		// per-item value.
                    		choiceService.serviceName = result.fuwuTime;
                    		choiceService.price = serviceItem.price;
                    		
                    		mChoiceServiceList.add(choiceService);
                    	} 
                    	mAdapter.setList(mChoiceServiceList);     
                	    mListBookStores.setAdapter(mAdapter);
                	         
                     }else if(result.code.equals("22") || result.code.equals("23")){
             	    	showLoginTipDialog();
             	    }else{
        				Toast.makeText(me, result.msg, Toast.LENGTH_LONG).show();
        				finish();
        			}
        		}else{
        			showLoginTipDialog();
            	}
        	}
        });
        req.execute("生成订单中...","http://api.example/app-service/app_verify/SubmitKangfuIndent",
                QiyehuliModel.class, params);
    }
    
    /**
     * The button in the positive slot carries the cancel label and just closes the page. The
     * negative slot carries the confirm label, opens LoginActivity and closes this page. Because
     * the dialog is not cancelable, one of the two must be chosen.
     */
    private void showLoginTipDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的身份验证已失效，请重新登录！")
               .setCancelable(false)
               .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                    finish();
                   }
               })
               .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                    Intent intent = new Intent(KangFuLiaoChengActivity.this, LoginActivity.class);                                 
                    startActivity(intent);
                    finish();
                    dialog.cancel();
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * True when at least one of the three payment radio buttons is checked. It does not check that
     * only one is.
     */
    private boolean isSelectePayMethod(){
    	boolean isSelected = false;
    	
    	if (mRbtnMemberBalance.isChecked()){
    		isSelected = true;
    	}
    	
    	if (mRbtnAlipay.isChecked()){
    		isSelected = true;
    	}
    	
    	if (mRbtnWechat.isChecked()){
    		isSelected = true;
    	}
    	
    	return isSelected;
    }
    
    /**
     * Confirming clears the "cache_json" entry in ACache before paying, so the entry is emptied
     * even if the payment later fails.
     */
    private void showExecutePayDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定支付该订单吗？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认" ,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(final DialogInterface dialog, int which)
            {
            	ACache.get(me).put("cache_json","");
            	executePay();
            	dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消" ,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(final DialogInterface dialog, int which)
            {          	
            	dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
	}
    
    /**
     * Each checked method is handled by its own independent if, not an else chain. Balance payment
     * needs a loaded balance at least equal to the due amount. Example: a balance of 50.0 against
     * "80" shows the insufficient-balance toast and sends nothing.
     */
    private void executePay(){
    	if (mRbtnMemberBalance.isChecked()){
			if (dangqianyue != null && Double.parseDouble(shijizhifujine)<=dangqianyue){
	    		zhanghuzhifu();
	    	}else{
				Toast.makeText(me, "当前余额不足", Toast.LENGTH_SHORT).show();
			}
    	}
    	
    	if (mRbtnAlipay.isChecked()){
    		executeAlipayPay();
    	}
    	
    	if (mRbtnWechat.isChecked()){
    		weixinzhifu();
    	}
    }
    
	/**
	 * Pays the order from the member balance with no coupon. On code "1" it shows the returned
	 * balance, opens PaySuccessActivity with the order, amount, method label and server tip, and
	 * closes this page. Other codes and a null reply show nothing.
	 */
	public void zhanghuzhifu(){
    	HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("orderNo", orderNo);
        params.put("couponNo", "");
        params.put("type", "1");
        
        RequestClient<BalancePayResult> req = new RequestClient<BalancePayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalancePayResult>() {
        	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
        	public void onLoadFinish(BalancePayResult result) {
        		if (result != null){
            		if(result.code.equals("1")){
            			mTvBalance.setText("¥"+result.money);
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
        req.execute("余额支付中...","http://api.example/app-service/app_verify/activityPaymentByBalance",
                BalancePayResult.class, params); 
        
    }
	
	/**
	 * Hands payment to WechatPayActivity through bundle extras. The due amount travels as
	 * "resultprice" while "price" is left empty. This page stays open behind it, and its countdown
	 * pauses with it.
	 */
	public void weixinzhifu(){
        Bundle bd = new Bundle();
        bd.putString("outTradeNo", orderNo);
        bd.putString("couponNo", "");
        bd.putString("price", "");
        bd.putInt("skipFrom", WechatPayActivity.TYPE_FROM_ORDER_SUBMIT);
        bd.putString("resultprice", shijizhifujine);
        bd.putInt("activityType",1);
        startActivity(WechatPayActivity.class, bd);
    }
	
	/**
	 * Asks the server for a signed parameter string for this order and amount. PayTask.pay blocks,
	 * so it runs on a new thread. Its result string is posted to mHandler so the outcome is
	 * handled on the main thread. A null reply does nothing.
	 */
	private void executeAlipayPay(){
    	HashMap<String, String> params = new HashMap<String, String>();
        params.put("outTradeNo", orderNo);
        params.put("couponNo", "");
        params.put("price", shijizhifujine);
        params.put("activityType", "1");
        
        RequestClient<AlipayPayResult> req = new RequestClient<AlipayPayResult>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AlipayPayResult>() {
            @Override
            public void onLoadFinish(AlipayPayResult result) {
            	if (result != null){
	                final String signParam = result.param;
	                Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {                                
                            PayTask alipay = new PayTask(KangFuLiaoChengActivity.this);
                            String result = alipay.pay(signParam, true);
                            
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
 
        req.execute("支付宝支付中...","http://api.example/app-service/app/submitAlipayParam", AlipayPayResult.class, params);  
    }
	
	/**
	 * Created during field setup on the main thread, so its messages run on the UI thread where
	 * the toasts and activity starts are allowed.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);                                
                    // getResult is called for its effect on payResult. Its return value is
                    // ignored, and only the status is compared below.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    
                    // Only "9000" leads to the success page and closes this page. "8000" shows a
                    // toast and leaves the page and its countdown running. Any other status shows
                    // the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(me, "支付成功", Toast.LENGTH_SHORT).show();
                        
                        Bundle bd = new Bundle();
                        bd.putString("orderNo", orderNo);
                        bd.putString("price", shijizhifujine);
                        bd.putString("payMethod", "支付宝支付");
                        startActivity(PaySuccessActivity.class, bd);
                        finish();
                        
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(me, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(me, "支付失败", Toast.LENGTH_SHORT).show();    
                    }
                    break;
                }

                default:
                    break;
            }
        };
    };
    
    /**
     * Overload taking a target class and an optional bundle. It adds the push-left transition,
     * which the plain startActivity(Intent) calls in this class do not get.
     */
    public void startActivity(final Class<? extends Activity> activityClass, Bundle bd)
    {
        this.startActivity(getLocalIntent(activityClass, bd));
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    
    /**
     * Extras are attached only for a non-null bundle, so callers may pass null to start the target
     * with a bare intent.
     */
    public android.content.Intent getLocalIntent(final Class<? extends Context> localIntent, Bundle bd)
    {
        android.content.Intent intent = new android.content.Intent(this, localIntent);
        if (bd != null){
            intent.putExtras(bd);
        }
        
        return intent;
    }
    
    /**
     * Fetches the member balance. A non-empty amount updates both dangqianyue and the label. An
     * empty amount only shows "¥0" and leaves dangqianyue unchanged, so it stays null on first
     * load. onResume calls it again after each pause, so a return from recharging shows the new
     * balance.
     */
    private void doBalanceAndScoreRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);

        RequestClient<BalanceAndScore> req = new RequestClient<BalanceAndScore>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BalanceAndScore>() {
            public void onLoadFinish(BalanceAndScore result) {
                if (result != null){
                    if (!StringUtils.isEmpty(result.money)){
                    dangqianyue=Double.parseDouble(result.money);
                    mTvBalance.setText("¥" + result.money);
                    }else{
                    	mTvBalance.setText("¥0");
                    }
                }
            }
        });

        req.execute("正在获取数据...","http://api.example/app-service/app_verify/searchBalanceAndScoreByUserId",
                BalanceAndScore.class, params); 
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_to_charge:
    		// Recharge opens with a plain intent and the default transition. This page pauses, and
    		// its countdown resumes on return.
    		Intent i = new Intent(this, ReChargeActivity.class);
    		startActivity(i);
			break;
		case R.id.btn_confirm_pay:
			if (isSelectePayMethod()){
				showExecutePayDialog();
			}else{
				Toast.makeText(me, "你未选择支付方式", Toast.LENGTH_SHORT).show();
			}
			break;
		}	
	}
	
	/**
	 * Minutes-and-seconds only, matching the text onTick writes. Remaining times of an hour or
	 * more would not round-trip through it.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
	/**
	 * Both stay 0 until the first pause. onResume relies on beforetime being 0 to recognise its
	 * first call.
	 */
	long beforetime;
	long aftertime;
	
	@Override
    protected void onPause() {
    	System.out.println(sdf.format(new Date()));
		// Pause time is recorded before the timer is cancelled. Time spent away can then be
		// subtracted on resume, even though no ticks run in between.
		beforetime = System.currentTimeMillis();
    	super.onPause();
    	mTimer.cancel();
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
		EventBus.getDefault().unregister(this);
	}
    
    
    @Override
    protected void onResume()  {
    	aftertime = System.currentTimeMillis();
    	// True only before any pause has happened, since with beforetime 0 both tests hold. That
    	// first start uses countTime when nonzero, else 180000 ms, which is three minutes.
    	if (beforetime==0 && aftertime-beforetime==aftertime){
    		if (countTime!=0){
    			time = countTime;
    		}else{
    			time=180*1000;
    		}
    	}  	
    	
    	// Returning from pause: subtract the time spent away from the countdown still shown
    	if (aftertime-beforetime!=aftertime  ){
    		// Balance is refreshed on every return from a pause, not only after recharging.
    		doBalanceAndScoreRequest();
	    	try {
				// The text view always holds "mm:ss", so it parses to an offset from the "00:00"
				// base; the time spent away is then subtracted directly. Example: shown "02:30"
				// after 40 s away gives time = 150000 - 40000 = 110000 ms.
				Date dt=sdf.parse("00:00");
				Date dt1 = sdf.parse(mTvCountTime.getText().toString());
				System.out.println("dt1："+dt1+"dt:"+dt);
				// A stay longer than the time left gives zero or less. The new CountDownTimer then
				// finishes right away and shows the timeout dialog.
				time = (int)(dt1.getTime()-dt.getTime()-(aftertime-beforetime));
			
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
		super.onResume();
		// A new timer is built on every resume, because onPause cancelled the previous one. It
		// ticks once per second.
		mTimer=new CountDownTimer(time,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				int msPerSecond = 1000;
				int msPerMinute = msPerSecond * 60;
				int msPerHour = msPerMinute * 60;
				int msPerDay = msPerHour * 24;
				
				// Remaining milliseconds are split into days, hours, minutes and seconds, but only
				// minutes and seconds are shown. Example: 150000 gives minute 2 and second 30,
				// shown as "02:30".
				long day = millisUntilFinished / (msPerDay);
				long hour = (millisUntilFinished - day * msPerDay) / msPerHour;
				long minute = (millisUntilFinished - day * msPerDay - hour
						* msPerHour)
						/ msPerMinute;
				long second = (millisUntilFinished - day * msPerDay - hour
						* msPerHour - minute * msPerMinute)
						/ msPerSecond;
				long remainMs = millisUntilFinished - day * msPerDay - hour
						* msPerHour - minute * msPerMinute - second
						* msPerSecond;
				String strMinute;String strSecond;
				// Zero-padding keeps the text in the two-digit "mm:ss" form that sdf parses in
				// onResume.
				if (minute < 10) {
					strMinute = "0" + minute;
				} else {
					strMinute = "" + minute;
				}

				if (second < 10) {
					strSecond = "0" + second;
				} else {
					strSecond = "" + second;
				}
		
				mTvCountTime.setText(strMinute + ":" + strSecond);
				System.out.println("........aaa" + strMinute + ":" + strSecond);
			}
			
			@Override
			public void onFinish() {
				// On reaching zero the only way forward is the non-cancelable timeout dialog.
				timeoutDialog();
			}
		};
		mTimer.start();
    }
    
    /**
     * Confirming clears the "cache_json" cache entry. It then finishes each booking-flow screen
     * and MainActivity through ActivityManager, starts a fresh MainActivity and finishes this
     * page. Finally it asks ActivityManager to finish all remaining activities.
     */
    private void timeoutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("支付时间已过，订单将会自动取消");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认" ,new DialogInterface.OnClickListener()
		{
            @Override
            public void onClick(final DialogInterface dialog, int which)
            {
            	
            	// The same cache entry is cleared here as before a payment attempt.
            	ACache.get(me).put("cache_json","");
    			ActivityManager.getInstance().finishActivity(OrderConfirmActivity.class);
    			ActivityManager.getInstance().finishActivity(ChoicedServiceActivity.class);
    			ActivityManager.getInstance().finishActivity(ServicesContentActivity.class);
    			ActivityManager.getInstance().finishActivity(TechnicianListActivity.class);
    			ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
    			ActivityManager.getInstance().finishActivity(AllStoresActivity.class);
    			ActivityManager.getInstance().finishActivity(MainActivity.class);
    			Intent intent = new Intent(KangFuLiaoChengActivity.this, MainActivity.class);
    			startActivity(intent);
    			finish();
    			// finishAllActivity runs after the new MainActivity has been started and after
    			// this page's own finish call.
    			ActivityManager.getInstance().finishAllActivity();
    			dialog.dismiss();

            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
