// Stand-in for the DCloud WeChat login/share callback base: WeChat is not available here, so no
// callback ever comes; if the activity is started anyway it has nothing to hand on and closes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
