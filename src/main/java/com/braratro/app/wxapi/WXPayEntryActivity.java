/*
 * Declares no members of its own, so every behavior comes from AbsWXPayCallbackActivity.
 */
package com.braratro.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
