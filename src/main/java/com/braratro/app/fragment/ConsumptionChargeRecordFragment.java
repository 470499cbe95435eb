/*
 * Shows a paged list of the current user's consumption records under a titled screen. On creation
 * it reads the stored user id, attaches an adapter over a shared list and requests the first page,
 * and each load-more scroll requests the next one. Each request uses the current list length as
 * its offset and appends the results. Loading stops once a page comes back empty or the total
 * stays under the page size.
 */
package com.braratro.app.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.adapter.ConsumptionChargeAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ConsumptionCharge;
import com.braratro.app.vo.model.ConsumptionChargeList;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumptionChargeRecordFragment extends CommonTitleActivity {

	private ConsumptionChargeAdapter mAdapter;

	@Bind(R.id.lv_record)
	LoadMoreListView mLvRecord;
	@Bind(R.id.empty)
	TextView empty;

	private int state = 0;
	private String userId = "";
	/**
	 * Page size sent as showNum, and also the threshold below which load-more is turned off.
	 */
	private int showNum = 10;
	/**
	 * Backing list shared with the adapter; its size is the offset for the next request.
	 */
	private ArrayList<ConsumptionCharge> list = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_consumption_charge);
		setHeaderTitle("消费记录");
		// Runs after setContentView so the bound views exist before onVisible uses mLvRecord.
		ButterKnife.bind(this);
		onVisible();
	}


	private void onVisible(){
		userId= PreferenceUtil.getSharedPreference("userId");
		mAdapter=new ConsumptionChargeAdapter(this);
		mAdapter.setList(list);
		mLvRecord.setAdapter(mAdapter);
		
		doRequest();

		mLvRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				doRequest();
			}
		});
	}

	private void doRequest(){
		HashMap<String, String> param = new HashMap<>();
		param.put("userId", userId);
		// Offset example: once 10 records are held, the next request sends beginNum 10 and showNum
		// 10.
		param.put("beginNum", String.valueOf(list.size()));
		param.put("showNum", String.valueOf(showNum));
		RequestClient<ConsumptionChargeList> loginReq = new RequestClient<>(this);
		loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<ConsumptionChargeList>() {

			@Override
			public void onLoadFinish(ConsumptionChargeList result) {
				// Resets the list's loading state on every response, including null or failed
				// ones.
				mLvRecord.onLoadMoreComplete();
				if (result != null) {
					if (result.code.equals("1")) {
						ArrayList<ConsumptionCharge> codeList = result.list;
						if (codeList != null && codeList.size() > 0) {
							list.addAll(codeList);
							mAdapter.notifyDataSetChanged();
							// For example, a first page of 7 records makes the list size 7, which
							// is under 10, so no further loads are triggered.
							if (list.size() < showNum) {
								mLvRecord.setCanLoadMore(false);
							}
						} else {
							mLvRecord.setCanLoadMore(false);
						}
					} else {
						ToastUtil.showShortMessage(ConsumptionChargeRecordFragment.this, result.msg);
					}
					String tip = result.tip;
					String money = result.money;
				}
				// The empty view is attached only when no record has been loaded at all.
				if (list!=null && list.size() == 0) {
					mLvRecord.setEmptyView(empty);
				}
			}
		});

		loginReq.setUseProgress(true);
		loginReq.execute("正在加载...", "http://app.example/app-service/app_verify/searchUserRecordByUserId", ConsumptionChargeList.class, param);
	}

}
