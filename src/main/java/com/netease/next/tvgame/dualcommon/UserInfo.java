package com.netease.next.tvgame.dualcommon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The hall's account of a signed-in user, carried across processes.
 */
public class UserInfo implements Parcelable {
    public String mUid;

    public UserInfo(String uid) {
        mUid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mUid travels; reads must mirror writes field by field.
        dest.writeString(mUid);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            // A null mUid survives the round trip as null.
            return new UserInfo(source.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
