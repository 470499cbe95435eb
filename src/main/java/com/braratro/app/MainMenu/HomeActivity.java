/*
 * Runs the home tab: it gets one location fix from the map location client, loads the user's
 * cities for that coordinate, then loads the selected city's stores ten at a time into a load-more
 * list that has an ad slider as its header. Control runs from onCreateView through initMap, where
 * the map drives activate and deactivate, to onLocationChanged, then getCitiesData, then
 * doRequestData. Load-more, the city popup and the empty view call doRequestData again, and all of
 * them share the page offset, cityId and the list field. Tapping a store checks the store's
 * unusual hours before opening the booking screen. Each ad tap branches on its jumpType string. An
 * ad popup dialog is requested whenever the tab becomes visible.
 */
package com.braratro.app.MainMenu;


import com.braratro.app.CallBack.HomePageToSwitchCallback;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.StoresActivity;
import com.braratro.app.GoodManners.Activity.CompleteDescriptionActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.GoodManners.Activity.MyShareRecordActivity;
import com.braratro.app.GoodManners.Activity.NewActivityDescriptionActivity;
import com.braratro.app.GoodManners.Activity.ToStoresActivity;
import com.braratro.app.ui.activity.user.info.WebInterfaceActivityNew;
import com.braratro.app.NewActivity.ActivityDescriptionActivity;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.activity.SearchStoreActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.AllStoresAdapter;
import com.braratro.app.adapter.CitiesListAdapter;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.databinding.ActivityHomeBinding;
import com.braratro.app.databinding.BannerBinding;
import com.braratro.app.util.LogUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AdvertisingmapModel;
import com.braratro.app.vo.model.AdvertisingmapModel_item;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.AllStoresResult;
import com.braratro.app.vo.model.CitiesResult;
import com.braratro.app.vo.model.CityInfo;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.RoundImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A Fragment that serves as the map's LocationSource, so the map calls activate and deactivate,
 * and as the location client's listener, so fixes arrive in onLocationChanged. The lint
 * suppression covers the non-default constructor. The callback is set only through the
 * one-argument constructor, and every use of it checks for null first.
 */
