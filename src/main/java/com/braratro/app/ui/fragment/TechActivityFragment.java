/*
 * Lists technicians for the current user and the stored location in a LoadListView. It is backed
 * by one ArrayList shared with TechListAdapter, so changing that list and calling
 * notifyDataSetChanged is enough to redraw. Pull-to-refresh, load-more, the adapter's refresh
 * callback and a main-tab event for position 3 all reach getData. Each of them sets isrefresh
 * first, so the answer replaces the list. A 300 answer prompts for login instead of showing data.
 */
package com.braratro.app.ui.fragment;

import com.braratro.app.MainMenu.BaseFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.RefreshListCallback;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.TechListAdapter;
import com.braratro.app.bean.MainShowEventBus;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.TechDataModel;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//技师列表
public class TechActivityFragment extends BaseFragment {

    @BindView(R.id.lv_jishi)
    LoadListView lvJishi;
    @BindView(R.id.empty)
    TextView empty;
    private TechListAdapter adapter;
    public String userId;
    /**
     * Stays true until a response brings at least one technician; until then, load-more does
     * nothing.
     */
    private boolean isFirstLoad = true;
    /**
     * Starts false, so the first getData appends to the empty list. Each later trigger sets it and
     * nothing clears it, so from then on every response replaces the list.
     */
    private boolean isrefresh = false;
    /**
     * If a response leaves fewer rows than this, load-more is ended; e.g. 7 rows end it, while 12
     * leave it open.
     */
    private int showNum = 10;
    private ArrayList<TechDataModel.tech> list = new ArrayList<TechDataModel.tech>();
    private Dialog dialog = null;
    private LayoutInflater inflates;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myorder_fragment, null);
        inflates = inflater;
        // Binding fills lvJishi and empty, so it must come before any use of them below.
        ButterKnife.bind(this, view);
        //注册改变模块值得广播
        EventBus.getDefault().register(this);
        // Kept as a field, but getData reads the preference again on each call, so a changed user
        // is used on the next request.
        userId = PreferenceUtil.getSharedPreference("userId");
        // The adapter and this fragment hold the same list instance.
        adapter = new TechListAdapter(getActivity(), list);
        adapter.refreshList(refreshListCallback);
        lvJishi.setAdapter(adapter);
        adapter.setList(list);
        initData();
        getData();
        return view;
    }
    private void initData() {
        lvJishi.setLoaDing(new LoadListView.LoaDing() {

            @Override
            public void Load() {
                // The request has no page or offset and answers the whole list, so load-more
                // replaces it too. It is ignored until a first non-empty response has cleared
                // isFirstLoad.
                isrefresh = true;
                if (!isFirstLoad) {
                    getData();
                }
            }
        });
        lvJishi.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                isrefresh = true;
                getData();
            }
        });
    }

    private void getData() {
        // Longitude and latitude come from application-wide fields at the moment of each request.
        String url = "https://api.app.example/api/technician/memberTechnicianModel/list?userId=" +PreferenceUtil.getSharedPreference("userId")
                + "&longitude=" + BraratroApplication.longtitu + "&latitude=" + BraratroApplication.latitu;
        RequestClient<TechDataModel> client = new RequestClient<TechDataModel>(getActivity());
        client.setOnLoadCompleteListener(new OnLoadFinishListener<TechDataModel>() {
            @Override
            public void onLoadFinish(TechDataModel data) {
                if (data != null) {
                    if (data.code.equals("200")) {
                        if (isrefresh) {
                            list.clear();
                        }
                        List<TechDataModel.tech> lists = data.data;
                        if (lists != null && lists.size() > 0) {
                            isFirstLoad = false;
                            list.addAll(lists);
                            adapter.notifyDataSetChanged();
                            if (list.size() < showNum) {
                                lvJishi.EndLoadMore();
                            }
                        } else {
                            // An empty answer shows the empty view and ends load-more; in refresh
                            // mode the old rows are already cleared.
                            adapter.notifyDataSetChanged();
                            lvJishi.setEmptyView(empty);
                            lvJishi.EndLoadMore();
                        }
                    } else if (data.code.equals("300")) {
                        // Code 300 shows the login prompt, with a bundle tagging this list, and
                        // then the empty view.
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "TechListActivity");
                        CLUtils.showLoginTipDialog(getContext(), bundle, null);
                        lvJishi.reflashComplete();
                        lvJishi.setEmptyView(empty);
                    } else {
                        // Other codes show the empty view only when nothing is listed yet, so
                        // earlier rows stay visible beside the message.
                        if (list == null || list.size() == 0) {
                            lvJishi.setEmptyView(empty);
                        }
                        ToastUtil.showShortMessage(getActivity(), data.msg);
                    }
                }
                // Every answer, none included, ends the refresh or load, so the list can be asked
                // again.
                lvJishi.reflashComplete();
            }
        });
        client.execute("正在获取数据...", url, TechDataModel.class, null,0);
    }

    /**
     * 刷新回调方法
     */
    RefreshListCallback refreshListCallback = new RefreshListCallback() {
        // Reloads in refresh mode, so the response replaces the list.
        @Override
        public void RefreshList() {//回调的方法会执行这里面的
            isrefresh = true;
            getData();
        }
    };

    @Override
    public void showMessage(String msg) {
        // Shows the message as a short toast on the host activity.
        ToastUtil.showShortMessage(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainShowEventBus mainShowEventBus) {
        // Position 3 of the main-show event reloads the list in replace mode.
        if(mainShowEventBus.getPosition()==3){
            isrefresh = true;
            getData();
        }
    }

}
