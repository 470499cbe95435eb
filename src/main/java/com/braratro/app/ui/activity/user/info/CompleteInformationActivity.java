/*
 * Screen where a signed-in member completes their profile: name, birthday, sex, avatar and, when
 * the server asks for it, agreement to a member protocol. On creation it starts two server
 * requests. Data() pre-fills the form and records the protocol state in agree and msg.
 * AddressModel() shows the first stored address. Picking a gallery image uploads it at once and
 * keeps the returned bean, so a later submit can attach the image reference. The submit button
 * checks the form and the protocol state, then either asks for confirmation or calls loadData()
 * directly. loadData() posts the profile and closes the screen on success.
 */
package com.braratro.app.ui.activity.user.info;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.PopupWindowSelectCallBack;
import com.braratro.app.CallBack.TimeCallBack;
import com.braratro.app.R;
import com.braratro.app.bean.FirstLoginBean;
import com.braratro.app.bean.LoadFileBean;
import com.braratro.app.widget.ProgressHUD;
import com.braratro.app.NetWork.UploadImage;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallShouHuoDiZhi;
import com.braratro.app.ui.dialog.PopupWindowUtil;
import com.braratro.app.util.FileUtils;
import com.braratro.app.util.ImageUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AddressModelData;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.widget.CircleImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善个人信息
 */
