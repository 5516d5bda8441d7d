// Stand-in for WeChat's sign-in service (api.weixin.qq.com: code -> openid, user info) and the app's WeChat login (wxAouth2).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.Routes.Host.API;
import static standin.Routes.Host.WEIXIN;

/**
 * The WeChat user of a code has the openid derived from that code; wxAouth2 makes an openid seen the
 * first time a user not activated; the WeChat branch of user_activate_app binds the openid to a phone.
 */
final class WeChatRoutes {
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** access_token -> openid, as handed out for a code. */
    private final Map<String, String> openidByAccessToken = new HashMap<>();
    /** The app's WeChat users by openid: {openid, token, user_status; phone once bound}. */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();

    WeChatRoutes(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        routes.add("GET", WEIXIN, "/sns/oauth2/access_token", this::accessToken);
        routes.add("GET", WEIXIN, "/sns/userinfo", this::userInfo);
        routes.add("POST", API, "/xw/v1/user/wxAouth2", this::wxLogin);
    }

    /** The openid WeChat answers for a code: "o" and 27 hex digits of the code's SHA-256. */
    static String openid(String code) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            return "o" + String.format("%064x", new BigInteger(1, hash)).substring(0, 27);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's WeChat user of the openid, or null. */
    synchronized JSONObject user(String openid) {
        JSONObject u = users.get(openid);
        return u == null ? null : JSON.parseObject(u.toJSONString(), Feature.OrderedField);
    }

    /** Binds the openid (its user created if new) to the phone; returns the phone's user. */
    synchronized JSONObject bind(String openid, String phone) {
        record(openid).put("phone", phone);
        return store.login(phone);
    }

    /** GET /sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code. */
    private synchronized Reply accessToken(Request req) {
        String code = req.query("code");
        if (empty(req.query("appid")) || empty(req.query("secret"))) {
            return error(41002, "appid or secret missing");
        }
        if (!"authorization_code".equals(req.query("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (empty(code)) {
            return error(40029, "invalid code");
        }
        String accessToken = hex(24);
        openidByAccessToken.put(accessToken, openid(code));
        JSONObject o = new JSONObject(true);
        o.put("access_token", accessToken);
        o.put("expires_in", 7200);
        o.put("openid", openid(code));
        o.put("scope", "snsapi_userinfo");
        return Reply.json(o);
    }

    /** GET /sns/userinfo?access_token&openid: the user the token was handed out for. */
    private synchronized Reply userInfo(Request req) {
        String openid = req.query("openid");
        if (openid == null || !openid.equals(openidByAccessToken.get(req.query("access_token")))) {
            return error(40014, "invalid access_token");
        }
        JSONObject o = new JSONObject(true);
        o.put("openid", openid);
        o.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.put("headimgurl", "");
        o.put("unionid", "u" + openid(openid).substring(1));
        return Reply.json(o);
    }

    /** A3 {openid}: a new openid is a user not activated; a bound one answers as its phone's user. */
    private synchronized Reply wxLogin(Request req) {
        String openid = req.json().getString("openid");
        if (empty(openid)) {
            return Reply.failA("openid不能为空");
        }
        JSONObject u = record(openid);
        JSONObject user = u.containsKey("phone") ? store.user(u.getString("phone")) : u;
        JSONObject data = new JSONObject(true);
        data.put("user_status", user.get("user_status"));
        data.put("token", user.getString("token"));
        return Reply.okA(data);
    }

    private JSONObject record(String openid) {
        JSONObject u = users.get(openid);
        if (u == null) {
            u = new JSONObject(true);
            u.put("openid", openid);
            u.put("token", hex(16));
            u.put("user_status", Store.value("3"));
            users.put(openid, u);
        }
        return u;
    }

    /** WeChat's own error form. */
    private static Reply error(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("errcode", code);
        o.put("errmsg", message);
        return Reply.json(o);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + 2 * bytes + "x", new BigInteger(1, b));
    }
}
