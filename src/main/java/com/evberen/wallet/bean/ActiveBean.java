/*
 * Holds the details gathered for a merchant activation as plain strings: openid and vcode, the
 * legal person's mobile, name, ID number and two ID card image references, bank card, account and
 * branch details, validity values, start time, company address and merchant type. Each field is
 * private and has one getter and one setter that store and return the value unchanged, with no
 * checks, so null or empty strings pass straight through. The class is Serializable and has only
 * String fields, so the whole object can be written and read back by Java serialization.
 */
package com.evberen.wallet.bean;

import java.io.Serializable;

/*
  商户激活 bean
 */

public class ActiveBean implements Serializable {

    private String openid;
    private String vcode;

    /**
     * Kept apart from legalValidity. The two are set independently, and nothing here keeps them
     * consistent.
     */
    private String legalValidityFlag;

    /**
     * Stored as text with no format check, so whatever the caller passes is returned as is.
     */
    private String startTime;


    private String legalMobile;
    /*
  法人身份证信息
   */
    private String legalName;
    private String legalIdNo;
    private String idCardImageF;
    private String idCardImageB;

    private String legalBankCard;
    private String accountName;
    private String accountBank;
    private String bankBranch;
    private String legalValidity;
    private String companyAddress;

    /**
     * Held as a String here, while JinjianBean keeps the merchant type as a SubMerTypeBean object
     * plus a separate String value.
     */
    private String subMerType; //商户类型

    public String getSubMerType() {
        return subMerType;
    }

    public void setSubMerType(String subMerType) {
        this.subMerType = subMerType;
    }

    public String getLegalValidityFlag() {
        return legalValidityFlag;
    }

    public void setLegalValidityFlag(String legalValidityFlag) {
        this.legalValidityFlag = legalValidityFlag;
    }

    public String getLegalValidity() {
        return legalValidity;
    }

    public void setLegalValidity(String legalValidity) {
        this.legalValidity = legalValidity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getLegalIdNo() {
        return legalIdNo;
    }

    public void setLegalIdNo(String legalIdNo) {
        this.legalIdNo = legalIdNo;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getIdCardImageF() {
        return idCardImageF;
    }

    public void setIdCardImageF(String idCardImageF) {
        this.idCardImageF = idCardImageF;
    }

    public String getIdCardImageB() {
        return idCardImageB;
    }

    public void setIdCardImageB(String idCardImageB) {
        this.idCardImageB = idCardImageB;
    }

    public String getLegalMobile() {
        return legalMobile;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getLegalBankCard() {
        return legalBankCard;
    }

    public void setLegalBankCard(String legalBankCard) {
        this.legalBankCard = legalBankCard;
    }

    /**
     * The backing field is declared at the end of the class. In Java a field's position does not
     * affect access from methods written above it.
     */
    public String getLegalBankCardurl() {
        return legalBankCardurl;
    }

    public void setLegalBankCardurl(String legalBankCardurl) {
        this.legalBankCardurl = legalBankCardurl;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Included in Java serialization like the other fields, since it is neither static nor
     * transient.
     */
    private String legalBankCardurl;
}
