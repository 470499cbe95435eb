// Stand-in for the ICBC pay SDK (pay through WeChat): billing is not available here. A pay request
// is kept and answered "not available"; nothing is ever paid. The app reads no result from this
// SDK: whether an order is paid is the server's word.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.icbc.paysdk.model.ThirdPayReq;

public class WXPayAPI {

    private static final WXPayAPI INSTANCE = new WXPayAPI();

    private static volatile String appId;
    private static volatile ThirdPayReq lastRequest;

    /** wxAppId: the WeChat app id the pay would go through. */
    public static void init(Context context, String wxAppId) {
        appId = wxAppId;
    }

    public static WXPayAPI getInstance() {
        return INSTANCE;
    }

    public void doWXPay(Activity activity, ThirdPayReq req) {
        lastRequest = req;
        Log.i("ICBCPay", "pay through WeChat (" + appId + ") not available: " + req);
        Toast.makeText(activity, "工行支付不可用", Toast.LENGTH_SHORT).show();
    }

    /** Test hook: the last request the app handed over, or null. */
    public static ThirdPayReq getLastRequestForTest() {
        return lastRequest;
    }
}
