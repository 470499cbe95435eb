/*
 * Shows the evaluation items for one order and either lets the user rate and submit them or shows
 * an earlier evaluation read-only. onCreate reads the order number and mode from the intent. With
 * no "type" extra it loads editable items into list and wires the submit button; otherwise it
 * loads the stored evaluation, hides submit and locks the text field. Both loads call the same
 * endpoint. When the server sends a web address, both reveal the notice row that opens it. list is
 * filled by loadData and read by submitAppraise, so a submission sees only items that have
 * finished loading.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.activity.base.ZhilanDescriptionActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.AppraiseListviewAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Appraise;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AppraiseModel;
import com.braratro.app.vo.model.SubmitAppraiseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AppraiseActivity extends CommonTitleActivity {
    @Bind(R.id.recyclerView)
    LinearLayout recyclerView;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.nametv)
    TextView nametv;
    @Bind(R.id.toweb)
    TextView toweb;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.sm)
    LinearLayout sm;
    @Bind(R.id.gray)
    LinearLayout gray;

    /**
     * The "orderNo" intent extra. Every request in this class sends it as the order key.
     */
    private String orderNo;
    private String orderUid;
    private String TechCode;
    /**
     * Set from the server's webAddress after a successful load and handed to the description
     * screen. It stays null until then.
     */
    private String url;
    /**
     * Editable items from loadData. The adapter gets this same list object, and submitAppraise
     * later reads appraiseResultone, appraiseResulttwo and remark from these entries.
     */
    private ArrayList<Appraise> list = new ArrayList<Appraise>();
    /**
     * Cached by ShowDialog; null means no dialog has been built or the last one was closed.
     */
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        ActivityManager.getInstance().addActivity(this);
        // Binding has to follow setContentView, since the required views are looked up in the
        // inflated activity_appraise layout.
        ButterKnife.bind(this);

        setHeaderTitle("感谢您对悦康的评价");

        orderNo = getIntent().getStringExtra("orderNo");
        orderUid = getIntent().getStringExtra("orderUid");
        TechCode = getIntent().getStringExtra("technicianId");
        String type = getIntent().getStringExtra("type");


        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppraiseActivity.this, ZhilanDescriptionActivity.class);
                intent.putExtra("webAddress", url);
                intent.putExtra("title", "体验官须知");
                startActivity(intent);
            }
        });


        // An empty or missing "type" extra means a new evaluation. Any other value opens the
        // read-only view of an earlier one.
        if (StringUtils.isEmpty(type)) {

            Init();
        } else {

            AppraiseInfo();
            // In this mode no submit listener is ever set and the text field cannot take focus, so
            // nothing can be edited or sent.
            submit.setVisibility(View.GONE);
            content.setFocusable(false);

        }
    }

    private void Init() {

        loadData();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppraise();
            }
        });
    }

    /**
     * Builds one SubmitAppraiseModel per item and sends them only if every item produced one. An
     * item with appraiseResultone 2 goes as isAchieve "1", and one with appraiseResulttwo 2 goes
     * as "0". An item with neither but a non-empty remark goes as "1". Example: three items marked
     * one=2, two=2, and neither with no remark give two models for three items, so the hint is
     * shown instead of a request.
     */
    private void submitAppraise() {

        ArrayList<SubmitAppraiseModel> SubmitList = new ArrayList<SubmitAppraiseModel>();

        for (int i = 0; i < list.size(); i++) {

            SubmitAppraiseModel model = new SubmitAppraiseModel();

            if (list.get(i).appraiseResultone == 2) {
                model.evaluateId = list.get(i).evaluateId;
                model.isAchieve = "1";
                model.memo = list.get(i).remark;
                SubmitList.add(model);
            }
            if (list.get(i).appraiseResulttwo == 2) {
                model.evaluateId = list.get(i).evaluateId;
                model.isAchieve = "0";
                model.memo = list.get(i).remark;
                SubmitList.add(model);
            }
            //未做选择 有备注的
            if (list.get(i).appraiseResultone != 2 && list.get(i).appraiseResulttwo != 2) {

                if (!StringUtils.isEmpty(list.get(i).remark)) {
                    model.evaluateId = list.get(i).evaluateId;
                    model.isAchieve = "1";
                    model.memo = list.get(i).remark;
                    SubmitList.add(model);
                }
            }

        }

        // Completeness rule: the number of built models must equal the number of items. Any item
        // with no choice and no remark leaves SubmitList short.
        if (SubmitList.size() == list.size()) {

            HashMap<String, String> param = new HashMap<>();
            param.put("orderNo", orderNo);
            // userId comes from shared preferences and the text field carries the overall comment.
            // The per-item models go out as a single JSON string.
            param.put("userId", PreferenceUtil.getSharedPreference("userId"));
            param.put("memo", content.getText().toString());
            param.put("evaluateParmJson", GsonUtil.objectToJson(SubmitList));

            RequestClient<AppraiseModel> req = new RequestClient<AppraiseModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {

                @Override
                public void onLoadFinish(AppraiseModel baseModel) {

                    if (baseModel != null) {
                        // code is compared as a string. A null response is ignored without any
                        // message.
                        if (baseModel.code.equals("200")) {
                            // On success the confirmation dialog is shown and finish() is called
                            // in the same step.
                            ShowDialog(baseModel.msg);
                            finish();
                        } else {

                            showMessage(baseModel.msg);

                        }
                    }

                }
            });
            // Submitting shows no progress overlay, unlike the editable load below.
            req.setUseProgress(false);
            req.execute("正在提交评价...", "https://micros.service.example/api/marketing-homepage/Evaluate/proceedEvaluate", AppraiseModel.class, param);

        } else {

            // Falls back to a built-in text when the application's hint entry is null.
            showMessage(BraratroApplication.hint.commetn_unSelect == null ? "还有未填写的评价信息！" : BraratroApplication.hint.commetn_unSelect);
        }

    }

    /**
     * Fetches the items to rate for orderNo. On success it appends data.vos to list and constructs
     * an AppraiseListviewAdapter over list and the recyclerView container with true. AppraiseInfo
     * passes false.
     */
    private void loadData() {

        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        RequestClient<AppraiseModel> req = new RequestClient<AppraiseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {

            @Override
            public void onLoadFinish(AppraiseModel baseModel) {

                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {

                        // The notice row stays hidden unless webAddress is non-empty. Its link
                        // text, title and target all come from the same response.
                        if (!StringUtils.isEmpty(baseModel.data.webAddress)) {
                            sm.setVisibility(View.VISIBLE);
                            gray.setVisibility(View.VISIBLE);
                            toweb.setText(baseModel.data.webAddressClickContent);
                            nametv.setText(baseModel.data.webAddressTitle);
                            url = baseModel.data.webAddress;
                        }

                        if (baseModel.data.vos != null && baseModel.data.vos.size() > 0) {

                            // addAll appends, so each successful load adds its items to whatever
                            // list already holds.
                            list.addAll(baseModel.data.vos);
                            // The adapter object is not stored; only its constructor is called,
                            // with the container view.
                            new AppraiseListviewAdapter(AppraiseActivity.this, list, recyclerView, true);
                        }


                    } else {

                        showMessage(baseModel.msg);

                    }
                }

            }
        });
        req.setUseProgress(true);
        req.execute("正在获取评价内容...", "https://micros.service.example/api/marketing-homepage/Evaluate/searchEvaluateContent", AppraiseModel.class, param);

    }

    /**
     * Loads the saved evaluation for display. Items go straight to a new adapter built with false
     * and list stays empty. A non-empty stored memo fills the text field.
     */
    private void AppraiseInfo() {

        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        RequestClient<AppraiseModel> req = new RequestClient<AppraiseModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {

            @Override
            public void onLoadFinish(AppraiseModel baseModel) {

                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {

                        // Unlike loadData, items are shown before the notice row is set up; the
                        // two steps do not depend on each other.
                        if (baseModel.data.vos != null && baseModel.data.vos.size() > 0) {

                            new AppraiseListviewAdapter(AppraiseActivity.this, baseModel.data.vos, recyclerView, false);
                        }
                        if (!StringUtils.isEmpty(baseModel.data.webAddress)) {
                            sm.setVisibility(View.VISIBLE);
                            gray.setVisibility(View.VISIBLE);
                            toweb.setText(baseModel.data.webAddressClickContent);
                            nametv.setText(baseModel.data.webAddressTitle);
                            url = baseModel.data.webAddress;
                        }

                        if (!StringUtils.isEmpty(baseModel.data.memo)) {
                            content.setText(baseModel.data.memo);

                        }

                    } else {

                        ToastUtil.showShortMessage(AppraiseActivity.this, baseModel.msg);
                    }
                }

            }
        });
        req.setUseProgress(false);
        req.execute("正在获取评价记录...", "https://micros.service.example/api/marketing-homepage/Evaluate/searchEvaluateContent", AppraiseModel.class, param);


    }

    /**
     * Overrides ShowDialog so confirming also finishes the activity. The message text is set only
     * when the dialog is built. While a cached dialog exists, later calls show it with its earlier
     * text. Always returns null.
     */
    @Override
    public LinearLayout ShowDialog(String msg) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            linearLayou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    dialog.cancel();
                    dialog.dismiss();
                    // Clearing the field after dismissal lets the next call build a fresh dialog
                    // with the new message.
                    dialog = null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();

        return null;
    }

}
