/*
 * Holds one merchant application record: 26 String fields (inviter and contact details, ID card
 * data, bank card data, image URLs, time and status values), a SubMerTypeBean merchant type and
 * ten DhBean pass/description results. Accessors store and return each value unchanged. Parcelable
 * support lets the whole record cross an Android Parcel. writeToParcel writes the strings, then
 * the merchant type through Java serialization, then each DhBean as a nested Parcelable, and the
 * Parcel constructor reads them back in exactly that sequence. CREATOR is the entry point Android
 * uses to rebuild single instances and arrays.
 */
package com.evberen.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JinjianBean   implements Parcelable {

    private String _id;                         /* 用户名ID；*/
    private String inviter_phone;                   /* 推荐人手机号码 */
    private String inviter;                         /* 推荐人姓名 */
    private String legalMobile;                     /* 预留手机号 */
    private String legalIdCard_z;                   /* 身份证图正面 */
    private String legalIdCard_f;                   /* 身份证图背面 */
    private String legalName;                       /* 用户姓名 */
    private String legalIdNo;                       /* 用户身份证号码 */
    private String idAddress;                       /* 用户住址 */
    /**
     * legalIdStartTime and legalIdEndTime are two separate strings. Neither a format nor an order
     * between them is enforced here.
     */
    private String legalIdStartTime;                /* 用户身份证有效期 */
    private String legalIdEndTime;                  /* 用户身份证有效期 */
    private String legalBankCardurl;                /* 银行卡正面url */
    private String legalBankName;                   /* 银行名称 */
    private String legalBankBranch;                 /* 支行名称 */
    private String legalBankCard;                   /* 银行卡号码 */
    private String code_url;                        /* 个人微信二维码url */
    private String business;                        /* 营业执照url */
    private String mentou;                          /* 门头照url */
    private String envUrl;                          /* 门店内环境照url */
    private String alpayUrl;                        /* 支付宝二维码url */
    private String showUrl;                         /* 展架照url */
    private String hygienic;                        /* 食品卫生许可证url */
    /**
     * Sent through the Parcel with writeSerializable rather than as a Parcelable, so the
     * SubMerTypeBean is converted by Java serialization and cast back when read.
     */
    private SubMerTypeBean subMerType;              /* 商户类型 */
    /**
     * The first of the ten DhBean values in the Parcel sequence. Like the others, it is null until
     * it is set or read, and a null value round-trips as null.
     */
    private DhBean dh_card;
    private DhBean dh_legal_z;                      /* 身份证图正面匹配度 */
    private DhBean dh_legal_f;                      /* 身份证图背面匹配度 */
    private DhBean dh_hyg;                          /* 食品卫生许可证匹配度 */
    private DhBean dh_bus;                          /* 营业执照匹配度 */
    private DhBean dh_merBank;                      /* 银行卡匹配度 */
    private DhBean dh_mt;                           /* 门头照匹配度 */
    private DhBean dh_env;                          /* 门店内环境照匹配度 */
    private DhBean dh_device;                       /* 设备照片匹配度 */
    private DhBean dh_show;                         /* 展家匹配度 */
    private String add_time;                        /* 添加时间 */
    private String auditType;                       /* 操作状态 */
    private String personalStatus;                  /* 激活状态 */
    /**
     * Kept apart from subMerType. Setting one does not update the other, so callers that use both
     * must keep them in line.
     */
    private String subMerTypeVaule;                 /* 商户类型值 */

    /**
     * Leaves every field null for a caller to fill with setters. Instances rebuilt from a Parcel
     * use the protected constructor instead.
     */
    public JinjianBean(){}

    /**
     * Returns null until set_id or the Parcel constructor assigns the field.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getInviter_phone() {
        return inviter_phone;
    }

    public void setInviter_phone(String inviter_phone) {
        this.inviter_phone = inviter_phone;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getLegalMobile() {
        return legalMobile;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    public String getLegalIdCard_z() {
        return legalIdCard_z;
    }

    public void setLegalIdCard_z(String legalIdCard_z) {
        this.legalIdCard_z = legalIdCard_z;
    }

    public String getLegalIdCard_f() {
        return legalIdCard_f;
    }

    public void setLegalIdCard_f(String legalIdCard_f) {
        this.legalIdCard_f = legalIdCard_f;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalIdNo() {
        return legalIdNo;
    }

    public void setLegalIdNo(String legalIdNo) {
        this.legalIdNo = legalIdNo;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getLegalIdStartTime() {
        return legalIdStartTime;
    }

    public void setLegalIdStartTime(String legalIdStartTime) {
        this.legalIdStartTime = legalIdStartTime;
    }

    public String getLegalIdEndTime() {
        return legalIdEndTime;
    }

    public void setLegalIdEndTime(String legalIdEndTime) {
        this.legalIdEndTime = legalIdEndTime;
    }

    public String getLegalBankCardurl() {
        return legalBankCardurl;
    }

    public void setLegalBankCardurl(String legalBankCardurl) {
        this.legalBankCardurl = legalBankCardurl;
    }

    public String getLegalBankName() {
        return legalBankName;
    }

    public void setLegalBankName(String legalBankName) {
        this.legalBankName = legalBankName;
    }

    public String getLegalBankBranch() {
        return legalBankBranch;
    }

    public void setLegalBankBranch(String legalBankBranch) {
        this.legalBankBranch = legalBankBranch;
    }

    public String getLegalBankCard() {
        return legalBankCard;
    }

    public void setLegalBankCard(String legalBankCard) {
        this.legalBankCard = legalBankCard;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMentou() {
        return mentou;
    }

    public void setMentou(String mentou) {
        this.mentou = mentou;
    }

    public String getEnvUrl() {
        return envUrl;
    }

    public void setEnvUrl(String envUrl) {
        this.envUrl = envUrl;
    }

    public String getAlpayUrl() {
        return alpayUrl;
    }

    public void setAlpayUrl(String alpayUrl) {
        this.alpayUrl = alpayUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getHygienic() {
        return hygienic;
    }

    public void setHygienic(String hygienic) {
        this.hygienic = hygienic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getPersonalStatus() {
        return personalStatus;
    }

    public void setPersonalStatus(String personalStatus) {
        this.personalStatus = personalStatus;
    }

    public String getSubMerTypeVaule() {
        return subMerTypeVaule;
    }

    public void setSubMerTypeVaule(String subMerTypeVaule) {
        this.subMerTypeVaule = subMerTypeVaule;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the result are seen by
     * this bean.
     */
    public SubMerTypeBean getSubMerType() {
        return subMerType;
    }

    public void setSubMerType(SubMerTypeBean subMerType) {
        this.subMerType = subMerType;
    }

    /**
     * Each DhBean getter returns the stored instance, so calling setValue or setDesc on the result
     * changes this record's data directly.
     */
    public DhBean getDh_card() {
        return dh_card;
    }

    public void setDh_card(DhBean dh_card) {
        this.dh_card = dh_card;
    }

    public DhBean getDh_legal_z() {
        return dh_legal_z;
    }

    public void setDh_legal_z(DhBean dh_legal_z) {
        this.dh_legal_z = dh_legal_z;
    }

    public DhBean getDh_legal_f() {
        return dh_legal_f;
    }

    public void setDh_legal_f(DhBean dh_legal_f) {
        this.dh_legal_f = dh_legal_f;
    }

    public DhBean getDh_hyg() {
        return dh_hyg;
    }

    public void setDh_hyg(DhBean dh_hyg) {
        this.dh_hyg = dh_hyg;
    }

    public DhBean getDh_bus() {
        return dh_bus;
    }

    public void setDh_bus(DhBean dh_bus) {
        this.dh_bus = dh_bus;
    }

    public DhBean getDh_merBank() {
        return dh_merBank;
    }

    public void setDh_merBank(DhBean dh_merBank) {
        this.dh_merBank = dh_merBank;
    }

    public DhBean getDh_mt() {
        return dh_mt;
    }

    public void setDh_mt(DhBean dh_mt) {
        this.dh_mt = dh_mt;
    }

    public DhBean getDh_env() {
        return dh_env;
    }

    public void setDh_env(DhBean dh_env) {
        this.dh_env = dh_env;
    }

    public DhBean getDh_device() {
        return dh_device;
    }

    public void setDh_device(DhBean dh_device) {
        this.dh_device = dh_device;
    }

    public DhBean getDh_show() {
        return dh_show;
    }

    public void setDh_show(DhBean dh_show) {
        this.dh_show = dh_show;
    }


    /** Parcelable序列化需要的方法 */
    
    protected JinjianBean(Parcel in) {
        // Read order must mirror writeToParcel field by field: all 26 strings first, the merchant
        // type, then the ten DhBean values. Parcel stores no field names, so a swapped or missing
        // line shifts every later value into the wrong field.
        _id = in.readString();
        inviter_phone = in.readString();
        inviter = in.readString();
        legalMobile = in.readString();
        legalIdCard_z = in.readString();
        legalIdCard_f = in.readString();
        legalName = in.readString();
        legalIdNo = in.readString();
        idAddress = in.readString();
        legalIdStartTime = in.readString();
        legalIdEndTime = in.readString();
        legalBankCardurl = in.readString();
        legalBankName = in.readString();
        legalBankBranch = in.readString();
        legalBankCard = in.readString();
        code_url = in.readString();
        business = in.readString();
        mentou = in.readString();
        envUrl = in.readString();
        alpayUrl = in.readString();
        showUrl = in.readString();
        hygienic = in.readString();
        add_time = in.readString();
        auditType = in.readString();
        personalStatus = in.readString();
        subMerTypeVaule = in.readString();
        // readSerializable hands back a Serializable, hence the cast. A null written by
        // writeSerializable comes back as null.
        subMerType = (SubMerTypeBean) in.readSerializable();
        // DhBean's class loader lets readParcelable resolve the class name that writeParcelable
        // recorded and find DhBean.CREATOR. A loader that cannot see DhBean makes the read fail.
        dh_card = in.readParcelable(DhBean.class.getClassLoader());
        dh_legal_z = in.readParcelable(DhBean.class.getClassLoader());
        dh_legal_f = in.readParcelable(DhBean.class.getClassLoader());
        dh_hyg = in.readParcelable(DhBean.class.getClassLoader());
        dh_bus = in.readParcelable(DhBean.class.getClassLoader());
        dh_merBank = in.readParcelable(DhBean.class.getClassLoader());
        dh_mt = in.readParcelable(DhBean.class.getClassLoader());
        dh_env = in.readParcelable(DhBean.class.getClassLoader());
        dh_device = in.readParcelable(DhBean.class.getClassLoader());
        dh_show = in.readParcelable(DhBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this public static CREATOR field. It is how a Parcel
     * rebuilds JinjianBean objects and arrays.
     */
    public static final Creator<JinjianBean> CREATOR = new Creator<JinjianBean>() {
        @Override
        public JinjianBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the fields in write
            // order.
            return new JinjianBean(in);
        }

        @Override
        public JinjianBean[] newArray(int size) {
            // Only allocates the array. Every slot starts null and is filled by the caller.
            return new JinjianBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no field holds a file descriptor, and none of the fields is one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 26 strings in the same order the Parcel constructor reads them. To add a
        // field, insert its write and its read at the same position in both methods. For example,
        // writing a new string after hygienic but reading it after subMerTypeVaule would shift
        // add_time, auditType, personalStatus and subMerTypeVaule one slot off each.
        dest.writeString(_id);
        dest.writeString(inviter_phone);
        dest.writeString(inviter);
        dest.writeString(legalMobile);
        dest.writeString(legalIdCard_z);
        dest.writeString(legalIdCard_f);
        dest.writeString(legalName);
        dest.writeString(legalIdNo);
        dest.writeString(idAddress);
        dest.writeString(legalIdStartTime);
        dest.writeString(legalIdEndTime);
        dest.writeString(legalBankCardurl);
        dest.writeString(legalBankName);
        dest.writeString(legalBankBranch);
        dest.writeString(legalBankCard);
        dest.writeString(code_url);
        dest.writeString(business);
        dest.writeString(mentou);
        dest.writeString(envUrl);
        dest.writeString(alpayUrl);
        dest.writeString(showUrl);
        dest.writeString(hygienic);
        dest.writeString(add_time);
        dest.writeString(auditType);
        dest.writeString(personalStatus);
        dest.writeString(subMerTypeVaule);
        // Written after all the strings and before the DhBeans, matching the read side. It goes
        // through Java serialization, so the reader gets a new SubMerTypeBean built from the
        // serialized form rather than the same object.
        dest.writeSerializable(subMerType);
        // writeParcelable records each DhBean's class name before calling its writeToParcel with
        // the same flags, and writes a null marker for a null field. The ten calls follow the
        // dh_card to dh_show order used by the reader.
        dest.writeParcelable(dh_card, flags);
        dest.writeParcelable(dh_legal_z, flags);
        dest.writeParcelable(dh_legal_f, flags);
        dest.writeParcelable(dh_hyg, flags);
        dest.writeParcelable(dh_bus, flags);
        dest.writeParcelable(dh_merBank, flags);
        dest.writeParcelable(dh_mt, flags);
        dest.writeParcelable(dh_env, flags);
        dest.writeParcelable(dh_device, flags);
        dest.writeParcelable(dh_show, flags);
    }


}
