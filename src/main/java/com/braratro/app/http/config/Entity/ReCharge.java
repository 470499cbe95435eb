/*
 * Parcelable recharge option pairing a recharge amount and a gift amount with a selection flag.
 * The three values are written to and read from the parcel in that order.
 */
package com.braratro.app.http.config.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReCharge implements Parcelable{
    public String rechargeAmout;
    public String giftAmout;
    public boolean isSelect=false;

    /**
     * Must read in the same order writeToParcel writes: two strings, then one byte.
     */
    protected ReCharge(Parcel in) {
        rechargeAmout = in.readString();
        giftAmout = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ReCharge> CREATOR = new Creator<ReCharge>() {
        @Override
        public ReCharge createFromParcel(Parcel in) {
            return new ReCharge(in);
        }

        @Override
        public ReCharge[] newArray(int size) {
            return new ReCharge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rechargeAmout);
        dest.writeString(giftAmout);
        // isSelect goes out as 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
