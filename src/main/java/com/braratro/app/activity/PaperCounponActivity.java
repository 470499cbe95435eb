/*
 * Lets the user type a paper coupon code and checks it with the server. Confirm sends the code
 * together with the stored userId. A successful check is published on EventBus as a
 * PaperCouponEvent carrying the code and the price the server returned, while this screen stays
 * open. Failures show the server's message or a fixed error text.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.event.PaperCouponEvent;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.CouponCheck;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PaperCounponActivity extends CommonTitleActivity {

    @Bind(R.id.et_coupon)
    EditText mEtCoupon;
    @Bind(R.id.btn_sure)
    Button mBtnSure;
    /**
     * Starts empty and is replaced in onCreate from preferences; each request sends whatever is
     * stored here at that moment.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_paper_counpon);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("纸质优惠劵");
        userId = PreferenceUtil.getSharedPreference("userId");
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // String.valueOf turns the editable text into a plain string. Empty input stops here with
        // a prompt, and no request is sent.
        final String couponNo = String.valueOf(mEtCoupon.getText());
        if (StringUtils.isEmpty(couponNo)) {
            showMessage("请输入优惠劵码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("couponNo", couponNo);
        RequestClient<CouponCheck> req = new RequestClient<CouponCheck>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<CouponCheck>() {

            @Override
            public void onLoadFinish(CouponCheck result) {
                if (result != null) {
                    // Only code "1" counts as a valid coupon. The activity does not finish after
                    // posting the event.
                    if (result.code.equals("1")) {
                        PaperCouponEvent event = new PaperCouponEvent(couponNo, result.price);
                        EventBus.getDefault().post(event);

                    } else {
                        showMessage(result.msg);
                    }
                } else {
                    showMessage("验证优惠劵码失败...");
                }
            }
        });
        req.execute("正在验证优惠劵码...", "http://shop-api.example/mobile-app/app_verify/checkCouponByCouponNo",
                CouponCheck.class, params);
    }

}
