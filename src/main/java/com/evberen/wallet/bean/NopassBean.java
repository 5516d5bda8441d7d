/*
 * An immutable pair of a rejected field and its reason, passed between screens as a Parcelable.
 * The two strings are written and read in the same order, title then reason.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审核未通过项：title 为 dh_* 字段名，reason 为打回原因
 */

public class NopassBean implements Parcelable {

    private String title;
    private String reason;

    public NopassBean(String title, String reason) {
        this.title = title;
        this.reason = reason;
    }

    protected NopassBean(Parcel in) {
        title = in.readString();
        reason = in.readString();
    }

    public static final Creator<NopassBean> CREATOR = new Creator<NopassBean>() {
        @Override
        public NopassBean createFromParcel(Parcel in) {
            return new NopassBean(in);
        }

        @Override
        public NopassBean[] newArray(int size) {
            return new NopassBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing the Parcel constructor would exchange title
        // and reason on the receiving side.
        dest.writeString(title);
        dest.writeString(reason);
    }
}
