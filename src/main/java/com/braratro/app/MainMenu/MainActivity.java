/*
 * Hosts the five bottom tabs and swaps their fragments inside R.id.frame. Each switch runs one
 * transaction that hides every existing tab fragment, then adds or shows the chosen one and colors
 * its tab. onCreate picks the first tab from the "type" extra and fetches the unread discount
 * badge. It registers itself as BraratroApplication.mainActivity, runs a storage, self-update and
 * location permission chain, and loads prompt texts into BraratroApplication.hint. Fragments
 * switch tabs through page(), and pressing back twice within two seconds ends the process.
 */
package com.braratro.app.MainMenu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.NumMessageModel;
import com.braratro.app.http.config.Entity.PreferentialModel;
import com.braratro.app.databinding.ActivityMainBinding;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.util.UpdateApk;
import com.braratro.app.vo.model.HintModel;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener, HomePageToSwitchCallback {
    /**
     * Each tab fragment is created on first selection and then only hidden or shown, never
     * removed, so its state survives tab switches; a field stays null until its tab is first
     * opened.
     */
    private HomeActivityNew HomePageFragment;
    private Fragment orderFragment, dindanFragment, ActivityCenterFragment, MyFragment;
    private ActivityMainBinding binding;
    private FragmentManager fm;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private Intent homeIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityManager, whose AppExit is called from onKeyDown before the
        // process exits.
        ActivityManager.getInstance().addActivity(this);
        Window window = getWindow();
        // The KitKat block below runs after this one, so FLAG_TRANSLUCENT_STATUS, cleared here, is
        // set again on API 21 and above as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The binding must exist before xuanzhe runs, because hideFragment and every tab branch
        // write into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        fm = getSupportFragmentManager();
        // Values 0 to 4 select a tab. Any other value falls to default, which adds no fragment and
        // leaves all five tabs gray.
        int type = getIntent().getIntExtra("type", 0);//控制显示模块
        xuanzhe(type);
        loadData();
        binding.CourseBtn.setOnClickListener(this);
        binding.HomePageBtn.setOnClickListener(this);
        binding.haoli.setOnClickListener(this);
        binding.orderBtn.setOnClickListener(this);
        binding.MyBtn.setOnClickListener(this);
        BraratroApplication.mainActivity = this;
        // Only write access is checked. Without it, both storage permissions are requested with
        // code 1, and location is asked for later in onRequestPermissionsResult, so only one
        // request is pending at a time. With it, the update thread starts at once and location is
        // requested here with code 200 if it is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                //下载apk，应用自升级
                new Thread(new UpdateApk(this)).start();
            }
            if (permission == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            }
        }
        // Prompt texts treat "1" as success, unlike the "200" used by the other requests. The
        // stored paramList supplies the login_lose text used by BaseFragment.showLoginTipDialog.
        RequestClient<HintModel> req = new RequestClient<HintModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HintModel>() {
            @Override
            public void onLoadFinish(HintModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        BraratroApplication.hint = baseModel.paramList;
                    }
                }
            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...", "http://app.example/braratro-app/app/searchPromptList", HintModel.class, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 1, grantResults[0] is READ_EXTERNAL_STORAGE, the first permission requested. An
        // empty array, as after a cancelled request, counts as denial. Location is requested
        // afterwards whether or not storage was granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new UpdateApk(this)).start();
                } else {
                    ToastUtil.showShortMessage(this, "获取文件读写权限失败！");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                }
                break;

            default:

                break;
        }
        // Handled outside the switch. On grant, location starts only if the home fragment already
        // exists; otherwise nothing is started here.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 满足条件
                if (HomePageFragment != null) {
                    HomePageFragment.startLocation();
                }
            } else {
                Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a single transaction: hideFragment hides every existing tab fragment and grays all
     * five tabs. The selected branch then adds or shows one fragment and turns its icon and label
     * red. For example, page(2) from the home tab hides home, adds GiftCardFragment on first use
     * and reddens the haoli tab. commitAllowingStateLoss avoids the IllegalStateException that
     * commit throws after the state is saved.
     */
    private void xuanzhe(int type) {
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (type) {
            case 0:
                if (HomePageFragment == null) {
                    HomePageFragment = new HomeActivityNew(this);
                    transaction.add(R.id.frame, HomePageFragment);
                } else {
                    transaction.show(HomePageFragment);
                }
                // Only the home and My tabs get setUserVisibleHint(true), and they get it on every
                // selection.
                HomePageFragment.setUserVisibleHint(true);
                binding.homepageImg.setImageResource(R.drawable.homered);
                binding.homepageTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 1:
                //优惠
                if (orderFragment == null) {
                    orderFragment = new PreferentialFragment();
                    transaction.add(R.id.frame, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                binding.courseImg.setImageResource(R.drawable.youhuired);
                binding.courseTv.setTextColor(getResources().getColor(R.color.red_text));
                // Every switch to this tab also requests the first discount page, and a successful
                // reply refreshes the unread badge.
                loadBannerData(0);
                break;
            case 2:
                //卡券
                if (ActivityCenterFragment == null) {
                    ActivityCenterFragment = new GiftCardFragment();
                    transaction.add(R.id.frame, ActivityCenterFragment);
                } else {
                    transaction.show(ActivityCenterFragment);
                }
                binding.haoliImg.setImageResource(R.drawable.giftcardred);
                binding.haoliTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 3:
                //订单
                if (dindanFragment == null) {
                    dindanFragment = new OrderActivityFragment();
                    transaction.add(R.id.frame, dindanFragment);
                } else {
                    transaction.show(dindanFragment);
                }
                binding.orderImg.setImageResource(R.drawable.orderred);
                binding.orderTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            case 4:
                //我的
                if (MyFragment == null) {
                    MyFragment = new MyFragment();
                    transaction.add(R.id.frame, MyFragment);
                } else {
                    transaction.show(MyFragment);
                }
                MyFragment.setUserVisibleHint(true);
                binding.myImg.setImageResource(R.drawable.minered);
                binding.myTv.setTextColor(getResources().getColor(R.color.red_text));
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs only when a userId is stored; otherwise the badge keeps whatever state it already has.
     * A count of 3 shows the badge with "3", a count of 0 or less hides it, and any non-"200" code
     * toasts the server message.
     */
    private void loadData() {
        String userId = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            RequestClient<NumMessageModel> req = new RequestClient<NumMessageModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<NumMessageModel>() {
                @Override
                public void onLoadFinish(NumMessageModel model) {
                    if (model != null) {
                        if (model.code.equals("200")) {
                            if (model.data > 0) {
                                binding.youhui.setVisibility(View.VISIBLE);
                                binding.youhuitv.setText(model.data + "");
                            } else {
                                binding.youhui.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showShortMessage(MainActivity.this, model.msg);
                        }
                    }
                }
            });
            req.execute("加载中...", "https://api.example/api/braratro-marketing-discount/Discount/searchAppDiscountUnread", NumMessageModel.class, hashMap);
        }
    }

    /**
     * Requests page number size with 20 items per page. The userId is sent unchecked, so it may be
     * empty. The reply's content is not read: a "200" code only triggers loadData, so the badge is
     * recounted after the list is fetched.
     */
    private void loadBannerData(int size) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("pageNum", String.valueOf(size));
        hashMap.put("pageSize", String.valueOf(20));
        RequestClient<PreferentialModel> req = new RequestClient<PreferentialModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<PreferentialModel>() {
            @Override
            public void onLoadFinish(PreferentialModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {
                        loadData();
                    }
                }
            }
        });
        req.execute("加载中...", "https://api.example/api/braratro-marketing-discount/Discount/searchAppDiscount", PreferentialModel.class, hashMap);
    }

    /**
     * Each null check is needed because tab fragments exist only after their first selection.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (HomePageFragment != null) {
            transaction.hide(HomePageFragment);
        }

        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (ActivityCenterFragment != null) {
            transaction.hide(ActivityCenterFragment);
        }
        if (dindanFragment != null) {
            transaction.hide(dindanFragment);
        }
        if (MyFragment != null) {
            transaction.hide(MyFragment);
        }
        binding.homepageImg.setImageResource(R.drawable.homegray);
        binding.courseImg.setImageResource(R.drawable.youhuigray);
        binding.haoliImg.setImageResource(R.drawable.giftcardgray);
        binding.myImg.setImageResource(R.drawable.minegray);
        binding.orderImg.setImageResource(R.drawable.ordergray);
        // All five labels get the gray color here, and the selected branch in xuanzhe then
        // overrides exactly one of them.
        int color = getResources().getColor(R.color.texthome);
        binding.homepageTv.setTextColor(color);
        binding.courseTv.setTextColor(color);
        binding.haoliTv.setTextColor(color);
        binding.myTv.setTextColor(color);
        binding.orderTv.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Button ids do not follow index order: CourseBtn opens tab 1 (discounts) and haoli opens
        // tab 2 (gift cards).
        switch (v.getId()) {
            case R.id.HomePageBtn:
                xuanzhe(0);//切换页面
                break;
            case R.id.haoli:
                xuanzhe(2);//切换页面
                break;
            case R.id.CourseBtn:
                xuanzhe(1);//切换页面
                break;
            case R.id.orderBtn:
                xuanzhe(3);//切换页面
                break;
            case R.id.MyBtn:
                xuanzhe(4);//切换页面
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A press more than 2000 ms after the last recorded one shows the toast and
                // records the time; a press within 2000 ms exits. Presses at 0 and 1500 ms exit,
                // while presses at 0 and 2500 ms only show the toast again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    ActivityManager.getInstance().AppExit(this);
                    System.exit(0);
                }
                // Back is always consumed, so the default handling that would finish this activity
                // never runs.
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    // 切换fragment的方法
    @Override
    public void page(int postion) {
        // Uses the same index mapping as xuanzhe, so fragments can open any tab from 0 to 4.
        xuanzhe(postion);
    }

    /**
     * lockClick sets this to false, isClickable reports it, and every onResume sets it back to
     * true.
     */
    private boolean clickable = true;

    protected void lockClick() {
        clickable = false;
    }

    protected boolean isClickable() {
        return clickable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
        // Each return to this activity clears the app-wide order number and the selected service
        // and technician lists.
        BraratroApplication.OrderNo = "";
        BraratroApplication.mChoiceServiceList.clear();
        BraratroApplication.Technicianlist.clear();
        // The home fragment is re-notified only when it is the fragment currently visible.
        Fragment f = getVisibleFragment();
        if (f != null && f == HomePageFragment) {
            HomePageFragment.setUserVisibleHint(true);
        }
    }

    /**
     * Returns the first fragment, in the manager's order, that reports isVisible. Hidden tabs are
     * skipped, and null is returned when none is visible.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }
}
