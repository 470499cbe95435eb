/*
 * Builds a refund request form for the order whose number arrives in the "orderNo" extra. loadData
 * fetches the refundable items, amounts, reasons and rules for that order and fills three
 * RecyclerViews. The submit button checks that an item and a reason are selected, and SubmitData
 * then posts the order number, the chosen reason text and the item adapter's JSON. On success it
 * asks the main activity to show page 1 and finishes. The item and reason adapters exist only
 * after a code "1" load response, so submission depends on that response.
 */
package com.braratro.app.ui.activity.user.order;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.TuiDanGuiZeRecyclerAdapter;
import com.braratro.app.adapter.TuiDanMessageRecyclerAdapter;
import com.braratro.app.adapter.TuiDanReasonRecyclerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.TuiDan;
import com.braratro.app.vo.model.TuiDanModel;
import com.braratro.app.vo.model.TuidanRule;

import java.util.ArrayList;
import java.util.HashMap;

public class ShenQingTuiKuanActivity extends CommonTitleActivity {
    private String orderNo;
    private RecyclerView recDindan;
    private TextView tvTotal;
    private TextView tvYohui;
    private TextView tvAll;
    private RecyclerView recycReason;
    private RecyclerView recGuize;
    private TextView jiesuan;
    private Bundle bundle;
    private TuiDanMessageRecyclerAdapter tuidanAdapter;
    /**
     * Raw list of TuidanRule objects that feeds the rules adapter. The parameter of
     * initRcyclerdindan shares this name but is a different list.
     */
    private ArrayList list = new ArrayList();
    private String[] reason;
    private TuidanRule[] guize;
    private TuiDanReasonRecyclerAdapter reasonAdapter;
    private TuiDanGuiZeRecyclerAdapter guizeAdapter;
    /**
     * Reason strings copied from the response. SubmitData reads the chosen one by the reason
     * adapter's checked position, so both must keep the same order.
     */
    private ArrayList reasonlist = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_shenqingtuikuan);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("申请退款");
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        initView();
        loadData();
        initListener();
    }

    private void initView() {
        recDindan = (RecyclerView) findViewById(R.id.rec_dindan);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvYohui = (TextView) findViewById(R.id.tv_yohui);
        tvAll = (TextView) findViewById(R.id.tv_all);
        recycReason = (RecyclerView) findViewById(R.id.recyc_reason);
        recGuize = (RecyclerView) findViewById(R.id.rec_guize);
        jiesuan = (TextView) findViewById(R.id.jiesuan);

    }

    private void initListener() {
        jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a successful load does nothing, because the adapters are not yet
                // created.
                if (tuidanAdapter == null || reasonAdapter == null) {
                    return;
                }
                // The item check comes before the reason check, so only the first missing
                // selection is reported.
                if (!tuidanAdapter.getCheck()) {
                    Toast.makeText(me, "请选择需要退的项目！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!reasonAdapter.getCheck()) {
                    Toast.makeText(me, "请选择退款原因！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SubmitData();

            }
        });
    }

    private void SubmitData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // The reason adapter's checked position indexes reasonlist. Choosing position 2 sends the
        // third reason string.
        map.put("reason", reasonlist.get(reasonAdapter.getCheckedPosition()).toString());
        map.put("orderUidJson", tuidanAdapter.getuidJson());

        RequestClient<BaseModel> client = new RequestClient<>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    // Only code "1" counts as success. Other codes show a fixed refund-error toast
                    // instead of the server message, and a null result does nothing.
                    if (result.code.equals("1")) {
                        showMessage(result.msg);
                        if(BraratroApplication.mainActivity!=null){
                            // Asks the main activity to show page 1 when it is present, before
                            // this screen closes.
                            BraratroApplication.mainActivity.page(1);
                        }
                        finish();
                    } else {
                        showMessage("退款异常");
                    }
                }

            }
        });
        client.execute("提交中...", "https://api.shop.example/shop-app/app/submitRefund", BaseModel.class, map);

    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // The type parameter is always "1" for this request.
        map.put("type", "1");
        RequestClient<TuiDanModel> client = new RequestClient<>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<TuiDanModel>() {
            @Override
            public void onLoadFinish(TuiDanModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        initRcyclerdindan(result.paramList);
                        // Amounts are shown with a currency sign, exactly as the server sent them
                        // and without formatting.
                        tvTotal.setText("¥ " + result.orderAmount);
                        tvAll.setText("¥ " + result.payAmount);
                        tvYohui.setText("¥ " + result.couponAmount);
                        reason = result.refundReason;

                        // Appends to lists created with the activity. loadData is called only from
                        // onCreate, so they start empty.
                        for (int i = 0; i < reason.length; i++) {
                            reasonlist.add(reason[i]);
                        }
                        initReasonrec();
                        guize = result.refundRule;
                        for (int i = 0; i < guize.length; i++) {
                            list.add(guize[i]);
                        }
                        initRcyclerguuize();
                    } else {
                        showMessage(result.msg);
                    }
                }

            }
        });
        client.execute("提交中...", "https://api.shop.example/shop-app/app/searchChargeBackInfo", TuiDanModel.class, map);
    }


    /**
     * The order adapter gets the response's paramList, not the field list. On a repeat call only
     * notifyDataSetChanged runs, so the first list passed stays bound.
     */
    private void initRcyclerdindan(ArrayList<TuiDan> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recDindan.setLayoutManager(manager);
        if (tuidanAdapter == null) {
            tuidanAdapter = new TuiDanMessageRecyclerAdapter(this, list);
            recDindan.setAdapter(tuidanAdapter);
        } else {
            tuidanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The rules adapter reads the field list that was filled from refundRule. A later call only
     * notifies the existing adapter.
     */
    private void initRcyclerguuize() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recGuize.setLayoutManager(manager);
        if (guizeAdapter == null) {
            guizeAdapter = new TuiDanGuiZeRecyclerAdapter(this, list);
            recGuize.setAdapter(guizeAdapter);
        } else {
            guizeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reason adapter is bound to reasonlist, the same list SubmitData indexes by checked
     * position.
     */
    private void initReasonrec() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycReason.setLayoutManager(manager);
        if (reasonAdapter == null) {
            reasonAdapter = new TuiDanReasonRecyclerAdapter(this, reasonlist);
            recycReason.setAdapter(reasonAdapter);
        } else {
            reasonAdapter.notifyDataSetChanged();
        }
    }
}
