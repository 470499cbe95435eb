/*
 * Shows the user's orders in a paged list, with a course-of-treatment header card above them.
 * onCreateView binds the views and sets up the adapter and load-more callback in initData. It then
 * runs getOrder for the header and loadData(0) for the first page of ten orders. Reaching the end
 * of the list and hiding the fragment both call loadData with the current list size as the offset.
 * Each response is appended to the shared list, load-more is switched off once a short or empty
 * page arrives, and isFirstLoad decides whether a request shows progress.
 */
package com.braratro.app.MainMenu;


import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.adapter.MyOrderAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.databinding.LiaochengdingdanheaderBinding;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.MyOrderResult;
import com.braratro.app.vo.model.MyOrderTreatmentInfoModel;
import com.braratro.app.vo.model.OrderInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderFragment extends BaseFragment {


    /**
     * Stays true until the first response that carries rows, and while it is true loadData asks
     * for a progress display; nothing sets it back to true, so later loads, including the reload
     * on hide, run without progress.
     */
    private boolean isFirstLoad = true;

    @Bind(R.id.lv_order)
    LoadMoreListView lvOrder;
    private MyOrderAdapter adapter;
    /**
     * Page size; a response with fewer rows than this turns load-more off.
     */
    private int showNum = 10;
    /**
     * Holds the rows the adapter shows, and its size is the next page's offset: after three full
     * pages it holds 30 rows, so beginNum is 30.
     */
    private ArrayList<OrderInfo> list = new ArrayList<>();
    public String userId;
    @Bind(R.id.empty)
    TextView empty;

    private boolean isGetData = false;

    /**
     * Kept from onCreateView so that getOrder's response callback can inflate the header layout
     * later.
     */
    private LayoutInflater inflates;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myorder_fragment, null);
        inflates = inflater;
        ButterKnife.bind(this, view); //绑定整个view
        initData();
        getOrder();
        // Cleared so that a recreated view starts again from offset 0 instead of appending to
        // earlier rows.
        list.clear();
        loadData(0);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every hide, with no check for a pending request: it drops the rows, turns
        // load-more back on and requests the first page again.
        if (hidden) {
            list.clear();
            lvOrder.setCanLoadMore(true);
            loadData(list.size());
        }
    }

    private void initData() {
        // The adapter is created once and given this list, so rows that loadData appends appear
        // after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new MyOrderAdapter(getActivity());
            adapter.setList(list);
        }
        lvOrder.setAdapter(adapter);
          // userId is read here, before any loadData call, because loadData sends this field.
          userId = PreferenceUtil.getSharedPreference("userId");
        lvOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page that starts just after the rows already held.
                loadData(list.size());
            }
        });
    }

    /**
     * 加载数据
     *
     * @param size 起始位置
     */
    private void loadData(int size) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("beginNum", size + "");  //初始从0开始
        param.put("showNum", showNum + "");
        RequestClient<MyOrderResult> orederReq = new RequestClient<MyOrderResult>(getActivity());
        orederReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyOrderResult>() {
            @Override
            public void onLoadFinish(MyOrderResult myOrderResult) {
                // Load-more is marked finished for every response, before any new rows are added.
                lvOrder.onLoadMoreComplete();
                if (myOrderResult != null) {
                    if (myOrderResult.code.equals("1")) {

                        List<OrderInfo> orderList = myOrderResult.list;
                        if (orderList != null && orderList.size()>0) {
                            // With showNum 10: a page of 10 rows keeps load-more on, a page of 4
                            // rows is appended and turns it off, and an empty or missing list
                            // turns it off without adding rows.
                            isFirstLoad = false;
                            list.addAll(orderList);
                            if(orderList.size()<showNum){
                                lvOrder.setCanLoadMore(false);
                            }
                        }else {
                            lvOrder.setCanLoadMore(false);
                        }
                    } else if (myOrderResult.code.equals("22") || myOrderResult.code.equals("23")) {
                        showLoginTipDialog();
                    }
                }
                // The empty text is attached only if no rows exist after this response, which
                // includes a null response on the first page.
                if(list ==null||list.size()==0){
                    lvOrder.setEmptyView(empty);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Read when the request is built, so only requests sent before any rows have arrived show
        // progress.
        orederReq.setUseProgress(isFirstLoad);
        orederReq.execute("正在加载...", "https://api.store.example/mobile-app/app_verify/searchIndentByUserId",
                MyOrderResult.class, param);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShortMessage(getActivity(), msg);
    }



    private void getOrder() {
        //请求网络获取数据
        HashMap<String,String> param=new HashMap<String,String>();
        // Reads the same preference key that initData stores in the userId field.
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<MyOrderTreatmentInfoModel> req =new RequestClient<MyOrderTreatmentInfoModel>(getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<MyOrderTreatmentInfoModel>() {
            @Override
            public void onLoadFinish(final MyOrderTreatmentInfoModel baseModel) {

                // The header is built only on code 1; on a null response or any other code, no
                // header is added.
                if (baseModel!=null&&baseModel.code.equals("1")){
                    LiaochengdingdanheaderBinding binding  = DataBindingUtil
                            .inflate(inflates, R.layout.liaochengdingdanheader, null, false);
                    binding.treatment.setVisibility(View.VISIBLE);
                    binding.treatmentName.setText(baseModel.medicalName);
                    binding.treatmentNumber.setText(baseModel.times);
                    binding.time.setText(baseModel.expDate);
                    binding.treatment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), CourseOfTreatmentorderActivity.class));
                        }
                    });

                    binding.lcname.setText(baseModel.medicalName);
                    // The picture is loaded only for a non-blank image URL.
                    if (!StringUtils.isBlank(baseModel.medicalImg)) {
                        Glide.with(getActivity())
                                .load(baseModel.medicalImg)
                                .into(
                                        binding.civPic);
                    }


                    // The appointment tap opens AllStoresActivity only when techCode is non-empty,
                    // passing the technician, order number and label code from this response.
                    binding.toAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(baseModel.techCode)) {
                                Intent intent = new Intent(getActivity(), AllStoresActivity.class);
                                intent.putExtra("technicianId", baseModel.techCode);
                                intent.putExtra("type", 1);
                                intent.putExtra("medicalOrder", baseModel.medicalOrderNo);
                                intent.putExtra("labelCode",baseModel.labelCode);
                                startActivity(intent);
                            }
                        }
                    });
                    // getOrder and loadData run independently, so this header may be added before
                    // or after the first page arrives.
                    lvOrder.addHeaderView(binding.getRoot());
                }

            }
        });
        req.setUseProgress(false);
        req.execute("正在获取疗程信息...", "https://api.store.example/mobile-app/app/searchMedicalOrderListInfo",
                MyOrderTreatmentInfoModel.class, param);
    }

}
