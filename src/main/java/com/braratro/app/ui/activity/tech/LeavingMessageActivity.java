/*
 * Shows the message thread between the signed-in user (userId from preferences) and one
 * technician, named by the "techCode" Intent extra, and lets the user send text or images to them.
 * Pages come from a list endpoint into messageL, which backs a MessageListAdapter built on the
 * first non-empty page; isrefresh decides whether a page replaces or extends that list, and
 * pageNum holds the next page to request. Text and uploaded-image URLs go through SubmitMessage,
 * whose completion reloads page 0. Each loaded page's message ids are also posted to a loadMessage
 * endpoint.
 */
package com.braratro.app.ui.activity.tech;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.MessageListAdapter;
import com.braratro.app.widget.ProgressHUD;
import com.braratro.app.NetWork.UploadImage;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.LeaveMessageModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.FileUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.MessageNumModel;
import com.braratro.app.widget.pagelist.LoadListView;
import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeavingMessageActivity extends CommonTitleActivity {
	private Activity activity;
	private Bundle bundle;
	private String techIcon;//技师头像
	private String userIcon;//用户头像
	private String techCode;//技师code

	@BindView(R.id.messageList)
	LoadListView messageListV;
	@BindView(R.id.yuyinbtn)
	ImageView yuyinbtn;
	@BindView(R.id.tianjia)
	ImageView tianjia;
	@BindView(R.id.xiangce)
	ImageView xiangce;
	@BindView(R.id.sendmsgstr)
	EditText sendmsgstr;
	@BindView(R.id.sendmsg)
	Button sendmsg;
	@BindView(R.id.gengduoliebiao)
	LinearLayout gengduoliebiao;
	private MessageListAdapter messageListAdapter = null;
	/**
	 * Request code for the gallery pick; onActivityResult matches on it.
	 */
	private int Upload_Image = 40;
	/**
	 * Next page to request. Every caller that fetches a page increments it right after starting
	 * the request.
	 */
	private int pageNum = 0;
	private boolean isrefresh = false;//是否刷新、
	private boolean isFirstLoad=true;//判断是否是第一次进入页面
	/**
	 * Matches the pageSize=10 in the list URL; a page with fewer items means there are no more
	 * pages.
	 */
	private int showNum = 10; //per page amount
	private static final int RESULT_LOAD_IMAGE = 1;
	/**
	 * Last picked image. It is only overwritten when a pick returns a Uri, so otherwise it keeps
	 * its earlier value.
	 */
	private File Imgfile;
	private ProgressHUD mProgressDialog;
	/**
	 * Shared with the adapter through setList, so appending here and then notifying updates the
	 * list on screen.
	 */
	private ArrayList<LeaveMessageModel.message>  messageL=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaving_message);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("留言");
		activity = this;
		initData();
		ActivityManager.getInstance().addActivity(this);
		// The launching Intent must carry extras with "techCode"; without extras this line throws.
		this.bundle = this.getIntent().getExtras();
		techCode = this.bundle.getString("techCode");
		sendmsgstr.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Swaps the add button for the send button while there is text. The else branch
				// covers the empty case only, since length is never negative.
				if (s.length() > 0) {
					tianjia.setVisibility(View.GONE);
					sendmsg.setVisibility(View.VISIBLE);
				} else if (s.length() == 0) {
					tianjia.setVisibility(View.VISIBLE);
					sendmsg.setVisibility(View.GONE);
				}
			}
		});

		sendmsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = sendmsgstr.getText().toString();
				// Text is sent as typed with content type "1". Clearing the field then fires the
				// watcher, which brings the add button back.
				SubmitMessage(s,"1");
				sendmsgstr.setText("");
			}
		});

		tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the extra-actions panel.
				if (gengduoliebiao.getVisibility() == View.VISIBLE) {
					gengduoliebiao.setVisibility(View.GONE);
					return;
				} else {
					gengduoliebiao.setVisibility(View.VISIBLE);
					return;
				}
			}
		});

		messageListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row closes an open panel and resets the buttons. With the panel
				// closed, a tap does nothing.
				if (gengduoliebiao.getVisibility() == View.VISIBLE) {
					gengduoliebiao.setVisibility(View.GONE);
					tianjia.setVisibility(View.VISIBLE);
					sendmsg.setVisibility(View.GONE);
					return;
				}
			}
		});

		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked image comes back in onActivityResult under Upload_Image.
				Intent pic = new Intent(Intent.ACTION_PICK);
				pic.setType("image/*");
				startActivityForResult(pic, Upload_Image);
			}
		});
		//获取留言
		geiLiuYan(pageNum);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked; a cancelled pick normally returns null data, so nothing
		// happens then.
		if (requestCode == Upload_Image && data != null) {
			// 获取图片路径
			Uri selectedImage = data.getData();
			if (selectedImage != null) {
				String path = FileUtils.getPath(this, selectedImage);
				Imgfile = new File(path);
			}
			if (Imgfile != null) {
				// This is reached with the previous file if the new pick gave no Uri.
				showphoto(Imgfile);
			} else {
				ToastUtil.showShortMessage(this, "请选择发送的图片！");
			}
		}

	}

	private void showphoto(final File file) {
		// The dialog stays up until the upload callback dismisses it, on either branch.
		mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
		final HashMap<String, String> MapStr = new HashMap<String, String>();
		final String userId = PreferenceUtil.getSharedPreference("userId");
		MapStr.put("ossPath", userId);
		String name = file.getName();
		// The upload name is userId plus the last four characters of the file name. Example:
		// userId "42" with "photo.jpg" gives ".jpg" and "42.jpg", while "a.jpeg" gives "jpeg" and
		// "42jpeg". A name shorter than four characters makes substring throw.
		String tupianleix = name.substring(name.length() - 4);
		UploadImage u = new UploadImage();
		u.uploadForm("multipartFile", file, userId + tupianleix, "https://api.example/api/aliyunoss/aliyunoss/upload", new UploadImage.Progress() {
			@Override
			public void progress(final String msg, long progress) {
			}
		}, new UploadImage.Request() {
			@Override
			public void req(int rc, String s) {
				// rc 1 is treated as success. The JSON response's "data" string is taken as the
				// image URL and submitted as a message of content type "2".
				if (rc == 1) {
					JsonParser parse = new JsonParser();  //创建json解析器
					JsonObject json = parse.parse(s).getAsJsonObject();
					String url = json.get("data").getAsString();
					SubmitMessage(url,"2");
					ToastUtil.showShortMessage(me,"上传成功！");
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.dismiss();
					ToastUtil.showShortMessage(me,"上传失败！");
				}

			}
		}, MapStr);

	}

	//获取消息状态
	public void loadMessage(ArrayList<LeaveMessageModel.message> data) {
		// Collects the page's message ids. ArrayList.toString sends them as one string such as
		// "[id1, id2]".
		ArrayList<String> arrLIst=new ArrayList<>();
		for(LeaveMessageModel.message ly:data){
			arrLIst.add(ly.messageId);
		}
		String userId = PreferenceUtil.getSharedPreference("userId");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("receiveUserId",userId);
		params.put("sendUserId",techCode);
		params.put("messageId",arrLIst.toString());
		RequestClient<MessageNumModel> request = new RequestClient<MessageNumModel>(LeavingMessageActivity.this);
		request.setOnLoadCompleteListener(new OnLoadFinishListener<MessageNumModel>() {
			@Override
			public void onLoadFinish(MessageNumModel result) {
				if (result != null) {
					if (result.code.equals("200")) {
					}

				}
			}
		});
		request.execute("正在获取数据...", "https://api.example/api/technician/leaveMessage/loadMessage", MessageNumModel.class, params);
	}

	//获取留言
	public void geiLiuYan(int pageNum) {

		String userId = PreferenceUtil.getSharedPreference("userId");
		// GET URL with the page index and a fixed page size of 10.
		String url = "https://api.example/api/technician/leaveMessage/list" + "?userId=" + userId + "&techCode=" +techCode + "&pageNum=" + pageNum + "&pageSize=10";
		RequestClient<LeaveMessageModel> request = new RequestClient<LeaveMessageModel>(LeavingMessageActivity.this);
		request.setOnLoadCompleteListener(new OnLoadFinishListener<LeaveMessageModel>() {
			@Override
			public void onLoadFinish(LeaveMessageModel result) {
				if (result != null) {
					if (result.code.equals("200")) {
						// On a refresh the old items are cleared before the new page is appended.
						// An empty refresh page therefore leaves the list empty.
						if (isrefresh) {
							messageL.clear();
							if (messageListAdapter != null) {
								messageListAdapter.notifyDataSetChanged();
							}
						}
						List<LeaveMessageModel.message> data = result.data;
						if (data != null && data.size() > 0) {
							userIcon = result.userIcon;
							techIcon=result.techIcon;
							// The adapter is created once, with the icons from the first non-empty
							// page.
							if (messageListAdapter == null) {
								messageListAdapter = new MessageListAdapter(activity, messageL, techIcon, userIcon,techCode );
								messageListAdapter.setList(messageL);
								messageListV.setAdapter(messageListAdapter);
							}
							// Passes a copy of the page so loadMessage does not share the response
							// list.
							loadMessage(new ArrayList<LeaveMessageModel.message>(data));
							// Once a non-empty page has arrived, the load-more handler in initData
							// starts fetching.
							isFirstLoad=false;
							messageL.addAll(data);
							messageListAdapter.notifyDataSetChanged();
							messageListV.reflashComplete();
							messageListV.EndLoadMore();
							// A short page (fewer than showNum items) means the last page has been
							// reached.
							if (data.size() < showNum) {
								messageListV.EndLoadMore();
							}
						}

					} else {
						// Any code other than "200" shows the server's msg. A null result shows
						// nothing.
						ToastUtil.showShortMessage(me,result.msg);
					}

				}
			}
		});
		request.execute("正在获取数据...", url, LeaveMessageModel.class,null, 0);
	}

	//提交到留言
	private void SubmitMessage(String text, String contentType) {
		HashMap<String, String> params = new HashMap<String, String>();
		String userId = PreferenceUtil.getSharedPreference("userId");
		params.put("sendUser", userId);
		params.put("receiveUser", techCode);
		params.put("content", text);
		params.put("contentType", contentType);
		RequestClient<BaseModel> request = new RequestClient<BaseModel>(LeavingMessageActivity.this);
		request.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
			@Override
			public void onLoadFinish(BaseModel result) {
				// This reload from page 0 runs for every result, including null. It replaces the
				// list, and pageNum then points at the next page for load-more.
				isrefresh = true;
				pageNum=0;
				geiLiuYan(pageNum);
				pageNum++;
			}
		});
		// The submit runs without a progress dialog, unlike the list requests.
		request.setUseProgress(false);
		request.execute("正在提交...", "https://api.example/api/technician/leaveMessage/submit", BaseModel.class, params);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads page 0 as a replacement, then advances pageNum for the next
		// load-more.
		isrefresh = true;
		pageNum = 0;
		geiLiuYan(pageNum);
		pageNum++;
	}

	private void initData() {
		// Load-more appends (isrefresh false) and pull-to-refresh replaces (isrefresh true),
		// restarting from page 0. Both request pageNum and then increment it.
		messageListV.setLoaDing(new LoadListView.LoaDing() {
			@Override
			public void Load() {
				isrefresh = false;
				// Load-more is ignored until the first non-empty page has loaded.
				if(!isFirstLoad){
					geiLiuYan(pageNum);
					pageNum++;
				}
			}
		});
		messageListV.setiReflashListener(new LoadListView.UpdateData() {
			@Override
			public void update() {
				isrefresh = true;
				pageNum = 0;
				geiLiuYan(pageNum);
				pageNum++;
			}
		});
	}
}
