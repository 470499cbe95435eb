/*
 * Builds the activity-center screen by fetching four lists from the server and showing each as a
 * rolling banner or a horizontal card list whose taps open other screens. onCreateView first
 * records the context, the screen size, a derived card width and the stored member level, binds
 * the views, then starts the four requests: loadBannerData, loadThemeData, VipgetData and
 * guanggaoBanner. Each success callback hands its list to an init…RecycleAdapter method (or
 * initCyclePager) and then to the matching listener method. That order matters because the
 * listener methods call setters on adapters that exist only once the adapter method has run. The
 * click handlers turn a string code on the tapped item into an Activity start or a tab switch on
 * BraratroApplication.mainActivity.
 */
package com.braratro.app.MainMenu;


import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.StoresActivity;
import com.braratro.app.GoodManners.Activity.CardActivity;
import com.braratro.app.GoodManners.Activity.CompleteDescriptionActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.GoodManners.Activity.MyShareRecordActivity;
import com.braratro.app.GoodManners.Activity.NewActivityDescriptionActivity;
import com.braratro.app.GoodManners.Activity.ToStoresActivity;
import com.braratro.app.ui.activity.user.info.WebInterfaceActivityNew;
import com.braratro.app.GoodManners.Adapter.PremoteRecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.RecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.VipRecyclerAdapter;
import com.braratro.app.util.ImageLoaderUtils.DisplayImageOptionsCfg;
import com.braratro.app.util.ImageLoaderUtils.ImageLoader;
import com.braratro.app.NewActivity.ActivityDescriptionActivity;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AdvertisingmapModel;
import com.braratro.app.vo.model.AdvertisingmapModel_item;
import com.braratro.app.vo.model.HaoLiBannerModel;
import com.braratro.app.vo.model.HaoliBanner;
import com.jijc.cyclepagerlibrary.commen.DepthPageTransformer;
import com.jijc.cyclepagerlibrary.util.ListUtils;
import com.jijc.cyclepagerlibrary.view.CyclePager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCenterFragment extends BaseFragment {
    private CyclePager viewpager;
    private LinearLayout ll_point;
    private RecyclerView recycCardShow;
    private RecyclerView recycVip;
    /**
     * The three adapters stay null until the adapter methods run, which happens only after a
     * successful response. The listener methods dereference them, so each initXRecListener must
     * follow its initXRecycleAdapter call.
     */
    private RecyclerAdapter recyclerAdapter;
    private VipRecyclerAdapter vipRecyclerAdapter;
    private PremoteRecyclerAdapter premoteRecyclerAdapter;
    private LayoutInflater inflates;
    /**
     * Screen width in pixels, read once in onCreateView. It is used only to derive width1.
     */
    private int width;
    /**
     * Width handed to every card adapter: width / 2.15, truncated by the int cast. Example: a
     * 1080-pixel screen gives 1080 / 2.15 = 502.3, stored as 502.
     */
    private int width1;
    private int height;
    /**
     * Set to the host activity in onCreateView before any request starts, because the request
     * clients, adapters and click intents all use it.
     */
    private Context mContext;
    private LinearLayout linQuanyi;
    private LinearLayout linTuijian;
    private LinearLayout linHaoli;
    private RecyclerView recycYouhui;
    /**
     * The empty string means the value has not been read yet. VipgetData and guanggaoBanner fill
     * it from preferences on first use.
     */
    private String userId = "";
    /**
     * Member level from preferences, read once per onCreateView. Recharge navigation is allowed
     * only when it is non-empty and not "0", so a level change made elsewhere is seen only after
     * the view is recreated.
     */
    private String level;
    /**
     * Holds the promote/ad list from guanggaoBanner, not the cycle pager's data. initCyclePager
     * receives its own list parameter.
     */
    private ArrayList<AdvertisingmapModel_item> viewpagerDatalist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 21 and above, the window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for
        // setStatusBarColor to have any effect. The colour is set on the host activity's window,
        // so it persists after this fragment is gone.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.activity_center, null);
        inflates = inflater;
        mContext = getActivity();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // Display size in raw pixels from the default display, taken before initView so that
        // width1 exists when the first adapter is built.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        width1 = (int) (width / 2.15);
        // Level is read here, before any click handler can run, because the type 3000 fallbacks
        // and the ImgClick case "2" test it.
        level =	PreferenceUtil.getSharedPreference("memberlevel");

        // Views must be bound before the requests are issued, since every callback touches view
        // fields. Each callback updates only its own section, so the code does not depend on which
        // response arrives first.
        initView(view);
        loadBannerData();
        loadThemeData();
        // VipgetData runs before guanggaoBanner, so it is the one that reads userId from
        // preferences. guanggaoBanner then finds the field already filled, unless the stored value
        // was empty.
        VipgetData();
        guanggaoBanner();
        return view;
    }

    private void initView(View view) {
        // Binds the pager, its indicator row, the three horizontal lists and the three section
        // headers. The callbacks hide a header together with its list when that list has no data.
        viewpager = (CyclePager) view.findViewById(R.id.view_pager);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        recycCardShow = (RecyclerView) view.findViewById(R.id.recyc_card_show);
        recycVip = (RecyclerView) view.findViewById(R.id.recyc_vip);
        recycYouhui = (RecyclerView) view.findViewById(R.id.recyc_youhui);

        linQuanyi = (LinearLayout) view.findViewById(R.id.lin_quanyi);
        linHaoli = (LinearLayout) view.findViewById(R.id.lin_haoli);
        linTuijian = (LinearLayout) view.findViewById(R.id.lin_tuijian);


    }


    /**
     * Replaces the card adapter's click listener. Position indexes into the themes list captured
     * here, which is the same list passed to initRecycleAdapter in the same callback.
     */
    public void initRecListener(final ArrayList<HaoliBanner> themes) {

        recyclerAdapter.setOnItemClickLitener(new RecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The global cardType is overwritten only for a non-empty type, so an item with an
                // empty type leaves the previous global value untouched. The bundle still carries
                // that item's own type.
                if (!StringUtils.isEmpty(themes.get(position).type)) {
                    BraratroApplication.cardType = themes.get(position).type;
                }
                // Card taps always send id "1". The pager's onItemClick sends the same id for
                // codes below 1000.
                bundle.putString("id", "1");
                bundle.putString("cardType", themes.get(position).type);
                Intent intent = new Intent();
                intent.setClass(mContext, CardActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * A new horizontal LinearLayoutManager is installed on every call. A new adapter is created
     * when none exists or when the list no longer holds ours. Otherwise the existing adapter keeps
     * the list it was built with and is only told to redraw.
     */
    private void initRecycleAdapter(ArrayList<HaoliBanner> theme) {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycCardShow.setLayoutManager(ms);


        if (recyclerAdapter == null || recycCardShow.getAdapter() != recyclerAdapter) {
            recyclerAdapter = new RecyclerAdapter(mContext, theme, width1);
            recycCardShow.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Two routes depend on picScore. Items with picScore 99 open a web or description page here.
     * Every other item goes to ImgClick, which switches on jumpType.
     */
    public void initPromoteRecListener(final ArrayList<AdvertisingmapModel_item> item) {

        premoteRecyclerAdapter.setOnItemClickLitener(new PremoteRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (item.get(position).picScore == 99) {
                    // Among picScore 99 items, picId "3000" means open the URL in
                    // WebInterfaceActivityNew, and only when webAddress is non-empty. An empty
                    // address makes the tap do nothing.
                    if (item.get(position).picId.equals("3000")) {
                        if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                            Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
                            intent.putExtra("url", item.get(position).webAddress);
                            intent.putExtra("picName", item.get(position).picName);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext,
                                ActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("type", item.get(position).jumpType);
                        intent.putExtra("picName", item.get(position).picName);
                        intent.putExtra("clickName", item.get(position).clickName);
                        intent.putExtra("isService", item.get(position).isService);
                        // The request code is 99, the same value as the picScore tested above.
                        // This is the only launch in the class that asks for a result.
                        startActivityForResult(intent, 99);
                    }


                } else {
                    ImgClick(item.get(position));
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Same adapter-reuse rule as initRecycleAdapter, applied to the promote list and
     * PremoteRecyclerAdapter.
     */
    private void initPromoteRecycleAdapter(ArrayList<AdvertisingmapModel_item> theme) {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycYouhui.setLayoutManager(ms);


        if (premoteRecyclerAdapter == null || recycYouhui.getAdapter() != premoteRecyclerAdapter) {
            premoteRecyclerAdapter = new PremoteRecyclerAdapter(mContext, theme, width1);
            recycYouhui.setAdapter(premoteRecyclerAdapter);
        } else {
            premoteRecyclerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * The type checks are separate ifs rather than else-ifs, but a string equals at most one code,
     * so at most one branch runs. A type matching none of 1000–8000 makes the tap do nothing. In
     * each branch a non-empty webAddress opens a description or web page, and an empty one takes
     * that code's fallback.
     */
    public void initVipRecListener(final ArrayList<HaoliBanner> item) {

        vipRecyclerAdapter.setOnItemClickLitener(new VipRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (item.get(position).type.equals("1000")) {

                    // Code 1000 opens CompleteDescriptionActivity when an address exists.
                    // Otherwise it opens CompleteInformationActivity with no extras.
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext, CompleteDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CompleteInformationActivity.class);
                        startActivity(intent);

                    }
                }
                if (item.get(position).type.equals("2000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        startActivity(intent);
                    } else {
                        // mainActivity is a static on the application object and may not be set.
                        // The null check turns the tap into a no-op instead of a crash.
                        if (BraratroApplication.mainActivity != null) {
                            BraratroApplication.mainActivity.page(0);
                        }

                    }

                }
                if (item.get(position).type.equals("3000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext,
                                NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        startActivity(intent);
                    } else {
                        // With no web address, code 3000 opens recharge only for a real member
                        // level. For example, level "0" or an empty level makes the tap do
                        // nothing.
                        if (!StringUtils.isEmpty(level)&&!level.equals("0")) {
                            Intent intent = new Intent(mContext, MyReChargeActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                if (item.get(position).type.equals("4000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext,
                                NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MyCouponsMenuActivity.class);
                        startActivity(intent);
                    }
                }
                if (item.get(position).type.equals("5000")) {
                    // Code 5000 has no fallback. It uses WebInterfaceActivityNew with the "url"
                    // key instead of "webAddress", and an empty address does nothing.
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
                        intent.putExtra("url", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        startActivity(intent);
                    }

                }
                if (item.get(position).type.equals("6000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext,
                                NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        // Codes 6000, 7000 and 8000 add an id extra of "2", "1" and "3" to the
                        // description page. The description page for codes 2000–4000 receives no
                        // id.
                        intent.putExtra("id", "2");
                        startActivity(intent);
                    } else {
                        // In this list, code 6000 without an address switches the main activity to
                        // page 0. The pager's onItemClick handles the same case by opening
                        // ToStoresActivity with id and type "2".
                        if (BraratroApplication.mainActivity != null) {
                            BraratroApplication.mainActivity.page(0);
                        }

                    }

                }
                if (item.get(position).type.equals("7000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext,
                                NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        intent.putExtra("id", "1");
                        startActivity(intent);
                    } else {
                        // The store list is opened with id and type both "1". The pager's code
                        // 7000 fallback passes the same values.
                        Intent intent = new Intent(mContext, ToStoresActivity.class);
                        intent.putExtra("id", "1");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }

                }

                if (item.get(position).type.equals("8000")) {
                    if (!StringUtils.isEmpty(item.get(position).webAddress)) {
                        Intent intent = new Intent(mContext,
                                NewActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", item.get(position).webAddress);
                        intent.putExtra("picName", item.get(position).name);
                        intent.putExtra("id", "3");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MyCouponsMenuActivity.class);
                        startActivity(intent);
                    }

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Same adapter-reuse rule as initRecycleAdapter, applied to the VIP list and
     * VipRecyclerAdapter.
     */
    private void initVipRecycleAdapter(ArrayList<HaoliBanner> theme) {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycVip.setLayoutManager(ms);


        if (vipRecyclerAdapter == null || recycVip.getAdapter() != vipRecyclerAdapter) {
            vipRecyclerAdapter = new VipRecyclerAdapter(mContext, theme, width1);
            recycVip.setAdapter(vipRecyclerAdapter);
        } else {
            vipRecyclerAdapter.notifyDataSetChanged();
        }

    }

    private void ImgClick(AdvertisingmapModel_item item) {

        // Dispatches on the item's jumpType string. Codes 1 and 4 both switch the main activity to
        // page 1. Codes 101 and 102 open StoresActivity with the code itself as "source". Any code
        // not listed falls to default and the tap is ignored.
        switch (item.jumpType) {
            case "1":
                if (BraratroApplication.mainActivity != null) {
                    BraratroApplication.mainActivity.page(1);
                }
                break;
            case "101":
                Intent intent12 = new Intent(mContext, StoresActivity.class);
                // The jumpType is forwarded unchanged as "source", so StoresActivity receives
                // "101" or "102" along with the item's isService flag.
                intent12.putExtra("source", item.jumpType);
                intent12.putExtra("isService", item.isService);
                startActivity(intent12);

                break;
            case "102":
                Intent intent13 = new Intent(mContext, StoresActivity.class);
                intent13.putExtra("source", item.jumpType);
                intent13.putExtra("isService", item.isService);
                startActivity(intent13);
                break;
            case "2":
                //： 点击跳转至充值页面;
                if (!StringUtils.isEmpty(level)&&!level.equals("0")) {
                    startActivity(new Intent(mContext, MyReChargeActivity.class));
                }

                break;

            case "3":
                Bundle bundle = new Bundle();
                bundle.putString("picName", item.picName);
                // Codes 3 and 31 open the same store list and differ only in the "type" extra: "1"
                // for code 3, "2" for code 31.
                bundle.putString("type", "1");
                Intent intent = new Intent(mContext, ActivityOrderAllStoresActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case "31":
                Bundle bundle1 = new Bundle();
                bundle1.putString("picName", item.picName);
                bundle1.putString("type", "2");
                Intent intent1 = new Intent(mContext, ActivityOrderAllStoresActivity.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;

            case "4":
                if (BraratroApplication.mainActivity != null) {
                    BraratroApplication.mainActivity.page(1);
                }
                break;

            case "5":
                // 邀请好友 => 我的分享页面;
                startActivity(new Intent(mContext, MyShareRecordActivity.class));

                break;
            case "5000":
                //外链 5000
                if (!StringUtils.isEmpty(item.webAddress)) {
                    Intent intent5 = new Intent(mContext, WebInterfaceActivityNew.class);
                    intent5.putExtra("url", item.webAddress);
                    intent5.putExtra("picName", item.picName);
                    startActivity(intent5);
                }

                break;
            case "6":
//                 点击跳转自定义的webView;
                if (item.webAddress != null) {
                    Intent intent6 = new Intent(mContext, WebInterfaceActivity.class);
                    intent6.putExtra("title", item.picName);
                    intent6.putExtra("webAddress", item.webAddress);
                    startActivity(intent6);
                }

                break;

            case "7":
//                 点击跳转至疗程订单
                Intent intent2 = new Intent(mContext, CourseOfTreatmentorderActivity.class);
                startActivity(intent2);

                break;
            default:
                break;
        }
    }

    /**
     * Loads the theme cards with no parameters. A null model is ignored, and so is any code other
     * than "1", "22" or "23". On code "1" with data, the adapter is built before its listener. On
     * code "1" with a null or empty list, the header and list are hidden.
     */
    private void loadThemeData() {
        RequestClient<HaoLiBannerModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HaoLiBannerModel>() {
            @Override
            public void onLoadFinish(HaoLiBannerModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (baseModel.paramList != null && baseModel.paramList.size() > 0) {


                            if (baseModel.paramList.size() == 0) {
                                linHaoli.setVisibility(View.GONE);
                                recycCardShow.setVisibility(View.GONE);
                            }

                            // The adapter method must come before initRecListener, because the
                            // listener method calls a setter on recyclerAdapter.
                            initRecycleAdapter(baseModel.paramList);
                            initRecListener(baseModel.paramList);

                        } else {
                            linHaoli.setVisibility(View.GONE);
                            recycCardShow.setVisibility(View.GONE);
                        }
                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();
                    }

                }
            }

        });
        // No parameter map is sent. Unlike VipgetData and guanggaoBanner, this request does not
        // switch progress off with setUseProgress(false).
        req.execute(null, "https://api.example/mobile-app/app/searchGiftThemePic", HaoLiBannerModel.class, null);
    }


    /**
     * Sends the stored userId under the key "custId" and feeds a non-empty result into the cycle
     * pager. An empty list on success changes nothing, so the pager and its indicator row keep
     * their layout state. Codes "22" and "23" show the login prompt, as in loadThemeData.
     */
    private void loadBannerData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("custId", PreferenceUtil.getSharedPreference("userId"));

        RequestClient<HaoLiBannerModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HaoLiBannerModel>() {
            @Override
            public void onLoadFinish(HaoLiBannerModel baseModel) {

                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (baseModel.paramList != null && baseModel.paramList.size() > 0) {
                            initCyclePager(baseModel.paramList);
                        }

                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();
                    }

                }
            }
        });

        req.execute("获取轮播Banner图...", "https://api.example/mobile-app/app/searchGiftRollingPicture", HaoLiBannerModel.class, params);
    }


    // 加载广告Banner图;
    private void guanggaoBanner() {

        // Reads the preference only while the field is still empty. Once a non-empty id has been
        // stored, later calls reuse it.
        if (userId.equals("")) {
            userId = PreferenceUtil.getSharedPreference("userId");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The location string is sent as-is from the application-wide field. It is not read here
        // from any location source.
        params.put("coordinate", BraratroApplication.coordinate);

        RequestClient<AdvertisingmapModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {
            @Override
            public void onLoadFinish(AdvertisingmapModel baseModel) {

                if (baseModel != null) {
                    // This callback has no branch for the login codes. Any code other than "1"
                    // leaves the promote section unchanged.
                    if (baseModel.code.equals("1")) {

                        if (baseModel.list != null && baseModel.list.size() > 0) {
                            // The list is kept in a field and passed to both the adapter and the
                            // listener, so taps index into the same list the adapter was built
                            // from.
                            viewpagerDatalist = baseModel.list;

                            if (baseModel.list.size() == 0) {
                                linTuijian.setVisibility(View.GONE);
                                recycYouhui.setVisibility(View.GONE);
                            }

                            initPromoteRecycleAdapter(viewpagerDatalist);
                            initPromoteRecListener(viewpagerDatalist);

                        } else {
                            linTuijian.setVisibility(View.GONE);
                            recycYouhui.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Progress display is switched off, so the message text passed to execute is not relied on
        // to appear.
        req.setUseProgress(false);
        req.execute("正在提交...", "https://api.example/mobile-app/app/searchAdPicture",
                AdvertisingmapModel.class, params);
    }


    /**
     * Loads the rights/VIP cards for the current userId. It fills recycVip on success with data
     * and hides linQuanyi with the list on an empty or null result. No login handling is done for
     * codes "22" or "23".
     */
    private void VipgetData() {


        if (userId.equals("")) {
            userId = PreferenceUtil.getSharedPreference("userId");
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);


        RequestClient<HaoLiBannerModel> req = new RequestClient<>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HaoLiBannerModel>() {
            @Override
            public void onLoadFinish(HaoLiBannerModel baseModel) {

                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (baseModel.paramList != null && baseModel.paramList.size() > 0) {

                            if (baseModel.paramList.size() == 0) {
                                linQuanyi.setVisibility(View.GONE);
                                recycVip.setVisibility(View.GONE);
                            }
                            // Adapter first, then the listener, which dereferences
                            // vipRecyclerAdapter.
                            initVipRecycleAdapter(baseModel.paramList);

                            initVipRecListener(baseModel.paramList);

                        } else {
                            linQuanyi.setVisibility(View.GONE);
                            recycVip.setVisibility(View.GONE);
                        }
                    }
                }
            }

        });

        req.setUseProgress(false);
        req.execute("正在提交...", "https://api.example/mobile-app/app/searchRightsThemePic", HaoLiBannerModel.class, params);
    }


    /**
     * Fills the rolling banner from the given list. It shows the indicator row, builds indicators
     * for the list's size, binds each page image and routes taps by the item's type code. It then
     * applies the depth page transformer and starts auto-rolling. It is called once per successful
     * banner response.
     */
    public void initCyclePager(final ArrayList<HaoliBanner> list) {

        ll_point.setVisibility(View.VISIBLE);
        // ListUtils.getSize is given the list directly, and the count passed is the list size, so
        // the indicator row is built for exactly the loaded banners.
        viewpager.addPoints(mContext, R.drawable.bg_pointer1, ll_point, ListUtils.getSize(list));
        viewpager.setImages(mContext, list, R.layout.viewpager_item, new CyclePager.OnItemInitLisenter() {
            @Override
            public void initItemView(View view, int position) {
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.vp_image);
                Object tag = imageView.getTag();
                // The image view's tag remembers the URL last requested for it, so rebinding a
                // page to the same URL skips the reload. Example: tag "a.jpg" with picLink "a.jpg"
                // loads nothing, while picLink "b.jpg" loads and retags. TextUtils.equals treats
                // two nulls as equal.
                if (tag == null || !TextUtils.equals((String) tag, list.get(position).picLink)) {
                    ImageLoader.loadImageAsync(imageView, list.get(position).picLink,
                            DisplayImageOptionsCfg.getInstance().getOptions(R.drawable.item_live_bg));
                    imageView.setTag(list.get(position).picLink);
                }
            }

            @Override
            public void onItemClick(int position) {


                Bundle bundle = new Bundle();
                // An item with an empty type does nothing on tap. Otherwise the type becomes the
                // global cardType before any branch runs, even for codes that do not open
                // CardActivity.
                if (!StringUtils.isEmpty(list.get(position).type)) {
                    BraratroApplication.cardType = list.get(position).type;
                    // The type is parsed as an integer. Codes below 1000 open CardActivity, except
                    // 3 and 31, which are handled at the end. Examples: "5" opens CardActivity,
                    // "3" skips this and matches the final checks, and "1000" fails the test and
                    // matches the 1000 branch.
                    if (Integer.parseInt(list.get(position).type) < 1000 && !list.get(position).type.equals("3") && !list.get(position).type.equals("31")) {
                        bundle.putString("id", "1");
                        bundle.putString("cardType", list.get(position).type);

                        Intent intent = new Intent(mContext, CardActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // Branches 1000 through 8000 mirror initVipRecListener, except code 6000,
                    // whose fallback differs. A code of 1000 or more that is not one of these
                    // eight does nothing.
                    if (list.get(position).type.equals("1000")) {

                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent1 = new Intent(mContext, CompleteDescriptionActivity.class);
                            intent1.putExtra("webAddress", list.get(position).webAddress);
                            intent1.putExtra("picName", list.get(position).name);

                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(mContext, CompleteInformationActivity.class);
                            startActivity(intent1);

                        }
                    }
                    if (list.get(position).type.equals("2000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent2 = new Intent(mContext, NewActivityDescriptionActivity.class);
                            intent2.putExtra("webAddress", list.get(position).webAddress);
                            intent2.putExtra("picName", list.get(position).name);
                            startActivity(intent2);
                        } else {
                            if (com.braratro.app.BraratroApplication.mainActivity != null) {
                                com.braratro.app.BraratroApplication.mainActivity.page(0);
                            }

                        }

                    }
                    if (list.get(position).type.equals("3000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent3 = new Intent(mContext, NewActivityDescriptionActivity.class);
                            intent3.putExtra("webAddress", list.get(position).webAddress);
                            intent3.putExtra("picName", list.get(position).name);
                            startActivity(intent3);
                        } else {
                            // With no web address, this recharge path is gated by the member
                            // level, as in the VIP list and in ImgClick case "2".
                            if (!StringUtils.isEmpty(level)&&!level.equals("0")) {
                                Intent intent3 = new Intent(mContext, MyReChargeActivity.class);
                                startActivity(intent3);
                            }
                        }

                    }
                    if (list.get(position).type.equals("4000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent4 = new Intent(mContext, NewActivityDescriptionActivity.class);
                            intent4.putExtra("webAddress", list.get(position).webAddress);
                            intent4.putExtra("picName", list.get(position).name);
                            startActivity(intent4);
                        } else {
                            Intent intent4 = new Intent(mContext, MyCouponsMenuActivity.class);
                            startActivity(intent4);
                        }

                    }
                    if (list.get(position).type.equals("5000")) {
                        //外链 5000
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
                            intent.putExtra("url", list.get(position).webAddress);
                            intent.putExtra("picName", list.get(position).name);
                            startActivity(intent);
                        }

                    }
                    if (list.get(position).type.equals("6000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent6 = new Intent(mContext,
                                    NewActivityDescriptionActivity.class);
                            intent6.putExtra("webAddress", list.get(position).webAddress);
                            intent6.putExtra("picName", list.get(position).name);
                            intent6.putExtra("id", "2");
                            startActivity(intent6);
                        } else {
                            // Banner-specific fallback: with no address, code 6000 opens
                            // ToStoresActivity with id and type "2" instead of switching tabs.
                            Intent intent6 = new Intent(mContext, ToStoresActivity.class);
                            intent6.putExtra("id", "2");
                            intent6.putExtra("type", "2");
                            startActivity(intent6);
                        }

                    }
                    if (list.get(position).type.equals("7000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent7 = new Intent(mContext,
                                    NewActivityDescriptionActivity.class);
                            intent7.putExtra("webAddress", list.get(position).webAddress);
                            intent7.putExtra("picName", list.get(position).name);
                            intent7.putExtra("id", "1");
                            startActivity(intent7);
                        } else {
                            Intent intent7 = new Intent(mContext, ToStoresActivity.class);
                            intent7.putExtra("id", "1");
                            intent7.putExtra("type", "1");
                            startActivity(intent7);
                        }

                    }

                    if (list.get(position).type.equals("8000")) {
                        if (!StringUtils.isEmpty(list.get(position).webAddress)) {
                            Intent intent8 = new Intent(mContext,
                                    NewActivityDescriptionActivity.class);
                            intent8.putExtra("webAddress", list.get(position).webAddress);
                            intent8.putExtra("picName", list.get(position).name);
                            intent8.putExtra("id", "3");
                            startActivity(intent8);
                        } else {
                            Intent intent8 = new Intent(mContext, MyCouponsMenuActivity.class);
                            startActivity(intent8);
                        }

                    }

                    // Codes 3 and 31 open ActivityDescriptionActivity with identical extras,
                    // passing the type through so the target can tell them apart. Unlike the
                    // promote list, these are plain launches with no result code.
                    if (list.get(position).type.equals("3")) {
                        Intent intent = new Intent(mContext,
                                ActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", list.get(position).webAddress);
                        intent.putExtra("type", list.get(position).type);
                        intent.putExtra("picName", list.get(position).name);
                        intent.putExtra("clickName", list.get(position).clickName);
                        intent.putExtra("isService", list.get(position).isService);
                        startActivity(intent);
                    }
                    if (list.get(position).type.equals("31")) {
                        Intent intent = new Intent(mContext, ActivityDescriptionActivity.class);
                        intent.putExtra("webAddress", list.get(position).webAddress);
                        intent.putExtra("type", list.get(position).type);
                        intent.putExtra("picName", list.get(position).name);
                        intent.putExtra("clickName", list.get(position).clickName);
                        intent.putExtra("isService", list.get(position).isService);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemVisible(int position) {


            }
        }, 6);
        viewpager.setPageTransformer(new DepthPageTransformer());
        // Rolling starts right after the pages and transformer are set.
        viewpager.startRoll(5000);

    }

}
