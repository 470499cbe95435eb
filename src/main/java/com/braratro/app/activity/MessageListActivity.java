/*
 * Shows the signed-in user's messages as a paged list that grows as the user scrolls. onCreate
 * reads the stored user id; without one it only offers a login dialog, otherwise it wires the
 * adapter to the shared list and sends the first request. Each request asks for the next page
 * starting at the current list size, and the callback appends results, switches paging off, resets
 * the application's wdcount or prompts a new login. The back button returns to the home screen,
 * starting it again only when it is gone.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.MainMenu.HomeActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.MessageListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.Message;
import com.braratro.app.vo.model.MessageList;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends CommonTitleActivity {
	/**
	 * Created only when a user id exists; doRequest's callback uses it, and requests are only
	 * issued on that same path.
	 */
	private MessageListAdapter mAdapter;
	@Bind(R.id.listview_message)
	LoadMoreListView mListviewMessage;
	@Bind(R.id.empty)
	TextView mEmpty;
	private String userId;
	/**
	 * Shared with the adapter, so appending here and notifying is enough to refresh the list; its
	 * size also serves as the paging offset.
	 */
	private List<Message> list = new ArrayList<Message>();
	/**
	 * Page size sent with every request and also the total below which paging is switched off.
	 */
	private int showNum = 10;
	@Bind(R.id.dd_nothing)
	ImageView ddnothing;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_message_list);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("消息中心");

		// An empty or missing id means nobody is signed in, so no adapter is set and no request is
		// sent.
		userId = PreferenceUtil.getSharedPreference("userId");
		if (TextUtils.isEmpty(userId)) {
			showLoginTipDialog();
		} else {
			mAdapter = new MessageListAdapter(MessageListActivity.this);
			mAdapter.setList(list);
			mListviewMessage.setAdapter(mAdapter);
			mListviewMessage
					.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							doRequest();
						}
					});
			doRequest();
		}

		// 返回
		setLeftOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				@SuppressWarnings("rawtypes")
				Class c = HomeActivity.class;
				// A new home screen is started only when none is registered or the registered one
				// is finishing, so an existing one is reused instead of duplicated.
				Activity homeAct = ActivityManager.getActivity(c);
				if (homeAct == null || homeAct.isFinishing()) {
					// 回到主界面
					Intent intent = new Intent(MessageListActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
	}

	// 提示登录对话框
	@Override
	public void showLoginTipDialog() {
		dialog = new Dialog(this, R.style.Dialog);
		View v = LayoutInflater.from(this).inflate(R.layout.message_dialog,
				null);
		TextView message = (TextView) v.findViewById(R.id.message);
		// Uses the application's configured login_lose text when present, else a built-in prompt;
		// the OK area opens login and dismisses the dialog but leaves this screen open.
		message.setText(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?"
				: BraratroApplication.hint.login_lose);
		LinearLayout ok = (LinearLayout) v.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		dialog.show();

	}

	/**
	 * 获取消息列表信息
	 */

	private void doRequest() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		// The offset equals the items already held: after a first page of 10, the next call sends
		// beginNum 10.
		param.put("beginNum", String.valueOf(list.size()));
		param.put("showNum", String.valueOf(showNum));
		RequestClient<MessageList> req = new RequestClient<MessageList>(me);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<MessageList>() {

			@Override
			public void onLoadFinish(MessageList result) {
				// A null result is handled as an expired session and leads to the re-login prompt;
				// a code other than "1" shows the server's msg instead.
				if (result != null) {
					if (result.code.equals("1")) {
						mListviewMessage.onLoadMoreComplete();
						List<Message> list2 = result.list;
						if (list2 != null && list2.size() > 0) {
							list.addAll(list2);
							mAdapter.notifyDataSetChanged();
							// This compares the running total, not the page: a first page of 4
							// turns paging off, but a second page of 3 makes 13, so paging stays
							// on until an empty page arrives.
							if (list.size() < showNum) {
								mListviewMessage.setCanLoadMore(false);
							}
						} else {
							mListviewMessage.setCanLoadMore(false);
						}
						// A successful fetch resets the application-wide wdcount to zero.
						BraratroApplication.getInstance().wdcount = 0;
					} else {
						showMessage(result.msg);
					}
				} else {
					showLoginTipDialog2();
				}

				// Only when no item has ever been loaded is an empty view attached to the list.
				if (list.size() == 0) {
					mListviewMessage.setEmptyView(mEmpty);
					mListviewMessage.setEmptyView(ddnothing);
				}
			}
		});
		req.execute("正在加载...", "http://mobile.example/service-app/app_verify/searchMemberMessageByUserId",
				MessageList.class, param);
	}

	// 提示登录对话框
	private void showLoginTipDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick a button; both close this screen, and only "确定"
		// opens login first.
		builder.setMessage("您的身份验证已失效，请重新登录！").setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(LoginActivity.class);
						finish();
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
}
