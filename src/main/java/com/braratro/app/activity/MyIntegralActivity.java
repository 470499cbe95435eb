/*
 * Shows the user's points balance and a paged history grouped into headed sections. initData binds
 * the adapter to list2, then either starts the first load or, with no stored userId, sends the
 * user to login and calls ActivityManager.finishAllActivity. Each loadData call asks for showNum
 * records starting at beginNum. On success it sets the score, groups the new page by record type
 * and appends the groups to list2 in reverse order of first appearance. The list's load-more
 * callback calls loadData again until a short or empty page turns load-more off.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.MyIntegralAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ItegralDetailInfo;
import com.braratro.app.vo.model.ItegralDetailList;
import com.braratro.app.vo.model.ItegralDetailResult;
import com.braratro.app.vo.model.ItegralMonthInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyIntegralActivity extends CommonTitleActivity {

    @Bind(R.id.tv_current_integral)
    TextView tvCurrentIntegral;
    @Bind(R.id.tv_integral_rule)
    TextView tvIntegralRule;
    @Bind(R.id.btn_giving)
    Button btnGiving;
    @Bind(R.id.lv_integral)
    LoadMoreListView lvIntegral;
    @Bind(R.id.empty)
    TextView empty;


    private IConfig config;
    private String userId;
    private String token;
    /**
     * Stays true until the first non-empty page arrives. It decides whether a request shows a
     * progress indicator.
     */
    private boolean isFirstLoad = true;
    private MyIntegralAdapter adapter;
    private int showNum = 10;
    /**
     * This is the paging cursor. It advances by the number of records received, so after a full
     * first page of 10 the next request starts at 10.
     */
    private int beginNum = 0;

    /**
     * list keeps every group in arrival order and is used to find each page's new groups and to
     * test emptiness. list2 holds the same groups reordered per page and is what the adapter is
     * given.
     */
    private ArrayList<ItegralDetailList> list = new ArrayList<ItegralDetailList>();
    private ArrayList<ItegralDetailList> list2 = new ArrayList<ItegralDetailList>();
    private ItegralDetailList detailItem;
    private ItegralMonthInfo detailInfoItem;
    ArrayList<ItegralMonthInfo> monthInfoList = new ArrayList<ItegralMonthInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_integral);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setHeaderTitle("我的积分");
        tvIntegralRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        token = config.getString("token", "");
        userId = config.getString("userId", "");
        adapter = new MyIntegralAdapter(this);
        adapter.setList(list2);
        lvIntegral.setAdapter(adapter);
        // loadData
        if (!StringUtils.isEmpty(userId)) {
            loadData();
        } else {
            showMessage("请登录...");
            startActivity(LoginActivity.class);
            ActivityManager.getInstance().finishAllActivity();
        }

        lvIntegral.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

    }

    @OnClick(R.id.tv_integral_rule)
    void integralRule() {
        startActivity(JiFenRulesActivity.class);
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("beginNum",String.valueOf(beginNum));
        params.put("showNum", String.valueOf(showNum));

        RequestClient<ItegralDetailResult> itegralReq = new RequestClient<ItegralDetailResult>(me);
        itegralReq.setOnLoadCompleteListener(new OnLoadFinishListener<ItegralDetailResult>() {

            @Override
            public void onLoadFinish(ItegralDetailResult itegralResult) {
                if (itegralResult != null) {
                    // Code 1 is the only success path. Codes 22 and 23, like a null result, open
                    // the relogin dialog, and any other code shows the server's msg.
                    if (itegralResult.code.equals("1")) {
                        tvCurrentIntegral.setText(itegralResult.score);
                        // Resets the list's loading state on every successful response, including
                        // an empty one, before deciding whether more pages exist.
                        lvIntegral.onLoadMoreComplete();
                        List<ItegralDetailInfo> itemList = itegralResult.list;
                        if (itemList != null && itemList.size() > 0) {
                            isFirstLoad = false;
                            beginNum += itemList.size();
                            // A page shorter than showNum is taken as the last. With showNum 10,
                            // receiving 7 records advances beginNum by 7 and turns load-more off.
                            if (itemList.size() < showNum) {
                                lvIntegral.setCanLoadMore(false);
                            }
                            // 首先进行分组
                            Map<String, List<ItegralMonthInfo>> map = new LinkedHashMap<String, List<ItegralMonthInfo>>();
                            for (int i = 0; i < itemList.size(); i++) {
                                String type = itemList.get(i).type;
                                ItegralDetailInfo infoItem = itemList.get(i);
                                ItegralMonthInfo detailInfoItem = new ItegralMonthInfo();
                                String time = infoItem.time;
                                // A time value like "X Y" splits on the space into time X and
                                // month Y. With no space, only time is set and month stays unset.
                                String[] times = time.split(" ");
                                if (times != null && times.length > 0) {
                                    detailInfoItem.time = times[0];
                                    if (times.length > 1) {
                                        detailInfoItem.month = times[1];
                                    }
                                }
                                detailInfoItem.detail = infoItem.recordType;
                                // recordCode 0 prefixes the amount with -￥ and 1 with +￥. Any
                                // other code, or an empty one, leaves floatPrice unset.
                                if (!StringUtils.isEmpty(infoItem.recordCode)) {
                                    if (infoItem.recordCode.equals("0")) {
                                        detailInfoItem.floatPrice = "-￥" + infoItem.num;
                                    } else if (itemList.get(i).recordCode.equals("1")) {
                                        detailInfoItem.floatPrice = "+￥" + infoItem.num;
                                    }
                                }
                                List<ItegralMonthInfo> info;
                                // Records of the same type collect in one list. map.put on an
                                // existing key stores the same list again and changes nothing.
                                if (map.containsKey(type)) {
                                    info = map.get(type);
                                    info.add(detailInfoItem);
                                } else {
                                    info = new ArrayList<ItegralMonthInfo>();
                                    info.add(detailInfoItem);
                                }
                                map.put(type, info);

                            }
                            // 进行遍历
                            int start = list.size();
                            Set<String> key = map.keySet();
                            for (Iterator it = key.iterator(); it.hasNext(); ) {
                                String mapKey = (String) it.next();
                                ItegralDetailList resultList = new ItegralDetailList();
                                resultList.month = mapKey;
                                // Each group's key, the record type, becomes its month heading.
                                resultList.list = (ArrayList<ItegralMonthInfo>) map.get(mapKey);
                                list.add(resultList);
                            }
                            // 月份倒序
                            ArrayList<String> cun = new ArrayList<String>();
                            for (int k = start; k < list.size(); k++) {
                                cun.add(list.get(k).month);
                            }
                            Collections.reverse(cun);
                            // 按倒序重新组装
                            for (int i = 0; i < cun.size(); i++) {
                                for (int j = start; j < list.size(); j++) {
                                    if (cun.get(i).equals(list.get(j).month)) {
                                        ItegralDetailList monthItem = new ItegralDetailList();
                                        monthItem.month = list.get(j).month;
                                        monthItem.list = list.get(j).list;
                                        list2.add(monthItem);
                                    }

                                }
                            }
                            // 显示数据
                            adapter.notifyDataSetChanged();
                        } else {
                            lvIntegral.setCanLoadMore(false);
                        }
                    } else if (itegralResult.code.equals("23") || itegralResult.code.equals("22")) {
                        showLoginTipDialog();
                    } else {
                        showMessage(itegralResult.msg);
                    }
                } else {
                    showLoginTipDialog();
                }
                // Runs after every response, including failures, so the empty text shows whenever
                // no group has been loaded yet.
                if (list.size() == 0) {
                    lvIntegral.setEmptyView(empty);
                }
            }
        });
        // Progress is shown only while isFirstLoad is true, so load-more requests after the first
        // non-empty page run without it.
        itegralReq.setUseProgress(isFirstLoad);
        itegralReq.execute("正在加载",
                "http://app-server.example/mobile-app/app_verify/searchUserScoreRecordByUserId",
                ItegralDetailResult.class, params);
    }

    /**
     * This is the same relogin prompt as on the balance screen. The non-cancelable dialog either
     * just closes this screen or opens LoginActivity and then closes it.
     */
    public void showLoginTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的身份验证已失效，请重新登录！")
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(LoginActivity.class);
                        finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
