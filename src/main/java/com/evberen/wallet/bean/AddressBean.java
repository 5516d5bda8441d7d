/*
 * Holds one delivery address through plain getters and setters and can be passed between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must list the fields in the same
 * order: nine strings, then one byte for isselect. CREATOR is how Android rebuilds the object, and
 * newArray supplies typed arrays.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */

public class AddressBean implements Parcelable {

    /**
     * Field names match the server's address JSON, which Gson fills by name. isselect is local
     * only: the list screen marks the chosen row with it.
     */
    private String num;                 //地址编号
    private String name;                //收货人
    private String phone;               //联系电话
    private String province;            //省
    private String city;                //市
    private String area;                //区
    private String locationDetail;      //详细地址
    private String isDefault;           //是否默认
    private String add_time;            //添加时间
    private boolean isselect;           //是否选中

    /**
     * The no-argument constructor makes an empty address, which the setters then fill.
     */
    public AddressBean() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected AddressBean(Parcel in) {
        num = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        locationDetail = in.readString();
        isDefault = in.readString();
        add_time = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte is read
        // back as true.
        isselect = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    /**
     * The default flag is a raw string, not a boolean, so callers compare its text.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * The selection mark is parcelled too, so an address stays selected when it is handed to
     * another screen.
     */
    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding, removing or reordering a write here must be mirrored in the Parcel constructor;
        // otherwise every later field is read into the wrong slot.
        dest.writeString(num);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(locationDetail);
        dest.writeString(isDefault);
        dest.writeString(add_time);
        dest.writeByte((byte) (isselect ? 1 : 0));
    }
}
