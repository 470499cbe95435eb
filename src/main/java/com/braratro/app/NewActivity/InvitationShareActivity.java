/*
 * Shows the invite-friends page and shares an invitation through the WeChat SDK. onCreate binds
 * the views, creates and registers the WeChat API object, fills the static hint texts, then
 * requests the background image, prompt and share text for the stored userId. The request callback
 * stores the share text in invitecontent. wechatShare later uses it as both message title and
 * description, so a tap before the response arrives sends them as null. The activity also receives
 * WeChat callbacks through the IWXAPIEventHandler methods.
 */
package com.braratro.app.NewActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ShareContextModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Description:（好友邀请分享页面）
 */
public class InvitationShareActivity extends CommonTitleActivity implements IWXAPIEventHandler {
    private ImageView wxfx;
    private ImageView bgimg;
    private IWXAPI api;
    /**
     * The same id is passed to createWXAPI and registerApp, so both calls see one value.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private TextView title;
    private TextView context;
    private TextView comment;
    private TextView beizhu;
    private String invitecontent;//分享到微信内容
    private String invitetitle;
    private ImageView pengyouquan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationshare);

        setHeaderTitle("邀请好友");

        wxfx = (ImageView) findViewById(R.id.wxfx);
        bgimg = (ImageView) findViewById(R.id.bgimg);
        title = (TextView) findViewById(R.id.title);
        context = (TextView) findViewById(R.id.context);
        comment = (TextView) findViewById(R.id.comment);
        beizhu = (TextView) findViewById(R.id.beizhu);
        pengyouquan = (ImageView) findViewById(R.id.pengyouquan);
    /*
         * 通过WXAPIFactory工厂，获取IWXAPI的实例
         */
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);

        /*
         * 将应用的appId注册到微信
         */
        api.registerApp(APP_ID);

        // Passes the launching intent to the SDK, which calls onReq or onResp on this activity if
        // the intent carries a WeChat request or response.
        api.handleIntent(getIntent(), this);
        // BraratroApplication.hint must be non-null here or these lines throw.
        title.setText(BraratroApplication.hint.invite_1);
        context.setText(BraratroApplication.hint.invite_2);
        comment.setText(BraratroApplication.hint.invite_3);

        // The moments button passes flag 1 and the chat button passes flag 0; wechatShare branches
        // only on whether flag is 0.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatShare(1);
            }
        });
        wxfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatShare(0);
            }
        });
        HashMap<String, String> param = new HashMap<String, String>();
        // The request is keyed by the stored userId, and the same value is later embedded in the
        // shared links.
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));

        RequestClient<ShareContextModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ShareContextModel>() {
            @Override
            public void onLoadFinish(ShareContextModel baseModel) {

                // A null model, or any code other than 1, 22 or 23, leaves the page with its
                // layout defaults and the share text unset.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // The background image is loaded only when an address is present;
                        // otherwise bgimg keeps whatever the layout set.
                        if(!StringUtils.isEmpty(baseModel.picAddress)){
                            Glide.with(InvitationShareActivity.this)
                                   .load(baseModel.picAddress)
                                    .into(bgimg);
                        }
                        beizhu.setText(baseModel.prompt);
                        invitecontent = baseModel.inviteContent;
                        invitetitle = baseModel.inviteTitle;
                    } else if (baseModel.code.equals("22") || baseModel.code.equals("23")) {
                        // Codes 22 and 23 open the login prompt, tagging the bundle with this
                        // activity's name.
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "InvitationShareActivity");
                        showLoginTipDialog(bundle);
                    }
                }
            }
        });
        // Sends the request with a loading message, the endpoint, the model class to parse into
        // and the parameters; the result arrives in onLoadFinish above.
        req.execute("正在获取图片...", "http://ios.service.example/braratro-app/app/getAdvertPics", ShareContextModel.class, param);


    }
    /**
     * flag 0 builds a mini-program card for a chat, and any other value builds a webpage link for
     * the moments timeline. Both branches attach the sharedjq drawable as the thumbnail and stamp
     * the request with the current time in milliseconds.
     */
    private void wechatShare(int flag){

        String userId = PreferenceUtil.getSharedPreference("userId");
        if (flag == 0) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            // userId is appended as is; if none is stored, string concatenation writes the text
            // null into the path.
            miniProgramObj.path = "pages/menuFriendsCoupons/receiveCoupons?userId=" + userId;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title =invitecontent;                    // 小程序消息title
            msg.description = invitecontent;               // 小程序消息desc

            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sharedjq);
            msg.setThumbImage(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());  // transaction字段用于唯一标识一个请求
            req.message = msg;
            // Inside this branch flag is always 0, so the scene is always a chat session; in the
            // else branch the same expression always yields the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://share.service.example/Coupons/couponsIndex.html?userId=" + userId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = invitecontent;
            msg.description = invitecontent;
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sharedjq);
            msg.setThumbImage(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());  // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    //微信向APP发起请求时回调
    @Override
    public void onReq(BaseReq baseReq) {
        // Reached through handleIntent in onCreate; the openId is read into a local and the method
        // returns.
        String openid =baseReq.openId;
    }

    //当微信分享出去之后，会回调onResp()方法
    @Override
    public void onResp(BaseResp baseResp) {
        // Reads the result code into a local and returns, so the outcome of a share does not
        // change the page.
        int errCode = baseResp.errCode;
    }
}
