/*
 * Extends BaseModel with six strings and makes them Parcelable; writeToParcel and the Parcel
 * constructor move those six in the same order.
 */
package com.braratro.app.vo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSubmitResult extends BaseModel implements Parcelable {
	/**
	 * No-argument constructor for building an instance without a Parcel; all six strings start
	 * null.
	 */
	public OrderSubmitResult() {
	}
	public String actMoney;
	public String orderNo;
	public String price;
	public String time;  // 排号时间
	public String tip; // 提示
	public String dateTime; // 到店时间

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(actMoney);
		parcel.writeString(orderNo);
		parcel.writeString(price);
		parcel.writeString(time);
		parcel.writeString(tip);
		parcel.writeString(dateTime);
	}

	/**
	 * Must read in writeToParcel's order, actMoney first and dateTime last, because Parcel values
	 * carry no names and are matched only by position.
	 */
	protected OrderSubmitResult(Parcel in) {
		actMoney = in.readString();
		orderNo = in.readString();
		price = in.readString();
		time = in.readString();
		tip = in.readString();
		dateTime = in.readString();
	}

	public static final Creator<OrderSubmitResult> CREATOR = new Creator<OrderSubmitResult>() {
		@Override
		public OrderSubmitResult createFromParcel(Parcel in) {
			return new OrderSubmitResult(in);
		}

		@Override
		public OrderSubmitResult[] newArray(int size) {
			return new OrderSubmitResult[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
