/*
 * Shows a paged list of stores where a coupon can be used, filtered by city, and sends a tapped
 * store on to the visit-time screen. On create it reads the coupon code, the entry flag rukou and
 * type from the intent extras, then loads the city list. The first city's code becomes cityId and
 * starts the first store request. Each store response is appended to one shared list, which the
 * adapter is built on once and only refreshed afterwards. Picking another city clears that list
 * and restarts paging. A tapped store either shows a message dialog first or goes straight to
 * TimeToShopActivity through toStore.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.dialog.CityListDialog;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用该券的门店列表
 */

public class EmployCouponStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {


    private WindowManager.LayoutParams lp;
    private PopupWindow popWin;
    private CityListAdapter citieAdapter = null; // 显示列表数据的适配器
    private HomeAllStoresAdapter adapter = null;
    /**
     * Shared paging buffer: its size is sent as the next pageNum, and onItemClick indexes into it,
     * so it must always hold exactly the rows the adapter shows.
     */
    private ArrayList<AllStore> list = new ArrayList<AllStore>();
    private boolean isrefresh = false;
    private boolean isfistload = true;
    /**
     * Filled once by getCitiesData; the same list object is handed to CityListDialog, so both see
     * the same entries.
     */
    private ArrayList<CityModel.Citys> cityList = new ArrayList<CityModel.Citys>();
    /**
     * Launch extras, kept as a field and later mutated by Treatment and the AllStoreInfo dialog
     * before being passed on, so keys put there carry over into later launches; null when the
     * activity was started without extras.
     */
    private Bundle bundle;
    /**
     * Only the value "10" changes behaviour: it turns on the city comparison in onItemClick.
     */
    String type;

    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.ss)
    LinearLayout ss;
    @BindView(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;

    //cityCode
    private String cityId;
    /**
     * Set to "" when extras exist but lack the key; with no extras at all it stays null.
     */
    private String couponCode;
    /**
     * Defaults to "0" when missing from the extras; only "1" makes doRequestData filter by coupon.
     */
    private String rukou;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();

        // The defaults below apply only when extras exist; without extras couponCode, rukou and
        // type all stay null.
        if (bundle != null) {
            String couponCode = bundle.getString("couponCode");
            String rukou = bundle.getString("rukou");
            type = bundle.getString("type");
            this.rukou = (rukou == null) ? "0" : rukou;
            this.couponCode = (couponCode == null) ? "" : couponCode;
        }

        setHeaderTitle("门店列表");

        setRightText("切换城市");
        setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPop();
            }
        });

        // Store loading is chained to this request: no store page is fetched until the city list
        // arrives with at least one city.
        getCitiesData();

        // Opens the search screen with the same city, coupon and entry context, marking the source
        // as "1".
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmployCouponStoresActivity.this, EmployCouponSearchStoreActivity.class);
                intent.putExtra("laiyuan", "1");
                intent.putExtra("cityId", cityId);
                intent.putExtra("couponCode", couponCode);
                intent.putExtra("rukou", rukou);
                startActivity(intent);
            }
        });
        lvAllStores.setOnItemClickListener(this);
        // Each load-more event asks for the next slice of the current city; the offset comes from
        // list.size(), not from a page counter.
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doRequestData(BraratroApplication.longtitu, BraratroApplication.latitu, cityId);
            }
        });
    }


    /**
     * On submit it switches cityId and the header text, re-enables load-more (an empty page may
     * have turned it off), and clears the list and notifies the adapter before requesting, so both
     * the rows and the offset restart at 0.
     */
    private void showCityPop() {
        new CityListDialog(this, cityList, new CityListDialog.CallBack() {

            @Override
            public void submit(CityModel.Citys city) {
                cityId = city.cityCode;
                setRightText(city.cityName);
                lvAllStores.setCanLoadMore(true);
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                doRequestData(BraratroApplication.longtitu, BraratroApplication.latitu, cityId);
            }
        });

    }

    /**
     * Code "0" goes straight to TimeToShopActivity with the store fields written into the shared
     * launch bundle; any other code opens the message dialog only if msg is non-empty, and
     * otherwise does nothing.
     */
    private void Treatment(AllStoreInfo item, StoreTimeModel model) {
        if (model.code.equals("0")) {
            bundle.putString("storeId", item.id);
            bundle.putString("storeName", item.name);
            bundle.putString("closingTime", item.closingTime);
            bundle.putString("Treatmentorder", "2");
            startActivity(TimeToShopActivity.class, bundle);

        } else {
            if (!StringUtils.isEmpty(model.msg)) {
                MethodDialog(model.msg, item, model.startDate, model.endDate, model.content);
            }
        }

    }

    /**
     * 请求网络数据
     *
     * @param longitude 用户经度
     * @param latitude  用户纬度
     */
    private void doRequestData(String longitude, String latitude, String cityCode) {
        // 请求参数

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        String couponId = couponCode;
        // couponNo is added only when rukou is "1"; for any other entry the store search is not
        // narrowed by the coupon.
        if ("1".equals(rukou)) {
            map.put("couponNo", couponId);
        }

        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("cityCode", cityCode);
        // pageNum carries the number of stores already loaded rather than a page index: after two
        // full pages of 10 it sends "20" together with pageSize "10".
        map.put("pageNum", String.valueOf(list.size()));
        map.put("pageSize", "10");

        RequestClient<AllStoresModel> request = new RequestClient<AllStoresModel>(this);

        request.setOnLoadCompleteListener(
                new OnLoadFinishListener<AllStoresModel>() {
                    @Override
                    public void onLoadFinish(AllStoresModel o) {
                        // A null response is dropped silently: no message, and the load-more
                        // footer is not completed.
                        if (o != null) {
                            if (o.code.equals("200")) {
                                isfistload = false;
                                final List<AllStore> data = o.data;
                                // Called before the data is examined so the footer resets for both
                                // the non-empty and the empty branch.
                                lvAllStores.onLoadMoreComplete();
                                if (data != null && data.size() > 0) {
                                    // Stamps the coupon context onto every returned store so each
                                    // row object carries it alongside the store data.
                                    for (AllStore item : data) {
                                        item.couponCode = couponCode;
                                        item.rukou = rukou;
                                        item.laiyuan = "1";
                                    }
                                    list.addAll(data);

                                    // The adapter is created on the first non-empty page and given
                                    // the same list object, so later pages only need
                                    // notifyDataSetChanged after addAll.
                                    if (adapter == null) {
                                        adapter = new HomeAllStoresAdapter(EmployCouponStoresActivity.this);
                                        adapter.setCurrentlocation(BraratroApplication.coordinate);
                                        adapter.setList(list);
                                        lvAllStores.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }


                                } else {
                                    // An empty page is taken as the end of the results: load-more
                                    // stays off until a city change turns it back on, and the
                                    // empty view shows only while the list has no rows.
                                    lvAllStores.setEmptyView(empty);
                                    lvAllStores.onLoadMoreComplete();
                                    lvAllStores.setCanLoadMore(false);
                                }
                            } else {
                                // A non-"200" code shows the server's msg; unlike the success
                                // path, the load-more footer is not completed here.
                                lvAllStores.setEmptyView(empty);
                                ToastUtil.showShortMessage(EmployCouponStoresActivity.this, o.msg);
                            }
                        }
                    }
                });
        request.setUseProgress(false);
        request.execute("加载中...", "https://shop-api.example/api/marketing-homepage/Store/searchStoreList", AllStoresModel.class, map);
    }


    /**
     * 自定义弹框动态提示给用户当前选项导致进入的时间段
     */
    private void MethodDialog(String message, AllStoreInfo allStore, String timeone, String timetwo, String message_timeHxl) {
        // Builds a two-button dialog from new_message_dialog; confirming writes the store's id,
        // name, closing time and a fixed "10:00" opentime into the shared launch bundle and opens
        // TimeToShopActivity, while cancelling only dismisses.
        final Dialog dialog = new Dialog(EmployCouponStoresActivity.this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(EmployCouponStoresActivity.this);
        final View view = inflater.inflate(R.layout.new_message_dialog, null);
        TextView tv_message = (TextView) view.findViewById(R.id.message);
        tv_message.setText(message);

        LinearLayout yes = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout no = (LinearLayout) view.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bundle.putString("timeone", timeone);
                bundle.putString("timetwo", timeone);
                bundle.putString("message", timeone);
                bundle.putString("storeId", allStore.id);
                bundle.putString("storeName", allStore.name);
                bundle.putString("closingTime", allStore.closingTime);
                bundle.putString("opentime", "10:00");
                bundle.putString("Treatmentorder", "2");
                startActivity(TimeToShopActivity.class, bundle);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Builds a fresh local Bundle that shadows the field, so nothing from the launch extras leaks
     * through; storeId is taken from storeCode and the open and close times from the store, and
     * every caller here passes empty strings for the time window and message.
     */
    private void toStore(AllStore allStore, String timeone, String timetwo, String message_timeHxl) {

        Bundle bundle = new Bundle();
        bundle.putString("storeId", allStore.storeCode);
        bundle.putString("ClosingTimeStart", timeone);//时间段
        bundle.putString("ClosingTimeEnd", timetwo);//时间段
        bundle.putString("ClosingTimeMessage", message_timeHxl);//提示信息
        bundle.putString("storeName", allStore.storeName);
        bundle.putString("closingTime", allStore.choseDoorTime);//关店时间
        bundle.putString("opentime", allStore.openDoorTime);//开店时间
        //来源
        bundle.putString("laiyuan", "1");
        bundle.putString("rukou", rukou);
        bundle.putString("couponCode", couponCode);
        Intent intent1 = new Intent(this, TimeToShopActivity.class);
        intent1.putExtras(bundle);
        startActivity(intent1);

    }

    /**
     * 自定义弹框动态提示给用户当前选项导致进入的时间段
     */
    private void MethodDialog(String message, final AllStore storeItem, final String timeone, String timetwo, final String message_timeHxl) {
        // Same dialog layout as the AllStoreInfo overload, but confirming hands the store and
        // window values to toStore before dismissing.
        final Dialog dialog = new Dialog(EmployCouponStoresActivity.this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(EmployCouponStoresActivity.this);
        final View view = inflater.inflate(R.layout.new_message_dialog, null);
        TextView tv_message = (TextView) view.findViewById(R.id.message);
        tv_message.setText(message);

        LinearLayout yes = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout no = (LinearLayout) view.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStore(storeItem, timeone, timetwo, message_timeHxl);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Sends the coordinate and userId. Code "200" appends the cities, marks the first as selected
     * and uses its code to start store paging. Codes "22" and "23" are treated as not logged in:
     * the login screen opens and every tracked activity, this one included, is finished. Any other
     * code shows its msg, and a null response shows a load-failed message.
     */
    private void getCitiesData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("coordinate", BraratroApplication.coordinate);
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));

        RequestClient<CityModel> request = new RequestClient<CityModel>(this);

        request.setOnLoadCompleteListener(
                new OnLoadFinishListener<CityModel>() {
                    @Override
                    public void onLoadFinish(CityModel o) {
                        if (o != null) {
                            if (o.code.equals("200")) { //成功
                                if (o.data != null) {
                                    cityList.addAll(o.data);
                                }
                                // cityList is never null here, so the size check alone decides
                                // whether store loading starts; an empty city list leaves the
                                // store list unloaded.
                                if (cityList != null && cityList.size() > 0) {
                                    cityList.get(0).selected = true;
                                    cityId = cityList.get(0).cityCode;
                                    doRequestData(BraratroApplication.longtitu, BraratroApplication.latitu, cityId);
                                }
                            } else if (o.code.equals("23") || o.code.equals("22")) {
                                showMessage("请登录...");
                                startActivity(LoginActivity.class);
                                ActivityManager.getInstance().finishAllActivity();
                            } else {
                                showMessage(o.msg);
                            }
                        } else {
                            showMessage("加载失败...");
                        }
                    }
                });
        request.setUseProgress(false);
        request.execute("正在加载城市列表...", "https://shop-api.example/api/marketing-homepage/City/searchCityList", CityModel.class, map);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
        // A position equal to list.size() lies past the last store and is ignored, so a tap there
        // never reads beyond the list.
        if (position != list.size()) {

            // Only for type "10" is the store's city compared with the chosen city; a mismatch
            // asks the user to confirm ordering from a distant store first.
            if ("10".equals(type)) {
                if (list.get(position).cityCode.equals(cityId)) {

                    AllStore allStore = list.get(position);
                    if (list.get(position).showMessage) {
                        MethodDialog(list.get(position).messageContent, allStore, "", "", "");
                    } else {
                        toStore(allStore, "", "", "");
                    }

                } else {
                    // The confirmation uses the message_dialoghelp layout, relabelling its OK
                    // text; only confirming continues to the store flow.
                    final Dialog dialog = new Dialog(EmployCouponStoresActivity.this, R.style.Dialog);
                    LayoutInflater inflater = LayoutInflater.from(EmployCouponStoresActivity.this);
                    final View help = inflater.inflate(R.layout.message_dialoghelp, null);
                    TextView tvMsg = (TextView) help.findViewById(R.id.msg);
                    tvMsg.setText("预约门店距离您当前位置较远，是否确定下单?");
                    TextView tvOK = (TextView) help.findViewById(R.id.okb);
                    tvOK.setText("确认");

                    LinearLayout yes = (LinearLayout) help.findViewById(R.id.ok);
                    LinearLayout no = (LinearLayout) help.findViewById(R.id.no);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // position is captured as final, and the store is read from the list
                            // again at the moment the user confirms.
                            AllStore allStore = list.get(position);

                            if (list.get(position).showMessage) {
                                MethodDialog(list.get(position).messageContent, allStore, "", "", "");
                            } else {
                                toStore(allStore, "", "", "");
                            }
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(help);
                    dialog.show();
                }

            } else {
                // For any other type the store is opened directly, with no city check.
                AllStore allStore = list.get(position);
                if (list.get(position).showMessage) {
                    MethodDialog(list.get(position).messageContent, allStore, "", "", "");
                } else {
                    toStore(allStore, "", "", "");
                }
            }

        }
    }

}
