/*
 * Shows one store's details: it reads the store code and related values from the launching Intent,
 * requests the store detail from the backend, and fills the header name, a list of detail rows, a
 * horizontal photo strip and a map marker from the response. An AMap MapView shows the store
 * marker and, with this class acting as the map's LocationSource, a single high-accuracy fix of
 * the user's position. onCreate must set the fields from the Intent before loadDatas reads
 * storecode, and the response handler needs aMap, which initOperation assigns. Buttons and rows
 * pass the collected values on to the service-selection, order, navigation, photo and dialer
 * screens.
 */
package com.braratro.app.ui.activity.tech;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.InfoWinAdapter;
import com.braratro.app.adapter.PhotoRecyclerAdapter;
import com.braratro.app.databinding.ItemStoredetialsBinding;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.StoreDetialModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.ui.activity.purchase.storedetails.ShowPhotoActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles map taps and marker taps, receives fixes from AMapLocationClient, and acts as the map's
 * LocationSource, so the position dot comes from the client started in activate.
 */
public class TechStoreDetialsActivity extends CommonTitleActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, LocationSource {
    /**
     * Set lazily from mapView in initMap and null until initOperation runs, so any map call must
     * come after that.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Read from the "storecode" extra, sent as storeCode in the detail request, and forwarded as
     * storeId and shopid.
     */
    private String storecode;//商家id
    private String type;//门店类型
    private String storeName;
    private String opentime;
    private String TechCode;
    private String choseDoorTime;
    /**
     * Built from each successful response with the store coordinates and name, then installed as
     * the map's info-window adapter.
     */
    private InfoWinAdapter adapter;
    private TextView storename;
    /**
     * 点标记
     */
    private Marker oldMarker;

    /**
     * 门店获取到的坐标
     */
    private LatLng myLatLng;

    private TextView go;
    /**
     * Parsed from the JSON "store" extra and serialized back to JSON whenever it is forwarded, so
     * the next screen receives the same AllStore shape.
     */
    private AllStore storeItem;
    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient;
    // 声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    /**
     * Callback the map hands to activate; fixes are passed to it so the map can draw the position
     * dot. It is null between deactivate and the next activate.
     */
    private OnLocationChangedListener mListener;

