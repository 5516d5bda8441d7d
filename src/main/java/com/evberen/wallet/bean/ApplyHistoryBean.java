/*
 * A single row of payment-code application history, held only as strings with one getter and
 * setter per field. No value is converted, so status, time, number and the empty-code flag reach
 * the screen exactly as stored.
 */
package com.evberen.wallet.bean;

/**
 * 收款码申请记录
 */

public class ApplyHistoryBean {

    private String id;
    /**
     * Nothing here checks the value against the three noted types; any string is accepted.
     */
    private String type;                //申请类型 personal / comment / agreement
    private String name;                //收货人
    private String phone;               //联系电话
    private String status;              //状态
    private String time;                //申请时间
    private String address;             //收货地址
    private String empty_code;          //是否空码
    /**
     * The quantity is text, so it must be parsed before any arithmetic.
     */
    private String number;              //数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmpty_code() {
        return empty_code;
    }

    public void setEmpty_code(String empty_code) {
        this.empty_code = empty_code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
