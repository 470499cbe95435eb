/*
 * Shows the service items for one store and one service length, and opens the technician list for
 * a tapped item. onCreate reads both parcelables from the arguments and starts the request at
 * once, so loading can begin before the view exists. The list and adapter are made first and
 * shared, so a reply that arrives before onCreateView is kept and shown once the ListView is
 * bound. A tap copies the arguments, adds the item and its serviceTimeId, and starts
 * TechnicianListActivity through the host activity.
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

import com.braratro.app.R;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.adapter.ServicesContentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.ServicesContentInfo;
import com.braratro.app.vo.model.ServicesContentResult;
import com.braratro.app.vo.model.ServicesTimeInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of ServicesContentActivity: the service items of the store ("storeItem") for one
 * service length ("servicesTimeItem"), as ServicesSixFragment lists them for its fixed length. A
 * tapped item opens the technician list with both and the item.
 */
public class ServicesContentFragment extends Fragment {

    private ServicesContentAdapter adapter;
    /**
     * The same list object is handed to the adapter in onCreateView, so addAll plus
     * notifyDataSetChanged is enough to show new rows.
     */
    private final ArrayList<ServicesContentInfo> contentList = new ArrayList<>();
    private Bundle mBundle;
    private AllStoreInfo storeItem;
    private ServicesTimeInfo servicesTimeItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ServicesContentAdapter(getActivity());
        mBundle = getArguments();
        // With no arguments no request is sent, and the list stays empty.
        if (mBundle != null) {
            storeItem = mBundle.getParcelable("storeItem");
            servicesTimeItem = mBundle.getParcelable("servicesTimeItem");
            getData();
        }
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("serviceTimeId", servicesTimeItem.serviceTimeId);
        param.put("shopId", storeItem.id);
        RequestClient<ServicesContentResult> contentReq = new RequestClient<>(getActivity());
        contentReq.setOnLoadCompleteListener(new OnLoadFinishListener<ServicesContentResult>() {
            @Override
            public void onLoadFinish(ServicesContentResult result) {
                // A null reply or a null list shows the failure toast; an empty list adds nothing
                // and shows no toast.
                if (result != null && result.list != null) {
                    contentList.addAll(result.list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortMessage(getActivity(), "加载失败...");
                }
            }
        });
        // The first argument is the text shown while loading; the map is sent as the request's
        // parameters.
        contentReq.execute("正在加载...", "http://ios.wellness-shop.example/spa-app/app/searchServiceItem",
                ServicesContentResult.class, param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_content, container, false);
        ListView lvServicesContent = (ListView) view.findViewById(R.id.lv_servicesContent);
        lvServicesContent.setAdapter(adapter);
        adapter.setList(contentList);
        lvServicesContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServicesContentInfo item = (ServicesContentInfo) parent.getItemAtPosition(position);
                // Copying the arguments passes storeItem and servicesTimeItem on, and keeps the
                // fragment's own arguments unchanged.
                Bundle bd = new Bundle(mBundle);
                bd.putParcelable("servicesContentItem", item);
                bd.putString("serviceTimeId", servicesTimeItem.serviceTimeId);
                Intent intent = new Intent(getActivity(), TechnicianListActivity.class);
                intent.putExtras(bd);
                // Started from the activity, so the reply with request code 1 goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        return view;
    }
}
