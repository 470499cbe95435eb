/*
 * Contact-us screen with the standard title bar. onCreate shows its layout and binds the views. A
 * tap on the integral-rule text opens the rules screen, and the contact text is wired to
 * contactUs.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;

/**
 * 联系我们
 */
public class CantactUsActivity extends CommonTitleActivity {
    @Bind(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout lyTitleBarLeft;
    @Bind(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @Bind(R.id.ly_title_bar_center)
    RelativeLayout lyTitleBarCenter;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ly_title_bar_right)
    RelativeLayout lyTitleBarRight;
    @Bind(R.id.tv_integral_rule)
    TextView tvIntegralRule;
    @Bind(R.id.tv_contact_us)
    TextView tvContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_about_us);
        // Binding has to follow setContentView, since the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_contact_us)
    void contactUs() {

    }

    @OnClick(R.id.tv_integral_rule)
    void integralUs() {
        // Opens the rules activity with no extras.
        startActivity(ItegralRuleActiivity.class);
    }
}
