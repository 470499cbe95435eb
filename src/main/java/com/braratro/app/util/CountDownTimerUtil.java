/*
 * A countdown that broadcasts the remaining time as mm:ss through EventBus on each tick and posts
 * an end event when it finishes. The formatter uses GMT so no zone offset is added: 125000 ms
 * becomes "02:05", and minutes wrap past an hour, so 3725000 ms also shows "02:05".
 */
package com.braratro.app.util;

import android.os.CountDownTimer;

import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.CallBack.RunCountDownTimerEvent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class CountDownTimerUtil extends CountDownTimer {

    private SimpleDateFormat formatter;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        if (formatter==null) {
            formatter = new SimpleDateFormat("mm:ss");
        }
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String strTime = formatter.format(millisUntilFinished);
        EventBus.getDefault().post(new RunCountDownTimerEvent(strTime));
        System.out.println("倒计时................"+millisUntilFinished);
    }

    @Override
    public void onFinish() {
            EventBus.getDefault().post(new EndCountDownTimerEvent(0));

    }
}
