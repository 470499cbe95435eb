/*
 * Lets the user pick entries from an order to return, choose chargeback causes and enter a
 * free-text reason, then submits them through three chained HTTP requests. onCreate reads the
 * order number from the intent extras and calls loadData, whose response fills the order list, the
 * rule list and the selectable cause labels. The submit button checks the selections and calls
 * SubmitData, which asks the server for a chargeback amount and shows its message in a confirm
 * dialog. Confirming calls SureData, which posts the chargeback; on success ShowDialogs switches
 * the main screen's page and closes this activity.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.adapter.TuiDanGuiZeRecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.TuiDanRecyclerAdapter;
import com.braratro.app.GoodManners.Customview.LineBreakLayout;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.Datas;
import com.braratro.app.vo.model.NewTuidanModel;
import com.braratro.app.vo.model.TuiDanDetials;
import com.braratro.app.vo.model.TuiDanNewModel;
import com.braratro.app.vo.model.TuidanRule;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuiDanActivity extends CommonTitleActivity {
    private TextView btnSub;
    private CheckBox btnChioceall;
    private RecyclerView recDindan;
    private EditText etReason;
    private RecyclerView recGuize;
    private LineBreakLayout lineBreakLayout;
    private CheckBox checkQuanyi;
    private TextView dengji;
    private TextView number;
    private TuiDanRecyclerAdapter tuiDanRecyclerAdapter;
    private TuiDanGuiZeRecyclerAdapter guizeAdapter;
    /**
     * Rule rows shown by guizeAdapter; replaced by the server's list in loadData before that
     * adapter is first built.
     */
    private ArrayList<TuidanRule> guize = new ArrayList<>();
    /**
     * Cause labels shown in lineBreakLayout, each built as the cause id followed by its text, so
     * getReasonJson can recover the id.
     */
    private List<String> lable = new ArrayList<>();
    /**
     * Cause ids, appended in the same order as lable, one entry per cause.
     */
    private List<String> id = new ArrayList<>();
    /**
     * Success dialog reused across ShowDialogs calls; reset to null when its OK button closes the
     * screen.
     */
    private Dialog dialog = null;
    private Bundle bundle;
    private String orderNo;
    /**
     * List reference taken from lineBreakLayout in initLael; the submit check and getReasonJson
     * both read it.
     */
    private List<String> selectedLables;
    /**
     * Free-text reason captured on each submit click and later sent as memo by SureData.
     */
    private String reason;
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and the bar colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //status bar
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_tuidannew);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("退单");
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras orderNo stays null and loadData sends a null order number.
            orderNo = bundle.getString("orderNo");
        }
        initView();
        loadData();
    }

    private void initView() {
        btnSub = (TextView) findViewById(R.id.btn_sub);
        btnChioceall = (CheckBox) findViewById(R.id.btn_chioceall);
        recDindan = (RecyclerView) findViewById(R.id.rec_dindan);
        etReason = (EditText) findViewById(R.id.et_reason);
        recGuize = (RecyclerView) findViewById(R.id.rec_guize);
        lineBreakLayout = (LineBreakLayout) findViewById(R.id.lineBreakLayout);
        checkQuanyi = (CheckBox) findViewById(R.id.check_quanyi);
        dengji = (TextView) findViewById(R.id.dengji);
        number = (TextView) findViewById(R.id.number);
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = etReason.getText().toString();
                // The adapter is created only when loadData succeeds, so this null check also
                // keeps SubmitData and SureData from calling getuidJson on a missing adapter.
                if (tuiDanRecyclerAdapter == null || !tuiDanRecyclerAdapter.getCheck()) {
                    showMessage("请选择需要退技师！");
                } else if (selectedLables == null || selectedLables.size() == 0) {
                    showMessage("请选择退单原因！");
                } else {
                    SubmitData();
                }
            }
        });
    }

    private void initLael() {
        // Must run after lable is filled; the layout receives the labels and their selected list
        // is read straight after.
        lineBreakLayout.setLables(lable, true);
        selectedLables = lineBreakLayout.getSelectedLables();

    }

    // Each label starts with its cause id; only that first character is sent.
    public List<String> getReasonJson() {
        // Stays null when no label is selected, so memoTable is then null rather than an empty
        // list.
        List<String> reasons = null;
        if (selectedLables != null) {
            int len = selectedLables.size();
            if (len > 0) {
                reasons = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // For example a cause with id "3" becomes label "3" plus its text, and this
                    // keeps only "3".
                    reasons.add(selectedLables.get(i).substring(0, 1));
                }

            }
        }
        return reasons;
    }

    private void initRcyclerdindan(ArrayList<TuiDanDetials> details) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recDindan.setLayoutManager(layoutManager);
        // Only the first call builds the adapter with details; later calls only refresh the
        // existing adapter and do not attach a newly passed list.
        if (tuiDanRecyclerAdapter == null) {
            tuiDanRecyclerAdapter = new TuiDanRecyclerAdapter(this, details);
            recDindan.setAdapter(tuiDanRecyclerAdapter);
        } else {
            tuiDanRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void initRcyclerguuize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recGuize.setLayoutManager(layoutManager);
        // As with the order list, guize is captured by the adapter only when it is first created
        // here.
        if (guizeAdapter == null) {
            guizeAdapter = new TuiDanGuiZeRecyclerAdapter(this, guize);
            recGuize.setAdapter(guizeAdapter);
        } else {
            guizeAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dingdanhao", orderNo);
        RequestClient<NewTuidanModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewTuidanModel>() {
            @Override
            public void onLoadFinish(NewTuidanModel result) {
                if (result != null) {
                    // Code "1" marks success; a null result is ignored with no message.
                    if (result.code.equals("1")) {
                        initRcyclerdindan(result.shopOrderEntyti);
                        guize = result.chargebackRule;
                        // Each cause adds one label and one id at matching positions; the lists
                        // are appended to, not cleared first.
                        for (int i = 0; i < result.chargebackCause.size(); i++) {
                            lable.add(result.chargebackCause.get(i).id + result.chargebackCause.get(i).chargebackCause);
                            id.add(result.chargebackCause.get(i).id);
                        }
                        initLael();
                        // Runs after guize has been reassigned above, so the new adapter gets the
                        // server's rule list.
                        initRcyclerguuize();

                    } else {
                        showMessage(result.msg);

                    }
                }
            }
        });
        req.execute("提交中...", "http://203.0.113.10:11017/order", NewTuidanModel.class, params);

    }

    private void SubmitData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The adapter turns the checked entries into one uid string, which SureData sends again.
        params.put("orderUid", tuiDanRecyclerAdapter.getuidJson());
        RequestClient<TuiDanNewModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<TuiDanNewModel>() {
            @Override
            public void onLoadFinish(TuiDanNewModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Both outcomes open the same confirm dialog, so its OK button calls
                        // SureData whichever message is shown.
                        MethodDialog(result.map.msg);
                    } else {
                        MethodDialog(result.msg);
                    }
                }
            }
        });
        req.execute("提交中...", "http://203.0.113.10:11017/QueryChargeBackMoney", TuiDanNewModel.class, params);

    }

    private void MethodDialog(String msg) {
        // A local dialog, separate from the dialog field, so each call builds a fresh one.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final chargeback is posted only from this OK button, after the user has seen
                // the server's message.
                SureData();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void SureData() {
        List<Datas> list = new ArrayList<>();
        // All selections go into a single Datas entry: the order uids, the cause ids from the
        // labels and the typed reason.
        Datas datas = new Datas();
        datas.OrderUid = tuiDanRecyclerAdapter.getuidJson();
        datas.memoTable = getReasonJson();
        datas.memo = reason;
        list.add(datas);
        HashMap<String, String> params = new HashMap<String, String>();
        // Gson serialises the one-element list into a JSON array string sent as the addcharback
        // parameter.
        params.put("addcharback", new Gson().toJson(list));
        RequestClient<BaseModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Success leads to ShowDialogs, which closes the screen; failures go to
                        // ShowDialog and the user stays here.
                        ShowDialogs(result.msg);
                    } else {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        req.execute("提交中...", "http://203.0.113.10:11017/addchargeback", BaseModel.class, params);
    }

    public LinearLayout ShowDialogs(String msg) {
        // The view and message are set up only when no dialog exists yet; while the field is
        // non-null a later call re-shows the old dialog with its first message.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            // Not cancelable, so the OK button below is the only way to dismiss it and leave the
            // screen.
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static main activity may be absent; when present it is asked to switch
                    // to page 1 before this screen finishes.
                    if(BraratroApplication.mainActivity != null){
                        BraratroApplication.mainActivity.page(1);
                    }
                    dialog.dismiss();
                    // Clearing the field lets a later call build a new dialog with the new
                    // message.
                    dialog = null;
                    TuiDanActivity.this.finish();
                }
            });
            dialog.setContentView(view);
        }

        dialog.show();
        return null;
    }

}
