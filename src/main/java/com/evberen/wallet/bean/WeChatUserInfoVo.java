/*
 * Carries the four user fields kept from the WeChat response. The parser matches JSON keys to
 * these field names, so renaming a field stops it being filled.
 */
package com.evberen.wallet.bean;

/**
 * 微信用户信息，由 fastjson 按微信 userinfo 接口的字段名解析
 */

public class WeChatUserInfoVo {

    private String openid;
    private String nickname;
    /**
     * The avatar address is kept as a plain string; nothing here loads or checks it.
     */
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
