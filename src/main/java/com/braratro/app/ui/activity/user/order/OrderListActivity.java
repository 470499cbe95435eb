/*
 * Shows the signed-in user's orders as a paged list. A resume, a pull-to-refresh or the adapter's
 * callback reloads it from the first offset, and load-more appends the next page. Every trigger
 * funnels into getData, which sends the user id, an offset and a page size of 10 to the order-list
 * endpoint. The response callback clears the shared list only when isrefresh is set, then appends
 * rows and notifies the adapter. The fields size, isrefresh and isFirstLoad are shared between the
 * triggers and the callback, so each trigger sets them before calling getData.
 */
package com.braratro.app.ui.activity.user.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.CallBack.RefreshListCallback;
import com.braratro.app.R;
import com.braratro.app.adapter.NewOrderListAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.config.Entity.MyOrderDataModel;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//我的订单
public class OrderListActivity extends CommonTitleActivity {
    private LayoutInflater inflates;
    public String userId;
    @BindView(R.id.lv_order)
    LoadListView lvOrder;
    @BindView(R.id.empty)
    TextView empty;
    private NewOrderListAdapter adapter;
    /**
     * Stays true until a response brings at least one row, which keeps load-more from fetching
     * before anything has been shown.
     */
    private boolean isFirstLoad = true;
    /**
     * Tells the response callback to replace the list rather than append to it. Full reloads set
     * it and load-more clears it.
     */
    private boolean isrefresh = false;
    private int showNum = 10;
    /**
     * Offset handed to getData. It is reset to 0 on every reload and raised by 10 on each
     * load-more, so the third page request sends 20.
     */
    private int size = 0;
    /**
     * Backing list given to the adapter. The callback changes it in place and then notifies, so
     * the adapter and the activity share this one instance.
     */
    private ArrayList<MyOrderDataModel.type> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_orderlist);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("订单列表");
        size = 0;
        // onResume runs right after onCreate and also reloads from offset 0, so opening the screen
        // issues two first-page requests.
        getData(size);
        inflates = getLayoutInflater();
        // lvOrder and empty stay null until this call binds them.
        ButterKnife.bind(this);
        userId = PreferenceUtil.getSharedPreference("userId");

        adapter = new NewOrderListAdapter(this,list);
        adapter.setRefreshListCallback(refreshListCallback);
        adapter.setList(list);
        lvOrder.setAdapter(adapter);

        initData();

        // The title bar's back control opens MainActivity and finishes this screen instead of only
        // popping it.
        mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(OrderListActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
    }

    private void initData() {
        lvOrder.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                isrefresh = false;
                if (!isFirstLoad){
                    // Moves the offset one page forward before fetching, e.g. from 10 to 20.
                    size = size + 10;
                    getData(size);
                }
            }
        });
        lvOrder.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                isrefresh = true;
                size = 0;
                // Pull-to-refresh starts again at offset 0 and replaces the list.
                getData(size);
            }
        });
    }

    /**
     * @param size 查询条目首地址
     */
    private void getData( int size) {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from preferences on each call rather than from the userId field,
        // which is only assigned after the first getData call.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        // pageNum carries the offset value itself (0, 10, 20 …), while pageSize stays at 10.
        params.put("pageNum", String.valueOf(size));
        params.put("pageSize", String.valueOf(showNum));

        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                .context(this)
                .hashMap(params)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object response) {
                        MyOrderDataModel mModel = (MyOrderDataModel) response;
                        if (mModel.code.equals("200")) {
                            // Clearing happens only after a 200 code, so a failed refresh keeps
                            // the rows already shown.
                            if (isrefresh){
                                list.clear();
                            }
                            List<MyOrderDataModel.type> data = mModel.data;
                            if (data != null && data.size() > 0) {
                                isFirstLoad = false;
                                list.addAll(data);
                                lvOrder.reflashComplete();
                                adapter.notifyDataSetChanged();
                                // Compares the whole accumulated list, not the page, with 10. A
                                // first page of 7 rows ends load-more, but a later page of 3 rows
                                // added to 10 existing rows does not.
                                if (list.size() < showNum) {
                                    lvOrder.EndLoadMore();
                                }

                            } else {
                                // An empty page sets the empty view, ends load-more and stops the
                                // refresh indicator.
                                lvOrder.setEmptyView(empty);
                                lvOrder.EndLoadMore();
                                lvOrder.reflashComplete();
                                adapter.notifyDataSetChanged();
                            }

                        } else if (mModel.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag","OrderListActivity");
                            ToLogin(bundle,mModel.msg);
                            lvOrder.reflashComplete();
                            lvOrder.setEmptyView(empty);
                        } else {
                            // Any other code shows the server message as a toast, and sets the
                            // empty view only when no rows are held.
                            if (list == null || list.size() == 0) {
                                lvOrder.setEmptyView(empty);
                            }
                            ToastUtil.showShortMessage(OrderListActivity.this, mModel.msg);
                        }
                    }
                })
                .DialgShow(false)
                .mClass(MyOrderDataModel.class)
                .url("https://micros.shop.example/api/shop-marketing-my/userAllOrder/list")
                .build());

    }



    /**
     * Handed to the adapter so it can force a full reload from offset 0.
     */
    RefreshListCallback refreshListCallback = new RefreshListCallback() {
        @Override
        public void RefreshList() {
            size = 0;
            isrefresh = true;
            getData(size);
        }
    };

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume replaces the list with fresh first-page data.
        isrefresh = true;
        size = 0;
        getData(size);
    }

}
