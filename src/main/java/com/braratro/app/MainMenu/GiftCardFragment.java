/*
 * Shows the gift card types in a vertical list and opens ListCardActivity for the one tapped. Each
 * new view starts a request. A "200" reply with a non-empty list builds or refreshes the adapter
 * and then binds the click listener to that same list. Empty or missing data hides the list, and
 * other codes toast the server message. The tap handler copies the chosen card type into
 * BraratroApplication.cardType and passes it, with an id of "1", as Intent extras.
 */
package com.braratro.app.MainMenu;


import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Activity.ListCardActivity;
import com.braratro.app.GoodManners.Adapter.CardRecyclerAdapter;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.GiftCardModel;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;

import java.util.ArrayList;

/**
 * @类的用途 卡类型选择
 */

public class GiftCardFragment extends BaseFragment {
    private RecyclerView recycCardShow;
    private CardRecyclerAdapter recyclerAdapter;
    /**
     * Set to the hosting activity in onCreateView and used as the context for the request, the
     * layout manager, the adapter and the Intent.
     */
    private Context mContext;
    private LayoutInflater inflates;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the color to be drawn. This changes the hosting activity's window, not only this
        // fragment's area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_giftcard, null);
        inflates = inflater;
        mContext = getActivity();
        initView(view);
        // The load starts on every view creation, so a recreated view fetches the list again.
        loadThemeData();
        return view;

    }

    private void initView(View view) {
        recycCardShow = (RecyclerView) view.findViewById(R.id.recyc_card_show);
    }

    /**
     * Must run after initRecycleAdapter, because it dereferences recyclerAdapter. The listener
     * keeps the list given here and indexes it by the tapped position, so this must be the list
     * the adapter shows: tapping row 2 sends themes.get(2).cardType.
     */
    public void initRecListener(final ArrayList<GiftCardModel.GiftCard> themes) {
        recyclerAdapter.setOnItemClickLitener(new CardRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The app-wide type is overwritten only by a non-empty value, so an empty type
                // keeps the previous selection. The extra below always carries the item's own
                // value, even when it is empty.
                if (!StringUtils.isEmpty(themes.get(position).cardType)) {
                    BraratroApplication.cardType = themes.get(position).cardType;
                }
                bundle.putString("id", "1");
                bundle.putString("cardType", themes.get(position).cardType);
                Intent intent = new Intent();
                intent.setClass(mContext, ListCardActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * The adapter is built from the first list each new view receives. Later calls only notify it, so they show
     * changes made to that same list.
     */
    private void initRecycleAdapter(ArrayList<GiftCardModel.GiftCard> theme) {
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recycCardShow.setLayoutManager(ms);

        // A recreated view has a fresh RecyclerView with no adapter. The second check therefore
        // rebuilds the adapter even though the field still holds the one from the old view.
        if (recyclerAdapter == null || recycCardShow.getAdapter() != recyclerAdapter) {
            recyclerAdapter = new CardRecyclerAdapter(mContext, theme);
            recycCardShow.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    private void loadThemeData() {
        RequestClient<GiftCardModel> req = new RequestClient<GiftCardModel>(mContext);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<GiftCardModel>() {
            @Override
            public void onLoadFinish(GiftCardModel baseModel) {
                // A null result is dropped with no message; only a non-null model with code "200"
                // can reach the list.
                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {
                        if (baseModel.data != null && baseModel.data.size() > 0) {
                            if (baseModel.data.size() == 0) {
                                recycCardShow.setVisibility(View.GONE);
                            }
                            initRecycleAdapter(baseModel.data);
                            initRecListener(baseModel.data);
                        } else {
                            recycCardShow.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtil.showShortMessage(getActivity(), baseModel.msg);
                    }
                }
            }
        });
        req.execute("加载中...", "https://api.example/api/braratro-marketing-giftcard/GiftCard/searchShellGiftCard", GiftCardModel.class, null);
    }
}
