/*
 * Login screen that signs in with a phone number and an SMS code. onCreate binds the views,
 * fetches the agreement page link, restores the saved phone number and wires the listeners. Typing
 * an 11-digit number asks the server whether the agreement box must be forced on. The code button
 * starts a 60 s countdown and requests a code. Login validates the fields, posts them with the
 * agreement flag xieyi, and on success stores the session, logs into JMessageClient and routes
 * back by the caller's activity_tag, sometimes through a promo dialog first.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Activity.CardWXEntryActivity;
import com.braratro.app.ui.activity.message.MessageActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.GoodManners.Activity.MyShareRecordActivity;
import com.braratro.app.GoodManners.Activity.MyWXEntryActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.ui.activity.login.XieYiActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.receiver.ReceiveMsgService;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.XieyiModel;
import com.braratro.app.vo.model.huoquyanzhengmaModel;

import java.util.HashMap;
import java.util.Set;

/**
 * 类描述：登录页面
 */
public class LoginActivity extends CommonTitleActivity{

    /**
     * Filled by LoginActivity$$ViewBinder during ButterKnife.bind and null before that; kept
     * package-visible so the binder can assign it.
     */
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;

    @Bind(R.id.et_passWord)
    EditText etPassWord;

    @Bind(R.id.btn_login)
    TextView btnLogin;

    @Bind(R.id.image)
    ImageView image;

    @Bind(R.id.lin)
    LinearLayout lin;

    @Bind(R.id.tv_forget)
    TextView tv_forget;
    @Bind(R.id.tv_agree_name)
    TextView tv_agree_name;

    @Bind(R.id.hqyzm)
    Button hqyzm;//获取验证码

    @Bind(R.id.checkbox)
    CheckBox checkbox;

    @Bind(R.id.ly_title_bar_left)
    RelativeLayout ly_title_bar_left;

    /**
     * Trimmed text of the phone field, refreshed by phonedata, getYzm and validata; load and
     * doLogin send whatever the last of these stored.
     */
    private String phoneNumber;

    /**
     * Trimmed code text, sent as authCode by doLogin.
     */
    private String passWord;

    private MyCountDownTimer myCountDownTime;

    private String cancheck = "0";
    /**
     * Extras the screen was opened with; backActivity reads them again later to choose where to
     * go.
     */
    private Bundle db;
    /**
     * An id of "1" pre-checks the agreement box, and any other non-empty value unchecks it.
     */
    private String id = "0";
    /**
     * Agreement page link set by loadxyi. It is null until that response arrives and is passed as
     * is to XieYiActivity.
     */
    private String url;
    /**
     * Agreement flag: "1" when accepted and "0" otherwise. It is kept in step with the checkbox
     * and sent as whetherProtocol.
     */
    private String xieyi ="0";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout; every view field is null until this line.
        ButterKnife.bind(this);

        setHeaderTitle("登录");
        // Starts fetching the agreement link at once, so url is likely set by the time
        // tv_agree_name is tapped.
        loadxyi();
        db = getIntent().getExtras();
        if(db!=null){
            id = db.getString("id");
            cancheck = id;
        }
        if (!StringUtils.isEmpty(id)) {
            if (id.equals("1")) {
                checkbox.setChecked(true);
                xieyi="1";
            } else {
                checkbox.setChecked(false);
                xieyi="0";
            }
        }

        // Prefills the number saved by an earlier login or by the phone watcher below.
        String number = PreferenceUtil.getSharedPreference("phonenumber");
        String sms = PreferenceUtil.getSharedPreference("password");
        if (!StringUtils.isEmpty(number)) {
            this.etPhoneNumber.setText(number);
        }

        if (!StringUtils.isEmpty(sms)) {
        }

