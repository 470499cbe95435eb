/*
 * Shows the user's orders in a paged list that supports pull-to-refresh and load-more. getData
 * sends userId, a paging offset and a page size of 10 to the order-list endpoint. Its callback
 * appends the orders to the shared list, or clears the list first when isrefresh is set, and then
 * updates the adapter and the list's loading state. The load-more listener, the refresh listener,
 * onCreate and onResume all go through getData. A "300" reply sends the user to the login prompt.
 */
package com.braratro.app.GoodManners.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.GoodManners.Adapter.OrderListAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.config.Entity.OrderDataModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends CommonTitleActivity {

    @Bind(R.id.lv_order)
    LoadListView lvOrder;
    @Bind(R.id.empty)
    TextView empty;
    private LayoutInflater inflates;
    public String userId;
    /**
     * Stays true until a non-empty page arrives; until then load-more requests are skipped.
     */
    private boolean isFirstLoad = true;
    /**
     * Tells the callback to clear list before adding results. It stays set until the next
     * load-more resets it, so every reply in between replaces the list.
     */
    private boolean isrefresh = false;
    private OrderListAdapter adapter;
    /**
     * Page size sent to the server; it is also the threshold below which load-more is switched
     * off.
     */
    private int showNum = 10;
    /**
     * Owned here and passed to the adapter, which displays this same list; the callback mutates it
     * directly.
     */
    private ArrayList<OrderDataModel.OrderData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // Status bar coloring needs API 21 or newer, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_orderlist);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("订单列表");
        getData(0);
        inflates = getLayoutInflater();
        ButterKnife.bind(this);
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new OrderListAdapter(this,list);
        lvOrder.setAdapter(adapter);
        adapter.setList(list);

        initData();
    }

    private void initData() {
        lvOrder.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                isrefresh = false;
                if (!isFirstLoad) {
                    // The number of orders already held is sent as pageNum. For example, after 10
                    // orders the next request asks with pageNum "10".
                    getData(list.size());
                }
            }
        });
        lvOrder.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                isrefresh = true;
                // Restarts from offset 0; the callback will clear list because isrefresh is now
                // true.
                getData(0);
            }
        });
    }

    private void getData(int size) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The user id is read from preferences on each request rather than from the userId field.
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("pageNum", String.valueOf(size));
        hashMap.put("pageSize", String.valueOf(showNum));
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(OrderListActivity.this)
                .hashMap(hashMap).callBack(new ResultCallBack() {
            @Override
            public void Success(Object resultStr) {
                OrderDataModel model = (OrderDataModel) resultStr;
                if (model.code.equals("200")) {
                    if (isrefresh) {
                        list.clear();
                    }
                    List<OrderDataModel.OrderData> orderList = model.data;
                    if (orderList != null && orderList.size() > 0) {
                        isFirstLoad = false;
                        list.addAll(orderList);
                        lvOrder.reflashComplete();
                        adapter.notifyDataSetChanged();
                        // Compares the total held, not this page's size. For example, 7 orders in
                        // total is fewer than 10, so load-more ends. Once 10 or more are held, a
                        // short later page does not end it here.
                        if (list.size() < showNum) {
                            lvOrder.EndLoadMore();
                        }
                    } else {
                        lvOrder.reflashComplete();
                        adapter.notifyDataSetChanged();
                        lvOrder.setEmptyView(empty);
                        lvOrder.EndLoadMore();

                    }
                } else if (model.code.equals("300")) {//未登录
                    Bundle bundle = new Bundle();
                    // The tag goes to the login flow through ToLogin along with the server
                    // message.
                    bundle.putString("activity_tag", "OrderListActivity");
                    ToLogin(bundle, model.msg);
                    lvOrder.reflashComplete();
                    lvOrder.setEmptyView(empty);
                } else {
                    // On other error codes, orders already on screen stay; the empty view is only
                    // attached when nothing is held.
                    if (list == null || list.size() == 0) {
                        lvOrder.setEmptyView(empty);
                    }
                    lvOrder.reflashComplete();
                    ToastUtil.showShortMessage(OrderListActivity.this, model.msg);
                }
            }
        })
                .DialgShow(false)
                .mClass(OrderDataModel.class)
                .url("https://service.example/api/marketing-my/UserOrder/searchOrderList")
                .build());
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen refetches the first page and replaces the list.
        isrefresh = true;
        getData(0);
    }
}
