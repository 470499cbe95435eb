/*
 * Reads the store from the "storeItem" extra and asks the server for that store's service
 * durations. For each duration it builds one ServicesContentFragment, whose arguments are a copy
 * of the activity's extras plus that duration. The fragments go into a ViewPager whose tabs are
 * labelled with the duration names, and the tab whose isDefault is "1" is then selected. Server
 * errors show the server's message, and no reply shows a load-failure text.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.fragment.ServicesContentFragment;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.ServicesTimeInfo;
import com.braratro.app.vo.model.ServicesTimeResult;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ServicesContentActivity extends CommonTitleActivity {

    @Bind(R.id.sliTab_services)
    SlidingTabLayout sliTabServices;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Kept so that each page's arguments can start as a copy of the launching extras.
     */
    private Bundle bd;
    private AllStoreInfo storeItem;
    private String storeId;

    private ContentPagerAdapter contentAdapter = null;
    private ArrayList<ServicesTimeInfo> timeList=new ArrayList<ServicesTimeInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_services_content);
        ButterKnife.bind(this);

        setHeaderTitle("选择时长和项目");

        init();
    }

    private void init(){
        bd = getIntent().getExtras();
        // With no extras, no request is made and the pager stays without an adapter.
        if(bd != null){
            storeItem=(AllStoreInfo)bd.getParcelable("storeItem");
            storeId=storeItem.id;

            getData();
        }
    }

    private void getData(){
        HashMap<String, String> param=new HashMap<String, String>();
        param.put("id", storeId);
        RequestClient<ServicesTimeResult> servicesTimeReq=new RequestClient<ServicesTimeResult>(this);
        servicesTimeReq.setOnLoadCompleteListener(new OnLoadFinishListener<ServicesTimeResult>() {
            @Override
            public void onLoadFinish(ServicesTimeResult servicesTimeResult) {
                if(servicesTimeResult != null){
                    if(servicesTimeResult.code.equals("1")){
                        timeList=servicesTimeResult.list;
                        // A null or empty list leaves the pager without an adapter and shows no
                        // message.
                        if(timeList != null && timeList.size() > 0){
                            ArrayList<ServicesContentFragment> fragmentList=new ArrayList<ServicesContentFragment>();
                            for(int i=0; i < timeList.size(); i++){
                                ServicesContentFragment fragment=new ServicesContentFragment();
                                // each page gets its own copy so the time item is not overwritten
                                Bundle args = new Bundle(bd);
                                args.putParcelable("servicesTimeItem", timeList.get(i));
                                fragment.setArguments(args);

                                fragmentList.add(fragment);
                            }
                            contentAdapter=new ContentPagerAdapter(getSupportFragmentManager(), timeList, fragmentList);
                            vpContent.setAdapter(contentAdapter);
                            // Must come after setAdapter, because the tab strip builds its tabs
                            // from the adapter's page titles.
                            sliTabServices.setViewPager(vpContent);

                            // The loop does not stop at the first match, so the last flagged item
                            // wins. For example, if items 0 and 2 are both "1", tab 2 ends up
                            // selected.
                            for(int i=0; i < timeList.size(); i++){
                                String isDefault=timeList.get(i).isDefault;
                                if(!StringUtils.isEmpty(isDefault) && isDefault.equals("1")){
                                    sliTabServices.setCurrentTab(i);
                                }
                            }
                        }
                    }else{
                        showMessage(servicesTimeResult.msg);
                    }
                }else{
                    showMessage("加载失败...");
                }
            }
        });
        servicesTimeReq.execute("正在加载...", "http://api.example/mobile-app/app/searchServiceDruation", ServicesTimeResult.class, param);

    }

    /**
     * Serves the pre-built fragments by position and names each tab from the matching
     * ServicesTimeInfo. Both lists must have the same order and size.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<ServicesTimeInfo> mList=new ArrayList<ServicesTimeInfo>();
        private ArrayList<ServicesContentFragment> fragmentList;

        public ContentPagerAdapter(FragmentManager fm, ArrayList<ServicesTimeInfo> list, ArrayList<ServicesContentFragment> fragmentList) {
            super(fm);
            mList=list;
            this.fragmentList=fragmentList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
