// Stand-in for the ICBC pay SDK (pay through Alipay): billing is not available here. A pay request
// is kept and answered "not available"; nothing is ever paid. The app reads no result from this
// SDK: whether an order is paid is the server's word.
package com.icbc.paysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {

    private static final AliPayAPI INSTANCE = new AliPayAPI();

    private static volatile ThirdPayReq lastRequest;

    public static AliPayAPI getInstance() {
        return INSTANCE;
    }

    public void doAliPay(Activity activity, ThirdPayReq req) {
        lastRequest = req;
        Log.i("ICBCPay", "pay through Alipay not available: " + req);
        Toast.makeText(activity, "工行支付不可用", Toast.LENGTH_SHORT).show();
    }

    /** Test hook: the last request the app handed over, or null. */
    public static ThirdPayReq getLastRequestForTest() {
        return lastRequest;
    }
}
