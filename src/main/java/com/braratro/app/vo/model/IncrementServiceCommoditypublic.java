/*
 * Carries one commodity entry as public fields and is Parcelable so it can move between Android
 * components; writeToParcel writes six strings and the Parcel constructor reads them back in the
 * same order. popContent, isPop and isAfford are outside that sequence, so after a round trip they
 * come back as null and 0.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IncrementServiceCommoditypublic implements Parcelable{
    public String code;
    public String img;
    public String name;
    public String nowPrice;
    public String originalPrice;
    public String commodityNum;
    public String popContent;
    public int isPop;
    public int isAfford;

    /**
     * Reads in writeToParcel's exact order, code first and commodityNum last, because Parcel
     * values carry no field names and are matched only by position.
     */
    protected IncrementServiceCommoditypublic(Parcel in) {
        code = in.readString();
        img = in.readString();
        name = in.readString();
        nowPrice = in.readString();
        originalPrice = in.readString();
        commodityNum = in.readString();
    }

    public static final Creator<IncrementServiceCommoditypublic> CREATOR = new Creator<IncrementServiceCommoditypublic>() {
        @Override
        public IncrementServiceCommoditypublic createFromParcel(Parcel in) {
            return new IncrementServiceCommoditypublic(in);
        }

        @Override
        public IncrementServiceCommoditypublic[] newArray(int size) {
            return new IncrementServiceCommoditypublic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(img);
        parcel.writeString(name);
        parcel.writeString(nowPrice);
        parcel.writeString(originalPrice);
        parcel.writeString(commodityNum);
    }
}
