/*
 * A bank card that screens can pass to each other as a Parcelable: the name and number as strings
 * and the default flag as one byte. Fields are read back in the order they are written.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡
 */

public class CardBean implements Parcelable {

    private String name;                //开户行
    private String num;                 //卡号
    private boolean isDefault;          //是否默认卡

    public CardBean() {
    }

    protected CardBean(Parcel in) {
        name = in.readString();
        num = in.readString();
        isDefault = in.readByte() != 0;
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        // The accessors follow the boolean pattern isDefault/setDefault, so there is no
        // getIsDefault.
        isDefault = aDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor, or the name and
        // number swap when read.
        dest.writeString(name);
        dest.writeString(num);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}
