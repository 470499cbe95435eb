/*
 * Shows one store's detail page: the store code and related values come from the launching Intent,
 * a server request fetches the store's details, and a response with code "200" places a marker on
 * the AMap map and fills the name, detail rows and photo strip. The response also sets showmessage
 * and messagecontent, which the "go" button reads later. With that flag set, the button shows a
 * confirmation dialog before opening the next screen. A non-empty type extra sends the user to
 * ActivityOrderConfirmation, and an empty one to TimeToShopActivity. The map's own location dot
 * comes from a one-shot AMapLocationClient that activate starts and deactivate releases, and the
 * activity forwards its lifecycle calls to the MapView.
 */
package com.braratro.app.ui.activity.purchase.storedetails;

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
import com.braratro.app.http.config.Entity.StoreDetialModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreDetialsActivity extends CommonTitleActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, LocationSource {

    /**
     * Set once in initMap, which initOperation calls. The response callback in loadDatas and the
     * location setup both use it.
     */
    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    private TextView storename,go;
    private LinearLayout message,lin;
    private RecyclerView recycCardShow;
    /**
     * type is only tested for emptiness: any non-empty value chooses the ActivityOrderConfirmation
     * path, while null or empty chooses TimeToShopActivity.
     */
    private String storecode,type,storeName,opentime;
    /**
     * width1 is a third of the screen width and is passed to PhotoRecyclerAdapter. For example,
     * 1080 gives 360, and 1081 also gives 360 because of integer division.
     */
    private int width,height,width1;
    /**
     * The last marker whose icon was switched to marker_selected, so the next marker click or a
     * map click can switch it back to marker_normal.
     */
    private Marker oldMarker;
    private PhotoRecyclerAdapter photore;
    private InfoWinAdapter adapter;
    private String choseDoorTime,messagecontent;
    /**
     * The store position from the response. onMarkerClick compares against it so the store's own
     * marker never takes the selected icon.
     */
    private LatLng myLatLng;
    /**
     * Comes from the response's isShowMessage. Before a successful load it stays false, so the go
     * button skips the dialog.
     */
    private boolean showmessage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        setContentView(R.layout.activity_details);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("门店详情");
        // The default display size is read here, before any layout pass, so width1 is known before
        // the photo adapter is created.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = width / 3;
        initView();
        // These extras are read after initView but before loadDatas, because the request sends
        // storecode and the go handlers later read all of them.
        storecode=getIntent().getStringExtra("storecode");
        type=getIntent().getStringExtra("type");
        storeName=getIntent().getStringExtra("storeName");
        choseDoorTime=getIntent().getStringExtra("choseDoorTime");
        opentime=getIntent().getStringExtra("opentime");
        loadDatas();
        // The MapView must receive onCreate before initOperation calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // aMap is only assigned here, through initMap. The response callback from loadDatas above
        // dereferences aMap when it runs.
        initOperation();
    }
    private void initView() {
        storename=findViewById(R.id.storename);
        mapView=findViewById(R.id.mapView);
        go=findViewById(R.id.go);
        message=findViewById(R.id.message);
        lin=findViewById(R.id.lin);
        recycCardShow=findViewById(R.id.recyc_card_show);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty strings fill the three closing-time slots. They become empty
                // ClosingTimeStart, ClosingTimeEnd and ClosingTimeMessage extras on the next
                // screen.
                if(!StringUtils.isEmpty(type)){
                    if(showmessage){
                        MethodDialoghd(messagecontent,"","","");
                    }else{
                        toStorehd("","","");
                    }
                }else{
                    if(showmessage){
                        MethodDialog(messagecontent,"","","");
                    }else{
                        toStore("","","");
                    }
                }

            }
        });
    }
    /**
     * Inflates new_message_dialog with the given text. The ok button runs toStore with the three
     * time arguments and then closes the dialog, and the cancel button only closes it. Nothing is
     * shown until show runs at the end.
     */
    private  void   MethodDialog(String message,String timeone,String timetwo,String messages){
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog,null);
        TextView messageTV = view.findViewById(R.id.message);
        messageTV.setText(message);
        LinearLayout ok = view.findViewById(R.id.ok);
        LinearLayout cancel = view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStore(timeone,timetwo,messages);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Packs the store fields and the given closing-time values into a Bundle and starts
     * TimeToShopActivity. Only this path adds laiyuan with the value "1".
     */
    private void toStore(String timeone,String timetwo,String messages) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("storeId", storecode);
        bundle2.putString("ClosingTimeStart", timeone);
        bundle2.putString("ClosingTimeEnd", timetwo);
        bundle2.putString("ClosingTimeMessage", messages);
        bundle2.putString("storeName", storeName);
        bundle2.putString("closingTime", choseDoorTime);
        bundle2.putString("opentime", opentime);
        bundle2.putString("laiyuan","1");
        //跳去团购购物
        Intent intent = new Intent(StoreDetialsActivity.this, TimeToShopActivity.class);
        intent.putExtras(bundle2);
        startActivity(intent);

    }
    /**
     * Same dialog as MethodDialog, but the ok button leads to toStorehd instead of toStore.
     */
    private  void   MethodDialoghd(String message,String timeone,String timetwo,String messages){
        //创建dialog
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog,null);
        TextView messageTV = view.findViewById(R.id.message);
        messageTV.setText(message);
        LinearLayout ok = view.findViewById(R.id.ok);
        LinearLayout cancel = view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStorehd(timeone,timetwo,messages);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Sends the same Bundle keys as toStore except laiyuan. It also adds shopid (the store code
     * again), type, and projectCode read again from the launching Intent, then starts
     * ActivityOrderConfirmation.
     */
    private void toStorehd(String timeone,String timetwo,String messages) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("storeId", storecode);
        bundle2.putString("ClosingTimeStart", timeone);
        bundle2.putString("ClosingTimeEnd", timetwo);
        bundle2.putString("ClosingTimeMessage", messages);
        bundle2.putString("storeName", storeName);
        bundle2.putString("closingTime", choseDoorTime);
        bundle2.putString("opentime", opentime);
        Intent intent = new Intent(StoreDetialsActivity.this, ActivityOrderConfirmation.class);
        intent.putExtra("shopid",storecode);
        intent.putExtra("type",type);
        intent.putExtra("projectCode",getIntent().getStringExtra("projectCode"));
        intent.putExtras(bundle2);
        startActivity(intent);
    }
    /**
     * Sends the store code and the userId kept in shared preferences. The listener below then
     * builds the page from the returned StoreDetialModel.
     */
    private void loadDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeCode", storecode);
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<StoreDetialModel> data = new RequestClient<>(StoreDetialsActivity.this);
        data.setOnLoadCompleteListener(new OnLoadFinishListener<StoreDetialModel>() {

            @Override
            public void onLoadFinish(final StoreDetialModel model) {
                // A null model does nothing at all, and a code other than "200" only shows the
                // server's msg as a short toast.
                if (model != null) {
                    if(model.code.equals("200")){
                        adapter=new InfoWinAdapter(model.data.longitude,model.data.latitude,storeName);
                        aMap.setInfoWindowAdapter(adapter);
                        // The latitude and longitude arrive as strings and are parsed here. The
                        // same pair is kept in myLatLng and used for the marker, so onMarkerClick
                        // can recognise that marker by position.
                        myLatLng=new LatLng(Double.parseDouble(model.data.latitude),Double.parseDouble(model.data.longitude));
                        addMarkerToMap(new LatLng(Double.parseDouble(model.data.latitude),Double.parseDouble(model.data.longitude))
                                , "成都", storeName);
                        // These two values are what the go button's click handler reads later to
                        // decide whether to show the dialog.
                        showmessage=model.data.isShowMessage;
                        messagecontent=model.data.messageContent;
                        // Element 0 of details only supplies the store name, and only when its
                        // content is non-empty. Rows are built from index 1 on, so a one-element
                        // list adds no rows.
                        if (model.data.details != null&&model.data.details.size() > 0){
                            if(!StringUtils.isEmpty(model.data.details.get(0).content)){
                                storename.setText(model.data.details.get(0).content);
                            }
                        for (int i = 1; i < model.data.details.size(); i++) {
                            // Each row is inflated unattached and appended to the message
                            // container in list order. A second successful load would append
                            // another full set.
                            final ItemStoredetialsBinding dataBinding = DataBindingUtil.inflate(getLayoutInflater(),
                                    R.layout.item_storedetials, null, false);
                            // Type 10 uses the lins layout. Its image view is only made visible
                            // when img is non-empty, and no picture is loaded into it.
                            if (model.data.details.get(i).type == 10) {
                                dataBinding.lins.setVisibility(View.VISIBLE);
                                dataBinding.lin.setVisibility(View.GONE);
                                dataBinding.titles.setText(model.data.details.get(i).title);
                                dataBinding.contents.setText(model.data.details.get(i).content);
                                if(!StringUtils.isEmpty(model.data.details.get(i).img)){
                                    dataBinding.images.setVisibility(View.VISIBLE);
                                }
                                if (model.data.details.get(i).type == 10) {
                                    dataBinding.lins.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Navigation needs three non-empty values: the
                                            // app-wide coordinate string (passed as endlocation)
                                            // and the store's longitude and latitude. If any is
                                            // missing, a dialog says navigation isn't possible.
                                            if(!StringUtils.isEmpty(BraratroApplication.coordinate)
                                                    &&!StringUtils.isEmpty(model.data.longitude)
                                                    &&!StringUtils.isEmpty(model.data.latitude)){
                                                Intent intent=new Intent(StoreDetialsActivity.this,DaoHang.class);
                                                intent.putExtra("longtitu",model.data.longitude);
                                                intent.putExtra("latitu",model.data.latitude);
                                                intent.putExtra("endlocation",BraratroApplication.coordinate);
                                                startActivity(intent);
                                            }else{
                                                ShowDialog("当前定位失败不能导航！");
                                            }
                                        }
                                    });
                                }
                            }else if (model.data.details.get(i).type == 20) {
                                dataBinding.lin.setVisibility(View.VISIBLE);
                                dataBinding.lins.setVisibility(View.GONE);
                                dataBinding.title.setText(model.data.details.get(i).title);
                                dataBinding.content.setText(model.data.details.get(i).content);
                                if(!StringUtils.isEmpty(model.data.details.get(i).img)){
                                    dataBinding.image.setVisibility(View.VISIBLE);
                                    Glide.with(StoreDetialsActivity.this).load(model.data.details.get(i).img)
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.allstores_shop)
                                            .error(R.drawable.allstores_shop)
                                            .into(dataBinding.image);
                                    if (model.data.details.get(i).type == 20){
                                        // The loop index is copied into a final local so the click
                                        // listener reads this row's entry. The listener is only
                                        // attached when img is non-empty, and it dials the content
                                        // only when that is non-empty.
                                        final int finalI = i;
                                        dataBinding.lin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(!StringUtils.isEmpty(model.data.details.get(finalI).content)){
                                                    callPhone(model.data.details.get(finalI).content);
                                                }
                                            }
                                        });
                                    }
                                }else{
                                    dataBinding.image.setVisibility(View.GONE);
                                }
                            } else {
                                dataBinding.lin.setVisibility(View.VISIBLE);
                                dataBinding.lins.setVisibility(View.GONE);
                                dataBinding.title.setText(model.data.details.get(i).title);
                                dataBinding.content.setText(model.data.details.get(i).content);
                                dataBinding.image.setVisibility(View.GONE);
                            }

                            message.addView(dataBinding.getRoot());
                        }
                        }
                        // The adapter is created once with the first image list. On a later load
                        // only notifyDataSetChanged is called, and the adapter keeps the list it
                        // was built with.
                        if(model.data.imgDatas!=null&&model.data.imgDatas.size()>0){
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StoreDetialsActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycCardShow.setLayoutManager(linearLayoutManager);
                            if (photore == null) {
                                photore = new PhotoRecyclerAdapter(StoreDetialsActivity.this,model.data.imgDatas, width1);
                                recycCardShow.setAdapter(photore);
                            } else {
                                photore.notifyDataSetChanged();
                            }
                            // Rebinds the item click to the current list, so a tapped position
                            // indexes into imgDatas from this response.
                            initRecListener(model.data.imgDatas);
                        }
                        // The lin area starts the same navigation as the type 10 rows, with the
                        // same three-value check.
                        lin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!StringUtils.isEmpty(BraratroApplication.coordinate)
                                        &&!StringUtils.isEmpty(model.data.longitude)
                                        &&!StringUtils.isEmpty(model.data.latitude)){
                                    Intent intent=new Intent(StoreDetialsActivity.this,DaoHang.class);
                                    intent.putExtra("longtitu",model.data.longitude);
                                    intent.putExtra("latitu",model.data.latitude);
                                    intent.putExtra("endlocation",BraratroApplication.coordinate);
                                    startActivity(intent);
                                }else{
                                    ShowDialog("当前定位失败不能导航！");
                                }
                            }
                        });
                    }else {
                        ToastUtil.showShortMessage(StoreDetialsActivity.this,model.msg);
                    }
                }
            }
        });
        data.execute("加载中...", "https://micros.example/api/braratro-marketing-homepage/Store/searchStoreDetail",
                StoreDetialModel.class, params);
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. The string is appended to "tel:" without any cleanup.
     */
    public void callPhone(String string){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + string));
        startActivity(intent);
    }


    /*
   跳详情
    */
    public void initRecListener(final ArrayList<StoreDetialModel.StoreDetial.ImgDatas> themes) {
        photore.setOnItemClickLitener(new PhotoRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(StoreDetialsActivity.this, ShowPhotoActivity.class);
                intent.putExtra("url", themes.get(position).thumbnailAddress);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * The map must be set up before location, because initLocation uses aMap, which initMap
     * assigns.
     */
    private void initOperation() {
        initMap();
        initLocation();
    }

    private void initMap() {
        // The map and its UI settings are fetched only once. The zoom-control and marker-click
        // settings below apply on every call.
        if(aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setOnMapClickListener(this);
        }
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Styles the my-location dot, gives the map this activity as its location source, and turns on
     * the locate button. Enabling the location layer is what makes the map call activate.
     */
    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation));
        myLocationStyle.strokeColor(getResources().getColor(R.color.white));
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept so onLocationChanged can pass fixes back to the map.
        mListener = onLocationChangedListener;
        // A client is created only when none exists, so repeated activate calls don't start a
        // second one. Once-location mode delivers a single high-accuracy fix with address data.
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
        // Stops and destroys the client and clears both references, so the next activate builds a
        // fresh client.
        mListener = null;
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle calls forwarded to it. onCreate is forwarded in the
        // activity's onCreate.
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

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the info window of the last selected marker and restores its normal icon.
        // oldMarker itself is kept, not cleared.
        if(oldMarker != null) {
            oldMarker.hideInfoWindow();
            oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers at the store position keep their icon. Any other marker becomes selected, and
        // the previous selection is reset first.
        if(!marker.getPosition().equals(myLatLng)){
            if (oldMarker != null) {
                oldMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal));
            }
            oldMarker = marker;
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_selected));
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Each fix is passed on to the map's listener, which moves the location dot, whether
            // or not the fix reported an error.
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);
            }
            // An error code of 0 means the fix succeeded. Any other code is logged together with
            // its error info.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getCity();
                amapLocation.getAddress();

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void addMarkerToMap(LatLng location, String title, String snippet) {
        // The 0.5/0.5 anchor centres the icon on the point. The title is the fixed text the caller
        // supplies, and the snippet carries the store name.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(location)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal)));
    }

    /**
     * Non-null only between activate and deactivate.
     */
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged checks it for null before
     * forwarding a fix.
     */
    private OnLocationChangedListener mListener;
}
