/*
 * Shows logistics tracking for one order, which arrives as JSON under the "order" extra. onCreate
 * parses the order, initView looks up views and shows the order number, and getData requests the
 * tracking schedule for order.orderNo. The goods list is filled straight away from order.data.
 * When the network callback arrives, it fills the carrier name, the tracking number and the
 * tracking step list. initView, getData and the goods adapter all read order, so it is parsed
 * first.
 */
package com.braratro.app.ui.activity.user.order;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.adapter.OrderDetailListAdapter;
import com.braratro.app.adapter.SearchScheduleAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.MyOrderDataModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ScheduleListModel;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchScheduleActivity extends CommonTitleActivity {
    TextView orderNoV;
    RoundedImageView goodsImgV;
    TextView goodsNameV;
    TextView goodsGuigeV;
    TextView expNameV;
    TextView numberV;
    ListView listV;
    ListView goodsListV;

    private Bundle bundle;
    private MyOrderDataModel.type order;
    private List<ScheduleListModel.ScheduleList> scheduleList;
    private SearchScheduleAdapter searchScheduleAdapter;
    private ScheduleListModel.ScheduleDetail ScheduleDetail;
    private OrderDetailListAdapter orderDetailListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.search_schedule);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("查看物流");
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Gson deserializes it into the same type the order list uses.
            order = new Gson().fromJson(bundle.getString("order"), MyOrderDataModel.type.class);
        }
        initView();
        getData();
        // The goods adapter is built from the passed order alone and does not wait for the network
        // response.
        orderDetailListAdapter = new OrderDetailListAdapter(this, order.data,order.orderType);
        orderDetailListAdapter.setList(order.data);
        goodsListV.setAdapter(orderDetailListAdapter);
        orderDetailListAdapter.notifyDataSetChanged();
    }

    public void getData() {
        PreferenceUtil.getSharedPreference("userId");
        RequestClient<ScheduleListModel> searchScheduleClient = new RequestClient<ScheduleListModel>(me);
        searchScheduleClient.setOnLoadCompleteListener(new OnLoadFinishListener<ScheduleListModel>() {

            @Override
            public void onLoadFinish(ScheduleListModel result) {
                // A null result returns without changing the screen.
                if (result == null) {
                    return;
                }
                // Both a 200 code and a non-null result object are needed before any view is
                // touched. Other codes leave the views at their layout defaults.
                if (result.code.equals("200") && result.data.result != null) {
                    ScheduleDetail = result.data.result;
                    // Each text is set only when StringUtils.isNotNull accepts it, so a blank
                    // field keeps the view's current text.
                    if (StringUtils.isNotNull(ScheduleDetail.expName)) {
                        expNameV.setText(ScheduleDetail.expName);
                    }
                    if (StringUtils.isNotNull(ScheduleDetail.number)) {
                        numberV.setText(ScheduleDetail.number);
                    }
                    // Each response creates a new adapter over ScheduleDetail.list rather than
                    // updating an earlier one.
                    searchScheduleAdapter = new SearchScheduleAdapter(SearchScheduleActivity.this, ScheduleDetail.list);
                    listV.setAdapter(searchScheduleAdapter);
                    searchScheduleAdapter.notifyDataSetChanged();
                }
            }
        });
        // The order number is appended directly to the query string.
        searchScheduleClient.execute("正在获取数据...", "https://micros.shop.example/api/shop-marketing-shoppingmall/logistics/searchSchedule?orderNo=" + order.orderNo, ScheduleListModel.class, null, 0);
    }

    /**
     * Looks up every view by id. The order number is shown only when an order was parsed and its
     * orderNo passes isNotNull.
     */
    private void initView() {
        orderNoV = findViewById(R.id.orderNo);
        goodsImgV = findViewById(R.id.goodsImg);
        goodsNameV = findViewById(R.id.goodsName);
        goodsGuigeV = findViewById(R.id.goodsGuige);
        expNameV = findViewById(R.id.expName);
        numberV = findViewById(R.id.number);
        listV = findViewById(R.id.list);
        goodsListV = findViewById(R.id.goodsList);

        if (order != null) {
            if (StringUtils.isNotNull(order.orderNo)) {
                orderNoV.setText(order.orderNo);
            }
        }
    }
}
