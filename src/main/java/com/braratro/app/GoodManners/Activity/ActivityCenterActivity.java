/*
 * Builds a promotions screen from four server requests started in onCreate: a rolling banner, a
 * gift-theme row, a VIP rights row and an advertisement row. When a request returns code "1" with
 * a non-empty list, its callback fills the cycle pager, or creates or refreshes a horizontal
 * RecyclerView adapter and then attaches a click listener that captures that same list, so a
 * tapped position indexes the loaded data. Taps are routed by a string type or jump type to other
 * screens, with extras such as web address and name. The callbacks share the item width width1,
 * the member level read once in onCreate, and a lazily cached userId.
 */
package com.braratro.app.GoodManners.Activity;


import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.info.WebInterfaceActivityNew;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.StoresActivity;
import com.braratro.app.GoodManners.Adapter.PremoteRecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.RecyclerAdapter;
import com.braratro.app.GoodManners.Adapter.VipRecyclerAdapter;
import com.braratro.app.util.ImageLoaderUtils.DisplayImageOptionsCfg;
import com.braratro.app.util.ImageLoaderUtils.ImageLoader;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.NewActivity.ActivityDescriptionActivity;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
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

public class ActivityCenterActivity extends CommonTitleActivity {
	private Context mContext;
	private PremoteRecyclerAdapter premoteRecyclerAdapter;
	private RecyclerAdapter recyclerAdapter;
	private VipRecyclerAdapter vipRecyclerAdapter;
	private CyclePager viewpager;
	private LinearLayout llPoint;
	private RecyclerView recycCardShow;
	private RecyclerView recycVip;
	private RecyclerView recycYouhui;
	private LinearLayout linQuanyi;
	private LinearLayout linHaoli;
	private LinearLayout linTuijian;
	/**
	 * Screen width in pixels from the default display; width1 below is derived from it and handed
	 * to all three adapters.
	 */
	private int width;
	/**
	 * Item width for the horizontal rows, width / 2.15 truncated to int; for a 1080 px screen 1080
	 * / 2.15 = 502.3, so 502.
	 */
	private int width1;
	private int height;

