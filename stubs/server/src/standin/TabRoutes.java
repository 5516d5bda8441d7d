// Stand-in for the app's backend: what the main screen's tabs read: income, invites, onboarding record, box state.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.Routes.Host.API;
import static standin.Routes.Host.DB;

/**
 * What the main tabs read beside the other areas' data: income sums and the week's series from the
 * commission rows, invite counts, the onboarding record by _id, and box states per phone.
 */
final class TabRoutes {
    private final Store store;
    private final CommissionRoutes commissions;
    private final ActivationRoutes records;
    /** phone -> activate_info {device_id, contract_id, province, city, area} of an activated box. */
    final Map<String, JSONObject> boxes = new HashMap<>();

    TabRoutes(Store store, CommissionRoutes commissions, ActivationRoutes records) {
        this.store = store;
        this.commissions = commissions;
        this.records = records;
    }

    void register(Routes routes) {
        routes.add("GET", API, "/xw/v1/finance/userfinance", this::userFinance);
        for (String[] c : CommissionRoutes.CATEGORIES) {
            routes.add("GET", API, "/xw/v1/datanalysis/commission/" + c[1], req -> week(req, c[0]));
        }
        routes.add("POST", API, "/xw/v1/market_record/my_inviter_merchant", this::inviteMain);
        routes.add("GET", DB, "/", this::record);
        routes.add("POST", API, "/xw/v1/areacontract/box_isactivated", this::boxStatus);
    }

    // ---- routes

    /** E3 ?phone=: this month's commissions (total_amount) and all of them (total_asset). */
    private synchronized Reply userFinance(Request req) {
        String phone = req.query("phone");
        if (phone == null || store.user(phone) == null) {
            return Reply.failA("用户不存在");
        }
        String month = LocalDate.now().toString().substring(0, 7);
        JSONObject data = new JSONObject(true);
        data.put("total_amount", sum(phone, null, month));
        data.put("total_asset", sum(phone, null, ""));
        return Reply.okA(data);
    }

    /** E4 (Authorization): the last 7 days up to today of the category, [{income, day}]. */
    private synchronized Reply week(Request req, String category) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONArray days = new JSONArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            JSONObject d = new JSONObject(true);
            d.put("income", sum(user.getString("phone"), category, day.toString()));
            d.put("day", day.format(DateTimeFormatter.ofPattern("MM-dd")));
            days.add(d);
        }
        return Reply.okA(days);
    }

    /** F1 (Authorization): counts of the merchants the user invited, today's and all rebates. */
    private synchronized Reply inviteMain(Request req) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        String phone = user.getString("phone");
        int personal = 0;
        int industrial = 0;
        for (JSONObject merchant : store.invitedBy(phone)) {
            if (merchant.getJSONArray("user_type").toJSONString().contains("\"20\"")) {
                industrial++;
            } else {
                personal++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("personal_count", String.valueOf(personal));
        data.put("industrial_count", String.valueOf(industrial));
        data.put("today_rate_back", sum(phone, null, LocalDate.now().toString()));
        data.put("history_rate_back", sum(phone, null, ""));
        return Reply.okA(data);
    }

    /** F7 ?_id= (envelope B): the onboarding record, {} when there is none. */
    private synchronized Reply record(Request req) {
        String id = req.query("_id");
        JSONObject r = id == null ? null : records.record(id);
        return Reply.okB(r == null ? new JSONObject() : r);
    }

    /** G1 {mobile} (Authorization): activated false until a box is activated for the mobile. */
    private synchronized Reply boxStatus(Request req) {
        if (store.userByToken(req.token()) == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONObject info = boxes.get(req.json().getString("mobile"));
        JSONObject data = new JSONObject(true);
        data.put("activated", info != null);
        data.put("message", info != null ? "AI盒子已激活" : "AI盒子未激活");
        JSONObject root = Reply.envelopeA("success", data);
        if (info != null) {
            root.getJSONObject("response").put("activate_info", info);
        }
        return Reply.json(root);
    }

    // ---- helpers

    /** The sum (yuan, 2 places) of the user's commissions of the category (null: all) added on dates starting with the prefix. */
    private String sum(String phone, String category, String datePrefix) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : commissions.rows(phone)) {
            if ((category == null || category.equals(row.getJSONObject("data").getString("search")))
                    && row.getString("add_time").startsWith(datePrefix)) {
                total = total.add(new BigDecimal(row.getString("amount")));
            }
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
