package com.netease.next.tvgame.dualcommon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order the game asks the hall to pay, carried across processes.
 */
public class OrderInfo implements Parcelable {
    public String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only orderId travels. createFromParcel must read the fields in the same order as they
        // are written here.
        dest.writeString(orderId);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            // A null orderId comes back as null, since writeString/readString carry null.
            return new OrderInfo(source.readString());
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
