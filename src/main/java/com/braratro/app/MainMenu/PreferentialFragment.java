/*
 * Shows the user's coupons, paged by a 1-based page number with three items per page.
 * loadBannerData sends the user id, page and page size through RequestClient. Its callback appends
 * the returned coupons to the list behind PreferentAdapter, ends load-more on a short or empty
 * page, and always stops the swipe-refresh spinner. Pull-to-refresh, and becoming visible with a
 * stored user id, both clear the list, reset page to 1 and reload. Scrolling to the end requests
 * the next page, and a "300" reply shows a login prompt.
 */
package com.braratro.app.MainMenu;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.GoodManners.Adapter.PreferentAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.PreferentialModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

//我的优惠券页面
public class PreferentialFragment extends BaseFragment {
    private LayoutInflater inflates;
    private LoadListView lvOrder;
    private PreferentAdapter preferentAdapter;
    private boolean isFirstLoad = true;
    /**
     * Only ever set to false in this class, so the callback never clears the list; each reset path
     * clears it before requesting.
     */
    private boolean isrefresh = false;
    private int showNum = 3; // 需要显示的数量
    /**
     * Page counter sent as pageNum: the first load sends 1, and each load-more raises it before
     * requesting, giving 2, then 3, and so on.
     */
    private int page = 1;
    private Context mContext;
    private Dialog dialog = null;
    private TextView empty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<PreferentialModel.Preferential> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_preferential, null);
        this.inflates = inflater;
        mContext = getActivity();

        lvOrder = (LoadListView) view.findViewById(R.id.lv_order);
        empty = (TextView) view.findViewById(R.id.empty);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.base_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                list.clear();
                preferentAdapter.notifyDataSetChanged();
                isrefresh = false;
                page = 1;
                // Turns load-more back on in case an earlier short page switched it off.
                lvOrder.beginLoadMore();
                loadBannerData(page);
            }
        });
        // The first page is requested when the view is built; later reloads come from
        // pull-to-refresh or onHiddenChanged.
        loadBannerData(1);
        preferentAdapter = new PreferentAdapter(getActivity());
        lvOrder.setAdapter(preferentAdapter);
        preferentAdapter.setList(list);

        lvOrder.setLoaDing(new LoadListView.LoaDing() {
            @Override
            public void Load() {
                isrefresh = false;
                // End-of-list scrolling is ignored until a non-empty page has arrived.
                if (!isFirstLoad) {
                    page = page + 1;
                    loadBannerData(page);
                }
            }
        });
        lvOrder.setiReflashListener(new LoadListView.UpdateData() {
            @Override
            public void update() {
                // The list's own pull-to-refresh only completes at once; the real reload is driven
                // by the SwipeRefreshLayout listener.
                lvOrder.reflashComplete();
            }
        });
        return view;
    }

    private void loadBannerData(int size) {
        // The spinner runs for every request, including load-more, and is turned off at the end of
        // the callback.
        swipeRefreshLayout.setRefreshing(true);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("pageNum", String.valueOf(size));
        hashMap.put("pageSize", String.valueOf(showNum));

        RequestClient<PreferentialModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<PreferentialModel>() {
            @Override
            public void onLoadFinish(PreferentialModel baseModel) {
                // A null model changes nothing except stopping the spinner.
                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {
                        if (isrefresh) list.clear();
                        if (baseModel.data != null && baseModel.data.size() > 0) {
                            isFirstLoad = false;
                            list.addAll(baseModel.data);
                            lvOrder.reflashComplete();

                            preferentAdapter.notifyDataSetChanged();
                            // Unlike the order list, this compares the page just received: for
                            // example, 2 coupons against showNum 3 ends load-more.
                            if (baseModel.data.size() < showNum) { // 关闭加载 功能 展示样式
                                lvOrder.EndLoadMore();
                            }
                        } else { // 数据加载为空，显示
                            lvOrder.setEmptyView(empty);
                            lvOrder.EndLoadMore();
                        }
                    } else if (baseModel.code.equals("300")) {
                        Dialog(baseModel.msg);
                    } else {
                        // The empty view is set only when nothing is listed, so earlier coupons
                        // stay visible after an error.
                        if ((list == null) || (list.size() == 0)) {// 数据加载为空，显示
                            lvOrder.setEmptyView(empty);
                        }
                        ToastUtil.showShortMessage(getActivity(), baseModel.msg);
                    }
                }
                // Reached for every outcome, including a null model.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        req.execute("加载中...", "https://micros.shop.example/api/braratro-marketing-discount/Discount/searchAppDiscount", PreferentialModel.class, hashMap);
    }

    /**
     * Same single-dialog pattern as elsewhere: it is built once with the first message and rebuilt
     * only after OK clears the field.
     */
    public LinearLayout Dialog(final String msg) {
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
                    PreferentialFragment.this.startActivity(intent);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when a user id is stored; otherwise the list keeps its current
            // contents.
            if (StringUtils.isNotNull(PreferenceUtil.getSharedPreference("userId"))) {
                list.clear();
                preferentAdapter.notifyDataSetChanged();
                isrefresh = false;
                page = 1;
                lvOrder.beginLoadMore();
                loadBannerData(page);
            }
        }
    }
}