public class CompleteInformationActivity extends CommonTitleActivity implements OnClickListener {
	/**
	 * Refilled from preferences on each loadData() call; an empty value there sends the user to
	 * login instead of submitting.
	 */
	private String userId="";
	private TextView data, btnSub,address,sex,ll_check,ll_right,tvXieyi;
	private EditText tvName;
	/**
	 * Options offered by the sex picker; copied into resultList in onCreate because the popup
	 * takes a list.
	 */
	private String[] sexs = {"男", "女"};
	private Bundle bundle;
	private ProgressHUD mProgressDialog;
	private CircleImageView image;
	private RelativeLayout linload,linXieyi;
	private CheckBox check;
	private ArrayList<String> resultList;
	private File Imgfile;
	/**
	 * Response of the most recent successful avatar upload; stays null until one succeeds, and
	 * then loadData() sends no image field.
	 */
	private LoadFileBean loadFileBean;
	/**
	 * Both come from the info response in Data(). agree holds the protocol flag ("0" means not yet
	 * agreed) and msg is the text shown in the confirmation dialog; both stay null until that
	 * response arrives.
	 */
	private String agree,msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_text));
		}
		// Saved here but not read anywhere in this class.
		bundle = getIntent().getExtras();
		setContentView(R.layout.activity_complete_information);
		ActivityManager.getInstance().addActivity(this);
		setHeaderTitle("个人信息");
		mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CompleteInformationActivity.this.onBackPressed();
			}
		});
		resultList = new ArrayList<>(sexs.length);
		for (String sex : sexs) {
			resultList.add(sex);
		}
		// Views must be bound before Data() and AddressModel() start, because their callbacks
		// write into these views.
		initView();
		Data();
		AddressModel();
		address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Opens the address screen with type "1"; this screen does not read anything back
				// from it.
				Intent intent = new Intent(me,ShoppingMallShouHuoDiZhi.class);
				bundle.putString("type","1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void initView(){
		linload = (RelativeLayout)findViewById(R.id.linload);
		image =  (CircleImageView)findViewById(R.id.image);
		tvName = (EditText)findViewById(R.id.tv_name);
		data = (TextView)findViewById(R.id.data);
		sex = (TextView)findViewById(R.id.sex);
		check = (CheckBox)findViewById(R.id.check);
		ll_check = (TextView)findViewById(R.id.ll_left);
		ll_right = (TextView)findViewById(R.id.ll_right);
		linXieyi = (RelativeLayout)findViewById(R.id.lin_xieyi);
		tvXieyi = (TextView)findViewById(R.id.tv_xieyi);
		btnSub = (TextView)findViewById(R.id.btn_sub);
		address = (TextView)findViewById(R.id.address);
		
		btnSub.setOnClickListener(this);
		data.setOnClickListener(this);
		sex.setOnClickListener(this);
		linload.setOnClickListener(this);
		tvName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only warns once the text reaches six or more characters; the text is not trimmed
				// or blocked, so a longer name can still be submitted.
				if (s.toString().length() >=6){
					ToastUtil.showLongMessage(CompleteInformationActivity.this,"姓名长度不能超过6位！");
				}
			}
		});
	}
	/**
	 * Request code that links the gallery pick started in onClick to the branch in
	 * onActivityResult.
	 */
	private int Upload_Image = 40;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Upload_Image) {
			if (data != null) {
				Uri uri = data.getData();
				if (null != uri){
					String path = FileUtils.getPath(this, uri);
					// Imgfile is kept across picks, so a later result with no URI re-uploads the
					// previous image. If nothing was ever picked, the user is told to choose an
					// avatar.
					Imgfile = new File(path);
					// Decodes a small sampled bitmap for the 30x30 preview instead of loading the
					// full image.
					image.setImageBitmap(ImageUtils.decodeSampledBitmapFromFd(path, 30, 30));
				}
				if (Imgfile==null){
					ToastUtil.showShortMessage(CompleteInformationActivity.this, "请选择头像！");
				}else {
					showphoto(Imgfile);
				}
			}
		}

	}
	private void UploadUserPhoto(File imgFile){
		mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("huiyuanZhanghao", PreferenceUtil.getSharedPreference("userId"));
		String substring = imgFile.getName().substring(imgFile.getName().length()  - 4);
		new UploadImage().uploadForm("file", imgFile, PreferenceUtil.getSharedPreference("userId")+substring, "https://app.example/mobile-app/app/uploadUsersPhoto", new UploadImage.Progress() {
			@Override
			public void progress(String fileName, long progress) {
			}
		}, new UploadImage.Request() {
			@Override
			public void req(int code, String json) {
				if (code == 1){
					ToastUtil.showShortMessage(me, "上传成功！");
					mProgressDialog.dismiss();
				}else {
					mProgressDialog.dismiss();
					ToastUtil.showShortMessage(me, "上传失败！");
				}
			}
		},map);
	}
	private void showphoto(File imgFile){
		mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id serves both as the storage path and, with the file's last four characters
		// appended, as the uploaded file name. For example, user "u1" and "photo.jpg" give
		// "u1.jpg".
		map.put("ossPath", PreferenceUtil.getSharedPreference("userId"));
		String substring = imgFile.getName().substring(imgFile.getName().length()  - 4);
		new UploadImage().uploadForm("multipartFile", imgFile, PreferenceUtil.getSharedPreference("userId")+substring, "https://micros.example/api/aliyunoss/aliyunoss/upload", new UploadImage.Progress() {
			@Override
			public void progress(String fileName, long progress) {
			}
		}, new UploadImage.Request() {
			@Override
			public void req(int code, String json) {
				if (code == 1){
					Log.e("zgnzgnzgn","json "+json);
					// The parsed bean is what loadData() later reads to attach the image. A failed
					// upload leaves the previous bean, or null, in place.
					loadFileBean = new Gson().fromJson(json,LoadFileBean.class);
					ToastUtil.showShortMessage(me, "上传成功！");
					mProgressDialog.dismiss();
				}else {
					mProgressDialog.dismiss();
					ToastUtil.showShortMessage(me, "上传失败！");
				}
			}
		},map);
	}
	private void loadData() {
		userId = PreferenceUtil.getSharedPreference("userId");
		if (!StringUtils.isEmpty(userId)){
			HashMap<String, String> map = new HashMap<>();
			map.put("huiyuanZhanghao",userId);
			map.put("realName",tvName.getText().toString());
			map.put("birthday", data.getText().toString());
			map.put("sex", sex.getText().toString());
			// Always sends agreement as "1". The protocol check happens in onClick before this
			// method can be reached.
			map.put("protocolAgree", "1");
			if (loadFileBean!=null) {
				if (loadFileBean.getData() != null) {
					map.put("image", "" + loadFileBean.getData());
				}
			}
			RequestClient<FirstLoginBean> loader = new RequestClient<>(me);
			loader.setOnLoadCompleteListener(new OnLoadFinishListener<FirstLoginBean>() {
				@Override
				public void onLoadFinish(FirstLoginBean bean) {
					if (bean != null) {
						// Code is compared as the string "200" here, while the info response in
						// Data() compares an int.
						if (bean.getCode().equals("200")) {
							showMessage(bean.getMsg());
							// The screen is left as soon as the update succeeds. A first-login
							// response ("1") is also broadcast on EventBus for subscribers and the
							// activity is finished explicitly.
							CompleteInformationActivity.this.onBackPressed();
							Log.e("zgnzgn",""+bean.getData().getIsFirst());
							if (bean.getData().getIsFirst().equals("1")) {
								Log.e("zgnzgn",""+bean.getData().getIsFirst());
								EventBus.getDefault().post(bean);
								CompleteInformationActivity.this.finish();
							}
						} else {
							showMessage(bean.getMsg());
						}
					}
				}
			});
			loader.execute("提交中...", "https://micros.example/api/marketing-my/AccountInformation/updateUserMsg", FirstLoginBean.class, map);
		}else {
			// With no stored user id, login opens with a tag naming this screen.
			Bundle bundle = new Bundle();
			bundle.putString("activity_tag", "CompleteInformationActivity");
			ToLogin(bundle);
		}
	}
	/**
	 * Confirmation dialog shown before submitting when the protocol still has to be accepted. Only
	 * the OK button calls loadData(); cancel just closes the dialog.
	 */
	private void MethodDialog(String content){
		final Dialog dialog = new Dialog(CompleteInformationActivity.this, R.style.Dialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
		TextView message = (TextView)contentView.findViewById(R.id.message);
		message.setText(content);
		LinearLayout tv_ok = (LinearLayout) contentView.findViewById(R.id.ok);
		LinearLayout tv_no = (LinearLayout) contentView.findViewById(R.id.cancel);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
				dialog.dismiss();
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		dialog.show();
	}

	private void AddressModel(){
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = PreferenceUtil.getSharedPreference("userId");
		map.put("userId", PreferenceUtil.getSharedPreference("userId"));
		RequestClient<AddressModelData> loader = new RequestClient<>(this);
		loader.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
			@Override
			public void onLoadFinish(AddressModelData bean) {
				if (bean != null) {
					// Only the first address in the list is shown. An empty list leaves the field
					// as it was, and only a null bean shows a failure toast.
					if (bean.data!=null&&bean.data.size()>0){
						address.setText(bean.data.get(0).address);
					}
				} else {
					ToastUtil.showShortMessage(me, "数据获取失败...");
				}
			}
		});
		loader.execute("正在获取数据...", "https://micros.example/api/marketing-shoppingmall/memberAddresseeaddress/list?userId=" + userId, AddressModelData.class, null, 0);

	}

	private void Data(){
		RequestClient<GeRenModel> loader = new RequestClient<>(me);
		loader.setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {
			@Override
			public void onLoadFinish(GeRenModel bean) {
				Log.e("zgnzgnzgnzgn111",new Gson().toJson(bean));
				if (bean == null) {
					return;
				}
				final GeRenModel.DataBean result = bean.getData();
				if (result != null) {
					// The code is an int on this model. Any value other than 200 with non-null
					// data shows a request-failed toast, while a null bean or null data is ignored
					// silently.
					if (bean.getCode()==200) {
						msg = result.getMsg();
						if (!StringUtils.isEmpty(result.getProtocolAgree())){
							agree = result.getProtocolAgree();
							// The agreement row, the label toggle, the checkbox listener and the
							// protocol link are wired only when agreement is still pending ("0").
							// Otherwise ischeck stays false, which onClick tolerates because agree
							// is not "0".
							if (result.getProtocolAgree().equals("0")){
								linXieyi.setVisibility(View.VISIBLE);
								ll_check.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Tapping the label flips the checkbox, and that fires the
										// change listener below, which updates ischeck and the
										// checkbox image.
										if (check.isChecked()){
											check.setChecked(false);
										}else {
											check.setChecked(true);
										}
									}
								});
								check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
										if(isChecked){
											check.setBackgroundResource(R.drawable.gouxuan);
											ischeck = true;
										}else {
											check.setBackgroundResource(R.drawable.chec);
											ischeck = false;
										}
									}
								});
								ll_right.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(CompleteInformationActivity.this,WebInterfaceActivityNew.class);
										// Without a protocol URL the web screen is still opened,
										// just with no "url" extra.
										if (!StringUtils.isEmpty(result.getProtocolWeb())) {
											intent.putExtra("url",result.getProtocolWeb());
										}
										startActivity(intent);
									}
								});
							}else {
								linXieyi.setVisibility(View.GONE);
								// Runs after initView() has set the click listener, so once the
								// protocol is agreed the birthday view stops reacting to taps and
								// the date can no longer be re-picked.
								data.setClickable(false);
							}
						}
						if (!StringUtils.isEmpty(result.getProtocolContent())) {
							tvXieyi.setText(result.getProtocolContent());
						}
						if (!StringUtils.isEmpty(result.getImage())) {
							Glide.with(CompleteInformationActivity.this).load(result.getImage()).override(50,50).dontAnimate().into(image);
						}
						// Saved name, birthday and sex are filled in only when the server reports
						// the info as completed ("1"). The avatar above is loaded whenever an
						// image URL exists.
						if (!StringUtils.isEmpty(result.getInfoCompleted())&&result.getInfoCompleted().equals("1")){
							if (!StringUtils.isEmpty(result.getRealName())) {
								tvName.setText(result.getRealName());
							}
							if (!StringUtils.isEmpty(result.getBirthday())) {
								data.setText(result.getBirthday());
							}
							if (!StringUtils.isEmpty(result.getSex())) {
								sex.setText(result.getSex());
							}
						}
					}else {
						ToastUtil.showShortMessage(CompleteInformationActivity.this, "请求失败！");
					}
				}

			}
		});
		// A null progress text passes no loading message, unlike the address request.
		loader.execute(null, "https://micros.example/api/marketing-my/AccountInformation/info?userId=" + PreferenceUtil.getSharedPreference("userId"), GeRenModel.class, null, 0);
	}
	private void DataClick() {
		PopupWindowUtil util = new PopupWindowUtil();
		util.showPopwindowDate(CompleteInformationActivity.this, new TimeCallBack() {
			@Override
			public void Time(String text) {
				data.setText(text);
			}
		});
	}
	private void SexClick() {
		PopupWindowUtil util = new PopupWindowUtil();
		util.setCallBack(new PopupWindowSelectCallBack() {
			@Override
			public void Content(String text, String id) {
				// Only the display text is kept; the id from the callback is not used, and
				// loadData() sends the text as the sex value.
				sex.setText(text);
			}
		});
		util.showPopwindowString(CompleteInformationActivity.this, resultList);
	}
	/**
	 * ischeck mirrors the protocol checkbox and changes only through its listener. choice records
	 * whether name, birthday and sex were all non-empty at the last submit.
	 */
	private boolean ischeck = false;
	private boolean choice = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub:
			choice = !StringUtils.isEmpty(tvName.getText().toString())&&!StringUtils.isEmpty(data.getText().toString())&&!StringUtils.isEmpty(sex.getText().toString());
			if (!choice){
				ShowDialog("请完善信息！");
			}else {
				// How a submit resolves once the form is complete: with agree "0" and the box
				// checked, the confirmation dialog opens. With agree "1", the request goes out
				// directly. With agree "0" and the box unchecked, the user is asked to confirm
				// reading the protocol. With any other value, including null before Data()
				// answers, the outer test passes but neither branch runs, so the tap does nothing.
				if (ischeck || !"0".equals(agree)) {
					if ("0".equals(agree)&& choice && ischeck){
						MethodDialog(msg);
					}else if ("1".equals(agree)&& choice ){
						loadData();
					}
				}else {
					ShowDialog("请确定已阅读会员协议！");
				}
			}


			break;
		case R.id.data:
			DataClick();
			break;
		case R.id.sex:
			SexClick();
			break;
		case R.id.linload:
			// Opens the system gallery limited to images; the result arrives in onActivityResult
			// under Upload_Image.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, Upload_Image);

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