@SuppressLint("ValidFragment")
public class HomeActivity extends BaseFragment implements LocationSource,
        AMapLocationListener {
    /**
     * Id of the selected city, sent as cityId with every store request. It is set from the first
     * city when the city list loads, or from the city picked in the popup, and stays null until
     * one of these happens.
     */
    private String cityId;
    private ActivityHomeBinding binding;
    private BannerBinding bannerBinding;
    /**
     * Rows shown by the store adapter; item clicks index into it. It is cleared on every new
     * location fix and on every city switch, and each page from doRequestData is appended to it
     * before notifyDataSetChanged is called.
     */
    private ArrayList<AllStoreInfo> list = new ArrayList<AllStoreInfo>();
    private ArrayList<AllStoreInfo> Resultlist = new ArrayList<AllStoreInfo>();
    /**
     * Cities returned by the server. The first one is selected automatically, and the popup
     * changes the selected flags when the user picks a city.
     */
    private ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
    /**
     * Stays null until the first banner response succeeds; onLocationChanged fetches the banner
     * only while it is null, and onResume retries while it is null or empty.
     */
    private ArrayList<AdvertisingmapModel_item> viewpagerDatalist;// 广告图
    /**
     * Filled by guanggaoTanchuan; the popup's click handlers read items from it by index.
     */
    private ArrayList<AdvertisingmapModel_item> viewpagerDatalistGgt;// 广告弹窗
    private AMap aMap;
    private MapView mapView;
    /**
     * Callback that the map passes to activate and that deactivate clears; onLocationChanged does
     * nothing with a fix while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and set back to null in deactivate; startLocation
     * does nothing while it is null.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private PopupWindow popWin;
    /**
     * Longitude and latitude of the last successful fix, joined by a comma. It stays empty until a
     * fix succeeds, and a failed fix leaves the previous value in place.
     */
    private String coordinate = "";
    /**
     * Read from preferences the first time an ad request needs it, then reused.
     */
    private String userId = "";
    private CitiesListAdapter citieAdapter;
    private AllStoresAdapter adapter = null;
    private Bundle bd = new Bundle();
    private ViewPager viewFlipper;
    private ArrayList<ImageView> imageViews;
    /**
     * Controls whether the popup is requested in setUserVisibleHint. onActivityResult clears it
     * for request code 99, which suppresses the next visible-hint request once; the following call
     * that does not request sets it back to true.
     */
    private boolean isShow = true;
    /**
     * The ad popup currently built, if any. It is set to null only by the close icon, and it lets
     * setUserVisibleHint skip a request while a popup is already showing.
     */
    private Dialog ggtanchuan;
    private HomePageToSwitchCallback callback;
    /**
     * Window attributes cached the first time the city popup opens; they dim the window to 0.5
     * while the popup is shown and restore it to 1 when it closes.
     */
    private WindowManager.LayoutParams lp;
    /**
     * The beginNum offset for store paging. It steps by 10 to match showNum, and it goes back to 0
     * when cities load, when a city is picked and when the empty view is tapped.
     */
    private int page = 0;
    /**
     * The memberlevel preference, read once in onCreateView. Recharge destinations open only when
     * it is non-empty and not "0".
     */
    private String level;

    /**
     * Takes the callback that ad jump types "1" and "4" use to switch to page 1.
     */
    public HomeActivity(HomePageToSwitchCallback callback) {
        this.callback = callback;
    }

    /**
     * No-argument form; a fragment created this way has a null callback, so those jump types do
     * nothing.
     */
    public HomeActivity() {

    }

    /**
     * The order of steps matters. The binding must exist before initMap sets the empty view's
     * listener and before init adds the header. The MapView is built in code and gets onCreate
     * with the saved state, because MapView needs the host's lifecycle calls forwarded to it.
     * loginAgain is called last.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_home, container, false);
        // This MapView is not attached to the inflated layout anywhere in this class. It only
        // provides aMap, which acts as the location source.
        mapView = new MapView(getActivity());
        mapView.onCreate(savedInstanceState);
        // The header background starts fully transparent; the scroll listener raises its alpha as
        // the list moves.
        binding.bg.setAlpha(0);
        level = PreferenceUtil.getSharedPreference("memberlevel");
        initMap();
        init(inflater);
        loginAgain();
        return binding.getRoot();
    }

    /**
     * Asks the client for one more fix. Because once-location mode is on, each call yields a
     * single result, and that result passes through onLocationChanged, which clears the stores and
     * reloads the cities. The call does nothing before activate or after deactivate.
     */
    public void startLocation() {
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    /**
     * Wires the store list. The banner header takes position 0, which is why item clicks subtract
     * one. Load-more advances the page offset, a click on ss opens the store search, the city
     * label opens the city popup, and scrolling fades in the header background.
     */
    private void init(LayoutInflater inflater) {
        bannerBinding = DataBindingUtil.inflate(inflater, R.layout.banner, null, false);
        // The header is added here, before doRequestData sets the adapter; older ListView versions
        // require headers to be added before setAdapter.
        binding.lvAllStores.addHeaderView(bannerBinding.getRoot());
        binding.lvAllStores.setEmptyView(binding.empty);
        binding.lvAllStores
                .setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        // Moves to the next block of ten, so the third load asks for beginNum 20.
                        // It uses the application-wide coordinate, which onLocationChanged sets
                        // together with the field.
                        page = page + 10;
                        doRequestData(BraratroApplication.coordinate, cityId, page);
                    }

                });
        binding.lvAllStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the banner header, so positions 1 to list.size() map to list index
                // position minus 1. Tapping position 3 opens list.get(2). Any larger position is
                // ignored.
                if (position != 0) {
                    if (position <= list.size()) {
                        RdaodianTime(position - 1);
                    }
                }
            }
        });
        // 搜索按钮
        binding.ss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        SearchStoreActivity.class);
                // The laiyuan extra "1" is passed for SearchStoreActivity to read.
                intent.putExtra("laiyuan", "1");
                startActivity(intent);
            }
        });
        binding.qhcs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The popup opens only after a non-empty city list has loaded; otherwise a short
                // toast is shown.
                if (cityList.size() > 0) {
                    showCityPop();
                } else {
                    ToastUtil
                            .showShortMessage(getActivity(), "暂无可切换的城市");
                }
            }
        });
        binding.lvAllStores.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // The alpha is the scroll distance divided by 300 px, so 150 px gives 0.5. The
                // city name turns white as soon as the list has scrolled at all, and goes back to
                // city_color only at exactly zero.
                float postion = getScrollY() / 300f;
                binding.bg.setAlpha(postion);
                System.out.println("postion " + postion);
                if (postion > 0.0f) {
                    binding.chengshiname.setTextColor(getResources().getColor(R.color.white));
                } else {
                    binding.chengshiname.setTextColor(getResources().getColor(R.color.city_color));
                }
            }
        });
    }

    /**
     * 获取门店列表滚动的距离
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = binding.lvAllStores.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = binding.lvAllStores.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    private void initMap() {
        // This progress indicator stays up until onLocationChanged dismisses it, whether the fix
        // succeeds or fails.
        showProgress("正在定位...");
        // Sets up the map only once, starting with the camera at a fixed point at zoom 12.
        if (aMap == null) {
            aMap = mapView.getMap();
            // Registering this object as the location source and enabling my-location is what
            // leads the map to call activate, which starts the location client.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(1);
            aMap.getUiSettings().setZoomPosition(1);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 是否显示定位按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);// 缩放按钮显隐
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.67,
                    104.07), 12));
        }
        // Tapping the empty view reloads the first page with the current coordinate and cityId.
        binding.empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                doRequestData(coordinate, cityId, page);
            }
        });
    }

    /**
     * Takes an index into list and asks the server about unusual hours for that store, sending
     * shopId and userId. Code "0" goes straight to toStore. Any other code with a non-empty msg
     * shows MethodDialog, from which the user can still go on. A null model, or an empty msg, ends
     * the flow silently.
     */
    private void RdaodianTime(int i) {
        if (list != null || list.size() != 0) {
            // The store is captured as final, so the callback uses the store that was tapped even
            // if list changes before the reply arrives.
            final AllStoreInfo storeItem = list.get(i);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("shopId", storeItem.id);
            param.put("userId",
                    PreferenceUtil.getSharedPreference("userId"));
            final RequestClient<StoreTimeModel> req = new RequestClient<StoreTimeModel>(
                    HomeActivity.this.getActivity());
            req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {

                @Override
                public void onLoadFinish(StoreTimeModel models) {
                    if (models != null) {
                        if (models.code.equals("0")) {
                            // The reply's startDate, endDate and content are passed on as the
                            // closing-period start, end and message.
                            toStore(storeItem, models.startDate, models.endDate, models.content);
                        } else {
                            if (!StringUtils.isEmpty(models.msg)) {
                                MethodDialog(models.msg, storeItem, models.startDate, models.endDate, models.content);
                            }
                        }
                    }
                }
            });
            req.setUseProgress(true);
            req.execute("加载中...",
                    "https://api.spa-service.example/mobile-app/app/searchUnusualShop", StoreTimeModel.class,
                    param);
        }
    }

    //到门店我下单
    private void toStore(AllStoreInfo storeItem, String timeone, String timetwo, String message) {
        // Packs the store id, name and regular closingTime, together with the unusual-period
        // fields, into the extras for TimeToShopActivity, with laiyuan "1".
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeItem.id);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName", storeItem.name);
        bundle.putString("closingTime",
                storeItem.closingTime);
        bundle.putString("laiyuan", "1");
        Intent intent = new Intent(getActivity(),
                TimeToShopActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Builds a new dialog on every call that shows the server message. OK continues to toStore
     * with the same values and then dismisses; Cancel only dismisses.
     */
    private void MethodDialog(String msg, final AllStoreInfo storeItem, final String timeone, final String timetwo, final String message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_message_dialog, null);
        TextView message_text = (TextView) view.findViewById(R.id.message);
        message_text.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStore(storeItem, timeone, timetwo, message);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The progress indicator is dismissed first, so it closes even when the fix is ignored
        // below.
        disProgress();
        // A fix is processed only while the map's listener is set, which means between activate
        // and deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener draws the my-location marker.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Longitude comes first, then latitude, joined by a comma with no space, and the
                // same string is copied into BraratroApplication for the other requests.
                coordinate = amapLocation.getLongitude() + ","
                        + amapLocation.getLatitude();
                BraratroApplication.coordinate = coordinate;
                bd.putString("coordinate", coordinate);
                System.out.println("_______________" + coordinate);
            } else {
                // On failure the error code and info are only logged; coordinate keeps its earlier
                // value, which is empty if no fix has ever succeeded.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                LogUtil.debug("AmapErr:" + errText);
                bd.putString("coordinate", "");
            }
            // The banner is requested here only while none has loaded; onResume takes care of
            // later retries.
            if (viewpagerDatalist == null) {
                guanggaoBanner();
            }
            // On both success and failure, the old stores are dropped and the city list is
            // reloaded, which in turn restarts store paging from offset 0.
            list.clear();
            getCitiesData();
        }
        System.out.println("_______________重新定位了");
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener so onLocationChanged can draw the marker. The client is built
        // only when none exists, so repeated activate calls do not create a second one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // Mock locations are accepted, and once-location mode makes the client stop after
            // delivering one result.
            mLocationOption.setMockEnable(true);
            mLocationOption.setOnceLocation(true);
            // 当此处设置为ture时，请求才返回定位地址描述
            mLocationOption.isNeedAddress();
            // 设置定位模式为高精度模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // Starts right away so the first fix arrives without any call to startLocation.
            mlocationClient.startLocation();
        }
    }

    // 获得用户拥有所有城市
    private void getCitiesData() {
        // Paging restarts at 0 because a new city load always begins with the first page. The
        // coordinate sent may be empty if no fix has succeeded.
        page = 0;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("coordinate", coordinate);
        RequestClient<CitiesResult> citiesReq = new RequestClient<CitiesResult>(
                getActivity());
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {

            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                if (citiesResult != null) {
                    // Code "1" replaces cityList, selects the first city, shows its name and loads
                    // its first page of stores. An empty list changes nothing else, and cityId
                    // keeps its earlier value.
                    if (citiesResult.code.equals("1")) {
                        cityList.clear();
                        cityList.addAll(citiesResult.list);
                        if (cityList != null && cityList.size() > 0) {
                            // Only the first item's selected flag is set here; the flags on the
                            // other items are left as the server returned them.
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).id;
                            binding.chengshiname.setText(citiesResult.list.get(0).name);
                            doRequestData(coordinate, cityId, page);
                        }
                    } else if (citiesResult.code.equals("23") || citiesResult.code.equals("22")) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        ActivityManager.getInstance().finishAllActivity();
                    }
                }
            }
        });
        // No progress indicator is shown for this request; the indicator from initMap has already
        // been dismissed by this point.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...",
                "https://api.spa-service.example/mobile-app/app/searchGaodeCity", CitiesResult.class,
                param);
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix be ignored. Then the client is stopped,
        // destroyed and set to null, so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    // 获取门店信息列表
    private void doRequestData(String zb, String cityid, int page) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cityId", cityid);
        param.put("userId",
                PreferenceUtil.getSharedPreference("userId"));
        param.put("coordinate", zb);
        param.put("beginNum", String.valueOf(page));
        param.put("showNum", "10");
        RequestClient<AllStoresResult> allStoresReq = new RequestClient<AllStoresResult>(getActivity());
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
            @Override
            public void onLoadFinish(AllStoresResult allStoresResult) {
                if (allStoresResult != null && allStoresResult.code.equals("1")) {
                    List<AllStoreInfo> storesList = allStoresResult.list;
                    // Ends the load-more indicator before the page is examined, so the footer
                    // state is reset whether or not any rows came back.
                    binding.lvAllStores.onLoadMoreComplete();
                    if (storesList != null && storesList.size() > 0) {
                        Resultlist.addAll(storesList);
                        list.addAll(storesList);
                        // The adapter is created only for the first non-empty page. Later pages
                        // depend on list.addAll followed by notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new AllStoresAdapter(getActivity());
                            // The adapter is given the coordinate only when it is created; later
                            // fixes do not update it here.
                            adapter.setCurrentlocation(coordinate);
                            adapter.setList(list);
                            binding.lvAllStores.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        binding.lvAllStores.onLoadMoreComplete();
                        // An empty page marks the end of the city's stores; picking a city in the
                        // popup turns load-more back on.
                        binding.lvAllStores.setCanLoadMore(false);
                    }
                }

            }
        });
        allStoresReq.execute("正在加载门店列表...",
                "https://api.spa-service.example/mobile-app/app/searchMendianListByCityId_july",
                AllStoresResult.class, param);
        // This check runs right after the request is sent. If no cities have loaded yet, for
        // example when the empty view is tapped before a fix, it also starts a city load, and a
        // successful city load calls this method again.
        if (cityList.size() == 0) {
            getCitiesData();
        }
    }

    // 显示城市列表
    private void showCityPop() {
        if(lp == null){
            lp=getActivity().getWindow().getAttributes();
        }
        View citiesPop = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if (citieAdapter == null) {
            citieAdapter = new CitiesListAdapter(getActivity());
        }
        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                page = 0;
                for (int i = 0; i < cityList.size(); i++) {
                    // Items are read back through the adapter by index, so position i of the
                    // adapter is taken to be cityList element i.
                    CityInfo item = (CityInfo) parent.getItemAtPosition(i);
                    if (position == i) {
                        item.selected = true;
                        cityId = item.id;
                        binding.chengshiname.setText(item.name);
                    } else {
                        item.selected = false;
                    }
                }
                binding.lvAllStores.setCanLoadMore(true);
                list.clear();
                doRequestData(coordinate, cityId, page);
                popWin.dismiss();
                // Setting popWin to null after a pick makes the next call build a new PopupWindow
                // around its freshly inflated view.
                popWin = null;
            }
        });
        if (popWin == null) {
            popWin = new PopupWindow(citiesPop, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the window can dismiss it.
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }
        if (popWin != null && !citiesPop.isShown()) {
            // Shown at the top of the root view, offset 200 px downward.
            popWin.showAtLocation(binding.getRoot(), Gravity.TOP, 0, 200);
            // 关闭时刷新列表并恢复窗口透明度
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Closing the popup restores full opacity and redraws the store rows.
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
        // Dims the window once the popup is shown.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
    }

    // 广告banner
    private void guanggaoBanner() {
        // The application-wide flag limits the banner to one successful load until onResume resets
        // it. A failed or empty response leaves the flag false, so the next resume tries again.
        if (!BraratroApplication.isShowBanner) {
            if (userId.equals("")) {
                userId = PreferenceUtil.getSharedPreference("userId");
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            params.put("coordinate", BraratroApplication.coordinate);
            RequestClient<AdvertisingmapModel> req = new RequestClient<AdvertisingmapModel>(
                    getActivity());
            req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {

                @Override
                public void onLoadFinish(AdvertisingmapModel baseModel) {
                    if (baseModel != null && baseModel.code.equals("1")) {
                        // A non-null list, even an empty one, sets the flag and rebuilds the
                        // slider.
                        viewpagerDatalist = baseModel.list;
                        if (viewpagerDatalist != null) {
                            BraratroApplication.isShowBanner = true;
                            AdvertsingMapBanner();
                        }
                    }
                }
            });
            req.setUseProgress(false);
            req.execute("正在提交...",
                    "https://api.spa-service.example/mobile-app/app/searchAdPicture", AdvertisingmapModel.class,
                    params);
        }
    }

    // 广告弹窗
    private void guanggaoTanchuan() {
        // Unlike the banner, this request has no global guard, so each call that gets code "1" and
        // a non-null list builds a new popup dialog.
        if (userId.equals("")) {
            userId = PreferenceUtil.getSharedPreference("userId");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // The versionCode parameter carries the fixed text "Android".
        params.put("versionCode", "Android");
        params.put("coordinate", BraratroApplication.coordinate);
        RequestClient<AdvertisingmapModel> req = new RequestClient<AdvertisingmapModel>(
                getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {

            @Override
            public void onLoadFinish(AdvertisingmapModel baseModel) {
                if (baseModel != null && baseModel.code.equals("1")) {
                    viewpagerDatalistGgt = baseModel.list;
                    if (viewpagerDatalistGgt != null) {
                        AdvertsingMapDialog();
                    }
                }
            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...",
                "https://api.spa-service.example/mobile-app/app/searchCpm", AdvertisingmapModel.class,
                params);
    }

    /**
     * Clears the slider and adds one DefaultSliderView per banner item, each loading its
     * picAddress. On click, items with picScore 99 either open the web page (picId "3000" with a
     * non-empty address) or open ActivityDescriptionActivity for result 99, and in both cases
     * close the popup if it is showing. All other items are handled by ImgClick.
     */
    private void AdvertsingMapBanner() {
        // 展示轮播图
        final int len = viewpagerDatalist.size();
        bannerBinding.slider.removeAllSliders();
        for (int i = 0; i < len; i++) {
            // Each listener captures its own item, so a click always acts on the slide that was
            // tapped.
            final AdvertisingmapModel_item item = viewpagerDatalist.get(i);
            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
            defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    if (item.picScore == 99) {
                        if (item.picId.equals("3000")) {
                            if (!StringUtils.isEmpty(item.webAddress)) {
                                Intent intent = new Intent(getActivity(), WebInterfaceActivityNew.class);
                                intent.putExtra("url", item.webAddress);
                                intent.putExtra("picName", item.picName);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ActivityDescriptionActivity.class);
                            intent.putExtra("webAddress", item.webAddress);
                            intent.putExtra("type", item.jumpType);
                            intent.putExtra("picName", item.picName);
                            intent.putExtra("clickName", item.clickName);
                            intent.putExtra("isService", item.isService);
                            // Request code 99 comes back in onActivityResult, where it suppresses
                            // the next visible-hint popup.
                            startActivityForResult(intent, 99);
                        }
                        if (ggtanchuan != null && ggtanchuan.isShowing()) {
                            ggtanchuan.dismiss();
                        }
                    } else {
                        ImgClick(item);
                    }

                }
            });
            defaultSliderView.image(viewpagerDatalist.get(i).picAddress);
            bannerBinding.slider.addSlider(defaultSliderView);
        }
    }


    /**
     * Chooses a destination from the banner item's jumpType. Values with no matching case do
     * nothing, and a null jumpType throws NullPointerException, as any switch on a String does.
     */
    private void ImgClick(AdvertisingmapModel_item item) {
        switch (item.jumpType) {
            // "1" and, further down, "4" both ask the callback to switch to page 1, if a callback
            // was supplied.
            case "1":
                if (callback != null) {
                    callback.page(1);
                }
                break;
            // "101" and "102" open the same screen; the jumpType is passed as source so that
            // screen can tell them apart.
            case "101":
                Intent intent42 = new Intent(getActivity(), StoresActivity.class);
                intent42.putExtra("source", item.jumpType);
                intent42.putExtra("isService", item.isService);
                startActivity(intent42);
                break;
            case "102":
                Intent intent43 = new Intent(getActivity(), StoresActivity.class);
                intent43.putExtra("source", item.jumpType);
                intent43.putExtra("isService", item.isService);
                startActivity(intent43);
                break;
            case "2":
                // Recharge opens only for a non-empty member level other than "0"; for any other
                // level the tap is ignored.
                if (!StringUtils.isEmpty(level) && !level.equals("0")) {
                    startActivity(new Intent(getActivity(), MyReChargeActivity.class));
                }
                break;
            // "3" and "31" open the same store list, with type "1" and type "2" respectively.
            case "3": // 全部门店
                Bundle bundle = new Bundle();
                bundle.putString("picName", item.picName);
                bundle.putString("type", "1");
                Intent intent = new Intent(getActivity(),
                        ActivityOrderAllStoresActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "31":
                Bundle bundle2 = new Bundle();
                bundle2.putString("picName", item.picName);
                bundle2.putString("type", "2");
                Intent intent2 = new Intent(getActivity(),
                        ActivityOrderAllStoresActivity.class);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case "4":
                if (callback != null) {
                    callback.page(1);
                }
                break;
            case "5":
                startActivity(new Intent(getActivity(), MyShareRecordActivity.class));
                break;
            case "6":// 原生专题活动
                // Only null is checked here, so an empty address still opens the web screen.
                if (item.webAddress != null) {
                    Intent intent1 = new Intent(getActivity(), WebInterfaceActivity.class);
                    intent1.putExtra("title", item.picName);
                    intent1.putExtra("webAddress", item.webAddress);
                    startActivity(intent1);
                }
                break;
            case "7":
                Intent intent0 = new Intent(getActivity(), CourseOfTreatmentorderActivity.class);
                startActivity(intent0);
                break;
            case "8000":
                // When the item has an address, its description page opens; otherwise the
                // information-completion screen opens.
                if (!StringUtils.isEmpty(item.webAddress)) {
                    Intent intent4 = new Intent(getActivity(), CompleteDescriptionActivity.class);
                    intent4.putExtra("webAddress", item.webAddress);
                    intent4.putExtra("picName", item.picName);
                    startActivity(intent4);
                } else {
                    Intent intent8 = new Intent(getActivity(), CompleteInformationActivity.class);
                    startActivity(intent8);
                }
                break;
            case "5000":
                if (!StringUtils.isEmpty(item.webAddress)) {
                    Intent intent6 = new Intent(getActivity(), WebInterfaceActivityNew.class);
                    intent6.putExtra("url", item.webAddress);
                    intent6.putExtra("picName", item.picName);
                    startActivity(intent6);
                }
                break;
        }
    }

    /**
     * Builds a new popup dialog on each call. Every popup item with a non-empty picAddress gets
     * one rounded pager page and one indicator dot. The first dot starts highlighted and the page
     * listener moves the highlight. The dialog is shown only if at least one page was built;
     * otherwise it is kept in ggtanchuan without being shown.
     */
    private void AdvertsingMapDialog() {
        ggtanchuan = new Dialog(getActivity(), R.style.DiaLogComment);
        View ggview = LayoutInflater.from(getActivity()).inflate(
                R.layout.guanggaotu, null);
        LinearLayout imgageviewgroup = (LinearLayout) ggview
                .findViewById(R.id.imgageviewgroup);
        ImageView ig = (ImageView) ggview.findViewById(R.id.guanbi);
        viewFlipper = (ViewPager) ggview.findViewById(R.id.viewflipper);
        ArrayList<View> viewArrayList = new ArrayList<View>();
        final int len = viewpagerDatalistGgt.size();
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < len; i++) {
            // 串珠图标
            if (!StringUtils.isEmpty(viewpagerDatalistGgt.get(i).picAddress)) {
                RoundImageView imageView = new RoundImageView(getActivity());
                imageView.setBorderRadius(10);
                imageView.setType(1);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String sessionId = PreferenceUtil.getSharedPreference("token");
                        // With no stored token, a tap shows the login tip and goes nowhere.
                        if (StringUtils.isEmpty(sessionId)) {
                            showLoginTipDialog();
                        } else {
                            // Extras and the picScore check come from the item at the pager's
                            // current page. The switch value below comes from the item at the loop
                            // index captured for this image.
                            final AdvertisingmapModel_item item = viewpagerDatalistGgt.get(viewFlipper.getCurrentItem());
                            // Items with picScore 99 open the description screen for result 99 and
                            // close the popup.
                            if (item.picScore == 99) {
                                Intent intent = new Intent(getActivity(), ActivityDescriptionActivity.class);
                                intent.putExtra("webAddress", item.webAddress);
                                intent.putExtra("type", item.jumpType);
                                intent.putExtra("picName", item.picName);
                                intent.putExtra("clickName", item.clickName);
                                startActivityForResult(intent, 99);
                                if (ggtanchuan != null && ggtanchuan.isShowing()) {
                                    ggtanchuan.dismiss();
                                }
                            } else {
                                String cv = viewpagerDatalistGgt.get(finalI).jumpType;
                                // This switch handles more jump types than ImgClick does. "2000"
                                // and "6000" without an address switch the main screen to page 0
                                // when BraratroApplication.mainActivity is set, and "7000" without
                                // an address opens the stores screen with id and type "1".
                                switch (cv) {
                                    case "1":
                                        if (callback != null) {
                                            callback.page(1);
                                        }
                                        break;
                                    case "101":
                                        Intent intent42 = new Intent(getActivity(), StoresActivity.class);
                                        intent42.putExtra("source", item.jumpType);
                                        intent42.putExtra("isService", item.isService);
                                        startActivity(intent42);
                                        break;
                                    case "102":
                                        Intent intent43 = new Intent(getActivity(), StoresActivity.class);
                                        intent43.putExtra("source", item.jumpType);
                                        intent43.putExtra("isService", item.isService);
                                        startActivity(intent43);
                                        break;
                                    case "1000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent4 = new Intent(getActivity(), CompleteDescriptionActivity.class);
                                            intent4.putExtra("webAddress", item.webAddress);
                                            intent4.putExtra("picName", item.picName);
                                            startActivity(intent4);
                                        } else {
                                            Intent intent8 = new Intent(getActivity(), CompleteInformationActivity.class);
                                            startActivity(intent8);
                                        }
                                        break;
                                    case "2":
                                        if (!StringUtils.isEmpty(level) && !level.equals("0")) {
                                            startActivity(new Intent(getActivity(), MyReChargeActivity.class));
                                        }
                                        break;
                                    case "2000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent20 = new Intent(getActivity(), NewActivityDescriptionActivity.class);
                                            intent20.putExtra("webAddress", item.webAddress);
                                            intent20.putExtra("picName", item.picName);
                                            startActivity(intent20);
                                        } else if (BraratroApplication.mainActivity != null) {
                                            BraratroApplication.mainActivity.page(0);
                                        }
                                        break;
                                    case "3000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent30 = new Intent(getActivity(), NewActivityDescriptionActivity.class);
                                            intent30.putExtra("webAddress", item.webAddress);
                                            intent30.putExtra("picName", item.picName);
                                            startActivity(intent30);
                                        } else {
                                            if (!StringUtils.isEmpty(level) && !level.equals("0")) {
                                                Intent intent300 = new Intent(getActivity(), MyReChargeActivity.class);
                                                startActivity(intent300);
                                            }
                                        }
                                        break;
                                    case "4":
                                        if (callback != null) {
                                            callback.page(1);
                                        }
                                        break;
                                    case "4000"://优惠券
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent40 = new Intent(getActivity(), NewActivityDescriptionActivity.class);
                                            intent40.putExtra("webAddress", item.webAddress);
                                            intent40.putExtra("picName", item.picName);
                                            startActivity(intent40);
                                        } else {
                                            Intent intent400 = new Intent(getActivity(), MyCouponsMenuActivity.class);
                                            startActivity(intent400);
                                        }
                                        break;
                                    case "5":
                                        startActivity(new Intent(getActivity(), MyShareRecordActivity.class));
                                        break;
                                    case "6":// 原生专题活动
                                        if (item.webAddress != null) {
                                            Intent intent1 = new Intent(getActivity(), WebInterfaceActivity.class);
                                            intent1.putExtra("title", item.picName);
                                            intent1.putExtra("webAddress", item.webAddress);
                                            startActivity(intent1);
                                        }
                                        break;
                                    case "7":
                                        Intent intent0 = new Intent(getActivity(), CourseOfTreatmentorderActivity.class);
                                        startActivity(intent0);
                                        break;
                                    case "8000"://完善信息
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent10 = new Intent(getActivity(), CompleteDescriptionActivity.class);
                                            intent10.putExtra("webAddress", item.webAddress);
                                            intent10.putExtra("picName", item.picName);
                                            startActivity(intent10);
                                        } else {
                                            Intent intent100 = new Intent(getActivity(), CompleteInformationActivity.class);
                                            startActivity(intent100);
                                        }
                                        break;
                                    case "31":
                                        Bundle bundle = new Bundle();
                                        bundle.putString("picName", item.picName);
                                        bundle.putString("type", "2");
                                        Intent intent = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        break;
                                    // Unlike ImgClick, this "3" branch passes no type extra.
                                    case "3": // 全部门店
                                        Bundle bundle11 = new Bundle();
                                        bundle11.putString("picName", item.picName);
                                        Intent intent11 = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                                        intent11.putExtras(bundle11);
                                        startActivity(intent11);
                                        break;
                                    case "5000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent6 = new Intent(getActivity(), WebInterfaceActivityNew.class);
                                            intent6.putExtra("url", item.webAddress);
                                            intent6.putExtra("picName", item.picName);
                                            startActivity(intent6);
                                        }
                                        break;
                                    case "6000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent60 = new Intent(getActivity(), NewActivityDescriptionActivity.class);
                                            intent60.putExtra("webAddress", item.webAddress);
                                            intent60.putExtra("picName", item.picName);
                                            intent60.putExtra("id", "2");
                                            startActivity(intent60);
                                        } else if (BraratroApplication.mainActivity != null) {
                                            BraratroApplication.mainActivity.page(0);
                                        }
                                        break;
                                    case "7000":
                                        if (!StringUtils.isEmpty(item.webAddress)) {
                                            Intent intent70 = new Intent(getActivity(), NewActivityDescriptionActivity.class);
                                            intent70.putExtra("webAddress", item.webAddress);
                                            intent70.putExtra("picName", item.picName);
                                            intent70.putExtra("id", "1");
                                            startActivity(intent70);
                                        } else {
                                            Intent intent700 = new Intent(getActivity(), ToStoresActivity.class);
                                            intent700.putExtra("id", "1");
                                            intent700.putExtra("type", "1");
                                            startActivity(intent700);
                                        }
                                        break;
                                }
                                // Every branch without picScore 99 closes the popup afterwards,
                                // but ggtanchuan keeps the dialog reference.
                                if (ggtanchuan != null && ggtanchuan.isShowing()) {
                                    ggtanchuan.dismiss();
                                }
                            }
                        }
                    }
                });
                // Glide loads the picture into the rounded view asynchronously, after the page has
                // already been added.
                Glide.with(getActivity()).load(viewpagerDatalistGgt.get(i).picAddress).into(imageView);
                viewArrayList.add(imageView);
                ImageView imageView1 = new ImageView(getActivity());
                // Only the first dot uses the highlighted drawable, which matches page 0 being
                // shown when the dialog opens.
                if (i == 0) {
                    imageView1.setImageResource(R.drawable.hongsexiaoyuandian);
                } else {
                    imageView1.setImageResource(R.drawable.huisexiaoyuandian);
                }
                // Each dot is 20 by 20 px with 3 px padding on every side.
                imageView1.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                imageView1.setPadding(3, 3, 3, 3);
                imgageviewgroup.addView(imageView1);
                imageViews.add(imageView1);
            }

        }
        // 填充ViewPager的页面适配器
        viewFlipper.setAdapter(new ViewPagerAdapter(viewArrayList, getActivity()));
        // The page listener is set before the dialog is shown, so the highlight follows the very
        // first swipe.
        handlerviewpagerClick(viewFlipper);
        ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon also sets the reference to null, so the next visible hint
                // requests a new popup.
                ggtanchuan.dismiss();
                ggtanchuan = null;
            }
        });
        ggtanchuan.setContentView(ggview);
        // If no item had an image, the dialog is never shown; because it then stays non-null and
        // not showing, the next visible hint requests again.
        if (imageViews.size() != 0) {
            ggtanchuan.show();
        }
    }

    /**
     * On each page selection, every dot is reset to the plain drawable and then the dot whose
     * index matches the current page is highlighted. It reads the imageViews field, which always
     * holds the dots of the most recently built popup.
     */
    private void handlerviewpagerClick(final ViewPager v) {
        v.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int len = imageViews.size();
                for (int j = 0; j < len; j++) {
                    imageViews.get(j).setImageResource(R.drawable.huisexiaoyuandian);
                    if (j == v.getCurrentItem()) {
                        imageViews.get(j).setImageResource(R.drawable.hongsexiaoyuandian);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and unregisters this fragment from EventBus and from
        // JMessageClient's event receivers.
        EventBus.getDefault().unregister(this);
        if (null != mapView) {
            mapView.onDestroy();
        }
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs each lifecycle call forwarded; a pause here pairs with the resume below.
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state so that the onCreate call in onCreateView can restore it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The map resumes first. If no banner has loaded yet, the global flag is reset so that
        // guanggaoBanner's guard lets the request through.
        mapView.onResume();
        super.onResume();
        if (viewpagerDatalist == null || viewpagerDatalist.size() == 0) {
            BraratroApplication.isShowBanner = false;
            guanggaoBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request is made when the tab is visible and isShow is set, unless a popup is already
        // showing. Any other call re-arms isShow. For example, after returning from request 99 the
        // next visible hint makes no request and sets isShow to true, so the visible hint after
        // that requests again.
        if (getUserVisibleHint() && isShow) {
            if (ggtanchuan != null) {
                if (!ggtanchuan.isShowing()) {
                    guanggaoTanchuan();
                }
            } else {
                guanggaoTanchuan();
            }
        } else {
            isShow = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled here; the result code and the returned data are ignored.
        if (requestCode == 99) {
            isShow = false;
        }
    }
}
