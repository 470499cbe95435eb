package com.rxjava;

import com.braratro.app.bean.ChooseTimeRst;
import com.braratro.app.bean.ChouJiangRst;
import com.braratro.app.bean.LimitTimeCreateOrderRst;
import com.braratro.app.bean.ServiceItemdetailsRst;
import com.braratro.app.bean.ServiceItemsRst;
import com.braratro.app.bean.ShareGiftRqt;
import com.braratro.app.bean.ShoppingMallModelRst;
import com.braratro.app.bean.StoreListByPlaceRst;
import com.braratro.app.bean.StoreListPlaceRst;
import com.braratro.app.bean.UserOauthRst;
import com.braratro.app.http.config.ConfigUrl;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.http.config.Entity.LoginModel;
import com.braratro.app.http.config.Urls;
import com.braratro.app.vo.model.AddressModel;
import com.braratro.app.vo.model.NewBuildOrderInfoModel;
import com.rxjava.http.StatusCode;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit 接口。地址取自 Urls / ConfigUrl 的常量；常量里没有的接口，
 * 路径按所属服务的前缀加方法名（如新下单模块 Urls.neworder）。
 * 对象参数以 JSON 请求体发送，其余作查询参数。
 */
public interface Api {

    /** 一键登录：极光认证的 loginToken 换用户信息 */
    @POST(Urls.URLUser + "/User/userOauth")
    Observable<StatusCode<LoginModel.Login>> userOauth(@Body UserOauthRst rst);

    /** 订单的抽奖信息（抽奖图、能否抽奖） */
    @GET(Urls.URL_BASE + Urls.URL_middle + "draw/drawInfo")
    Observable<StatusCode<ChouJiangRst>> drawDrawInfo(@Query("userId") String userId, @Query("orderNo") String orderNo);

    /** 礼品卡分享给好友后修改礼品卡状态 */
    @POST(Urls.API_SAVESHARESTATE)
    Observable<StatusCode<Object>> shareGift(@Body ShareGiftRqt rst);

    /** 商城某分类的更多商品，分页 */
    @GET(Urls.SHANGCHENG_TEST + "/shoppingMall/moreList")
    Observable<StatusCode<List<ShoppingMallModelRst>>> shoppingMallmoreList(@Query("userId") String userId,
                                                                          @Query("classifyCode") String classifyCode,
                                                                          @Query("pageNum") String pageNum,
                                                                          @Query("pageSize") String pageSize);

    /** 添加收货地址 */
    @POST(Urls.SHOUHUO_PUT)
    Observable<StatusCode<Object>> memberAddresseeaddressSave(@Body AddressModel addressModel);

    /** 门店某天的营业时间，date 形如 2020-01-01 */
    @GET(Urls.neworder + "storeOpenTime")
    Observable<StatusCode<ChooseTimeRst>> storeOpenTime(@Query("storeId") String storeId, @Query("date") String date);

    /** 门店某分类下的服务项目（参数名同旧版 searchServiceItemByCode） */
    @GET(Urls.neworder + "searchServiceItemByCode")
    Observable<StatusCode<ServiceItemsRst>> searchServiceItemByCode(@Query("serviceItem") String serviceItem,
                                                                    @Query("couponCode") String couponCode,
                                                                    @Query("showTime") String showTime,
                                                                    @Query("userId") String userId,
                                                                    @Query("shopId") String shopId);

    /** 服务项目详情 */
    @GET(Urls.neworder + "serviceItemdetails")
    Observable<StatusCode<ServiceItemdetailsRst>> serviceItemdetails(@Query("serviceCode") String serviceCode);

    /** 按位置和名称搜索门店所在地点 */
    @GET(Urls.neworder + "StoreListPlace")
    Observable<StatusCode<List<StoreListPlaceRst>>> StoreListPlace(@Query("longitude") String longitude,
                                                                   @Query("latitude") String latitude,
                                                                   @Query("storeName") String storeName);

    /** 某地点附近的门店 */
    @GET(Urls.neworder + "storeListByPlace")
    Observable<StatusCode<StoreListByPlaceRst>> storeListByPlace(@Query("longitude") String longitude,
                                                                 @Query("latitude") String latitude);

    /** 选技师下单（活动下单） */
    @POST(Urls.huodongAppCreateOrder)
    Observable<StatusCode<NewBuildOrderInfoModel>> limitTimeCreateOrder(@Body LimitTimeCreateOrderRst rst);

    /** 我的优惠券列表，status：1 未使用，2 已使用，3 已过期 */
    @GET(ConfigUrl.searchUserCoupon)
    Observable<StatusCode<List<Counpon>>> searchUserCouponList(@Query("userId") String userId, @Query("status") String status);
}