    /**
     * Filled from isShowMessage and messageContent in the detail response; false and null until
     * that response arrives.
     */
    private boolean showmessage = false;
    private String messagecontent;
    /**
     * width1 is one third of the screen width and is handed to PhotoRecyclerAdapter: a 1080 px
     * wide display gives 360.
     */
    private int width, width1, height;
    private MapView mapView;
    /**
     * message is the container that detail rows are appended to; lin is the tap target that opens
     * navigation.
     */
    private LinearLayout message, lin;
    private RecyclerView recycCardShow;
    /**
     * Created on the first response that has photos and reused after that.
     */
    private PhotoRecyclerAdapter photore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, and it only takes effect when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_details);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("门店详情");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Integer division, so any remainder is dropped: 1081 also gives 360.
        width1 = width / 3;
        // Must follow setContentView, because it looks up views in that layout.
        initView();
        // getStringExtra returns null for a missing extra, and these nulls are passed on unchanged
        // to later screens.
        storecode = getIntent().getStringExtra("storecode");
        type = getIntent().getStringExtra("type");
        storeName = getIntent().getStringExtra("storeName");
        choseDoorTime = getIntent().getStringExtra("choseDoorTime");
        opentime = getIntent().getStringExtra("opentime");
        TechCode = getIntent().getExtras().getString("TechCode");
        // The "store" extra is JSON text that Gson maps onto AllStore.
        storeItem = new Gson().fromJson(getIntent().getExtras().getString("store"), AllStore.class);
        // Runs after storecode is set because the request sends it. The handler calls aMap, which
        // is only assigned in initOperation further down.
        loadDatas();
        // The MapView has to receive onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initOperation();
    }

    private void initView() {
        storename = findViewById(R.id.storename);
        mapView = findViewById(R.id.mapView);
        go = findViewById(R.id.go);
        message = findViewById(R.id.message);
        lin = findViewById(R.id.lin);
        recycCardShow = findViewById(R.id.recyc_card_show);
        go.setText("去选项目");
        //立即选项目
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Bundle bundle = new Bundle();
                bundle.putString("store", gson.toJson(storeItem));
                bundle.putString("TechCode",TechCode);
                Intent itemlist = new Intent(TechStoreDetialsActivity.this, TechSelectServiceItemsActivity.class);
                itemlist.putExtras(bundle);
                startActivity(itemlist);
            }
        });
    }

    /**
     * Opens the same service-selection screen as the go button, but also passes the store id, the
     * closing-time window and its message, the store name and the chosen door time under
     * closingTime.
     */
    private void toStore(String ClosingTimeStart,String ClosingTimeEnd,String ClosingTimeMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storecode);
        bundle.putString("ClosingTimeStart", ClosingTimeStart);
        bundle.putString("ClosingTimeEnd", ClosingTimeEnd);
        bundle.putString("ClosingTimeMessage",ClosingTimeMessage);
        bundle.putString("storeName", storeName);
        bundle.putString("closingTime", choseDoorTime);//闭店时间
        Gson gson = new Gson();
        bundle.putString("store", gson.toJson(storeItem));
        bundle.putString("TechCode",TechCode);
        Intent intent = new Intent(TechStoreDetialsActivity.this, TechSelectServiceItemsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows a custom dialog with the given text. OK passes the three closing values to toStore and
     * then dismisses; Cancel only dismisses. The dialog is final so both listeners can dismiss it.
     */
    private void MethodDialoghd(String message,String ClosingTimeStart,String ClosingTimeEnd,String ClosingTimeMessage) {
        final Dialog dialog = new Dialog(TechStoreDetialsActivity.this,
                R.style.Dialog);
        View view = LayoutInflater.from(TechStoreDetialsActivity.this).inflate(R.layout.new_message_dialog, null);
        TextView text = view.findViewById(R.id.message);
        text.setText(message);
        LinearLayout bt_ok = view.findViewById(R.id.ok);
        LinearLayout bt_cancel = view.findViewById(R.id.cancel);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStore(ClosingTimeStart,ClosingTimeEnd,ClosingTimeMessage);
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Opens the order confirmation screen. shopid and type are set as single extras and the rest
     * come from the bundle; putExtras merges the two, so both sets arrive. Unlike toStore it also
     * passes opentime and leaves out the store JSON and TechCode.
     */
    private void toStorehd(String ClosingTimeStart,String ClosingTimeEnd,String ClosingTimeMessage) {
        //跳转到编辑订单信息界面
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storecode);
        bundle.putString("ClosingTimeStart", ClosingTimeStart);
        bundle.putString("ClosingTimeEnd", ClosingTimeEnd);
        bundle.putString("ClosingTimeMessage",ClosingTimeMessage);
        bundle.putString("storeName", storeName);
        bundle.putString("closingTime", choseDoorTime);//闭店时间
        bundle.putString("opentime", opentime);//开门时间
        Intent intent = new Intent(TechStoreDetialsActivity.this, ActivityOrderConfirmation.class);
        intent.putExtra("shopid", storecode);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 加载数据
     * Store/searchStoreDetail 门店详情接口
     */
    private void loadDatas() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("storeCode", storecode);
        // userId comes from shared preferences, so the detail request is made for the user stored
        // there.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<StoreDetialModel> requestClient = new RequestClient<>(TechStoreDetialsActivity.this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<StoreDetialModel>() {
            @Override
            public void onLoadFinish(StoreDetialModel model) {
                // A null model is ignored: no toast and no view changes.
                if (model != null) {

                    // code is compared as a string. Any value other than "200" only shows
                    // model.msg as a short toast.
                    if (model.code.equals("200")) {
                        adapter = new InfoWinAdapter(model.data.longitude, model.data.latitude, storeName);
                        aMap.setInfoWindowAdapter(adapter);

                        // LatLng takes latitude first, while InfoWinAdapter above got longitude
                        // first. parseDouble throws NumberFormatException on a non-numeric
                        // coordinate string.
                        myLatLng = new LatLng(Double.parseDouble(model.data.latitude), Double.parseDouble(model.data.longitude));
                        // This marker sits on the same point as myLatLng, so onMarkerClick treats
                        // it as the store marker and leaves its icon alone.
                        addMarkerToMap(new LatLng(Double.parseDouble(model.data.latitude), Double.parseDouble(model.data.longitude)), "成都", storeName);
                        showmessage = model.data.isShowMessage;
                        messagecontent = model.data.messageContent;

                        // Entry 0 only supplies the header name; rows start at index 1. With three
                        // entries, entry 0 fills storename and entries 1 and 2 become rows.
                        if (model.data.details != null && model.data.details.size() > 0) {
                            if (!StringUtils.isEmpty(model.data.details.get(0).content)) {
                                storename.setText(model.data.details.get(0).content);
                            }
                            for (int i = 1; i < model.data.details.size(); i++) {
                                final ItemStoredetialsBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_storedetials, null, false);
                                // Type 10 uses the "lins" layout and becomes a navigation row.
                                if (model.data.details.get(i).type == 10) {
                                    binding.lins.setVisibility(View.VISIBLE);
                                    binding.lin.setVisibility(View.GONE);
                                    binding.titles.setText(model.data.details.get(i).title);
                                    binding.contents.setText(model.data.details.get(i).content);
                                    // For type 10 a non-empty img only makes the images view
                                    // visible; nothing is loaded into it here.
                                    if (!StringUtils.isEmpty(model.data.details.get(i).img)) {
                                        binding.images.setVisibility(View.VISIBLE);
                                    }
                                    if (model.data.details.get(i).type == 10) {
                                        binding.lins.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Navigation needs both the user position kept in
                                                // BraratroApplication.coordinate and the store
                                                // coordinates; if any is empty a dialog is shown
                                                // instead.
                                                if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(model.data.longitude) && !StringUtils.isEmpty(model.data.latitude)) {
                                                    Intent intent = new Intent(TechStoreDetialsActivity.this, DaoHang.class);
                                                    intent.putExtra("longtitu", model.data.longitude);
                                                    intent.putExtra("latitu", model.data.latitude);
                                                    intent.putExtra("endlocation", BraratroApplication.coordinate);
                                                    startActivity(intent);
                                                } else {
                                                    ShowDialog("当前定位失败不能导航！");
                                                }
                                            }
                                        });
                                    }
                                } else if (model.data.details.get(i).type == 20) {
                                    binding.lin.setVisibility(View.VISIBLE);
                                    binding.lins.setVisibility(View.GONE);
                                    binding.title.setText(model.data.details.get(i).title);
                                    binding.content.setText(model.data.details.get(i).content);
                                    if (!StringUtils.isEmpty(model.data.details.get(i).img)) {
                                        binding.image.setVisibility(View.VISIBLE);
                                        // Glide shows allstores_shop while loading and on failure,
                                        // and keeps every cached form of the image on disk.
                                        Glide.with(TechStoreDetialsActivity.this).load(model.data.details.get(i).img)
                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .placeholder(R.drawable.allstores_shop)
                                                .error(R.drawable.allstores_shop)
                                                .into(binding.image);
                                        // The dial listener is only attached when img is
                                        // non-empty; finalI holds a copy of i for the listener to
                                        // use.
                                        if (model.data.details.get(i).type == 20) {
                                            final int finalI = i;
                                            binding.lin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (!StringUtils.isEmpty(model.data.details.get(finalI).content)) {
                                                        // The row's content text is used as the phone
                                                        // number.
                                                        callPhone(model.data.details.get(finalI).content);
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        binding.image.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.lin.setVisibility(View.VISIBLE);
                                    binding.lins.setVisibility(View.GONE);
                                    binding.title.setText(model.data.details.get(i).title);
                                    binding.content.setText(model.data.details.get(i).content);
                                    binding.image.setVisibility(View.GONE);
                                }
                                message.addView(binding.getRoot());
                            }
                        }
                        if (model.data.imgDatas != null && model.data.imgDatas.size() > 0) {
                            // The layout manager is horizontal, so photos scroll sideways in one
                            // row.
                            LinearLayoutManager llm = new LinearLayoutManager(TechStoreDetialsActivity.this);
                            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycCardShow.setLayoutManager(llm);
                            // The adapter keeps the list it was created with; a later response
                            // only calls notifyDataSetChanged on it.
                            if (photore == null) {
                                photore = new PhotoRecyclerAdapter(TechStoreDetialsActivity.this, model.data.imgDatas, width1);
                                recycCardShow.setAdapter(photore);
                            } else {
                                photore.notifyDataSetChanged();
                            }
                            // Must come after the adapter exists, because initRecListener sets the
                            // listener on photore.
                            initRecListener(model.data.imgDatas);
                        }
                        // Applies the same rule as type-10 rows: navigation needs both the user
                        // position and the store coordinates.
                        lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!StringUtils.isEmpty(BraratroApplication.coordinate) && !StringUtils.isEmpty(model.data.longitude) && !StringUtils.isEmpty(model.data.latitude)) {
                                    Intent intent = new Intent(TechStoreDetialsActivity.this, DaoHang.class);
                                    intent.putExtra("longtitu", model.data.longitude);
                                    intent.putExtra("latitu", model.data.latitude);
                                    intent.putExtra("endlocation", BraratroApplication.coordinate);
                                    startActivity(intent);
                                } else {
                                    ShowDialog("当前定位失败不能导航！");
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShortMessage(TechStoreDetialsActivity.this, model.msg);
                    }
                }
            }
        });
        // The text is shown while loading, and the response is parsed into StoreDetialModel before
        // onLoadFinish receives it.
        requestClient.execute("加载中...",
                "https://api.store-backend.example/api/marketing-homepage/Store/searchStoreDetail",
                StoreDetialModel.class, params);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission is
     * needed. "12345" becomes tel:12345.
     */
    public void callPhone(String phones) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phones));
        startActivity(intent);
    }

    /**
     * 门店图片点击事件监听
     */
    public void initRecListener(final ArrayList<StoreDetialModel.StoreDetial.ImgDatas> themes) {
        photore.setOnItemClickLitener(new PhotoRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent intent = new Intent();
                intent.setClass(TechStoreDetialsActivity.this, ShowPhotoActivity.class);
                intent.putExtra("url", themes.get(position).thumbnailAddress);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * initMap must come first, because initLocation calls aMap.
     */
    private void initOperation() {
        initMap();
        initLocation();

    }

    /**
     * The guard fetches the map and registers the map-click listener once. Zoom controls and the
     * marker listener are set on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setOnMapClickListener(this);
        }
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.mylocation));
        myLocationStyle.strokeColor(getResources().getColor(R.color.white)); // 设置圆形的边框颜色

        // Alpha 100 of 255 makes the accuracy circle about 39 percent opaque.
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Making this class the location source and then enabling the my-location layer makes the
        // map call activate, which starts the client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Keeps the map's callback and builds a client only if none exists, so a repeated activate
     * does not start a second one.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode returns a single fix, so each client is expected to call
            // onLocationChanged once.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then clears it so the next activate builds a fresh one.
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

    /**
     * MapView needs the activity's resume, pause and destroy passed on to it so it can run and
     * release its rendering.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    /**
     * Hides the selected marker's info window and restores its normal icon. oldMarker is not
     * cleared, so a later marker tap resets it again.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
            oldMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker_normal));
        }
    }

    /**
     * Markers at the store point myLatLng are not highlighted. Any other tapped marker gets the
     * selected icon and becomes oldMarker after the old one is reset.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.getPosition().equals(myLatLng)) {
            if (oldMarker != null) {
                oldMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_normal));
            }
            oldMarker = marker;
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker_selected));
        }
        // Returning false leaves the tap to the map's default marker handling.
        return false;
    }

    /**
     * Forwards every fix to the map callback, even a failed one, and then logs the error code and
     * message when the code is not 0.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
            // An error code of 0 means the fix succeeded.
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getCity();
                String address = aMapLocation.getAddress();

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }

    }

    /**
     * 往地图上添加一个Marker
     *
     * @param latLng
     */
    private void addMarkerToMap(LatLng latLng, String title, String snippet) {
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_normal)));
    }

}
