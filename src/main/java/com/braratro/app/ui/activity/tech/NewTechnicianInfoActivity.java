/*
 * Shows one technician's details with a paged list of reviews, and lets the user either start a
 * booking with that technician or add them to the shared selection kept in static
 * BraratroApplication fields. onCreate reads the extras, sets up the action button according to
 * the "where" extra, attaches the review list to its adapter and calls getDetail for page 1. Each
 * load-more event increments pageNumber and calls getDetail again. The request callback rewrites
 * the header views and appends reviews to list_comment. The add path reads and writes
 * BraratroApplication.Tech, alltechlist and xiangqingId.
 */
package com.braratro.app.ui.activity.tech;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.TechnicianCommentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.TechnicianDetailResult;
import com.braratro.app.vo.model.TechnicianDetailResult_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

/**
 * 调理师详情
 */
public class NewTechnicianInfoActivity extends CommonTitleActivity {

    /**
     * Service code sent as serviceCode in the detail request; when it is null an empty value is
     * sent.
     */
    private String fuwuTypeId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.choicetech)
    TextView choicetech;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_working_years)
    TextView tvWorkingYears;
    @BindView(R.id.rtb_rank)
    TextView rtbRank;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_shrink)
    ImageView ivShrink;
    @BindView(R.id.tv_shrink)
    TextView tvShrink;
    @BindView(R.id.layout_shrink)
    LinearLayout layoutShrink;
    @BindView(R.id.iv_recommended)
    ImageView ivRecommended;
    @BindView(R.id.lv_comment)
    LoadMoreListView lvComment;
    @BindView(R.id.empty)
    TextView empty;
    private TechnicianCommentAdapter comment_adapter;
    private Dialog dialogChoose3;
    private NewTechListInfoModel item;
    /**
     * Backing list handed to comment_adapter; getDetail only appends to it, so review pages
     * accumulate rather than replace one another.
     */
    private ArrayList<TechnicianDetailResult_item> list_comment = new ArrayList<>();
    /**
     * 1-based page index for the detail request; it is incremented before each load-more call, so
     * the second request asks for page 2.
     */
    private int pageNumber = 1;
    private int position;
    private String arriveTime;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.civ_pic)
    CircleImageView civPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_technician_info);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("调理师详情");
        // Reset to -1 on every entry, so xiangqingId holds an index only when the add branch below
        // selects a technician during this visit.
        BraratroApplication.xiangqingId = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = bundle.getParcelable("techItem");
            fuwuTypeId = bundle.getString("fuwuTypeId");
            // position indexes BraratroApplication.alltechlist, so it must refer to the same list
            // the caller built this screen from. A missing extra gives 0.
            position = bundle.getInt("position");

            arriveTime = bundle.getString("arriveTime");
            // Only a "where" extra equal to "1" turns the button into a booking entry that opens
            // TechStoresActivity with the "code" extra; any other value, or no "where" at all,
            // makes the button add the technician to the current selection.
            if (bundle.getString("where") != null && bundle.getString("where").equals("1")) {
                choicetech.setText("去预约");
                choicetech.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Empties the pending order entries so the booking started from here
                        // begins with none.
                        BraratroApplication.orderSubmitInfoModelList.clear();
                        Intent it = new Intent(NewTechnicianInfoActivity.this,
                                TechStoresActivity.class);
                        it.putExtra("TechCode", getIntent().getStringExtra("code"));
                        startActivity(it);
                    }
                });
            } else {
                choicetech.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Copies the arrival time passed in the extras onto the parceled item
                        // before it can be stored in Tech.
                        item.arriveTime = arriveTime;
                        // Allows at most three technicians per order: once orderList holds 3 or
                        // more, the else branch shows a message dialog whose OK button closes the
                        // screen without adding anyone.
                        if (BraratroApplication.newBuildOrderInfoModel.orderList.size() < 3) {
                            String rukou = getIntent().getStringExtra("rukou");
                            // With rukou "1" and a technician already in Tech, no second one is
                            // added: a matching jobNumber just closes the screen, any other shows
                            // a dialog that closes it on OK, and the return skips the add below.
                            if (rukou != null && rukou.equals("1") && BraratroApplication.Tech.size() > 0) {
                                if (BraratroApplication.Tech.get(0).jobNumber.equals(item.jobNumber)) {
                                    finish();
                                } else {
                                    dialogChoose3 = new Dialog(me, R.style.Dialog);
                                    dialogChoose3.setCancelable(false);
                                    LayoutInflater inflater = LayoutInflater
                                            .from(me);
                                    View viewEndTech = inflater.inflate(
                                            R.layout.message_dialog, null);
                                    TextView message = (TextView) viewEndTech
                                            .findViewById(R.id.message);
                                    message.setText("优享券仅限单人项目使用");
                                    LinearLayout btnOK = (LinearLayout) viewEndTech
                                            .findViewById(R.id.ok);
                                    btnOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogChoose3.cancel();
                                            dialogChoose3.dismiss();
                                            dialogChoose3 = null;
                                            finish();
                                        }
                                    });

                                    dialogChoose3.setContentView(viewEndTech);
                                    dialogChoose3.show();
                                }

                                return;
                            }
                            // The isSelect flag keeps the same alltechlist row from being added to
                            // Tech twice; the screen finishes either way.
                            if (!BraratroApplication.alltechlist.get(position).isSelect) {
                                BraratroApplication.Tech.add(item);
                                BraratroApplication.alltechlist.get(position).isSelect = true;
                                // Stores the chosen row index in the shared field.
                                BraratroApplication.xiangqingId = position;
                            }
                            finish();
                        } else {
                            dialogChoose3 = new Dialog(me, R.style.Dialog);
                            dialogChoose3.setCancelable(false);
                            LayoutInflater inflater = LayoutInflater
                                    .from(me);
                            View viewEndTech = inflater.inflate(
                                    R.layout.message_dialog, null);
                            TextView message = (TextView) viewEndTech
                                    .findViewById(R.id.message);
                            message.setText("每次最多只能选择三位调理师");
                            LinearLayout btnOK = (LinearLayout) viewEndTech
                                    .findViewById(R.id.ok);
                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogChoose3.cancel();
                                    dialogChoose3.dismiss();
                                    dialogChoose3 = null;
                                    finish();
                                }
                            });

                            dialogChoose3.setContentView(viewEndTech);
                            dialogChoose3.show();
                        }

                    }
                });
            }
        }

        // Shows the recommended badge only when isRecommend is exactly "1"; a null item or an
        // empty flag leaves the badge at its layout default.
        if (null != item && !StringUtils.isEmpty(item.isRecommend) && item.isRecommend.equals("1")) {
            ivRecommended.setVisibility(View.VISIBLE);
        }

        // Starts from an empty list; setEmptyView shows the empty text while the adapter has no
        // review rows.
        list_comment.clear();
        comment_adapter = new TechnicianCommentAdapter(this);
        lvComment.setAdapter(comment_adapter);
        lvComment.setEmptyView(empty);
        comment_adapter.setList(list_comment);
        getDetail();

        // Each load-more event advances pageNumber before requesting, so the call fetches the next
        // page instead of repeating the current one.
        lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                pageNumber++;
                getDetail();
            }
        });
    }

    /**
     * Builds the detail URL from techCode, which is item.jobNumber or the "code" extra when no
     * item was passed, plus serviceCode, pageNumber and a fixed page size of 10, then runs it
     * through RequestClient with a loading message. For example, no item, code "T1", no fuwuTypeId
     * and page 2 give "...details?techCode=T1&serviceCode=&pageNumber=2&pageSize=10".
     */
    private void getDetail() {
        String url = "https://service.example/" +
                "api/technician/freeTechnician/details?techCode=" + (item != null ? item.jobNumber : getIntent().getStringExtra("code")) + "&serviceCode=" + (fuwuTypeId != null ? fuwuTypeId : "") +
                "&pageNumber=" + pageNumber + "&pageSize=10";
        RequestClient<TechnicianDetailResult> requestClient = new RequestClient<>(me);

        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianDetailResult>() {
            @Override
            public void onLoadFinish(TechnicianDetailResult resultBase) {
                if (resultBase != null) {
                    // On code "200", every page rewrites the name, intro, rating and photo, and
                    // any reviews are appended. onLoadMoreComplete ends the list's loading state.
                    if (resultBase.code.equals("200")) {
                        tvIntroduction.setText(resultBase.data.intro);
                        lvComment.onLoadMoreComplete();
                        tvName.setText(resultBase.data.name);
                        // The rating is shown as text in tvPrice, and rtbRank is blanked.
                        tvPrice.setText("评分  " + resultBase.data.commentStar + "分");
                        rtbRank.setText("");
                        if (!StringUtils.isEmpty(resultBase.data.techPic)) {
                            Glide.with(me).load(resultBase.data.techPic).into(civPic);
                        }
                        if (resultBase.data.params == null || resultBase.data.params.size() < 1) {
                        } else {
                            list_comment.addAll(resultBase.data.params);
                            comment_adapter.notifyDataSetChanged();
                        }
                    }


                    // Missing data or an empty params list turns off load-more, whatever the
                    // response code. A short page, such as 4 of 10 items, still allows one more
                    // request, which then comes back empty.
                    if (null == resultBase.data || null == resultBase.data.params || resultBase.data.params.size() == 0) {
                        lvComment.setCanLoadMore(false);
                    }

                } else {
                    // A null result also turns off further paging.
                    lvComment.setCanLoadMore(false);
                }
            }
        });
        requestClient.execute("正在加载详情", url, TechnicianDetailResult.class, null, 0);
    }
}
