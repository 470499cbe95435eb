/*
 * Describes one store and implements Parcelable so a store can be passed between Android
 * components in an Intent or Bundle. writeToParcel and the Parcel constructor form a pair. Values
 * go out and come back in one fixed sequence: eight strings, then a byte, then four more strings,
 * then four doubles. CREATOR rebuilds instances from that stream.
 */
package com.braratro.app.http.config.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AllStore implements Parcelable{

    public String storeCode;
    public String storeName;
    public String storeIcon;
    public String distance;
    public String district;
    public String shortAddress;
    public double longitude,latitude;
    public double distanceNumber;
    public String cityCode;
    public String openDoorTime;
    public String choseDoorTime;
    public boolean showMessage;
    public String messageContent;
    public String projectCode;
    public String huodongming;
    public String couponCode;
    public String laiyuan;//1 首页
    public String rukou;//0 首页
    public double downZeroMinute;
    /**    说明文字 */
    public String explainContent;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing one
     * read without the matching write shifts every later value. projectCode, couponCode, laiyuan
     * and rukou are not read here, so they are null in the rebuilt copy.
     */
    protected AllStore(Parcel in) {
        storeCode = in.readString();
        storeName = in.readString();
        storeIcon = in.readString();
        distance = in.readString();
        district = in.readString();
        shortAddress = in.readString();
        openDoorTime = in.readString();
        choseDoorTime = in.readString();
        // showMessage travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        showMessage = in.readByte() != 0;
        messageContent = in.readString();
        huodongming = in.readString();
        explainContent = in.readString();
        cityCode = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        distanceNumber = in.readDouble();
        downZeroMinute = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances. newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<AllStore> CREATOR = new Creator<AllStore>() {
        @Override
        public AllStore createFromParcel(Parcel in) {
            return new AllStore(in);
        }

        @Override
        public AllStore[] newArray(int size) {
            return new AllStore[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeCode);
        dest.writeString(storeName);
        dest.writeString(storeIcon);
        dest.writeString(distance);
        dest.writeString(district);
        dest.writeString(shortAddress);
        dest.writeString(openDoorTime);
        dest.writeString(choseDoorTime);
        dest.writeByte((byte) (showMessage ? 1 : 0));
        dest.writeString(messageContent);
        dest.writeString(huodongming);
        dest.writeString(explainContent);
        dest.writeString(cityCode);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeDouble(distanceNumber);
        dest.writeDouble(downZeroMinute);
    }
}
