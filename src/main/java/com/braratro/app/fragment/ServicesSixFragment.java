/*
 * Loads a store's service packages from the server when the fragment is created and lists them;
 * tapping a row opens TechnicianListActivity with that package. onCreate reads the store from the
 * arguments and starts the request. The response is appended to contentList, the same list the
 * adapter receives in onCreateView, so results show whether they arrive before or after the view
 * exists. Every request and every selection uses the fixed service time 60.
 */
package com.braratro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.adapter.ServicesContentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.ServicesContentInfo;
import com.braratro.app.vo.model.ServicesContentResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 套餐Fragment
 *
 */

public class ServicesSixFragment extends Fragment {
    @Bind(R.id.lv_servicesContent)
    ListView lvServicesContent;

    /**
     * Created in onCreate so the request callback can notify it even before onCreateView has run.
     */
    private ServicesContentAdapter adapter = null;

    private AllStoreInfo storeItem;
    /**
     * Shared with the adapter by reference; the callback appends to it instead of replacing it, so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<ServicesContentInfo> contentList = new ArrayList<>();

    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ServicesContentAdapter(getActivity());
        mBundle = getArguments();
        if (mBundle != null) {
            storeItem = mBundle.getParcelable("storeItem");
        }
        getData();
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        // The time is fixed here and again in the row click, unlike the project fragment, which
        // asks its activity.
        param.put("serviceTimeId", "60");
        param.put("shopId", storeItem.id);
        RequestClient<ServicesContentResult> sontentReq = new RequestClient<>(getActivity());
        sontentReq.setOnLoadCompleteListener(new OnLoadFinishListener<ServicesContentResult>() {
            @Override
            public void onLoadFinish(ServicesContentResult servicesContentResult) {
                // The callback treats a null result as a failure and shows a short toast, leaving
                // contentList unchanged.
                if (servicesContentResult != null) {
                    // Each successful call appends, so running getData twice would list every item
                    // twice.
                    contentList.addAll(servicesContentResult.list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortMessage(getActivity(), "加载失败...");
                }
            }
        });
        sontentReq.execute("正在加载...", "http://ios.wellness-shop.example/spa-app/app/searchServiceItem",
                ServicesContentResult.class, param);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_content, null);
        ButterKnife.bind(this, view);
        lvServicesContent.setAdapter(adapter);
        // The adapter gets the field list that getData fills, so rows added by a later callback
        // appear after that callback's notifyDataSetChanged.
        adapter.setList(contentList);
        adapter.notifyDataSetChanged();

        lvServicesContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**跳转到相应的 技师列表页面 TechnicianListActivity
                 *  (并传递页面需要展示的信息)
                 */

                ServicesContentInfo item = (ServicesContentInfo) parent.getItemAtPosition(position);
                // Writes into the argument bundle itself, so the stored storeItem travels along
                // with the chosen item and time.
                mBundle.putParcelable("servicesContentItem", item);
                mBundle.putString("serviceTimeId", "60");
                Intent intent = new Intent(getActivity(), TechnicianListActivity.class);
                intent.putExtras(mBundle);
                // Started from the hosting activity with request code 1, so the result is
                // delivered to that activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1);

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
