/*
 * Holds an id, a name and a checked flag, which start as null, null and false. Each setter returns
 * this, so calls can be chained, e.g. new BillTypeBean().setId(a).setName(b).setChecked(true).
 */
package com.evberen.wallet.bean;

public class BillTypeBean {
    private String id;
    private String name;
    private boolean isChecked;


    public String getId() {
        return id;
    }

    public BillTypeBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public BillTypeBean setName(String name) {
        this.name = name;
        return this;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public BillTypeBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }
}
