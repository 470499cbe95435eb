/*
 * Shows a refund application screen for one order, whose number arrives as the "orderNo" intent
 * extra. onCreate sets up the window and views, then loadData requests the order's refund info. On
 * success, that data fills the three lists (order items, refund reasons, refund rules) and the
 * three amount labels. The submit button checks for a selection on the item and reason adapters
 * before SubmitData posts the refund. A successful submit asks the main activity, if one is
 * registered, to show page 1, then closes this screen.
 */
package com.braratro.app.GoodManners.Activity;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.braratro.app.BraratroApplication;
import com.braratro.app.adapter.TuiDanGuiZeRecyclerAdapter;
import com.braratro.app.adapter.TuiDanMessageRecyclerAdapter;
import com.braratro.app.adapter.TuiDanReasonRecyclerAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.TuiDan;
import com.braratro.app.vo.model.TuiDanModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ShenQingTuiKuanActivity extends CommonTitleActivity {

    private RecyclerView recDindan, recycReason;
    private TuiDanMessageRecyclerAdapter tuidanAdapter;
    private TuiDanReasonRecyclerAdapter reasonAdapter;
    private TextView tvTotal, tvYohui, tvAll;
    private RecyclerView recGuize;
    private TuiDanGuiZeRecyclerAdapter guizeAdapter;
    private Bundle bundle;
    private String GUID;
    private TextView jiesuan;
    private String[] reason;
    private String[] guize;
    /**
     * Holds the refund rule strings. The rules adapter is built on this same list instance, so
     * notifyDataSetChanged picks up whatever has been appended to it.
     */
    private ArrayList list = new ArrayList();
    /**
     * Holds the refund reason strings in server order. A checked position in reasonAdapter is an
     * index into this list.
     */
    private ArrayList reasonlist = new ArrayList();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_shenqingtuikuan);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("申请退款");
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // GUID stays null when the intent has no extras. It is then sent as orderNo in both
            // requests.
            GUID = bundle.getString("orderNo");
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
            public void onClick(View view) {
                // the adapters only exist once the order data has loaded
                if (tuidanAdapter == null || !tuidanAdapter.getCheck()) {
                    Toast.makeText(me,"请选择需要退的项目！",Toast.LENGTH_SHORT).show();
                }else if (reasonAdapter == null || !reasonAdapter.getCheck()){
                    Toast.makeText(me,"请选择退款原因！",Toast.LENGTH_SHORT).show();
                }else{
                    SubmitData();
                }
            }
        });
    }

    private void SubmitData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", GUID);
        // The reason text is looked up by the adapter's checked position. For example, position 2
        // sends the third string received in refundReason.
        params.put("reason", reasonlist.get(reasonAdapter.getCheckedPosition()).toString());
        // The selected items go to the server as the JSON string built by
        // tuidanAdapter.getuidJson.
        params.put("orderUidJson", tuidanAdapter.getuidJson());
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                // A null result does nothing, so no message is shown and the screen stays open.
                if (result != null) {
                    // Only code "1" counts as success. Any other code shows a fixed refund-error
                    // text instead of the server's msg.
                    if (result.code.equals("1")) {
                        showMessage(result.msg);
                        if (BraratroApplication.mainActivity!=null){
                            // This runs before finish(), so the main screen is asked for page 1
                            // while this activity closes.
                            BraratroApplication.mainActivity.page(1);
                        }
                        finish();
                    } else {
                        showMessage("退款异常");
                    }
                }
            }
        });
        // The call passes a progress label, the endpoint, the model class and the form parameters.
        // The listener set above receives the result.
        req.execute("提交中...", "http://app-server.example/app-api/app/submitRefund",
                BaseModel.class, params);
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", GUID);
        params.put("type", "1");
        RequestClient<TuiDanModel> req = new RequestClient<TuiDanModel>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<TuiDanModel>() {
            @Override
            public void onLoadFinish(TuiDanModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // The item list comes straight from paramList and is handed to the adapter
                        // only when that adapter is first created.
                        initRcyclerdindan(result.paramList);
                        tvTotal.setText("¥ " + result.orderAmount);//订单总额
                        tvAll.setText("¥ " + result.payAmount);//实际支付
                        tvYohui.setText("¥ " + result.couponAmount);//优惠券
                        reason = result.refundReason;
                        // The reason array is copied element by element into reasonlist, which the
                        // reason adapter displays. Each successful load appends to the list and
                        // does not clear it first.
                        for (int i = 0; i < reason.length; i++) {
                            reasonlist.add(reason[i]);
                        }
                        initReasonrec();
                        guize = result.refundRule;
                        // Rules are copied the same way into list before the rules adapter is
                        // built or refreshed.
                        for (int i = 0; i < guize.length; i++) {
                            list.add(guize[i]);
                        }
                        initRcyclerguuize();
                    } else {
                        // On a non-"1" code the server's msg is shown, and the lists and amounts
                        // stay empty.
                        showMessage(result.msg);
                    }
                }
            }
        });
        req.execute("提交中...", "http://app-server.example/app-api/app/searchChargeBackInfo",
                TuiDanModel.class, params);
    }

    /**
     * The first call creates the adapter over arrr. Later calls only call notifyDataSetChanged on
     * the existing adapter, so an arrr passed in later is not given to it.
     */
    private void initRcyclerdindan(ArrayList<TuiDan> arrr) {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        // A new vertical LinearLayoutManager is attached on every call, even when the adapter is
        // reused.
        recDindan.setLayoutManager(gm);
        if (tuidanAdapter == null) {
            tuidanAdapter = new TuiDanMessageRecyclerAdapter(this, arrr);
            recDindan.setAdapter(tuidanAdapter);
        } else {
            tuidanAdapter.notifyDataSetChanged();
        }
    }

    private void initRcyclerguuize() {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recGuize.setLayoutManager(gm);
        if (guizeAdapter == null) {
            // The adapter wraps the field list itself, so appending to list and notifying is
            // enough to refresh the rules.
            guizeAdapter = new TuiDanGuiZeRecyclerAdapter(this, list);
            recGuize.setAdapter(guizeAdapter);
        } else {
            guizeAdapter.notifyDataSetChanged();
        }
    }

    private void initReasonrec() {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recycReason.setLayoutManager(gm);
        if (reasonAdapter == null) {
            // The adapter wraps reasonlist, and that is what lets SubmitData index reasonlist with
            // getCheckedPosition.
            reasonAdapter = new TuiDanReasonRecyclerAdapter(this, reasonlist);
            recycReason.setAdapter(reasonAdapter);
        } else {
            reasonAdapter.notifyDataSetChanged();
        }
    }


}
