/*
 * Holds one store entry and lets Android pass it between components through a Parcel.
 * writeToParcel writes the eleven fields in a fixed order, with the boolean encoded as a byte. The
 * Parcel constructor reads them back in that same order, so adding, removing or moving a field
 * means changing both places together. CREATOR is what the platform calls to rebuild single
 * entries and arrays of them.
 */
package com.braratro.app.config.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AllStore implements Parcelable {
    public String storeCode;
    public String storeName;
    public String storeIcon;
    public String distance;
    public String district;
    public String shortAddress;
    public String openDoorTime;
    public String choseDoorTime;
    public boolean showMessage;
    public String messageContent;
    public String huodongming;


    protected AllStore(Parcel in) {
        storeCode = in.readString();
        storeName = in.readString();
        storeIcon = in.readString();
        distance = in.readString();
        district = in.readString();
        shortAddress = in.readString();
        openDoorTime = in.readString();
        choseDoorTime = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        showMessage = in.readByte() != 0;
        messageContent = in.readString();
        huodongming = in.readString();
    }

    /**
     * Needed by the platform to recreate instances, for example when an entry or a list of entries
     * is read back out of an Intent.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(storeCode);
        parcel.writeString(storeName);
        parcel.writeString(storeIcon);
        parcel.writeString(distance);
        parcel.writeString(district);
        parcel.writeString(shortAddress);
        parcel.writeString(openDoorTime);
        parcel.writeString(choseDoorTime);
        parcel.writeByte((byte) (showMessage ? 1 : 0));
        parcel.writeString(messageContent);
        parcel.writeString(huodongming);
    }
}
