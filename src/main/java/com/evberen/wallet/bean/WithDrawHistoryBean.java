/*
 * Represents one withdrawal history entry as seven Strings: arrived and withdrawn amounts, status,
 * charge, card name, card tail number and time. Plain accessors store values unchanged. Parcelable
 * support writes and reads the seven strings in one fixed order so entries can pass through an
 * Android Parcel.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现历史记录
 */

public class WithDrawHistoryBean implements Parcelable {

    /**
     * Amounts are kept as text, so any parsing, arithmetic or rounding is left to callers.
     */
    private String arrived_amount;      //实际到余额
    private String wd_amount;           //提现金额
    private String status;              //状态
    private String charge;              //手续费
    private String name;                //银行卡名
    private String num;                 //卡尾号
    private String time;                //日期  时间

    /**
     * Leaves all fields null for setters to fill.
     */
    public WithDrawHistoryBean() {
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getArrived_amount() {
        return arrived_amount;
    }

    public void setArrived_amount(String arrived_amount) {
        this.arrived_amount = arrived_amount;
    }

    public String getWd_amount() {
        return wd_amount;
    }

    public void setWd_amount(String wd_amount) {
        this.wd_amount = wd_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Parcelable化必须重写和覆写的方法
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is arrived_amount, wd_amount, status, charge, name, num, time, and the Parcel
        // constructor must read in exactly this order. For example, swapping status and charge on
        // one side only would show the fee as the status.
        dest.writeString(this.arrived_amount);
        dest.writeString(this.wd_amount);
        dest.writeString(this.status);
        dest.writeString(this.charge);
        dest.writeString(this.name);
        dest.writeString(this.num);
        dest.writeString(this.time);
    }

    /**
     * Consumes the strings written by writeToParcel in the same order. Each readString returns
     * null where a null was written.
     */
    protected WithDrawHistoryBean(Parcel in) {
        this.arrived_amount = in.readString();
        this.wd_amount = in.readString();
        this.status = in.readString();
        this.charge = in.readString();
        this.name = in.readString();
        this.num = in.readString();
        this.time = in.readString();
    }

    public static final Creator<WithDrawHistoryBean> CREATOR = new Creator<WithDrawHistoryBean>() {
        @Override
        public WithDrawHistoryBean createFromParcel(Parcel source) {
            return new WithDrawHistoryBean(source);
        }

        @Override
        public WithDrawHistoryBean[] newArray(int size) {
            // Only allocates the array. The slots stay null until the Parcel fills them.
            return new WithDrawHistoryBean[size];
        }
    };
}
