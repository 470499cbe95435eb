/*
 * Shows one technician's profile, passed in as a Parcelable, and pages through the technician's
 * comments from the server. The first comment page is requested in onCreate, and later pages come
 * from the list's load-more callback; each request uses the current comment count as its offset.
 * The choose button adds the technician to the application-wide Tech list at most once, by
 * checking and setting the isSelect flag of the alltechlist entry at the passed position, and then
 * closes the screen.
 */
package com.braratro.app.GoodManners.Activity;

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
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.adapter.TechnicianCommentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.TechnicianDetailResult;
import com.braratro.app.vo.model.TechnicianDetailResult_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewTechnicianInfoActivity extends CommonTitleActivity {

    /**
     * Technician from the "techItem" extra; getDetail and the choose button both use it without a
     * null check.
     */
    private NewTechListInfoModel item;

    private TechnicianCommentAdapter comment_adapter;
    private ArrayList<TechnicianDetailResult_item> list_comment = new ArrayList<>();
    /**
     * Index into BraratroApplication.alltechlist for this technician.
     */
    private int position;
    /**
     * Copied onto item just before it is added to Tech.
     */
    private String arriveTime;

    /**
     * Sent as serviceCode with each detail request.
     */
    private String fuwuTypeId;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.choicetech)
    TextView choicetech;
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_technician_info);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("调理师详情");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            item = bd.getParcelable("techItem");
            fuwuTypeId = bd.getString("fuwuTypeId");
            position = bd.getInt("position");
            arriveTime = bd.getString("arriveTime");
        }
        // tvPrice receives the score text and rtbRank the per-minute price. The recommended badge
        // appears only when isRecommend equals "1".
        if (item != null) {
            tvName.setText(item.technicianName);
            tvPrice.setText("评分  " + item.technicianStart + "分");
            rtbRank.setText("￥" + item.technicianPrice + "元/分钟");

            if (!StringUtils.isEmpty(item.isRecommend)) {
                if (item.isRecommend.equals("1")) {
                    ivRecommended.setVisibility(View.VISIBLE);
                }
            }
            if (!StringUtils.isEmpty(item.technicianPic)) {
                Glide.with(me).load(item.technicianPic).into(civPic);
            }
        }
        // The comment list is emptied before the first request, so beginNum starts at 0.
        list_comment.clear();
        comment_adapter = new TechnicianCommentAdapter(this);
        lvComment.setAdapter(comment_adapter);
        lvComment.setEmptyView(empty);
        comment_adapter.setList(list_comment);

        getDetail();

        lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getDetail();
            }
        });
        choicetech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes BraratroApplication.alltechlist. Its isSelect flag keeps repeat
                // taps from adding the same technician to Tech twice. The screen closes either
                // way.
                item.arriveTime = arriveTime;
                if(!BraratroApplication.alltechlist.get(position).isSelect){
                    BraratroApplication.Tech.add(item);
                    BraratroApplication.alltechlist.get(position).isSelect=true;
                }

                finish();
            }
        });
    }

    /**
     * 获取调理师详情
     */

    private void getDetail() {
        HashMap<String, String> param = new HashMap<String, String>();
        // beginNum is the number of comments already held; after one full page of 10 it is "10",
        // and showNum fixes the page size at 10.
        param.put("techId", item.jobNumber);
        param.put("serviceCode", fuwuTypeId);
        param.put("beginNum", String.valueOf(list_comment.size()));
        param.put("showNum", "10");

        RequestClient<TechnicianDetailResult> detatilReq = new RequestClient<>(me);
        detatilReq
                .setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianDetailResult>() {

                    @Override
                    public void onLoadFinish(
                            TechnicianDetailResult technicianDetailResult) {
                        if (technicianDetailResult != null) {
                            // Only code "1" updates the introduction, ends the load-more state and
                            // appends comments.
                            if (technicianDetailResult.code.equals("1")) {
                                tvIntroduction.setText(technicianDetailResult.intro);
                                lvComment.onLoadMoreComplete();
                                if (technicianDetailResult.commentParams != null
                                        && technicianDetailResult.commentParams
                                        .size() >= 1) {
                                    list_comment
                                            .addAll(technicianDetailResult.commentParams);
                                    comment_adapter.notifyDataSetChanged();
                                }
                            }
                            // Whatever the code, a response with no comments stops further paging;
                            // a null response stops it too.
                            if (technicianDetailResult.commentParams == null
                                    || technicianDetailResult.commentParams.size() == 0) {
                                lvComment.setCanLoadMore(false);
                            }
                        } else
                            lvComment.setCanLoadMore(false);
                    }
                });

        detatilReq
                .execute(
                        "正在加载详情",
                        "http://app.shop.example/app-service/app/searchTechnicianDetail",
                        TechnicianDetailResult.class, param);
    }
}
