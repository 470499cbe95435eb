package com.braratro.app.MainMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.adapter.ConsumptionChargeAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.ConsumptionCharge;
import com.braratro.app.vo.model.ConsumptionChargeList;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of 我的余额 (MyBalanceActivity): the arguments give state (0 消费记录, 1 充值记录) and
 * userId. Records come showNum at a time, the next page when the list asks for more; each time
 * the page's view is made they load again from the first.
 */
public class ConsumptionChargeRecordFragment extends BaseFragment {

    private LoadMoreListView mLvRecord;
    private TextView empty;
    private ConsumptionChargeAdapter mAdapter;

    private int state = 0;
    private String userId = "";
    private int showNum = 10;
    private ArrayList<ConsumptionCharge> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consumption_charge, container, false);
        mLvRecord = (LoadMoreListView) view.findViewById(R.id.lv_record);
        empty = (TextView) view.findViewById(R.id.empty);
        Bundle bundle = getArguments();
        if (bundle != null) {
            state = bundle.getInt("state", 0);
            userId = bundle.getString("userId", "");
        }
        list.clear();
        mAdapter = new ConsumptionChargeAdapter(getActivity());
        mAdapter.setList(list);
        mLvRecord.setAdapter(mAdapter);
        mLvRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doRequest();
            }
        });
        doRequest();
        return view;
    }

    private void doRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("state", String.valueOf(state));
        param.put("beginNum", String.valueOf(list.size()));
        param.put("showNum", String.valueOf(showNum));
        RequestClient<ConsumptionChargeList> req = new RequestClient<>(getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ConsumptionChargeList>() {
            @Override
            public void onLoadFinish(ConsumptionChargeList result) {
                // The page may have left the screen while the answer was on its way.
                if (!isAdded()) {
                    return;
                }
                mLvRecord.onLoadMoreComplete();
                if (result != null) {
                    if ("1".equals(result.code)) {
                        ArrayList<ConsumptionCharge> page = result.list;
                        if (page != null && page.size() > 0) {
                            list.addAll(page);
                            mAdapter.notifyDataSetChanged();
                            if (page.size() < showNum) {
                                mLvRecord.setCanLoadMore(false);
                            }
                        } else {
                            mLvRecord.setCanLoadMore(false);
                        }
                    } else {
                        showMessage(result.msg);
                    }
                }
                if (list.size() == 0) {
                    mLvRecord.setEmptyView(empty);
                }
            }
        });
        req.setUseProgress(false);
        req.execute("正在加载...", "http://app.example/app-service/app_verify/searchUserRecordByUserId",
                ConsumptionChargeList.class, param);
    }
}
