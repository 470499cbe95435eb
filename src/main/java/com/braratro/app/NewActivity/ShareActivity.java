/*
 * Shows share buttons that send a webpage link to WeChat through the SDK API object held on the
 * application, either to a friend chat (scene 0) or to the timeline (scene 1). Share builds the
 * link from a channel label picked by the scene and the saved userId, then adds a fixed title,
 * description and a PNG thumbnail made from a drawable. The back button closes the screen.
 */
package com.braratro.app.NewActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.config.base.IConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;

public class ShareActivity extends Activity implements IWXAPIEventHandler {

    private ImageView wxfx, pengyouquan,mdmfenxiang;
    private RelativeLayout ly_title_bar_left;


    private IConfig config;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        wxfx = (ImageView) findViewById(R.id.wxfx);
        pengyouquan = (ImageView) findViewById(R.id.pengyouquan);
        ly_title_bar_left = (RelativeLayout) findViewById(R.id.ly_title_bar_left);

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(1);

            }
        });
        wxfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(0);

            }
        });
        ly_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * sc is passed on as the SDK scene, 0 for a chat session and 1 for the timeline, and also
     * picks the channel label in the link.
     */
    private void Share(int sc) {

        //分享渠道标识
        String channel;
        if (sc == 1) {
            channel = "pengyouquan";
        } else {
            channel = "weixinhaoyou";
        }

        try {
            BraratroApplication braratroApplication = (BraratroApplication) getApplicationContext();
            config = braratroApplication.getPreferenceConfig();
            // If no userId is saved, the default value goes into shareId and the share is still
            // sent.
            String userId = config.getString("userId", "");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://share.example/Coupons?channel=" + channel + "&shareId=" + userId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "悦享亚健康调养";
            msg.description = "爱自己只需一小时，悦享的一小时饱含了重要的意义！";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.sharelogo);
            // Passing true recycles the thumbnail bitmap once its bytes are copied, because the
            // bitmap is not used again.
            msg.thumbData = bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives the request an identifier made of "webpage" followed by the current
            // millisecond count.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = sc;
            // Any exception thrown in this block is caught below, and in that case no request is
            // sent.
            BraratroApplication.api.sendReq(req);
        } catch (Exception e) {
            String s = e.getMessage();
        }

    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count as the identifier.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are already in the stream, so the bitmap recycled above does not affect the
        // result.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String openId = baseReq.openId;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
    }
}
