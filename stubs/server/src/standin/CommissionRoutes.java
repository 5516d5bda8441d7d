// Stand-in for the app's backend: commission records (commission_detail by interval) and their admin route.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Routes.Host.API;

/**
 * Commission rows per phone {remark, amount, add_time, data:{search, merchant_name}}; commission_detail
 * pages them newest first by page_sizes/page_no; the tabs' sums read them too.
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

    /** Adds a commission row of the category, added at addTime; returns it. */
    synchronized JSONObject record(String phone, String category, String amount, String addTime) {
        JSONObject row = add(phone, null, amount, null);
        for (String[] c : CATEGORIES) {
            if (c[0].equals(category)) {
                row.put("remark", c[2]);
            }
        }
        row.put("add_time", addTime);
        row.getJSONObject("data").put("search", category);
        return row;
    }

    /** The user's rows, newest first (a copy of the list). */
    synchronized List<JSONObject> rows(String phone) {
        List<JSONObject> mine = new ArrayList<>(rows.getOrDefault(phone, new ArrayList<>()));
        mine.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        return mine;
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

    /**
     * E5: the token's rows (interval=this_month: those of this month; a_week: of the last 7 days up
     * to today), filtered by the other query fields (data__search__in, add_time__gte/__lt), one page.
     */
    private synchronized Reply commissionDetail(Request req) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已过期，请重新登录");
        }
        String interval = req.query("interval");
        String since = "this_month".equals(interval) ? new SimpleDateFormat("yyyy-MM").format(new Date())
                : "a_week".equals(interval) ? LocalDate.now().minusDays(6).toString() : "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows(user.getString("phone"))) {
            if (row.getString("add_time").compareTo(since) >= 0
                    && matches(row, req.query, "page_sizes", "page_no", "interval")) {
                found.add(row);
            }
        }
        return Reply.okA(page(found, req.query("page_no"), req.query("page_sizes")));
    }

    /**
     * Whether the row passes every query filter but the skipped keys: field=value, or field__op=value
     * with op in, ne, gte, lt (texts compared); nested fields by "__" (data__search__in=["1","3"]).
     */
    static boolean matches(JSONObject row, Map<String, String> query, String... skip) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (Arrays.asList(skip).contains(q.getKey())) {
                continue;
            }
            List<String> path = new ArrayList<>(Arrays.asList(q.getKey().split("__")));
            String op = path.size() > 1 && Arrays.asList("in", "ne", "gte", "lt").contains(path.get(path.size() - 1))
                    ? path.remove(path.size() - 1) : "";
            Object v = row;
            for (String field : path) {
                v = v instanceof JSONObject ? ((JSONObject) v).get(field) : null;
            }
            String s = v == null ? null : v.toString();
            String want = q.getValue();
            boolean ok = "in".equals(op) ? JSON.parseArray(want).contains(s)
                    : "ne".equals(op) ? !want.equals(s)
                    : "gte".equals(op) ? s != null && s.compareTo(want) >= 0
                    : "lt".equals(op) ? s != null && s.compareTo(want) < 0
                    : want.equals(s);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Page pageNo (1-based) of size rows. */
    static List<JSONObject> page(List<JSONObject> rows, String pageNo, String size) {
        int n = Integer.parseInt(size);
        int from = Math.min(rows.size(), (Integer.parseInt(pageNo) - 1) * n);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }
}
