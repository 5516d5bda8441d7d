/*
 * One rebate or income line, kept as display strings with plain accessors. The amount is text, not
 * a number, so no rounding or sign handling happens here.
 */
package com.evberen.wallet.bean;

/**
 * 返佣 / 收益明细的一行
 */

public class RebateBean {

    private String name;                //类型或商户名
    private String amount;              //金额
    private String phone;               //商户
    private String time;                //时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
