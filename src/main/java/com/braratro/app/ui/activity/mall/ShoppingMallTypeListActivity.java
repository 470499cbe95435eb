/*
 * Shows one category of mall items in a two-column grid, ten per page, with pull-to-refresh and
 * load-more. onCreate reads the "shoppingMall" JSON extra for the title and loads page 1. Refresh
 * resets pageNum to 1 and load-more increments it, and both then call getData. A first page
 * replaces the list and installs a new adapter; later pages append to the same list and notify the
 * current adapter. An empty page stops load-more, and a failed later page rolls pageNum back so
 * that page is asked for again.
 */
package com.braratro.app.ui.activity.mall;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.ShoppingMallTypeListAdapter;
import com.braratro.app.bean.ShoppingMallModelRst;
import com.braratro.app.http.config.Entity.ShoppingMallModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.google.gson.Gson;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallTypeListActivity extends CommonTitleActivity {
    @BindView(R.id.lv_coupons)
    RecyclerView lvCoupons;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter created on page 1. Appending here and calling notifyDataSetChanged
     * relies on that adapter reading this same list.
     */
    List<ShoppingMallModelRst> shoppingMallDetails = new ArrayList<>();
    private Bundle bundle;
    ShoppingMallModel.ShoppingMall shoppingMall;
    int width;
    private Bundle technicianBd;
    /**
     * The page to request next, starting at 1. The listeners change it before each getData call,
     * and _onError may undo an increment.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_mall_type_list_activity);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        bundle = getIntent().getExtras();
        // Requires both the extras bundle and a "shoppingMall" entry. getData later also reads
        // "classifyCode" from the same bundle.
        shoppingMall = new Gson().fromJson(bundle.getString("shoppingMall"), ShoppingMallModel.ShoppingMall.class);
        setHeaderTitle(shoppingMall.title);
        DisplayMetrics dm = me.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        init();
        getData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 this requests page 2. If that fails, _onError sets
                // pageNum back to 1.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });

    }

    private void init() {

    }

    private void getData() {
        // Page size is fixed at "10", and the page number is sent as a string.
        Observable<StatusCode<List<ShoppingMallModelRst>>> observable = ApiUtils.getApi().shoppingMallmoreList(PreferenceUtil.getSharedPreference("userId")
                ,bundle.getString("classifyCode"),""+pageNum,"10")
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<ShoppingMallModelRst>>(ShoppingMallTypeListActivity.this) {
            @Override
            protected void _onNext(StatusCode<List<ShoppingMallModelRst>> data) {
                // Both spinners are stopped whichever gesture started the request, since one
                // handler serves refresh and load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (pageNum == 1) {
                    // On a refresh that returns nothing, the list and adapter are left as they
                    // were, so earlier items stay on screen.
                    if (data.getData() == null || data.getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // the first page replaces whatever was loaded before
                        shoppingMallDetails.clear();
                        shoppingMallDetails.addAll(data.getData());
                        // Each non-empty first page sets a fresh layout manager and adapter over
                        // the cleared list.
                        lvCoupons.setLayoutManager(new GridLayoutManager(ShoppingMallTypeListActivity.this, 2));
                        lvCoupons.setAdapter(new ShoppingMallTypeListAdapter(shoppingMallDetails, ShoppingMallTypeListActivity.this, shoppingMall.title
                                , new ShoppingMallTypeListAdapter.OnClick() {
                            @Override
                            public void onClick(int position) {
                            }
                        }));
                    }
                } else if (data.getData() == null || data.getData().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // later pages are appended below the ones shown
                    shoppingMallDetails.addAll(data.getData());
                    // Uses the adapter installed by the last non-empty first page. Only that
                    // branch calls setAdapter.
                    lvCoupons.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // For example, load-more moves pageNum from 2 to 3. If the request fails it goes
                // back to 2, so the next load-more asks for 3 again. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, "", PublishSubject.create(), false, true);


    }

}
