/*
 * Carries one chosen service's shop, service, technician, goods, time and price fields, all as
 * Strings. writeToParcel sends the twenty fields out, and CREATOR rebuilds an object through the
 * protected Parcel constructor, which reads them back one by one.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen service; the older booking screens hand lists of them on in bundles, so it is
 * Parcelable (writeToParcel and the Parcel constructor keep one order).
 */
public class ChoiceService implements Parcelable {
    public String shopName;//门店名
    public String shopId;//门店ID
    public String serviceName;//服务名称
    public String serviceID;//服务ID
    public String technicianId;//技师ID
    public String technicianName;//技师名称
    public String orderUid;//订单号
    public String Dur;//时长
    public String src;//图片地址
    public String info;//简介
    public String timeToShop;//服务到店时间
    public String waitTime;//抵达预留时间
    public String goodsCode;
    public String goodsName;
    /**
     * Prices stay Strings like every other field here, so any total must be parsed by the caller.
     */
    public String price;//价格
    public String present;
    public String totalPrice;
    public String sumPrice;
    /**
     * This is not the same field as serviceID, which differs only in case; the two cross the
     * Parcel separately, as the 4th and 19th strings.
     */
    public String serviceId;//服务类型ID，提交订单时作 fuwuTypeId
    public String isRecommend;//"1" 推荐技师，"0" 不是

    /**
     * Leaves every field null; callers assign the public fields directly.
     */
    public ChoiceService() {
    }

    /**
     * All fields are Strings, so a misordered read throws nothing: swapping the shopName and
     * shopId reads here would silently exchange those two values.
     */
    protected ChoiceService(Parcel in) {
        shopName = in.readString();
        shopId = in.readString();
        serviceName = in.readString();
        serviceID = in.readString();
        technicianId = in.readString();
        technicianName = in.readString();
        orderUid = in.readString();
        Dur = in.readString();
        src = in.readString();
        info = in.readString();
        timeToShop = in.readString();
        waitTime = in.readString();
        goodsCode = in.readString();
        goodsName = in.readString();
        price = in.readString();
        present = in.readString();
        totalPrice = in.readString();
        sumPrice = in.readString();
        serviceId = in.readString();
        isRecommend = in.readString();
    }

    public static final Creator<ChoiceService> CREATOR = new Creator<ChoiceService>() {
        @Override
        public ChoiceService createFromParcel(Parcel in) {
            return new ChoiceService(in);
        }

        @Override
        public ChoiceService[] newArray(int size) {
            return new ChoiceService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(shopName);
        parcel.writeString(shopId);
        parcel.writeString(serviceName);
        parcel.writeString(serviceID);
        parcel.writeString(technicianId);
        parcel.writeString(technicianName);
        parcel.writeString(orderUid);
        parcel.writeString(Dur);
        parcel.writeString(src);
        parcel.writeString(info);
        parcel.writeString(timeToShop);
        parcel.writeString(waitTime);
        parcel.writeString(goodsCode);
        parcel.writeString(goodsName);
        parcel.writeString(price);
        parcel.writeString(present);
        parcel.writeString(totalPrice);
        parcel.writeString(sumPrice);
        parcel.writeString(serviceId);
        parcel.writeString(isRecommend);
    }
}
