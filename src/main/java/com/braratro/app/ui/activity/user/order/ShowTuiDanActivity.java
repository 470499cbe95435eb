/*
 * Runs the order chargeback screen. It loads the order's rows, rule list and reason labels from
 * the server by order number, and lets the user pick rows and reasons. Each row's isSelect flag in
 * TechList is the selection state shared by item clicks, select-all and the submit code.
 * Submitting takes two steps: SubmitData sends the selection and shows the server's message in a
 * confirm dialog, and that dialog's OK button calls SureData to post the chargeback. SureData
 * reuses the uid list, reason labels and memo captured by the last press of the submit button, so
 * that press must come first.
 */
package com.braratro.app.ui.activity.user.order;

import android.app.Dialog;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.TuiAdapter;
import com.braratro.app.adapter.TuiDanGuiZeRecyclerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.Datas;
import com.braratro.app.vo.model.GoodsParm;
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
import java.util.Map;

/**
 * 退单页面
 */
public class ShowTuiDanActivity extends CommonTitleActivity implements View.OnClickListener, TuiAdapter.OnItemClickListener {

    private ImageView btnChioceall;
    private TextView btnSub;
    private RecyclerView recDindan,recGuize;
    private EditText etReason;
    private LabelsView labels;
    private Bundle bundle;
    private TextView dengji,number,tvQuanyi;
    private String orderNo;
    /**
     * Rows returned by loadData, appended in server order; the position passed to
     * onItemClickListener indexes this list.
     */
    ArrayList<TuiDanDetials> TechList = new ArrayList<>();
    private String reason;
    private ArrayList<TuidanRule> guize = new ArrayList<>();
    /**
     * Indices of the selected reason labels; stays null until the submit button runs initLael.
     */
    private List<Integer> ids;
    private TuiDanGuiZeRecyclerAdapter guizeAdapter;
    /**
     * Uids of the selected type "01" rows, rebuilt on every submit press and joined by getuidJson
     * for both requests.
     */
    private List<String> submitShootList = null;
    private LinearLayout linall;
    /**
     * Flipped only by selectAllMain; item clicks change the icon but not this flag, so the next
     * select-all press flips from the last select-all state.
     */
    private boolean isSelectAll = false;
    private TuiAdapter tuiAdapter = null;
    private CheckBox checkQuanyi;
    /**
     * Success dialog kept between ShowDialogs calls and cleared when its OK button is pressed.
     */
    private Dialog dialog = null;
    private LinearLayout lin;
    /**
     * Sent as the "wuyou" parameter; the checkbox listener keeps it at "1" when checked and "0"
     * otherwise.
     */
    private String wuyou = "0";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from Lollipop, and the color is drawn only when the window
        // has FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }

