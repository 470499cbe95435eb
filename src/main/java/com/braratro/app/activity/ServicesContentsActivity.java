/*
 * Shows three fixed pages of ServicesProjectFragment, one each for 40, 60 and 80 minutes, under a
 * sliding tab strip, and opens on the 60-minute page. Each page's arguments are a copy of the
 * launching extras plus "type" and its own "timeType". Selecting a page stores the matching
 * minutes in the public timeType field. Leaving through the header's back button or the system
 * back button empties the "cache_json" entry in ACache.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.fragment.ServicesProjectFragment;
import com.braratro.app.util.ACache;
import com.braratro.app.vo.model.AllStoreInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 项目
 */
public class ServicesContentsActivity extends CommonTitleActivity {

    @Bind(R.id.sliTab_services)
    SlidingTabLayout sliTabServices;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    private Bundle bd;
    private AllStoreInfo storeItem;
    /**
     * laiyuan comes from the "type" extra and is passed on to every page under the same key.
     */
    private String storeId,laiyuan;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Index by index, these titles must match the three fragments and the 40, 60 and 80 values set
     * in getItem and onPageSelected.
     */
    private String[] mTitles = {"40分钟", "60分钟", "80分钟"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_services_content);
        ButterKnife.bind(this);

        setHeaderTitle("选择时长和症状");

        init();

        // The header back button clears the cached JSON, closes the screen and plays the
        // slide-right animation.
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACache.get(me).put("cache_json", "");
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    private void init(){
        bd = getIntent().getExtras();
        if(bd != null){
            laiyuan = bd.getString("type");
            storeItem=(AllStoreInfo)bd.getParcelable("storeItem");
            storeId=storeItem.id;
        }
        // Exactly three pages, matching mTitles.
        for (int i = 0; i < 3; i++) {
            mFragments.add(new ServicesProjectFragment());
        }
        vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        sliTabServices.setViewPager(vpContent);

        //切换默认
        vpContent.setCurrentItem(1);
        // The listener is attached after the initial jump to page 1, so that jump does not set
        // timeType. It stays null until the user changes pages.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position maps to minutes: 0 gives "40", 1 gives "60" and 2 gives "80".
                if (position==0) setTimeType("40");
                if (position==1) setTimeType("60");
                if (position==2) setTimeType("80");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Public and readable through getTimeType; it holds the minutes of the last page the user
     * selected.
     */
    public String timeType;
    public String getTimeType() {
        return timeType;
    }


    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which has already started finishing the activity, so the cache is
        // cleared on system back as well.
        ACache.get(me).put("cache_json", "");
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Attaches the arguments to the pre-built fragment for this position. For example,
         * position 2 gets a copy of the extras with "type" set to laiyuan and "timeType" set to
         * "80".
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f = mFragments.get(position);
            // each page gets its own copy so the time type is not overwritten
            Bundle args = bd != null ? new Bundle(bd) : new Bundle();
            args.putString("type", laiyuan);
            if (position==0) args.putString("timeType", "40");
            if (position==1) args.putString("timeType", "60");
            if (position==2) args.putString("timeType", "80");

            f.setArguments(args);
            return f;
        }
    }

}