	/**
	 * Holds the advertisement list from guanggaoBanner; the same object is given to both the
	 * promotions adapter and its click listener, so positions line up.
	 */
	private ArrayList<AdvertisingmapModel_item> viewpagerDatalist;
	/**
	 * Member level read from preferences once in onCreate; recharge navigation only happens when
	 * it is non-empty and not "0", otherwise those taps do nothing.
	 */
	private String level;
	// 用户Id;
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from Lollipop on, and the window must draw system bar
		// backgrounds for the color to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_text));
		}
		setContentView(R.layout.activity_center);
		ActivityManager.getInstance().addActivity(this);
		mContext = this;
		setHeaderTitle("优惠");
		// Tapping the title bar's left container closes this screen.
		mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Read here, before any list can load or be tapped, because every level check in the click
		// handlers uses this cached value.
		level = PreferenceUtil.getSharedPreference("memberlevel");

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// width1 is computed from this width before any request starts, so every adapter built in
		// the callbacks gets the same item width.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		width1 = (int) (width / 2.15);
		// Must run after setContentView and before the loads, because each request callback uses
		// these views directly; findViewById would find nothing before the layout is set.
		initView();
		/**
		 * 获取轮播图
		 */
		loadBannerData();
		/**
		 * 获取好礼专区
		 */
		loadThemeData();
		/**
		 * 获取vip
		 */
		VipgetData();
		// The four requests finish in any order; each callback only touches its own section's
		// views and adapter, so completion order does not matter.
		guanggaoBanner();

	}

	/**
	 * Section headers are looked up alongside their RecyclerViews because each callback hides a
	 * header together with its row when the list is empty.
	 */
	private void initView() {
		viewpager = (CyclePager) this.findViewById(R.id.view_pager);
		llPoint = (LinearLayout) this.findViewById(R.id.ll_point);
		recycCardShow = (RecyclerView) this.findViewById(R.id.recyc_card_show);
		recycVip = (RecyclerView) this.findViewById(R.id.recyc_vip);
		recycYouhui = (RecyclerView) this.findViewById(R.id.recyc_youhui);

		linQuanyi = (LinearLayout) this.findViewById(R.id.lin_quanyi);
		linHaoli = (LinearLayout) this.findViewById(R.id.lin_haoli);
		linTuijian = (LinearLayout) this.findViewById(R.id.lin_tuijian);
	}

	// 好礼专区监听
	public void initRecListener(final ArrayList<HaoliBanner> themes) {
		// The listener captures the same list that initRecycleAdapter got, so position maps
		// straight into it. A tap opens CardActivity with id "1" and the item's type as cardType.
		recyclerAdapter.setOnItemClickLitener(new RecyclerAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Bundle bundle = new Bundle();
				// The shared static cardType is only overwritten for a non-empty type; an empty
				// type leaves the previous value in place while the bundle still carries the empty
				// one.
				if (!StringUtils.isEmpty(themes.get(position).type))
					BraratroApplication.cardType = themes.get(position).type;
				bundle.putString("id", "1");
				bundle.putString("cardType", themes.get(position).type);
				Intent intent = new Intent();
				intent.setClass(ActivityCenterActivity.this, CardActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
	}

	/**
	 * The adapter is built only on the first call; on later calls the argument is not passed to
	 * it, only notifyDataSetChanged runs on the existing adapter.
	 */
	private void initRecycleAdapter(final ArrayList<HaoliBanner> theme) {
		// A new horizontal layout manager is set on every call, replacing the previous one.
		LinearLayoutManager ms = new LinearLayoutManager(this);
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycCardShow.setLayoutManager(ms);
		if (recyclerAdapter == null) {
			recyclerAdapter = new RecyclerAdapter(mContext, theme, width1);
			recycCardShow.setAdapter(recyclerAdapter);
		} else {
			recyclerAdapter.notifyDataSetChanged();
		}

	}

	// 优惠监听
	public void initPromoteRecListener(final ArrayList<AdvertisingmapModel_item> item) {
		// Items with picScore 99 are handled here by picId: "3000" opens WebInterfaceActivityNew
		// with the address as url, and any other picId opens ActivityDescriptionActivity. Every
		// other picScore goes to ImgClick, routed by jumpType. For example picScore 5 with
		// jumpType "7" opens CourseOfTreatmentorderActivity.
		premoteRecyclerAdapter.setOnItemClickLitener(new PremoteRecyclerAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				if (item.get(position).picScore == 99) {
					if (item.get(position).picId.equals("3000")) {
						// With no web address a "3000" item does nothing at all, because the
						// return leaves onItemClick.
						if (StringUtils.isEmpty((item.get(position).webAddress)))
							return;
						Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
						intent.putExtra("url", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).picName);
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, ActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("type", item.get(position).jumpType);
						intent.putExtra("picName", item.get(position).picName);
						intent.putExtra("clickName", item.get(position).clickName);
						intent.putExtra("isService", item.get(position).isService);
						// Started for a result with request code 99, unlike the other navigations
						// on this screen.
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
	 * Same create-once pattern as initRecycleAdapter: the list argument is only used when the
	 * adapter is first built, and later calls just notify the existing adapter.
	 */
	private void initPromoteRecycleAdapter(final ArrayList<AdvertisingmapModel_item> theme) {
		LinearLayoutManager ms = new LinearLayoutManager(this);
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycYouhui.setLayoutManager(ms);
		if (premoteRecyclerAdapter == null) {
			premoteRecyclerAdapter = new PremoteRecyclerAdapter(mContext, theme, width1);
			recycYouhui.setAdapter(premoteRecyclerAdapter);
		} else {
			premoteRecyclerAdapter.notifyDataSetChanged();
		}

	}

	// vip专区监听
	public void initVipRecListener(final ArrayList<HaoliBanner> item) {
		// The type checks below are separate ifs, but one string can equal only one value, so at
		// most one branch runs; types other than "1000" to "8000" do nothing. In most branches a
		// non-empty webAddress opens a description page and an empty one opens a fallback screen.
		vipRecyclerAdapter.setOnItemClickLitener(new VipRecyclerAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {

				if (item.get(position).type.equals("1000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						// "1000" is the only type here whose address opens
						// CompleteDescriptionActivity; the other address branches use
						// NewActivityDescriptionActivity.
						Intent intent = new Intent(mContext, CompleteDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						startActivity(intent);
					} else {
						Intent intent = new Intent(ActivityCenterActivity.this, CompleteInformationActivity.class);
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
						Intent intent = new Intent(ActivityCenterActivity.this, MainActivity.class);
						startActivity(intent);
					}
				}
				if (item.get(position).type.equals("3000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						startActivity(intent);
					} else {
						// With no address, "3000" falls back to recharge only for a member level
						// other than empty or "0"; otherwise the tap has no effect.
						if (!StringUtils.isEmpty(level) && !level.equals("0")) {
							Intent intent = new Intent(ActivityCenterActivity.this, MyReChargeActivity.class);
							startActivity(intent);
						}

					}
				}
				if (item.get(position).type.equals("4000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						startActivity(intent);
					} else {
						Intent intent = new Intent(ActivityCenterActivity.this, MyCouponsMenuActivity.class);
						startActivity(intent);
					}
				}
				if (item.get(position).type.equals("5000")) {
					// The return ends the whole handler, which is harmless because no later branch
					// can match "5000".
					if (StringUtils.isEmpty((item.get(position).webAddress)))
						return;
					Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
					intent.putExtra("url", item.get(position).webAddress);
					intent.putExtra("picName", item.get(position).name);
					startActivity(intent);
				}
				if (item.get(position).type.equals("6000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						intent.putExtra("id", "2");
						startActivity(intent);
					} else {
						// The "6000" fallback passes id and type "2"; the "7000" branch below uses
						// "1" for both.
						Intent intent = new Intent(ActivityCenterActivity.this, ToStoresActivity.class);
						intent.putExtra("id", "2");
						intent.putExtra("type", "2");
						startActivity(intent);
					}
				}
				if (item.get(position).type.equals("7000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						intent.putExtra("id", "1");
						startActivity(intent);
					} else {
						Intent intent = new Intent(ActivityCenterActivity.this, ToStoresActivity.class);
						intent.putExtra("id", "1");
						intent.putExtra("type", "1");
						startActivity(intent);
					}
				}
				if (item.get(position).type.equals("8000")) {
					if (!StringUtils.isEmpty(item.get(position).webAddress)) {
						Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
						intent.putExtra("webAddress", item.get(position).webAddress);
						intent.putExtra("picName", item.get(position).name);
						intent.putExtra("id", "3");
						startActivity(intent);
					} else {
						// "8000" adds id "3" only on the address path; its fallback opens the
						// coupon menu with no extras, the same as "4000".
						Intent intent = new Intent(ActivityCenterActivity.this, MyCouponsMenuActivity.class);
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
	 * Same create-once pattern as the other rows: the list is used only when the VIP adapter is
	 * first created.
	 */
	private void initVipRecycleAdapter(final ArrayList<HaoliBanner> theme) {
		LinearLayoutManager ms = new LinearLayoutManager(this);
		ms.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycVip.setLayoutManager(ms);
		if (vipRecyclerAdapter == null) {
			vipRecyclerAdapter = new VipRecyclerAdapter(mContext, theme, width1);
			recycVip.setAdapter(vipRecyclerAdapter);
		} else {
			vipRecyclerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Routes advertisement items whose picScore is not 99. Jump types with no matching case fall
	 * through the switch and do nothing.
	 */
	private void ImgClick(final AdvertisingmapModel_item item) {
		switch (item.jumpType) {
		case "1":
			// Types "1" and "4" behave the same: switch the main screen to page 1 if its instance
			// exists, then close this screen either way.
			if (BraratroApplication.mainActivity != null)
				BraratroApplication.mainActivity.page(1);
			finish();
			break;
		case "2":// 充值
			if (!StringUtils.isEmpty(level) && !level.equals("0")) {
				startActivity(new Intent(mContext, MyReChargeActivity.class));
			}
			break;
		case "3":
			// "3" and "31" both open ActivityOrderAllStoresActivity with the picture name and
			// differ only in the type extra, "1" versus "2".
			Bundle bundle = new Bundle();
			bundle.putString("picName", item.picName);
			bundle.putString("type", "1");
			Intent intent = new Intent(mContext, ActivityOrderAllStoresActivity.class);// 预约
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case "31":
			Bundle bundle1 = new Bundle();
			bundle1.putString("picName", item.picName);
			bundle1.putString("type", "2");
			Intent intent1 = new Intent(mContext, ActivityOrderAllStoresActivity.class);// 预约
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		case "4":
			if (BraratroApplication.mainActivity != null)
				BraratroApplication.mainActivity.page(1);
			finish();
			break;
		case "5":
			// Opens a new instance of this same screen on top of the current one.
			startActivity(new Intent(mContext, ActivityCenterActivity.class));
			break;
		case "5000":
			if (!StringUtils.isEmpty(item.webAddress)) {
				Intent intent5 = new Intent(mContext, WebInterfaceActivityNew.class);
				intent5.putExtra("url", item.webAddress);
				intent5.putExtra("picName", item.picName);
				startActivity(intent5);
			}
			break;
		case "6":
			// Only null is checked here, so an empty address still opens WebInterfaceActivity,
			// unlike the "5000" case above.
			if (item.webAddress != null) {
				Intent intent6 = new Intent(mContext, WebInterfaceActivity.class);
				intent6.putExtra("title", item.picName);
				intent6.putExtra("webAddress", item.webAddress);
				startActivity(intent6);
			}
			break;
		case "7":
			Intent intent2 = new Intent(mContext, CourseOfTreatmentorderActivity.class);
			startActivity(intent2);
			break;
		case "101":
			// This intent is the local declared under case "3"; all cases of a switch share one
			// scope, so it is assigned fresh here rather than declared again.
			intent = new Intent(mContext, StoresActivity.class);
			intent.putExtra("source", item.jumpType);
			intent.putExtra("isService", item.isService);
			startActivity(intent);
			break;
		case "102":
			intent = new Intent(mContext, StoresActivity.class);
			intent.putExtra("source", item.jumpType);
			intent.putExtra("isService", item.isService);
			startActivity(intent);
			break;
		}
	}

	// 好礼专区
	private void loadThemeData() {
		// Requests the gift-theme row with no parameters. Code "1" with a non-empty list fills and
		// wires the row; code "1" with a null or empty list hides the header and row; codes "22"
		// and "23" show the login prompt; anything else, including a null model, leaves the screen
		// unchanged.
		RequestClient<HaoLiBannerModel> req = new RequestClient<HaoLiBannerModel>(this);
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
							// The adapter must be built before the listener, because
							// initRecListener calls a method on recyclerAdapter, which is still
							// null until initRecycleAdapter creates it.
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
		req.execute(null, "https://api.example/member-app/app/searchGiftThemePic",HaoLiBannerModel.class,null);
	}

	// 轮播
	private void loadBannerData() {
		// Sends the stored userId under the key custId. Only a non-empty list reaches
		// initCyclePager, so an empty result leaves the pager and dots as the layout defined them.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("custId", PreferenceUtil.getSharedPreference("userId"));
		RequestClient<HaoLiBannerModel> req = new RequestClient<HaoLiBannerModel>(this);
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
		req.execute("获取轮播Banner图...", "https://api.example/member-app/app/searchGiftRollingPicture",HaoLiBannerModel.class, params);
	}

	// 广告
	private void guanggaoBanner() {
		// userId is read from preferences only while it is still empty, so the first of this
		// method and VipgetData to run fills it and the other reuses it.
		if (userId.equals(""))
			userId = PreferenceUtil.getSharedPreference("userId");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// Besides userId, the request carries the app-wide coordinate value.
		params.put("coordinate", BraratroApplication.coordinate);
		RequestClient<AdvertisingmapModel> req = new RequestClient<AdvertisingmapModel>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<AdvertisingmapModel>() {
			@Override
			public void onLoadFinish(AdvertisingmapModel baseModel) {
				if (baseModel != null) {
					// Unlike the banner and gift requests, no login prompt is shown here; codes
					// other than "1" are ignored.
					if (baseModel.code.equals("1")) {
						if (baseModel.list != null && baseModel.list.size() > 0) {
							viewpagerDatalist = baseModel.list;
							if (baseModel.list.size() == 0) {
								linTuijian.setVisibility(View.GONE);
								recycYouhui.setVisibility(View.GONE);
							}
							// Adapter before listener, for the same reason as in the gift row: the
							// listener setter runs on premoteRecyclerAdapter, which exists only
							// after initPromoteRecycleAdapter.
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
		req.setUseProgress(false);
		req.execute("正在提交...", "https://api.example/member-app/app/searchAdPicture",AdvertisingmapModel.class, params);
	}

	// vip专区
	private void VipgetData() {
		// Shares the lazy userId lookup with guanggaoBanner; both read the same field.
		if (userId.equals(""))
			userId = PreferenceUtil.getSharedPreference("userId");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		RequestClient<HaoLiBannerModel> req = new RequestClient<HaoLiBannerModel>(this);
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
							// Adapter first, then listener, since initVipRecListener calls a
							// method on vipRecyclerAdapter. A null or empty list hides the rights
							// header and row instead.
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
		req.execute("正在提交...", "https://api.example/member-app/app/searchRightsThemePic",HaoLiBannerModel.class, params);
	}

	// 轮播监听
	public void initCyclePager(final ArrayList<HaoliBanner> list) {
		// Makes the dot strip visible and adds one dot per banner item, then builds the pages from
		// viewpager_item, sets a depth transition between pages and starts automatic rolling.
		llPoint.setVisibility(View.VISIBLE);
		viewpager.addPoints(mContext, R.drawable.bg_pointer1, llPoint, ListUtils.getSize(list));
		viewpager.setImages(mContext, list, R.layout.viewpager_item, new CyclePager.OnItemInitLisenter() {

			@Override
			public void initItemView(View view, int position) {
				final RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.vp_image);
				Object tag = imageView.getTag();
				// The view's tag records the URL last loaded into it, so a reused page showing the
				// same picture skips a reload; the tag is set right after the load starts.
				if (tag == null || !TextUtils.equals((String) tag, list.get(position).picLink)) {// 仅当view未加载过或已加载的不是当前图片地址时才刷新
					ImageLoader.loadImageAsync(imageView, list.get(position).picLink, DisplayImageOptionsCfg.getInstance().getOptions(R.drawable.item_live_bg));// 显示图片
					imageView.setTag(list.get(position).picLink);
				}

			}

			@Override
			public void onItemClick(int position) {
				Bundle bundle = new Bundle();
				// Clicks route by type, which must be numeric text whenever it is non-empty,
				// because Integer.parseInt runs on it before any string comparison. Types below
				// 1000 other than "3" and "31" open CardActivity. For example "12" gives 12 < 1000
				// and opens CardActivity with cardType "12", "3" skips that block and reaches the
				// description block below, and "1000" fails the < 1000 test and goes to its own
				// branch.
				if (!StringUtils.isEmpty(list.get(position).type)) {
					BraratroApplication.cardType = list.get(position).type;
					if (Integer.parseInt(list.get(position).type) < 1000 && !list.get(position).type.equals("3")
							&& !list.get(position).type.equals("31")) {
						bundle.putString("id", "1");
						bundle.putString("cardType", list.get(position).type);
						Intent intent = new Intent(ActivityCenterActivity.this, CardActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					// From here the branches mirror the VIP row's handler for "1000" to "8000",
					// with the same description pages, fallbacks and level check.
					if (list.get(position).type.equals("1000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, CompleteDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, CompleteInformationActivity.class);
							startActivity(intent);
						}
					}
					if (list.get(position).type.equals("2000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, MainActivity.class);
							startActivity(intent);
						}
					}
					if (list.get(position).type.equals("3000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							startActivity(intent);
						} else {
							if (!StringUtils.isEmpty(level) && !level.equals("0")) {
								Intent intent = new Intent(ActivityCenterActivity.this, MyReChargeActivity.class);
								startActivity(intent);
							}
						}

					}
					if (list.get(position).type.equals("4000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, MyCouponsMenuActivity.class);
							startActivity(intent);
						}
					}
					// Unlike the VIP handler there is no return, but the effect is the same: an
					// empty address does nothing.
					if (list.get(position).type.equals("5000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, WebInterfaceActivityNew.class);
							intent.putExtra("url", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							startActivity(intent);
						}
					}
					if (list.get(position).type.equals("6000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							intent.putExtra("id", "2");
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, ToStoresActivity.class);
							intent.putExtra("id", "2");
							intent.putExtra("type", "2");
							startActivity(intent);
						}
					}
					if (list.get(position).type.equals("7000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							intent.putExtra("id", "1");
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, ToStoresActivity.class);
							intent.putExtra("id", "1");
							intent.putExtra("type", "1");
							startActivity(intent);
						}
					}
					if (list.get(position).type.equals("8000")) {
						if (!StringUtils.isEmpty(list.get(position).webAddress)) {
							Intent intent = new Intent(mContext, NewActivityDescriptionActivity.class);
							intent.putExtra("webAddress", list.get(position).webAddress);
							intent.putExtra("picName", list.get(position).name);
							intent.putExtra("id", "3");
							startActivity(intent);
						} else {
							Intent intent = new Intent(ActivityCenterActivity.this, MyCouponsMenuActivity.class);
							startActivity(intent);
						}
					}
					// "3" and "31" open ActivityDescriptionActivity with the type itself as an
					// extra, and do so without checking whether webAddress is empty.
					if (list.get(position).type.equals("3")) {
						Intent intent = new Intent(ActivityCenterActivity.this, ActivityDescriptionActivity.class);
						intent.putExtra("webAddress", list.get(position).webAddress);
						intent.putExtra("type", list.get(position).type);
						intent.putExtra("picName", list.get(position).name);
						intent.putExtra("clickName", list.get(position).clickName);
						intent.putExtra("isService", list.get(position).isService);
						startActivity(intent);
					}
					if (list.get(position).type.equals("31")) {
						Intent intent = new Intent(ActivityCenterActivity.this, ActivityDescriptionActivity.class);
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
		viewpager.startRoll(5000);
	}

}
