/*
 * Holds one recharge option, made up of a recharge amount and a gift amount as strings, plus a
 * selection flag, and makes it Parcelable. writeToParcel writes the two strings and then the flag
 * as a byte. The Parcel constructor reads them back in that same order, so changing one side
 * without the other misreads the data.
 */
package com.braratro.app.config.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReCharge implements Parcelable {
    public String rechargeAmout;
    public String giftAmout;
    /**
     * Starts false and is parceled along with the amounts, so a selection carries over when the
     * object is passed on.
     */
    public boolean isSelect=false;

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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rechargeAmout);
        parcel.writeString(giftAmout);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }
}
