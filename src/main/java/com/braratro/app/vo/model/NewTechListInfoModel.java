/*
 * Holds one technician choice with names, prices, waiting times and two selection flags, and is
 * Parcelable so it can be passed between Android components. writeToParcel flattens twenty strings
 * and two bytes in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor to rebuild objects or size arrays. currrentOrderUid and
 * originPrice sit outside that sequence, so they come back null after a round trip.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewTechListInfoModel  implements Parcelable {
    public String jobNumber; // 技师编号
    public String technicianName; // 技师名称
    public String technicianPrice; // 技师价格
    public String priceStr;
    public String technicianStart; // 技师星级
    public String technicianPic; // 技师头像
    public String selfIntro;//自我介绍
    public String technicianSkill;//擅长项目
    public String waitingTime;// 等待时间
    public String arriveTime;// 到店时间
    public String waitWindowsMsg;  //预计等待窗口期
    public String selectBtnMsg;//预计等待窗口期描述
    public String isRecommend; //是否推荐技师
    public String isMainStoreImg;
    public String grade; // 级别
    public String expectStartTime;// 预计开始时间
    public String price;  //服务价格

    public boolean isSelect = false;  // 是否选中
    public boolean xuanzhong = false;  // 是否选中  完全选中
    public String currrentOrderUid;
    public String originPrice;  // 原价
    public String usable;
    public String explainImg;//"等待时间说明"
    public String waitingContent;//"等待内容"

    /**
     * Order here must match writeToParcel line for line; arriveTime follows selectBtnMsg rather
     * than its declaration position, and a single missing read would shift every later value into
     * the wrong field.
     */
    protected NewTechListInfoModel(Parcel in) {
        jobNumber = in.readString();
        technicianName = in.readString();
        technicianPrice = in.readString();
        priceStr = in.readString();
        technicianStart = in.readString();
        technicianPic = in.readString();
        selfIntro = in.readString();
        technicianSkill = in.readString();
        waitingTime = in.readString();
        waitWindowsMsg = in.readString();
        selectBtnMsg = in.readString();
        arriveTime = in.readString();
        isRecommend = in.readString();
        grade = in.readString();
        price = in.readString();
        // Each flag was written as one byte, 1 or 0; any nonzero byte reads as true, so 1 gives
        // true and 0 gives false.
        isSelect = in.readByte() != 0;
        xuanzhong = in.readByte() != 0;
        usable = in.readString();
        explainImg = in.readString();
        waitingContent = in.readString();
        isMainStoreImg = in.readString();
        expectStartTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<NewTechListInfoModel> CREATOR = new Creator<NewTechListInfoModel>() {
        @Override
        public NewTechListInfoModel createFromParcel(Parcel in) {
            return new NewTechListInfoModel(in);
        }

        @Override
        public NewTechListInfoModel[] newArray(int size) {
            return new NewTechListInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used; values go out in the same order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(jobNumber);
        parcel.writeString(technicianName);
        parcel.writeString(technicianPrice);
        parcel.writeString(priceStr);
        parcel.writeString(technicianStart);
        parcel.writeString(technicianPic);
        parcel.writeString(selfIntro);
        parcel.writeString(technicianSkill);
        parcel.writeString(waitingTime);
        parcel.writeString(waitWindowsMsg);
        parcel.writeString(selectBtnMsg);
        parcel.writeString(arriveTime);
        parcel.writeString(isRecommend);
        parcel.writeString(grade);
        parcel.writeString(price);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeByte((byte) (xuanzhong ? 1 : 0));
        parcel.writeString(usable);
        parcel.writeString(explainImg);
        parcel.writeString(waitingContent);
        parcel.writeString(isMainStoreImg);
        parcel.writeString(expectStartTime);
    }

}
