/*
 * Drives the home screen: it locates the device on an AMap map, loads the city list for that
 * position and then the first page of stores for the chosen city, and offers popups for switching
 * city, rating the last service order and showing advertisement pictures. Creation binds the
 * views, starts the map and runs a version check whose result reaches the main thread through
 * handler, which can lead to downloading, signature-checking and installing a new APK. Location
 * data flows activate, onLocationChanged, getCitiesData, then doRequestData, with coordinate,
 * cityId, cityList and list shared across these callbacks. Each resume first checks for an order
 * awaiting a comment, showing the rating dialog or else the advert popup, then silently logs in
 * again with stored credentials.
 */
package com.braratro.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.ui.dialog.DialogTool;
import com.braratro.app.NewActivity.MyImage;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.activity.MainActivity;
import com.braratro.app.activity.ReChargeActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.AllStoresAdapter;
import com.braratro.app.adapter.CitiesListAdapter;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.util.ACache;
import com.braratro.app.util.LogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AdvertisingmapModel;
import com.braratro.app.vo.model.AdvertisingmapModel_item;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.AllStoresResult;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.CitiesResult;
import com.braratro.app.vo.model.CityInfo;
import com.braratro.app.vo.model.LoginResult;
import com.braratro.app.vo.model.ReceiveEventMessage;
import com.braratro.app.vo.model.RecommendStores;
import com.braratro.app.vo.model.WaitCommentData;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own location source, location listener, info-window adapter and marker and
 * map click listener; init registers it on the AMap instance, so the map calls back into this
 * object.
 */
