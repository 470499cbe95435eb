/*
 * Lets the user pick coupons from a list passed in by the caller, enforcing per-type limits, and
 * hands the same list back as the result. onCreate reads the list, the allowed quantity and the
 * count from the intent extras, then counts the coupons that arrive already selected into sum.
 * onItemClick toggles isSelect on the shared Counpon objects and keeps sum in step with them. The
 * OK button and the back key both call BundleData, which returns the list under "CouponsList" with
 * result code 1 and finishes.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.adapter.OrderCouponsAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

public class OrderCouponsActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_coupons)
    LoadMoreListView lvCoupons;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ok)
    TextView ok;
    private OrderCouponsAdapter adapter;
    /**
     * Counpon objects shared with the adapter; flipping isSelect on them is what the adapter
     * redraws and what the caller receives back.
     */
    private ArrayList<Counpon> list;
    /**
     * Upper limit on how many type-0 coupons may be selected together.
     */
    private  int quantity;
    /**
     * Passed to the adapter and compared with "1" to decide whether a type-1 coupon may be chosen.
     */
    private String count;
    private Bundle bd;
    /**
     * Number of currently selected coupons; it must match the isSelect flags in list or the limits
     * below misjudge.
     */
    private  int sum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_coupons);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择代金券");
        lvCoupons.setOnItemClickListener(this);
        bd=getIntent().getExtras();
        if (bd!=null){
            list= (ArrayList<Counpon>) bd.getSerializable("CouponsList");
            quantity=bd.getInt("quantity");
            count=bd.getString("count");
            // The adapter is only created and attached when the intent carries extras.
            adapter = new OrderCouponsAdapter(this,count);
            lvCoupons.setAdapter(adapter);
            if (list != null && list.size() > 0) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
        // Seeds sum from coupons that arrive already selected, so the limits count choices made
        // earlier.
        if (list != null) {
            for(Counpon info:list){
                if(info.isSelect){
                    sum++;
                }
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BundleData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Counpon info = (Counpon) adapterView.getItemAtPosition(i);
        boolean  isshowmsg=false;
        // Taps on coupons that are not usable are ignored without any message.
        if (info.usable) {
            if (info.isSelect) {
                info.isSelect = false;
                sum--;
                adapter.notifyDataSetChanged();
            }else{
                // Ends up holding the type of the last selected coupon in list, or 0 when none is
                // selected.
                int couponType = 0;
                for(Counpon info1:list){
                    if(info1.isSelect){
                        couponType=info1.couponType;
                    }
                }
                // Example: with quantity 2 and one type-0 coupon selected (sum 1), tapping a
                // second type-0 selects it and sum becomes 2; tapping a third hits the next branch
                // and shows the message.
                if(info.couponType==0&&sum<quantity&&couponType==0) {
                    info.isSelect = true;
                    sum++;
                }else if(info.couponType==0&&sum>=quantity){
                    isshowmsg=true;
                }else if(info.couponType==0&&couponType==1){
                    isshowmsg=true;
                }

                // A type-1 coupon can only be selected alone, and only when count is "1"; with
                // nothing selected and any other count the tap does nothing and shows no message.
                if(info.couponType==1&&sum==0&&count.equals("1")){
                    info.isSelect = true;
                    sum++;
                }else if(info.couponType==1&&sum>0){
                    isshowmsg=true;
                }

                // A type-2 coupon can only be selected when no other coupon is selected.
                if(info.couponType==2&&sum==0) {
                    info.isSelect = true;
                    sum++;
                }else if(info.couponType==2&&sum>0){
                    isshowmsg=true;
                }

                if(isshowmsg){
                    // Uses the server-supplied hint text when there is one, otherwise a built-in
                    // message.
                    showMessage(BraratroApplication.hint.coupon==null?"不能使用更多的优惠券了!":BraratroApplication.hint.coupon);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selection the same way OK does and consumes the key, so the
        // default back handling never runs.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            BundleData();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void BundleData(){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("CouponsList",list);
        intent.putExtras(bundle);
        // Result code 1 together with the mutated list is what the calling screen receives.
        setResult(1,intent);
        finish();
    }
}
