/*
 * Lists the user's gift cards page by page and opens a card's detail screen on tap. onCreate
 * inflates and binds the layout, attaches the adapter to the shared list, wires load-more to
 * getData and item clicks to navigation, then requests the first page. getData's callback appends
 * each batch, ends paging when a batch is short or empty, shows the empty background when nothing
 * is loaded, and routes code "300" to login. Tapping the empty-state text switches the main screen
 * to its page 2.
 */
package com.braratro.app.GoodManners.Activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Adapter.MyShareListViewAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.config.Entity.ShareGiftModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShareRecordActivity extends CommonTitleActivity {
    @Bind(R.id.loadmorelistview)
    LoadMoreListView listView;
    @Bind(R.id.listview)
    ListView slistView;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.emptybg)
    LinearLayout emptybg;
    private MyShareListViewAdapter adapter;
    private ArrayList<ShareGiftModel.ShareGift> list;
    private int showNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharerecordmy);
        ActivityManager.getInstance().addActivity(this);
        // Binding comes before the uses of listView and empty below.
        ButterKnife.bind(this);
        setHeaderTitle("我的卡包");
        list = new ArrayList<>();
        adapter = new MyShareListViewAdapter(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the loaded data, so a tap on any extra row beyond it
                // cannot index out of range.
                if(position<list.size()) {
                    ShareGiftModel.ShareGift shareGift = list.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("giftOrderNo", shareGift.orderNo);
                    bundle.putString("title", shareGift.status);
                    bundle.putString("isShare", shareGift.isShare);
                    bundle.putString("fuwuTypeId", shareGift.serviceCode);
                    // Passes the card's order number, its status as the title, the share flag and
                    // the service code to the detail screen, then closes this list.
                    startActivity(CardWXEntryActivity.class, bundle);
                    finish();
                }

            }
        });
        getData();
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainActivity may be absent; if it is set, it is switched to page 2 before this
                // screen closes.
                if (BraratroApplication.mainActivity != null) {
                    BraratroApplication.mainActivity.page(2);
                }
                finish();
            }
        });
        empty.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        // pageNum is the number of cards already loaded, e.g. 10 after one full batch.
        hashMap.put("pageNum", String.valueOf(list.size() + ""));
        hashMap.put("pageSize", showNum + "");
        ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(this)
                .hashMap(hashMap).callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object resultStr) {
                        // The cast holds because mClass in the builder below asks for
                        // ShareGiftModel.
                        ShareGiftModel data = (ShareGiftModel) resultStr;
                        if (data.code.equals("200")) {
                            if (data.data != null && data.data.size() > 0) {
                                list.addAll(data.data);
                                adapter.notifyDataSetChanged();
                                listView.onLoadMoreComplete();
                                // Checks this batch alone: 6 cards gives 6 < 10 and ends paging,
                                // while a full 10 keeps it open.
                                if (data.data.size() < showNum) {
                                    listView.EndLoadMore();
                                }
                            } else {
                                // An empty batch also ends paging and sets emptybg as the list's
                                // empty view.
                                listView.EndLoadMore();
                                listView.setEmptyView(emptybg);
                            }
                            // Covers every code-200 path, so the empty background is set whenever
                            // no card has been loaded.
                            if (list.size() == 0) {
                                listView.setEmptyView(emptybg);
                            }
                        } else if (data.code.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_tag", "MyShareRecordActivity");
                            ToLogin(bundle, data.msg);
                        } else {
                            ToastUtil.showShortMessage(MyShareRecordActivity.this, data.msg);
                        }
                    }
                }).DialgShow(false).mClass(ShareGiftModel.class)
                .url("https://micros.shop.example/api/shop-marketing-my/GiftCard/searchUserGiftCard").build());
    }

}
