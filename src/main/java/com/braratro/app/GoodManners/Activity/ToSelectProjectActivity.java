/*
 * Shows a row of category icons fetched for the logged-in user, highlights one, and loads that
 * category's service items for the store and arrival time given in the launch extras. The
 * service-item data response drives buildView, which inflates one icon per category: up to four in
 * headerone and the rest in headertwo. Highlighting an icon through setViewIsState always triggers
 * getServiceItemList, which refills the shared list behind the adapter. Tapping a row opens the
 * item detail screen, while the adapter callback opens the technician list. An EventBus
 * countdown-end event shows a dialog that can return to MainActivity.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.GoodManners.Adapter.NewStoreServiceItemsListviewAdapterextends;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.ServiceItemDetailActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewStoreServiceItemModel;
import com.braratro.app.vo.model.NewStoreServiceModel;
import com.braratro.app.vo.model.ServiceItemOneModel;
import com.braratro.app.vo.model.ServiceItemOneModel_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToSelectProjectActivity extends CommonTitleActivity {


    @Bind(R.id.headerone)
    LinearLayout headerone;
    @Bind(R.id.headertwo)
    LinearLayout headertwo;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * Both values are read from the "storeId" and "arriveTime" extras, sent as shopCode and
     * showTime in the list request, and forwarded to the technician screen.
     */
    private String storeId, tvArriveTime;
    /**
     * Every inflated category view is appended here.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Together with cache_textView, this holds the currently highlighted pair so setViewIsState
     * can reset it before highlighting another; both are null until the first selection.
     */
    private CircleImageView cache_imageView;// 上次操作的
    private TextView cache_textView;// 上次操作的
    private NewStoreServiceItemsListviewAdapterextends adapterextends;
    /**
     * Handed to the adapter in onCreate, then cleared and refilled in place instead of being
     * replaced, so notifyDataSetChanged picks up the new rows.
     */
    private ArrayList<NewStoreServiceItemModel> list = new ArrayList<>();
    /**
     * The launch extras, kept for the "source" value forwarded by the adapter callback and reused
     * as the login bundle.
     */
    private Bundle bd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectserviceitems);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        // Must follow setContentView so the generated binder can find the views; the listview and
        // header fields used below depend on it.
        ButterKnife.bind(this);
        setHeaderTitle("选择症状");


        adapterextends = new NewStoreServiceItemsListviewAdapterextends(this);
        adapterextends.setList(list);
        // Fired by the adapter with a service code and duration; serviceName and clickPackage are
        // not forwarded to the technician screen.
        adapterextends.setCallback(new com.braratro.app.CallBack.Callback() {
            @Override
            public void call(String ServiceItemsCode, String duration, String serviceName, String clickPackage) {
                Intent intent = new Intent(ToSelectProjectActivity.this, NewStoreTechnicianListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                bundle.putString("arriveTime", tvArriveTime);
                bundle.putString("fuwuTypeId", ServiceItemsCode);
                bundle.putString("duration", duration);
                bundle.putString("source", bd.getString("source"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listview.setAdapter(adapterextends);


        // The callback above reads bd only on user action, so reading the extras after setting it
        // up is enough.
        bd = getIntent().getExtras();
        if (bd != null) {
            storeId = bd.getString("storeId");
            tvArriveTime = bd.getString("arriveTime");
        }
        // Runs after the adapter is attached, because its response leads to getServiceItemList,
        // which updates the adapter and the empty label.
        getServiceItemData();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen for the tapped row, passing its serviceMark as the code
                // and its name.
                if (list != null && list.size() >= i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ServiceItemsCode", list.get(i).serviceMark);
                    bundle.putString("ServiceItemsName", list.get(i).name);
                    startActivity(ServiceItemDetailActivity.class, bundle);
                }
            }
        });


        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * 动态生成view
     */
    private void buildView(final ServiceItemOneModel items) {
        // With no categories, nothing is built, nothing is highlighted and no item list is
        // requested.
        if (items.projectParams == null || items.projectParams.size() <= 0) {
            return;
        }
        int len = items.projectParams.size();
        // Indexes 0–3 go to headerone and the rest to headertwo. For example, 6 categories give 4
        // icons in headerone and 2 in headertwo; with 4 or fewer, headertwo is hidden.
        if (items.projectParams.size() <= 4) {
            headertwo.setVisibility(View.GONE);
        }

        boolean isShowDefault = false;

        CircleImageView DefaultImageView = null;
        TextView DefaultTextView = null;
        for (int i = 0; i < len; i++) {
            final ServiceItemOneModel_item item = items.projectParams.get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.activity_selectserviceitems_item, null);
            final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.civ_pic);
            final TextView textView = (TextView) view.findViewById(R.id.tv_name);
            if (i == 0) {
                DefaultImageView = imageView;
                DefaultTextView = textView;
            }
            // Only categories with isClick "0" get a click listener; it highlights that category
            // and reloads the list for its projectSeq.
            if (item.isClick.equals("0")) {// 可点
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setViewIsState(imageView, textView, items.projectParams.get(finalI).projectSeq);
                    }
                });
            } else {// 不可点
                view.setClickable(false);
            }
            // Each category marked "1" is highlighted and sends a list request. With several
            // marked, each call resets the previous one, so the last marked category stays
            // highlighted.
            if (item.defaultMark.equals("1")) {
                isShowDefault = true;
                setViewIsState(imageView, textView, items.projectParams.get(i).projectSeq);
            } else {
                setViewNoState(imageView, textView);
                imageView.setBorderColor(getResources().getColor(R.color.transparent));
            }
            if (!StringUtils.isEmpty(item.projectName)) {
                textView.setText(item.projectName);
            }
            if (!StringUtils.isEmpty(item.projectImg)) {
                Glide.with(this).load(item.projectImg).into(imageView);
            }
            if (i < 4) {
                headerone.addView(view);
            } else {
                headertwo.addView(view);
            }
            views.add(view);
        }
        // When no category is marked as default, the first one is highlighted. DefaultImageView is
        // set here because len is at least 1.
        if (!isShowDefault) {
            setViewIsState(DefaultImageView, DefaultTextView, items.projectParams.get(0).projectSeq);
        }
    }

    /**
     * 点击设置为高亮
     *
     * @param imageView
     * @param textView
     * @param projectSeq
     */
    private void setViewIsState(CircleImageView imageView, TextView textView, String projectSeq) {
        // The previous selection is reset first. Clicking the already highlighted icon just
        // highlights it again and reloads its list.
        if (cache_imageView != null && cache_textView != null) {
            setViewNoState(cache_imageView, cache_textView);
        }
        // The selection is marked by a red border of width 3 plus red text; setViewNoState undoes
        // both.
        imageView.setBorderColor(getResources().getColor(R.color.red_text));
        imageView.setBorderWidth(3);
        textView.setTextColor(getResources().getColor(R.color.red_text));
        cache_imageView = imageView;
        cache_textView = textView;
        // Every highlight issues a new request, and each response replaces the list contents.
        getServiceItemList(projectSeq);
    }

    private void setViewNoState(CircleImageView imageView, TextView textView) {
        imageView.setBorderColor(getResources().getColor(R.color.transparent));
        imageView.setBorderWidth(0);

        textView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 获取服务列表
     */
    private void getServiceItemData() {
        // Without a stored userId, the user is sent to login with an activity_tag added to the
        // launch extras.
        String userid = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userid)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userid);
            param.put("couponCode", "");
            RequestClient<ServiceItemOneModel> req = new RequestClient<>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemOneModel>() {
                @Override
                public void onLoadFinish(ServiceItemOneModel items) {
                    if (items != null) {
                        buildView(items);
                    }
                }
            });
            // The RequestClient gets a message string, the endpoint, the class to parse the
            // response into, and the parameters.
            req.execute("获取服务...",
                    "http://ios.service-app.example/app-server/app/searchServcieProjectByCode",
                    ServiceItemOneModel.class,
                    param);
        } else {
            bd.putString("activity_tag", "SelectServiceItemsFragment");
            ToLogin(bd);
        }
    }

    /**
     * Builds a message dialog whose OK area dismisses it and, when show is true, also starts
     * MainActivity.
     */
    public void ShowDialog(String msg, boolean show) {
        Dialog dialog = null;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
            final Dialog finalDialog = dialog;
            linearLayou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    if (show) {
                        startActivity(MainActivity.class);
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
    }

    /**
     * 根据ID 获取项目
     *
     * @param serviceItem
     */
    private void getServiceItemList(String serviceItem) {
        HashMap<String, String> param = new HashMap<>();
        param.put("serviceItem", serviceItem);
        param.put("shopCode", storeId);
        param.put("showTime", tvArriveTime);
        RequestClient<NewStoreServiceModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<NewStoreServiceModel>() {
            @Override
            public void onLoadFinish(NewStoreServiceModel items) {
                if (items != null) {
                    // A non-null response always replaces the rows and hides the empty label,
                    // which is shown again only if the data is missing or empty.
                    list.clear();
                    empty.setVisibility(View.GONE);
                    if (items.data != null && items.data.size() > 0) {
                        list.addAll(items.data);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    adapterextends.notifyDataSetChanged();

                } else {
                    // A null response shows the empty label without touching the list.
                    empty.setVisibility(View.VISIBLE);
                }
            }
        });
        req.execute("获取服务项目...",
                "https://micros.service-app.example/api/createorder/Tasting/serves",
                NewStoreServiceModel.class,
                param);
    }

    /**
     * MAIN delivery lets the dialog be shown from the UI thread. The subscription is active
     * between register in onCreate and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        ShowDialog("订单时间已过请重新下单！", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this finished activity and delivering further
        // events to it.
        EventBus.getDefault().unregister(this);
    }


}
