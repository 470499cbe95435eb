/*
 * Shows one technician's details and a paged list of customer comments. The technician summary
 * arrives as a parcelable in the launching intent and fills the name, price, rank, recommended
 * badge and avatar at once. getDetail then fetches the introduction and one page of comments, and
 * the list's load-more callback calls it again for each further page. The number of comments
 * already loaded is the offset for the next page, and paging stops once a response has no
 * comments.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.adapter.TechnicianCommentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechnicianDetailResult;
import com.braratro.app.vo.model.TechnicianDetailResult_item;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class TechnicianInfoActivity extends CommonTitleActivity
{

	/**
	 * Holds every comment loaded so far; its size is the offset sent as beginNum on the next
	 * request.
	 */
	private ArrayList<TechnicianDetailResult_item> list_comment=new ArrayList<TechnicianDetailResult_item>();
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_working_years)
	TextView tvWorkingYears;
	@Bind(R.id.rtb_rank)
	TextView rtbRank;
	@Bind(R.id.tv_comment_num)
	TextView tvCommentNum;
	@Bind(R.id.iv_shrink)
	ImageView ivShrink;
	@Bind(R.id.tv_shrink)
	TextView tvShrink;
	@Bind(R.id.layout_shrink)
	LinearLayout layoutShrink;
	@Bind(R.id.iv_recommended)
	ImageView ivRecommended;
	@Bind(R.id.lv_comment)
	LoadMoreListView lvComment;
	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.tv_introduction)
	TextView tvIntroduction;
	@Bind(R.id.civ_pic)
	CircleImageView civPic;
	private TechnicianCommentAdapter comment_adapter;

	/**
	 * Technician summary and service type id taken from the intent extras; getDetail sends item.id
	 * and fuwuTypeId with every request.
	 */
	private TechnicianListInfo item;
	private String fuwuTypeId;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_technician_info);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("调理师详情");

		// Extras are optional here, so item and fuwuTypeId stay null when the intent carries none.
		Bundle bd=getIntent().getExtras();
		if(bd!=null){
			item=bd.getParcelable("technicianItem");
			fuwuTypeId=bd.getString("fuwuTypeId");
		}

		if(item!=null){
			tvName.setText(item.name);
			tvPrice.setText(item.price);
			rtbRank.setText(item.starNums);
			// The recommended badge is made visible only when isRecommend is exactly "1"; any
			// other value, empty or null, leaves it as the layout defines it.
			if(!StringUtils.isEmpty(item.isRecommend) && item.isRecommend.equals("1")){
				ivRecommended.setVisibility(View.VISIBLE);
			}

			if(!StringUtils.isEmpty(item.pic)){
				Glide.with(me)
						.load(item.pic)
						.into(civPic);
			}

		}

		// The comment list and adapter are set up before the first request, so each returned page
		// is appended to an empty list; the empty view shows while no comments exist.
		list_comment.clear();
		comment_adapter=new TechnicianCommentAdapter(this);
		lvComment.setAdapter(comment_adapter);
		lvComment.setEmptyView(empty);
		comment_adapter.setList(list_comment);

		getDetail();

		// Each load-more event requests the next page, and the offset comes from how many comments
		// are already held.
		lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getDetail();
			}
		});
	}

	/**
	 * 查询调理师详情
	 */
	private void getDetail(){
		HashMap<String,String> param=new HashMap<String, String>();
		param.put("techId",item.id);
		param.put("serviceCode",fuwuTypeId);
		// Pages are requested ten at a time, starting at the current count; after two full pages
		// beginNum is "20".
		param.put("beginNum",String.valueOf(list_comment.size()));
		param.put("showNum","10");


		RequestClient<TechnicianDetailResult> detatilReq=new RequestClient<TechnicianDetailResult>(me);
		detatilReq.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianDetailResult>() {
			@Override
			public void onLoadFinish(TechnicianDetailResult technicianDetailResult) {
				if(technicianDetailResult!=null){
					// Only a code of "1" updates the introduction and appends comments. The
					// introduction is set again from every page's response.
					if(technicianDetailResult.code.equals("1")){
						tvIntroduction.setText(technicianDetailResult.intro);
						lvComment.onLoadMoreComplete();
						if(technicianDetailResult.commentParams!=null && technicianDetailResult.commentParams.size()>=1){
							list_comment.addAll(technicianDetailResult.commentParams);
							comment_adapter.notifyDataSetChanged();
						}
					}

					// A response with a null or empty comment list turns off load-more whatever
					// its code is, so paging ends on the first page that adds nothing.
					if(technicianDetailResult.commentParams == null
							|| technicianDetailResult.commentParams.size() == 0){
						lvComment.setCanLoadMore(false);
					}
				}else{
					// A null result, as when the request fails, also stops further paging.
					lvComment.setCanLoadMore(false);
				}
			}
		});
		detatilReq.execute("正在加载详情","http://api.example/mobile-app/app/searchTechnicianDetail",TechnicianDetailResult.class,param);
	}

}
