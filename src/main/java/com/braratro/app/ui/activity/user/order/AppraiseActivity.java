/*
 * Lets a user rate the service items of an order, or view a rating already given, with the order
 * number taken from the launch intent. When the "type" extra is empty, loadData fetches the items
 * into list and the submit button later turns those items into SubmitAppraiseModel entries posted
 * to proceedEvaluate. Otherwise AppraiseInfo reads the same searchEvaluateContent endpoint, hides
 * submit and fills the memo box without letting it take focus. Both loading paths call orderList
 * to add one row per order, and may reveal a link whose address is stored in url for the toweb
 * click.
 */
package com.braratro.app.ui.activity.user.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.AppraiseListviewAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Appraise;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.base.ZhilanDescriptionActivity;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AppraiseModel;
import com.braratro.app.vo.model.SubmitAppraiseModel;
import com.braratro.app.widget.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppraiseActivity extends CommonTitleActivity {
    @BindView(R.id.recyclerView)
    LinearLayout recyclerView;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.nametv)
    TextView nametv;
    @BindView(R.id.toweb)
    TextView toweb;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.sm)
    LinearLayout sm;
    @BindView(R.id.gray)
    LinearLayout gray;
    @BindView(R.id.oders)
    LinearLayout oders;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_storeName)
    TextView tvStoreName;
    @BindView(R.id.tv_phone_content)
    TextView tvPhoneContent;


    /**
     * Filled only by loadData from result.data.vos and given to AppraiseListviewAdapter.
     * submitAppraise later reads appraiseResultone, appraiseResulttwo and remark from these same
     * objects. In read-only mode it stays empty.
     */
    private ArrayList<Appraise> list = new ArrayList<>();
    private String orderNo;
    /**
     * Null until a response carries a non-empty webAddress. Until then the toweb click passes a
     * null "webAddress" extra.
     */
    private String url;

    /**
     * Built lazily by ShowDialog and reset to null only when its OK button is pressed.
     */
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("感谢您对常乐的评价");
        // Sent as "orderNo" in every request this screen makes.
        orderNo = getIntent().getStringExtra("orderNo");
        String type = getIntent().getStringExtra("type");

        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent address = new Intent(AppraiseActivity.this, ZhilanDescriptionActivity.class);
                address.putExtra("webAddress", url);
                address.putExtra("title", "体验官须知");
                startActivity(address);
            }
        });
        // An empty type selects editable mode. Any other value gives a read-only record with no
        // submit button and an unfocusable memo field.
        if (StringUtils.isEmpty(type)) {
            Init();
        } else {
            AppraiseInfo();
            submit.setVisibility(View.GONE);
            content.setFocusable(false);
        }

    }

    private void Init() {

        loadData();
        // The submit listener is attached only in editable mode.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppraise();
            }
        });
    }


    /**
     * 提交评价
     */
    private void submitAppraise() {
        // Builds at most one entry per item, except in one case described below. A value of 2 in
        // appraiseResultone gives isAchieve "1", and a value of 2 in appraiseResulttwo gives "0".
        // If neither is 2, the item counts only when it has a remark, and then it gets "1". If
        // both are 2, the same object is added twice and ends with "0".
        ArrayList<SubmitAppraiseModel> submitAppraiseModels = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SubmitAppraiseModel submitAppraiseModel = new SubmitAppraiseModel();
            if (list.get(i).appraiseResultone == 2) {
                submitAppraiseModel.evaluateId = list.get(i).evaluateId;
                submitAppraiseModel.isAchieve = "1";
                submitAppraiseModel.memo = list.get(i).remark;
                submitAppraiseModels.add(submitAppraiseModel);
            }
            if (list.get(i).appraiseResulttwo == 2) {
                submitAppraiseModel.evaluateId = list.get(i).evaluateId;
                submitAppraiseModel.isAchieve = "0";
                submitAppraiseModel.memo = list.get(i).remark;

                submitAppraiseModels.add(submitAppraiseModel);
            }
            if (list.get(i).appraiseResultone != 2 && list.get(i).appraiseResulttwo != 2) {

                if (!StringUtils.isEmpty(list.get(i).remark)) {
                    submitAppraiseModel.evaluateId = list.get(i).evaluateId;
                    submitAppraiseModel.isAchieve = "1";
                    submitAppraiseModel.memo = list.get(i).remark;
                    submitAppraiseModels.add(submitAppraiseModel);
                }
            }
        }
        // Counts must match before sending. For example, with three items where one has no choice
        // and no remark, only 2 entries exist, 2 != 3, and the hint is shown instead.
        if (submitAppraiseModels.size() == list.size()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("userId", PreferenceUtil.getSharedPreference("userId"));
            map.put("memo", content.getText().toString());
            // Per-item results travel as one JSON string, while the overall comment from the
            // content box goes in "memo".
            map.put("evaluateParmJson", GsonUtil.objectToJson(submitAppraiseModels));
            RequestClient<AppraiseModel> client = new RequestClient<>(AppraiseActivity.this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {
                @Override
                public void onLoadFinish(AppraiseModel result) {
                    // A null result is ignored. Code "200" shows the message and closes the
                    // screen, while any other code shows the message and keeps the input.
                    if (result != null) {
                        if (result.code.equals("200")) {
                            showMessage(result.msg);
                            finish();
                        } else {
                            showMessage(result.msg);
                        }
                    }
                }
            });
            client.setUseProgress(false);
            client.execute("正在提交评价...",
                    "https://micros.service.example/api/braratro-marketing-homepage/Evaluate/proceedEvaluate",
                    AppraiseModel.class, map);
        } else {
            // Uses the server-provided hint when it is set and the built-in text otherwise.
            showMessage(BraratroApplication.hint.commetn_unSelect == null ? "还有未填写的评价信息！" : BraratroApplication.hint.commetn_unSelect);
        }
    }


    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        RequestClient<AppraiseModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {
            @Override
            public void onLoadFinish(AppraiseModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        // Orders are rendered first, and a null data ends handling right after, so
                        // the link, items and phone fields stay unchanged in that case.
                        if (result.data != null && null != result.data.orders && result.data.orders.size() > 0) {
                            orderList(result.data.orders);
                        }
                        if (result.data == null) {
                            return;
                        }
                        // The link section appears only for a non-empty address. The sm and gray
                        // views become visible and url is stored for the toweb click.
                        if (!StringUtils.isEmpty(result.data.webAddress)) {
                            sm.setVisibility(View.VISIBLE);
                            gray.setVisibility(View.VISIBLE);
                            toweb.setText(result.data.webAddressClickContent);
                            nametv.setText(result.data.webAddressTitle);
                            url = result.data.webAddress;
                        }

                        if (result.data.vos != null && result.data.vos.size() > 0) {
                            // Init runs once from onCreate and list starts empty, so after this
                            // step it holds exactly this response's items.
                            list.addAll(result.data.vos);
                            // The flag is true here and false in AppraiseInfo, and the items are
                            // laid out inside recyclerView.
                            new AppraiseListviewAdapter(AppraiseActivity.this, list, recyclerView, true);
                        }

                        tvPhoneContent.setText(result.data.content);
                        tvCall.setText(result.data.phone);
                        // Paint.setFlags replaces the paint's whole flag set with only the
                        // underline flag.
                        tvCall.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tvCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Permission is asked for at tap time. Only when it is granted
                                // does the call start, dialing whatever tvCall shows then, which
                                // is result.data.phone.
                                RxPermissions rxPermissions = new RxPermissions(AppraiseActivity.this);
                                rxPermissions
                                        .request(Manifest.permission.CALL_PHONE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                String s = tvCall.getText().toString();
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
                                                startActivity(intent);
                                            }
                                        });


                            }
                        });
                    } else {
                        showMessage(result.msg);
                    }
                }
            }
        });
        client.setUseProgress(true);
        client.execute("正在获取评价内容...",
                "https://micros.service.example/api/braratro-marketing-homepage/Evaluate/searchEvaluateContent",
                AppraiseModel.class, map);
    }

    /**
     * Uses the same endpoint and request as loadData, but hands result.data.vos straight to the
     * adapter without adding them to list, and shows any saved memo in the content box.
     */
    private void AppraiseInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        RequestClient<AppraiseModel> client = new RequestClient<>(AppraiseActivity.this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AppraiseModel>() {
            @Override
            public void onLoadFinish(AppraiseModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        if (result.data != null && null != result.data.orders && result.data.orders.size() > 0) {
                            orderList(result.data.orders);
                        }
                        if (result.data == null) {
                            return;
                        }
                        if (result.data.vos != null && result.data.vos.size() > 0) {

                            new AppraiseListviewAdapter(AppraiseActivity.this, result.data.vos, recyclerView, false);
                        }
                        if (!StringUtils.isEmpty(result.data.webAddress)) {
                            sm.setVisibility(View.VISIBLE);
                            gray.setVisibility(View.VISIBLE);
                            toweb.setText(result.data.webAddressClickContent);
                            nametv.setText(result.data.webAddressTitle);
                            url = result.data.webAddress;
                        }
                        if (!StringUtils.isEmpty(result.data.memo)) {
                            content.setText(result.data.memo);
                        }
                    } else {
                        // Failures are reported through ToastUtil here, while the other two
                        // requests use showMessage.
                        ToastUtil.showShortMessage(AppraiseActivity.this, result.msg);
                    }
                }
            }
        });
        client.setUseProgress(false);
        client.execute("正在获取评价记录...",
                "https://micros.service.example/api/braratro-marketing-homepage/Evaluate/searchEvaluateContent",
                AppraiseModel.class, map);
    }

    /**
     * Inflates and fills one row per order. tvStoreName is overwritten on each pass, so it ends up
     * showing the last order's deptName.
     */
    public void orderList(List<AppraiseModel.order> list) {
        for (AppraiseModel.order result:list ) {
            final View view = LayoutInflater.from(me).inflate(R.layout.order_evaluate_list, null);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.tech_civ_pic);
            TextView techName = (TextView) view.findViewById(R.id.tech_name);
            TextView techPrice = (TextView) view.findViewById(R.id.tech_price);
            TextView storeName = (TextView) view.findViewById(R.id.storeName);
            TextView storeDur = (TextView) view.findViewById(R.id.storeDur);
            TextView storeTime = (TextView) view.findViewById(R.id.storeTime);
            Glide.with(me).load(result.techIcon).into(circleImageView);
            techName.setText(result.techName);
            techPrice.setText(result.techMinutePrice);
            storeName.setText(result.goodsName);
            storeDur.setText(result.projectName);
            storeTime.setText(result.serviceTime);
            tvStoreName.setText(result.deptName);

            // Each row is posted to the container's message queue, so rows are added on the UI
            // thread later, in loop order.
            oders.post(new Runnable() {
                @Override
                public void run() {
                    oders.addView(view);
                }
            });

        }


    }


    /**
     * Creates the dialog only when none is cached, so msg is applied only at creation. A call
     * while a dialog already exists shows its earlier text. The returned value is always null.
     */
    @Override
    public LinearLayout ShowDialog(final String msg) {
        LinearLayout linearLayout = null;
        if (dialog == null) {
            dialog = new Dialog(AppraiseActivity.this, R.style.Dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(AppraiseActivity.this);
            View v = inflater.inflate(R.layout.message_dialog, null);
            TextView message = (TextView) v.findViewById(R.id.message);
            message.setText(msg);
            LinearLayout ok = (LinearLayout) v.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // OK closes the activity, then drops the dialog and clears the cache so a
                    // later call builds a fresh one.
                    finish();
                    dialog.cancel();
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.setContentView(v);

        }
        dialog.show();
        return linearLayout;
    }


}
