/*
 * Shows the signed-in user's coupons in a list and lets the user pick some to share with a WeChat
 * friend as a mini-program card. Coupons are reloaded from the server on every onResume into the
 * list field, which the adapter displays; each entry's isCheck and isShowCheckBox flags hold its
 * selection state. The title bar's right button toggles share mode, revealing check boxes and the
 * ok bar. Tapping ok first registers the chosen codes with the server, and only on success builds
 * the WeChat message and sends it through the api created in onCreate. Tapping a coupon opens the
 * stores screen for it.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.adapter.MyCouponsMenuAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.http.config.Entity.CounponModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的代金券------分享
 */

public class MyCouponsMenuActivity extends CommonTitleActivity implements IWXAPIEventHandler {
    @Bind(R.id.lv_coupons)
    LoadMoreListView lvCoupons;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ok)
    LinearLayout ok;
    private MyCouponsMenuAdapter adapter;
    private String promptMeg;
    /**
     * Page size: a load that returns fewer than 10 coupons is taken to mean there is nothing more
     * to load.
     */
    private int showNum = 10;
    private boolean isFirstLoad = true, isrefresh = false;
    private ArrayList<Counpon> list = new ArrayList<>();
    /**
     * True while share mode is off, so it tells the right button what its next click should do; it
     * is flipped at the end of each click.
     */
    private boolean ShareBtnState = true;
    private  String userId;//用户id
    private String order_number;
    private  String APP_ID="YOUR_WECHAT_APP_ID";//appid
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_couponsmenu);
        ActivityManager.getInstance().addActivity(this);
        // setContentView must come before ButterKnife.bind, and bind before init, because init
        // uses lvCoupons and bind fails on any missing required view.
        ButterKnife.bind(this);
        init();
        // The WeChat API is created and registered here, before Share can call sendReq.
        // handleIntent passes any incoming WeChat intent to onReq and onResp, and both of those do
        // nothing.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no coupons loaded, the click does nothing at all, not even the prompt
                // below.
                if (list != null && list.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    int len = list.size();
                    // Each checked coupon's code is appended with a trailing comma, so checked A1
                    // and B2 give "A1,B2," before the last comma is removed.
                    for (int i = 0; i < len; i++) {
                        if (list.get(i).isCheck) {
                            builder.append(list.get(i).couponNo + ",");
                        }
                    }
                    int length = builder.length();
                    if (length > 0) {
                        //删除末尾的逗号‘,’
                        builder.delete(length - 1, length);
                        final HashMap<String, String> param = new HashMap<>();
                        // The user id is read fresh from preferences here, not taken from the
                        // userId field set in onResume.
                        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
                        // The codes are written as a JSON string array, so "A1,B2" is sent as
                        // ["A1","B2"].
                        param.put("couponJson", new Gson().toJson(builder.toString().split(",")));
                        RequestClient<BaseModel> req =new RequestClient<>(MyCouponsMenuActivity.this);
                        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                            @Override
                            public void onLoadFinish(final BaseModel baseModel) {
                                // A null response is ignored. Only code "1" moves on to WeChat;
                                // any other code shows the server's message.
                                if (baseModel != null) {
                                    if (baseModel.code.equals("1")) {
                                        //进入小程序
                                        Share(builder.toString());
                                    } else {
                                        showMessage(baseModel.msg);
                                    }
                                }
                            }
                        });
                        req.execute("正在提交...", "https://ios.app.example/service-app/app/shareCouponToFriend", BaseModel.class, param);

                    } else {
                        // This is reached when coupons are loaded but none is checked.
                        ShowDialog("请选择想要分享的代金券!");
                    }
                }
            }
        });
    }

    //加载listview，设置事件
    private void init() {
        setHeaderTitle(R.string.mycoupons);
        setRightsText("分享");
        setRightImageResourceco(R.drawable.fenxiang);
        adapter = new MyCouponsMenuAdapter(this);
        adapter.setList(list);
        lvCoupons.setAdapter(adapter);
        lvCoupons.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {//上拉刷新加载
            @Override
            public void onLoadMore() {
                // Load-more only ends the spinner, because all coupons come from the single
                // request in getData.
                lvCoupons.onLoadMoreComplete();

            }
        });
        lvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both shared application fields are reset to empty on every item tap, before the
                // position check.
                BraratroApplication.technumber = "";
                BraratroApplication.activitytechnumber = "";

                // Positions that fall outside the coupon list are ignored.
                if (i < list.size()) {
                    Counpon info = (Counpon) adapterView.getItemAtPosition(i);
                    Bundle bundle = new Bundle();
                    // Only the coupon code and promptMeg are passed; the time and service fields
                    // are sent as empty strings.
                    bundle.putString("couponCode", info.couponNo);
                    bundle.putString("startTime", "");
                    bundle.putString("endTime", "");
                    bundle.putString("serviceCode", "");
                    bundle.putString("serviceMinutes", "");
                    bundle.putString("startDate", "");
                    bundle.putString("expiredDate", "");
                    bundle.putString("promptMeg", promptMeg);
                    startActivity(EmployCouponStoresActivity.class, bundle);
                }

            }
        });

        setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels follow the state being entered. With ShareBtnState true, the button
                // becomes "取消", the ok bar appears and every coupon shows its check box; the next
                // click reverses all three.
                setRightsText(ShareBtnState ? "取消" : "分享");
                setRightImageResourceco(R.drawable.fenxiang);
                ok.setVisibility(ShareBtnState ? View.VISIBLE : View.GONE);
                if (list != null && list.size() > 0) {
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        list.get(i).isShowCheckBox = ShareBtnState;
                    }

                }
                adapter.notifyDataSetChanged();
                // The flag is flipped only after the UI has been updated from its old value.
                ShareBtnState = !ShareBtnState ? true : false;
            }
        });


    }

    //加载数据
    private void getData() {
        // userId comes from the field that onResume sets just before this call.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", userId);
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(this).hashMap(hashMap).callBack(new ResultCallBack() {
            @Override
            public void Success(Object resultStr) {
                CounponModel model = (CounponModel) resultStr;
                // Only code "200" replaces the list; on any other code the previous coupons stay
                // on screen.
                if (model.code.equals("200")) {
                    // The list is cleared before it is refilled, so repeated loads from onResume
                    // don't duplicate entries.
                    list.clear();
                    if (model.data != null && model.data.size() > 0) {
                        isFirstLoad = false;
                        list.addAll(model.data);
                        lvCoupons.onLoadMoreComplete();
                        adapter.notifyDataSetChanged();
                        // Fewer than showNum items (for example 4 of 10) turns load-more off; 10
                        // or more leaves it enabled.
                        if (list.size() < showNum) {
                            lvCoupons.setCanLoadMore(false);
                            lvCoupons.EndLoadMore();
                        }
                    } else {
                        lvCoupons.setCanLoadMore(false);
                        lvCoupons.EndLoadMore();
                    }
                    // The empty view is attached only when the server returned no coupons.
                    if (list.size() == 0) {
                        lvCoupons.setEmptyView(empty);

                    }
                } else if (model.code.equals("300")) {
                    // Code "300" sends the user to log in, tagging this activity as the caller.
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_tag", "MyCouponsMenuActivity");
                    ToLogin(bundle, model.msg);
                } else {
                    ToastUtil.showShortMessage(MyCouponsMenuActivity.this, model.msg);
                }
            }
        }).DialgShow(true).mClass(CounponModel.class).url("https://micros.app.example/api/service-marketing-my/Coupon/searchUserCoupon").build());
    }
    private String buildTransaction(final String type) {
        // Builds a transaction id by appending the current time in milliseconds, so "webpage" at a
        // clock reading of 123 gives "webpage123"; a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private  void Share(String builder)
    {
        // The comma-joined codes are split again so they can go into the path as a JSON array, so
        // "A1,B2" becomes couponNos=["A1","B2"].
        String []strings=builder.split(",");
        try {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl="http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
            miniProgramObj.path = "pages/menuFriendsCoupons/receiveCoupons?couponNos="+new Gson().toJson(strings);

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "代金券";                  // 小程序消息title
            msg.description = "代金券";               // 小程序消息desc

            // The thumbnail is decoded from a bundled drawable on each share.
            Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.daijinquan);
            msg.setThumbImage(temp); //小程序消息封面图片
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // WXSceneSession sends the card to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
            api.sendReq(req);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id and the coupons are refreshed on every resume, so returning from login or
        // from the stores screen shows current data.
        userId = PreferenceUtil.getSharedPreference("userId");
        getData();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

}
