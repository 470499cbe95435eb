package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技师列表的一项，可放进 Bundle 传给技师详情页。
 * isSelect、arriveTime 由页面填写（是否选中、到店时间）。
 */
public class TechnicianListInfo implements Parcelable {
    public String id;
    public String name;
    public String pic;
    public String price;
    /** 星级 */
    public String starNums;
    /** 擅长项目 */
    public String goodAt;
    /** "1" 推荐 */
    public String isRecommend;
    /** 等待时间提示 */
    public String timeRemind;
    /** 需等待的分钟数（整数字符串） */
    public String waitingTime;
    /** 需等待时的提示语 */
    public String promptStr;

    public boolean isSelect;
    public String arriveTime;

    public TechnicianListInfo() {
    }

    protected TechnicianListInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        price = in.readString();
        starNums = in.readString();
        goodAt = in.readString();
        isRecommend = in.readString();
        timeRemind = in.readString();
        waitingTime = in.readString();
        promptStr = in.readString();
        isSelect = in.readByte() != 0;
        arriveTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(price);
        dest.writeString(starNums);
        dest.writeString(goodAt);
        dest.writeString(isRecommend);
        dest.writeString(timeRemind);
        dest.writeString(waitingTime);
        dest.writeString(promptStr);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(arriveTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnicianListInfo> CREATOR = new Creator<TechnicianListInfo>() {
        @Override
        public TechnicianListInfo createFromParcel(Parcel in) {
            return new TechnicianListInfo(in);
        }

        @Override
        public TechnicianListInfo[] newArray(int size) {
            return new TechnicianListInfo[size];
        }
    };
}
