/*
 * One bill-list row, kept as display-ready strings with plain accessors; no field is parsed or
 * formatted here.
 */
package com.evberen.wallet.bean;

/**
 * 账单列表的一行
 */

public class BillListBean {

    private String type;                //类型，如 收款 / 提现
    private String typeAdd;             //类型补充，如 [微信] / [尾号1234]
    /**
     * The sign is already in the text, so a value such as "-100.00" is shown as given, with no
     * sign added at display time.
     */
    private String amount;              //金额，已带正负号
    private String phone;               //手续费或商户名
    private String time;                //时间

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeAdd() {
        return typeAdd;
    }

    public void setTypeAdd(String typeAdd) {
        this.typeAdd = typeAdd;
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
