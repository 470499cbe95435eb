/*
 * Runs the chargeback screen for one order: it loads that order's returnable sub-orders, rules and
 * reason labels, lets the user pick sub-orders and reasons, and then submits them in two steps.
 * loadData fills TechList, guize and the labels view from the number passed in the "orderNo"
 * extra. The submit button checks that reasons and sub-orders are selected, then calls SubmitData
 * to query the amount. MethodDialog shows that reply, and its OK button runs SureData, which posts
 * the chargeback. The `wuyou` flag set by the checkbox is sent with both requests, and the
 * selection state lives on the TuiDanDetials items, shared by the adapter and this activity.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.adapter.TuiAdapter;
import com.braratro.app.adapter.TuiDanGuiZeRecyclerAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.Datas;
import com.braratro.app.vo.model.NewTuidanModel;
import com.braratro.app.vo.model.TuiDanDetials;
import com.braratro.app.vo.model.TuiDanNewModel;
import com.braratro.app.vo.model.TuiDanReason;
import com.braratro.app.vo.model.TuidanRule;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the select-all row through onClick and single-row taps through TuiAdapter's item
 * callback.
 */
public class ShowTuiDanActivity extends CommonTitleActivity implements View.OnClickListener, TuiAdapter.OnItemClickListener {
    private RecyclerView recDindan;
    private ImageView btnChioceall;
    private EditText etReason;
    private LabelsView labels;
    private RecyclerView recGuize;
    private TextView btnSub;
    private TextView dengji;
    private TextView number;
    /**
     * Indices of the selected reason labels; getReason turns them into 1-based strings.
     */
    private List<Integer> ids;
    private String reason;
    /**
     * Sub-orders returned by loadData; each item's isSelect flag is the selection state that the
     * adapter displays.
     */
    ArrayList<TuiDanDetials> TechList;
    private ArrayList<TuidanRule> guize = new ArrayList<>();
    private TuiDanGuiZeRecyclerAdapter guizeAdapter;
    /**
     * Uids of the selected sub-orders, rebuilt from TechList on every submit tap and joined by
     * getuidJson.
     */
    private List<String> submitShootList = null;
    /**
     * Select-all state toggled only by selectAllMain; per-row taps update the icon but not this
     * flag.
     */
    private boolean isSelectAll = false;
    private TuiAdapter tuiAdapter = null;
    private LinearLayout linall;
    private LinearLayout lin;
    private String orderNo;
    private Bundle bundle;
    /**
     * Success dialog kept across calls so ShowDialogs builds it only once.
     */
    private Dialog dialog = null;
    /**
     * Sent as "wuyou" to both submit requests: "1" while checkQuanyi is checked, otherwise "0".
     */
    private String wuyou = "0";
    private CheckBox checkQuanyi;
    private TextView tvQuanyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        //5.0：自定义状态栏的颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        // The layout is set before initView so the findViewById lookups there can find their
        // views.
        setContentView(R.layout.activity_tuidanxin);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("退单");
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        // Creates the list once so that the submit handler can clear and refill it without a null
        // check.
        if (submitShootList == null) {
            submitShootList = new ArrayList<String>();
        }
        initView();
        loadData();

    }

    private void initView() {
        btnSub = (TextView) findViewById(R.id.btn_sub);
        btnChioceall = (ImageView) findViewById(R.id.btn_chioceall);
        linall = (LinearLayout) findViewById(R.id.linall);
        recDindan = (RecyclerView) findViewById(R.id.rec_dindan);
        etReason = (EditText) findViewById(R.id.et_reason);
        recGuize = (RecyclerView) findViewById(R.id.rec_guize);
        labels = (LabelsView) findViewById(R.id.labels);
        checkQuanyi = (CheckBox) findViewById(R.id.check_quanyi);
        dengji = (TextView) findViewById(R.id.dengji);
        number = (TextView) findViewById(R.id.number);
        tvQuanyi = (TextView) findViewById(R.id.tv_quanyi);
        lin = (LinearLayout) findViewById(R.id.lin);
        // setChecked calls made later in loadData also fire this listener, so the server-driven
        // default reaches `wuyou` too.
        checkQuanyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    wuyou = "1";
                } else {
                    wuyou = "0";
                }
            }
        });
        linall.setOnClickListener(this);
        reason = etReason.getText().toString();
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at tap time because the value read during initView is taken before
                // the user types anything.
                reason = etReason.getText().toString();
                submitShootList.clear();
                boolean isSubmit = false;
                // A null TechList (data not loaded yet) gives len 0, so isSubmit stays false and
                // the toast asks for a selection.
                for (int i = 0, len = TechList == null ? 0 : TechList.size(); i < len; i++) {
                    if (TechList.get(i).isSelect) {
                        submitShootList.add(TechList.get(i).dingdanUid);
                        isSubmit = true;
                    }
                }
                // Reasons are checked before sub-orders, so with neither chosen only the reason
                // message shows.
                if (ids == null || ids.size() == 0) {
                    showMessage("请选择退单原因！");
                } else if (isSubmit) {
                    SubmitData();
                } else {
                    ToastUtil.showShortMessage(ShowTuiDanActivity.this, "请选择调理师！");
                }
            }
        });

    }

    //获取选择的  订单id
    public String getuidJson() {
        // Joins with commas and cuts the last one, e.g. ["a","b"] gives "a,b," and then "a,b"; an
        // empty list returns "".
        String str = "";
        String uid = "";
        if (submitShootList != null) {
            int len = submitShootList.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    str += submitShootList.get(i) + ",";
                }
                uid = str.substring(0, str.length() - 1);
            }
        }
        return uid;
    }

    //获取labels的值
    private void initLael() {
        // Called once in loadData, right after the labels are set, so ids holds whatever the
        // labels view returns for its selection.
        ids = this.labels.getSelectLabels();
    }

    /**
     * Returns null when no reasons are selected; otherwise each 0-based index becomes a 1-based
     * string, e.g. [0,2] gives ["1","3"].
     */
    public List<String> getReason(){
        List<String> str = null;
        if (ids != null) {
            int len = ids.size();
            if (len > 0) {
                str = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    str.add(String.valueOf(ids.get(i) + 1));
                }
            }
        }
        return str;
    }


    //初始化订单recycler
    private void initRcyclerdindan() {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recDindan.setLayoutManager(gm);
    }

    //初始化规则recycler
    private void initRcyclerguuize() {
        LinearLayoutManager gm = new LinearLayoutManager(this);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recGuize.setLayoutManager(gm);
        // The adapter is built on the first call with the current guize list; later calls only
        // refresh it.
        if (guizeAdapter == null) {
            guizeAdapter = new TuiDanGuiZeRecyclerAdapter(this, guize);
            recGuize.setAdapter(guizeAdapter);
        } else {
            guizeAdapter.notifyDataSetChanged();
        }
    }

    //获取可退订单、退单规则和退单原因
    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dingdanhao", orderNo);
        RequestClient<NewTuidanModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewTuidanModel>() {
            @Override
            public void onLoadFinish(NewTuidanModel result) {
                // A null result does nothing; a code other than "1" shows the server message
                // instead of filling the screen.
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.wuyoutuidan) && result.wuyoutuidan.equals("1")) {
                            tvQuanyi.setVisibility(View.VISIBLE);
                            lin.setVisibility(View.VISIBLE);
                            // A count of "0" leaves the option unchecked and locked, so `wuyou`
                            // stays "0"; any other count checks it and sets `wuyou` to "1".
                            if (result.wuyoucishu.equals("0")) {
                                checkQuanyi.setClickable(false);
                                checkQuanyi.setChecked(false);
                            } else {
                                checkQuanyi.setChecked(true);
                            }
                            dengji.setText(result.ship + ":");
                            number.setText(result.wuyoucishu);
                        }
                        //原单的先放到list中然后再加到adapter
                        if (TechList == null) {
                            TechList = new ArrayList<>();
                        }
                        //订单列表
                        TechList.addAll(result.shopOrderEntyti);
                        // The adapter and click listener are attached only on the first load, and
                        // the adapter is handed the same TechList instance that selection code
                        // changes.
                        if (tuiAdapter == null) {
                            tuiAdapter = new TuiAdapter(ShowTuiDanActivity.this);
                            tuiAdapter.notifyAdapter(TechList);
                            recDindan.setAdapter(tuiAdapter);
                            tuiAdapter.setOnItemClickListener(ShowTuiDanActivity.this);
                            initRcyclerdindan();
                        }

                        //退单规则
                        guize = result.chargebackRule;
                        //退单下面原因
                        labels.setLabels(result.chargebackCause, new LabelsView.LabelTextProvider<TuiDanReason>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, TuiDanReason data) {
                                return data.chargebackCause;
                            }
                        });
                        initLael();
                        initRcyclerguuize();
                    } else {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        req.execute("加载中...", "https://micros.service.example/api/chargeback/order_july", NewTuidanModel.class, params);
    }

    //订单全选或者取消全选实现。
    private void selectAllMain() {
        if (tuiAdapter != null) {
            // Flips the flag first, so the first tap selects every row and the second clears them
            // all.
            isSelectAll = !isSelectAll;
            clickBox(isSelectAll);
            tuiAdapter.notifyDataSetChanged();
        }
    }

    //订单全选或者取消全选
    private void clickBox(boolean isSelect) {
        // With no rows, the method returns early and the select-all icon is left unchanged.
        if (TechList == null || TechList.size() == 0) {
            return;
        }
        for (int i = 0, len = TechList.size(); i < len; i++) {
            TuiDanDetials detail = TechList.get(i);
            detail.setSelect(isSelect);
        }
        // gouxuan marks the all-selected state and chec the cleared state, matching the icon
        // choice in onItemClickListener.
        btnChioceall.setImageResource(isSelect ? R.drawable.gouxuan : R.drawable.chec);
    }

    //获取退单金额
    private void SubmitData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends only the joined uids and `wuyou`; the reasons and memo go out later in SureData.
        params.put("orderUid", getuidJson());
        params.put("wuyou", wuyou);
        RequestClient<TuiDanNewModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<TuiDanNewModel>() {
            @Override
            public void onLoadFinish(TuiDanNewModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // The confirm dialog opens for both success and failure, showing map.msg
                        // or msg, so OK always leads on to SureData.
                        MethodDialog(result.map.msg);
                    } else {
                        MethodDialog(result.msg);
                    }
                }

            }
        });
        req.execute("加载中...", "https://micros.service.example/api/chargeback/QueryChargeBackMoney_july", TuiDanNewModel.class, params);
    }

    /**
     * Builds a new dialog on each call; OK runs SureData and then closes, while cancel only closes
     * and leaves the selection as it is.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SureData();
                dialog.dismiss();
            }
        };
        View.OnClickListener listenercancel = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        linearLayout.setOnClickListener(listener);
        cancel.setOnClickListener(listenercancel);
        dialog.setContentView(view);
        dialog.show();
    }

    //提交退单（确认退单）
    private void SureData() {
        // The server receives a one-element JSON array whose item carries the uids, the 1-based
        // reason codes (null if none) and the free-text memo.
        List<Datas> list = new ArrayList<>();
        Datas datas = new Datas();
        datas.OrderUid = getuidJson();
        datas.memoTable = getReason();
        datas.memo = reason;
        list.add(datas);

        HashMap<String, String> params = new HashMap<>();
        params.put("addcharback", new Gson().toJson(list));
        params.put("wuyou", wuyou);

        RequestClient<BaseModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        // Success goes to the reusable dialog that leaves the screen; failure
                        // shows the plain message dialog and stays here.
                        ShowDialogs(result.msg);
                    } else {
                        ShowDialog(result.msg);
                    }
                }

            }
        });
        req.execute("加载中...", "https://micros.service.example/api/chargeback/addchargeback_july", BaseModel.class, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linall:
                selectAllMain();
                break;
        }
    }

    //recycler选择订单的监听
    @Override
    public void onItemClickListener(int postion) {
        // Toggles the tapped row, then rescans every row: with three rows and two already
        // selected, selecting the third shows the checked icon, and clearing any row shows the
        // unchecked one.
        if (TechList != null) {
            TuiDanDetials myLive = TechList.get(postion);
            myLive.setSelect(!myLive.isSelect);// 选中
            boolean isAllClick = true;
            for (int i = 0, len = TechList.size(); i < len; i++) {
                if (!TechList.get(i).isSelect) {
                    isAllClick = false;
                }
            }
            btnChioceall.setImageResource(isAllClick ? R.drawable.gouxuan : R.drawable.chec);
            tuiAdapter.notifyDataSetChanged();
        }

    }

    public LinearLayout ShowDialogs(String msg) {
        // When a dialog already exists it is shown again with the text it was built with; the
        // field is cleared only by its OK button.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the main activity, when one is registered, to switch to page 3 before
                    // this screen finishes.
                    if (BraratroApplication.mainActivity != null) {
                        BraratroApplication.mainActivity.page(3);
                    }
                    dialog.dismiss();
                    // Clearing the field lets a later call build a fresh dialog with a new
                    // message.
                    dialog = null;
                    finish();
                }
            };
            linearLayou.setOnClickListener(listener);
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }
}
