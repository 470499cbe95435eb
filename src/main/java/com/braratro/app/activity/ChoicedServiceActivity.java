/*
 * Shows the services the user picked, lets them delete entries, and submits them all as one order.
 * The picked list arrives in the intent extras under "cache_choiced_services", and both onCreate
 * and onResume rebuild the adapter from it. For that reason showDelDialog writes the shortened
 * list back into the intent. A technician list cached as JSON under "cache_json" is trimmed in
 * step with the displayed list and emptied on login or after a successful submit. Submitting needs
 * a non-empty token; otherwise the user is offered the login screen, which receives the current
 * list.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrderConfirmActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ChoicedServiceAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.event.ChoiceServiceDeleteEvent;
import com.braratro.app.util.ACache;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ChoiceService;
import com.braratro.app.vo.model.OrderSubmitResult;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.vo.requestvo.StoresListRequestVo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择好了的服务
 */
public class ChoicedServiceActivity extends CommonTitleActivity {
    @Bind(R.id.lv_services)
    ListView mLvServices;
    @Bind(R.id.btn_submit_order)
    Button mBtnSubmitOrder;

    /**
     * Services shown in the list. It is replaced by the intent's list whenever extras exist, and
     * its order decides which entry a delete position refers to.
     */
    private List<ChoiceService> mChoiceServiceList = new ArrayList<ChoiceService>();


    /**
     * Extras bundle read in onCreate and onResume. On a successful submit the order result is
     * added to it and the whole bundle, picked services included, is handed to the confirmation
     * screen.
     */
    Bundle bd = null;
    private ChoicedServiceAdapter mAdapter;
    private IConfig config;

    /**
     * Login token from preferences; an empty value makes the screen treat the user as logged out.
     */
    private String token;

