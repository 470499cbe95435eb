/*
 * Carries a tag's id, name and score as strings and implements Parcelable by writing them in the
 * order id, name, score.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价标签对象
 */

public class ServicesContentInfo  implements Parcelable {
    public String id;// 标签ID
    public String name;// 类型名称
    public String score;//标签分数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.score);
    }

    public ServicesContentInfo() {
    }

    /**
     * Reads in the same order as writeToParcel, id, name, score; if the orders differ, values land
     * in the wrong fields.
     */
    protected ServicesContentInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.score = in.readString();
    }

    /**
     * Lets Android rebuild single instances, or arrays of empty slots, from a Parcel.
     */
    public static final Parcelable.Creator<ServicesContentInfo> CREATOR = new Parcelable.Creator<ServicesContentInfo>() {
        @Override
        public ServicesContentInfo createFromParcel(Parcel source) {
            return new ServicesContentInfo(source);
        }

        @Override
        public ServicesContentInfo[] newArray(int size) {
            return new ServicesContentInfo[size];
        }
    };
}
