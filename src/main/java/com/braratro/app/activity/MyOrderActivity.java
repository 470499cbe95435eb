/*
 * Shows the signed-in user's orders as a paged list that fetches ten more each time the list asks
 * to load more. Credentials come from the shared preference config, and a missing token sends the
 * user to login. The server reply code decides whether rows are appended, a re-login dialog
 * appears or the server message is shown. A ServicesCommentEvent only sets a flag, and onRestart
 * then clears the list and reloads from the first page.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.MyOrderAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.MyOrderResult;
import com.braratro.app.vo.model.OrderInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class MyOrderActivity extends CommonTitleActivity {
    @Bind(R.id.lv_order)
    LoadMoreListView lvOrder;

    @Bind(R.id.empty)
    TextView empty;

    @Bind(R.id.dd_nothing)
    ImageView ddnothing;

    private MyOrderAdapter adapter;
    /**
     * Static, so every instance of this activity shares one list, and it survives until refresh,
     * onRestart or onDestroy clears it. Its size also serves as the paging offset sent to the
     * server.
     */
    private static ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();

    private IConfig config;
    private String token;
    public String userId;
    /**
     * Drives the blocking progress indicator: it stays true until a page with at least one order
     * arrives, and onRestart sets it back to true.
     */
    private boolean isFirstLoad = true; //是否首次加载
    /**
     * Page size. It is sent as showNum and compared with the reply size to detect the last page.
     */
    private int showNum = 10;
    /**
     * Set only by onEvent and read in onRestart. Nothing here resets it to false, so once true,
     * every later restart reloads.
     */
    private boolean isNeedUpdate = false;

	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // setContentView has to run before ButterKnife.bind, since bind looks the views up in the
        // inflated layout and initData then uses lvOrder.
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
		initData();
        EventBus.getDefault().register(this);//注册订阅者
    }

    private void initData() {
        setHeaderTitle("我的订单");

        adapter = new MyOrderAdapter(this);
        lvOrder.setAdapter(adapter);
        // The adapter gets the same list object that loadData appends to, so notifyDataSetChanged
        // is enough to show new rows.
        adapter.setList(list);
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        token = config.getString("token", "");
        userId = config.getString("userId", "");
        System.out.println("token:"+token);
        // Loads only when a token is stored. Otherwise it starts LoginActivity and asks
        // ActivityManager to finish all tracked activities, but the load-more listener below is
        // still attached.
        if(!StringUtils.isEmpty(token)) {
            loadData();
        }
        else {
            showMessage("请登录...");
            startActivity(LoginActivity.class);
            ActivityManager.getInstance().finishAllActivity();
        }


        lvOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }

    private void loadData() {
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        // Offset equals the rows already held. After two full pages of 10, beginNum is "20".
        param.put("beginNum", "" + list.size());
        param.put("showNum", String.valueOf(showNum));

        RequestClient<MyOrderResult> orederReq = new RequestClient<MyOrderResult>(this);
        orederReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyOrderResult>() {
            @Override
            public void onLoadFinish(MyOrderResult myOrderResult) {
                if (myOrderResult != null) {
                    // Code "1" is success, "22" and "23" lead to the re-login dialog, and any
                    // other code shows the server msg. A null result is treated as a login failure
                    // too.
                    if (myOrderResult.code.equals("1")) {
                        // Clears the list's loading state before rows are added, whatever the page
                        // size turns out to be.
                        lvOrder.onLoadMoreComplete();
                        List<OrderInfo> orderList = myOrderResult.list;
                        if(orderList != null && orderList.size() > 0) { //有数据
                            isFirstLoad = false;
                            list.addAll(orderList);
                            adapter.notifyDataSetChanged();
                            // A short page marks the end. With showNum 10, a reply of 7 orders
                            // disables load-more, while exactly 10 leaves it on, so the next call
                            // may come back empty and disable it there.
                            if(orderList.size() < showNum) { //直接影藏加载更多
                                lvOrder.setCanLoadMore(false);
                            }
                        }
                        else { //无数据
                            lvOrder.setCanLoadMore(false);
                        }
                    } else if(myOrderResult.code.equals("22") || myOrderResult.code.equals("23")){ // 重新登录
                        showLoginTipDialog();
                    } else {
                        showMessage(myOrderResult.msg);
                    }
                } else { // 重新登录
                    showLoginTipDialog();
                }

                // Runs after every reply, even a failed one. The empty views are set only while
                // nothing has been loaded at all.
                if (list.size() == 0) {
                    lvOrder.setEmptyView(empty);
                    lvOrder.setEmptyView(ddnothing);
                }

            }
        });
        // Only the first load shows the progress dialog. Later pages load without it.
        orederReq.setUseProgress(isFirstLoad);
        orederReq.execute("正在加载...", "http://api.service-host.example/mobile-app/app_verify/searchIndentByUserId", MyOrderResult.class, param);
    }

    /**
     * Starts over from offset 0 by emptying the shared list before requesting. It neither notifies
     * the adapter nor re-enables load-more.
     */
    public void refresh(){
        list.clear();
        loadData();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
    }

    public void showLoginTipDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user has to pick a button. The positive button labelled "取消"
        // closes this screen, and the negative button labelled "确定" opens LoginActivity and then
        // closes this screen.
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
                        MyOrderActivity.this.startActivity(LoginActivity.class);
                        MyOrderActivity.this.finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 订阅发送过来的事件
     */
    @Subscribe
    public void onEvent(ServicesCommentEvent event) {
        // Only records whether a reload is wanted. The reload itself waits until the activity
        // comes back to the foreground in onRestart.
        isNeedUpdate = event.isNeedUpdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the list completely: clears rows, refreshes the adapter, re-enables load-more and
        // brings back the progress dialog before fetching from offset 0.
        if(isNeedUpdate) {
            list.clear();
            adapter.notifyDataSetChanged();
            lvOrder.setCanLoadMore(true);
            isFirstLoad = true;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the list is static, clearing it here keeps the next instance from starting with
        // this instance's rows and a non-zero offset.
        if(list.size() > 0){
            list.clear();
        }
        EventBus.getDefault().unregister(this);//注销事件订阅者
    }
}
