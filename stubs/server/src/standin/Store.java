// Stand-in for the app's backend: all its data, kept in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What the server was sent: SMS codes, users, stored objects. Callers get copies, never live records. */
final class Store {
    static final String OSS_BASE = "https://oss.wallet.example/wallet/";
    /** Where a merchant's receiving QR code sends a payer; the merchant id follows. */
    static final String PAY_BASE = "https://pay.wallet.example/receive?merchant_id=";

    /** An object of the object store. */
    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> phoneByToken = new HashMap<>();
    private final Map<String, Blob> objects = new HashMap<>();
    private final Map<String, String> qrAddresses = new HashMap<>();
    private long serial = 100000;

    synchronized void clear() {
        codes.clear();
        users.clear();
        phoneByToken.clear();
        objects.clear();
        qrAddresses.clear();
    }

    // ---- SMS codes

    /** Issues a new random 6-digit code for the phone; only the last one is accepted. */
    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    synchronized String code(String phone) {
        return codes.get(phone);
    }

    // ---- users (by phone)

    synchronized JSONObject user(String phone) {
        JSONObject u = users.get(phone);
        return u == null ? null : copy(u);
    }

    synchronized JSONObject userByToken(String token) {
        String phone = token == null ? null : phoneByToken.get(token);
        return phone == null ? null : user(phone);
    }

    /** The user whose platform_info has the merNo_hc_personal (C1's subMerchantId), or null. */
    synchronized JSONObject userByMerchantNo(String merNo) {
        for (JSONObject u : users.values()) {
            JSONObject info = u.getJSONObject("platform_info");
            if (merNo != null && info != null && merNo.equals(info.getString("merNo_hc_personal"))) {
                return copy(u);
            }
        }
        return null;
    }

    /** The user of the phone; a phone seen the first time becomes a user not activated. */
    synchronized JSONObject login(String phone) {
        return copy(record(phone));
    }

    /** Activates the user: status "1", user_type "10" first then the given types, platform_info. */
    synchronized JSONObject activate(String phone, String... userTypes) {
        JSONObject u = record(phone);
        Set<String> types = new LinkedHashSet<>();
        types.add("10");
        types.addAll(Arrays.asList(userTypes));
        JSONArray userType = new JSONArray();
        for (String t : types) {
            userType.add(value(t));
        }
        u.put("user_status", value("1"));
        u.put("user_type", userType);
        if (types.contains("40")) {
            u.put("box_active_status", value("1"));
        }
        JSONObject info = u.getJSONObject("platform_info");
        if (info == null) {
            info = new JSONObject(true);
            u.put("platform_info", info);
        }
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        addMerchant(info, "personal", "个人商户" + tail);
        if (types.contains("20")) {
            addMerchant(info, "industrial", "个体工商户" + tail);
        }
        u.put("merchant_id", info.getString("merchant_id_personal"));
        u.put("store_id", info.getString("store_id_personal"));
        return copy(u);
    }

    /** Adds the five platform_info fields of one merchant kind unless they are there already. */
    private void addMerchant(JSONObject info, String kind, String name) {
        if (info.containsKey("merchant_id_" + kind)) {
            return;
        }
        String n = String.valueOf(++serial);
        String merchantId = "M" + n;
        info.put("merchant_id_" + kind, merchantId);
        info.put("store_id_" + kind, "S" + n);
        String key = "qrcode/" + n + ".png";
        qrAddresses.put(key, PAY_BASE + merchantId);
        info.put("code_url_" + kind, OSS_BASE + key);
        info.put("merNo_hc_" + kind, "HC" + n);
        info.put("merchant_name_" + kind, name);
    }

    /** Records who invited the user (F4); F1 counts an inviter's users by it. */
    /** Copies of the activated users whose inviter is the phone (F1 counts them). */
    synchronized List<JSONObject> invitedBy(String inviter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (inviter.equals(u.getString("inviter")) && !"3".equals(u.getJSONObject("user_status").getString("value"))) {
                found.add(JSON.parseObject(u.toJSONString()));
            }
        }
        return found;
    }

    synchronized void setInviter(String phone, String inviter) {
        record(phone).put("inviter", inviter);
    }

    private JSONObject record(String phone) {
        JSONObject u = users.get(phone);
        if (u == null) {
            u = new JSONObject(true);
            u.put("id", hex(12));
            u.put("phone", phone);
            u.put("token", hex(16));
            u.put("user_status", value("3"));
            u.put("user_type", new JSONArray());
            u.put("box_active_status", value("3"));
            users.put(phone, u);
            phoneByToken.put(u.getString("token"), phone);
        }
        return u;
    }

    // ---- object store

    synchronized void putObject(String key, String type, byte[] bytes) {
        objects.put(key, new Blob(type, bytes));
    }

    synchronized Blob object(String key) {
        return objects.get(key);
    }

    /** The receiving address of the QR image under the key named in some platform_info, else null. */
    synchronized String qrAddress(String key) {
        return qrAddresses.get(key);
    }

    // ---- helpers

    static JSONObject value(String v) {
        JSONObject o = new JSONObject(true);
        o.put("value", v);
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + 2 * bytes + "x", new BigInteger(1, b));
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }
}
