/*
 * Receives instant messages from JMessageClient, both one at a time as they arrive (onEvent) and
 * in batches of offline messages (onEventMainThread), and stores each text, image or voice message
 * as an OnlineServiceModel row through sqlliteHelp. Image and voice payloads are downloaded first,
 * and their rows are written only when the download callback reports status 0, with the local file
 * path as the content. After each stored message, wdxx increments the unread count held on the
 * application object and posts it on the default EventBus. The constructor closes the receivers
 * already held in the application's list before it registers itself.
 */
package com.braratro.app.NewActivity;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.vo.model.OnlineServiceModel;
import com.braratro.app.vo.model.ReceiveEventMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceiveIMmsg {

    /**
     * Database helper created in the constructor and used by every store method to write message
     * rows.
     */
    sqlliteHelp help;
    private Context context;

    /**
     * Filled lazily by wdxx the first time a message is counted.
     */
    private BraratroApplication iConfig;

    @SuppressWarnings("deprecation")
    public ReceiveIMmsg(Context context) {
        // Application-wide list of receivers, so a new instance can find the earlier ones.
        ArrayList<ReceiveIMmsg> list = BraratroApplication.getInstance().getReceiveIMmsgList();// 管理器容器

        if (list.size() != 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                // Unregistering each earlier receiver keeps an incoming message from being stored
                // and counted once per live instance.
                list.get(i).close();
                try {
                    list.get(i).finalize();
                } catch (Throwable e) {
                    return;
                }
            }
        }
        list.add(this);

        this.context = context;
        // After registration the SDK delivers MessageEvent and OfflineMessageEvent to the matching
        // onEvent methods of this object.
        JMessageClient.registerEventReceiver(this);

        help = new sqlliteHelp(context);
        System.out.println("................消息接收服务开启。");
    }

    public ReceiveIMmsg getReceiveIMmsg() {
        return this;
    }

    /**
     * 在线接收推过来的消息。
     *
     * @param event
     */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        // Content types other than text, image and voice reach the default branch and are neither
        // stored nor counted.
        switch (msg.getContentType()) {
            case text:
                System.out.println("..................在线消息插入数据库。。。。");
                ReceivelixianMsgText(msg);// 文字
                break;
            case image:
                ReceivelixianMsgImg(msg);// 图片
                break;
            case voice:
                ReceivelixianMsgAutio(msg);// 音频
                break;

            default:
                break;

        }
    }

    /**
     * 离线消息的接收。
     *
     */
    public void onEventMainThread(OfflineMessageEvent event) {
        // 离线消息的列表
        List<Message> listlx = event.getOfflineMessageList();
        // Offline messages are handled in list order and go through the same per-type store
        // methods as live messages.
        for (int i = 0; i < listlx.size(); i++) {
            Message msg = listlx.get(i);
            switch (msg.getContentType()) {
                case text:
                    System.out.println("..................离线消息插入数据库。。。。");
                    ReceivelixianMsgText(msg);// 文字
                    break;
                case image:
                    ReceivelixianMsgImg(msg);// 图片
                    break;
                case voice:
                    ReceivelixianMsgAutio(msg);// 音频
                    break;

                default:
                    break;

            }
        }

    }

    /**
     * 文字类型消息
     *
     * @param msg
     */
    private void ReceivelixianMsgText(Message msg) {
        // The cast holds because the caller only sends text-type messages here.
        TextContent textContent = (TextContent) msg.getContent();
        String str = textContent.getText();
        OnlineServiceModel msgModel = new OnlineServiceModel();
        msgModel.iphone = "13800000000";
        // Msgtype marks the kind of content: 0 for text, 1 for image, 2 for voice; every received
        // message gets xiaoxiRen 0.
        msgModel.xiaoxiRen = 0;
        msgModel.Msgtype = 0;
        msgModel.str = str;
        help.addData(msgModel);//增加消息到数据库
        wdxx();
    }
    /**
     * 图片类型消息
     *
     */
    private void ReceivelixianMsgImg(Message msg) {
        ImageContent imgContent = (ImageContent) msg.getContent();
        // The thumbnail download is asynchronous, so an image row can be written after text
        // messages that arrived later.
        imgContent.downloadThumbnailImage(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int i, String s, File file) {
                // A nonzero status means no row is written and the unread count is not changed.
                if (i == 0) {


                    OnlineServiceModel msgModel = new OnlineServiceModel();
                    msgModel.iphone = "13800000000";
                    msgModel.xiaoxiRen = 0;
                    msgModel.Msgtype = 1;
                    // Both str and yuantuSrc get the downloaded thumbnail's path.
                    msgModel.str = file.getPath();
                    msgModel.yuantuSrc = file.getPath();
                    help.addData(msgModel);
                    wdxx();
                    System.out.println("________________________离线下载的原图" + s + i);
                }

            }
        });
    }

    /**
     * 音频类型消息
     *
     * @param msg
     */
    private void ReceivelixianMsgAutio(Message msg) {
        VoiceContent voiceContent = (VoiceContent) msg.getContent();
        // The voice file is downloaded first, and its local path becomes the stored content.
        voiceContent.downloadVoiceFile(msg, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int i, String s, File file) {
                if (i == 0) {
                    OnlineServiceModel msgModel = new OnlineServiceModel();
                    msgModel.iphone = "13800000000";
                    msgModel.xiaoxiRen = 0;
                    msgModel.Msgtype = 2;
                    msgModel.str = file.getPath();
                    help.addData(msgModel);
                    wdxx();
                }
            }
        });
    }

    private void wdxx() {
        if (iConfig == null)
            iConfig = BraratroApplication.getInstance();
        // Example: with wdcount at 3, the count becomes 4 and the string "4" is posted to
        // subscribers.
        iConfig.wdcount = iConfig.wdcount + 1;
        //eventBus
        EventBus.getDefault().post(new ReceiveEventMessage("" + iConfig.wdcount));
    }

    /**
     * Stops event delivery to this instance; the constructor calls it on earlier instances.
     */
    public void close() {
        JMessageClient.unRegisterEventReceiver(this);
    }

}
