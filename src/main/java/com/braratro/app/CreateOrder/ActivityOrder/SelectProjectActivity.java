/*
 * Shows a row of symptom categories fetched for the stored user and, under it, the service items
 * of whichever category is selected. onCreate reads the store id and arrival time from the
 * launching extras, then getServiceItemData loads the categories and buildView inflates one icon
 * per category into two header rows. Selecting a category goes through setViewIsState, which moves
 * the red highlight off the cached previous pair and calls getServiceItemList to refill the list
 * behind the adapter. Tapping a list row opens its detail screen, the adapter's callback moves on
 * to technician selection, and a countdown-end event from EventBus shows a dialog leading back to
 * the main screen.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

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
import com.braratro.app.CallBack.Callback;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.ServiceItemDetailActivity;
import com.braratro.app.adapter.ServiceItemsListviewAdapterextends;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemOneModel;
import com.braratro.app.vo.model.ServiceItemOneModel_item;
import com.braratro.app.vo.model.ServiceItems;
import com.braratro.app.vo.model.ServiceItems_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectProjectActivity extends CommonTitleActivity {
    @Bind(R.id.headerone)
    LinearLayout headerone;
    @Bind(R.id.headertwo)
    LinearLayout headertwo;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Launching extras, also reused to forward the source value and to carry the tag when
     * redirecting to login.
     */
    private Bundle bd;
    private ServiceItemsListviewAdapterextends adapterextends;
    /**
     * Every header item view built by buildView, in category order.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Service items of the selected category; getServiceItemList clears and refills it in place
     * before notifying the adapter.
     */
    private ArrayList<ServiceItems_item> list = new ArrayList<>();

    // 上一个点击View 重置背景
    private CircleImageView cache_imageView;
    /**
     * Together with cache_imageView, the category currently highlighted; both stay null until the
     * first selection.
     */
    private TextView cache_textView;
    private String storeId;
    /**
     * Arrival time from the extras, sent as showTime with each item request and forwarded to
     * technician selection.
     */
    private String tvArriveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectserviceitems);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择症状");
        adapterextends = new ServiceItemsListviewAdapterextends(this);
        adapterextends.setList(list);
        // When the adapter reports a chosen item, its code and duration are passed on with the
        // store id, arrival time and source to SelectTechnicianActivity, the code under the key
        // fuwuTypeId.
        adapterextends.setCallback(new Callback() {
            @Override
            public void call(String ServiceItemsCode, String duration, String serviceName, String clickPackage) {
                Intent intent = new Intent(SelectProjectActivity.this, SelectTechnicianActivity.class);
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
        // storeId and tvArriveTime must be set before the categories load, because selecting a
        // category in buildView immediately sends both in getServiceItemList.
        bd = getIntent().getExtras();
        if (bd != null) {
            storeId = bd.getString("storeId");
            tvArriveTime = bd.getString("arriveTime");
        }
        getServiceItemData();

        // Tapping a row opens the detail screen for that item, passing its service mark and name.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list != null && list.size() >= i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ServiceItemsCode", list.get(i).getServiceMark());
                    bundle.putString("ServiceItemsName", list.get(i).getName());
                    startActivity(ServiceItemDetailActivity.class, bundle);
                }
            }
        });


        // The title bar's left button simply closes this screen.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 创建业务项目视图
     */
    private void buildView(final ServiceItemOneModel items) {
        // Nothing is built when the category list is null or empty.
        if (items.projectParams != null && items.projectParams.size() > 0) {
            int len = items.projectParams.size();
            // Four or fewer categories all fit in headerone, so the second row is hidden.
            if (items.projectParams.size() <= 4) {
                headertwo.setVisibility(View.GONE);
            }
            boolean isShowDefault = false;
            CircleImageView DefaultImageView = null;
            TextView DefaultTextView = null;
            for (int i = 0; i < len; i++) {
                final ServiceItemOneModel_item item = items.projectParams.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.activity_selectserviceitems_item, null);
                final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.civ_pic);
                final TextView textView = (TextView) view.findViewById(R.id.tv_name);


                // The first category's views are kept as the fallback selection in case none is
                // marked default.
                if (i == 0) {
                    DefaultImageView = imageView;
                    DefaultTextView = textView;
                }

                // Only categories whose isClick equals "0" respond to taps; a tap highlights that
                // category and reloads the item list with its projectSeq.
                if (item.isClick.equals("0")) {
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setViewIsState(imageView, textView, items.projectParams.get(finalI).projectSeq);
                        }
                    });
                } else {
                    view.setClickable(false);
                }

                // Each category whose defaultMark is "1" is selected while building, which also
                // sends a list request; if several are marked, the last one stays highlighted
                // because each selection clears the one before.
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

                // Indices 0 to 3 go to headerone and the rest to headertwo, so six categories give
                // four in the first row and two in the second.
                if (i < 4) {
                    headerone.addView(view);
                } else {
                    headertwo.addView(view);
                }

                views.add(view);
            }

            // 若没有默认则设置首个为默认
            if (!isShowDefault) {
                setViewIsState(DefaultImageView, DefaultTextView, items.projectParams.get(0).projectSeq);
            }
        }

    }

    /**
     * Clears the previous highlight first so only one category looks selected, then gives this
     * pair a red border of width 3 and a red label, caches it, and requests that category's items.
     */
    private void setViewIsState(CircleImageView imageView, TextView textView, String code) {
        if (cache_imageView != null && cache_textView != null) {
            setViewNoState(cache_imageView, cache_textView);
        }

        imageView.setBorderColor(getResources().getColor(R.color.red_text));
        imageView.setBorderWidth(3);
        textView.setTextColor(getResources().getColor(R.color.red_text));
        cache_imageView = imageView;
        cache_textView = textView;
        getServiceItemList(code);
    }

    /**
     * Restores the unselected look: a transparent border of width 0 and a black label.
     */
    private void setViewNoState(CircleImageView imageView, TextView textView) {
        imageView.setBorderColor(getResources().getColor(R.color.transparent));
        imageView.setBorderWidth(0);
        textView.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * 获取业务项目列表
     */
    private void getServiceItemData() {
        // Categories are fetched only when a user id is stored; otherwise the extras are tagged
        // with activity_tag and the screen hands off to login.
        String userid = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userid)) {

            String url = "http://api.example/mobile-app/app/searchServcieProjectByCode";
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userid);
            param.put("couponCode", "");

            // The result arrives in onLoadFinish, and a null model builds no headers.
            RequestClient<ServiceItemOneModel> req = new RequestClient<>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemOneModel>() {
                @Override
                public void onLoadFinish(ServiceItemOneModel items) {
                    if (items != null) {
                        buildView(items);
                    }
                }
            });
            req.execute("获取服务...", url, ServiceItemOneModel.class, param);
        } else {
            bd.putString("activity_tag", "SelectServiceItemsFragment");
            ToLogin(bd);
        }
    }


    /**
     * Builds a new message dialog on each call; its OK button dismisses it and, when show is true,
     * also opens MainActivity.
     */
    public void ShowDialog(String msg, final boolean show) {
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
     * Requests the items of one category for the current store and arrival time, replacing the
     * list shown under the headers.
     */
    private void getServiceItemList(String serviceItem) {
        String url = "http://api.example/mobile-app/app/searchServiceItemByCode";
        HashMap<String, String> param = new HashMap<>();
        param.put("serviceItem", serviceItem);
        param.put("shopId", storeId);
        param.put("couponCode", "");
        param.put("showTime", tvArriveTime);
        RequestClient<ServiceItems> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItems>() {
            @Override
            public void onLoadFinish(ServiceItems items) {
                if (items != null) {
                    // A code of "1" is handled as success; the list is emptied first so items from
                    // the previous category never remain, and the empty notice appears when no
                    // navs come back.
                    if (items.code.equals("1")) {
                        list.clear();
                        if (items.getNavs() != null && items.getNavs().size() > 0) {
                            list.addAll(items.getNavs());
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }

                        adapterextends.notifyDataSetChanged();
                    } else {
                        list.clear();
                        empty.setVisibility(View.VISIBLE);
                        adapterextends.notifyDataSetChanged();
                    }

                }
            }
        });
        req.execute("获取服务项目...", url, ServiceItems.class, param);

    }

    /**
     * 下单计时结束，提示重新下单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndCountDownTimerEvent messageEvent) {
        // Passing true makes the dialog's OK button return to MainActivity.
        ShowDialog("订单时间已过请重新下单！", true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
