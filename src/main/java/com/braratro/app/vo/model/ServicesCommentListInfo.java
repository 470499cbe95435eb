/*
 * Holds eight string fields for one service comment list entry and makes the entry Parcelable, so
 * it can pass between Android components. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR is the hook the platform
 * calls to rebuild single instances and typed arrays.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务评价列表对象
 */

public class ServicesCommentListInfo implements Parcelable {
    public String id;//服务ID
    public String name;//服务名
    public String pic;//服务图片
    public String price;//服务价格
    public String jineng;//服务技能
    public String serviceItem;//服务时间
    public String isComment;//是否评价
    public String isFavored;//是否收藏

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeString(this.jineng);
        dest.writeString(this.serviceItem);
        dest.writeString(this.isComment);
        dest.writeString(this.isFavored);
    }

    public ServicesCommentListInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly; adding or moving a field in one place but not the
     * other shifts every later value into the wrong field.
     */
    protected ServicesCommentListInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        this.jineng = in.readString();
        this.serviceItem = in.readString();
        this.isComment = in.readString();
        this.isFavored = in.readString();
    }

    public static final Creator<ServicesCommentListInfo> CREATOR = new Creator<ServicesCommentListInfo>() {
        @Override
        public ServicesCommentListInfo createFromParcel(Parcel source) {
            return new ServicesCommentListInfo(source);
        }

        @Override
        public ServicesCommentListInfo[] newArray(int size) {
            return new ServicesCommentListInfo[size];
        }
    };
}
