/*
 * Shows a paged list of messages for the user id held in preferences. onCreate sets the layout and
 * binds the views, then onVisible attaches an adapter to the shared list, sends the first request
 * and makes each load-more event send another. doRequest sends the user id, the number of messages
 * already held and the page size. Its callback appends any returned page to that same list and
 * refreshes the adapter. A "200" code with too few or no results turns load-more off, "300" goes
 * to login, and any other code shows the server's message.
 */
package com.braratro.app.ui.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.MessageAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.Messageone;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends CommonTitleActivity {

    @BindView(R.id.lv_record)
    LoadMoreListView mLvRecord;
    private MessageAdapter mAdapter;
    private int state = 0;
    private String userId = "";
    /**
     * Page size sent with every request, and also the total below which load-more is switched off
     * after a page arrives.
     */
    private int showNum = 10;
    /**
     * Holds every page loaded so far. The adapter is handed this same list, so appending to it and
     * calling notifyDataSetChanged is enough to show new rows. Its size is also what each request
     * sends as pageNum.
     */
    private List<Messageone.Message> list = new ArrayList<>();

    /**
     * The most recent page from the server, replaced on each successful response.
     */
    private List<Messageone.Message> charges;

    @BindView(R.id.empty)
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setHeaderTitle("消息中心");
        // Binding must follow setContentView and come before onVisible, which uses mLvRecord
        // straight away.
        ButterKnife.bind(this);
        onVisible();
    }

    private void onVisible() {
        userId = PreferenceUtil.getSharedPreference("userId");
        mAdapter = new MessageAdapter(MessageActivity.this);
        mAdapter.setList(list);
        mLvRecord.setAdapter(mAdapter);

        // The first page is requested before the load-more listener is attached; later pages come
        // only from that listener.
        doRequest();
        mLvRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                doRequest();
            }
        });
    }

    private void doRequest() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        // Sends the count of messages already held, e.g. 0 on the first call and 10 after one full
        // page.
        map.put("pageNum", String.valueOf(list.size()));
        map.put("pageSize", String.valueOf(showNum));
        RequestClient<Messageone> request = new RequestClient<Messageone>(MessageActivity.this);
        request.setOnLoadCompleteListener(new OnLoadFinishListener<Messageone>() {
            @Override
            public void onLoadFinish(Messageone messageone) {
                // Runs before any check, so the list leaves its loading state on null and error
                // responses as well.
                mLvRecord.onLoadMoreComplete();
                if (messageone != null) {
                    if (messageone.code.equals("200")) {
                        charges = messageone.data;
                        if (charges != null && charges.size() > 0) {
                            list.addAll(charges);
                            mAdapter.notifyDataSetChanged();
                            // Example: a first page of 7 gives 7 < 10 and paging stops, while a
                            // page of 10 keeps it on. Since list holds every page, once it reaches
                            // 10 this test stays false and only an empty page turns paging off.
                            if (list.size() < showNum) {
                                mLvRecord.setCanLoadMore(false);
                            }
                        } else {
                            mLvRecord.setCanLoadMore(false);
                        }
                    } else if (messageone.code.equals("300")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "MessageActivity");
                        // The bundle tags this activity by name and is passed with the server's
                        // message to ToLogin.
                        ToLogin(bundle, messageone.msg);
                    } else {
                        ToastUtil.showShortMessage(MessageActivity.this, messageone.msg);
                    }
                }
                // The empty view is set only while nothing at all has loaded, which includes a
                // null or failed first response.
                if (list != null && list.size() == 0) {
                    mLvRecord.setEmptyView(empty);
                }
            }
        });
        // A progress indicator with the loading text is shown while the request runs.
        request.setUseProgress(true);
        request.execute("正在加载...", "https://api.shop.example/api/marketing-my/MessageCenter/list",
                Messageone.class, map);
    }

}
