/*
 * Holds the current user's state in memory. This covers an id, phone, token, status and login
 * type, an int user type, two parallel groups of merchant fields marked _personal and _industrial,
 * unmarked store_id and merchant_id, and three boolean flags. Each accessor reads or writes one
 * field with no checks or side effects. A new instance therefore has null strings, a userType of 0
 * and all flags false until setters run. Unlike several sibling beans, it implements neither
 * Parcelable nor Serializable.
 */
package com.evberen.wallet.bean;

/*
*  储存全局用户信息bean
*/

public class UserInfo {

    private String id;                  //用户ID
    private String phone ;              //手机号
    /**
     * Kept as a plain String in memory. setToken replaces it outright, and nothing here clears it.
     */
    private String token;               //登录用  token
    private String userStatus ;         //用户状态
    private String loginType;           //登录方式

    /**
     * An int, so it reads 0 before setUserType is called. The mapping of numbers to user types is
     * not defined in this class.
     */
    private int userType ;              //用户类型
    /**
     * Each of the five _personal fields has a matching _industrial field below. No getter chooses
     * between the two groups, so the caller must pick the group to read or write.
     */
    private String merchant_id_personal;        //个人商家编号
    private String store_id_personal;
    private String code_url_personal ;          //个人商户二维码
    private String merNo_hc_personal;
    private String merchant_name_personal;      //个人商户 名

    /**
     * Same layout as the _personal group above: merchant id, store id, code URL, merNo_hc and
     * name.
     */
    private String merchant_id_industrial;        //个体商家编号
    private String store_id_industrial;
    private String code_url_industrial ;          //个体商户二维码
    private String merNo_hc_industrial;
    private String merchant_name_industrial;      //个体商户 名


    /**
     * The three flags start false and change only through their setters.
     */
    private boolean hasReadAgree ;          //是否阅读过 代理商协议
    private boolean actived;                //是否已经激活
    private boolean boxActived;             //是否进件

    /**
     * store_id and merchant_id are separate from both suffixed groups, and nothing in this class
     * copies values between them.
     */
    private String store_id;
    private String merchant_id;




    public boolean isBoxActived() {
        return boxActived;
    }

    public void setBoxActived(boolean boxActived) {
        this.boxActived = boxActived;
    }

    public boolean isHasReadAgree() {
        return hasReadAgree;
    }

    public void setHasReadAgree(boolean hasReadAgree) {
        this.hasReadAgree = hasReadAgree;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    /**
     * Returned exactly as stored, since login type values are strings with no fixed set defined
     * here.
     */
    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getMerchant_id_personal() {
        return merchant_id_personal;
    }

    public void setMerchant_id_personal(String merchant_id_personal) {
        this.merchant_id_personal = merchant_id_personal;
    }

    public String getStore_id_personal() {
        return store_id_personal;
    }

    public void setStore_id_personal(String store_id_personal) {
        this.store_id_personal = store_id_personal;
    }

    public String getCode_url_personal() {
        return code_url_personal;
    }

    public void setCode_url_personal(String code_url_personal) {
        this.code_url_personal = code_url_personal;
    }

    public String getMerNo_hc_personal() {
        return merNo_hc_personal;
    }

    public void setMerNo_hc_personal(String merNo_hc_personal) {
        this.merNo_hc_personal = merNo_hc_personal;
    }

    public String getMerchant_name_personal() {
        return merchant_name_personal;
    }

    public void setMerchant_name_personal(String merchant_name_personal) {
        this.merchant_name_personal = merchant_name_personal;
    }

    public String getMerchant_id_industrial() {
        return merchant_id_industrial;
    }

    public void setMerchant_id_industrial(String merchant_id_industrial) {
        this.merchant_id_industrial = merchant_id_industrial;
    }

    public String getStore_id_industrial() {
        return store_id_industrial;
    }

    public void setStore_id_industrial(String store_id_industrial) {
        this.store_id_industrial = store_id_industrial;
    }

    public String getCode_url_industrial() {
        return code_url_industrial;
    }

    public void setCode_url_industrial(String code_url_industrial) {
        this.code_url_industrial = code_url_industrial;
    }

    public String getMerNo_hc_industrial() {
        return merNo_hc_industrial;
    }

    public void setMerNo_hc_industrial(String merNo_hc_industrial) {
        this.merNo_hc_industrial = merNo_hc_industrial;
    }

    public String getMerchant_name_industrial() {
        return merchant_name_industrial;
    }

    public void setMerchant_name_industrial(String merchant_name_industrial) {
        this.merchant_name_industrial = merchant_name_industrial;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
