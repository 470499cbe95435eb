/*
 * Lists the user's exclusive technicians fetched from the server and opens a technician's detail
 * screen on tap. onCreate reads the token and user id from preferences, hands them to the adapter,
 * and starts a load only when a token is present. Results are appended to the list field the
 * adapter shows. A tap copies the tapped entry into a TechnicianListInfo and passes it on in a
 * Bundle.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.MyTechnicianAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.MyTechnicianInfo;
import com.braratro.app.vo.model.MyTechnicianResult;
import com.braratro.app.vo.model.TechnicianListInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTechnicianActivity extends CommonTitleActivity {
    @Bind(R.id.lv_myTechnician)
    ListView lvMyTechnician;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.dd_nothing)
    ImageView ddnothing;
    private MyTechnicianAdapter adapter = null;
    private ArrayList<MyTechnicianInfo> list = new ArrayList<>();
    private String token, userId;
    private Bundle technicianBd;

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_technician);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("专属调理师");//设置标题
        token = PreferenceUtil.getSharedPreference("token");
        userId = PreferenceUtil.getSharedPreference("userId");
        adapter = new MyTechnicianAdapter(this, token, userId);
        adapter.setList(list);
        lvMyTechnician.setAdapter(adapter);
        // Without a token no request is made, so the list stays empty and no empty view is
        // attached.
        if (!StringUtils.isEmpty(token)) {
            loadData();
        }
        lvMyTechnician.setOnItemClickListener(itemLister);
    }

    private AdapterView.OnItemClickListener itemLister = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //传递调理师数据到详情界面
            MyTechnicianInfo technicianInfo = list.get(position);
            TechnicianListInfo item = new TechnicianListInfo();
            item.goodAt = technicianInfo.goodAt;
            item.id = technicianInfo.id;
            item.name = technicianInfo.name;
            item.price = technicianInfo.price;
            item.starNums = technicianInfo.starNum;
            item.pic = technicianInfo.pic;
            item.isRecommend = "123";//添加推荐字段
            // A single Bundle is created on first use and reused for every tap; each put
            // overwrites the previous technician's values.
            if (technicianBd == null)
                technicianBd = new Bundle();

            technicianBd.putParcelable("technicianItem", item);
            technicianBd.putString("technicianId", item.id);
            startActivity(TechnicianInfoActivity.class, technicianBd);
        }
    };

    //加载专属调理师
    private void loadData() {
        HashMap<String, String> header = new HashMap<>();
        header.put("token", token);
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        RequestClient<MyTechnicianResult> myTechnicianReq = new RequestClient<MyTechnicianResult>(me);
        myTechnicianReq.setOnLoadCompleteListener(new OnLoadFinishListener<MyTechnicianResult>() {
            @Override
            public void onLoadFinish(MyTechnicianResult myTechnicianResult) {
                if (myTechnicianResult != null) {
                    if (myTechnicianResult.code.equals("1")) {
                        // Entries are appended rather than replacing earlier ones; loadData runs
                        // only once, from onCreate.
                        list.addAll(myTechnicianResult.list);
                        adapter.notifyDataSetChanged();
                    } else if (myTechnicianResult.code.equals("23") || myTechnicianResult.code.equals("22")) {
                        showLoginTipDialog();
                    } else
                        showMessage(myTechnicianResult.msg);
                    if (list.size() == 0) {
                        lvMyTechnician.setEmptyView(empty);
                        // An AdapterView keeps only one empty view, so this second call wins and
                        // ddnothing is what shows when nothing loaded.
                        lvMyTechnician.setEmptyView(ddnothing);
                    }
                } else
                    showLoginTipDialog();
            }
        });
        // The user id is sent as a request parameter, and "正在加载..." is the progress text shown
        // while the request runs.
        myTechnicianReq.execute("正在加载...", "https://ios.app.example/service-app/app_verify/searchCollectionJishiByUserId", MyTechnicianResult.class, hashMap);
    }
}
