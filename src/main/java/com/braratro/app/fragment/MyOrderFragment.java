/*
 * Lists the user's orders. It reloads from the first page on every resume and appends further
 * pages when the list reaches its end. onCreateView binds the views and runs initData, which
 * attaches the adapter to the retained list, reads the user id and registers the load-more
 * callback. loadData sends the offset and page size. Its callback replaces or appends rows,
 * decides whether more can load, and asks the user to log in on codes 22 or 23.
 */
package com.braratro.app.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.MyOrderAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.MyOrderResult;
import com.braratro.app.vo.model.OrderInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderFragment extends com.braratro.app.MainMenu.BaseFragment {
	public String userId;
	@Bind(R.id.lv_order)
	LoadMoreListView lvOrder;
	@Bind(R.id.empty)
	TextView empty;

	private MyOrderAdapter adapter;
	private boolean isFirstLoad = true;
	private int showNum = 10;
	private ArrayList<OrderInfo> list = new ArrayList<>();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.myorder_fragment, null);
		ButterKnife.bind(this,view);
		initData();
		return view;
	}
	private void initData() {
		// The adapter and list are fields, so they outlive a recreated view and are only
		// reattached to the new list view here.
		if (adapter==null) {
			adapter=new MyOrderAdapter(getActivity());
			adapter.setList(list);
		}
		lvOrder.setAdapter(adapter);

		userId=PreferenceUtil.getSharedPreference("userId");
		lvOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The next page starts right after the rows already shown.
				loadData(list.size());
			}
		});
	}

	private void loadData(final int size) {
		HashMap<String ,String>hashMap=new HashMap<>();
		hashMap.put("userId",userId);
		hashMap.put("beginNum",size+"");
		hashMap.put("showNum",showNum+"");
		RequestClient<MyOrderResult> orederReq =new RequestClient<>(getActivity());
		orederReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyOrderResult>() {
			@Override
			public void onLoadFinish(MyOrderResult myOrderResult) {
				if (myOrderResult != null) {
					if (myOrderResult.code.equals("1")) {
						lvOrder.onLoadMoreComplete();
						List<OrderInfo> orderList = myOrderResult.list;
						if (orderList != null && orderList.size() > 0) {
							// After the first non-empty page, later requests run without the
							// progress indicator, because setUseProgress reads this flag.
							isFirstLoad = false;
							// only a reload from the start replaces the list; further pages are appended
							if (size == 0) {
								list.clear();
								lvOrder.setCanLoadMore(true);
							}
							list.addAll(orderList);
							adapter.notifyDataSetChanged();

							// The page size decides here: a page of 4 when 10 were asked for means
							// no more pages.
							if (orderList.size() < showNum) {
								lvOrder.setCanLoadMore(false);
							}
						} else {
							lvOrder.setCanLoadMore(false);
						}
					} else if(myOrderResult.code.equals("22") || myOrderResult.code.equals("23")){
						showLoginTipDialog();
					}
				}
				// A null reply or another code leaves the list unchanged; if it is still empty,
				// the empty view is shown.
				if (list.size() == 0) {
					lvOrder.setEmptyView(empty);
				}
			}
		});
		orederReq.setUseProgress(isFirstLoad);
		orederReq.execute("正在加载...", "http://app.example/app-service/app_verify/searchIndentByUserId", MyOrderResult.class, hashMap);
	}
	@Override
	public void showMessage(String msg) {
		ToastUtil.showShortMessage(getActivity(), msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts at offset 0. Existing rows stay until a non-empty first page
		// replaces them, and an empty reply leaves them and turns paging off.
		loadData(0);
	}
}
