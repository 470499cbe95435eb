/*
 * Shows the user's coupons as three swipeable tabs and prepares WeChat so coupons can be shared as
 * a mini-program card. onCreate builds three CouponFragment instances whose "id" arguments are
 * "1", "2" and "3". It pairs them by index with the three tab titles through ShareFragmentAdapter
 * and links the ViewPager to the SlidingTabLayout. Each page change posts that page's id on the
 * default EventBus. Share sends through the IWXAPI that onCreate creates, so it depends on
 * onCreate having run first.
 */
package com.braratro.app.ui.activity.user.mycoupon;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.CouponEventBus;
import com.braratro.app.R;
import com.braratro.app.base.ShareFragmentAdapter;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.fragment.CouponFragment;
import com.flyco.tablayout.SlidingTabLayout;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCouponsMenuActivity extends CommonTitleActivity implements IWXAPIEventHandler {
    @BindView(R.id.xTablayout)
    SlidingTabLayout xTablayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private String userId;
    /**
     * The same value is passed to both createWXAPI and registerApp in onCreate.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private boolean ShareBtnState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initViews();
        setContentView(R.layout.activity_my_couponsmenu);
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);


        // The API is created, then registered, then handed the launch intent. onReq and onResp
        // below have empty bodies, so anything delivered through that intent causes no action
        // here.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
        setHeaderTitle("我的代金券");
        // The two lists are parallel: title i labels fragment i, so both must keep the same order
        // and length.
        List<Fragment> mFragments = new ArrayList<>();
        List<String> title = new ArrayList<>();

        title.add("未使用");
        title.add("已使用");
        title.add("已过期");
        // Each fragment's "id" is its page position plus one, the same value onPageSelected posts
        // when that page is chosen.
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", "1");
        CouponFragment untilWriteFragment1 = new CouponFragment(); //未使用
        untilWriteFragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id", "2");
        CouponFragment untilWriteFragment2 = new CouponFragment();//已使用
        untilWriteFragment2.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("id", "3");
        CouponFragment untilWriteFragment3 = new CouponFragment();//已过期
        untilWriteFragment3.setArguments(bundle3);

        mFragments.add(untilWriteFragment1);
        mFragments.add(untilWriteFragment2);
        mFragments.add(untilWriteFragment3);

        ShareFragmentAdapter mAdapter = new ShareFragmentAdapter(getSupportFragmentManager(), title, mFragments);
        pager.setAdapter(mAdapter);
        // A limit of 3 covers all three pages, so every fragment stays alive while the user swipes
        // between tabs.
        pager.setOffscreenPageLimit(3);
        xTablayout.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so selecting the second tab (position 1) posts "2", which
                // matches the "id" given to the second fragment.
                EventBus.getDefault().post(new CouponEventBus(String.valueOf(position + 1)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 微信分享
     */
    private void Share(StringBuilder builder) {

        // Removes the last and then the first character. For example, "[A,B]" becomes "A,B" and
        // splits into {"A","B"}. The builder needs at least one character here, because delete(-1,
        // 0) on an empty builder throws.
        builder.delete(builder.length()-1,builder.length());
        builder.delete(0,1);
        String[] couponNmber =builder.toString().split(",");
        try {

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            // Gson turns the array into a JSON array. For example, {"A","B"} gives
            // couponNos=["A","B"] appended to the page path.
            miniProgramObj.path = "pages/menuFriendsCoupons/receiveCoupons?couponNos="+new Gson().toJson(couponNmber);//小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "送您一张超值代金券,赶走亚健康困扰!赶快打开看看吧~";                    // 小程序消息title
            msg.description = "送您一张超值代金券,赶走亚健康困扰!赶快打开看看吧~";                // 小程序消息desc
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.daijinquan));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives "webpage" followed by the current time in milliseconds, so repeated shares get
            // different transaction values.
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // WXSceneSession sends the card to a chat rather than to another scene.
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
            api.sendReq(req);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * For a null type the result is only the millisecond count. Otherwise the type is prefixed,
     * for example "webpage" plus the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
