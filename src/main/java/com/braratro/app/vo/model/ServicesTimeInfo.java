/*
 * Represents one selectable service time with an id, a name and an isDefault string, and makes it
 * Parcelable in the order serviceTimeId, name, isDefault.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务时间列表对象
 */

public class ServicesTimeInfo implements Parcelable {


    public String serviceTimeId;//服务时间ID
    public String name;//服务时间名称
    /**
     * Starts as "0" for a new instance, so by the note beside it a freshly built entry counts as
     * the default time until the field is set.
     */
    public String isDefault = "0";//是否是默认时间  0:默认时间 1:非默认时间

    public ServicesTimeInfo() {
    }

    /**
     * Reading from a Parcel overwrites the initial "0" with whatever was written, including null.
     */
    protected ServicesTimeInfo(Parcel in) {
        this.serviceTimeId = in.readString();
        this.name = in.readString();
        this.isDefault = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceTimeId);
        dest.writeString(name);
        dest.writeString(this.isDefault);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServicesTimeInfo> CREATOR = new Creator<ServicesTimeInfo>() {
        @Override
        public ServicesTimeInfo createFromParcel(Parcel source) {
            return new ServicesTimeInfo(source);
        }

        @Override
        public ServicesTimeInfo[] newArray(int size) {
            return new ServicesTimeInfo[size];
        }
    };

}
