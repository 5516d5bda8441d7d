// Stand-in for the app's backend: delivery addresses and code orders on the db host.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Routes.Host.DB;

/** Addresses per owner (login) phone, identified by num, at most one default; code orders per applicant. */
final class ReceiveRoutes {
    /** The address fields D1 returns (add_time is stamped here on D2). */
    private static final String[] ADDRESS_FIELDS = {"num", "name", "phone", "province", "city", "area",
            "locationDetail", "isDefault"};
    private static final String[] ORDER_FIELDS = {"empty_code", "code_url", "Applicationmobile", "time",
            "number", "address", "acceptmobile", "acceptname"};
    /** The status of an order nobody has handled yet. */
    static final String NEW_ORDER_STATUS = "待处理";

    private final Map<String, Map<String, JSONObject>> addresses = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private long serial = 1000;

    void register(Routes routes) {
        routes.add("GET", DB, "/couchdbAddress", this::listAddresses);
        routes.add("POST", DB, "/couchdbAddress", this::addAddress);
        routes.add("PUT", DB, "/couchdbAddress", this::editAddress);
        routes.add("DELETE", DB, "/couchdbAddress", this::deleteAddress);
        routes.add("POST", DB, "/couchdbOrder", this::addOrder);
        routes.add("GET", DB, "/couchdbOrder", this::listOrders);
    }

    /** Adds the address (D2 fields) under the owner phone, as D2 does. */
    synchronized void add(String owner, JSONObject address) {
        Map<String, JSONObject> mine = owned(owner);
        mine.put(address.getString("num"), address);
        keepOneDefault(mine, address);
    }

    /** D1 ?phone=: {"data":[addresses]} in the order they were added. */
    private synchronized Reply listAddresses(Request req) {
        String owner = req.query("phone");
        if (owner == null || owner.isEmpty()) {
            return Reply.failB("手机号不能为空");
        }
        JSONObject data = new JSONObject(true);
        data.put("data", new JSONArray(new ArrayList<Object>(owned(owner).values())));
        return Reply.okB(data);
    }

    /** D2 {_id: owner phone, num, ...}: a new address; "1" makes it the only default. */
    private synchronized Reply addAddress(Request req) {
        JSONObject body = req.json();
        String problem = check(body);
        if (problem != null) {
            return Reply.failB(problem);
        }
        Map<String, JSONObject> mine = owned(body.getString("_id"));
        if (mine.containsKey(body.getString("num"))) {
            return Reply.failB("地址编号已存在");
        }
        JSONObject address = new JSONObject(true);
        copy(body, address, ADDRESS_FIELDS);
        address.put("add_time", now());
        mine.put(address.getString("num"), address);
        keepOneDefault(mine, address);
        return Reply.okB(null);
    }

    /** D3 {_id, num, ...}: replaces the address's fields (add_time stays); "1" makes it the only default. */
    private synchronized Reply editAddress(Request req) {
        JSONObject body = req.json();
        String problem = check(body);
        if (problem != null) {
            return Reply.failB(problem);
        }
        Map<String, JSONObject> mine = owned(body.getString("_id"));
        JSONObject address = mine.get(body.getString("num"));
        if (address == null) {
            return Reply.failB("地址不存在");
        }
        copy(body, address, ADDRESS_FIELDS);
        keepOneDefault(mine, address);
        return Reply.okB(null);
    }

    /** D4 {_id, num}: removes the address. */
    private synchronized Reply deleteAddress(Request req) {
        JSONObject body = req.json();
        String owner = body.getString("_id");
        if (owner == null || owned(owner).remove(body.getString("num")) == null) {
            return Reply.failB("地址不存在");
        }
        return Reply.okB(null);
    }

    /** D5: stores the order with a new _id, type as {value} and the status {lable}. */
    private synchronized Reply addOrder(Request req) {
        JSONObject body = req.json();
        String type = body.getString("type");
        String empty = body.getString("empty_code");
        if (isEmpty(body.getString("Applicationmobile"))) {
            return Reply.failB("申请人手机号不能为空");
        }
        if (!"personal".equals(type) && !"comment".equals(type) && !"agreement".equals(type)) {
            return Reply.failB("申请类型不正确");
        }
        if (!"0".equals(empty) && !"1".equals(empty)) {
            return Reply.failB("收款码种类不正确");
        }
        if ("0".equals(empty) && isEmpty(body.getString("code_url"))) {
            return Reply.failB("收款码链接不能为空");
        }
        if (isEmpty(body.getString("acceptname")) || isEmpty(body.getString("acceptmobile"))
                || isEmpty(body.getString("address"))) {
            return Reply.failB("收货地址不完整");
        }
        JSONObject order = new JSONObject(true);
        order.put("_id", "order" + (++serial));
        order.put("type", Store.value(type));
        JSONObject status = new JSONObject(true);
        status.put("lable", NEW_ORDER_STATUS);
        order.put("struts", status);
        copy(body, order, ORDER_FIELDS);
        orders.add(order);
        return Reply.okB(null);
    }

    /** D6 ?Applicationmobile=: that applicant's orders in the order they were made. */
    private synchronized Reply listOrders(Request req) {
        String phone = req.query("Applicationmobile");
        JSONArray data = new JSONArray();
        for (JSONObject order : orders) {
            if (order.getString("Applicationmobile").equals(phone)) {
                data.add(order);
            }
        }
        return Reply.okB(data);
    }

    private Map<String, JSONObject> owned(String owner) {
        return addresses.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    /** What is wrong with a D2/D3 body, or null. */
    private static String check(JSONObject body) {
        if (isEmpty(body.getString("_id"))) {
            return "手机号不能为空";
        }
        if (isEmpty(body.getString("num"))) {
            return "地址编号不能为空";
        }
        for (String f : new String[]{"name", "phone", "province", "city", "area", "locationDetail"}) {
            if (isEmpty(body.getString(f))) {
                return "收货地址不完整";
            }
        }
        return null;
    }

    private static void keepOneDefault(Map<String, JSONObject> mine, JSONObject address) {
        if (!"1".equals(address.getString("isDefault"))) {
            address.put("isDefault", "0");
            return;
        }
        for (JSONObject other : mine.values()) {
            if (other != address) {
                other.put("isDefault", "0");
            }
        }
    }

    private static void copy(JSONObject from, JSONObject to, String[] fields) {
        for (String f : fields) {
            if (from.containsKey(f)) {
                to.put(f, from.get(f));
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
