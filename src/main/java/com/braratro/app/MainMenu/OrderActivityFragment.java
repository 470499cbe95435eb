/*
 * Shows the signed-in user's orders in a paged list. getData sends a GET with the user id, an item
 * offset and a page size of showNum, and its callback either replaces or extends the shared list
 * that the adapter renders. The refresh paths (view shown again, resume, pull-to-refresh) set
 * isrefresh and request offset 0. Scrolling to the end clears isrefresh and requests from the
 * current list size. A "300" reply opens a single login prompt, and any other non-200 reply is
 * shown as a toast.
 */
package com.braratro.app.MainMenu;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.GoodManners.Adapter.OrderListAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.http.config.Entity.OrderDataModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderActivityFragment extends BaseFragment {
    @Bind(R.id.lv_order)
    LoadListView lvOrder;
    @Bind(R.id.empty)
    TextView empty;
    private OrderListAdapter adapter;
    private LayoutInflater inflates;
    public String userId;
    /**
     * Stays true until a page with at least one order arrives; while it is true, the load-more
     * callback sends no request.
     */
    private boolean isFirstLoad = true;// 是否是 第一次 加载
    /**
     * Set by each caller just before getData and read later in the callback to choose between
     * clearing the list and appending to it.
     */
    private boolean isrefresh = false;
    /**
     * Sent as pageSize and also used as the threshold below which load-more is switched off.
     */
    private int showNum = 10; // 需要显示的数量
    /**
     * The same instance is handed to the adapter, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    private ArrayList<OrderDataModel.OrderData> list = new ArrayList<>();
    /**
     * Holds the login prompt while it exists, so repeated "300" replies show the same dialog
     * instead of stacking new ones.
     */
    private Dialog dialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myorder_fragment, null);
        this.inflates = inflater;
        ButterKnife.bind(this, view);

        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new OrderListAdapter(getActivity(), list);
        lvOrder.setAdapter(adapter);
        adapter.setList(list);
        // Only installs listeners; the first request comes from onResume, which runs after the
        // view is created.
        initData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment through a transaction does not call onResume, so the
        // reload has to happen here as well.
        if (!hidden) {
            isrefresh = true;
            getData(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isrefresh = true;
        getData(0);
    }

    private void initData() {
        lvOrder.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                isrefresh = false;
                if (!isFirstLoad) {
                    // The offset is the number of rows already held. For example, after one full
                    // page of 10 the next request sends pageNum=10, so the key carries an item
                    // offset, not a page index.
                    getData(list.size());
                }
            }
        });
        lvOrder.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                isrefresh = true;
                getData(0);
            }
        });
    }


    // userId	 	string	用户编号
    // pageNum	 	string	开始条数
    // pageSize		String	显示条数
    private void getData(int size) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("pageNum", String.valueOf(size));
        hashMap.put("pageSize", String.valueOf(showNum));

        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(getActivity()).hashMap(hashMap).callBack(new ResultCallBack() {
            @Override
            public void Success(Object resultStr) {
                OrderDataModel model = (OrderDataModel) resultStr;
                if (model.code.equals("200")) {
                    // A reload from offset 0 turns paging back on after an earlier short page
                    // ended it.
                    if (isrefresh) {
                        list.clear();
                        lvOrder.beginLoadMore();
                    }
                    List<OrderDataModel.OrderData> orderList = model.data;

                    if (orderList != null && orderList.size() > 0) {
                        isFirstLoad = false;
                        list.addAll(orderList);
                        lvOrder.reflashComplete();
                        adapter.notifyDataSetChanged();

                        // This compares the whole list, not the page just received. A refresh that
                        // returns 7 orders leaves 7 < 10, so paging stops. On an append the list
                        // already holds at least 10, so paging then ends only through the
                        // empty-page branch below.
                        if (list.size() < showNum) {// 关闭加载 功能 展示样式
                            lvOrder.EndLoadMore();
                        }
                    } else {
                        // An empty or missing page shows the empty view and ends load-more; during
                        // appending, this is how paging stops once no orders remain.
                        lvOrder.reflashComplete();
                        adapter.notifyDataSetChanged();
                        lvOrder.setEmptyView(empty);
                        lvOrder.EndLoadMore();
                    }
                } else if (model.code.equals("300")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_tag", "OrderListActivity");
                    Dialog(model.msg);
                    lvOrder.reflashComplete();
                    lvOrder.setEmptyView(empty);
                } else {
                    // The empty view is set only when nothing is listed yet, so rows already shown
                    // stay visible after an error.
                    if ((list == null) || (list.size() == 0)) {// 数据加载为空，显示
                        lvOrder.setEmptyView(empty);
                    }

                    ToastUtil.showShortMessage(getActivity(), model.msg);
                    lvOrder.reflashComplete();
                }
            }
        }).DialgShow(false).mClass(OrderDataModel.class)
                .url("https://micros.shop.example/api/braratro-marketing-my/UserOrder/searchOrderList").build());
    }

    /**
     * The dialog is built once, and its text is set only then, so later calls with a different msg
     * keep the first text; a null msg falls back to the default prompt. It cannot be cancelled, so
     * its only exit is the OK button, which opens login and clears the field so the next call
     * builds a fresh dialog.
     */
    public LinearLayout Dialog(String msg) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg == null ? "你还未登录，是否去登录?" : msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            linearLayou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    OrderActivityFragment.this.startActivity(intent);
                    dialog.cancel();
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();

        return null;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(getActivity(), msg);
    }
}
