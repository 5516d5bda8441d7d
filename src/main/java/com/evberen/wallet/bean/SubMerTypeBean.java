/*
 * A merchant-type choice with a numeric code and a label. It is Serializable, so it can travel in
 * an Intent or Bundle as one object.
 */
package com.evberen.wallet.bean;

/**
 * 商户类型，如 {"value":3,"desc":"个人商户"}；value 3 个人，2 商户
 */

public class SubMerTypeBean implements java.io.Serializable {

    private int value;
    private String desc;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
