// Stand-in for the app's backend: SMS codes, login and tokens (vcode, user/login, user/user_token) and the admin routes.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static standin.Routes.Host.API;

/** Routes of the login feature, plus /admin/... for tests. */
final class AccountRoutes {
    /** The fields of A2's data that LoginActivity and BindPhoneActivity read. */
    private static final String[] LOGIN_FIELDS = {"user_status", "user_type", "box_active_status",
            "platform_info", "token", "id", "phone", "store_id", "merchant_id"};

    private final StandInServer server;
    private final Store store;

    AccountRoutes(StandInServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register(Routes routes) {
        routes.add("POST", API, "/xw/v1/vcode", this::vcode);
        routes.add("POST", API, "/xw/v1/user/login", this::login);
        routes.add("POST", API, "/xw/v1/user/user_token", this::userToken);
        routes.add("GET", API, "/admin/vcode", this::adminVcode);
        routes.add("POST", API, "/admin/activate", this::adminActivate);
        routes.add("GET", API, "/admin/user", this::adminUser);
        routes.add("POST", API, "/admin/reset", this::adminReset);
    }

    /** A1 {"type":"1","to":phone}: issues the code (the "SMS" is the log line). */
    private Reply vcode(Request req) {
        String phone = req.json().getString("to");
        if (phone == null || phone.isEmpty()) {
            return Reply.failA("手机号不能为空");
        }
        String code = store.issueCode(phone);
        StandInServer.log("SMS code for " + phone + ": " + code);
        return Reply.okA(null);
    }

    /** A2 {"vcode","phone"}: only the last code issued for the phone; a new phone becomes a user. */
    private Reply login(Request req) {
        JSONObject body = req.json();
        String phone = body.getString("phone");
        String vcode = body.getString("vcode");
        if (phone == null || vcode == null || !vcode.equals(store.code(phone))) {
            return Reply.failA("验证码错误");
        }
        JSONObject user = store.login(phone);
        JSONObject data = new JSONObject(true);
        for (String f : LOGIN_FIELDS) {
            if (user.containsKey(f)) {
                data.put(f, user.get(f));
            }
        }
        return Reply.okA(data);
    }

    /** A4 {"phone"}: the user's token. */
    private Reply userToken(Request req) {
        String phone = req.json().getString("phone");
        JSONObject user = phone == null ? null : store.user(phone);
        if (user == null) {
            return Reply.failA("该手机号未注册");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", user.getString("token"));
        return Reply.okA(data);
    }

    /** GET /admin/vcode?phone=: the last code issued for the phone. */
    private Reply adminVcode(Request req) {
        String phone = req.query("phone");
        String code = phone == null ? null : server.issuedCode(phone);
        if (code == null) {
            return Reply.failA("没有为该手机号发过验证码");
        }
        JSONObject data = new JSONObject(true);
        data.put("phone", phone);
        data.put("vcode", code);
        return Reply.okA(data);
    }

    /** POST /admin/activate {phone, user_type:["10",...]}: the activated user. */
    private Reply adminActivate(Request req) {
        JSONObject body = req.json();
        String phone = body.getString("phone");
        if (phone == null || phone.isEmpty()) {
            return Reply.failA("手机号不能为空");
        }
        JSONArray types = body.getJSONArray("user_type");
        String[] t = types == null ? new String[0] : types.toJavaList(String.class).toArray(new String[0]);
        return Reply.okA(server.activateUser(phone, t));
    }

    /** GET /admin/user?phone=: the stored user. */
    private Reply adminUser(Request req) {
        String phone = req.query("phone");
        JSONObject user = phone == null ? null : server.user(phone);
        return user == null ? Reply.failA("用户不存在") : Reply.okA(user);
    }

    /** POST /admin/reset: clears all data. */
    private Reply adminReset(Request req) {
        server.reset();
        return Reply.okA(null);
    }
}
