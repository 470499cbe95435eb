/*
 * Holds one technician entry as 24 string fields plus an isSelect flag, and makes it Parcelable so
 * it can pass between Android components. writeToParcel writes every string and then one byte for
 * isSelect, and the protected Parcel constructor reads them back in exactly that order. CREATOR
 * calls that constructor, and the class declares no public constructor.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

//技师
public class TechModel implements Parcelable {
    /**
     * 工号
     */
    public String  gonghao;
    /**
     * 技师姓名
     */
    public String name;
    /**
     * 年龄
     */
    public String	age;
    /**
     * 技师头像
     */
    public String pic;
    /**
     * 排号时间
     */
    public String arriveTime;
    /**
     * 等待时间
     */
    public String waitingTime;
    /**
     * 是否收藏
     */
    public String isFavored;
    /**
     * 服务中状态(1:表示目前正在被约)
     */
    public String isServered;
    /**
     * 技师星级
     */
    public String starNums;
    /**
     * 排号提醒语
     */
    public String timeRemind;


    /**
     * 是否推荐技师(1 推荐 0 不推荐)
     */
    public String isRecommend;
    /**
     * 推荐语
     */
    public String prompt;

    /**
     * 技师等级
     */
    public String starNum;
    /**
     * 客户排号人数
     */
    public String  tongcheng;

    /**
     * baodi travels through the Parcel in the fourteenth string slot, right after tongcheng.
     */
    public String 	baodi;

    /**
     * 性别
     */
    public String 	xingbie;



    /**
     * （0 女 1 男)
     */
    public String tType;
    /**
     * 订单数
     */
    public String orderCounts;
    /**
     * 服务价格
     */
    public String price;
    /**
     * 技师擅长
     */
    public String goodAt;


    /**
     * 推荐人姓名
     */
    public String iTongCnt;


    /**
     * 是否选择了该技师(0:未选择)
     */
    public boolean isSelect = false;


    /**
     * 订单数
     */
    public String orderCount;
    /**
     * 到店客户
     */
    public String  iOwner;
    /**
     * 到店技师
     */
    public String iGroupCnt;

    /**
     * Fields are read in write order, not declaration order: gonghao, then arriveTime, then name,
     * and so on. Any change to this sequence must be mirrored in writeToParcel, or each later
     * field receives its neighbour's value.
     */
    protected TechModel(Parcel in) {
        this.gonghao = in.readString();
        this.arriveTime = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        this.goodAt = in.readString();
        this.waitingTime = in.readString();
        this.isRecommend = in.readString();
        this.isFavored = in.readString();
        this.isServered = in.readString();
        this.starNums = in.readString();
        this.starNum = in.readString();
        this.tongcheng = in.readString();
        this.baodi = in.readString();
        this.xingbie = in.readString();
        this.age = in.readString();
        this.tType = in.readString();
        this.orderCounts = in.readString();
        this.orderCount = in.readString();
        this.iOwner = in.readString();
        this.iGroupCnt = in.readString();
        this.iTongCnt = in.readString();
        this.timeRemind = in.readString();
        this.prompt = in.readString();
        // isSelect travels as one byte, and any nonzero byte reads back as true: 1 gives true and
        // 0 gives false.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Writes the 24 string fields first and then isSelect as 1 or 0; the reader expects exactly
     * this layout, with the byte last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gonghao);
        dest.writeString(this.arriveTime);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeString(this.goodAt);
        dest.writeString(this.waitingTime);
        dest.writeString(this.isRecommend);
        dest.writeString(this.isFavored);
        dest.writeString(this.isServered);
        dest.writeString(this.starNums);
        dest.writeString(this.starNum);
        dest.writeString(this.tongcheng);
        dest.writeString(baodi);
        dest.writeString(this.xingbie);
        dest.writeString(this.age);
        dest.writeString(this.tType);
        dest.writeString(this.orderCounts);
        dest.writeString(this.orderCount);
        dest.writeString(this.iOwner);
        dest.writeString(this.iGroupCnt);
        dest.writeString(this.iTongCnt);
        dest.writeString(this.timeRemind);
        dest.writeString(this.prompt);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag this method
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild a TechModel from a Parcel and to size typed arrays;
     * every slot in the array that newArray returns is null.
     */
    public static final Creator<TechModel> CREATOR = new Creator<TechModel>() {
        @Override
        public TechModel createFromParcel(Parcel in) {
            return new TechModel(in);
        }

        @Override
        public TechModel[] newArray(int size) {
            return new TechModel[size];
        }
    };
}
