/*
 * Describes one store and implements Parcelable, so it can be placed in an Intent or Bundle.
 * writeToParcel flattens all seventeen fields, and CREATOR rebuilds an object through the
 * protected Parcel constructor, which must read them back in the same order and with the same
 * types.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllStoreInfo implements Parcelable {

    public String id;
    public String name;
    public String distance;
    public String pic;
    public String tel;
    public String address;
    public String isRecommend;
    public int score;
    public String preferencePeriod;
    public String closingTime;
    public int scorePm;
    public String preferencePeriodPm;
    public int tjmd;//推荐门店
    public int songjifen;//送积分
    public String huodongming;
    public String location;
    public boolean isSelect = false;

    public AllStoreInfo() {
    }

    /**
     * A Parcel stores no field names, so these reads must mirror writeToParcel exactly. For
     * example, reading score before isRecommend would take a string slot as an int and shift every
     * later field.
     */
    protected AllStoreInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        distance = in.readString();
        pic = in.readString();
        tel = in.readString();
        address = in.readString();
        isRecommend = in.readString();
        score = in.readInt();
        preferencePeriod = in.readString();
        closingTime = in.readString();
        scorePm = in.readInt();
        preferencePeriodPm = in.readString();
        tjmd = in.readInt();
        songjifen = in.readInt();
        huodongming = in.readString();
        location = in.readString();
        // Matches the byte written as 1 or 0; any non-zero byte reads as true.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(distance);
        dest.writeString(pic);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(isRecommend);
        dest.writeInt(score);
        dest.writeString(preferencePeriod);
        dest.writeString(closingTime);
        dest.writeInt(scorePm);
        dest.writeString(preferencePeriodPm);
        dest.writeInt(tjmd);
        dest.writeInt(songjifen);
        dest.writeString(huodongming);
        dest.writeString(location);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android calls this to unparcel instances and to allocate typed arrays of them.
     */
    public static final Creator<AllStoreInfo> CREATOR = new Creator<AllStoreInfo>() {
        @Override
        public AllStoreInfo createFromParcel(Parcel in) {
            return new AllStoreInfo(in);
        }

        @Override
        public AllStoreInfo[] newArray(int size) {
            return new AllStoreInfo[size];
        }
    };
}