public class MainContentFragment extends CommonFragment implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        LocationSource, AMapLocationListener {
    @Bind(R.id.imv_home_menu)
    ImageView mImvHomeMenu;
    @Bind(R.id.imv_arrow)
    ImageView mImvArrow;
    @Bind(R.id.view_all_stores)
    LinearLayout mViewAllStores;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.tv_jifen)
    TextView mTvJifen;
    @Bind(R.id.view_recommand)
    LinearLayout view_recommand;

    @Bind(R.id.tv_notify_num)
    TextView notifyNum;

    /**
     * Root view from createView; showCityPop anchors its popup window to it.
     */
    View v;

    private String userId;
    private String name;
    private String pwd;
    private String newversion;
    private ProgressDialog pBar;
    private AlertDialog alertDialog;
    private String urls;
    /**
     * Longitude and latitude of the last successful fix joined by a comma, e.g. lon 120.5 and lat
     * 31.2 give "120.5,31.2"; it stays empty until a fix succeeds and is sent unchanged to the
     * city and store requests.
     */
    private String coordinate = "";
    private Bundle bd = new Bundle();
    private AllStoresAdapter adapter = null;
    private PopupWindow popWin;
    private GestureDetector detector;
    private double disLately;
    private int ratEnd;
    /**
     * Read by the recommended-store click in btnClick; while it is null that click does nothing.
     */
    private RecommendStores recommendStore;
    private String tuijianmendianId;
    private int tuijianmendianjifen;
    private TextView tvComment;


    /**
     * The layout returned here is what onCreateView binds with ButterKnife, so it must contain
     * every id the ViewBinder requires.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_main_content, null);
        hideTitleBar();
        return v;
    }

    @Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;

    @Bind(R.id.map)
    MapView mapView;


    @Bind(R.id.tv_curreent_location)
    TextView mTvCurreentLocation;


    @Bind(R.id.chengshiname)
    TextView chengshiname;

    private IConfig config;

    /**
     * Order matters: the base call inflates the layout through createView, bind fills the bound
     * fields, and only then can mapView receive onCreate and init use lvAllStores and mapView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        mapView.onCreate(savedInstanceState);
        // The userId field is assigned only here, so a login saved to config later is not seen by
        // waitCommentData, guanggaoTanchuan or commentPost until the view is created again.
        config = BraratroApplication.getInstance().getCurrentConfig();
        userId = config.getString("userId", "");

        init();


        // checkVision only builds a Volley queue and adds a request, whose response Volley
        // delivers on the main thread; any exception thrown while queuing is printed and dropped.
        new Thread() {
            @Override
            public void run() {
                try {
                    checkVision();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }.start();
        return rootView;
    }

    /**
     * Stores the advert list when the reply code is "1" without showing anything; guanggaoTanchuan
     * makes the same request and also opens the dialog.
     */
    private void getimg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        RequestClient<AdvertisingmapModel> req = new RequestClient<>(getContext());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {
            @Override
            public void onLoadFinish(AdvertisingmapModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        viewpagerDatalist = baseModel.list;
                    }
                }
            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...", "http://ios.health-club.example/client-app/app/getAdvertPic", AdvertisingmapModel.class, params);
    }


    /**
     * EventBus registration here pairs with the unregister in onDestroy, tying the subscription to
     * the fragment rather than its view; braratroApplication must be set before onResume writes
     * its flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        braratroApplication = BraratroApplication.getInstance();

    }

    /**
     * Shows the unread badge with the posted count, e.g. "3" makes it visible with text 3, and
     * hides it for "0"; it runs on the main thread because it touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventMessage(ReceiveEventMessage message) {

        if (!message.getString().equals("0")) {
            notifyNum.setVisibility(View.VISIBLE);
            notifyNum.setText("" + message.getString());
        } else {
            notifyNum.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the session on every resume. With no stored token it sets an empty push alias;
     * with a token it needs both a stored name and password, sends the name as "tel" to the
     * auto-login endpoint and, on code "1", saves the returned userId and token. Whenever any
     * result arrives, the push alias is then set to the stored name, whatever the code.
     */
    private void loginAgain() {

        String token = config.getString("token", "");
        String userId = config.getString("userId", "");
        name = config.getString("name", "");
        pwd = config.getString("pwd", "");
        if (StringUtils.isEmpty(token)) {
            JPushInterface.setAlias(getActivity(), "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });

        } else {
            if (StringUtils.isEmpty(name)) {
                return;
            }
            if (StringUtils.isEmpty(pwd)) {
                return;
            }


            HashMap<String, String> params = new HashMap<>();
            params.put("tel", name);

            RequestClient<LoginResult> loginReq = new RequestClient<>(getContext());

            loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<LoginResult>() {
                @Override
                public void onLoadFinish(LoginResult loginResult) {
                    if (loginResult != null) {
                        if (loginResult.code.equals("1")) {
                            config.setString("userId", loginResult.userId);
                            config.setString("token", loginResult.token);
                            config.setString("name", name);
                            config.setString("pwd", pwd);
                        }
                        JPushInterface.setAlias(getActivity(), name, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                    }

                }
            });
            loginReq.setUseProgress(false);
            loginReq.execute("", "http://ios.health-club.example/client-app/app/userLoginAuto", LoginResult.class, params);
        }

    }

    /**
     * Builds a city picker over cityList, which getCitiesData fills; picking a city selects only
     * that entry, stores its id in cityId, shows its name, clears the store list, re-enables
     * load-more and requests that city's stores before closing the popup.
     */
    private void showCityPop() {


        View citiesPop = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop
                .findViewById(R.id.lv_cities);

        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Walks every row rather than just the chosen one so that exactly one CityInfo
                // stays selected; e.g. picking row 2 of 4 clears rows 0, 1 and 3 and sets row 2.
                for (int i = 0; i < cityList.size(); i++) {
                    CityInfo item = (CityInfo) parent.getItemAtPosition(i);
                    if (position == i) {
                        item.selected = true;
                        cityId = item.id;
                        chengshiname.setText(item.name);
                    } else {
                        item.selected = false;
                    }
                }
                list.clear();
                // isFirstLoad and setCanLoadMore(true) reset paging, since a short page from the
                // previous city may have turned load-more off.
                isFirstLoad = true;
                lvAllStores.setCanLoadMore(true);
                GetYouHuiMendian(coordinate, cityId);
                popWin.dismiss();
                // Nulling popWin makes the next showCityPop create a window around the newly
                // inflated list; closing by an outside tap leaves popWin set instead.
                popWin = null;

            }
        });


        // Focusable and outside-touchable with a background drawable, so a tap outside the window
        // closes it.
        if (popWin == null) {
            popWin = new PopupWindow(citiesPop,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            //需要设置一下此参数，点击外边可消失
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }


        if (popWin != null && !citiesPop.isShown()) {
            // Shown against the top of the fragment's root view, shifted 300 px down.
            popWin.showAtLocation(v, Gravity.TOP, 0, 300);
        }

        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Logs the stored phone number into JMessage with the same constant password that
     * OnlineServiceRegister uses; result 0 needs nothing more, 801003 leads to registration, and
     * every other code is ignored. It returns at once when no name is stored.
     */
    private void zxkfLogin() {


        final String haoma = config.getString("name", "");
        if (StringUtils.isEmpty(haoma)) {
            return;
        }

        JMessageClient.login(haoma, "123456", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                switch (i) {
                    default:
                        break;
                    case 801003:
                        OnlineServiceRegister(haoma, "123456");
                        break;
                    case 0:

                        break;

                }
            }
        });
    }


    /**
     * Registers the account and, on result 0, calls zxkfLogin again so the new account is logged
     * in; a non-zero result ends the chain.
     */
    private void OnlineServiceRegister(String phones, String pwd) {

        JMessageClient.register(phones, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {

                if (i == 0) {
                    zxkfLogin();
                }
            }
        });
    }

    /**
     * Non-cancelable update prompt: confirm downloads urls only when external storage is mounted
     * and otherwise just shows a toast, while cancel finishes the host activity.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请升级APP");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    downFile(urls);
                } else {
                    Toast.makeText(getContext(), "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        builder.create().show();
    }

    /**
     * POSTs the current version to the version service, copies androidurl and newversion from the
     * JSON reply into fields and then sends message 0 to handler, which reads newversion; the
     * fields must be set before the message is sent. Parse errors are printed and no prompt
     * appears, and network errors are ignored.
     */
    private void checkVision() {
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://appadmin.health-club.example/version/checknew?platform=android&cur_version=3.16&app_type=client", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONTokener jsonParser = new JSONTokener(response);
                try {
                    JSONObject visioncheck = (JSONObject) jsonParser.nextValue();
                    urls = visioncheck.getString("androidurl");
                    newversion = visioncheck.getString("newversion");
                    handler.sendEmptyMessage(0);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(stringRequest);
    }


    /**
     * Set true when a city is picked again and false once a non-empty store page arrives.
     */
    private boolean isFirstLoad = true;
    /**
     * Page size for the store list; a page shorter than this counts as the last, e.g. 30 stores
     * against 50 turns load-more off. doRequestData sends the literal "50", so the two must change
     * together.
     */
    private int showNum = 50;

    /**
     * Passes the coordinate and city id straight to doRequestData.
     */
    private void GetYouHuiMendian(String zb, String cityId) {


        doRequestData(zb, cityId);

    }

    /**
     * The map is resumed first, then the application's advert score and click flag are reset
     * before the comment or advert chain can set them again; the silent login runs last, after the
     * base onResume.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        BraratroApplication.tjmdJf = 0;
        braratroApplication.shifoudianjiguanggaotu = false;
        waitCommentData();
        super.onResume();
        loginAgain();

    }

    /**
     * Without a userId it goes straight to the advert popup; otherwise it asks for an order
     * awaiting a comment and opens the rating dialog when orderNo is non-empty, falling back to
     * the advert popup for an empty orderNo or a null result, so this call starts exactly one of
     * the two.
     */
    private void waitCommentData() {
        if (StringUtils.isEmpty(userId)) {
            guanggaoTanchuan();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        RequestClient<WaitCommentData> techReq = new RequestClient<>(getContext());
        techReq.setOnLoadCompleteListener(new OnLoadFinishListener<WaitCommentData>() {
            @Override
            public void onLoadFinish(WaitCommentData waitCommentData) {
                if (waitCommentData != null) {
                    if (!StringUtils.isEmpty(waitCommentData.orderNo)) {
                        // Kept in fields because the rating dialog's listeners read them at click
                        // time when posting the comment.
                        dingdanhao = waitCommentData.orderNo;
                        jishiid = waitCommentData.technicianId;

                        dialogComment();
                    } else {
                        guanggaoTanchuan();
                    }
                } else {
                    guanggaoTanchuan();
                }
            }
        });
        techReq.setUseProgress(true);
        techReq.execute("正在加载中...", "http://ios.health-club.example/client-app/app_verify/waitServiceComment", WaitCommentData.class, params);


    }

    /**
     * Fetches advert pictures and, only when the code is "1" and the list is non-empty, stores
     * them, copies the first item's intervalTime into the application and opens the advert dialog;
     * every other reply is dropped without a message.
     */
    private void guanggaoTanchuan() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RequestClient<AdvertisingmapModel> req = new RequestClient<>(getContext());
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {
            @Override
            public void onLoadFinish(AdvertisingmapModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1") && baseModel.list != null && !baseModel.list.isEmpty()) {
                        viewpagerDatalist = baseModel.list;
                        braratroApplication.ggtsc = baseModel.list.get(0).intervalTime;
                        AdvertsingMapDialog();
                    }

                }

            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...", "http://ios.health-club.example/client-app/app/getAdvertPic", AdvertisingmapModel.class, params);
    }

    private ArrayList<AdvertisingmapModel_item> viewpagerDatalist;
    private ViewPager viewFlipper;
    private BraratroApplication braratroApplication;

    /**
     * Once the guanggao flag is set, later calls skip the dialog; it is set right after show and
     * again when the close icon is tapped, so the advert shows once while the flag stays set.
     */
    private void AdvertsingMapDialog() {
        if (!BraratroApplication.guanggao) {

            final Dialog ggtanchuan = new Dialog(getContext(), R.style.DiaLogComment);
            final View ggview = LayoutInflater.from(getActivity()).inflate(R.layout.guanggaotu, null);
            LinearLayout imgageviewgroup = (LinearLayout) ggview.findViewById(R.id.imgageviewgroup);
            ImageView ig = (ImageView) ggview.findViewById(R.id.guanbi);
            viewFlipper = (ViewPager) ggview.findViewById(R.id.viewflipper);


            ArrayList<View> viewArrayList = new ArrayList<>();
            int len = viewpagerDatalist.size();
            imageViews = new ArrayList<>();
            // Items with an empty picAddress get neither a page nor a dot; the rest each add one
            // pager page and one indicator dot in list order.
            for (int i = 0; i < len; i++) {
                if (!StringUtils.isEmpty(viewpagerDatalist.get(i).picAddress)) {
                    MyImage imageView = new MyImage(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // finalI captures the list index for the jumpType switch, while the other
                    // values in the click come from the item at the pager's current position.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdvertisingmapModel_item item = viewpagerDatalist.get(viewFlipper
                                    .getCurrentItem());
                            // Records the item's score and interval and marks an advert click in
                            // the application before opening the target: jumpType 1 opens its web
                            // address when set, 2 the store list with the current coordinate, 3
                            // the recharge screen; any other type only records the values.
                            BraratroApplication.tjmdJf = item.picScore;
                            braratroApplication.shifoudianjiguanggaotu = true;
                            braratroApplication.delay = item.intervalTime;
                            switch (viewpagerDatalist.get(finalI).jumpType) {
                                case 1:
                                    if (null != item.webAddress) {
                                        Intent intent = new Intent(getContext(), WebInterfaceActivity.class);
                                        intent.putExtra("title", item.picName);
                                        intent.putExtra("webAddress", item.webAddress);
                                        startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(getContext(), AllStoresActivity.class);
                                    intent2.putExtra("coordinate", coordinate);
                                    intent2.putExtra("picName", item.picName);
                                    intent2.putExtra("type", "0");
                                    startActivity(intent2);
                                    break;
                                case 3:
                                    Intent intent3 = new Intent(getContext(), ReChargeActivity.class);
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });

                    Glide.with(getContext())
                            .load(viewpagerDatalist.get(i).picAddress)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//优化磁盘缓存
                            .error(R.drawable.list_headportrait)//图片出错
                            .into(imageView);//要加载的地方
                    viewArrayList.add(imageView);


                    ImageView imageView1 = new ImageView(getContext());
                    // The first dot starts red and the rest grey; the page listener keeps one red
                    // dot in step with the visible page.
                    if (i == 0) {
                        imageView1.setImageResource(R.drawable.hongsexiaoyuandian);
                    } else {
                        imageView1.setImageResource(R.drawable.huisexiaoyuandian);
                    }
                    imageView1.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                    imageView1.setPadding(3, 3, 3, 3);

                    imgageviewgroup.addView(imageView1);
                    imageViews.add(imageView1);
                }


            }


            // Adapter and dot listener are set only after the loop, so the pager starts with all
            // pages and dots already built.
            viewFlipper.setAdapter(new ViewPagerAdapter(viewArrayList, getContext()));
            handlerviewpagerClick(viewFlipper);


            ig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    braratroApplication.guanggao = true;
                    ggtanchuan.dismiss();
                }
            });


            ggtanchuan.setContentView(ggview);
            ggtanchuan.show();
            braratroApplication.guanggao = true;
        }

    }

    ArrayList<ImageView> imageViews;


    /**
     * On each page change it paints every dot grey and then the one at the pager's current item
     * red, e.g. moving to index 1 of three pages leaves dots 0 and 2 grey and dot 1 red; this
     * relies on imageViews being filled in page order.
     */
    private void handlerviewpagerClick(final ViewPager v) {
        v.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

    /**
     * Offers two share buttons that call Share with scene 0 or 1 and a channel tag, passing the
     * userId read from the application's preference config; building the dialog also replaces the
     * config field with that preference config.
     */
    private void ShareDialog() {

        final Dialog share;
        share = new Dialog(getContext(), R.style.DiaLogComment);
        final View shareview = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
        ImageView shareim = (ImageView) shareview.findViewById(R.id.guanggaotuImg);
        ImageView imageView = (ImageView) shareview.findViewById(R.id.wxfx);
        ImageView imageView1 = (ImageView) shareview.findViewById(R.id.pengyouquan);
        BraratroApplication global = (BraratroApplication) getActivity().getApplicationContext();
        config = global.getPreferenceConfig();
        final String userId = config.getString("userId", "");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(0, "weixinhaoyou", userId);
            }
        });


        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(1, "pengyouquan", userId);
            }
        });


        Glide.with(getContext())
                .load("http://promo.health-club.example/client-app/share.png")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//优化缓存
                .error(R.drawable.list_headportrait).into(shareim);

        share.setContentView(shareview);
        share.show();

    }

    /**
     * Builds a WeChat webpage message whose link carries the channel and sharer id, attaches the
     * share logo as a PNG thumbnail and sends it through the application's API; sharesType becomes
     * the request scene unchanged.
     */
    private void Share(int sharesType, String channel, String userId
    ) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://u9.health-club.example/lqyhq?channel=" + channel + "&shareId=" + userId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "悦心亚健康调养";//分享标题
        msg.description = "爱自己只需一小时，悦心的一小时饱含了重要的意义！";//分享描述
        // The logo is decoded afresh on every share because bmpToByteArray recycles it.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.sharelogo);//查找图片
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sharesType;
        BraratroApplication.api.sendReq(req);


    }

    /**
     * Appends the current time in milliseconds so each request gets a distinct transaction id,
     * e.g. "webpage" at 12345 ms gives "webpage12345"; a null type yields the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses the whole bitmap to PNG bytes, where the quality value has no effect, and
     * recycles it when needRecycle is true, after which the caller must not use bmp; a failing
     * close is only printed.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Order and technician ids from waitCommentData, read by the rating dialog's listeners when
     * they post.
     */
    private String dingdanhao;
    private String jishiid;
    /**
     * Reused across calls; commentPost dismisses it only after a successful post.
     */
    private Dialog dialog;

    /**
     * Shows a non-cancelable two-step rating dialog: the satisfied button posts type "1" with an
     * empty model, while the other button swaps in a second view whose three rows post type "2"
     * with a fixed category label. Every choice also calls guanggaoTanchuan at once, and
     * commentPost calls it again on success.
     */
    private void dialogComment() {


        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.DialogTheme);
        }


        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.pingjiatanchuang, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.bumanyibtn);
        ImageView manyibtn = (ImageView) dialogView.findViewById(R.id.manyibtn);


        manyibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPost(dingdanhao, jishiid, "1", "");
                guanggaoTanchuan();
            }
        });
        final View dialogView2 = LayoutInflater.from(getContext()).inflate(R.layout.pingjiatanchuang2, null);
        LinearLayout jishu = (LinearLayout) dialogView2.findViewById(R.id.jishu);
        LinearLayout fuwu = (LinearLayout) dialogView2.findViewById(R.id.fuwu);
        LinearLayout weisheng = (LinearLayout) dialogView2.findViewById(R.id.weisheng);
        jishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPost(dingdanhao, jishiid, "2", "技术");
                guanggaoTanchuan();
            }
        });
        fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPost(dingdanhao, jishiid, "2", "服务");
                guanggaoTanchuan();
            }
        });
        weisheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPost(dingdanhao, jishiid, "2", "卫生");
                guanggaoTanchuan();
            }
        });

        // Neither back nor an outside touch closes this dialog; in the shown code it closes only
        // on commentPost's success path.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(dialogView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the first view, so the satisfied button is no longer reachable once
                // this step is shown.
                dialog.setContentView(dialogView2);
            }
        });
    }

    /**
     * Posts the rating with order, technician, type, model label and user id; on code "1" it opens
     * the advert popup, shows a success message and dismisses the dialog, otherwise it shows the
     * server message or a generic failure and leaves the dialog open for another choice.
     */
    private void commentPost(final String orderNo, final String technicianId, String type, String modelStr) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("technicianId", technicianId);
        param.put("type", type);
        param.put("model", modelStr);
        param.put("userId", userId);

        RequestClient<BaseModel> commitReq = new RequestClient<>(getContext());
        commitReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {

                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        guanggaoTanchuan();
                        showMessage("评价成功");
                        dialog.dismiss();
                    } else {
                        showMessage(baseModel.msg);
                    }
                } else {
                    showMessage("提交失败...");
                }
            }
        });
        commitReq.execute("正在提交...", "http://ios.health-club.example/client-app/app_verify/doFuwuPingjiaSaveNew", BaseModel.class, param);
    }

    /**
     * MapView needs each host lifecycle call forwarded; this one follows the base onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * MapView saves its own state into outState, which comes back to mapView.onCreate in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Unregisters from EventBus, pairing with the register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mapView != null)
            mapView.onDestroy();
    }

    /**
     * Clears the bound fields through the generated ViewBinder and destroys the location client
     * created in activate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

        List<Marker> markers = aMap.getMapScreenMarkers();
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                Marker m = markers.get(i);
                if (m.isInfoWindowShown()) {

                }

            }

        }

    }

    /**
     * Returning true consumes the click, so the map's default marker handling is skipped; this
     * method shows the info window and pans the camera to the marker itself.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));

        return true;
    }

    /**
     * Runs once per activation because the client asks for a single fix. On success it feeds the
     * blue dot, shows the address and stores the coordinate in the field, the bundle and the
     * application's static zuobiao; on failure it shows the error code and text. Both paths then
     * load the city list, which after a failure sends the previous or empty coordinate.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The locating progress shown in init is dismissed on every callback, even when mListener
        // is already null.
        disProgress();
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                mTvCurreentLocation.setText(amapLocation.getAddress());

                coordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                bd.putString("coordinate", coordinate);
                BraratroApplication.zuobiao = coordinate;
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtil.debug("AmapErr:" + errText);
                mTvCurreentLocation.setText(errText);
                bd.putString("coordinate", "");

            }
            // getCitiesData appends to cityList rather than replacing it.
            getCitiesData();
        }

    }

    /**
     * AMap calls this after init sets the location source and enables my-location; it keeps the
     * listener for the blue dot and, only when no client exists, builds one for a single
     * high-accuracy fix with mock locations allowed, reporting back to onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setMockEnable(true);
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationOption.isNeedAddress();
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }

    }

    /**
     * Stops, destroys and nulls the client, so the next activate builds a new one and locates
     * again.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;

    }

    private DialogTool dialogTool;

    /**
     * Supplies the whole info window from a fixed layout whatever the marker; since this returns a
     * view, getInfoContents is not consulted.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.ui_info_window, null);
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Shows a horizontal progress dialog and, on a worker thread, streams the file to a fixed name
     * in external storage, with the bar's maximum set to the reported content length cast to int.
     * After the copy it calls down, which returns to the main thread; protocol and I/O errors are
     * printed.
     */
    void downFile(final String url) {
        pBar = new ProgressDialog(getContext());    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCanceledOnTouchOutside(false);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    int length = (int) entity.getContentLength();   //获取文件大小
                    pBar.setMax(length);                            //设置进度条的总长度
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        File file = new File(Environment.getExternalStorageDirectory(), "ClientUser.apk");
                        fileOutputStream = new FileOutputStream(file);
                        // Reads in 64-byte chunks and advances the bar after each, e.g. a
                        // 6400-byte file moves it 100 times.
                        byte[] buf = new byte[64];
                        int ch = -1;
                        int process = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            process += ch;
                            pBar.setProgress(process);       //这里就是关键的实时更新进度了！
                        }

                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * Bound to the looper of the thread that creates the fragment, where handleMessage and the
     * runnable from down run; every message is taken as the version result and prompts only when
     * newversion is the string "true".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (newversion.equals("true")) {
                showUpdateDialog();
            }
        }
    };

    /**
     * Moves from the download thread to the handler's thread to close the progress dialog and
     * start installation.
     */
    void down() {
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    /**
     * Installs only an APK that passes isSignedAsThisApp; a failing file is deleted with a toast,
     * otherwise the system installer opens on the downloaded file.
     */
    void update() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), "ClientUser.apk");
        if (!isSignedAsThisApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(getContext(), "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Accepts the archive only when it parses, carries at least one signature, declares this app's
     * package name, and has exactly the installed app's signature set; comparing as sets ignores
     * order, e.g. {A,B} matches {B,A} but {A} does not match {A,B}. A failed lookup returns false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager pm = getContext().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getContext().getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * cityList is filled by getCitiesData and shown through citieAdapter; list is the same
     * instance handed to adapter in init, so changes to it need only notifyDataSetChanged.
     */
    private CitiesListAdapter citieAdapter = null;
    private ArrayList<CityInfo> cityList = new ArrayList<>();
    private ArrayList<AllStoreInfo> list = new ArrayList<>();
    private String cityId;


    /**
     * Receives the three clicks installed by the ViewBinder and tells them apart by id: the menu
     * icon opens the host's menu, so the host must be MainActivity, the all-stores row clears the
     * list and opens the city picker, and the recommended row copies recommendStore into an
     * AllStoreInfo and opens the booking screen.
     */
    @OnClick({R.id.imv_home_menu, R.id.view_recommand, R.id.view_all_stores})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.imv_home_menu:
                MainActivity m = (MainActivity) getActivity();
                m.showMenu();
                break;
            case R.id.view_all_stores:

                list.clear();
                showCityPop();

                break;
            case R.id.view_recommand:
                if (recommendStore != null) {
                    AllStoreInfo storeItem = new AllStoreInfo();
                    storeItem.id = recommendStore.id;
                    storeItem.name = recommendStore.name;
                    storeItem.address = recommendStore.address;
                    storeItem.distance = recommendStore.distance;
                    storeItem.pic = recommendStore.pic;
                    storeItem.score = recommendStore.score;
                    storeItem.preferencePeriod = recommendStore.preferencePeriod;
                    storeItem.closingTime = recommendStore.closingTime;
                    storeItem.isRecommend = String.valueOf(recommendStore.isRecommend);
                    storeItem.scorePm = recommendStore.scorePm;
                    storeItem.preferencePeriodPm = recommendStore.preferencePeriodPm;
                    // The recommend score travels to the booking screen through config rather than
                    // the bundle.
                    config.setString("recommendscore", String.valueOf(recommendStore.recommendScore));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("storeItem", storeItem);
                    startActivity(TimeToShopActivity.class, bundle);
                }
                break;

        }
    }


    /**
     * Loads cities for the current coordinate; on code "1" it appends them, selects the first and
     * requests that city's stores, while codes "22" and "23" open login and finish every activity,
     * and other codes or a null result show a message.
     */
    private void getCitiesData() {


        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", coordinate);


        RequestClient<CitiesResult> citiesReq = new RequestClient<>(getContext());
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {
            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                if (citiesResult != null) {
                    if (citiesResult.code.equals("1")) {

                        cityList.addAll(citiesResult.list);

                        // Example: a reply of [A, B] into an empty cityList marks A selected, sets
                        // cityId to A's id and loads A's stores.
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).id;
                            GetYouHuiMendian(coordinate, cityList.get(0).id);
                        }

                    } else if (citiesResult.code.equals("23") || citiesResult.code.equals("22")) {
                        showMessage("请登录...");
                        startActivity(LoginActivity.class);
                        ActivityManager.getInstance().finishAllActivity();
                    } else {
                        showMessage(citiesResult.msg);
                    }

                } else {
                    showMessage("加载失败...");
                }

            }
        });
        citiesReq.execute("正在加载城市列表...", "http://ios.health-club.example/client-app/app/searchGaodeCity", CitiesResult.class, param);
    }

    /**
     * Requests the first 50 stores from offset 0 for the city and coordinate and appends a
     * non-empty page to list; a page shorter than showNum or an empty one turns load-more off, and
     * non-"1" codes or null results are ignored. It also fetches cities whenever cityList is still
     * empty.
     */
    private void doRequestData(String zb, String cityid) {

        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", cityid);
        param.put("coordinate", zb);
        param.put("beginNum", "0");
        param.put("showNum", "50");


        RequestClient<AllStoresResult> allStoresReq = new RequestClient<>(getContext());
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
            @Override
            public void onLoadFinish(AllStoresResult allStoresResult) {
                if (allStoresResult != null) {
                    if (allStoresResult.code.equals("1")) {
                        List<AllStoreInfo> list2 = allStoresResult.list;
                        // Ends the list's loading state before the page is checked, so an empty
                        // page clears it too.
                        lvAllStores.onLoadMoreComplete();
                        if (list2 != null && list2.size() > 0) {

                            isFirstLoad = false;
                            list.addAll(list2);
                            adapter.notifyDataSetChanged();


                            if (list2.size() < showNum) {
                                lvAllStores.setCanLoadMore(false);
                            }

                        } else {
                            lvAllStores.setCanLoadMore(false);

                        }

                    }

                }
            }
        });
        allStoresReq.execute("正在加载门店列表...", "http://ios.health-club.example/client-app/app/searchMendianListByCityId", AllStoresResult.class, param);
        if (cityList.size() == 0) {
            getCitiesData();
        }

    }


    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * Runs from onCreateView after binding: clears a cached entry, wires the store list to adapter
     * over the shared list, and configures the map only once, guarded by the aMap null check, so
     * that setting the location source and enabling my-location makes AMap call activate.
     */
    private void init() {

        ACache cache = ACache.get(getContext());
        cache.put("cache_json", "");
        adapter = new AllStoresAdapter(getContext());
        citieAdapter = new CitiesListAdapter(getContext());
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);


        lvAllStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A click at position list.size(), one past the last store, is ignored; any other
                // row opens the booking screen with that store and type "0".
                if (i == list.size()) {

                } else {

                    AllStoreInfo storeItem = (AllStoreInfo) adapterView.getItemAtPosition(i);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("storeItem", storeItem);
                    bundle.putString("type", "0");
                    startActivity(TimeToShopActivity.class, bundle);
                }


            }
        });


        // Dismissed by the first onLocationChanged callback.
        showProgress("正在定位...");
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听

            aMap.setMyLocationEnabled(true);//显示我的位置的点
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点
            aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
            aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮是否显示
            // Fixed starting view until the first fix moves the camera to the device.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.67, 104.07), 12));  //缩放等级 12
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.home_coordinate_blue));// 设置小蓝点的图标
            myLocationStyle.strokeColor(Color.WHITE);// 设置圆形的边框颜色
            // Zero width removes the border around the location accuracy circle.
            myLocationStyle.strokeWidth(0.0f);


            aMap.setMyLocationStyle(myLocationStyle);//设置图标样式
        }
    }
}
