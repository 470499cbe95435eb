/*
 * Shows an invite-a-friend screen and shares the invitation with a WeChat contact as a
 * mini-program card. onCreate registers the app with the WeChat SDK, wires the share button and
 * requests the page template for the stored userId. The template callback fills the background and
 * the two explanation texts and stores the share title in invitecontent. It then starts a thread
 * that downloads the thumbnail into thumb through getBitmap. wechatShare reads invitecontent and
 * thumb when the button is tapped, so the message carries whatever those two fields hold at that
 * moment.
 */
package com.braratro.app.ui.activity.user.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewShareContextModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//点击微信我要邀请，跳到微信好友界面
public class NewInvitationShareActivity extends CommonTitleActivity implements IWXAPIEventHandler{
    private TextView wxfx;
    /**
     * Created in onCreate and reused by wechatShare to send every share request.
     */
    private IWXAPI api;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Share title and description, assigned only from receiveDisplayContent in the template
     * callback; it is null until that callback has run with code "200".
     */
    private String invitecontent;
    private String invitetitle;
    private ImageView bgimg;
    /**
     * Written by the background thread started in the template callback; it is null until that
     * download finishes, and it is set to null when getBitmap fails.
     */
    private android.graphics.Bitmap thumb;

    private TextView maxExplanContent;
    private TextView minExplanContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invitationshare);
        setHeaderTitle("邀请好友");
        wxfx = (TextView)findViewById(R.id.wxfx);
        bgimg = (ImageView)findViewById(R.id.bgimg);

        maxExplanContent = (TextView)findViewById(R.id.maxExplanContent);
        minExplanContent = (TextView)findViewById(R.id.minExplanContent);

        //注册微信分享
        api = WXAPIFactory.createWXAPI(NewInvitationShareActivity.this,APP_ID, true);
        api.registerApp(APP_ID);
        // Passes any WeChat data carried by the launching intent to this activity's onReq or
        // onResp.
        api.handleIntent(getIntent(),this);

        //点击微信分享事件
        wxfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                wechatShare(0);//那就是微信好友（0为直接分享到微信好友，1为分享到微信朋友圈）
            }
        });

        //初始化模板，赋值
        String sharedPreference = PreferenceUtil.getSharedPreference("userId");
        // The stored userId is appended as the only query parameter; wechatShare reads the same
        // preference again when building the share path.
        String url = "https://micros.example/api/marketing-discount/inviteFriendJoinEnrollment/init" + "?userId="+ sharedPreference;
        // The generic type and the class passed to execute tell the client which model to parse
        // the response into.
        final RequestClient client = new RequestClient<NewShareContextModel>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<NewShareContextModel>() {
            @Override
            public void onLoadFinish(final NewShareContextModel shareContext) {
                if (shareContext != null) {
                    // Only code "200" fills the page; a null model or any other code leaves the
                    // views, invitecontent and thumb unchanged.
                    if (shareContext.code.equals("200")) {
                        //初始化图片
                        if(!StringUtils.isEmpty(shareContext.data.backgroundImg)){
                            // Glide loads the background asynchronously into bgimg; an empty URL
                            // skips the load and keeps the layout's default.
                            Glide.with(me).load(shareContext.data.backgroundImg).into(bgimg);
                        }
                        //说明
                        if(!StringUtils.isEmpty(shareContext.data.maxExplanContent)){
                            maxExplanContent.setText(shareContext.data.maxExplanContent);
                        }
                        //说明内容
                        if(!StringUtils.isEmpty(shareContext.data.minExplanContent)){
                            minExplanContent.setText(shareContext.data.minExplanContent);
                        }
                        //分享的标题
                        invitecontent = shareContext.data.receiveDisplayContent;
                        //开启线程加载图片转化为bitmap
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //获取网络图片作为分享缩略图
                                thumb=getBitmap(shareContext.data.receiveDisplayImg);
                            }
                        }).start();

                    }
                }
            }
        });
        // Starts the template request and shows the loading text; the listener above receives the
        // parsed NewShareContextModel.
        client.execute("正在获取数据...", url, NewShareContextModel.class, null, 0);
    }
    //微信分享
    private void wechatShare(int flag){
        // Read again at click time, so the mini-program path or link carries the id stored at the
        // moment of sharing.
        String sharedPreference = PreferenceUtil.getSharedPreference("userId");
        // Flag 0 builds a mini-program card for a single chat; any other value builds a web-page
        // card with a bundled thumbnail.
        if(flag==0){//分享给微信好友
            WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
            //兼容低版本的网页链接
            wxMiniProgramObject.webpageUrl = "http://www.qq.com";
            //小程序类型：正式版
            wxMiniProgramObject.miniprogramType = 0;
            //小程序原始id
            wxMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
            //小程序页面路径
            wxMiniProgramObject.path = "pages/share/healthInvitation?userId="+sharedPreference;
            //用小程序对象初始化一个WXMediaMessage对象
            WXMediaMessage msg=new WXMediaMessage(wxMiniProgramObject);
            // Title and description both use the server-supplied invite text.
            msg.title = invitecontent;
            msg.description = invitecontent;
            msg.setThumbImage(thumb);
            //构造一个Req
            SendMessageToWX.Req req=new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction= String.valueOf(System.currentTimeMillis());
            req.message=msg;
            //表示发送给微信好友
            req.scene= (flag==0) ? SendMessageToWX.Req.WXSceneSession :SendMessageToWX.Req.WXSceneTimeline;
            //调用api接口发送数据到微信
            api.sendReq(req);
        }else{//分享到微信朋友圈
            //创建一个WXWebpageObject对象，用于封装要发送的Url
            WXWebpageObject webpage = new WXWebpageObject();
            // The userId is appended to the link so the opened page knows who shared it.
            webpage.webpageUrl = "https://coupons.example/Coupons/couponsIndex.html?userId="+sharedPreference;
            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = invitecontent;
            msg.description = invitecontent;
            // This local shadows the field, so the timeline share uses the bundled drawable rather
            // than the downloaded image.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.sharedjq);
            msg.setThumbImage(thumb);
            //构造一个Req
            SendMessageToWX.Req req=new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction=String.valueOf(System.currentTimeMillis());
            req.message=msg;
            //表示发送给朋友圈
            req.scene=(flag==0)? SendMessageToWX.Req.WXSceneSession :SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * 获取网络图片
     * @param imageUrl 图片网络地址
     * @return Bitmap 返回位图
     */
    public Bitmap getBitmap(String imageUrl){
        // Stays null unless the server answers 200 and decodeStream can decode the body.
        Bitmap bitmap = null;
        try {
            // A null or malformed address throws MalformedURLException, an IOException, so the
            // method returns null; for example, getBitmap(null) returns null.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only the connect phase has a 5-second limit; reading the body has no timeout set
            // here.
            connection.setConnectTimeout(5*1000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String wx_openid = baseReq.openId;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int wx_errCode = baseResp.errCode;
    }
}