    private String userId = "";
    @Bind(R.id.empty)
    TextView mEmpty;
    /**
     * Latest timeToShop among the picked services, in "yyyy-MM-dd HH:mm" form. Every item of the
     * submitted order uses it as its time.
     */
    private String maxdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_choiced_service);
        ButterKnife.bind(this);
        setHeaderTitle("已选服务");

        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        this.userId = config.getString("userId", "");
        this.token = config.getString("token", "");
        //取出cache缓存集合
        bd = this.getIntent().getExtras();
        if (bd != null) {
            mChoiceServiceList = bd.getParcelableArrayList("cache_choiced_services");
        }

        mAdapter = new ChoicedServiceAdapter(this);
        mAdapter.setList(mChoiceServiceList);
        mLvServices.setAdapter(mAdapter);

        // Each pass parses both the first and the current timeToShop and keeps the larger
        // millisecond value, so after the loop max is the latest time in the list. For services at
        // 09:30 and 14:00 on the same day, pass one keeps 09:30, pass two raises it to 14:00, and
        // maxdate ends as the 14:00 value. A parse failure leaves max unchanged for that pass. If
        // the first entry cannot be parsed, every pass fails and maxdate is formatted from zero.
        // With an empty list the loop never runs and maxdate stays null.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long max = 0;
        for (int i = 0; i < mChoiceServiceList.size(); i++) {
            try {
                Date dt = df.parse(mChoiceServiceList.get(0).timeToShop);
                Date dt1 = df.parse(mChoiceServiceList.get(i).timeToShop);
                max = Math.max(max, dt.getTime());
                if (max < dt1.getTime()) {
                    max = dt1.getTime();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            maxdate = df.format(max);
        }
        // The adapter reports delete taps by row position, and the dialog removes that position
        // only after the user confirms.
        mAdapter.setDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void handleClick(int mPosition) {
                showDelDialog(mPosition);
            }
        });
    }

    @OnClick(R.id.btn_submit_order)
    public void onClick(View v) {
        // Logged-in users submit at once, with no confirmation dialog; everyone else gets the
        // login prompt.
        if (!StringUtils.isEmpty(token)) {

            doSubmitOrderRequest(null);
        } else {
            showLoginTipDialog();
        }
    }

    /**
     * Asks for confirmation before submitting. Confirming calls doSubmitOrderRequest, and
     * cancelling only closes the dialog.
     */
    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChoicedServiceActivity.this);
        builder.setCancelable(false);
        builder.setMessage("你确定提交该订单吗?")

                .setCancelable(false)

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        doSubmitOrderRequest(dialog);

                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showDelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChoicedServiceActivity.this);
        builder.setCancelable(false);
        builder.setMessage("你确定删除该服务吗?")

                .setCancelable(false)

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Loads the cached technician list, if any, so it can be trimmed alongside
                        // the displayed list. The same position is removed from both, so the code
                        // relies on both lists holding matching entries in the same order.
                        List<TechnicianListInfo> cacheList = new ArrayList<TechnicianListInfo>();
                        String json = ACache.get(me).getAsString("cache_json");
                        if(!StringUtils.isEmpty(json)){
                            Type listType = new TypeToken<List<TechnicianListInfo>>() {}.getType();
                            cacheList = (ArrayList<TechnicianListInfo>) GsonUtil.jsonToList(json, listType);
                        }
                        //如果有缓存的数据，就进行数据删除和缓存数据的更新
                        if (cacheList != null && cacheList.size() >0){
                            cacheList.remove(position);
                            String jsonStr = GsonUtil.objectToJson(cacheList);
                            ACache.get(me).put("cache_json", jsonStr);
                        }
                        mChoiceServiceList.remove(position);
                        // onResume rebuilds the list from the intent extras, so without this
                        // write-back a deleted service would reappear when the screen resumes.
                        getIntent().putParcelableArrayListExtra("cache_choiced_services", (ArrayList<ChoiceService>) mChoiceServiceList);
                        mAdapter.notifyDataSetChanged();
                        // When the list becomes empty the submit button is hidden and the empty
                        // text takes the list's place.
                        if (mChoiceServiceList != null && mChoiceServiceList.size() > 0) {
                            mBtnSubmitOrder.setVisibility(View.VISIBLE);
                        } else {
                            mBtnSubmitOrder.setVisibility(View.GONE);
                            mLvServices.setEmptyView(mEmpty);
                        }
                        // Posts a deletion event on the default bus so subscribers can react to
                        // the removal.
                        EventBus.getDefault().post(new ChoiceServiceDeleteEvent());
                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();


                    }

                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showLoginTipDialog() {
        //用户未登录，弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(ChoicedServiceActivity.this);
        // Here the "取消" text sits on the positive button and "确定" on the negative one; only the
        // "确定" handler leads to login.
        builder.setMessage("你还未登录，是否去登录?")
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The "确定" handler clears the technician cache and passes the current list
                        // under "save", tagged with activity_tag "choiceserviceactivity". It then
                        // starts login and finishes this screen.
                        ACache.get(me).put("cache_json", ""); //未登录，清除技师列表页的缓存
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "choiceserviceactivity");
                        bundle.putParcelableArrayList("save", (ArrayList<? extends Parcelable>) mChoiceServiceList);
                        startActivity(LoginActivity.class, bundle);
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Re-checks the token, then builds one request item per picked service, serializes the list to
     * JSON and posts it with the user id. The dialog argument is not read.
     */
    private void doSubmitOrderRequest(final DialogInterface dialog) {
        if (!StringUtils.isEmpty(token)) {
            ArrayList<StoresListRequestVo> list = new ArrayList<StoresListRequestVo>();
            if (mChoiceServiceList != null && mChoiceServiceList.size() > 0) {
                for (int i = 0; i < mChoiceServiceList.size(); i++) {
                    ChoiceService service = mChoiceServiceList.get(i);
                    StoresListRequestVo requestVo = new StoresListRequestVo();
                    requestVo.fuwuTypeId = service.serviceId;
                    requestVo.id = service.shopId;
                    requestVo.technicianId = service.technicianId;
                    requestVo.time = maxdate;
                    // When isRecommend is "1" the item takes the stored recommendscore preference,
                    // which is null if none is stored. When it is "0" the item sends "0". Any
                    // other value leaves the field as StoresListRequestVo initialises it.
                    if (service.isRecommend.equals("1")) {
                        requestVo.recommendScore = config.getString("recommendscore", null);
                    }
                    if (service.isRecommend.equals("0")) {
                        requestVo.recommendScore = "0";
                    }
                    list.add(requestVo);
                }
            }

            // 1：对象转换为json字符串

            String jsonData = GsonUtil.objectToJson(list);

            // 2：封装数据
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            params.put("jsonData", jsonData);

            RequestClient<OrderSubmitResult> req = new RequestClient<OrderSubmitResult>(me);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<OrderSubmitResult>() {
                @Override
                public void onLoadFinish(OrderSubmitResult result) {
                    // On code "1" the technician cache is cleared, the result is added to bd and
                    // passed with it to OrderConfirmActivity, and this screen closes. Any other
                    // code shows the server's msg, and a null result shows a generic failure
                    // message.
                    if (result != null) {
                        if (result.code.equals("1")) {
                            ACache.get(me).put("cache_json", "");
                            bd.putParcelable("order_submit", result);
                            startActivity(OrderConfirmActivity.class, bd);
                            finish();
                        } else {

                            showMessage(result.msg);
                        }
                    } else {
                        showMessage("订单数据提交失败...");
                    }
                }
            });
            // The loading text, endpoint, expected result class and parameters go to
            // RequestClient, which reports back through the listener above.
            req.execute("正在提交...", "http://app-server.example/mobile-app/app_verify/SubmitIndent",
                    OrderSubmitResult.class, params);


        } else {
            showLoginTipDialog();
        }

    }

    /**
     * Rebuilds the list and the adapter from the intent on every resume, including the first one
     * right after onCreate, so the screen reflects the list stored by showDelDialog. The delete
     * listener is set again because it belongs to the new adapter.
     */
    @Override
    protected void onResume() {
        bd = this.getIntent().getExtras();
        if (bd != null) {
            mChoiceServiceList = bd.getParcelableArrayList("cache_choiced_services");
        }
        mAdapter = new ChoicedServiceAdapter(this);
        mAdapter.setList(mChoiceServiceList);
        mLvServices.setAdapter(mAdapter);
        mAdapter.setDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void handleClick(int mPosition) {
                showDelDialog(mPosition);
            }
        });
        super.onResume();
    }



    /* *
     * 删除点击回调接口 */
    public interface OnDeleteClickListener {
        /**
         * Receives the row position of a delete tap; both implementations here open the delete
         * dialog for that position.
         */
        void handleClick(int position);
    }

}
