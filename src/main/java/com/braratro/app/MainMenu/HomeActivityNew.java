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
import android.text.TextUtils;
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
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.message.MessageActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.purchase.storelist.NewStoresActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.util.ImageLoaderUtils.DisplayImageOptionsCfg;
import com.braratro.app.util.ImageLoaderUtils.ImageLoader;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.activity.SearchStoreActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.config.Entity.HomeBannerModel;
import com.braratro.app.http.config.Entity.NumMessageModel;
import com.braratro.app.databinding.ActivityHomenewBinding;
import com.braratro.app.databinding.BannernewBinding;
import com.braratro.app.util.LogUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.RoundImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.jijc.cyclepagerlibrary.commen.DepthPageTransformer;
import com.jijc.cyclepagerlibrary.util.ListUtils;
import com.jijc.cyclepagerlibrary.view.CyclePager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab fragment. It shows a banner carousel as the store list's header, the paged stores of
 * the selected city, a city picker, an ad popup and an unread-message badge. It also serves as the
 * AMap location source, so the first location fix starts the city and store loading.
 */
@SuppressLint("ValidFragment")
public class HomeActivityNew extends BaseFragment implements
        LocationSource, AMapLocationListener {
    private ActivityHomenewBinding binding;
    private BannernewBinding bannerBinding;
    private ArrayList<AllStore> list = new ArrayList<AllStore>();
    private ArrayList<AllStore> Resultlist = new ArrayList<AllStore>();
    private ArrayList<CityModel.Citys> cityList = new ArrayList<CityModel.Citys>();
    private WindowManager.LayoutParams lp;
    private String coordinate = "";
    private String longtitu = "";
    private String latitu = "";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    private AMap aMap;
    private MapView mapView;
    private HomeAllStoresAdapter adapter = null;
    private CityListAdapter citieAdapter;
    private Bundle bd = new Bundle();
    private PopupWindow popWin;
    private ViewPager viewFlipper;
    private Dialog ggtanchuan;
    private ArrayList<ImageView> imageViews;
    private ArrayList<HomeBannerModel.HomeBanner> viewpagerDatalist;
    private ArrayList<HomeBannerModel.HomeBanner> viewpagerDatalistGgt;
    public static String cityId;
    private boolean isShow = true;
    private String level;
    private int page = 0;//分页加载
    /**
     * Values of jumpIndex in banner and popup data. Each one selects the screen opened when the
     * item is tapped.
     */
    public final static int HOME_PAGE = 10000;
    public final static int SELECT_TIME = 10001;
    public final static int SELECT_PROJECT = 10002;
    public final static int SELECT_TECH = 10003;
    public final static int WEB_PAGE = 10004;
    public final static int ORDER_LIST = 10005;
    public final static int RECHARGE = 10006;
    public final static int COUPON_LIST = 10007;
    public final static int MEMBERSHIP_EXPLAIN = 10008;
    public final static int OFFICE_WORKER_ACTIVITY = 10009;
    public final static int HEALTH_MORNING_ACTIVITY = 10010;
    public final static int NEWSTORE_ACTIVITY = 10011;
    public final static int Completemessage = 10012;//完善信息
    public final static int giftcard = 10013;//来一张礼品卡
    private HomePageToSwitchCallback callback;

    public HomeActivityNew() {

    }

    @SuppressLint("ValidFragment")
    public HomeActivityNew(HomePageToSwitchCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_homenew, container, false);
        // The map view is created in code. Its onCreate, onResume, onPause, onSaveInstanceState
        // and onDestroy are all forwarded from this fragment.
        mapView = new MapView(getActivity());
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        level = PreferenceUtil.getSharedPreference("memberlevel");
        // initMap runs first so that its progress dialog and location source exist before the list
        // and click handlers are set up.
        initMap();
        init(inflater);
        loginAgain();
        return binding.getRoot();
    }

    public void startLocation() {
        if (mlocationClient != null)
            mlocationClient.startLocation();
    }

    private void init(LayoutInflater layoutInflater) {
        bannerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bannernew, null, false);
        // The banner is a header row, so ListView positions are shifted by one against list.
        // Adding the header before setAdapter, which only happens in doRequestData, keeps this
        // working on older ListView versions that reject headers added after an adapter.
        binding.lvAllStores.addHeaderView(bannerBinding.getRoot());
        binding.lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page grows by 10 per load and is sent as pageNum with pageSize 10, so successive
                // requests carry 0, 10, 20 and so on. Every fresh load resets it to 0.
                page = page + 10;
                doRequestData(BraratroApplication.longtitu, BraratroApplication.latitu,
                        cityId, page);
            }
        });
        //门店列表项点击事件
        binding.lvAllStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the banner header. With 10 stores, positions 1..10 map to list
                // indexes 0..9, and any position past list.size() is ignored.
                if (position == 0) {
                    return;
                }
                if (position > list.size()) {
                    return;
                }
                AllStore storeItem = list.get(position - 1);
                // Stores flagged with showMessage first show their message in a confirmation
                // dialog. Only OK continues to the store.
                if (list.get(position - 1).showMessage) {
                    MethodDialog(list.get(position - 1).messageContent,
                            storeItem, "", "", "");
                } else {
                    // Stores opened from the list carry empty closing-time fields.
                    toStore(storeItem, "", "", "");
                }
            }
        });
        //消息中心
        binding.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        //搜索门店
        binding.ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchStoreActivity.class);
                intent.putExtra("laiyuan", "1");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        binding.qhcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityList.size() > 0) {
                    showCityPop();
                } else {
                    ToastUtil.showShortMessage(getActivity(), "暂无可切换的城市");
                }
            }
        });
        binding.lvAllStores.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                float postion = getScrollY() / 300f;
                System.out.println("postion "+postion);
                if (postion > 0) {
                    binding.chengshiname.setTextColor(getResources().getColor(R.color.white));
                } else {
                    binding.chengshiname.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

    }

    //判断是否有新信息
    private void doMessage() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<NumMessageModel> loginReq = new RequestClient<>(getContext());
        loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<NumMessageModel>() {
            @Override
            public void onLoadFinish(NumMessageModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        // The badge is shown only for a non-zero unread count.
                        if (!(result.data == 0)) {
                            binding.mss.setVisibility(View.VISIBLE);
                            binding.num.setText(result.data + "");
                        } else {
                            binding.mss.setVisibility(View.GONE);
                            binding.num.setText("");
                        }
                    } else if (result.code.equals("500")) {
                        ToastUtil.showShortMessage(getContext(), result.msg);
                    }
                }
            }
        });
        loginReq.setUseProgress(false);
        loginReq.execute(null, "https://api.example/api/marketing-my/MessageCenter/searchMemberUnreadMessage", NumMessageModel.class, param);
    }

    //列表当前的滚动距离
    public int getScrollY() {
        // Estimates the scroll offset on the assumption that every row is as tall as the first
        // visible one. Example: first visible position 3, row height 200 and top -50 give 650.
        View c = binding.lvAllStores.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = binding.lvAllStores.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * 初始化高德地图
     */
    private void initMap() {
        showProgress("正在定位...");
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);//显示定位层并可以触发定位，默认是flase
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位模式
            aMap.getUiSettings().setZoomPosition(1);//设置缩放按钮的位置
            aMap.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
            aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮是否显示
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.67, 104.07), 12f));//默认视角为成都
        }
        //重新加载
        binding.empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always restarts from the first page.
                page = 0;
                if (!StringUtils.isEmpty(cityId)) {
                    doRequestData(longtitu, latitu,
                            cityId, page);
                } else {
                    ToastUtil.showShortMessage(getActivity(), "城市编码为空！");
                }
            }
        });
    }


    /**
     * 进入到门店
     *
     * @param storeItem
     */
    private void toStore(AllStore storeItem, String timeone, String timetwo, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeItem.storeCode);


        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);

        bundle.putString("storeName", storeItem.storeName);
        bundle.putString("closingTime", storeItem.choseDoorTime);
        bundle.putString("opentime", storeItem.openDoorTime);
        bundle.putString("laiyuan", "1");
        Intent intent = new Intent(getActivity(), TimeToShopActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    //门店提示信息弹窗，确认后进入门店
    private void MethodDialog(String msg, AllStore storeItem, String timeone, String timetwo, String message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * 当定位位置改变之后触发的监听
     *
     * @param amapLocation
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        disProgress();
        // Fixes are only handled while the map has activated this source, which is when mListener
        // is set. A failed fix still loads banners and cities, just without updating the stored
        // coordinates.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The coordinate is stored as "longitude,latitude", e.g. "104.07,30.67". It is
                // copied into BraratroApplication because load-more and the city request read it
                // from there.
                coordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                longtitu = amapLocation.getLongitude() + "";
                latitu = amapLocation.getLatitude() + "";
                BraratroApplication.coordinate = coordinate;
                BraratroApplication.longtitu = longtitu;
                BraratroApplication.latitu = latitu;
                bd.putString("coordinate", coordinate);
                System.out.println("_______________" + coordinate);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtil.debug("AmapErr:" + errText);
                bd.putString("coordinate", "");
            }
            // Banners are requested only until the first response sets viewpagerDatalist. onResume
            // handles later retries.
            if (viewpagerDatalist == null) {
                getuserData();
            }
            // Cleared before loadCityData, because that call reloads page 0 and appends to list.
            list.clear();
            loadCityData();
        }
        System.out.println("_______________重新定位了");
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is created once per activation. It is configured for a single fix, so
        // startLocation() has to be called again to get a new position.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setMockEnable(true);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            mLocationOption.isNeedAddress();
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and nulled so that the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 数据请求
     */
    private void doRequestData(String longti, String latu, String cityid, int page) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("longitude", longti);
        hashMap.put("latitude", latu);
        hashMap.put("cityCode", cityid);
        hashMap.put("pageNum", String.valueOf(page));
        hashMap.put("pageSize", "10");
        RequestClient<AllStoresModel> req = new RequestClient<>(getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel model) {
                if (model != null) {
                    if (model.code.equals("200")) {
                        List<AllStore> storesList = model.data;
                        // The load-more indicator is cleared for every successful response,
                        // whether or not it carried stores.
                        binding.lvAllStores.onLoadMoreComplete();
                        if (storesList != null && storesList.size() > 0) {
                            Resultlist.addAll(storesList);
                            list.addAll(storesList);
                            if (adapter == null) {
                                // The adapter is built on the first non-empty page only, and the
                                // current coordinate is handed to it just once, at that time.
                                adapter = new HomeAllStoresAdapter(getActivity());
                                adapter.setCurrentlocation(coordinate);
                                adapter.setList(list);
                                binding.lvAllStores.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page shows the retry view and turns off further load-more.
                            // A city switch turns it back on.
                            binding.lvAllStores.setEmptyView(binding.empty);
                            binding.lvAllStores.onLoadMoreComplete();
                            binding.lvAllStores.setCanLoadMore(false);
                        }
                    } else {
                        binding.lvAllStores.setEmptyView(binding.empty);
                        ToastUtil.showShortMessage(getActivity(), model.msg);
                    }
                }
            }
        });
        req.setUseProgress(true);
        req.execute("加载中...", "https://api.example/api/marketing-homepage/Store/searchStoreList", AllStoresModel.class, hashMap);

        // The city callback only calls back into this method once it has at least one city. By
        // then cityList is non-empty, so the two requests do not keep triggering each other.
        if (cityList.size() == 0) {
            loadCityData();
        }
    }

    //加载城市列表，默认选中第一个城市
    private void loadCityData() {
        page = 0;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        // The coordinate comes from the application-wide value set in onLocationChanged. It stays
        // at its previous value if no fix has succeeded.
        hashMap.put("coordinate", BraratroApplication.coordinate);
        RequestClient<CityModel> req = new RequestClient<>(getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {
            @Override
            public void onLoadFinish(CityModel model) {
                if (model != null) {
                    if (model.code.equals("200")) {
                        cityList.clear();
                        cityList.addAll(model.data);
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).cityCode;
                            binding.chengshiname.setText(model.data.get(0).cityName);
                            doRequestData(BraratroApplication.longtitu, BraratroApplication.latitu,
                                    cityId, page);
                        }
                    } else {
                        ToastUtil.showShortMessage(getActivity(), model.msg);
                    }
                }
            }
        });
        req.execute("加载中...", "https://api.example/api/marketing-homepage/City/searchCityList", CityModel.class, hashMap);
    }

    /**
     * 展示城市选择弹窗
     */
    private void showCityPop() {
        // The window attributes are captured once, and the same object is reused to dim the window
        // to 0.5 and restore it to 1.
        if (lp == null) {
            lp = getActivity().getWindow().getAttributes();
        }
        final View citiesPop = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if (citieAdapter == null) {
            citieAdapter = new CityListAdapter(getActivity());
        }
        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                page = 0;
                // The popup list has no header, so adapter positions equal cityList indexes. Only
                // the tapped city stays selected.
                for (int i = 0; i < cityList.size(); i++) {
                    CityModel.Citys item = (CityModel.Citys) parent.getItemAtPosition(i);
                    if (position == i) {
                        item.selected = true;
                        cityId = item.cityCode;
                        binding.chengshiname.setText(item.cityName);
                    } else {
                        item.selected = false;
                    }
                }
                // Load-more is re-enabled because the previous city may have hit its last page.
                binding.lvAllStores.setCanLoadMore(true);
                list.clear();
                doRequestData(longtitu, latitu, cityId, page);
                popWin.dismiss();
                // Nulling the window makes the next showCityPop build a new one around the freshly
                // inflated view.
                popWin = null;
            }
        });
        if (popWin == null) {
            popWin = new PopupWindow(citiesPop,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }

        if (popWin != null && !citiesPop.isShown()) {
            popWin.showAtLocation(binding.getRoot(), Gravity.TOP, 0, 200);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Undoes the dimming applied below whenever the popup closes, however it was
                    // closed.
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 轮播图数据请求
     */
    private void getuserData() {
        // The global flag skips the request once any banner list has loaded. onResume clears it
        // when this fragment still has no banners.
        if (!BraratroApplication.isShowBanner) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<HomeBannerModel> req = new RequestClient<HomeBannerModel>(getActivity());
            req.setOnLoadCompleteListener(new OnLoadFinishListener<HomeBannerModel>() {
                @Override
                public void onLoadFinish(HomeBannerModel model) {
                    if (model != null) {
                        if (model.code.equals("200")) {
                            viewpagerDatalist = model.data;
                            if (viewpagerDatalist != null && viewpagerDatalist.size() > 0) {
                                BraratroApplication.isShowBanner = true;
                                initCyclePager(model.data);
                            }
                        } else {
                            ToastUtil.showShortMessage(getActivity(), model.msg);
                        }
                    }
                }
            });
            req.execute("加载中...", "https://api.example/api/marketing-homepage/Advertising/searchBanner", HomeBannerModel.class, hashMap);
        }

    }

    /**
     * The parameter list shadows the store list field. Inside this method, list always means the
     * banners, never the stores.
     */
    public void initCyclePager(ArrayList<HomeBannerModel.HomeBanner> list) {
        bannerBinding.viewPager.removeAllViews();
        bannerBinding.llPoint.removeAllViews();
        bannerBinding.llPoint.setVisibility(View.VISIBLE);
        bannerBinding.viewPager.addPoints(getContext(), R.drawable.bg_pointer1, bannerBinding.llPoint, ListUtils.getSize(list));
        bannerBinding.viewPager.setImages(getContext(), list, R.layout.viewpager_item, new CyclePager.OnItemInitLisenter() {
            @Override
            public void initItemView(View view, int position) {
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.vp_image);
                Object tag = imageView.getTag();
                // The tag holds the URL already loaded into a recycled page, so the same image is
                // not fetched twice.
                if (tag == null || !TextUtils.equals((String) tag, list.get(position).pic)) {
                    ImageLoader.loadImageAsync(imageView, list.get(position).pic, DisplayImageOptionsCfg.getInstance().getOptions(R.drawable.item_live_bg));
                    imageView.setTag(list.get(position).pic);
                }
            }

            @Override
            public void onItemVisible(int position) {

            }

            @Override
            public void onItemClick(int position) {
                if (ggtanchuan != null) {
                    if (ggtanchuan.isShowing()) {
                        ggtanchuan.dismiss();
                    }
                }
                // The jump target comes from the first data entry of the tapped banner. A banner
                // with an empty data list does nothing.
                if (list.get(position).data.size() == 0) {
                    return;
                }
                switch (list.get(position).data.get(0).jumpIndex) {
                    case HOME_PAGE:
                        if (BraratroApplication.mainActivity != null) {
                            BraratroApplication.mainActivity.page(0);
                        }
                        break;
                    case WEB_PAGE:
                        if (list.get(position).data.size() > 0 && !StringUtils.isEmpty(list.get(position).data.get(0).webAddress)) {
                            Intent intent6 = new Intent(getActivity(), WebInterfaceActivity.class);
                            intent6.putExtra("title", list.get(position).data.get(0).title);
                            intent6.putExtra("webAddress", list.get(position).data.get(0).webAddress);
                            intent6.putExtra("btnname", list.get(position).data.get(0).btnContent);
                            if (list.get(position).data.size() > 1) {
                                intent6.putExtra("title1", list.get(position).data.get(1).title);
                                intent6.putExtra("webAddress1", list.get(position).data.get(1).webAddress);
                                intent6.putExtra("btnname1", list.get(position).data.get(1).btnContent);
                                intent6.putExtra("jumpIndex1",list.get(position).data.get(1).jumpIndex+"");
                            }
                            startActivity(intent6);
                        }
                        break;
                    case ORDER_LIST:
                        startActivity(new Intent(getActivity(), OrderListActivity.class));
                        break;
                    case RECHARGE:
                        startActivity(new Intent(getActivity(), MyReChargeActivity.class));
                        break;
                    case COUPON_LIST:
                        startActivity(new Intent(getActivity(), MyCouponsMenuActivity.class));
                        break;
                    case MEMBERSHIP_EXPLAIN:
                        Intent intentv = new Intent(getActivity(), VipExplainActivity.class);
                        // A member level of "0" is sent as "1". Any other level is passed through
                        // unchanged.
                        intentv.putExtra("id", PreferenceUtil.getSharedPreference("memberlevel").equals("0") ? "1" : PreferenceUtil.getSharedPreference("memberlevel"));
                        startActivity(intentv);
                        break;
                    case OFFICE_WORKER_ACTIVITY:
                        Bundle bundle1111 = new Bundle();
                        bundle1111.putString("picName", list.get(position).data.get(0).title);
                        bundle1111.putString("type", "2");
                        Intent intent1111 = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                        intent1111.putExtras(bundle1111);
                        startActivity(intent1111);
                        break;
                    case HEALTH_MORNING_ACTIVITY:
                        Bundle bundle111 = new Bundle();
                        bundle111.putString("picName", list.get(position).data.get(0).title);
                        bundle111.putString("type", "1");
                        Intent intent111 = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                        intent111.putExtras(bundle111);
                        startActivity(intent111);
                        break;
                    case NEWSTORE_ACTIVITY:
                        Bundle bundle11 = new Bundle();
                        bundle11.putString("picName", list.get(position).data.get(0).title);
                        Intent intent11 = new Intent(getActivity(), NewStoresActivity.class);
                        intent11.putExtras(bundle11);
                        startActivity(intent11);
                        break;
                    case Completemessage:
                        Intent intentc = new Intent(getActivity(), CompleteInformationActivity.class);
                        startActivity(intentc);
                        break;
                    case giftcard:
                        if (BraratroApplication.mainActivity != null) {
                            BraratroApplication.mainActivity.page(2);
                        }
                        break;
                }
            }
        }, 6);
        bannerBinding.viewPager.setPageTransformer(new DepthPageTransformer());
        // Pages advance every 5000 ms.
        bannerBinding.viewPager.startRoll(5000);
    }

    //请求广告弹窗信息
    private void guanggaoTanchuan() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<HomeBannerModel> req = new RequestClient<HomeBannerModel>(getActivity());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HomeBannerModel>() {
            @Override
            public void onLoadFinish(HomeBannerModel model) {
                if (model != null) {
                    if (model.code.equals("200")) {
                        viewpagerDatalistGgt = model.data;
                        // An empty list still builds the dialog, but it is shown only if at least
                        // one entry has a picture.
                        if (viewpagerDatalistGgt != null) {

                            AdvertsingMapDialog();
                        }
                    } else {
                        ToastUtil.showShortMessage(getActivity(), model.msg);
                    }
                }
            }
        });
        req.execute("加载中...", "https://api.example/api/marketing-homepage/Advertising/searchPopup", HomeBannerModel.class, hashMap);
    }

    /**
     * 广告弹窗
     */
    private void AdvertsingMapDialog() {
        ggtanchuan = new Dialog(getActivity(), R.style.DiaLogComment);
        View ggview = LayoutInflater.from(getActivity()).inflate(R.layout.guanggaotu, null);
        LinearLayout imgageviewgroup = (LinearLayout) ggview.findViewById(R.id.imgageviewgroup);
        ImageView ig = (ImageView) ggview.findViewById(R.id.guanbi);
        viewFlipper = (ViewPager) ggview.findViewById(R.id.viewflipper);//广告

        ArrayList<View> viewArrayList = new ArrayList<>();
        int len = viewpagerDatalistGgt.size();
        imageViews = new ArrayList<>();


        //循环设置viewflipper里面的视图
        for (int i = 0; i < len; i++) {
            // Entries without a picture get neither a page nor a dot, so imageViews and the pages
            // stay the same length.
            if (!StringUtils.isEmpty(viewpagerDatalistGgt.get(i).pic)) {
                RoundImageView imageView = new RoundImageView(getActivity());
                imageView.setBorderRadius(10);
                imageView.setType(1);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a stored token, the tap opens the login prompt instead of
                        // navigating.
                        String sessionId = PreferenceUtil.getSharedPreference("token");
                        if (StringUtils.isEmpty(sessionId)) {
                            showLoginTipDialog();
                        } else {
                            HomeBannerModel.HomeBanner item = viewpagerDatalistGgt.get(finalI);
                            int cv = viewpagerDatalistGgt.get(finalI).data.get(0).jumpIndex;
                            switch (cv) {
                                case HOME_PAGE:
                                    if (BraratroApplication.mainActivity != null) {
                                        BraratroApplication.mainActivity.page(0);
                                    }
                                    break;
                                case WEB_PAGE:
                                    if (item.data.size() > 0 && !StringUtils.isEmpty(item.data.get(0).webAddress)) {
                                        Intent intent6 = new Intent(getActivity(), WebInterfaceActivity.class);
                                        intent6.putExtra("title", item.data.get(0).title);
                                        intent6.putExtra("webAddress", item.data.get(0).webAddress);
                                        intent6.putExtra("btnname", item.data.get(0).btnContent);
                                        if (item.data.size() > 1) {
                                            intent6.putExtra("title1", item.data.get(1).title);
                                            intent6.putExtra("webAddress1", item.data.get(1).webAddress);
                                            intent6.putExtra("btnname1", item.data.get(1).btnContent);
                                            intent6.putExtra("jumpIndex1", "" + item.data.get(1).jumpIndex);
                                        }
                                        startActivity(intent6);
                                    }
                                    break;
                                case ORDER_LIST:
                                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                                    if (ggtanchuan != null) {
                                        if (ggtanchuan.isShowing()) {
                                            ggtanchuan.dismiss();
                                        }
                                    }
                                    break;
                                case RECHARGE:
                                    startActivity(new Intent(getActivity(), MyReChargeActivity.class));
                                    break;
                                case COUPON_LIST:
                                    startActivity(new Intent(getActivity(), MyCouponsMenuActivity.class));
                                    break;
                                case MEMBERSHIP_EXPLAIN:
                                    Intent intentv = new Intent(getActivity(), VipExplainActivity.class);
                                    intentv.putExtra("id", PreferenceUtil.getSharedPreference("memberlevel").equals("0") ? "1" : PreferenceUtil.getSharedPreference("memberlevel"));
                                    startActivity(intentv);
                                    break;

                                case OFFICE_WORKER_ACTIVITY:
                                    Bundle bundle1111 = new Bundle();
                                    bundle1111.putString("picName", item.data.get(0).title);
                                    bundle1111.putString("type", "2");
                                    Intent intent1111 = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                                    intent1111.putExtras(bundle1111);
                                    startActivity(intent1111);
                                    break;
                                case HEALTH_MORNING_ACTIVITY:
                                    Bundle bundle111 = new Bundle();
                                    bundle111.putString("picName", item.data.get(0).title);
                                    bundle111.putString("type", "1");
                                    Intent intent111 = new Intent(getActivity(), ActivityOrderAllStoresActivity.class);
                                    intent111.putExtras(bundle111);
                                    startActivity(intent111);
                                    break;
                                case NEWSTORE_ACTIVITY:
                                    Bundle bundle11 = new Bundle();
                                    bundle11.putString("picName", item.data.get(0).title);
                                    Intent intent11 = new Intent(getActivity(), NewStoresActivity.class);
                                    intent11.putExtras(bundle11);
                                    startActivity(intent11);
                                    break;
                                case Completemessage:
                                    Intent intentc = new Intent(getActivity(), CompleteInformationActivity.class);
                                    startActivity(intentc);
                                    break;
                                case giftcard:
                                    if (BraratroApplication.mainActivity != null) {
                                        BraratroApplication.mainActivity.page(2);
                                    }
                                    break;
                            }
                            if (ggtanchuan != null) {
                                if (ggtanchuan.isShowing()) {
                                    ggtanchuan.dismiss();
                                }
                            }
                        }
                    }
                });
                Glide.with(getActivity()).load(viewpagerDatalistGgt.get(i).pic).into(imageView);
                viewArrayList.add(imageView);
                ImageView imageView1 = new ImageView(getActivity());
                // The first dot starts as the selected one, and onPageSelected moves the
                // highlight.
                if (i == 0) {
                    imageView1.setImageResource(R.drawable.hongsexiaoyuandian);
                } else {
                    imageView1.setImageResource(R.drawable.huisexiaoyuandian);
                }
                // Each dot is 20 by 20 pixels with 3 pixels of padding.
                ViewGroup.LayoutParams index = new ViewGroup.LayoutParams(20, 20);
                imageView1.setLayoutParams(index);
                imageView1.setPadding(3, 3, 3, 3);
                imgageviewgroup.addView(imageView1);

                imageViews.add(imageView1);
            }

        }
        viewFlipper.setAdapter(new ViewPagerAdapter(viewArrayList, getActivity()));

        handlerviewpagerClick(viewFlipper);

        ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the dialog lets setUserVisibleHint request a new ad the next time the
                // tab is shown.
                ggtanchuan.dismiss();
                ggtanchuan = null;
            }
        });
        ggtanchuan.setContentView(ggview);
        if (imageViews.size() != 0) {
            ggtanchuan.show();
        }

    }

    /**
     * 设置Viewpager监听事件
     *
     * @param v
     */
    private void handlerviewpagerClick(final ViewPager v) {

        v.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots and pages are added together, so dot i belongs to page i.
                int len = imageViews.size();
                for (int i = 0; i < len; i++) {
                    imageViews.get(i).setImageResource(R.drawable.huisexiaoyuandian);
                    if (i == v.getCurrentItem()) {
                        imageViews.get(i).setImageResource(R.drawable.hongsexiaoyuandian);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mapView != null)
            //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
            mapView.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        super.onResume();
        // Banners are requested again whenever none, or an empty list, have loaded so far. The
        // global flag is reset first so getuserData does not skip the request.
        if (viewpagerDatalist != null) {
            if (viewpagerDatalist.size() == 0) {
                BraratroApplication.isShowBanner = false;
                getuserData();
            }
        } else {
            BraratroApplication.isShowBanner = false;
            getuserData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isShow suppresses one showing. When it is false, the ad and message checks are skipped
        // once and the flag is set back to true.
        if (getUserVisibleHint() && isShow) {
            if (ggtanchuan != null) {
                if (!ggtanchuan.isShowing()) {
                    guanggaoTanchuan();
                }
            } else {
                guanggaoTanchuan();
            }
            doMessage();
        } else {
            isShow = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 99 suppresses the ad and message refresh on the next
        // visibility change only.
        if (requestCode == 99) {
            //下次可见时不弹出广告
            isShow = false;
        }
    }
}
