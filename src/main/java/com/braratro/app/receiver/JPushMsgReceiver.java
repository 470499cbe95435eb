package com.braratro.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.vo.model.ReceiveEventMessage;

import org.greenrobot.eventbus.EventBus;

public class JPushMsgReceiver extends BroadcastReceiver {

    private com.braratro.app.DBTool.sqlliteHelp sqlliteHelp;
    private BraratroApplication application;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched once per receiver instance and reused on later broadcasts.
        if(sqlliteHelp == null){
            sqlliteHelp = DbManger.getIntance(context);
        }
        Bundle bundle = intent.getExtras();
        String note = bundle.getString(JPushInterface.EXTRA_ALERT);
        // Any broadcast that carries an alert text bumps the unread counter and posts that text,
        // whatever its action.
        if(note != null){
            if(application == null){
                application = BraratroApplication.getInstance();
            }
            application.wdcount++;
            EventBus.getDefault().post(new ReceiveEventMessage(note));
        }

        if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){
            if(application == null){
                application = BraratroApplication.getInstance();
            }
            application.wdcount++;
            EventBus.getDefault().post(new ReceiveEventMessage(application.wdcount+""));
        }else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
            String content= bundle.getString(JPushInterface.EXTRA_ALERT);

            Intent intent1 = new Intent(context, OrderDetailActivity.class);
            // The order number runs from just after the three-character marker up to the first
            // "。". For "您的订单号123。", i is 2 and substring(5, 8) gives "123". A marker at index 0 is
            // not matched by i > 0.
            int i=content.lastIndexOf("订单号");
            if(i>0) {
                intent1.putExtra("orderNo", content.substring(i+3, content.indexOf("。")));
                // A receiver's context is not an Activity, so starting an activity from it needs
                // NEW_TASK.
                intent1.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())){
        }
    }
    private void addDB(String content){
        sqlliteHelp.addData(0, 0, content, null, null);
    }
}
