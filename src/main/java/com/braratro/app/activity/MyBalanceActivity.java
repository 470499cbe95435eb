/*
 * Shows the user's balance screen: a money label filled from a server request, a charge button
 * that opens ReChargeActivity, and a two-tab pager of ConsumptionChargeRecordFragment pages for
 * consumption and charge records. onCreate binds the views, reads userId and token from the
 * application's preference config, requests the balance, then builds the pager. onResume repeats
 * the request so the label refreshes whenever the screen returns. A null response opens a dialog
 * offering to log in again, and ConsumptionChargeEvent posts can also overwrite the label.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.event.ConsumptionChargeEvent;
import com.braratro.app.MainMenu.ConsumptionChargeRecordFragment;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ConsumptionChargeList;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的余额
 *
 */
public class MyBalanceActivity extends CommonTitleActivity {

    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.btn_charge)
    Button mBtnCharge;
    @Bind(R.id.sliTab_services)
    SlidingTabLayout mSliTabServices;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * These are record-type codes. The pager passes each page's position as its state, so page 0
     * is consumption and page 1 is charge, which matches the order of mTitles.
     */
    public static final int STATE_COUSUMPTION = 0;
    public static final int STATE_CHARGE = 1;

    private IConfig config;
    private String userId;
    private String token ;
    /**
     * Tab titles are indexed by pager position, so this array needs an entry for every fragment in
     * fragmentList or getPageTitle runs past its end.
     */
    private String[] mTitles = {"消费记录", "充值记录"};

    private ArrayList<ConsumptionChargeRecordFragment> fragmentList = new ArrayList<>();//存储接来存放fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_balance);
        // Binding must follow setContentView, because the generated binder requires every
        // annotated view to be present in the inflated layout.
        ButterKnife.bind(this);
        setHeaderTitle("我的余额");
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        // Missing keys default to an empty string, so userId may be empty and is then sent as-is
        // in the request.
        userId = config.getString("userId","");
        token = config.getString("token","");
        doRequest();
        init();
    }


    @OnClick(R.id.btn_charge)
    public void onClick() {
        startActivity(ReChargeActivity.class);
    }

    /**
     * 获取网络数据
     */
    private void doRequest() {
        // The request names state 0 (consumption) with beginNum 0 and showNum 5, but only money is
        // read from the response.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("state", String.valueOf(STATE_COUSUMPTION));
        param.put("beginNum", "0");
        param.put("showNum", "5");
        RequestClient<ConsumptionChargeList> loginReq = new RequestClient<ConsumptionChargeList>(me);
        loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<ConsumptionChargeList>() {
            @Override
            public void onLoadFinish(ConsumptionChargeList result) {
                // A null result is treated as an expired login and shows the relogin dialog. An
                // empty money string shows ¥0 instead.
                if (result!=null){
                    String tip=result.tip;
                    String money = result.money;
                    if (!StringUtils.isEmpty(money)){
                        mTvMoney.setText(money);
                    }else
                        mTvMoney.setText("¥0");
                }else {
                    showLoginTipDialog();
                }
            }
        });
        loginReq.execute("正在刷新数据...",
                "http://app-server.example/mobile-app/app_verify/searchUserConsumptionByUserId",
                ConsumptionChargeList.class, param);
    }
    /**
     * The positive button only closes this screen, while the negative button opens LoginActivity
     * first. The dialog is not cancelable, so one of the two buttons must be pressed.
     */
    public void showLoginTipDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的身份验证已失效，请重新登录！")
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(LoginActivity.class);
                        finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * viewpager的适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<ConsumptionChargeRecordFragment> mFragments = new ArrayList<ConsumptionChargeRecordFragment>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<ConsumptionChargeRecordFragment> fragmentList) {
            super(fm);
            mFragments = fragmentList;
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance and overwrites its arguments on each call with state
            // equal to position, so the first page gets STATE_COUSUMPTION and the second gets
            // STATE_CHARGE.
            Fragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("state", position);
            bundle.putString("userId", userId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * Two pages are added in order so that positions 0 and 1 line up with mTitles and the state
     * values. setViewPager is called after setAdapter so the tabs are built from this adapter's
     * titles.
     */
    private void init() {
        //初始化viewpager和fragment
        fragmentList.add(new ConsumptionChargeRecordFragment());
        fragmentList.add(new ConsumptionChargeRecordFragment());
        mVpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        mSliTabServices.setViewPager(mVpContent);
        mVpContent.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        doRequest();
        super.onResume();
    }

    /**
     * Replaces the money label from an event. A null event is ignored, and an empty money value
     * shows ¥0, the same fallback doRequest uses.
     */
    @Subscribe
     public void onEvent(ConsumptionChargeEvent event) {
        if (event != null) {
            if (!StringUtils.isEmpty(event.getMoney()) ) {
                mTvMoney.setText(event.getMoney());
            } else
                mTvMoney.setText("¥0");
        }
    }

}
