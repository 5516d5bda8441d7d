// Stand-in for the app's backend: commission records (API.md E5, this month's rows) and their admin route.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Routes.Host.API;

/**
 * Commission rows per phone {remark, amount, add_time, data:{search, merchant_name}}; E5 pages them
 * newest first by page_sizes/page_no; the tabs' sums (E3, E4, F1) read them too.
 */
final class CommissionRoutes {
    private final Store store;
    private final Map<String, List<JSONObject>> rows = new HashMap<>();

    CommissionRoutes(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        routes.add("GET", API, "/xw/v1/market_record/commission_detail", this::commissionDetail);
        routes.add("POST", API, "/admin/commission", req -> {
            JSONObject b = req.json();
            return Reply.okA(add(b.getString("phone"), b.getString("remark"), b.getString("amount"), b.getString("merchant_name")));
        });
    }

    /** Category ids (data.search) and their names: "1" pay, "2" advertising, "3" marketing. */
    static final String[][] CATEGORIES = {{"1", "pay", "支付返佣"}, {"2", "advertising", "广告返佣"},
            {"3", "marketing", "营销返佣"}};

    /** Adds a commission row of the category, added at addTime. */
    synchronized void record(String phone, String category, String amount, String addTime) {
        JSONObject row = add(phone, null, amount, null);
        for (String[] c : CATEGORIES) {
            if (c[0].equals(category)) {
                row.put("remark", c[2]);
            }
        }
        row.put("add_time", addTime);
        row.getJSONObject("data").put("search", category);
    }

    /** The user's rows (a copy of the list). */
    synchronized List<JSONObject> rows(String phone) {
        return new ArrayList<>(rows.getOrDefault(phone, new ArrayList<>()));
    }

    /** A commission row for the user of the phone, added now. */
    synchronized JSONObject add(String phone, String remark, String amount, String merchantName) {
        JSONObject data = new JSONObject(true);
        data.put("merchant_name", merchantName);
        JSONObject row = new JSONObject(true);
        row.put("remark", remark);
        row.put("amount", amount);
        row.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("data", data);
        rows.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, row);
        return row;
    }

    /** E5: the token's rows (interval=this_month: those of this month), one page of them. */
    private synchronized Reply commissionDetail(Request req) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已过期，请重新登录");
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> mine = rows(user.getString("phone"));
        mine.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        for (JSONObject row : mine) {
            if (!"this_month".equals(req.query("interval")) || row.getString("add_time").startsWith(month)) {
                found.add(row);
            }
        }
        int size = Integer.parseInt(req.query("page_sizes"));
        int from = Math.min(found.size(), (Integer.parseInt(req.query("page_no")) - 1) * size);
        return Reply.okA(found.subList(from, Math.min(found.size(), from + size)));
    }
}
