/*
 * Signs a user in with a phone number and an SMS code, then returns them to the screen that sent
 * them here. On create it starts two requests, one for the agreement page link and one for an
 * access token, restores the last phone number, and resumes any code cooldown stored under the
 * "VerificationDate" preference. Typing an 11-digit number asks the server about that number's
 * agreement status, which can lock the agreement checkbox as checked. A code request sends the
 * token that getYzmToken stored and starts the nested countdown timer, which drives the button
 * labels and clears the stored timestamp when it ends. A successful login saves the user's data to
 * preferences, may show a welcome dialog, and then backActivity opens the screen named by the
 * "activity_tag" extra.
 */
package com.braratro.app.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AccessTokenModel;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.http.config.Entity.VerificationCodeModel;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.ui.activity.message.MessageActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.SystemUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.XieyiModel;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * 登录页面：手机号和验证码登录
 */
public class LoginActivity extends CommonTitleActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ll_background_top)
    LinearLayout llBackgroundTop;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agree_name)
    TextView tv_agree_name;
    @BindView(R.id.hqyzm)
    TextView hqyzm;
    @BindView(R.id.yzmts)
    TextView yzmts;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.ly_title_bar_left)
    RelativeLayout ly_title_bar_left;
    /**
     * The countdown most recently started, either resumed in onCreate from the stored timestamp or
     * started after a successful code request.
     */
    private MyCountDownTimer myCountDownTime;
    private String phoneNumber;
    private String passWord;
    private Bundle extras;
    private String cancheck = "0";
    /**
     * Value of the "id" extra; "1" starts the agreement checkbox checked.
     */
    private String id = "0";
    /**
     * Agreement page link filled in by loadxyi's callback and handed to XieYiActivity when the
     * agreement text is tapped.
     */
    private String url;
    /**
     * "1" or "0" mirroring the agreement checkbox; sent to the login call as whetherProtocol.
     */
    private String xieyi = "0";
    /**
     * Filled in by getYzmToken's callback and added to the code request URL, so it stays unset
     * until that response arrives.
     */
    private String accessToken;

    private BraratroApplication application = new BraratroApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("登录");
        // Both calls are asynchronous; url and accessToken are only set when their responses come
        // back.
        loadxyi();
        getYzmToken();
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        help.getPaint().setAntiAlias(true);//抗锯齿
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodDialog();
            }
        });

        extras = getIntent().getExtras();

        if (extras != null) {
            id = extras.getString("id");
            cancheck = id;
        }

        // getString returns null when the extras lack "id", replacing the default "0"; this check
        // runs before equals is called on it.
        if (!StringUtils.isEmpty(id)) {
            if (id.equals("1")) {
                checkbox.setChecked(true);
                xieyi = "1";
            } else {
                checkbox.setChecked(false);
                xieyi = "0";
            }
        }

        llBackgroundTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top background hides the soft keyboard, using the code field's
                // window token.
                InputMethodManager imm = (InputMethodManager) me.getSystemService(me.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPassWord.getWindowToken(), 0);
            }
        });

        //恢复上次登录的手机号
        String zhangHao = PreferenceUtil.getSharedPreference("phonenumber");
        String passWord = PreferenceUtil.getSharedPreference("password");

        if (!StringUtils.isEmpty(zhangHao)) {
            // The phone watcher is attached further down, so restoring the number here does not
            // trigger the agreement lookup in load.
            etPhoneNumber.setText(zhangHao);
        }

        StringUtils.isEmpty(passWord);

        //验证码仍在有效期内时继续倒计时
        if (StringUtils.isNotNull(PreferenceUtil.getSharedPreference("VerificationDate"))) {
            String isDissMiss = PreferenceUtil.getSharedPreference("VerificationDate");

            // A code counts as live for 900 000 ms (15 minutes). Remaining = 900000 − (now −
            // stored); for example, stored 1 000 000 and now 1 300 000 leaves 600 000 ms, so the
            // timer resumes at 600 s.
            long safeValue = 900 * 1000;
            String createSafeCodeTime = isDissMiss;
            // After a login, doLogin stores 0 under this key, so timeOld is 0, lastTime comes out
            // negative and the else branch clears the key.
            long timeOld = Long.valueOf(createSafeCodeTime);
            long timeNew = System.currentTimeMillis();
            long lastTime = safeValue - (timeNew - timeOld);
            if (lastTime > 0) {
                myCountDownTime = new LoginActivity.MyCountDownTimer(lastTime, 1000);
                myCountDownTime.start();
            } else {
                PreferenceUtil.putSharedPreference("VerificationDate", "");
            }
        }

        hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a code timestamp is stored, the tap does nothing; the key has to be
                // cleared first, by the timer's onFinish or by the expiry check in onCreate.
                if (!StringUtils.isEmpty(PreferenceUtil.getSharedPreference("VerificationDate"))) {
                } else {
                    phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
                    LoginActivity.this.passWord = String.valueOf(etPassWord.getEditableText()).trim();
                    if (!StringUtils.isEmpty(phoneNumber)) {
                        getYzm();
                    } else {
                        showMessage("请输入正确的手机号码");
                    }
                }
            }
        });

        tv_agree_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the link that loadxyi stored; it is unset if that request has not
                // returned yet.
                Intent intent = new Intent(LoginActivity.this, XieYiActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, switches the main screen to page 0 when the application holds a
                // reference to it.
                if (BraratroApplication.mainActivity != null) {
                    BraratroApplication.mainActivity.page(0);
                }
                finish();
            }
        });


        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Keeps xieyi in step with the checkbox, including when load sets the box
                // programmatically.
                if (isChecked) {
                    xieyi = "1";
                } else {
                    xieyi = "0";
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
            public void afterTextChanged(Editable s) {
                // Only an entry of exactly 6 characters is written to the "password" preference;
                // any other length leaves the stored value unchanged.
                if (s != null && s.length() == 6) {
                    PreferenceUtil.putSharedPreference("password", s.toString());
                }
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches exactly 11 characters, so editing back to 11
                // repeats the agreement lookup.
                if (s != null && s.length() == 11) {
                    if (phonedata()) {
                        load();
                    }
                }
            }
        });

        Log.e("手机号登录", "1");
    }


    /**
     * Returns whole seconds from endDate to now, truncated by integer division; an endDate 90 500
     * ms in the past gives 90, and a future date gives a negative value.
     */
    public int calLastedTime(Date endDate) {
        long a = new Date().getTime();
        long b = endDate.getTime();
        int second = (int) ((a - b) / 1000);//得到秒数
        return second;
    }

    /**
     * Bound by ButterKnife to the login button: validates the fields, then sends the login
     * request.
     */
    @OnClick({R.id.btn_login})
    void login() {

        if (validata()) {
            doLogin();
        }
    }

    /**
     * Re-reads both fields into the shared phoneNumber and passWord. It only rejects an empty
     * phone number; the format check lives in validata.
     */
    private boolean phonedata() {
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            showMessage("请输入正确的手机号码");

            return false;
        }
        return true;
    }

    /**
     * Posts the phone number as "tel". On reply code "1" with isGet "0", it forces the checkbox
     * checked and unclickable and sets xieyi to "1"; any other isGet leaves the box as the user
     * set it.
     */
    private void load() {
        if (!StringUtils.isEmpty(phoneNumber)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", phoneNumber);
            RequestClient<XieyiModel> client = new RequestClient<XieyiModel>(this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
                @Override
                public void onLoadFinish(XieyiModel result) {
                    if (result != null) {
                        if (result.code.equals("1")) {
                            if (!StringUtils.isEmpty(result.isGet)) {
                                if (result.isGet.equals("0")) {
                                    xieyi = "1";
                                    checkbox.setChecked(true);
                                    checkbox.setClickable(false);
                                }

                            }
                        } else {
                            showMessage("请求失败");
                        }
                    }
                }
            });
            String url = "https://portal.example/app-service/app/customtel_xieyi";
            client.execute("正在提交...",
                    url, XieyiModel.class, params);
        } else {
            showMessage("请输入正确的手机号码");
        }
    }

    /**
     * Fetches the agreement link with an empty parameter map; on reply code "1", a non-empty isGet
     * is stored in the url field.
     */
    private void loadxyi() {
        HashMap<String, String> params = new HashMap<>();
        RequestClient<XieyiModel> client = new RequestClient<XieyiModel>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<XieyiModel>() {
            @Override
            public void onLoadFinish(XieyiModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.isGet)) {
                            url = result.isGet;
                        }
                    } else {
                        showMessage("请求失败");
                    }
                }
            }
        });
        // This local shadows the url field; the field changes only in the callback above.
        String url = "https://portal.example/app-service/app/return_xieyi";
        client.execute("正在提交...",
                url, XieyiModel.class, params);
    }

    /**
     * Requests the access token the code request needs; on code "200", data becomes accessToken,
     * otherwise the server's msg is shown as a toast.
     */
    private void getYzmToken() {
        RequestClient<AccessTokenModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AccessTokenModel>() {
            @Override
            public void onLoadFinish(AccessTokenModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        accessToken = result.data;
                    } else {
                        ToastUtil.showShortMessage(LoginActivity.this, result.msg);
                    }
                }
            }
        });

        String url = "https://micros.example/api/marketing-my/access/getAccessToken";
        client.execute("",
                url, AccessTokenModel.class, null, 0);
    }

    /**
     * Disables the code button first so repeated taps don't send more requests; only a non-"200"
     * reply turns it back on here, otherwise the timer's onFinish does.
     */
    private void getYzm() {
        hqyzm.setClickable(false);
        // Both the phone number and the token are URL-encoded into the query string.
        String url = "https://micros.example/api/marketing-my/access/getVerificationCode?tel=" + Uri.encode(phoneNumber) + "&accessToken=" + Uri.encode(accessToken);
        RequestClient<VerificationCodeModel> client = new RequestClient<VerificationCodeModel>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<VerificationCodeModel>() {
            @Override
            public void onLoadFinish(VerificationCodeModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        // Type "10" opens the 15-minute window: the timestamp is stored, a 900 s
                        // timer starts and the server's msg is shown in a dialog. Any other type
                        // starts a 60 s timer without storing a timestamp, so onTick writes the
                        // countdown onto the button itself.
                        if ("10".equals(result.data.type)) {
                            PreferenceUtil.putSharedPreference("VerificationDate", System.currentTimeMillis());
                            myCountDownTime = new LoginActivity.MyCountDownTimer(900000, 1000);
                            myCountDownTime.start();
                            MethodDialogYZM(result.data.msg);

                        } else {
                            myCountDownTime = new LoginActivity.MyCountDownTimer(60000, 1000);
                            myCountDownTime.start();
                        }
                    } else {
                        hqyzm.setClickable(true);
                        ToastUtil.showShortMessage(LoginActivity.this, result.msg);
                    }
                }
            }
        });
        client.execute("正在获取...", url, VerificationCodeModel.class, null, 0);
    }

    /**
     * Returns the device model string from Build.MODEL.
     */
    public String getSystemModel() {
        //手机型号
        String phoneModel = Build.MODEL;
        return phoneModel;
    }


    /**
     * 执行登录（调用服务器接口）
     */
    private void doLogin() {
        // Sends the phone number, the code as authCode, the agreement flag and device details from
        // SystemUtil to the login endpoint.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", phoneNumber);
            params.put("authCode", passWord);
            params.put("whetherProtocol", xieyi);
            params.put("language", SystemUtil.getSystemLanguage());
            params.put("version", "3.56");
            params.put("system", "(androidApp)" + SystemUtil.getSystemVersion());
            params.put("model", SystemUtil.getSystemModel());
            params.put("brand", SystemUtil.getDeviceBrand());

            RequestClient<LoginModel> client = new RequestClient<>(me);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<LoginModel>() {
                @Override
                public void onLoadFinish(LoginModel result) {
                    if (result != null) {
                        if (result.code.equals("200")) {
                            // Storing 0 ends the code window; onCreate later computes a negative
                            // remainder from it and clears the key.
                            PreferenceUtil.putSharedPreference("VerificationDate", 0);
                            PreferenceUtil.putSharedPreference("userId", result.data.userId);
                            PreferenceUtil.putSharedPreference("token", result.data.token);
                            PreferenceUtil.putSharedPreference("phonenumber", result.data.tel);
                            PreferenceUtil.putSharedPreference("memberlevel", result.data.levelId);

                            // The whole response is kept as JSON under "USER_MSG", alongside the
                            // separate userId, token, phone and level keys written above.
                            String userJson = new Gson().toJson(result);
                            PreferenceUtil.putSharedPreference("USER_MSG", userJson);
                            CLUtils.onlineserviceLogin(LoginActivity.this);

                            // isGet "01" shows the welcome dialog, and closing it continues to
                            // backActivity; any other value, or an empty one, goes straight there.
                            if (!StringUtils.isEmpty(result.data.isGet)) {
                                if (result.data.isGet.equals("01")) {
                                    newfried();
                                } else {
                                    backActivity();
                                }
                            } else {
                                backActivity();
                            }
                            // Registers the phone number as the push alias after navigation has
                            // been started; the result callback does nothing.
                            JPushInterface.setAlias(LoginActivity.this, phoneNumber, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {

                                }
                            });

                        } else {
                            // A non-"200" reply shows the server's msg; a null result shows a
                            // generic failure message instead.
                            showMessage(result.msg);
                        }
                    } else {
                        showMessage("登录失败...");
                    }
                }
            });

            String url = "https://micros.example/api/marketing-my/User/Login";
            client.execute("正在登录...", url, LoginModel.class, params);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 验证数据
     *
     * @return
     */
    private boolean validata() {
        // Refreshes both fields from the inputs before checking them, since doLogin sends these
        // fields.
        phoneNumber = String.valueOf(etPhoneNumber.getEditableText()).trim();
        passWord = String.valueOf(etPassWord.getEditableText()).trim();

        // Requires 11 digits, a leading 1 and a second digit from 1 to 9: "13800001111" passes,
        // "10800001111" and the 10-digit "1380000111" fail. The code only has to be non-empty.
        if (StringUtils.isEmpty(phoneNumber) || !phoneNumber.matches("[1][123456789]\\d{9}")) {
            showMessage("请输入正确的手机号码");
            return false;
        } else if (StringUtils.isEmpty(passWord)) {
            showMessage("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Reopens the screen named by the "activity_tag" extra, forwarding the same bundle in most
     * branches. The tags are distinct, so at most one branch matches; an unmatched tag starts
     * nothing and leaves this screen open. When the extras or the tag are absent, the resulting
     * exception lands in the catch, which finishes and opens MainActivity.
     */
    private void backActivity() {

        try {

            Bundle data = getIntent().getExtras();

            // Unlike the other branches, this one opens the recharge screen without forwarding the
            // bundle.
            if (data.get("activity_tag").equals("rechargeactivity")) {
                startActivity(new Intent(this, MyReChargeActivity.class));
                finish();
            }

            if (data.get("activity_tag").equals("ActivityOrderConfirmation")) {
                startActivity(ActivityOrderConfirmation.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("ActivityOrderAllStoresActivity")) {
                startActivity(ActivityOrderAllStoresActivity.class, data);
                finish();
            }

            // The "SelectServiceItemsFragment" tag leads to SelectServiceItemsActivity.
            if (data.get("activity_tag").equals("SelectServiceItemsFragment")) {
                startActivity(SelectServiceItemsActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("TimeToShopActivity")) {
                startActivity(TimeToShopActivity.class, data);
                finish();
            }
            if (data.get("activity_tag").equals("TechnicianListActivity")) {
                startActivity(NewTechnicianListActivity.class, data);
                finish();
            }

            // This tag opens the same technician list screen as "TechnicianListActivity".
            if (data.get("activity_tag").equals("ShareRecordActivity")) {
                startActivity(NewTechnicianListActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("VipExplainActivity")) {//会员福利
                startActivity(VipExplainActivity.class, data);
                finish();
            }
            // "MyReChargeActivity" reaches the same screen as "rechargeactivity" but forwards the
            // bundle.
            if (data.get("activity_tag").equals("MyReChargeActivity")) {
                startActivity(MyReChargeActivity.class, data);
                finish();
            }
            if (data.get("activity_tag").equals("MyCouponsMenuActivity")) {
                startActivity(MyCouponsMenuActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("OrderListActivity")) {
                startActivity(OrderListActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("NewOrderDetailActivity")) {
                startActivity(NewOrderDetailActivity.class, data);
                finish();
            }
            if (data.get("activity_tag").equals("MessageActivity")) {
                startActivity(MessageActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("NormalOrderTechnicianListActivity")) {
                startActivity(NormalOrderTechnicianListActivity.class, data);
                finish();
            }

            if (data.get("activity_tag").equals("NormalOrderSelectServiceItemsActivity")) {
                startActivity(NormalOrderSelectServiceItemsActivity.class, data);
                finish();
            }


        } catch (Exception e) {
            // Also reached when a startActivity call above throws, so it finishes this screen and
            // falls back to the main screen.
            finish();
            startActivity(MainActivity.class);
        }

    }

    /**
     * Shows the welcome dialog; the only shown way onward is the close icon, which dismisses it
     * and calls backActivity.
     */
    private void newfried() {
        final Dialog dialog = new Dialog(this, R.style.DiaLogComment);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.newfriend_dialog, null);
        ImageView img = (ImageView) view.findViewById(R.id.guanggaotuImg);
        ImageView close = (ImageView) view.findViewById(R.id.guanbi);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                backActivity();
            }
        });

        String url = "http://assets.example/app/newfriend.png";

        // Glide loads the remote image into the dialog asynchronously, so the dialog can appear
        // before the image does.
        Glide
                .with(this)
                .load(url)
                .into(img);
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * ·功能描述：对话框
     */

    private void MethodDialog() {
        // Help dialog: "ok" opens the dialer with a fixed number through ACTION_DIAL, which fills
        // in the number without placing the call, and "no" just closes it.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.message_dialoghelp, null);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout no = (LinearLayout) view.findViewById(R.id.no);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * ·功能描述：对话框
     */

    private void MethodDialogYZM(String msg) {
        // Shows the server's message from a type-"10" code response in a dialog whose single
        // button only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.message_dialogleft, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);

        message.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 验证码倒计时
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * Counts down with millisInFuture total and countDownInterval ticks; getYzm and onCreate
         * use 1 000 ms ticks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时中处理事件
            hqyzm.setClickable(false);
            // No stored timestamp means the 60 s path, so the seconds go on the button; with a
            // timestamp, the 15-minute path writes a hint into yzmts. Integer division shows 59
            // 999 ms as 59.
            if (StringUtils.isEmpty(PreferenceUtil.getSharedPreference("VerificationDate"))) {
                hqyzm.setText(millisUntilFinished / 1000 + "s");
            } else {
                yzmts.setText(millisUntilFinished / 1000 + " s 后可获取验证码");
            }


        }

        @Override
        public void onFinish() {
            // Turns the button back on and clears the stored timestamp, so the next tap passes the
            // check in the click listener.
            hqyzm.setText("重新获取验证码");
            hqyzm.setClickable(true);
            if (StringUtils.isNotNull(PreferenceUtil.getSharedPreference("VerificationDate"))) {
                PreferenceUtil.putSharedPreference("VerificationDate", "");
                yzmts.setText("");
            }
        }
    }


}
