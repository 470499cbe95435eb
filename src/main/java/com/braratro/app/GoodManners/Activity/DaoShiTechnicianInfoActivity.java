/*
 * Technician detail screen: it fills the header from a TechModel passed in the launch extras, then
 * loads the introduction and pages of comments from the server. getDetail is called once from
 * onCreate and again each time the comment list asks for more. It uses the size of list_comment as
 * the offset, so the list both holds what is shown and drives paging. Paging stops once a reply
 * carries no comments or is null.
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
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.adapter.TechnicianCommentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.TechModel;
import com.braratro.app.vo.model.TechnicianDetailResult;
import com.braratro.app.vo.model.TechnicianDetailResult_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 技师详情
 */

public class DaoShiTechnicianInfoActivity extends CommonTitleActivity{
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

    private TechModel item;
    /**
     * Shared with comment_adapter; it only grows, and its size is the beginNum of the next
     * request.
     */
    private ArrayList<TechnicianDetailResult_item> list_comment = new ArrayList<>();
    private String fuwuTypeId;

    /**
     * The extras are optional: with no bundle, item stays null, the header is left empty and
     * getDetail sends a null techId.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_technician_info);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        setHeaderTitle("调理师详情");
         final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = bundle.getParcelable("technicianItem");
            fuwuTypeId = bundle.getString("fuwuTypeId");

        }
        if (item!=null){
            tvName.setText(item.name);
            tvPrice.setText(item.price);
            rtbRank.setText(item.starNums);
            // The recommended badge appears only when isRecommend is exactly "1"; otherwise its
            // visibility is left as the layout sets it.
            if (!StringUtils.isEmpty(item.isRecommend) && item.isRecommend.equals("1")){
                ivRecommended.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(item.pic)){
                Glide.with(me).load(item.pic).into(civPic);
            }
        }
        // The adapter gets the same list object, so entries added in getDetail show after
        // notifyDataSetChanged.
        list_comment.clear();
        comment_adapter = new TechnicianCommentAdapter(this);
        lvComment.setAdapter(comment_adapter);
        lvComment.setEmptyView(empty);
        comment_adapter.setList(list_comment);
        // This is the first page: list_comment is empty, so beginNum is 0.
        getDetail();
        lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getDetail();
            }
        });
    }

    /**
     * 详情
     */

    private void getDetail(){
        // Requests 10 comments starting at the current count, so after two pages of 10, beginNum
        // is 20. Only code "1" updates the introduction, appends the comments and ends the
        // load-more state.
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("techId",item != null ? item.gonghao : null);
        param.put("serviceCode",fuwuTypeId);
        param.put("beginNum", String.valueOf(list_comment.size()));
        param.put("showNum", "10");
        RequestClient<TechnicianDetailResult> detatilReq = new RequestClient<>(me);
        detatilReq.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianDetailResult>() {
            @Override
            public void onLoadFinish(TechnicianDetailResult technicianDetailResult) {
                if (technicianDetailResult!=null) {
                    if (technicianDetailResult.code.equals("1")) {
                        tvIntroduction.setText(technicianDetailResult.intro);
                        lvComment.onLoadMoreComplete();
                        if (technicianDetailResult.commentParams!=null && technicianDetailResult.commentParams.size() >= 1) {
                            list_comment.addAll(technicianDetailResult.commentParams);
                            comment_adapter.notifyDataSetChanged();
                        }
                    }
                    // This check runs whatever the code is, so an empty or missing comment page
                    // turns off load more, including on a reply that was not successful.
                    if (technicianDetailResult.commentParams == null || technicianDetailResult.commentParams.size() == 0){
                        lvComment.setCanLoadMore(false);
                    }
                }else {
                    // A null reply also turns off load more, so a failed request ends paging.
                    lvComment.setCanLoadMore(false);
                }
            }
        });
        detatilReq.execute("正在加载详情", "http://ios.store-service.example/mobile-app/app/searchTechnicianDetail", TechnicianDetailResult.class,param);
    }
}
