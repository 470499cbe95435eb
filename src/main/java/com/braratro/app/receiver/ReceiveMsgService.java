package com.braratro.app.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.vo.model.ReceiveEventMessage;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores incoming chat messages through sqlliteHelp and keeps the application-wide unread counter
 * in step with them.
 */
public class ReceiveMsgService extends Service {
    private sqlliteHelp help;
    private BraratroApplication application = null;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Registration is undone only in onDestroy, so the service receives events for as long as
        // it lives.
        JMessageClient.registerEventReceiver(this);
        help = DbManger.getIntance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 接收消息类事件
     * @param event 消息事件
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        HandlerMsg(message);
    }

    /**
     * Offline messages arrive as one batch on the main thread. Each goes through the same path as
     * a live message, so the counter rises by the list size.
     */
    public void onEventMainThread(OfflineMessageEvent event){
        //获取离线消息列表
        List<Message> list = event.getOfflineMessageList();

        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
            HandlerMsg(message);
        }
    }

    private void HandlerMsg(final Message message){
        // The counter goes up for every message, including types the switch ignores and downloads
        // that later fail.
        incrementUnreadAndPost();

        // Captured before the switch because the download callbacks run later and need the
        // creation time.
        final String time = String.valueOf(message.getCreateTime());
        switch (message.getContentType()) {
            case text:
                //处理文字消息
                String content = ((TextContent) message.getContent()).getText();
                // The second argument marks the kind: 0 text, 1 image thumbnail path, 2 voice file
                // path.
                help.addData(0,0, content, content, time);
                break;
            case image:
                //处理图片消息
                ImageContent imageContent = (ImageContent) message.getContent();
                imageContent.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        // A row is written only for status 0, so a failed thumbnail download
                        // leaves no record.
                        if (status == 0) {
                            // 成功
                            help.addData(0,1,file.getPath(),file.getPath(),time);
                        }
                    }
                });
                break;
            case voice:
                //处理语音消息
                VoiceContent voiceContent = (VoiceContent) message.getContent();
                voiceContent.downloadVoiceFile(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        if (status == 0) {
                            // 成功
                            help.addData(0,2,file.getPath(),file.getPath(),time);
                        }
                    }
                });
                break;
            default:
                //其他类型的消息不处理
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Each call adds exactly one to wdcount and posts the new total as a string.
     */
    private void incrementUnreadAndPost() {
        if(application == null){
            application = BraratroApplication.getInstance();
        }
        application.wdcount++;
        EventBus.getDefault().post(new ReceiveEventMessage(application.wdcount+""));
    }
}
