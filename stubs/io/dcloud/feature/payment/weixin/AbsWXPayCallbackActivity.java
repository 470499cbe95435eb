// Stand-in for the DCloud WeChat pay callback base: WeChat is not available here, so no pay result
// ever comes; if the activity is started anyway it has nothing to hand on and closes.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
