/*
 * Shows one store's details, a map marker at its position and a photo strip, then sends the user
 * on to a pickup-time or order-confirmation screen. onCreate reads the store code and order
 * context from the launching intent, requests the store details, and sets up the map and the
 * device location. The response listener fills the header, detail rows, photos and marker, and
 * sets the showmessage flag that the go button reads. The go button picks one of two routes by
 * whether the type extra is empty, optionally behind a confirmation dialog, and each route picks
 * its next screen by whether a couponCode extra is present. The map drives activate and deactivate
 * as its location source, and onDestroy releases both the location client and the map view.
 */
package com.braratro.app.ui.activity.purchase.storedetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.braratro.app.http.config.Entity.StoreDetialModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.purchase.chooseTime.NormalOrderTimeToShopActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own map click, marker click and location listener and the map's location
 * source, so every map callback lands in the methods below.
 */
public class StoreNormalDetialsActivity extends CommonTitleActivity
        implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMapLocationListener, LocationSource {
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private RecyclerView recycCardShow;
    private TextView storename;
    /**
     * Created lazily in activate and set back to null in deactivate, so a later activate builds a
     * fresh client.
     */
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Callback handed in by the map in activate; each location result is forwarded to it so the
     * map can draw the device position, and it is null while deactivated.
     */
    private OnLocationChangedListener mListener;
    /**
     * Last marker given the selected icon; onMapClick and the next onMarkerClick reset it to the
     * normal icon.
     */
    private Marker oldMarker;
    /**
     * Info window adapter built from the store coordinates and name each time a successful
     * response arrives.
     */
    private InfoWinAdapter adapter;
    /**
     * message receives one inflated row per detail entry; lin is the tappable area that starts
     * navigation.
     */
    private LinearLayout message,lin;
    private TextView go;
    /**
     * Extras copied from the launching intent in onCreate and forwarded to the next screen; an
     * empty or null type selects the toStore route, any other value the toStorehd route.
     */
    private String storecode,type,storeName,opentime,choseDoorTime;
    /**
     * Store position parsed from the detail response; onMarkerClick leaves a marker at exactly
     * this position alone. It is null until the response arrives.
     */
    private LatLng myLatLng;
    private int width, height;
    /**
     * A third of the screen width, passed to PhotoRecyclerAdapter; on a 1080-pixel-wide display
     * this is 360.
     */
    private int width1;
    private PhotoRecyclerAdapter photore;
    /**
     * Set from the response's isShowMessage; when true the go button first shows messagecontent in
     * a confirmation dialog. It stays false if the request fails, so the button then goes straight
     * on.
     */
    private boolean showmessage=false;
    private String messagecontent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, and the status bar color only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        // The layout must be inflated before initView, whose findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.activity_details);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("门店详情");
        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // getWidth and getHeight report the display size in pixels; only width feeds width1 here.
        width = wm1.getDefaultDisplay().getWidth();
        height = wm1.getDefaultDisplay().getHeight();
        width1 = width / 3;
        initView();
        // Reading the extras after initView works because the go listener reads type only when it
        // is clicked.
        storecode=getIntent().getStringExtra("storecode");
        type=getIntent().getStringExtra("type");
        storeName=getIntent().getStringExtra("storeName");
        choseDoorTime=getIntent().getStringExtra("choseDoorTime");
        opentime=getIntent().getStringExtra("opentime");
        // The listener that loadDatas registers calls aMap, which initMap assigns during
        // initOperation below.
        loadDatas();
        // The MapView has to receive onCreate with the saved state before initMap calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        initOperation();
    }

    private void initView(){
        storename=(TextView)findViewById(R.id.storename);
        mapView=(MapView)findViewById(R.id.mapView);
        go=(TextView)findViewById(R.id.go);
        message=(LinearLayout)findViewById(R.id.message);
        lin=(LinearLayout)findViewById(R.id.lin);
        recycCardShow = (RecyclerView) findViewById(R.id.recyc_card_show);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type goes through MethodDialog and toStore, any other through
                // MethodDialoghd and toStorehd; this button passes empty strings for all three
                // closing-time values.
                if(StringUtils.isEmpty(type)){
                    //到店提货
                    if(showmessage)
                    {
                        MethodDialog(messagecontent, "", "", "");
                    } else {
                        toStore("", "", "");
                    }

                }else{
                    //上门自提
                    if(showmessage)
                    {
                        MethodDialoghd(messagecontent, "", "", "");
                    } else {
                        toStorehd("", "", "");
                    }

                }
            }
        });

    }
    /**
     * Confirmation step for the toStore route: OK continues to toStore with the given closing-time
     * values and then dismisses, Cancel only dismisses so the user stays here. A new Dialog is
     * built on every call.
     */
    private void MethodDialog(String message, final String closingtimestart, final String closingtimeEnd, final String closingTimemessage) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View contentView = LayoutInflater.from(this)//
                .inflate(R.layout.new_message_dialog, null);
        TextView messageTv = (TextView) contentView.findViewById(R.id.message);
        messageTv.setText(message);
        LinearLayout ok = (LinearLayout) contentView.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStore(closingtimestart,closingtimeEnd,closingTimemessage);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * With a non-empty couponCode extra this opens TimeToShopActivity, forwarding couponCode,
     * rukou, laiyuan and type besides the bundle; otherwise it opens NormalOrderTimeToShopActivity
     * with only the bundle and laiyuan fixed to "1". The store code travels as storeId in both
     * cases and also as shopid in the coupon case, and choseDoorTime is sent under the closingTime
     * key.
     */
    private void toStore(String closingtimestart,String closingtimeEnd,String closongTimemessage) {
        Log.e("zgnzgnzgn", "" + getIntent().getStringExtra("couponCode"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("couponCode"))) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storecode);
            bundle.putString("ClosingTimeStart", closingtimestart);
            bundle.putString("ClosingTimeEnd", closingtimeEnd);
            bundle.putString("ClosingTimeMessage", closongTimemessage);
            bundle.putString("storeName", storeName);
            bundle.putString("closingTime", choseDoorTime);
            bundle.putString("opentime", opentime);
            Intent intent = new Intent(this, TimeToShopActivity.class);
            intent.putExtra("shopid", storecode);
            intent.putExtra("couponCode", getIntent().getStringExtra("couponCode"));
            intent.putExtra("rukou", getIntent().getStringExtra("rukou"));
            intent.putExtra("laiyuan", getIntent().getStringExtra("laiyuan"));
            intent.putExtra("type", type);
            // The bundle keys differ from every extra set above, so putExtras adds to them without
            // overwriting any.
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storecode);
            bundle.putString("ClosingTimeStart", closingtimestart);
            bundle.putString("ClosingTimeEnd", closingtimeEnd);
            bundle.putString("ClosingTimeMessage", closongTimemessage);
            bundle.putString("storeName", storeName);
            bundle.putString("closingTime", choseDoorTime);
            bundle.putString("opentime", opentime);
            bundle.putString("laiyuan", "1");
            Intent intent = new Intent(this, NormalOrderTimeToShopActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 上门自提
     */
    private void MethodDialoghd(String message, final String closingtimestart, final String closingtimeEnd, final String closingTimemessage) {
        // Same dialog as MethodDialog, except that OK continues through toStorehd.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View contentView = LayoutInflater.from(this)//
                .inflate(R.layout.new_message_dialog, null);
        TextView messageTv = (TextView) contentView.findViewById(R.id.message);
        messageTv.setText(message);
        LinearLayout ok = (LinearLayout) contentView.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStorehd(closingtimestart,closingtimeEnd,closingTimemessage);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * The coupon case matches toStore; without a coupon this opens ActivityOrderConfirmation and
     * still forwards couponCode, rukou, laiyuan and type as received instead of fixing laiyuan to
     * "1".
     */
    private void toStorehd(String closingtimestart,String closingtimeEnd,String closongTimemessage) {
        Log.e("zgnzgnzgn", "" + getIntent().getStringExtra("couponCode"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("couponCode"))) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storecode);
            bundle.putString("ClosingTimeStart", closingtimestart);
            bundle.putString("ClosingTimeEnd", closingtimeEnd);
            bundle.putString("ClosingTimeMessage", closongTimemessage);
            bundle.putString("storeName", storeName);
            bundle.putString("closingTime", choseDoorTime);
            bundle.putString("opentime", opentime);
            Intent intent = new Intent(this, TimeToShopActivity.class);
            intent.putExtra("shopid", storecode);
            intent.putExtra("couponCode", getIntent().getStringExtra("couponCode"));
            intent.putExtra("rukou", getIntent().getStringExtra("rukou"));
            intent.putExtra("laiyuan", getIntent().getStringExtra("laiyuan"));
            intent.putExtra("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storecode);
            bundle.putString("ClosingTimeStart", closingtimestart);
            bundle.putString("ClosingTimeEnd", closingtimeEnd);
            bundle.putString("ClosingTimeMessage", closongTimemessage);
            bundle.putString("storeName", storeName);
            bundle.putString("closingTime", choseDoorTime);
            bundle.putString("opentime", opentime);
            Intent intent = new Intent(this, ActivityOrderConfirmation.class);
            intent.putExtra("shopid", storecode);
            intent.putExtra("couponCode", getIntent().getStringExtra("couponCode"));
            intent.putExtra("rukou", getIntent().getStringExtra("rukou"));
            intent.putExtra("laiyuan", getIntent().getStringExtra("laiyuan"));
            intent.putExtra("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Requests the detail for storecode with the userId saved in preferences. In the listener a
     * null model does nothing, a code other than "200" shows model.msg as a toast, and only a
     * "200" response touches the views, the marker and showmessage.
     */
    private void loadDatas() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("storeCode",storecode);
        parameters.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<StoreDetialModel> requestClient = new RequestClient<StoreDetialModel>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<StoreDetialModel>() {
            @Override
            public void onLoadFinish(final StoreDetialModel model) {
                if (model == null) {
                } else {
                    // equals is called on the response's code, so a response whose code is null
                    // throws here.
                    if (model.code.equals("200")) {
                        //请求成功
                        adapter = new InfoWinAdapter(model.data.longitude,model.data.latitude,storeName);
                        aMap.setInfoWindowAdapter(adapter);
                        // Double.parseDouble throws NumberFormatException for non-numeric text and
                        // NullPointerException for null, so a "200" response needs both
                        // coordinates present and numeric.
                        myLatLng = new LatLng(Double.parseDouble(model.data.latitude), Double.parseDouble(model.data.longitude));
                        // The marker gets a fixed title and the store name as snippet, and starts
                        // with the normal icon that onMarkerClick swaps.
                        addMarkerToMap(new LatLng(Double.parseDouble(model.data.latitude),Double.parseDouble(model.data.longitude)),"成都",storeName);
                        showmessage=model.data.isShowMessage;
                        messagecontent=model.data.messageContent;
                        // Entry 0 of details only feeds the header text, and rows are built from
                        // index 1 on: for three entries, entry 0 sets storename and entries 1 and
                        // 2 each add one row to message.
                        if(model.data.details!=null&&model.data.details.size()>0) {
                            if(!StringUtils.isEmpty(model.data.details.get(0).content))
                            {
                                storename.setText(model.data.details.get(0).content);
                            }
                            for (int i=1; i < model.data.details.size(); i++) {
                                // Each row inflates a fresh binding with no parent;
                                // message.addView attaches it at the end of the iteration.
                                final ItemStoredetialsBinding islocationBinding = DataBindingUtil.inflate(getLayoutInflater(),  R.layout.item_storedetials, null, false);

                                // Type 10 uses the lins half of the row and navigates on click,
                                // type 20 uses the lin half and dials on click, and any other type
                                // shows lin as plain text with its image hidden.
                                if(model.data.details.get(i).type==10){
                                    //地址
                                    islocationBinding.lins.setVisibility(View.VISIBLE);
                                    islocationBinding.lin.setVisibility(View.GONE);
                                    islocationBinding.titles.setText(model.data.details.get(i).title);
                                    islocationBinding.contents.setText(model.data.details.get(i).content);
                                    // For address rows img only makes the images view visible;
                                    // nothing is loaded into it.
                                    if(!StringUtils.isEmpty(model.data.details.get(i).img)){
                                        //有地址
                                        islocationBinding.images.setVisibility(View.VISIBLE);
                                    }
                                    if(model.data.details.get(i).type==10){
                                        islocationBinding.lins.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Navigation needs the device position in
                                                // BraratroApplication.coordinate as well as both
                                                // store coordinates. If any is empty, a dialog is
                                                // shown instead of opening DaoHang. The device
                                                // position is passed under "endlocation".
                                                if(StringUtils.isEmpty(BraratroApplication.coordinate)||StringUtils.isEmpty(model.data.longitude)||StringUtils.isEmpty(model.data.latitude))
                                                {
                                                    ShowDialog("当前定位失败不能导航！");
                                                }else{
                                                    Intent intent=new Intent(StoreNormalDetialsActivity.this, DaoHang.class);
                                                    intent.putExtra("longtitu",model.data.longitude);
                                                    intent.putExtra("latitu",model.data.latitude);
                                                    intent.putExtra("endlocation",BraratroApplication.coordinate);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }else if(model.data.details.get(i).type==20){
                                    //门店电话
                                    islocationBinding.lin.setVisibility(View.VISIBLE);
                                    islocationBinding.lins.setVisibility(View.GONE);
                                    islocationBinding.title.setText(model.data.details.get(i).title);
                                    islocationBinding.content.setText(model.data.details.get(i).content);
                                    // The dial listener is attached only inside this branch, so a
                                    // phone row without an img does not react to taps.
                                    if(!StringUtils.isEmpty(model.data.details.get(i).img)){
                                        islocationBinding.image.setVisibility(View.VISIBLE);
                                        Glide.with(StoreNormalDetialsActivity.this).load(model.data.details.get(i).img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.allstores_shop).error(R.drawable.allstores_shop).into(islocationBinding.image);
                                        if(model.data.details.get(i).type==20) {
                                            // An anonymous listener can capture only an
                                            // effectively final local, so the loop index is copied
                                            // before use.
                                            final int finalI = i;
                                            islocationBinding.lin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // An empty content opens nothing, rather than a
                                                    // dialer with a bare tel: URI.
                                                    if(!StringUtils.isEmpty(model.data.details.get(finalI).content)){
                                                        callPhone(model.data.details.get(finalI).content);
                                                    }

                                                }
                                            });
                                        }
                                    }else{
                                        islocationBinding.image.setVisibility(View.GONE);
                                    }
                                }else{
                                    islocationBinding.lin.setVisibility(View.VISIBLE);
                                    islocationBinding.lins.setVisibility(View.GONE);
                                    islocationBinding.title.setText(model.data.details.get(i).title);
                                    islocationBinding.content.setText(model.data.details.get(i).content);
                                    islocationBinding.image.setVisibility(View.GONE);
                                }
                                message.addView(islocationBinding.getRoot());
                            }
                        }
                        if(model.data.imgDatas!=null&&model.data.imgDatas.size()>0){
                            LinearLayoutManager layoutManager = new LinearLayoutManager(StoreNormalDetialsActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycCardShow.setLayoutManager(layoutManager);
                            // The adapter is created on the first response and reused after that.
                            if (photore == null) {
                                photore = new PhotoRecyclerAdapter(StoreNormalDetialsActivity.this, model.data.imgDatas, width1);
                                recycCardShow.setAdapter(photore);
                            } else {
                                photore.notifyDataSetChanged();
                            }
                            // The click listener is attached again with this response's list, so
                            // photo taps index into the current imgDatas.
                            initRecListener(model.data.imgDatas);
                        }
                        // Same check as the address rows: a dialog when the device coordinate or
                        // either store coordinate is empty, otherwise DaoHang with the store
                        // coordinates and the device coordinate under endlocation.
                        lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(StringUtils.isEmpty(BraratroApplication.coordinate)||StringUtils.isEmpty(model.data.longitude)||StringUtils.isEmpty(model.data.latitude))
                                {
                                    ShowDialog("当前定位失败不能导航！");
                                }else{
                                    Intent intent=new Intent(StoreNormalDetialsActivity.this, DaoHang.class);
                                    intent.putExtra("longtitu",model.data.longitude);
                                    intent.putExtra("latitu",model.data.latitude);
                                    intent.putExtra("endlocation",BraratroApplication.coordinate);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A failed response leaves the header, rows, photos, marker and
                        // showmessage as they were.
                        ToastUtil.showShortMessage(StoreNormalDetialsActivity.this, model.msg);
                    }
                }
            }
        });
        requestClient.execute("加载中...",  "https://api.example/api/marketing-homepage/Store/searchStoreDetail", StoreDetialModel.class, parameters);
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is involved.
     */
    public void callPhone(String phoneNum){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
    /**
     * Needs photore to exist, which the caller guarantees; a tap opens ShowPhotoActivity with the
     * thumbnail address at the tapped position, and long presses do nothing.
     */
    public void initRecListener(final ArrayList<StoreDetialModel.StoreDetial.ImgDatas> themes) {
        photore.setOnItemClickLitener(new PhotoRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(StoreNormalDetialsActivity.this, ShowPhotoActivity.class);
                intent.putExtra("url", themes.get(position).thumbnailAddress);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
    private void initOperation() {
        initMap();
        initLocation();
    }

    private void initMap() {
        // getMap, the UI settings and the map-click listener are fetched and set once; zoom
        // controls and the marker listener are set on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setOnMapClickListener(this);
        }
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation));//设置小蓝点的图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.white));//设置圆形的边框颜色
        // An alpha of 100 out of 255 makes the accuracy circle about 39% opaque.
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as location source, the map calls activate and deactivate, and
        // setMyLocationEnabled below turns that on.
        aMap.setLocationSource(this);//设置了定位的监听

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's callback and builds the client only when none exists, so activating
        // twice does not start a second client; setOnceLocation(true) asks for a single fix rather
        // than continuous updates.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        // Stops and destroys any client and clears the field so the next activate creates a new
        // one; with no client only the listener is cleared.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the location client first, then the map view, before the base class teardown.
        deactivate();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map deselects: the last selected marker loses its info window and returns
        // to the normal icon. oldMarker keeps pointing at it, so the next marker click resets it
        // again.
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
            oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // LatLng equality compares coordinates, so the marker built from the response matches
        // myLatLng and keeps its icon; any other marker becomes the selected one and the previous
        // selection returns to normal. Before the response myLatLng is null and nothing matches.
        if (!marker.getPosition().equals(myLatLng)) {
            if (oldMarker != null) {
                oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal));
            }
            oldMarker = marker;
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_selected));
        }
        return false; //使得原本的balloon 可以显示出来
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // The result is forwarded whatever its error code, so the map receives every location
            // result.
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
            // Error code 0 marks a successful fix; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getCity();

                amapLocation.getAddress();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    private void addMarkerToMap(LatLng latLng, String title, String name) {
        // An anchor of 0.5, 0.5 centers the icon on the coordinate instead of placing its bottom
        // edge there.
        this.aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(title)
                .snippet(name)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal)));
    }
}