        // 60 000 ms in total with a tick every 1 000 ms, so the button counts down the seconds for
        // one minute.
        myCountDownTime = new MyCountDownTimer(60000, 1000);
        hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown locks the button immediately, before getYzm looks at the number.
                myCountDownTime.start();
                getYzm();
            }
        });

        tv_agree_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(LoginActivity.this,XieYiActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainActivity is a static on the application; when it exists, the main screen is
                // switched to page 0 before this screen closes.
                if (BraratroApplication.mainActivity != null) {
                    BraratroApplication.mainActivity.page(0);
                }
                finish();
            }
        });

        // Keeps xieyi equal to the box. load can also set it and lock the box when the server
        // reports isGet "0".
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    xieyi="1";
                }else{
                    xieyi="0";
                }
            }
        });
        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a complete 6-character code is saved; any other length leaves the stored
                // value as it was.
                if(editable!=null &&editable.length()==6){
                    PreferenceUtil.putSharedPreference("password", editable.toString());
                }
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At exactly 11 characters the number is saved and load checks its agreement
                // status. Typing "13800000000" triggers this once; a 12th character triggers
                // neither.
                if(editable!=null&&editable.length()==11){

                    PreferenceUtil.putSharedPreference("phonenumber", editable.toString());
                    if(phonedata()){
                        load();
                    }
                }
            }
        });
    }

    /**
     * Package-visible so the generated binder can call it from the debounced click.
     */
    @OnClick(R.id.btn_login)
    void login() {
        if (!validata())
            return;
        doLogin();
    }

    //验证登录页面传的数据
    private boolean phonedata() {
        // Reads both fields into phoneNumber and passWord and checks only that the number is
        // non-empty; the format check lives in validata.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();
        if (!StringUtils.isEmpty(phoneNumber)){
            return true;
        }   else {
            showMessage("请输入正确的手机号码");
            return false;
        }
    }
    /**
     * Asks the agreement endpoint about tel. A reply with code "1" and isGet "0" ticks the box,
     * sets xieyi to "1" and makes the box unclickable so it cannot be cleared. Other isGet values
     * change nothing.
     */
    private void load() {
        if (!StringUtils.isEmpty(phoneNumber)){
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("tel", phoneNumber);
            RequestClient<XieyiModel> req = new RequestClient<>(LoginActivity.this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
                @Override
                public void onLoadFinish(XieyiModel baseModel) {

                    if(baseModel != null)
                    {
                        if (baseModel.code.equals("1")) {
                            if(!StringUtils.isEmpty(baseModel.isGet)){
                                if(baseModel.isGet.equals("0")){
                                    xieyi="1";
                                    checkbox.setChecked(true);
                                    checkbox.setClickable(false);
                                }
                            }

                        }
                        else{
                            showMessage("请求失败");
                        }
                    }
                }
            });
            req.execute("正在提交...", "http://ios.app.example/mobile-app/app/customtel_xieyi", XieyiModel.class, param);
        }   else {
            showMessage("请输入正确的手机号码");
        }

    }
    /**
     * Sends no parameters. On code "1", the reply's isGet field holds the agreement link, which is
     * stored in url.
     */
    private void loadxyi() {
        HashMap<String, String> param = new HashMap<String, String>();
        RequestClient<XieyiModel> req = new RequestClient<>(LoginActivity.this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel baseModel) {

                if(baseModel != null)
                {
                    if (baseModel.code.equals("1")) {
                        if(!StringUtils.isEmpty(baseModel.isGet)){
                            url=baseModel.isGet;
                        }


                    }
                    else{
                        showMessage("请求失败");
                    }
                }
            }
        });
        req.execute("正在提交...", "http://ios.app.example/mobile-app/app/return_xieyi", XieyiModel.class, param);


    }
    //获取验证码
    private void getYzm(){
        // Requests a code for the trimmed number. Only a reply with code "200" shows its msg;
        // other replies show nothing.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();
        if (!StringUtils.isEmpty(phoneNumber)){
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("tel", phoneNumber);
            RequestClient<huoquyanzhengmaModel> req = new RequestClient<>(LoginActivity.this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<huoquyanzhengmaModel>() {
                @Override
                public void onLoadFinish(huoquyanzhengmaModel baseModel) {

                    if(baseModel != null)
                    {
                        if (baseModel.code.equals("200")) {
                           showMessage(baseModel.msg);


                        }
                    }
                }
            });
            req.execute("正在提交...", "https://micros.app.example/api/marketing-my/User/getVerificationCode", huoquyanzhengmaModel.class, param);
        }   else {
            showMessage("请输入正确的手机号码");
        }

    }

    /**
     * Returns the device model string from Build.MODEL.
     */
    public String getSystemModel() {

        return Build.MODEL;

    }
    //登录请求
    private void doLogin() {
        // Sends tel, authCode and whetherProtocol, relying on validata having just refreshed
        // phoneNumber and passWord.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", phoneNumber);
            params.put("authCode", passWord);
            params.put("whetherProtocol", xieyi);
            RequestClient<LoginModel> loginReq = new RequestClient<>(me);
            loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<LoginModel>() {
                @Override
                public void onLoadFinish(LoginModel loginResult) {

                   if (loginResult != null) {
                        if (loginResult.code.equals("200")) {
                            // The session is stored before onlineserviceLogin, which reads
                            // phonenumber back from preferences, so this order matters.
                            PreferenceUtil.putSharedPreference("userId", loginResult.data.userId);
                            PreferenceUtil.putSharedPreference("token", loginResult.data.token);
                            PreferenceUtil.putSharedPreference("phonenumber", loginResult.data.tel);
                            PreferenceUtil.putSharedPreference("memberlevel", loginResult.data.levelId);
                            onlineserviceLogin();
                            // isGet "01" shows the promo dialog, whose close button then goes on
                            // to backActivity; any other or empty value navigates at once.
                            if(!StringUtils.isEmpty(loginResult.data.isGet)) {
                               if (loginResult.data.isGet.equals("01")) {
                                   newfried();
                               }else{
                                  backActivity();
                               }
                           }else{
                              backActivity();
                           }

                        } else {
                           showMessage(loginResult.msg);
                        }
                       // The push alias is the typed number. It is set only on success, after
                       // navigation has already been started.
                       if (loginResult.code.equals("200")) JPushInterface.setAlias(LoginActivity.this,phoneNumber,new TagAliasCallback(){

                           @Override
                           public void gotResult(int i, String s, Set<String> set) {

                           }
                       });

                    } else {
                        showMessage("登录失败...");
                   }
                }
            });
            loginReq.execute("正在登录...", "https://micros.app.example/api/marketing-my/User/Login", LoginModel.class, params);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    private void onlineserviceLogin() {
        // Uses the stored number as the IM account and does nothing if it is empty; haoma keeps a
        // final copy for the callback.
        final String phone = PreferenceUtil.getSharedPreference("phonenumber");
        final String  haoma  = phone;
        if (!StringUtils.isEmpty(phone)) {

            JMessageClient.login(phone, "IM_PASSWORD", new BasicCallback() {
                @Override
                public void gotResult(int i, final String s) {
                    switch (i) {
                        // Result 0 means the IM login worked, so ReceiveMsgService is started to
                        // receive messages.
                        case 0:
                            Intent intent = new Intent(LoginActivity.this, ReceiveMsgService.class);
                            startService(intent);
                            break;
                        case 801003: // 账号未注册：先注册再重新登录
                            // Registers with the same password the login used, so the retried
                            // login can succeed.
                            OnlineServiceRegister(haoma, "IM_PASSWORD");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    /**
     * A successful register calls onlineserviceLogin again; a failed register ends the chain
     * silently.
     */
    private void OnlineServiceRegister(final String phones, final String pwd) {

            JMessageClient.register(phones, pwd, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                    if (i == 0) {   //注册成功

                        onlineserviceLogin();
                    }
                }
            });
    }
    /**
     * Refreshes both fields, then checks the whole number against the pattern: 11 digits, the
     * first 1 and the second 1 to 9. "13800000000" passes, while "10800000000" or "138" fail with
     * the number message. The code only has to be non-empty.
     */
    private boolean validata() {

        boolean valida = true;
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();

            String telRegex = "[1][123456789]\\d{9}";
            if (StringUtils.isEmpty(phoneNumber) || !phoneNumber.matches(telRegex)) {
                valida = false;
                showMessage("请输入正确的手机号码");
                return valida;
            }
                if (StringUtils.isEmpty(passWord)) {
                    valida = false;
                    showMessage("请输入验证码");
                    return valida;
                }

            return valida;


    }

    /**
     * Routes by the activity_tag extra, passing the same extras on and finishing this screen. The
     * checks are separate ifs, but one tag value matches at most one of them. Without extras or a
     * tag, the access throws and the catch opens MainActivity instead. A tag that matches nothing
     * starts nothing.
     */
    private void backActivity() {
        try {
            Bundle bd = getIntent().getExtras();
            // "rechargeactivity" opens MyReChargeActivity without passing the extras, unlike the
            // "MyReChargeActivity" tag further down.
            if (bd.get("activity_tag").equals("rechargeactivity")) {
                Intent intent = new Intent(LoginActivity.this, MyReChargeActivity.class);
                startActivity(intent);
                this.finish();
            }

            if (bd.get("activity_tag").equals("ActivityOrderConfirmation")) {
                startActivity(ActivityOrderConfirmation.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("ActivityOrderAllStoresActivity")) {
                startActivity(ActivityOrderAllStoresActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("SelectServiceItemsFragment")) {
                startActivity(SelectServiceItemsActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("TimeToShopActivity")) {
                startActivity(TimeToShopActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("TechnicianListActivity")) {
                startActivity(NewTechnicianListActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("ShareRecordActivity")) {
                startActivity(NewTechnicianListActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("VipExplainActivity")) {
                startActivity(VipExplainActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("MyReChargeActivity")) {
                startActivity(MyReChargeActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("MyShareRecordActivity")) {
                startActivity(MyShareRecordActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("CardWXEntryActivity")) {
                startActivity(CardWXEntryActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("MyWXEntryActivity")) {
                startActivity(MyWXEntryActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("MyCouponsMenuActivity")) {
                startActivity(MyCouponsMenuActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("OrderListActivity")) {
                startActivity(OrderListActivity.class, bd);
                finish();
            }

            if (bd.get("activity_tag").equals("NewOrderDetailActivity")) {
                startActivity(NewOrderDetailActivity.class, bd);
                finish();
            }
            if (bd.get("activity_tag").equals("MessageActivity")) {
                startActivity(MessageActivity.class, bd);
                finish();
            }
        }catch(Exception e){
            finish();
            startActivity(MainActivity.class);
        }
    }

    /**
     * Drives the code button. Each tick disables it and shows the whole seconds left, so 45 300 ms
     * left shows "45s". onFinish restores the label and makes the button clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            hqyzm.setClickable(false);
            hqyzm.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            hqyzm.setText("重新获取验证码");
            hqyzm.setClickable(true);
        }
    }

    /**
     * Shows the promo dialog with an image loaded by Glide. Navigation waits until its close
     * button is tapped; that tap dismisses the dialog and then calls backActivity.
     */
    private void newfried(){
        final Dialog share = new Dialog(this, R.style.DiaLogComment);
        View shareview = LayoutInflater.from(this).inflate(
                R.layout.newfriend_dialog, null);
        ImageView shareim = (ImageView)shareview.findViewById(R.id.guanggaotuImg) ;
        ImageView guanbi = (ImageView) shareview.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share.dismiss();
                backActivity();
            }
        });
        Glide.with(this).load("http://assets.app.example/mobile-app/newfriend.png").into(shareim);
        share.setContentView(shareview);
        share.show();
    }
}
