/*
 * Builds the member account screen: onCreateView wires the click listeners, masks the stored phone
 * number, registers with EventBus and calls getData, whose callback fills balances, menu labels,
 * avatar, member card and level name, and caches the level values in preferences. When the server
 * reports a signed protocol but level "0", updataData posts an update and calls getData again on
 * success. Most navigation clicks share one clickable flag: lockClick clears it, and only a
 * MainShowEventBus event with position 4 sets it back. The unread-message badge is fetched when
 * the fragment becomes visible, and a FirstLoginBean event builds an advert popup with a ViewPager
 * and dot indicators.
 */
package com.braratro.app.ui.fragment;

import com.braratro.app.MainMenu.BaseFragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ViewPagerAdapter;
import com.braratro.app.bean.FirstLoginBean;
import com.braratro.app.bean.MainShowEventBus;
import com.braratro.app.databinding.FragmentMyBinding;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.MineModel;
import com.braratro.app.http.config.Entity.NumMessageModel;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.ui.activity.message.MessageActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.AboutActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.user.lxh.JoinLxhActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.activity.user.share.NewInvitationShareActivity;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.MemberevelPicModel;
import com.braratro.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describ:我的
 */

public class MyFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set in onCreateView; every network callback below writes into it, so they rely on the view
     * having been inflated first.
     */
    private FragmentMyBinding binding;//视图绑定
    /**
     * Read once at view creation; the request methods read the "userId" preference again on each
     * call instead of using this field.
     */
    private String userId;
    /**
     * Created lazily by ShowDialog and reused on later calls, so the message text is only applied
     * when the dialog is first built.
     */
    private Dialog dialog = null;
    /**
     * Last account response, kept so the recharge click can check model.data.levelId.
     */
    private MineModel model;
    /**
     * Replaced by each FirstLoginBean event; only entries with a non-empty picture become pages.
     */
    private List<FirstLoginBean.DataBeanX.PopListBean> viewpagerDatalistGgt;//广告数据
    private Dialog ggtanchuan;//对应的广告弹窗
    private ViewPager viewFlipper;//banner
    /**
     * One dot per page that has a picture, in the same order as the pages, so dot i matches
     * ViewPager item i.
     */
    private ArrayList<ImageView> imageViews;//存放小圆点
    /**
     * 等级名
     */
    private String levelNmae;
    /**
     * Level id passed to VipExplainActivity; it is "1" when the server level is "0", otherwise the
     * server level.
     */
    private String id;
    /**
     * Avatar URL from the last successful response, passed to VipExplainActivity.
     */
    private String  image;
    private String username;
    /**
     * Set to "88" only by the avatar click and cleared to empty by the other navigation clicks and
     * when the fragment is shown again.
     */
    private String  mess;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and lets the fragment
        // manager attach it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
        binding.zaixiankefu.setOnClickListener(this);//在线客服
        binding.yaoqinghaoyou.setOnClickListener(this);//邀请好友
        binding.xiaoxizhongxing.setOnClickListener(this);//消息中心
        binding.shezhi.setOnClickListener(this);//设置
        binding.xiaofeijilu.setOnClickListener(this);//消费记录
        binding.huiyuanshuoming.setOnClickListener(this);//会员说明
        binding.youhuiquan.setOnClickListener(this);//优惠券
        binding.mypackage.setOnClickListener(this);//点卡
        binding.chongzhi.setOnClickListener(this);//充值
        binding.reimagelog.setOnClickListener(this);//点击头像
        binding.diingdan.setOnClickListener(this);//订单
        userId = PreferenceUtil.getSharedPreference("userId");
        String tel = PreferenceUtil.getSharedPreference("phonenumber");
        // Masks characters 3 to 6 with four stars, e.g. "12345678901" becomes "123****8901";
        // StringBuilder.replace clamps the end to the length, so a shorter number loses its tail,
        // and fewer than 3 characters would throw.
        if(!StringUtils.isEmpty(tel)){
            StringBuilder builder = new StringBuilder(tel);
            binding.tel.setText(builder.replace(3,7,"****"));
        }
        // Registered here and unregistered in onDestroyView, so each created view gets exactly one
        // registration for the two onEvent handlers.
        EventBus.getDefault().register(this);
        getData();
        return binding.getRoot();
    }
    private void getData(){
        // Sends the user id, a fixed versionCode of "new" and the location as "longitude,latitude"
        // taken from the application's static fields.
        final HashMap<String, String> parms = new HashMap<>();
        parms.put("userId",PreferenceUtil.getSharedPreference("userId"));
        parms.put("versionCode","new");
        parms.put("coordinate", BraratroApplication.longtitu+","+ BraratroApplication.latitu);
        // The builder carries the context, the parameters, the callback, false for DialgShow,
        // MineModel as the parse class and the URL; ExecuteNetworkRequest then runs it as a GET.
        BuilderModel builderModel = new BuilderModel.Builder()
                .context(getActivity())
                .hashMap(parms)
                .callBack(new ResultCallBack() {
                    @Override
                    public void Success(Object object) {
                       // Kept in the field before any branching, so even a non-200 reply replaces
                       // the model the recharge click reads.
                       model = (MineModel) object;
                       // Code "200" fills the screen, "300" shows the default card image and a
                       // login tip dialog with the server message, and any other code shows the
                       // message as a toast.
                       if (model.code.equals("200")){
                           // Only the exact value "1" shows the recharge entry; any other value,
                           // including empty, hides it.
                           if (model.data.isShow.equals("1")){//是否显示充值
                               binding.chongzhi.setVisibility(View.VISIBLE);
                           }else {
                               binding.chongzhi.setVisibility(View.GONE);
                           }
                           // Each of the three balances falls back to "0.00" when the server value
                           // is empty, so the labels never keep stale text.
                           if (!StringUtils.isEmpty(model.data.totalBalance)){//会员总余额
                              binding.yue.setText("余额:¥"+model.data.totalBalance);
                           }else{
                               binding.yue.setText("余额:¥0.00");
                           }
                           if (!StringUtils.isEmpty(model.data.balance)){//会员充值余额
                               binding.chongzhiyue.setText("充值余额:¥"+model.data.balance);
                           }else{
                               binding.chongzhiyue.setText("充值余额:¥0.00");
                           }
                           if (!StringUtils.isEmpty(model.data.integral)){//赠送余额
                               binding.zengsongyue.setText("赠送余额:¥"+model.data.integral);
                           }else{
                               binding.zengsongyue.setText("赠送余额:¥0.00");
                           }
                           // Labels are only overwritten when the server sends a non-empty value,
                           // so the layout's default texts stay otherwise.
                           if (model.data.menuContentVo!=null){
                               if (!StringUtils.isEmpty(model.data.menuContentVo.membersThat)){//会员说明
                                   binding.tvshuoming.setText(model.data.menuContentVo.membersThat);
                               }
                               if (!StringUtils.isEmpty(model.data.menuContentVo.giftCard)){//点卡
                                   binding.tvlika.setText(model.data.menuContentVo.giftCard);
                               }
                               if (!StringUtils.isEmpty(model.data.menuContentVo.consumeRecord)){//消费记录
                                   binding.tvjilu.setText(model.data.menuContentVo.consumeRecord);
                               }
                               // Coupon badge: a non-empty value other than "0" shows the bubble
                               // with that count, "0" hides it, and an empty value leaves the
                               // bubble as it was.
                               if (!StringUtils.isEmpty(model.data.menuContentVo.coupon)){//优惠券
                                   if (!"0".equals(model.data.menuContentVo.coupon)){
                                       binding.tvdjqqipao.setVisibility(View.VISIBLE);
                                       binding.tvdjq.setText(model.data.menuContentVo.coupon);
                                   }else {
                                       binding.tvdjqqipao.setVisibility(View.GONE);
                                   }
                               }
                               if (!StringUtils.isEmpty(model.data.menuContentVo.inviteFriends)){//邀请好友
                                   binding.tvfx.setText(model.data.menuContentVo.inviteFriends);
                               }
                               if (!StringUtils.isEmpty(model.data.menuContentVo.messageCenter)){//消息中心
                                   binding.tvtz.setText(model.data.menuContentVo.messageCenter);
                               }
                               if (!StringUtils.isEmpty(model.data.menuContentVo.about)){//关于
                                   binding.tvgy.setText(model.data.menuContentVo.about);
                               }
                           }
                           // The avatar URL is also stored in the "image" preference and loaded at
                           // 50x50 pixels without animation.
                           if (!StringUtils.isEmpty(model.data.icon)){//头像
                               image=model.data.icon;
                               PreferenceUtil.putSharedPreference("image",model.data.icon);
                               Glide.with(getContext()).load(model.data.icon).override(50,50).dontAnimate().into(binding.imagelogo);
                           }
                           // The card image is loaded at 300x160; for level "0" the local default
                           // card drawable is set just after this load is started.
                           if (!StringUtils.isEmpty(model.data.levelCardAddress)){//会员卡地址
                               Glide.with(getContext()).load(model.data.levelCardAddress).override(300,160).dontAnimate().into(binding.balanceView);
                           }
                           // The whole level block, including the phone update below, runs only
                           // when levelId is non-empty.
                           if (!StringUtils.isEmpty(model.data.levelId)){//会员卡等级
                               if (model.data.levelId.equals("0")){//如果是0 要准备加入乐享会了
                                   binding.balanceView.setImageResource(R.drawable.changlehuiyuan);
                                   //id默认为一
                                   id="1";
                               }else{
                                   id=model.data.levelId;
                               }
                               // Maps "0" to "5" to level names; any other value leaves levelNmae
                               // as it was from an earlier response, or null on the first one.
                               switch (model.data.levelId) {
                                   case "0":
                                       levelNmae="点击头像加入乐享会";
                                       break;
                                   case "1":
                                       levelNmae="心享级";
                                       break;
                                   case "2":
                                       levelNmae="银享级";
                                       break;
                                   case "3":
                                       levelNmae="金享级";
                                       break;
                                   case "4":
                                       levelNmae="玉石级";
                                       break;
                                   case "5":
                                       levelNmae="钻石级";
                                       break;

                               }
                               // A signed protocol ("1") with level "0" calls updataData, which
                               // calls getData again on success, so this repeats for as long as
                               // the server keeps returning that pair.
                               if (!StringUtils.isEmpty(model.data.isProtocol)&&model.data.isProtocol.equals("1")&&model.data.levelId.equals("0")){//已签协议但等级仍为0时更新数据
                                   updataData();
                               }
                               // For example, name "A" with level "2" gives "A(银享级)"; without a
                               // level name the plain name is stored.
                               String memberlevelname = model.data.name;
                               if (!StringUtils.isEmpty(levelNmae)){
                                   memberlevelname+="("+ levelNmae+")";
                                   if (binding.tel.getText().toString().indexOf("(")==-1){
                                       binding.tel.setText(binding.tel.getText().toString());
                                   }
                               }

                               // These three preferences are rewritten on every successful
                               // response that carries a levelId.
                               PreferenceUtil.putSharedPreference("memberlevelname",memberlevelname);//会员名字加等级
                               PreferenceUtil.putSharedPreference("memberlevel",model.data.levelId);//等级
                               PreferenceUtil.putSharedPreference("membername", levelNmae);//等级名
                               // The check is on the member name, but the text shown is the level
                               // name.
                               if (!StringUtils.isEmpty(model.data.name)){//会员等级名字
                                   binding.tvHuiyuanname.setText(levelNmae );
                               }
                               // The server phone, masked the same way, replaces the number shown
                               // from preferences in onCreateView.
                               if (!StringUtils.isEmpty(model.data.phone)){//手机号
                                   StringBuilder builder = new StringBuilder(model.data.phone);
                                   binding.tel.setText(builder.replace(3,7,"****"));
                               }
                           }
                       }else if (model.code.equals("300")){
                           // Shows the default card before the login tip dialog.
                           binding.balanceView.setImageResource(R.drawable.changlehuiyuan);
                           CLUtils.showLoginTipDialog(getContext(),null,model.msg);
                       }else{
                           ToastUtil.showShortMessage(getActivity(),model.msg);
                       }
                    }
                }).DialgShow(false).mClass(MineModel.class).url("https://micros.service.example/api/marketing-my/AccountInformation/searchAccountInformation").build();
        ExecuteNetworkRequest.getInstance().get(builderModel);
    }

    /**
     * 更新数据
     */
    private void updataData(){
        // The user id is sent under the key "huiyuanzhanghao".
        HashMap<String, String> params = new HashMap<>();
        params.put("huiyuanzhanghao", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<MemberevelPicModel> requestClient = new RequestClient<>(getContext());
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<MemberevelPicModel>() {
            @Override
            public void onLoadFinish(MemberevelPicModel result) {
                // A null result is ignored; code "200" reloads the account page through getData,
                // and any other code shows the server message.
                if (result != null) {
                    if (result.code.equals("200")) {
                        getData();//把后台的数据展示到前台
                    } else {
                        ToastUtil.showShortMessage(getContext(), result.msg);
                    }

                }
            }
        });//执行网络请求
        // The first argument is null; the result is parsed as MemberevelPicModel and delivered to
        // the listener above.
        requestClient.execute(null, "https://micros.service.example/api/customer/app/update_data", MemberevelPicModel.class, params);

    }
    /***
     * 控制多次点击
     */
    protected void lockClick() {
        // Navigation clicks call this before starting their activity, so further taps are ignored
        // until a MainShowEventBus event with position 4 sets clickable back to true.
        clickable = false;
    }

    /**
     * Starts as true so the first tap on any entry works.
     */
    private boolean clickable = true;

    protected boolean isClickable() {
        return clickable;
    }
    public LinearLayout ShowDialog(String message) {
        if (dialog == null){
            // Not cancelable, so the only way out is the ok button, which opens the profile
            // screen.
            dialog = new Dialog(getContext(),R.style.Dialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.message_dialog,null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(message);
            LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Opens the profile completion screen, then dismisses the shared dialog so the
                   // next ShowDialog call can show it again.
                   startActivity(new Intent(getActivity(), CompleteInformationActivity.class));

                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        return null;
    }
    @Override
    public void onClick(View view) {
        // Every case checks isClickable; customer service does not call lockClick, so its dialog
        // can be opened again without a refresh event.
        switch (view.getId()) {
            case R.id.zaixiankefu://在线客服
                if (isClickable()) {
                    MethodDialog();
                }
                break;
            case R.id.yaoqinghaoyou://邀请好友
                if (isClickable()) {
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), NewInvitationShareActivity.class));
                }
                break;
            case R.id.xiaoxizhongxing://消息中心
                if (isClickable()) {
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
            case R.id.shezhi://设置
                if (isClickable()) {
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                }
                break;
            case R.id.xiaofeijilu://消费记录
                if (isClickable()) {
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), ConsumptionChargeRecordFragment.class));
                }
                break;
            case R.id.huiyuanshuoming://会员须知
                if (isClickable()) {
                    mess="";
                    lockClick();
                    Intent intent1 = new Intent(getActivity(), VipExplainActivity.class);
                    intent1.putExtra("id",id);
                    intent1.putExtra("icon",image);
                    intent1.putExtra("name",username);
                    startActivity(intent1);
                }
                break;
            case R.id.youhuiquan://优惠券
                if (isClickable()) {
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), MyCouponsMenuActivity.class));
                }
                break;
            case R.id.chongzhi://会员充值
                // Also needs a loaded model with data, so taps before the first account response
                // do nothing and leave clicks unlocked.
                if (isClickable() && model != null && model.data != null) {
                    mess="";
                    lockClick();
                    // Level "0" goes to JoinLxhActivity; every other level goes to the recharge
                    // screen.
                    if (model.data.levelId.equals("0")){//等级为0时去加入乐享会
                       startActivity(new Intent(getActivity(),JoinLxhActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), MyReChargeActivity.class));
                    }
                }
                break;
            case R.id.reimagelog://点击头像
                if (isClickable()) {
                    lockClick();
                     // The avatar click is the only one that sets mess to "88".
                     mess="88";
                     startActivity(new Intent(getActivity(), CompleteInformationActivity.class));
                }
                break;
            case R.id.diingdan:
                if (isClickable()){
                    mess="";
                    lockClick();
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
        }
    }

    /**
     * 拨打电话Dialog
     */
    private void MethodDialog(){
        // Each call builds a new local dialog, separate from the dialog field used by ShowDialog.
        final Dialog dialog = new Dialog(getActivity(),R.style.Dialog);
        View view  =  LayoutInflater.from(getActivity()).inflate(R.layout.message_dialoghelp,null);
        TextView textView = (TextView) view.findViewById(R.id.msg);
        // Html.fromHtml renders the font tag, so the number appears in red inside the message.
        textView.setText(Html.fromHtml("拨打客服热线 <font color='#FF0000'>4001234567</font>"));
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout no = (LinearLayout) view.findViewById(R.id.no);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                // NEW_TASK is set on the dial intent before it is started.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 获取消息数量，小红点!
     */
    private void doMessage() {
        // Skipped entirely when no user id is stored, so the badge keeps its old text.
        if (!TextUtils.isEmpty(PreferenceUtil.getSharedPreference("userId"))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<NumMessageModel> modelRequestClient = new RequestClient<NumMessageModel>(getContext());
            modelRequestClient.setOnLoadCompleteListener(new OnLoadFinishListener<NumMessageModel>() {
                @Override
                public void onLoadFinish(NumMessageModel result) {
                    if (result != null) {
                        if (result.code.equals("200")) {
                            // A non-zero count is shown as text, e.g. 3 gives "3", while 0 clears
                            // the badge to empty.
                            if (result.data!=0){
                                binding.number.setText(result.data+"");
                            }else {
                                binding.number.setText("");
                            }
                        } else if (result.code.equals("500")){
                            ToastUtil.showShortMessage(getContext(), result.msg);
                        }
                    }

                }
            });
            // Turns on the client's progress display for this request.
            modelRequestClient.setUseProgress(true);
            modelRequestClient.execute(null, "https://micros.service.example/api/marketing-my/MessageCenter/searchMemberUnreadMessage", NumMessageModel.class, params);
        }

    }


    //如果fragment没有被销毁，界面显示或者隐藏都会调用该方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The parent call stores the flag first, so getUserVisibleHint reads the value just passed
        // in.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//fragment可见
            doMessage();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called for show and hide transactions; each time the fragment is shown again it clears
        // mess and reloads the account data.
        if (!hidden) {
          mess="";
          getData();
        }
    }
    /**
     * EventBus的方式接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstLoginBean map) {
        // Runs on the main thread because of ThreadMode.MAIN, which the dialog and view work below
        // need.
        AdvertsingMapDialog(map);
    }
    private void AdvertsingMapDialog(FirstLoginBean map) {
        viewpagerDatalistGgt = map.getData().getPopList();//广告数据
        // A new dialog is built for every event, replacing the reference held in ggtanchuan.
        ggtanchuan = new Dialog(getContext(), R.style.DiaLogComment);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.guanggaotu, null);
        LinearLayout imgageviewgroup = (LinearLayout) view.findViewById(R.id.imgageviewgroup);//小圆点父布局
        ImageView guanbi = (ImageView) view.findViewById(R.id.guanbi);//关闭按钮
        viewFlipper = (ViewPager) view.findViewById(R.id.viewflipper);//广告图
        ArrayList<View> views = new ArrayList<>();
        int size = viewpagerDatalistGgt.size();
        imageViews = new ArrayList<>();
        // i indexes the full list, so the first dot is red only when the first entry has a
        // picture; with pictures only at entries 1 and 2, both dots start gray.
        for (int i = 0; i < size; i++) {
            FirstLoginBean.DataBeanX.PopListBean bean = viewpagerDatalistGgt.get(i);
            // Only logs the first jump index of each entry; it has no effect on the popup.
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                Log.e("zgnzgn22222",bean.getData().get(0).getJumpIndex()+"");
            }
            if (!StringUtils.isEmpty(viewpagerDatalistGgt.get(i).getPic()))//有图片时才添加
            {
                RoundImageView image = new RoundImageView(getContext());
                image.setBorderRadius(10);
                image.setType(1);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every advert page opens the coupon screen and dismisses the popup if it is still
                // showing.
                image.setOnClickListener(new View.OnClickListener() {//点击之后跳转到我的优惠券
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), MyCouponsMenuActivity.class));
                        if (ggtanchuan != null) {
                            if (ggtanchuan.isShowing()) {
                                ggtanchuan.dismiss();
                            }
                        }
                    }
                });
                Glide.with(getContext()).load(viewpagerDatalistGgt.get(i).getPic()).into(image);
                views.add(image);
                //在此创建小圆点
                ImageView imgView = new ImageView(getContext());
                if (i == 0) {
                    imgView.setImageResource(R.drawable.hongsexiaoyuandian);
                } else {
                    imgView.setImageResource(R.drawable.huisexiaoyuandian);
                }
                // Each dot is 20x20 pixels with 3 pixels of padding, added in page order.
                imgView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                imgView.setPadding(3, 3, 3, 3);
                imgageviewgroup.addView(imgView);
                imageViews.add(imgView);
            }
        }
        // The adapter gets only the views that had pictures, keeping pages and dots the same
        // length.
        viewFlipper.setAdapter(new ViewPagerAdapter(views, getContext()));
        //页面切换时更新小圆点
        handlerviewpagerClick(viewFlipper);
        // Dismisses the popup and drops the reference, so the page click's null check skips the
        // dismiss afterwards.
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ggtanchuan.dismiss();
                ggtanchuan = null;
            }
        });
        ggtanchuan.setContentView(view);
        ggtanchuan.setCanceledOnTouchOutside(false);//点击外部不能使其削失
        //有可用的广告图时才弹出广告弹窗
        if (imageViews.size() != 0) {
            ggtanchuan.show();
        }
    }
    private void handlerviewpagerClick(ViewPager v) {
        v.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {//按当前页更新小圆点
                int size = imageViews.size();
                for (int i = 0; i < size; i++) {
                    imageViews.get(i).setImageResource(R.drawable.huisexiaoyuandian);//清空小圆点的所有状态：变为灰色
                    if (i == v.getCurrentItem())//保证当前所在的位置的小圆点变化颜色
                        imageViews.get(i).setImageResource(R.drawable.hongsexiaoyuandian);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //当界面被销毁的时候，反注册eventbus
    @Override
    public void onDestroyView() {
        // Unregisters after the parent call, pairing with the registration in onCreateView.
        super.onDestroyView();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus的方式接受消息
     * 监听跳转页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainShowEventBus map) {
        // Only position 4 re-enables clicks and reloads the account data; events with any other
        // position are ignored.
        if (map.getPosition() == 4) {
            clickable = true;
            getData();
        }
    }
}
