/*
 * Carries a pass flag and a description through an Android Parcel. The Parcel constructor must
 * read value and then desc, the same order in which writeToParcel writes them.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DhBean implements Parcelable {

    private boolean value;      //是否通过
    private String desc;

    protected DhBean(Parcel in) {
        // The boolean crosses the Parcel as one byte: writeToParcel writes 1 for true and 0 for
        // false, and any nonzero byte reads back as true.
        value = in.readByte() != 0;
        desc = in.readString();
    }

    public static final Creator<DhBean> CREATOR = new Creator<DhBean>() {
        @Override
        public DhBean createFromParcel(Parcel in) {
            return new DhBean(in);
        }

        @Override
        public DhBean[] newArray(int size) {
            return new DhBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (value ? 1 : 0));
        dest.writeString(desc);
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
