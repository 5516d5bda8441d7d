/*
 * Static helpers that each send one asynchronous HTTP request through OkHttpUtils and hand the raw
 * response text to a RequestCallBack. A method gathers its arguments, the fields of a bean, or the
 * stored user info into either a fastjson object or a query string. It then fires the request with
 * the shared timeouts and returns at once. Each callback reports under a fixed string, except
 * saveJinjianToCDB, which uses the caller's tag, so one RequestCallBack can serve many requests
 * and tell them apart. No response is parsed here; the callback interprets the body. Calls that
 * need authorization take a token from the caller or from SPManage's stored user info and send it
 * unchanged in the Authorization header.
 */
package com.evberen.wallet.request;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.bean.ActiveBean;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.utils.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no instance state and every member is static, so TIMEOUT is the only value the methods
 * share.
 */
public class NetRequest {

    /**
     * 60 * 1000 gives 60000 milliseconds. Every method passes it to connTimeOut, readTimeOut and
     * writeTimeOut, so each phase of a request may take up to a minute. The field is not final, so
     * changing it affects every request built after the change.
     */
    private static int TIMEOUT = 60 * 1000;

    /**
     * 获取验证码
     *
     * @param to              手机号
     * @param requestCallBack 请求结果回调
     */
    public static void getValidCode(String to, final RequestCallBack requestCallBack) {
        // The body is {"type":"1","to":<to>}. The type is fixed at "1", so this method always asks
        // for the same kind of code and only the destination varies.
        JSONObject json = new JSONObject();
        // fastjson's put reports failures as its own unchecked JSONException. If one occurs, the
        // trace is printed and the request still goes out with whatever keys were already set.
        try {
            json.put("type", "1");
            json.put("to", to);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postString sends the JSON text as the request body with the given media type. The tag
        // string names the request, so OkHttpUtils can cancel it by that tag. The three timeouts
        // apply to this call.
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/vcode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("vcode")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("vcode");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body goes to the callback unparsed, together with the tag that
                        // identifies this request.
                        requestCallBack.onResponse(response, "vcode");
                    }
                });
    }

    /**
     * 获取banner图
     */
    public static void getBanner(final RequestCallBack requestCallBack) {
        // No parameters are needed. An empty fastjson object serialises to {}, so the POST carries
        // just that as its body.
        JSONObject json = new JSONObject();
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/index_banner")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("banner")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("banner");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("banner", response);
                        requestCallBack.onResponse(response, "banner");
                    }
                });
    }

    //微信登录
    public static void vxLogin(String openid, final RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        // Only the openid is sent. This put is not wrapped in a try/catch, so any exception it
        // raised would reach the caller before a request is built.
        json.put("openid", openid);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/wxAouth2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("vxlogin")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("vxlogin");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "vxlogin");
                    }
                });
    }

    //验证码登录
    public static void phoneLogin(String phone, String vcode, final RequestCallBack requestCallBack) {
        // Both values are sent exactly as given, with no trimming or checks. With fastjson's
        // default serialisation a key whose value is null is left out of the text, so a null
        // argument produces a body without that key rather than an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("vcode", vcode);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/login")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("phonelogin")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("phonelogin");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "phonelogin");
                    }
                });
    }

    //身份证识别
    public static void identifyIdCard(String front_url, String back_url, final RequestCallBack requestCallBack) {
        // Only the two image URLs are sent, not image data, so the images must already be uploaded
        // somewhere the service can reach. The request goes to a second host, separate from the
        // main API host most methods here use.
        JSONObject json = new JSONObject();
        try {
            json.put("front_url", front_url);
            json.put("back_url", back_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://svc.wallet.example/one/api/v3/xzg_finance/read_ID")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("identifyIdCard")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("identifyIdCard");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The recognition result arrives as raw text; any fields read from it are
                        // extracted by the callback, not here.
                        Logger.d("identifyIdCard", response);
                        requestCallBack.onResponse(response, "identifyIdCard");
                    }
                });
    }


    //银行卡识别
    public static void identifyCard(String url, final RequestCallBack requestCallBack) {
        // Same pattern as identifyIdCard, with a single image URL sent under the key url to the
        // bank-card reader on the same second host.
        JSONObject json = new JSONObject();
        json.put("url", url);

        OkHttpUtils
                .postString()
                .url("https://svc.wallet.example/one/api/v3/xzg_finance/read_bank_card_credit")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("identifycard")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("identifycard");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("identifycard", response);
                        requestCallBack.onResponse(response, "identifycard");
                    }
                });
    }

    public static void toActive(Context context, String type, String token, ActiveBean bean, final RequestCallBack requestCallBack) {
        // Builds one activation body from the bean and posts it to the activation endpoint. The
        // type argument decides both the extra fields and the authentication. When type is exactly
        // "vxLogin", openid, legalMobile and vcode are added and no Authorization header is sent.
        // For any other value those three keys are absent and token goes in the header instead.
        // type must be non-null, because equals is called on it.
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        // subMerType is a nested object fixed at value 3 with its label under the key lable. This
        // path therefore always activates the one merchant type; saveJinjianToCDB is where the
        // type can vary.
        jsonObject.put("value", 3);
        jsonObject.put("lable", "个人商户");
        json.put("subMerType", jsonObject);
        // Bean fields are copied one to one under the server's key names. The getters' results are
        // stored as they come, so a null field is simply absent from the serialised body.
        json.put("legalValidityFlag", bean.getLegalValidityFlag());
        json.put("legalValidity", bean.getLegalValidity());
        json.put("companyAddress", bean.getCompanyAddress());
        json.put("legalIdNo", bean.getLegalIdNo());
        json.put("legalName", bean.getLegalName());
        json.put("legalBankCard", bean.getLegalBankCard());
        json.put("idCardImageF", bean.getIdCardImageF());
        json.put("idCardImageB", bean.getIdCardImageB());
        json.put("startTime", bean.getStartTime());
        json.put("bankBranch", bean.getBankBranch());
        json.put("accountBank", bean.getAccountBank());
        json.put("accountName", bean.getAccountName());

        // The same test appears again below. Here it adds the login-specific fields; the second
        // check picks the request form with or without a header.
        if (type.equals("vxLogin")) {
            json.put("openid", bean.getOpenid());
            json.put("legalMobile", bean.getLegalMobile());
            json.put("vcode", bean.getVcode());
        }

        // Both branches send the same body to the same endpoint under the same tag "toactive".
        // They differ only in whether the Authorization header is attached.
        if (type.equals("vxLogin")) {
            OkHttpUtils
                    .postString()
                    .url("https://api.wallet.example/xw/v1/user/user_activate_app")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json.toString())
                    .tag("toactive")
                    .build()
                    .connTimeOut(TIMEOUT)
                    .readTimeOut(TIMEOUT)
                    .writeTimeOut(TIMEOUT)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            requestCallBack.onFail("toactive");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.d("toactive", response);
                            requestCallBack.onResponse(response, "toactive");
                        }
                    });
        } else {
            // token is placed in the header exactly as passed, with no prefix added, so the caller
            // must supply it in the form the server expects.
            OkHttpUtils
                    .postString()
                    .url("https://api.wallet.example/xw/v1/user/user_activate_app")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json.toString())
                    .addHeader("Authorization",token)
                    .tag("toactive")
                    .build()
                    .connTimeOut(TIMEOUT)
                    .readTimeOut(TIMEOUT)
                    .writeTimeOut(TIMEOUT)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            requestCallBack.onFail("toactive");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.d("toactive", response);
                            requestCallBack.onResponse(response, "toactive");
                        }
                    });
        }

    }

    /**
     * 获取可提现金额
     *
     * @param subMerchantId 商户号
     * @param requestCallBack 回调
     */
    public static void getCanWdAmount(String subMerchantId, final RequestCallBack requestCallBack) {
        // The merchant is identified only by subMerchantId. The request uses PUT with a JSON body
        // rather than GET. doWithdraw posts to the same path, so the HTTP method is what separates
        // asking for the withdrawable amount from making a withdrawal.
        JSONObject json = new JSONObject();
        json.put("subMerchantId", subMerchantId);
        // The put builder is given a prebuilt RequestBody rather than content plus mediaType. The
        // body is therefore created explicitly with the same JSON media type the POST helpers use.
        OkHttpUtils
                .put()
                .url("https://api.wallet.example/xw/v1/bank_card/deposit")
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .tag("getwdamount")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("getwdamount");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("getwdamount", response);
                        requestCallBack.onResponse(response, "getwdamount");
                    }
                });
    }

    public static void getCardList(String phone, final RequestCallBack requestCallBack) {
        // Reads the user's cards with GET, with phone concatenated into the query as is.
        // selelctDefaultCard, deleteCard and addCard use the same card path with PUT, DELETE and
        // POST respectively.
        OkHttpUtils
                .get()
                .url("https://api.wallet.example/xw/v1/bank_card/card?phone=" + phone)
                .tag("getcardlist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("getcardlist");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("getcardlist-->"+response);
                        requestCallBack.onResponse(response, "getcardlist");
                    }
                });
    }

    /**
     * 选定的银行卡把它释为默认卡
     *
     * @param phone
     * @param cardNum
     * @param requestCallBack
     */
    public static void selelctDefaultCard(String phone, String cardNum, final RequestCallBack requestCallBack) {
        // The card is identified by phone plus cardNum. Nothing else is sent, so the choice of
        // default rests entirely on the server matching that pair.
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("cardNum", cardNum);
        OkHttpUtils
                .put()
                .url("https://api.wallet.example/xw/v1/bank_card/card")
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .tag("defaultcard")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("defaultcard");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("defaultcard", response);
                        requestCallBack.onResponse(response, "defaultcard");
                    }
                });
    }

    /**
     * 删除選中银行卡
     *
     * @param phone
     * @param cardNum
     * @param requestCallBack
     */
    public static void deleteCard(String phone, String cardNum, final RequestCallBack requestCallBack) {
        // Same two-key body as selelctDefaultCard, sent with DELETE. The JSON travels as the
        // request body, which the delete builder accepts through requestBody.
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("cardNum", cardNum);
        OkHttpUtils
                .delete()
                .url("https://api.wallet.example/xw/v1/bank_card/card")
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .tag("deleteCard")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("deleteCard");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("deleteCard", response);
                        requestCallBack.onResponse(response, "deleteCard");
                    }
                });
    }

    public static void addCard(boolean useDefault, String phone, String cardHolder, String cardNum, String branchBank, String depositBank, final RequestCallBack requestCallBack) {
        // useDefault is written as a JSON boolean, true or false, not as a string. The other five
        // values are strings passed through unchanged. For example, useDefault true with cardNum
        // "6222" gives {"useDefault":true,"cardNum":"6222",...}.
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("cardHolder", cardHolder);
        json.put("cardNum", cardNum);
        json.put("branchBank", branchBank);
        json.put("depositBank", depositBank);
        json.put("useDefault", useDefault);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/bank_card/card")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("addcard")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("addcard");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("addcard", response);
                        requestCallBack.onResponse(response, "addcard");
                    }
                });
    }

    public static void getAddressList(String phone, final RequestCallBack requestCallBack) {
        // Addresses live on a separate database host rather than the main API host. That host is
        // shared with the other address methods, the onboarding-record methods and the code-order
        // methods below. The lookup key is the phone in the query string.
        OkHttpUtils
                .get()
                .url("https://db.wallet.example:8003/couchdbAddress?phone=" + phone)
                .tag("addresslist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("addresslist");
                        Logger.d("address---->ee");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Logger.d("address---->" + response);
                        requestCallBack.onResponse(response, "addresslist");
                    }
                });
    }

    public static void AddAddress(String id, AddressBean bean, final RequestCallBack requestCallBack) {
        // _id comes from the caller, not from the bean; the remaining address fields come from the
        // bean. deleteAddress later sends only _id and num, so those two values are what a later
        // delete needs to match.
        JSONObject json = new JSONObject();
        json.put("_id", id);
        json.put("num", bean.getNum());
        json.put("area", bean.getArea());
        json.put("city", bean.getCity());
        json.put("isDefault", bean.getIsDefault());
        json.put("locationDetail", bean.getLocationDetail());
        json.put("name", bean.getName());
        json.put("phone", bean.getPhone());
        json.put("province", bean.getProvince());
        OkHttpUtils
                .postString()
                .url("https://db.wallet.example:8003/couchdbAddress")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("addaddress")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("addaddress");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("addaddress", response);
                        requestCallBack.onResponse(response, "addaddress");
                    }
                });
    }

    public static void editAddress(String id, AddressBean bean, final RequestCallBack requestCallBack) {
        // Differs from AddAddress in two ways: it uses PUT with an explicit RequestBody, and it
        // also sends the bean's add_time, so the stored record keeps its creation time when
        // edited.
        JSONObject json = new JSONObject();
        json.put("_id", id);
        json.put("add_time", bean.getAdd_time());
        json.put("num", bean.getNum());
        json.put("area", bean.getArea());
        json.put("city", bean.getCity());
        json.put("isDefault", bean.getIsDefault());
        json.put("locationDetail", bean.getLocationDetail());
        json.put("name", bean.getName());
        json.put("num", bean.getNum());
        json.put("phone", bean.getPhone());
        json.put("province", bean.getProvince());
        OkHttpUtils
                .put()
                .url("https://db.wallet.example:8003/couchdbAddress")
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .tag("editaddress")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("editaddress");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("editaddress", response);
                        requestCallBack.onResponse(response, "editaddress");
                    }
                });
    }

    public static void deleteAddress(String id, AddressBean bean, final RequestCallBack requestCallBack) {
        // Only _id and the bean's num are sent; every other bean field is ignored. The body is
        // logged before the request is built.
        JSONObject json = new JSONObject();
        json.put("_id", id);
        json.put("num", bean.getNum());
        Logger.d("-------------->" + json.toString());
        OkHttpUtils
                .delete()
                .url("https://db.wallet.example:8003/couchdbAddress")
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                .tag("deleteAddress")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("deleteAddress");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("deleteAddress", response);
                        requestCallBack.onResponse(response, "deleteAddress");
                    }
                });
    }

    //getWdHistory
    public static void getWdHistory(String phone, final RequestCallBack requestCallBack) {
        // Reads withdrawal history from the bank_card group with the phone in the query string. No
        // paging parameters are sent, so the server decides how much history comes back.
        OkHttpUtils
                .get()
                .url("https://api.wallet.example/xw/v1/bank_card/history?phone=" + phone)
                .tag("wdhistory")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("wdhistory");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("wdhistory:" + response);
                        requestCallBack.onResponse(response, "wdhistory");
                    }
                });
    }

    //doWithdraw
    public static void doWithdraw(String amount, String subMerchantId, String cardNum, final RequestCallBack requestCallBack) {
        // amount is sent as a string exactly as passed. For example, "100.00" stays that text, and
        // no number parsing or rounding happens here. subMerchantId and cardNum are also passed
        // through unchanged.
        JSONObject json = new JSONObject();
        json.put("amount", amount);
        json.put("subMerchantId", subMerchantId);
        json.put("cardNum", cardNum);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/bank_card/deposit")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("withdraw")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("withdraw");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("withdraw", response);
                        requestCallBack.onResponse(response, "withdraw");
                    }
                });
    }

    public static void getBillLIst(int page, int pagesize, String phone, JSONArray billType, final RequestCallBack requestCallBack) {
        // url starts empty and is always replaced by one of the two branches below.
        String url = "";
        // billType must be non-null, because size() is called on it. An empty array means no type
        // filter, so data__search__in is left out. Otherwise the array is inserted as its JSON
        // text. For example, page 2, pagesize 10 and the array ["x"] give
        // page=2&page_size=10&data__search__in=["x"]. Both forms add sort_by=-add_time,
        // is_hc_record=1 and data__status__ne=20.
        if (billType.size() == 0) {
            url = "https://api.wallet.example/xw/v1/finance?phone=" + phone + "&page=" + page + "&page_size=" + pagesize + "&sort_by=-add_time&is_hc_record=1&data__status__ne=20";
        } else {
            url = "https://api.wallet.example/xw/v1/finance?phone=" + phone + "&page=" + page + "&page_size=" + pagesize + "&data__search__in=" + billType + "&sort_by=-add_time&is_hc_record=1&data__status__ne=20";
        }
        OkHttpUtils
                .get()
                .url(url)
                .tag("billlist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("billlist");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("billlist--->" + response);
                        requestCallBack.onResponse(response, "billlist");
                    }
                });
    }

    public static void getBillType(final RequestCallBack requestCallBack) {
        // Takes no parameters and no token. The list of bill search types comes back as raw text
        // for the callback to read.
        OkHttpUtils
                .get()
                .url("https://api.wallet.example/xw/v1/finance/get_search_list")
                .tag("billtype")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("billtype");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "billtype");
                    }
                });
    }

    public static void inviteMain(String token, final RequestCallBack requestCallBack) {
        // The body is an empty {}. The only input is the token in the Authorization header, so the
        // result depends solely on whose token is sent.
        JSONObject json = new JSONObject();
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/market_record/my_inviter_merchant")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .content(json.toString())
                .tag("invitemain")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("invitemain");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("invitemain", response);
                        requestCallBack.onResponse(response, "invitemain");
                    }
                });
    }

    public static void getRebateList(Context context, String type, int pageNo, int pageSize, final RequestCallBack requestCallBack) {
        // Unlike inviteMain, the token is read here from the stored user info through SPManage
        // rather than passed in. A user must therefore already be saved: if getUserInfo returned
        // null, the call to getToken on it would throw before any request is made.
        String token = SPManage.getInstance(context).getUserInfo().getToken();
        JSONObject json = new JSONObject();
        // Paging uses the keys page_sizes and page_no, the same names getIncomeDetails puts in its
        // query string. type is forwarded as given, without checks.
        json.put("page_sizes", pageSize);
        json.put("page_no", pageNo);
        json.put("type", type);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/market_record/inviter_rate_back_detail")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", token)
                .content(json.toString())
                .tag("rebatelist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("rebatelist");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("rebatelist", response);
                        requestCallBack.onResponse(response, "rebatelist");
                    }
                });
    }

    public static void saveActiveToCDB(final RequestCallBack requestCallBack,String phone,ActiveBean bean,UserInfo userInfo) {
        // Creates a merchant record on the database host from an activation bean. The phone number
        // serves as the record's _id, its legalMobile, its inviter and its inviter_phone, so the
        // user is recorded as their own inviter.
        JSONObject json = new JSONObject();
        json.put("_id", phone);
        // option is always "creat" here. This is the same value saveJinjianToCDB checks before it
        // includes option in its body.
        json.put("option", "creat");//状态量
        json.put("legalMobile", phone);
        // add_time is taken from DateUtil when the body is built, not when the server receives it.
        json.put("add_time", DateUtil.getCurDateStr());
        json.put("inviter", phone);
        json.put("inviter_phone", phone);

        JSONObject subMerType = new JSONObject();
        // The merchant type is fixed at value 3 with its label under desc. This uses the key desc,
        // where toActive uses lable for the same nested object.
        subMerType.put("value", 3);
        subMerType.put("desc", "个人商户");
        json.put("subMerType", subMerType);
        //审核状态：已通过
        json.put("auditType", "已通过");
        json.put("legalBankCardurl", bean.getLegalBankCardurl());//银行卡图片地址
        //身份证和银行卡部分信息
        json.put("legalBankCard", bean.getLegalBankCard());
        // Bean fields are renamed to the record's keys: accountBank becomes legalBankName and
        // bankBranch becomes legalBankBranch. The front and back ID images become legalIdCard_z
        // and legalIdCard_f, companyAddress becomes idAddress, and startTime and legalValidity
        // become legalIdStartTime and legalIdEndTime. saveJinjianToCDB writes these same keys from
        // a JinjianBean.
        json.put("legalBankName", bean.getAccountBank());
        json.put("legalBankBranch", bean.getBankBranch());
        json.put("legalIdCard_z", bean.getIdCardImageF());
        json.put("legalIdCard_f", bean.getIdCardImageB());
        json.put("legalIdNo", bean.getLegalIdNo());
        json.put("legalName", bean.getLegalName());
        json.put("idAddress", bean.getCompanyAddress());
        json.put("legalIdStartTime", bean.getStartTime());
        json.put("legalIdEndTime", bean.getLegalValidity());
        json.put("legalValidityFlag", bean.getLegalValidityFlag());

        // Posts to the root path of the database host. getJinjianMsg and cancelApply address
        // records on that same path by _id, and here that _id is the phone number.
        OkHttpUtils
                .postString()
                .url("https://db.wallet.example:8003")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("cdb")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("cdb");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("cdb", response);
                        requestCallBack.onResponse(response, "cdb");
                    }
                });
    }


    public static void saveJinjianToCDB(String tag,JinjianBean mJinjianbean,String option,final RequestCallBack requestCallBack) {

        // Writes a merchant record keyed by the bean's legalMobile to the same root path
        // saveActiveToCDB uses. The caller's tag is used as the request tag and is also passed
        // back to onFail and onResponse, so the caller chooses how the reply is reported. option
        // must be non-null, because equals is called on it below.
        JSONObject json = new JSONObject();
        json.put("_id", mJinjianbean.getLegalMobile());//用商家手机号码做_id
        json.put("add_time", mJinjianbean.getAdd_time());
        json.put("auditType", mJinjianbean.getAuditType());//审核状态
        json.put("inviter",mJinjianbean.getInviter());//商户(合伙人)邀请码
        // source is a constant string, identical on every call; only the bean's values vary.
        json.put("source","sample_source");
        json.put("inviter_phone", mJinjianbean.getInviter_phone());//商户(合伙人)手机号码
        json.put("personalStatus", mJinjianbean.getPersonalStatus());//入件审核类型

        JSONObject subMerType;
        // The bean's string value selects the nested type object: "3" gives value 3, "2" gives
        // value 2, and "1" gives value 1, each with its own desc label. Anything else, including
        // null or "4", falls to the last branch and produces value 3, the same as "3". For
        // example, "2" yields {"value":2,"desc":...}.
        if ("3".equals(mJinjianbean.getSubMerTypeVaule())) {
            subMerType = new JSONObject();
            subMerType.put("value", 3);
            subMerType.put("desc", "个人商户");
        } else if ("2".equals(mJinjianbean.getSubMerTypeVaule())) {
            subMerType = new JSONObject();
            subMerType.put("value", 2);
            subMerType.put("desc", "个体工商户");
        } else if ("1".equals(mJinjianbean.getSubMerTypeVaule())) {
            subMerType = new JSONObject();
            subMerType.put("value", 1);
            subMerType.put("desc", "企业用户");
        } else {
            subMerType = new JSONObject();
            subMerType.put("value", 3);
            subMerType.put("desc", "个人商户");
        }
        json.put("subMerType", subMerType);//商商户类别
        // option is included only when it equals "creat". For any other value the key is absent
        // from the body, rather than sent with that value.
        if(option.equals("creat")){
            json.put("option", option);//状态量
        }
        //身份证部分信息
        json.put("legalIdCard_z", mJinjianbean.getLegalIdCard_z());
        json.put("legalIdCard_f", mJinjianbean.getLegalIdCard_f());
        json.put("legalIdNo", mJinjianbean.getLegalIdNo());
        json.put("legalName", mJinjianbean.getLegalName());
        json.put("idAddress", mJinjianbean.getIdAddress());
        json.put("legalIdStartTime", mJinjianbean.getLegalIdStartTime());
        json.put("legalIdEndTime", mJinjianbean.getLegalIdEndTime());
        //商户资料部分
        json.put("legalMobile", mJinjianbean.getLegalMobile());//手机号码
        json.put("legalBankCardurl",mJinjianbean.getLegalBankCardurl());//银行卡图片地址
        //银行卡部分信息
        json.put("legalBankCard", mJinjianbean.getLegalBankCard());
        json.put("legalBankName", mJinjianbean.getLegalBankName());
        json.put("legalBankBranch", mJinjianbean.getLegalBankBranch());
        json.put("code_url", mJinjianbean.getCode_url());//二维码图片地址
        //商户行业经营
        json.put("business", mJinjianbean.getBusiness());

        //照片部分
        json.put("mentou", mJinjianbean.getMentou());
        json.put("envUrl", mJinjianbean.getEnvUrl());
        json.put("alpayUrl", mJinjianbean.getAlpayUrl());
        json.put("showUrl", mJinjianbean.getShowUrl());
        json.put("hygienic", mJinjianbean.getHygienic());
        // The full body is logged before sending, including the ID and bank fields read from the
        // bean.
        Logger.d("---------->" + json.toString());
        OkHttpUtils
                .postString()
                .url("https://db.wallet.example:8003")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag(tag)
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail(tag);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(tag, response);
                        requestCallBack.onResponse(response, tag);
                    }
                });
    }

    public static void submitInvite(Context context,String token, JinjianBean bean, final RequestCallBack requestCallBack) {
        // Sends a JinjianBean to the activation endpoint toActive uses, with the token header,
        // renaming fields to the activation key names. legalIdCard_z and legalIdCard_f become
        // idCardImageF and idCardImageB, and idAddress becomes companyAddress. legalIdStartTime
        // becomes startTime, legalIdEndTime becomes legalValidity, and legalBankName becomes
        // accountBank.
        JSONObject json = new JSONObject();

        JSONObject subMerType = new JSONObject();
        // As in toActive, the merchant type is fixed at value 3 regardless of the bean's own type
        // value.
        subMerType.put("value", 3);
        subMerType.put("desc", "个人商户");
        json.put("subMerType", subMerType);//商商户类别
        json.put("legalMobile",bean.getLegalMobile());
        json.put("idCardImageF",bean.getLegalIdCard_z());
        json.put("idCardImageB",bean.getLegalIdCard_f());
        json.put("legalName",bean.getLegalName());
        json.put("legalIdNo",bean.getLegalIdNo());
        json.put("companyAddress",bean.getIdAddress());
        // The flag is derived from the end date. The literal 长期 gives "1"; any other text, such as
        // a date string, or null gives "2". legalValidity below still carries the original text
        // either way.
        if("长期".equals(bean.getLegalIdEndTime())){
            json.put("legalValidityFlag","1");
        }else {
            json.put("legalValidityFlag","2");
        }

        json.put("startTime",bean.getLegalIdStartTime());
        json.put("legalValidity",bean.getLegalIdEndTime());
        json.put("legalBankCard",bean.getLegalBankCard());
        json.put("accountBank",bean.getLegalBankName());
        // accountName is filled from the legal name, so the card holder sent is always the same
        // person as the ID holder.
        json.put("accountName",bean.getLegalName());
        // inviter receives the bean's inviter phone number, not its inviter code field.
        json.put("inviter",bean.getInviter_phone());
        json.put("code_url",bean.getCode_url());
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/user_activate_app")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .addHeader("Authorization", token)
                .tag("submitinvite")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("submitinvite");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("submitinvite", response);
                        requestCallBack.onResponse(response, "submitinvite");
                    }
                });
    }

    /**
     * 商户进件列表
     * @param context
     * @param type
     * @param requestCallBack
     */
    public static void getMyApply(Context context,int type, RequestCallBack requestCallBack) {
        // Reads the phone from the stored user info, so a user must already be saved. type 1 lists
        // every record whose inviter is that phone. Any other value, such as 2, also adds
        // auditType=已打回 to the query, so only records in that audit state come back.
        String phone = SPManage.getInstance(context).getUserInfo().getPhone();

        JSONObject json = new JSONObject();

        String url = "";
        if(type==1){
            url = "https://db.wallet.example:8003/myMerchant?inviter=" + phone ;
        }else {
            url = "https://db.wallet.example:8003/myMerchant?inviter=" + phone +"&auditType=已打回";
        }
        json.put("type",type);
        OkHttpUtils
                .get()
                .url(url)
                .tag("myapply")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("myapply");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        requestCallBack.onResponse(response, "myapply");
                    }
                });

    }

    public static void getMyCodeApplyList(Context context,RequestCallBack requestCallBack) {
        // Lists orders whose Applicationmobile equals the stored user's phone. ApplyCode writes
        // that key, so the query matches orders created by ApplyCode with this phone.
        String phone = SPManage.getInstance(context).getUserInfo().getPhone();

        String url = "https://db.wallet.example:8003/couchdbOrder?Applicationmobile="+phone;

        OkHttpUtils
                .get()
                .url(url)
                .tag("codeapplylist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("codeapplylist");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        requestCallBack.onResponse(response, "codeapplylist");
                    }
                });

    }

    /**
     * 商户进件取消按钮
     * @param context
     * @param _id
     * @param requestCallBack
     */
    public static void cancelApply(Context context,String _id, RequestCallBack requestCallBack) {

        // The DELETE carries _id in the query string and no body. saveJinjianToCDB uses the
        // merchant phone as _id, so passing that phone here targets the record it wrote.
        JSONObject json = new JSONObject();
        json.put("_id",_id);
        Logger.d(_id);
        String url = "https://db.wallet.example:8003?_id=" + _id;

        OkHttpUtils
                .delete()
                .url(url)
                .tag("cancelapply")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("cancelapply");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        requestCallBack.onResponse(response, "cancelapply");
                    }
                });

    }


    public static void ApplyCode(String applicationMobile,String empty_code,String code_url,String type,String number,AddressBean bean,final RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        // code_url is included only when empty_code is "0". For any other value, including null,
        // the key is omitted and empty_code alone tells the server which case applies.
        if("0".equals(empty_code)) {
            json.put("code_url", code_url);
        }
        json.put("empty_code",empty_code);
        json.put("type",type);
        json.put("Applicationmobile",applicationMobile);
        // The time is taken from DateUtil when the body is built, in whatever format getCurDateStr
        // produces.
        json.put("time", DateUtil.getCurDateStr());
        json.put("number",number);
        // Province, city, area and detail are joined with no separator. For example, "P", "C", "A"
        // and "12 Road" give "PCA12 Road". A null part becomes the text "null" inside the string.
        json.put("address",bean.getProvince()+bean.getCity()+bean.getArea()+bean.getLocationDetail());
        json.put("acceptmobile",bean.getPhone());
        json.put("acceptname",bean.getName());

        OkHttpUtils
                .postString()
                .url("https://db.wallet.example:8003/couchdbOrder")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("applycode")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("applycode");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("applycode", response);
                        requestCallBack.onResponse(response, "applycode");
                    }
                });
    }

    public static void checkCode(String codeId, final RequestCallBack requestCallBack) {
        // codeId is concatenated into the query of the store service on the second host. No token
        // is sent, and the reply is logged and returned unparsed.
        String url = "https://svc.wallet.example/one/api/v3/store/check_code?codeId="+codeId;
        OkHttpUtils
                .get()
                .url(url)
                .tag("checkcode")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("checkcode");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        requestCallBack.onResponse(response, "checkcode");
                    }
                });
    }

    public static void getJinjianMsg(String id,RequestCallBack requestCallBack) {
        // Fetches one record from the database host by _id. The record's _id is the merchant phone
        // when it was written by saveJinjianToCDB or saveActiveToCDB.
        OkHttpUtils
                .get()
                .url("https://db.wallet.example:8003?_id="+id)
                .tag("jinjianmsg")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("jinjianmsg");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("jinjianmsg-----"+">" + response);
                        requestCallBack.onResponse(response, "jinjianmsg");
                    }
                });
    }

    /**
     * 获取合同信息
     * @param token
     * @param contractId
     * @param requestCallBack
     */
    public static void getHeTongMsg(String token,String contractId,RequestCallBack requestCallBack) {
        // Sends contract_id with the token header. getBoxMsg, activeBox and getBoxStatus use the
        // same areacontract group and the same header pattern.
        JSONObject json = new JSONObject();
        json.put("contract_id",contractId);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/areacontract/area_by_contract")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .addHeader("Authorization", token)
                .tag("hetongmsg")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("hetongmsg");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("hetongmsg", response);
                        requestCallBack.onResponse(response, "hetongmsg");
                    }
                });
    }

    /**
     *获取机器信息
     * @param token
     * @param deviceId
     * @param requestCallBack
     */
    public static void getBoxMsg(String token,String deviceId,RequestCallBack requestCallBack) {
        JSONObject json = new JSONObject();
        // Looks up a single device by device_id, where getBoxStatus looks up by mobile.
        json.put("device_id",deviceId);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/areacontract/box_isactivated_deviceid")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .addHeader("Authorization", token)
                .tag("boxmsg")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("boxmsg");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("boxmsg", response);
                        requestCallBack.onResponse(response, "boxmsg");
                    }
                });
    }

    //active_box
    public static void activeBox(String token,String deviceId, String contractId, String province, String city, String area,RequestCallBack requestCallBack) {
        // Sends device_id, contract_id and the location as three separate strings, province, city
        // and area, all unchanged. The token goes in the header. No checks are made that the
        // values are present.
        JSONObject json = new JSONObject();
        json.put("device_id",deviceId);
        json.put("contract_id",contractId);
        json.put("province",province);
        json.put("city",city);
        json.put("area",area);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/areacontract/activate_contract_box")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .addHeader("Authorization", token)
                .tag("activebox")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("activebox");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("activebox", response);
                        requestCallBack.onResponse(response, "activebox");
                    }
                });
    }

    //获取收益数据  1 交易收益，2广告收益，3营销收益
    public static void getIncomeData(String token,int type,RequestCallBack requestCallBack) {
        // The pay path is the default. type 1 sets the same pay path again, 2 selects advertising,
        // and 3 selects marketing. Any other number, such as 0 or 5, keeps the default, so it
        // returns pay data rather than failing.
        String url = "https://api.wallet.example/xw/v1/datanalysis/commission/pay";

        if (type == 1) {
            url = "https://api.wallet.example/xw/v1/datanalysis/commission/pay";
        } else if (type == 2) {
            url = "https://api.wallet.example/xw/v1/datanalysis/commission/advertising";
        }else if(type ==3){
            url = "https://api.wallet.example/xw/v1/datanalysis/commission/marketing";
        }
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .tag("getincome")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("getincome");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "getincome");
                    }
                });
    }

    /**
     * 获取钱包余额
     */
    public static void getTotalFinance(String phone,final RequestCallBack requestCallBack) {
        // Reads the balance by phone with GET and no token. The result is not logged before it is
        // forwarded.
        OkHttpUtils
                .get()
                .url("https://api.wallet.example/xw/v1/finance/userfinance?phone="+phone)
                .tag("totalfinance")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("totalfinance");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "totalfinance");
                    }
                });
    }


    /**
     * 收益的接口
     *
     * @param type
     * @param requestCallBack
     */
    public static void getIncomeDetails(String type, String token, JSONArray billType,String startTime,String endTime, int pageSize, int pageIndex, final RequestCallBack requestCallBack) {
        // The base query always carries page_sizes and page_no. For example, pageSize 20 and
        // pageIndex 1 give ?page_sizes=20&page_no=1. type then appends at most one filter group.
        String url = "https://api.wallet.example/xw/v1/market_record/commission_detail?page_sizes=" + pageSize + "&page_no=" + pageIndex;
        // "unselect", and any type not listed below, leave only the paging parameters, so the
        // server applies no time or type filter.
        if(!"unselect".equals(type)){
            if ("month".equals(type)) {
                // month adds only interval=this_month and ignores billType, startTime and endTime.
                url = url + "&interval=this_month";
            } else if ("week".equals(type)) {
                // week adds interval=a_week and also the type filter. billType is inserted as its
                // JSON text, so an array ["x"] gives data__search__in=["x"].
                url = url +"&interval=a_week&data__search__in="+ billType;
            } else if ("time_select".equals(type)) {
                // The range is half-open: gte includes startTime and lt excludes endTime. A record
                // stamped exactly at endTime is therefore not returned. Both values are inserted
                // as given.
                url = url+"&add_time__gte="+startTime+"&add_time__lt="+endTime;
            } else if ("type_select".equals(type)) {
                url = url+"&data__search__in="+billType;
            } else if ("all_select".equals(type)) {
                // all_select combines the type filter with the same half-open time range as
                // time_select.
                url = url+"&data__search__in="+billType+"&add_time__gte="+startTime+"&add_time__lt="+endTime;
            }
        }
        Logger.d("url----->"+url);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", token)
                .tag("rebatelist")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("rebatelist");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        requestCallBack.onResponse(response, "rebatelist");
                    }
                });
    }

    public static void getBoxStatus(String token, String mobile,  RequestCallBack requestCallBack) {
        // Asks by mobile rather than by device id, with the token in the header. The reply is
        // forwarded as text.
        JSONObject json = new JSONObject();
        json.put("mobile",mobile);
        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/areacontract/box_isactivated")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .addHeader("Authorization", token)
                .tag("boxstatus")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("boxstatus");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("boxstatus", response);
                        requestCallBack.onResponse(response, "boxstatus");
                    }
                });
    }

    public static void getToken(String phone, final RequestCallBack requestCallBack) {
        // Posts only the phone with no Authorization header, so this call works without a token.
        JSONObject json = new JSONObject();
        json.put("phone",phone);

        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/user_token")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("gettoken")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("gettoken");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        requestCallBack.onResponse(response, "gettoken");
                    }
                });
    }

    /**
     * 获取最新版本
     * @param requestCallBack
     */
    public static void getVersion( final RequestCallBack requestCallBack) {
        // type is fixed to "android". Nothing about the installed version is sent, so any
        // comparison with the reply happens in the callback.
        JSONObject json = new JSONObject();
        json.put("type", "android");

        OkHttpUtils
                .postString()
                .url("https://api.wallet.example/xw/v1/user/version_update")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .tag("version")
                .build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFail("version");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("version-->"+response);
                        requestCallBack.onResponse(response, "version");
                    }
                });
    }

}
