/*
 * Shows a map and a list of nearby stores, lets the user search for a place, and opens the
 * ordering screen for a chosen store. The store list is loaded by searchShop, first from the
 * application's saved longitude and latitude, then from a picked place or the map's center after
 * each camera move. The results fill the shared list, which drives both the list view adapter and
 * the map markers. Typed text goes to getLocationList, which fills a dropdown of places. Store
 * taps pass through toStore, which forwards the extras this screen received.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.R;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.adapter.StoreListSearchDialogAdapter;
import com.braratro.app.bean.StoreListByPlaceRst;
import com.braratro.app.bean.StoreListPlaceRst;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.NormalOrderTimeToShopActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own map click, camera, marker and location listener, and its own location
 * source, so the map's location dot is fed by the AMapLocationClient that activate creates.
 */
public class NormalSearchStoreActivity extends BaseActivity implements
        AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMapLocationListener,
        LocationSource {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.queryStore)
    EditText queryStore;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.lv_all_stores)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.listview_bg)
    FrameLayout listviewBg;
    @BindView(R.id.rl_transparentTop)
    RelativeLayout rlTransparentTop;
    @BindView(R.id.center)
    RelativeLayout center;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R.id.list_search)
    RecyclerView listSearch;
    @BindView(R.id.ll_search_list)
    LinearLayout llSearchList;

    @BindView(R.id.tv_search_nodata)
    TextView tvSearchNodata;
    @BindView(R.id.tv_hawlong)
    TextView tvHawlong;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Set once in initMap and used by every marker, camera and projection call, so initMap must
     * run before any of them.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private HomeAllStoresAdapter adapter = null;

    /**
     * Holds the stores from the latest searchShop response; the list view adapter reads it, and
     * onMarkerClick matches marker positions against it.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    private Bundle bundle;
    private AMapLocation aMapLocationx;
    float topHeight = 0;
    private LatLng myLatLng;
    /**
     * Callback handed over by the map in activate; onLocationChanged forwards each fix through it,
     * and deactivate drops it.
     */
    private OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private Marker oldMarker;
    /**
     * Places from the latest getLocationList response; the dropdown's click handler reads
     * coordinates from it by position.
     */
    List<StoreListPlaceRst> storeListPlaceRsts = new ArrayList<>();
    /**
     * Makes the zoom to level 14 in initLocation happen only on its first run.
     */
    boolean isFirst = true;
    /**
     * Starts at 0, which makes searchShop clear the map's markers before drawing a non-empty
     * result.
     */
    private int page = 0;
    private String couponCode;
    private String laiyuan;
    private String rukou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchstore_activity);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);


        // Each extra may be absent; the strings then stay null and toStore passes them on as they
        // are.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            laiyuan = bundle.getString("laiyuan");
            cityId = bundle.getString("cityId");
            couponCode = bundle.getString("couponCode");
            rukou = bundle.getString("rukou");

        }

        // First load uses the coordinates stored on the application, before the map or location
        // client exists; the response sets up markers only later, once aMap is assigned.
        searchShop(BraratroApplication.longtitu, BraratroApplication.latitu);// 首次进来按当前位置搜索店铺
        adapter = new HomeAllStoresAdapter(this);
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);
        //实时监听搜索框值得变化
        queryStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a place search on every edit, including the one that empties the box.
                getLocationList();

            }
        });

        // 搜索栏点击 切换搜索框显示
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llSearchList.getVisibility() == View.GONE) {
                    llSearchList.setVisibility(View.VISIBLE);
                } else
                    llSearchList.setVisibility(View.GONE);
            }
        });
        queryStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llSearchList.getVisibility() == View.GONE) {
                    llSearchList.setVisibility(View.VISIBLE);
                } else
                    llSearchList.setVisibility(View.GONE);
            }
        });
        queryStore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llSearchList.setVisibility(View.VISIBLE);
                } else {
                    llSearchList.setVisibility(View.GONE);
                }
            }
        });
        llSearchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearchList.setVisibility(View.GONE);
            }
        });


        // Store results come as one page per search, so the list's load-more footer is turned off
        // from the start.
        loadMoreListView.setCanLoadMore(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //listview点击事件
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size are ignored, so list.get never reads out of
                // range.
                if (position < list.size()) {
                    final AllStore storeItem = list.get(position);
                    // Stores flagged with showMessage first show their message in a dialog, and
                    // only its OK button goes on to toStore.
                    if (list.get(position).showMessage) {
                        MethodDialog(list.get(position).messageContent, storeItem, "", "", "");
                    } else {
                        toStore(storeItem, "", "", "");

                    }
                }
            }
        });
        // The map view must get onCreate before initOperation calls getMap, and the lifecycle
        // methods below pass the remaining events on to it.
        mapView.onCreate(savedInstanceState);
        initOperation();
    }

    /**
     * 根据搜索框关键字查询地点列表
     */
    private void getLocationList() {
        // Queries places near the application's stored coordinates that match the current text.
        Observable searchStore = ApiUtils.getApi().StoreListPlace(BraratroApplication.longtitu,
                BraratroApplication.latitu, queryStore.getText().toString())
                .compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(searchStore,
                new ProgressSubscriber<List<StoreListPlaceRst>>(this) {
                    @Override
                    protected void _onNext(StatusCode<List<StoreListPlaceRst>> t) {
                        // Each response replaces the whole place list and gives the RecyclerView a
                        // new adapter, with the search text passed in as the key, or "" when the
                        // box is empty.
                        storeListPlaceRsts = t.getData();
                        listSearch.setLayoutManager(new LinearLayoutManager(NormalSearchStoreActivity.this));// 主要作用：提供布局显示的类(落布局管理者)作用：控制Item的布局显示
                        if (storeListPlaceRsts.size() != 0) {
                            tvSearchNodata.setVisibility(View.GONE);
                        } else
                            tvSearchNodata.setVisibility(View.VISIBLE);

                        String key ;
                        if(!TextUtils.isEmpty(queryStore.getText())){
                            key = queryStore.getText().toString();
                        }else {
                            key = "";
                        }
                        listSearch.setAdapter(new StoreListSearchDialogAdapter(storeListPlaceRsts, NormalSearchStoreActivity.this,
                                key,
                                new StoreListSearchDialogAdapter.OnClick() {
                            @Override
                            public void onClick(int position) {
                                // Double.valueOf throws on a latitude or longitude string that is
                                // not a number. The camera goes to zoom 15, tilt 0 and bearing 30
                                // at the place, then the dropdown closes and stores are searched
                                // around that point.
                                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                        new LatLng(Double.valueOf(storeListPlaceRsts.get(position).getLatitude()), Double.valueOf(storeListPlaceRsts.get(position).getLongitude())), 15, 0, 30));
                                aMap.moveCamera(cu);
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
                                llSearchList.setVisibility(View.GONE);
                                searchShop(storeListPlaceRsts.get(position).getLongitude(), storeListPlaceRsts.get(position).getLatitude());
                            }
                        }));
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
                , "", PublishSubject.create(), false, true);
    }

    private void initOperation() {
        initMap();
        initLocation();
    }

    private void initMap() {

        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setOnMapClickListener(this);
        }
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);//视野监听
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_my_location));
        myLocationStyle.strokeColor(getResources().getColor(R.color.white));
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));
        myLocationStyle.strokeWidth(1.0f);// 设置精度圈边框的宽度
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        if (isFirst) {
            CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(14);
            aMap.moveCamera(mCameraUpdate);// 移动地图
            isFirst = false;
        }

    }


    //根据经纬度搜索店铺
    private void searchShop(String longt, String lati) {
        // Asks for the stores around a longitude and latitude, both sent as strings; called at
        // startup, on a dropdown pick and after every camera move.
        Observable searchStore = ApiUtils.getApi()
                .storeListByPlace(longt, lati)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(searchStore,
                new ProgressSubscriber<StoreListByPlaceRst>(this) {
                    @Override
                    protected void _onNext(StatusCode<StoreListByPlaceRst> t) {
                        // The list is emptied before any check, so an empty or null response
                        // leaves the list view empty.
                        list.clear();
                        if (t.getData() != null && t.getData().getStoreList().size() > 0) {
                            // The message from a non-empty response goes into tvHawlong; an empty
                            // response leaves the last message on screen.
                            tvHawlong.setText(t.getData().getMsg());
                            if (page == 0)
                            {
                                aMap.clear(true);
                            }


                            list.addAll(t.getData().getStoreList());
                            // One marker per store, each labelled with its storeName through
                            // getMyView.
                            for (AllStore store : list) {
                                addMarkerToMap(new LatLng(store.latitude, store.longitude),
                                        store.storeName, "");
                            }
                            adapter.notifyDataSetChanged();
                            // A page of fewer than 10 stores ends load-more; with 7 stores,
                            // EndLoadMore runs.
                            if (t.getData().getStoreList().size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        } else {
                            // No stores: the map is cleared and the adapter redraws the now empty
                            // list.
                            aMap.clear(true);
                            adapter.notifyDataSetChanged();
                            if (t.getData() != null && t.getData().getStoreList().size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        }


                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
                , "", PublishSubject.create(), false, true);
    }


    /**
     * Packs the store's code, name and hours, the closing-time values passed in (all "" from the
     * callers here), and laiyuan and rukou into a Bundle for NormalOrderTimeToShopActivity;
     * couponCode is added only when StringUtils.isNotNull accepts it.
     */
    private void toStore(AllStore storeItem, String ClosingTimeStart, String ClosingTimeEnd,
                         String ClosingTimeMessage) {
        Bundle mBundle = new Bundle();
        mBundle.putString("storeId", storeItem.storeCode);
        mBundle.putString("ClosingTimeStart", ClosingTimeStart);
        mBundle.putString("ClosingTimeEnd", ClosingTimeEnd);
        mBundle.putString("ClosingTimeMessage", ClosingTimeMessage);
        mBundle.putString("storeName", storeItem.storeName);
        mBundle.putString("closingTime", storeItem.choseDoorTime);
        mBundle.putString("opentime", storeItem.openDoorTime);
        if (StringUtils.isNotNull(couponCode)) {
            mBundle.putString("couponCode", couponCode);
        }
        mBundle.putString("laiyuan", laiyuan);
        mBundle.putString("rukou", rukou);
        Intent intent = new Intent(this, NormalOrderTimeToShopActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        // After the next screen starts, the store name is saved through DbManger only if the
        // current search text appears in the name or the short address. With the key "Park", "Park
        // Plaza" is saved.
        String key = queryStore.getText().toString();
        if (!StringUtils.isEmpty(key)) {
            if (storeItem.storeName.indexOf(key) != -1 || storeItem.shortAddress.indexOf(key) != -1) {
                DbManger.getIntance(NormalSearchStoreActivity.this).addInfo(storeItem.storeName);
            }
        }

    }


    /**
     * Shows the store's message in a dialog with its own style. OK dismisses it and calls toStore
     * with the same arguments, and Cancel only dismisses, so no order screen opens.
     */
    private void MethodDialog(String message, AllStore which, String ClosingTimeStart, String
            ClosingTimeEnd, String ClosingTimeMessage) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);

        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        //---初始化控件
        TextView messageTV = (TextView) view.findViewById(R.id.message);

        messageTV.setText(message);
        LinearLayout okButton = view.findViewById(R.id.ok);
        LinearLayout cancelButton = view.findViewById(R.id.cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                toStore(which, ClosingTimeStart, ClosingTimeEnd, ClosingTimeMessage);

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Matches the marker to stores by exact equality of latitude and longitude, and calls toStore
     * for each store that matches. Returning false leaves the map's default marker click handling
     * in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Log.e("Zgmzgmzgm", " " + marker.getPosition().latitude);
        for (AllStore storeItem : list) {
            if (storeItem.latitude == marker.getPosition().latitude && storeItem.longitude == marker.getPosition().longitude)
                toStore(storeItem, "", "", "");
        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }



    /**
     * Each finished camera move reloads the stores around the map's center point.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        searchShop(String.valueOf(getMapCenterPoint().longitude), String.valueOf(getMapCenterPoint().latitude));

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every fix is kept in aMapLocationx and forwarded to the map's listener, so the blue dot
        // is drawn. A non-zero error code is only logged.
        if (amapLocation != null) {
            aMapLocationx = amapLocation;
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);
            }
            if (amapLocation.getErrorCode() == 0) {
                String address = amapLocation.getCity();
                String addressDetail = amapLocation.getAddress();
            } else {
                String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    /**
     * The marker is centered on the point (anchor 0.5, 0.5), and its icon is drawn from the
     * mymarker layout with the title text. Each added marker is kept in markers.
     */
    private void addMarkerToMap(LatLng latLng, String title, String detail) {
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(getMyView("" + title)));
        markers.add(aMap.addMarker(markerOptions));
    }

    List<Marker> markers = new ArrayList<>();

    protected View getMyView(String title) {
        View inflate = getLayoutInflater().inflate(R.layout.mymarker, null);
        TextView viewById = inflate.findViewById(R.id.marker_tv_val);
        viewById.setText(title);
        return inflate;
    }

    /**
     * Creates the location client only when none exists, so repeated activation does not start a
     * second one. High-accuracy mode with setOnceLocation(true) asks for one fix, with the
     * address.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            Log.e("Zgnzgnzgnzgn", mLocationOption.toString());
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then clears the field so a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The map view is destroyed first, then the location client is released, before the activity's
     * own onDestroy.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        deactivate();
        super.onDestroy();
    }

    /**
     * 获取屏幕中心屏幕坐标并转换成经纬度坐标
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 地图中心的屏幕坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        Point centerPoint = new Point(x, y);
        //地图中心经纬度对象
        LatLng centerLatLng = null;
        // 将屏幕中心坐标转换为经纬度坐标
        centerLatLng = aMap.getProjection().fromScreenLocation(centerPoint);
        Log.e("zgnzgnzgn", centerLatLng.latitude + " " + centerLatLng.longitude);
        return centerLatLng;
    }

    /**
     * Read from the extras in onCreate but not used by any other method here.
     */
    private String cityId;
}
