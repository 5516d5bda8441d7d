/*
 * An immutable pair of card type and amount, set once in the constructor with no setters.
 */
package com.evberen.wallet.bean;

/**
 * 邀请页顶部返佣卡片：type "0" 今日，"1" 历史
 */

public class InviteTopVpBean {

    private String type;
    private String amount;

    public InviteTopVpBean(String type, String amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
