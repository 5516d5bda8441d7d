// Stand-in for the app's backend: contracts, AI boxes and their activation (areacontract/...), which makes the user a box owner.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static standin.Routes.Host.API;

/**
 * Contracts by contract_id and devices by device_id, both seeded by the admin route. A device
 * activates once: its activate_info goes to the user's box state ({@link TabRoutes#boxes}) and the
 * user gains "40" (box_active_status no longer "3").
 */
final class BoxRoutes {
    private final Store store;
    private final TabRoutes tabs;
    private final Map<String, JSONObject> contracts = new HashMap<>();
    /** device_id -> activate_info, null while the device is not activated. */
    private final Map<String, JSONObject> devices = new HashMap<>();

    BoxRoutes(Store store, TabRoutes tabs) {
        this.store = store;
        this.tabs = tabs;
    }

    void register(Routes routes) {
        routes.add("POST", API, "/xw/v1/areacontract/area_by_contract", this::contract);
        routes.add("POST", API, "/xw/v1/areacontract/box_isactivated_deviceid", this::device);
        routes.add("POST", API, "/xw/v1/areacontract/activate_contract_box", this::activate);
        routes.add("POST", API, "/admin/box", req -> {
            JSONObject b = req.json();
            if (b.containsKey("contract_id")) {
                addContract(b.getString("contract_id"), b.getString("province"), b.getString("city"), b.getString("area"));
            }
            if (b.containsKey("device_id")) {
                addDevice(b.getString("device_id"));
            }
            return Reply.okA(null);
        });
    }

    synchronized void addContract(String contractId, String province, String city, String area) {
        JSONObject c = new JSONObject(true);
        c.put("contract_id", contractId);
        c.put("province", province);
        c.put("city", city);
        c.put("area", area);
        contracts.put(contractId, c);
    }

    synchronized void addDevice(String deviceId) {
        devices.putIfAbsent(deviceId, null);
    }

    /** G2 {contract_id}: the contract's region. */
    private synchronized Reply contract(Request req) {
        if (store.userByToken(req.token()) == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONObject c = contracts.get(req.json().getString("contract_id"));
        return c == null ? Reply.failA("合同不存在") : Reply.okA(c);
    }

    /** G3 {device_id}: whether the device is activated. */
    private synchronized Reply device(Request req) {
        if (store.userByToken(req.token()) == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        String id = req.json().getString("device_id");
        if (!devices.containsKey(id)) {
            return Reply.failA("设备不存在");
        }
        boolean activated = devices.get(id) != null;
        JSONObject data = new JSONObject(true);
        data.put("activated", activated);
        data.put("message", activated ? "AI盒子已激活" : "AI盒子未激活");
        return Reply.okA(data);
    }

    /** G4 {device_id, contract_id, province, city, area}: activates the device for the user. */
    private Reply activate(Request req) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONObject b = req.json();
        String id = b.getString("device_id");
        JSONObject info = new JSONObject(true);
        synchronized (this) {
            if (!contracts.containsKey(b.getString("contract_id"))) {
                return Reply.failA("合同不存在");
            }
            if (!devices.containsKey(id)) {
                return Reply.failA("设备不存在");
            }
            if (devices.get(id) != null) {
                return Reply.failA("该AI盒子已激活，不能重复激活");
            }
            for (String key : new String[]{"device_id", "contract_id", "province", "city", "area"}) {
                info.put(key, b.getString(key));
            }
            devices.put(id, info);
        }
        String phone = user.getString("phone");
        synchronized (tabs) {
            tabs.boxes.put(phone, info);
        }
        Set<String> types = new LinkedHashSet<>();
        for (Object t : user.getJSONArray("user_type")) {
            types.add(((JSONObject) t).getString("value"));
        }
        types.add("40");
        store.activate(phone, types.toArray(new String[0]));
        return Reply.okA(null);
    }
}
