/*
 * A countdown whose ticks are only logged as mm:ss in GMT, so 125000 ms logs "02:05". Only
 * completion reaches other code, through an EndCountDownTimerEvent posted on EventBus.
 */
package com.braratro.app.util;

import android.os.CountDownTimer;
import android.util.Log;

import com.braratro.app.CallBack.EndCountDownTimerEvent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class CountDownTimerUtil7 extends CountDownTimer {

    private SimpleDateFormat formatter;

    public CountDownTimerUtil7(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        if (formatter==null) {
            formatter = new SimpleDateFormat("mm:ss");
        }
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String strTime = formatter.format(millisUntilFinished);
        Log.e("zgnzgnzgn","总倒计时................"+strTime);
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new EndCountDownTimerEvent(0));
    }
}
