/*
 * Shows the coupon list for the id passed in the fragment arguments under "id", with
 * pull-to-refresh. onCreateView inflates and binds the layout and registers for bus events.
 * onViewCreated wires the listeners and fetches once. getData requests the whole list for the
 * stored userId and the argument id; each response clears the list and refills it on the list
 * view's message queue. The adapter is built lazily on the first non-empty reply. A CouponEventBus
 * event whose id matches this fragment's id triggers a fetch, but only while the list is still
 * empty. The arguments must hold "id", because getData and onEvent read it without a check.
 */
package com.braratro.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braratro.app.CallBack.CouponEventBus;
import com.braratro.app.R;
import com.braratro.app.adapter.MyCouponsMenuAdapter;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券
 */

public class CouponFragment extends Fragment {
    @BindView(R.id.lv_coupons)
    LoadMoreListView lvCoupons;
    @BindView(R.id.empty)
    TextView empty;
    /**
     * Remains null until a reply with items and a display image arrives; until then the list view
     * has no adapter.
     */
    private MyCouponsMenuAdapter adapter;
    private int showNum = 10;
    private boolean isFirstLoad = true;
    private View view;
    Bitmap temp;
    private String receiveDisplayImg;
    Unbinder unbinder;
    private String promptMeg;
    private String order_number;
    private int nowId;
    private String content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isrefresh = false;
    /**
     * Shared with the adapter, so it is filled in place rather than replaced.
     */
    private ArrayList<Counpon> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon, null);
        unbinder = ButterKnife.bind(this, view);
        // the view may be created again for the same fragment instance
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the guarded register in onCreateView, so each new view registers once and
        // each destroyed view unregisters.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads from scratch, because the response handler clears the list before
                // refilling it.
                getData("0");
            }
        });
        lvCoupons.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only closes the footer; the request carries no offset, so one response already
                // holds the full list.
                lvCoupons.onLoadMoreComplete();
            }
        });
        getData("0");
    }

    private void getData(String str) {
        Observable<StatusCode<List<Counpon>>> observable =
                ApiUtils.getApi()
                        .searchUserCouponList(PreferenceUtil.getSharedPreference("userId"), getArguments().getString("id"))
                        .compose(RxHelper.getObservaleTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Counpon>>(getContext()) {
            @Override
            protected void _onNext(StatusCode<List<Counpon>> bean) {
                // Stops both refresh indicators whatever the reply holds.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Cleared and redrawn before refilling, so an empty reply does not leave old
                // coupons on screen.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (bean.getData() != null&&bean.getData().size()>0) {
                    // Items are added only when the reply also carries a display image; otherwise
                    // the list stays cleared and reaches the empty-view check below.
                    if (StringUtils.isNotNull(bean.getReceiveDisplayImg())) {
                        receiveDisplayImg = bean.getReceiveDisplayImg();
                        // Posted to run after this method returns, so the size check at the end
                        // still sees the cleared list.
                        lvCoupons.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter == null) {
                                    adapter = new MyCouponsMenuAdapter(getActivity(), receiveDisplayImg, getArguments().getString("id"));
                                    adapter.setList(list);
                                    lvCoupons.setAdapter(adapter);
                                }
                                isFirstLoad = false;
                                list.addAll((Collection) bean.getData());
                                Log.e("Zgnzgnzgn",getArguments().getString("id")+" "+list.size());
                                lvCoupons.onLoadMoreComplete();
                                adapter.notifyDataSetChanged();
                                // Fewer than showNum items turns load-more off; with 10 or more it
                                // stays on, but onLoadMore only closes the footer.
                                if (list.size() < showNum) {
                                    lvCoupons.setCanLoadMore(false);
                                    lvCoupons.EndLoadMore();
                                }
                            }
                        });

                    }
                } else {
                    lvCoupons.setCanLoadMore(false);
                    lvCoupons.EndLoadMore();
                }
                if (list.size()==0) {
                    lvCoupons.setEmptyView(empty);
                }
            }

            @Override
            protected void _onError(String message) {
                // Leaves the list as it was, so the previously shown coupons stay visible after a
                // failed refresh.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                lvCoupons.onLoadMoreComplete();
            }
        }, "", PublishSubject.create(), false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponEventBus event) {
        // Only the fragment whose argument id matches reacts. A fragment that already has coupons
        // ignores repeat events.
        if (event.getUserId().equals(getArguments().getString("id"))) {
            if (list.size()!=0){
                return;
            }
            getData(event.getUserId());
        }


    }

}
