/*
 * Shows one shop item's detail page and lets the user add it to the cart or buy it. On create it
 * reads goodsCode and title from the launching intent and requests the item detail. When that
 * detail comes back with code "200", it fetches the cart badge count, builds a swipeable banner of
 * images and videos, and builds a hidden specification picker. The add and buy buttons open the
 * picker while the quantity is zero; otherwise they post a create-order request with
 * shoppingTrolleyStatus "1" or "2", and a successful "2" opens the order check screen. Login state
 * is checked twice: once from the stored userId and once from an account request that may answer
 * "300".
 */
package com.braratro.app.ui.activity.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braratro.app.R;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.widget.ProgressHUD;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.MineModel;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.AutoNextLineLinearlayout;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ShoppingMallCreatOrderModel;
import com.braratro.app.vo.model.ShoppingMallDetailBanner;
import com.braratro.app.vo.model.ShoppingMallDetailDataModel;
import com.braratro.app.vo.model.ShoppingMallDetailJiaoBiaoModel;
import com.braratro.app.vo.model.ShoppingMallDetailModel;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingMallDetailActivity extends CommonTitleActivity {

	@BindView(R.id.tel)
	LinearLayout tel;
	@BindView(R.id.jiaobiao)
	LinearLayout jiaobiao;
	@BindView(R.id.imgList)
	LinearLayout imgList;

	@BindView(R.id.goodsSpecification)
	LinearLayout goodsSpecificationV;
	/**
	 * Quantity label inside the picker; assigned in detail(), so it is null until the detail has
	 * loaded.
	 */
	TextView commodity_num;
	@BindView(R.id.gouwuche)
	LinearLayout gouwuche;

	@BindView(R.id.name)
	TextView name;

	private String imgCode;

	@BindView(R.id.jiaobiaotext)
	TextView jiaobiaotext;

	@BindView(R.id.priceScope)
	TextView priceScope;
	@BindView(R.id.choice)
	LinearLayout choice;
	@BindView(R.id.jiaru)
	TextView jiaru;
	@BindView(R.id.pay)
	TextView pay;

	private int nGoods;

	/**
	 * Chosen quantity; the picker's minus and plus buttons change it, and the buttons below treat
	 * a value above 0 as ready to order.
	 */
	private int goodNum;

	private int nprice;

	private String nGoodsName;

	/**
	 * Holds "1" while the picker is shown and "0" while it is hidden, mirroring its visibility as
	 * text.
	 */
	private TextView isShow;

	private RoundedImageView img;
	private TextView price;
	private TextView inventoryNum;

	private ImageView add_num;

	private int width;
	private int width1;
	private int height;

	/**
	 * ViewPager对象
	 */
	private ViewPager viewpager;

	private List<View> viewList;

	private VideoView videoView;

	private GoogleApiClient client;
	private WindowManager.LayoutParams lp;

	private ProgressHUD mProgressDialog;

	private ShoppingMallDetailModel detailModel = new ShoppingMallDetailModel();

	private ShoppingMallPayOrderDetailDataModel payOrderDetail = new ShoppingMallPayOrderDetailDataModel();

	private String shoppingTrolleyStatus;

	private List<ShoppingMallCreatOrderModel> creatOrderList = new ArrayList<>();

	private String specificationCode;

	private String goodsCode;

	private String title;

	private View goodsSpecification;

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

		setContentView(R.layout.shopping_mall_detail);

		ButterKnife.bind(this);
		setHeaderTitle("商品详情");

		WindowManager manager = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
		Display disp = manager.getDefaultDisplay();
		// Screen width in pixels; Glide later scales banner and detail images to this width.
		width = disp.getWidth();

		Intent intent = getIntent();
		goodsCode = intent.getStringExtra("goodsCode");
		title = intent.getStringExtra("title");

		pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A positive quantity means a selection has been made, so it orders at once with
				// status "2" (buy); otherwise it opens the picker first.
				if (goodNum > 0) {
					shoppingTrolleyStatus = "2";
					creatOder();
				} else {
					// The picker raises the quantity to 1 but places no order, so the user must
					// tap again to buy.
					showSpecificationPicker();
				}
			}
		});

		jiaru.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same check as the buy button, but status "1" asks the server to put the item in
				// the cart without opening checkout.
				if (goodNum > 0) {
					shoppingTrolleyStatus = "1";
					creatOder();
				} else {
					showSpecificationPicker();
				}
			}
		});

		tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer, so no call-phone permission is needed and
				// the user still confirms the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		gouwuche.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingMallDetailActivity.this, ShoppingCartActivity.class);
				startActivity(intent);
			}
		});

		loadData();

		client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

		choice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSpecificationPicker();
			}
		});

		// Without a stored userId it shows the login prompt but still lets the page load.
		if (StringUtils.isEmpty(PreferenceUtil.getSharedPreference("userId")))

		{
			CLUtils.showLoginTipDialog(ShoppingMallDetailActivity.this, null, null);
		}

		mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header's back control starts MainActivity and finishes this screen instead
				// of returning to whatever launched it.
				Intent intent = new Intent(ShoppingMallDetailActivity.this, MainActivity.class);
				startActivity(intent);
				ShoppingMallDetailActivity.this.finish();
			}
		});
		// Runs after loadData(), which also needs the stored userId, so both requests are in
		// flight at once.
		getData();
	}

	private void pay() {
		// The create-order response is passed on whole as a JSON string under "returnModel", with
		// the page title, for the check-order screen to parse.
		Bundle bundle = new Bundle();
		bundle.putString("returnModel", new Gson().toJson(payOrderDetail));
		bundle.putString("title", title);
		Intent intent = new Intent(ShoppingMallDetailActivity.this, ShoppingMallDetailCheckOrderActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void loadData() {
		// Requests the item detail by appending goodsCode to the query string; the response fills
		// detailModel, which every later builder reads.
		RequestClient<ShoppingMallDetailDataModel> requestClient = new RequestClient<>(ShoppingMallDetailActivity.this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallDetailDataModel>() {

			@Override
			public void onLoadFinish(ShoppingMallDetailDataModel returnModel) {
				if (returnModel != null) {
					// The badge, banner and picker are built only after the detail loads with code
					// "200". Until then goodsSpecification is null, so opening the picker does
					// nothing.
					if (returnModel.code.equals("200")) {
						detailModel = returnModel.data;
						jiaobiao();
						banner();
						detail();
					} else {
						showMessage(returnModel.msg);
					}
				} else {
					showMessage("加载失败...");
				}

			}
		});

		requestClient.execute("正在加载...",
				"https://micros.shop.example/api/shop-marketing-shoppingmall/shoppingMall/detail?goodsCode="
						+ goodsCode,
				ShoppingMallDetailDataModel.class, null, 0);
	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showShortMessage(ShoppingMallDetailActivity.this, msg);
	}

	private void jiaobiao() {
		// Fetches the cart item count for the stored userId; it runs after the detail loads and
		// again after each successful create-order.
		RequestClient<ShoppingMallDetailJiaoBiaoModel> requestClient = new RequestClient<>(
				ShoppingMallDetailActivity.this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallDetailJiaoBiaoModel>() {

			@Override
			public void onLoadFinish(ShoppingMallDetailJiaoBiaoModel returnModel) {
				if (returnModel != null) {
					if (returnModel.code.equals("200")) {
						// Counts below 1 hide the badge; for example, 0 hides it and 3 shows "3".
						if (returnModel.data < 1) {
							jiaobiao.setVisibility(View.GONE);
						} else {
							jiaobiaotext.setText(String.valueOf(returnModel.data));
							jiaobiao.setVisibility(View.VISIBLE);
						}
					} else {
						showMessage(returnModel.msg);
					}
				} else {
					showMessage("加载失败...");
				}

			}
		});

		requestClient.execute("正在加载...",
				"https://micros.shop.example/api/shop-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark?userId="
						+ PreferenceUtil.getSharedPreference("userId"),
				ShoppingMallDetailJiaoBiaoModel.class, null, 0);
	}

	private void creatOder() {
		// Form parameters: userId, a fixed source "11", the add-or-buy status, and goodsList as a
		// JSON array.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", PreferenceUtil.getSharedPreference("userId"));
		map.put("source", "11");
		map.put("shoppingTrolleyStatus", shoppingTrolleyStatus);

		ShoppingMallCreatOrderModel creatOrderModel = new ShoppingMallCreatOrderModel();
		// Clearing first keeps goodsList at exactly one item, the current selection, however many
		// times the buttons are tapped.
		creatOrderList.clear();
		creatOrderModel.goodsCode = goodsCode;
		// The product name comes from the loaded detail, so this depends on loadData() having
		// succeeded.
		creatOrderModel.goodsName = detailModel.supName;
		creatOrderModel.specificationCode = specificationCode;
		creatOrderModel.goodsNumber = goodNum;
		creatOrderModel.imgCode = imgCode;
		creatOrderList.add(creatOrderModel);
		map.put("goodsList", new Gson().toJson(creatOrderList));
		RequestClient<ShoppingMallPayOrderDetailDataModel> requestClient = new RequestClient<>(
				ShoppingMallDetailActivity.this);
		requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ShoppingMallPayOrderDetailDataModel>() {

			@Override
			public void onLoadFinish(ShoppingMallPayOrderDetailDataModel returnModel) {
				if (returnModel != null) {
					if (returnModel.code.equals("200")) {
						payOrderDetail = returnModel;
						// Only a buy ("2") moves on to checkout; adding to cart ("1") stays on
						// this page and just refreshes the badge below.
						if (shoppingTrolleyStatus.equals("2")) {
							pay();
						}

						jiaobiao();
					} else {
						showMessage(returnModel.msg);
					}
				} else {
					showMessage("加载失败...");
				}

			}
		});

		// Unlike the other requests, this call passes the parameter map to the client.
		requestClient.execute("正在加载...",
				"https://micros.shop.example/api/shop-marketing-shoppingmall/shoppingMallOrder/createOrder",
				ShoppingMallPayOrderDetailDataModel.class, map);
	}

	private void banner() {
		// Builds the top pager only when the detail has banner entries; with none, the pager is
		// left without an adapter.
		viewpager = (ViewPager) findViewById(R.id.viewpagerView);

		LayoutInflater inflater = this.getLayoutInflater();

		if (detailModel.banner != null && detailModel.banner.size() > 0) {
			viewList = new ArrayList<View>();

			for (ShoppingMallDetailBanner banner : detailModel.banner) {
				// banner type 11 is a video, anything else an image
				if (banner.type == 11) {
					View view = inflater.inflate(R.layout.banner_video, null);
					videoView = (VideoView) view.findViewById(R.id.videoView);
					// Each video starts playing as soon as it is built. Because videoView is
					// overwritten, the field ends up holding the last video in the list.
					Uri uri = Uri.parse(banner.content);
					videoView.setVideoURI(uri);
					MediaController mc = new MediaController(this);
					mc.setMediaPlayer(videoView);
					videoView.setMediaController(mc);
					videoView.start();

					viewList.add(view);
				} else {
					View view = inflater.inflate(R.layout.banner_img, null);
					ImageView img = (ImageView) view.findViewById(R.id.img);
					// Loads the image as a bitmap at screen width, with its original height,
					// cached on disk in every form Glide keeps.
					Glide.with(this).load(banner.content).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
							.override(width, Target.SIZE_ORIGINAL).into(img);
					viewList.add(view);
				}
			}

			viewpager.addOnPageChangeListener(new OnPageChangeListener() {

				private int pos = 0;
				private Toast toast;
				boolean isLast = true;

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {
					pos = arg0;
				}

				// wrap around when the user drags past the first or last page
				@Override
				public void onPageScrollStateChanged(int arg0) {

					// State 2 is settling, which happens when a swipe really changes page, so
					// reaching idle afterwards must not wrap. With 4 pages on page 3, a drag past
					// the end goes from dragging (1) straight to idle (0) with isLast still true,
					// so it jumps to page 0. The same drag on page 0 jumps to page 3. With a
					// single page, nothing wraps.
					if (arg0 == 2) {
						isLast = false;
					} else if (arg0 == 0 && isLast) {
						if (viewList.size() != 1 && pos == viewList.size() - 1) {
							viewpager.setCurrentItem(0);

						} else if (viewList.size() != 1 && pos == 0) {
							viewpager.setCurrentItem(viewList.size() - 1);

						}
					} else {
						// Any other state (dragging) arms the wrap check again for the next idle.
						isLast = true;
					}
				}
			});

			// Pages are the views built above, added and removed rather than re-inflated. Each
			// page's key object is its own view, which is why isViewFromObject compares identity.
			PagerAdapter adapter = new PagerAdapter() {
				@Override
				public int getCount() {
					return viewList.size();
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView(viewList.get(position));
				}

				// 加载view,布局对象
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(viewList.get(position));
					return viewList.get(position);
				}

				// 判断对象是否为object
				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

			};
			viewpager.setAdapter(adapter);
			client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		}
	}

	/**
	 * Does nothing until detail() has built the picker. Once built, it shows the picker and marks
	 * it open.
	 */
	private void showSpecificationPicker() {
		if (goodsSpecification == null) {
			return;
		}
		goodsSpecification.setVisibility(View.VISIBLE);
		isShow.setText("1");
		// Simulates a tap on "+" only when no quantity is chosen yet, so the quantity is at
		// least 1.
		if (goodNum < 1) {
			add_num.performClick();
		}
	}

	/**
	 * Fills the name and the price range (prefixed with "¥") and appends each non-empty detail
	 * image to the page's imgList. It then builds the picker and adds it hidden to
	 * goodsSpecificationV.
	 */
	private void detail() {

		LayoutInflater inflater = this.getLayoutInflater();
		if (!StringUtils.isEmpty(detailModel.priceScope)) {
			priceScope.setText("¥" + detailModel.priceScope);
		}

		if (!StringUtils.isEmpty(detailModel.supName)) {
			name.setText(detailModel.supName);
		}

		if (detailModel.detailImg != null && detailModel.detailImg.size() > 0) {

			// 创建需要多个布局对象
			for (String img : detailModel.detailImg) {
				if (!StringUtils.isEmpty(img)) {
					View view = inflater.inflate(R.layout.shopping_mall_detail_img, null);
					ImageView ima = (ImageView) view.findViewById(R.id.detailImg);
					Glide.with(this).load(img).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
							.override(width, Target.SIZE_ORIGINAL).into(ima);
					imgList.addView(view);
				}
			}
		}

		// 创建布局对象
		goodsSpecification = inflater.inflate(R.layout.shopping_mall_detail_goods_specification, null);

		isShow = (TextView) goodsSpecification.findViewById(R.id.isShow);
		isShow.setText("0");
		img = (RoundedImageView) goodsSpecification.findViewById(R.id.img);
		price = (TextView) goodsSpecification.findViewById(R.id.price);
		inventoryNum = (TextView) goodsSpecification.findViewById(R.id.inventoryNum);

		ImageView close = (ImageView) goodsSpecification.findViewById(R.id.colse);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing only hides the picker; the chosen specification, image and quantity are
				// kept for the next ordering tap.
				goodsSpecification.setVisibility(View.GONE);
				isShow.setText("0");
			}
		});

		final AutoNextLineLinearlayout priceList = (AutoNextLineLinearlayout) goodsSpecification
				.findViewById(R.id.priceList);

		TextView guigename = (TextView) goodsSpecification.findViewById(R.id.guigename);
		// The same category title is set on both the specification heading and the price heading.
		guigename.setText(detailModel.categoryTitle);

		TextView jiage = (TextView) goodsSpecification.findViewById(R.id.jiage);
		jiage.setText(detailModel.categoryTitle);

		// This local imgList is the picker's row of image options and shadows the page's imgList
		// field of detail images.
		final AutoNextLineLinearlayout imgList = (AutoNextLineLinearlayout) goodsSpecification
				.findViewById(R.id.imgList);

		// price and inventoryNum are already assigned above, which this call needs because it
		// writes the selected specification's price into them.
		refreshSpecifications(inflater, priceList, imgList);

		ImageView subtract_num = (ImageView) goodsSpecification.findViewById(R.id.subtract_num);

		subtract_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quantity never goes below 0, so the minus button does nothing at 0.
				if (goodNum > 0) {
					goodNum--;

					commodity_num.setText(String.valueOf(goodNum));
				}
			}
		});

		commodity_num = (TextView) goodsSpecification.findViewById(R.id.commodity_num);

		// Kept as a field so showSpecificationPicker() can trigger this button's click to raise a
		// zero quantity to 1.
		add_num = (ImageView) goodsSpecification.findViewById(R.id.add_num);
		add_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goodNum++;
				commodity_num.setText(String.valueOf(goodNum));
			}
		});

		// The container is made visible but the picker inside it stays gone until
		// showSpecificationPicker() shows it.
		goodsSpecification.setVisibility(View.GONE);
		goodsSpecificationV.addView(goodsSpecification);
		goodsSpecificationV.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds both option rows from scratch from detailModel. The selected specification and
	 * image use the highlighted layout, and the rest use the grey one. Each option's click updates
	 * the stored selection and calls this method again.
	 */
	private void refreshSpecifications(final LayoutInflater inflater, final AutoNextLineLinearlayout priceList,
									   final AutoNextLineLinearlayout imgList) {

		priceList.removeAllViews();
		imgList.removeAllViews();

		if (detailModel.goodsSpecification != null && detailModel.goodsSpecification.size() > 0) {

			View view0;
			// When nothing is chosen yet, the first specification becomes the default.
			if (specificationCode == null) {
				specificationCode = detailModel.goodsSpecification.get(0).code.toString();
			}
			// 创建需要多个布局对象
			for (int i = 0; i < detailModel.goodsSpecification.size(); i++) {

				if (specificationCode.equals(detailModel.goodsSpecification.get(i).code)) {
					price.setText(detailModel.goodsSpecification.get(i).price);
					inventoryNum.setText("999");
					view0 = inflater.inflate(R.layout.shopping_mall_detail_price, null);
					nGoodsName = detailModel.goodsSpecification.get(i).name;
					// Image options are built only for the selected specification. If it has none,
					// the image row stays empty and imgCode keeps its current value.
					if (detailModel.goodsSpecification.get(i).imgs != null
							&& detailModel.goodsSpecification.get(i).imgs.size() > 0) {

						// After a specification change imgCode is null, so the first image of the
						// newly selected specification becomes the default.
						if (imgCode == null) {
							imgCode = detailModel.goodsSpecification.get(i).imgs.get(0).code.toString();
						}

						for (int j = 0; j < detailModel.goodsSpecification.get(i).imgs.size(); j++) {
							View view0imgs;
							if (imgCode.equals(detailModel.goodsSpecification.get(i).imgs.get(j).code)) {
								view0imgs = inflater.inflate(R.layout.shopping_mall_detail_price, null);
								// The selected image option also sets the picker's large picture,
								// without Glide's fade so rebuilds do not flicker.
								if (!StringUtils.isEmpty(detailModel.goodsSpecification.get(i).imgs.get(j).img)) {

									Glide.with(this).load(detailModel.goodsSpecification.get(i).imgs.get(j).img)
											.dontAnimate().into(img);
								}

							} else {
								view0imgs = inflater.inflate(R.layout.shopping_mall_detail_price_grey, null);
							}

							// These locals shadow the price field; this label shows the image
							// option's name.
							TextView price = (TextView) view0imgs.findViewById(R.id.price);
							TextView code = (TextView) view0imgs.findViewById(R.id.code);

							price.setText(detailModel.goodsSpecification.get(i).imgs.get(j).name);
							// Each option keeps its code in a text view, and the click handler
							// reads it back from the tapped view to know which option was chosen.
							code.setText(detailModel.goodsSpecification.get(i).imgs.get(j).code);

							imgList.addView(view0imgs);

							view0imgs.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									TextView code = (TextView) v.findViewById(R.id.code);
									imgCode = code.getText().toString();
									refreshSpecifications(inflater, priceList, imgList);

								}
							});
						}
					}

				} else {
					view0 = inflater.inflate(R.layout.shopping_mall_detail_price_grey, null);
				}

				TextView price = (TextView) view0.findViewById(R.id.price);
				TextView code = (TextView) view0.findViewById(R.id.code);
				// The price label is truncated to whole units, so "19.90" shows "19". A price that
				// is null or not numeric makes parseDouble throw.
				price.setText(String
						.valueOf(new Double(Double.parseDouble(detailModel.goodsSpecification.get(i).price)).intValue()));
				code.setText(detailModel.goodsSpecification.get(i).code);
				priceList.addView(view0);

				view0.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView code = (TextView) v.findViewById(R.id.code);
						specificationCode = code.getText().toString();
						// Clearing imgCode makes the rebuild pick the new specification's first
						// image instead of keeping one from the previous specification.
						imgCode = null;
						refreshSpecifications(inflater, priceList, imgList);

					}
				});

			}
		}
	}

	private GoogleApiClient client2;

	/**
	 * Asks for the account information of the stored userId. A "300" answer shows the login
	 * prompt, and any other code is ignored.
	 */
	private void getData() {

		HashMap<String, String> map = new HashMap<>();
		map.put("userId", PreferenceUtil.getSharedPreference("userId"));
		map.put("versionCode", "new");

		ExecuteNetworkRequest.getInstance()
				.get(new BuilderModel.Builder().context(me).hashMap(map).callBack(new ResultCallBack() {
					@Override
					public void Success(Object obj) {
						// The cast relies on the callback delivering the MineModel class set with
						// mClass below.
						MineModel model = (MineModel) obj;
						if (model.code.equals("300")) {
							CLUtils.showLoginTipDialog(ShoppingMallDetailActivity.this, null, null);
						}
					}
				}).DialgShow(false).mClass(MineModel.class)
						.url("https://micros.shop.example/api/shop-marketing-my/AccountInformation/searchAccountInformation")
						.build());
	}
}