        setContentView(R.layout.activity_tuidanxin);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("退单");
        // Without extras, orderNo stays null and is sent that way in every request.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        if (null == submitShootList) {
            submitShootList = new ArrayList<>();
        }

        initView();

        // Runs after initView because its callback writes into the views found there.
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

        // This also fires when loadData calls setChecked, so the server's preset reaches wuyou
        // without a tap.
        checkQuanyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    wuyou = "1";
                }else {
                    wuyou = "0";
                }
            }
        });

        linall.setOnClickListener(this);

        // At this point the field still holds its initial text; the real memo is read again when
        // submit is pressed.
        reason = etReason.getText().toString();

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reason = etReason.getText().toString();
                initLael();

                // Cleared first so that repeated presses do not pile up uids from earlier
                // selections.
                submitShootList.clear();
                int size = TechList.size();
                boolean flag = false;
                for (int i = 0; i < size; i++) {
                    if (TechList.get(i).isSelect) {
                        // Only type "01" rows add a uid, but any selected row sets flag, so a
                        // selection of only "02" rows passes with an empty uid list.
                        if (TechList.get(i).dingdan_type.equals("01")){
                            submitShootList.add(TechList.get(i).dingdanUid);
                        }
                        flag = true;
                    }
                }

                // The reason check comes first, so with no label selected this message shows
                // whatever rows are ticked.
                if (ids.size() == 0){
                    showMessage("请选择退单原因！");
                }else if (flag) {
                    if (isTuidan()){
                        SubmitData();
                    }else {
                        tishi("产品需同项目一起退单，请返回重新勾选");
                    }

                }else {
                    ToastUtil.showShortMessage(ShowTuiDanActivity.this, "请选择调理师！");
                }

            }
        });
    }

    /**
     * Joins the uids with commas and trims the last comma, e.g. ["A1","B2"] gives "A1,B2"; a null
     * or empty list gives "".
     */
    public String getuidJson() {
        String result = "";
        if(submitShootList != null){
            int size = submitShootList.size();
            if (size > 0) {
                String str = "";
                for (int i = 0; i < size; i++) {
                    str += submitShootList.get(i) + ",";
                }
                result = str.substring(0,str.length() - 1);
            }
        }
        return result;
    }

    private void initLael(){
        ids = labels.getSelectLabels();
    }

    /**
     * Returns true as soon as any "01" row is unselected. Only when every "01" row is selected
     * must each "02" row's wuzi_shuliang equal the count the adapter's goods map holds under its
     * wuzi_bianma, e.g. "3" against 2 gives false. The string is parsed with Integer.parseInt.
     */
    private boolean isTuidan(){
        boolean flag;
        boolean f = true;
        for(TuiDanDetials new1: TechList){
            if(new1.dingdan_type.equals("01")&&new1.isSelect == false){
                f = false;
                break;
            }
        }
        if (f){
            flag = true;

            for(TuiDanDetials new1: TechList){
                if(new1.dingdan_type.equals("02")){
                    if (!(Integer.parseInt(new1.wuzi_shuliang) == (tuiAdapter.getGoodsParmList().get(new1.wuzi_bianma)))){
                        flag = false;
                        break;
                    }
                }
            }

        }else {
            flag = true;
        }
        return flag;
    }

    /**
     * Turns zero-based label indices into one-based strings, e.g. [0, 2] becomes ["1", "3"];
     * returns null when ids is null or empty.
     */
    public List<String> getReason() {
        List<String> result = null;
        if(ids != null){
            int size = ids.size();
            if (size > 0) {
                result = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    result.add(String.valueOf(ids.get(i) + 1));
                }

            }
        }
        return result;
    }

    private void initRcyclerdindan() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recDindan.setLayoutManager(layoutManager);

    }


    /**
     * The adapter is built once with the guize list of that moment; later calls only notify it, so
     * it keeps showing the list it was given even if guize is reassigned.
     */
    private void initRcyclerguuize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recGuize.setLayoutManager(layoutManager);
        if (guizeAdapter == null) {
            guizeAdapter = new TuiDanGuiZeRecyclerAdapter(this,guize);
            recGuize.setAdapter(guizeAdapter);
        } else {
            guizeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Requests the order by "dingdanhao". Only a code of "1" fills the screen; any other code
     * shows the server message instead.
     */
    private void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("dingdanhao",orderNo);
        RequestClient<NewTuidanModel> loader = new RequestClient<>(me);
        loader.setOnLoadCompleteListener(new OnLoadFinishListener<NewTuidanModel>() {
            @Override
            public void onLoadFinish(NewTuidanModel result) {
                if (null != result) {
                    if(result.code.equals("1")){

                        // The wuyou block shows only when wuyoutuidan is "1". A wuyoucishu of "0"
                        // makes the box unclickable and unchecked, so wuyou is "0"; any other
                        // value checks it, so wuyou is "1".
                        if (!StringUtils.isEmpty(result.wuyoutuidan)&&result.wuyoutuidan.equals("1")){
                            tvQuanyi.setVisibility(View.VISIBLE);
                            lin.setVisibility(View.VISIBLE);
                            if(result.wuyoucishu.equals("0")){
                                checkQuanyi.setClickable(false);
                                checkQuanyi.setChecked(false);
                            }else {
                                checkQuanyi.setChecked(true);
                            }
                            dengji.setText(result.ship+":");
                            number.setText(result.wuyoucishu);
                        }

                        // Rows are appended, and the adapter is created only on the first load,
                        // holding this same list.
                        TechList.addAll(result.shopOrderEntyti);

                        if (tuiAdapter == null) {
                            tuiAdapter = new TuiAdapter(ShowTuiDanActivity.this);
                            tuiAdapter.notifyAdapter(TechList);
                            recDindan.setAdapter(tuiAdapter);
                            tuiAdapter.setOnItemClickListener(ShowTuiDanActivity.this);
                            initRcyclerdindan();
                        }

                        // Assigned before initRcyclerguuize so the rule adapter is first built
                        // with the server's rules.
                        guize = result.chargebackRule;

                        labels.setLabels(result.chargebackCause, new LabelsView.LabelTextProvider<TuiDanReason>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, TuiDanReason data) {
                                return data.chargebackCause;
                            }
                        });
                        initRcyclerguuize();
                    }else {
                        ShowDialog(result.msg);
                    }
                }
            }
        });
        loader.execute("加载中...", "https://api.service.example/api/chargeback/order_july", NewTuidanModel.class, params);
    }


    /**
     * 全选
     */
    private void selectAllMain() {
        // Select-all does nothing before data has loaded, because the adapter is still null.
        if (tuiAdapter == null) {
            return;
        }
        isSelectAll = !isSelectAll;
        clickBox(isSelectAll);
        tuiAdapter.notifyDataSetChanged();
    }

    /**
     * 点击全选
     *
     * @param selectAll true全选，false全不选
     */
    private void clickBox(boolean selectAll) {

        // Sets every row to the same state and updates the icon; an empty list leaves the icon as
        // it is.
        if (null == TechList || TechList.size() == 0) {

            return;
        }

        int size = TechList.size();
        for (int i = 0; i < size; i++) {
            TechList.get(i).setSelect(selectAll);
        }
        btnChioceall.setImageResource(selectAll ? R.drawable.gouxuan : R.drawable.chec);
    }




    /**
     * 提交数据
     */
    private void SubmitData() {
        // First step of submission: sends the joined uids, order number, wuyou flag and goods
        // list. The reply goes to MethodDialog whether or not the code is "1", so its OK button
        // can still lead to SureData.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderUid", getuidJson());
        params.put("orderNo", orderNo);
        params.put("wuyou", wuyou);
        addGoodsListParm(params);
        RequestClient<TuiDanNewModel> loader = new RequestClient<>(me);
        loader.setOnLoadCompleteListener(new OnLoadFinishListener<TuiDanNewModel>() {
            @Override
            public void onLoadFinish(TuiDanNewModel result) {
                if (null != result) {
                    if (result.code.equals("1")) {

                        MethodDialog(result.map.msg);

                    }else {
                        MethodDialog(result.msg);
                    }

                }
            }
        });
        loader.execute("加载中...", "https://api.service.example/api/chargeback/QueryChargeBackMoney_july", TuiDanNewModel.class, params);
    }

    /**
     * A new dialog is built on each call; OK runs SureData and then dismisses, while cancel only
     * dismisses.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.new_message_dialog, null);// 得到加载view
        TextView message = (TextView)v.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = (LinearLayout)v.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout)v.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Uses the same layout as MethodDialog, but both buttons only dismiss.
     */
    private void tishi(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.new_message_dialog, null);// 得到加载view
        TextView message = (TextView)v.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = (LinearLayout)v.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout)v.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }


    /**
     * Builds one GoodsParm for each selected "02" row, taking its count from the adapter map keyed
     * by wuzi_bianma, and sends the result as JSON. It sends "[]" when the map is empty or no such
     * row is selected. It needs tuiAdapter, which exists only after loadData succeeds.
     */
    private void addGoodsListParm(HashMap<String, String> params) {
        Map<String, Integer> goodsParmList = tuiAdapter.getGoodsParmList();
        List<GoodsParm> temList = new ArrayList<>();
        if (null != goodsParmList && goodsParmList.size() > 0) {
            int size = TechList.size();
            for (int i = 0; i < size; i++) {
               if(TechList.get(i).isSelect&&TechList.get(i).dingdan_type.equals("02")){
                   GoodsParm parm = new GoodsParm();
                   parm.code = TechList.get(i).wuzi_bianma;
                   parm.number = goodsParmList.get( parm.code);
                   temList.add(parm);
               }

            }
        }
        Gson gson = new Gson();
        params.put("goodsList", gson.toJson(temList));
    }


    /**
     * 确认提交
     */
    private void SureData() {
        // Final step: packs the uids, one-based reason numbers and memo captured by the last
        // submit press into a single Datas entry, then sends it with wuyou, orderNo and the goods
        // list.
        List<Datas> list = new ArrayList<Datas>();
        Datas datas = new Datas();
        if (getuidJson()!="") {
            datas.OrderUid = getuidJson();
            datas.memoTable = getReason();
            datas.memo = reason;
            list.add(datas);
        }
        HashMap<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("addcharback", gson.toJson(list));
        params.put("wuyou", wuyou);
        params.put("orderNo", orderNo);

        addGoodsListParm(params);

        RequestClient<BaseModel> loader = new RequestClient<>(me);
        loader.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel result) {
                if (null != result) {
                    if (result.code.equals("1")) {
                        // On success the cached dialog is shown, and its OK button leaves this
                        // screen.
                        ShowDialogs(result.msg);

                    } else {
                        ShowDialog(result.msg);
                    }

                }
            }
        });
        loader.execute("加载中...", "https://api.service.example/api/chargeback/addchargeback_july", BaseModel.class, params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linall:
                selectAllMain();
                break;
        }
    }

    /**
     * Toggles the tapped row. If every "01" row is then selected, every row, including the "02"
     * rows, is set selected. The icon then shows whether all rows are selected. Example: rows 01a,
     * 01b and 02c; tapping 01a and then 01b leaves all three selected. Tapping 02c off while both
     * "01" rows are selected turns it straight back on.
     */
    @Override
    public void onItemClickListener(int position) {
        if (null == TechList) {
            return;
        }
        TuiDanDetials detialse = TechList.get(position);
        detialse.setSelect(!detialse.isSelect);
        boolean select = true;
        int size = TechList.size();

        for (TuiDanDetials new1: TechList){
            if (new1.dingdan_type.equals("01")&&new1.isSelect == false){
                select = false;
                break;
            }
        }

        if (select){
            for (TuiDanDetials new1: TechList){
                new1.setSelect(true);
            }
        }

        boolean flag = true;
        for (int i = 0; i < size; i++) {
            if (!TechList.get(i).isSelect) {
                flag = false;
            }
        }
        btnChioceall.setImageResource(flag ? R.drawable.gouxuan : R.drawable.chec);
        tuiAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a non-cancelable dialog only when none is cached. The message is set only at that
     * point, so a later call while it is cached shows the earlier text. It always returns null.
     */
    public LinearLayout ShowDialogs(String msgs) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.message_dialog, null);// 得到加载view
            TextView message = (TextView) v.findViewById(R.id.message);
            message.setText(msgs);
            LinearLayout ok = (LinearLayout) v.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mainActivity is static and may be null; page 3 is selected only when it is
                    // present.
                    if(BraratroApplication.mainActivity!=null){
                        BraratroApplication.mainActivity.page(3);
                    }
                    dialog.dismiss();
                    // Clearing the field lets the next call build a dialog with its own message.
                    dialog = null;
                    finish();
                }
            });
            dialog.setContentView(v);
        }
        dialog.show();
        return null;

    }



}
