/*
 * Shows six image buttons and turns a tap into a service item that is handed to
 * TechnicianListActivity. The fragment arguments are read into mBundle in onCreateView, and that
 * same bundle then also carries the service time and the chosen item into the started activity's
 * extras. The service time is asked from the hosting activity, so this fragment works only inside
 * ServicesContentsActivity. The view bindings are released again in onDestroyView.
 */
package com.braratro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;
import com.braratro.app.activity.ServicesContentsActivity;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.ServicesContentInfo;

/**
 * 项目Fragment
 *
 */

public class ServicesProjectFragment extends Fragment {
    @Bind(R.id.btn_smjz)
    ImageView mBtnSmjz;
    @Bind(R.id.btn_cwbs)
    ImageView mBtnCwbs;
    @Bind(R.id.btn_pbfl)
    ImageView mBtnPbfl;
    @Bind(R.id.btn_sztt)
    ImageView mBtnSztt;
    @Bind(R.id.btn_ysbt)
    ImageView mBtnYsbt;
    @Bind(R.id.tjjt)
    ImageView mTjjt;

    private AllStoreInfo storeItem;
    /**
     * Holds the arguments, or an empty bundle when there are none; every tap writes into it, so a
     * later tap overwrites the keys left by an earlier one.
     */
    Bundle mBundle;

    private String timeType = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_layout, null);
        mBundle = getArguments();
        if (mBundle != null) {
            storeItem = mBundle.getParcelable("storeItem");
        } else {
            mBundle = new Bundle();
        }

        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_smjz, R.id.btn_cwbs, R.id.btn_pbfl, R.id.btn_sztt, R.id.btn_ysbt, R.id.tjjt})
    public void onClick(View v) {
        // The cast fails with ClassCastException if the host is any other activity; a null time
        // type is handled just below.
        timeType = ((ServicesContentsActivity) getActivity()).getTimeType();
        Log.d("--------------", "时间类型：" + timeType);
        ServicesContentInfo item = new ServicesContentInfo();
        // Only null falls back to 60; an empty string from the activity is kept as it is.
        if (null == timeType) {
            timeType = "60";
        }
        mBundle.putString("serviceTimeId", timeType);
        switch (v.getId()) {
            //失眠睡眠按钮
            case R.id.btn_smjz:
                // The id is the time type with a two-digit suffix appended as text, so time type
                // 60 and this button give "6005"; each button uses a different suffix.
                item.id = timeType + "05";
                item.name = "睡眠不佳";
                skipTechnicianList(item);
                break;
            case R.id.btn_cwbs:
                item.id = timeType + "04";
                item.name = "肠胃不适";
                skipTechnicianList(item);
                break;
            case R.id.btn_pbfl:
                item.id = timeType + "01";
                item.name = "常规调养";
                skipTechnicianList(item);
                break;
            case R.id.btn_sztt:
                item.id = timeType + "06";
                item.name = "经期疼痛";
                skipTechnicianList(item);
                break;
            case R.id.btn_ysbt:
                item.id = timeType + "03";
                item.name = "腰酸背痛";
                skipTechnicianList(item);
                break;
            case R.id.tjjt:
                item.id = timeType + "02";
                item.name = "头颈肩痛";
                skipTechnicianList(item);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the item next to storeItem and serviceTimeId, which are already in mBundle, and copies
     * them all into the intent extras, so the new activity receives the store, the time and the
     * item together.
     */
    private void skipTechnicianList(ServicesContentInfo item) {
        mBundle.putParcelable("servicesContentItem", item);
        Intent intent = new Intent(getActivity(), TechnicianListActivity.class);
        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
