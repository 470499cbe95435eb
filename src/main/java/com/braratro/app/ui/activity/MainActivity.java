package com.braratro.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import android.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braratro.app.CallBack.HomePageToSwitchCallback;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.bean.MainShowEventBus;
import com.braratro.app.databinding.ActivityMainBinding;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.NumMessageModel;
import com.braratro.app.http.config.Entity.PreferentialModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.MainMenu.HomeActivityNew;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.ui.fragment.ShoppingMallFragment;
import com.braratro.app.ui.fragment.TechActivityFragment;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.util.UpdateApk;
import com.braratro.app.vo.model.HintModel;
import com.braratro.app.vo.model.MessageNumModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the tab fragments in R.id.frame. Tabs are selected by index 0 (home), 2, 3 and 4.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, HomePageToSwitchCallback {

    private HomeActivityNew HomePageFragment;
    private Fragment orderFragment;
    private Fragment ActivityCenterFragment;
    private Fragment MyFragment;
    private FragmentManager fm;
    private long mExitTime;   //记录点击了两次按钮后的时间差
    private boolean clickable = true;
    private Fragment techActivityFragment;
    private Intent homeIntent;

    private ActivityMainBinding binding;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().addActivity(this);
        Window window = getWindow();
        // Since any level that passes this check is also at least 19, the next block adds back the
        // FLAG_TRANSLUCENT_STATUS that is cleared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        fm = getSupportFragmentManager();
        // The start tab comes from the "type" extra and defaults to 0. An index outside 0, 2, 3, 4
        // hides every tab and shows none.
        xuanzhe(getIntent().getIntExtra("type",0));

        loadData();
        MainActivity.this.binding.HomePageBtn.setOnClickListener(MainActivity.this);
        binding.haoli.setOnClickListener(this);
        binding.orderBtn.setOnClickListener(this);
        binding.MyBtn.setOnClickListener(this);

        BraratroApplication.mainActivity = MainActivity.this;

        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The home fragment exists only if tab 0 has been selected, so it can
                        // still be null when the grant arrives.
                        if (HomePageFragment != null){
                            HomePageFragment.startLocation();
                        }

                    } else {
                        Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                    }


                    // Storage is requested only after the location result, so the two permission
                    // dialogs never overlap. The update check starts only if storage is granted.
                    new RxPermissions(MainActivity.this)
                            .request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe(granted1 -> {
                                if (granted1) {
                                    //检查本地APP版本
                                    new Thread(new UpdateApk(MainActivity.this)).start();
                                } else {
                                    ToastUtil.showShortMessage(MainActivity.this, "获取文件读写权限失败！");
                                }
                            });

                });




        RequestClient<HintModel> client = new RequestClient(MainActivity.this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<HintModel>() {
            @Override
            public void onLoadFinish(HintModel entity) {
                // This endpoint signals success with "1", unlike the "200" checked elsewhere. Only
                // on success is the hint list replaced.
                if (entity != null && entity.code.equals("1")) {
                    BraratroApplication.hint = entity.paramList;
                }
            }
        });

        client.setUseProgress(false);
        client.execute(
                "正在提交...",
                "https://api.example/app-service/app/searchPromptList",
                HintModel.class,
                null);
    }

    /**
     * Last selected tab index; onResume posts it again.
     */
    int position = 0;
    private void xuanzhe(int id) {
        MainActivity.this.position = id;

        // The unread count is re-fetched on every tab switch, including the initial one.
        MainActivity.this.unreadMessageNum();

        FragmentTransaction ft = fm.beginTransaction();
        // Hides every created fragment and greys all tab icons and labels, so only the branch
        // below is painted red.
        hideFragment(ft);  //隐藏所有fragment
        switch (id) {
            case 0:
                // Each tab fragment is created and added on first selection. Later selections only
                // show it and post MainShowEventBus with the tab index; no event is posted on the
                // first selection.
                if(HomePageFragment == null){
                    HomePageFragment = new HomeActivityNew(MainActivity.this);
                    ft.add(R.id.frame,HomePageFragment);
                }else{
                    EventBus.getDefault().post(new MainShowEventBus(0));
                    ft.show(HomePageFragment);
                }
                HomePageFragment.setUserVisibleHint(true);
                MainActivity.this.binding.homepageImg.setImageResource(R.drawable.homered);
                MainActivity.this.binding.homepageTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 2:
                if(ActivityCenterFragment == null){
                    ActivityCenterFragment = new ShoppingMallFragment();
                    ft.add(R.id.frame,ActivityCenterFragment);
                }else{
                    EventBus.getDefault().post(new MainShowEventBus(2));
                    ft.show(ActivityCenterFragment);
                }
                binding.haoliImg.setImageResource(R.drawable.shangchengred);
                binding.haoliTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 3:
                if(techActivityFragment == null){
                    techActivityFragment = new TechActivityFragment();
                    ft.add(R.id.frame, techActivityFragment);
                }else{
                    EventBus.getDefault().post(new MainShowEventBus(3));
                    ft.show(techActivityFragment);
                }
                binding.orderImg.setImageResource(R.drawable.orderred);
                binding.orderTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 4:
                if(MyFragment == null){
                    MyFragment = new MyFragment();
                    ft.add(R.id.frame,MyFragment);
                }else{
                    EventBus.getDefault().post(new MainShowEventBus(4));
                    ft.show(MyFragment);
                }
                MyFragment.setUserVisibleHint(true);
                binding.myImg.setImageResource(R.drawable.minered);
                binding.myTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
        }
        // Allows committing after state has been saved without throwing; such a switch may be lost
        // on restore.
        ft.commitAllowingStateLoss();
    }

    private void loadData() {
        String userId = PreferenceUtil.getSharedPreference("userId");
        // Nothing is requested when no user id is stored.
        if (!TextUtils.isEmpty(userId)) {

            Log.e("zgnzgnzgn11", "" + userId);

            HashMap<String, String> map = new HashMap<>();
            //列表条件
            map.put("userId", PreferenceUtil.getSharedPreference("userId"));

            RequestClient<NumMessageModel> client = new RequestClient<>(MainActivity.this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<NumMessageModel>() {
                @Override
                public void onLoadFinish(NumMessageModel entity) {
                    if (entity!=null){
                        // Any non-"200" reply shows the server message.
                        if (!entity.code.equals("200")){
                            ToastUtil.showShortMessage(MainActivity.this,entity.msg);
                        }
                    }
                }
            });
            client.execute(
                    "加载中...",
                    "https://micro.example/api/marketing-discount/Discount/searchAppDiscountUnread",
                    NumMessageModel.class,
                    map);
        }
    }

    /**
     * 获取系统消息的未读数量
     */
    public void unreadMessageNum() {
        String userId = PreferenceUtil.getSharedPreference("userId");
        RequestClient<MessageNumModel> client1 = new RequestClient<>(MainActivity.this);
        client1.setOnLoadCompleteListener(new OnLoadFinishListener<MessageNumModel>() {
            @Override
            public void onLoadFinish(MessageNumModel entity) {
                if (null != entity && entity.code.equals("200")) {
                    // This callback only hides the badge, and only when the count is exactly "0".
                    if ("0".equals(entity.data)) {
                        binding.mendian.setVisibility(View.GONE);
                    }
                }
            }
        });
        client1.execute(
                "正在获取数据...",
                "https://micro.example/api/marketing-my/MessageCenter/unreadNum?userId=" + userId,
                MessageNumModel.class,
                null,
                0);
    }

    private void loadBannerData(int i) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        //列表条件
        map.put("pageNum", String.valueOf(i));
        // Fixed page size of 20, with the page number supplied by the caller.
        map.put("pageSize", String.valueOf(20));


        RequestClient<PreferentialModel> client = new RequestClient<>(MainActivity.this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<PreferentialModel>() {
            @Override
            public void onLoadFinish(PreferentialModel entity) {
                if (null != entity) {
                    // A successful page triggers loadData to refresh the discount unread request.
                    if (entity.code.equals("200")){
                        loadData();
                    }
                }
            }
        });
        client.execute(
                "加载中...",
                "https://micro.example/api/marketing-discount/Discount/searchAppDiscount",
                PreferentialModel.class,
                map);

    }

    private void hideFragment(FragmentTransaction ft){
        if(HomePageFragment != null){
            ft.hide(HomePageFragment);
        }
        if (orderFragment!=null){
            ft.hide(orderFragment);
        }
        if(ActivityCenterFragment != null){
            ft.hide(ActivityCenterFragment);
        }
        if (techActivityFragment != null){
            ft.hide(techActivityFragment);
        }
        if(MyFragment != null){
            ft.hide(MyFragment);
        }

        MainActivity.this.binding.homepageImg.setImageResource(R.drawable.homegray);
        binding.haoliImg.setImageResource( R.drawable.shangchenggray);
        binding.myImg.setImageResource( R.drawable.minegray);
        binding.orderImg.setImageResource( R.drawable.ordergray);

        int color = getResources().getColor(R.color.texthome);
        MainActivity.this.binding.homepageTv.setTextColor(color);
        binding.haoliTv.setTextColor(color);
        binding.myTv.setTextColor(color);
        binding.orderTv.setTextColor(color);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.HomePageBtn:
                xuanzhe(0);

                break;
            case R.id.haoli:
                xuanzhe(2);
                break;
            case R.id.orderBtn:
                xuanzhe(3);
                break;
            case R.id.MyBtn:
                xuanzhe(4);
                break;
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the hint. A second press
            // within 2000 ms of it, e.g. at t+1500, closes the tracked activities and ends the
            // process.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                ActivityManager.getInstance().AppExit(this);
                System.exit(0);
            }
            // Back is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void page(int i) {
        xuanzhe(i);

    }

    protected void lockClick() {
        this.clickable = false;
    }

    protected boolean isClickable() {
        return this.clickable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clicks are re-enabled every time the activity comes back to the foreground.
        clickable = true;
        // Order-submission state is shared and app-wide, so it is reset each time this screen
        // resumes.
        BraratroApplication.OrderNo = "";  //每次返回清除 提交订单 时用过的
        BraratroApplication.mChoiceServiceList.clear();  // 同上
        BraratroApplication.Technicianlist.clear();  // 同上
        Fragment visibleFragment = this.getVisibleFragment();
        if (visibleFragment == HomePageFragment){
            HomePageFragment.setUserVisibleHint(true);}
            // Only the line above depends on the home fragment being visible; this event is posted
            // on every resume.
            EventBus.getDefault().post(new MainShowEventBus(position));

    }

    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

}
