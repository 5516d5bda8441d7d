// Stand-in for the app's backend: finance records and their search types, rebate lists and incoming payments.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import static standin.Routes.Host.API;

/**
 * Finance records per phone {remark, amount, add_time, data:{search, status, pay_type, charge,
 * card_num, merchant_name}}, data.search holding a bill type's value; an incoming payment adds the
 * merchant's 收款 record and, for an invited merchant, the inviter's rebate (a pay commission and a
 * 返佣 record). The rebate list shows the commission rows that the invite tab sums.
 */
final class FinanceRoutes {
    /** E2's bill types {desc, value}. */
    static final String[][] TYPES = {{"收款", "1"}, {"提现", "2"}, {"返佣", "3"}};

    private final Store store;
    private final CommissionRoutes commissions;
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    /** Told of each payment after it is recorded: the merchant's phone and its 收款 record. */
    private final List<BiConsumer<String, JSONObject>> paymentListeners = new ArrayList<>();

    FinanceRoutes(Store store, CommissionRoutes commissions) {
        this.store = store;
        this.commissions = commissions;
    }

    void register(Routes routes) {
        routes.add("GET", API, "/xw/v1/finance", this::bills);
        routes.add("GET", API, "/xw/v1/finance/get_search_list", req -> {
            JSONArray types = new JSONArray();
            for (String[] t : TYPES) {
                JSONObject type = new JSONObject(true);
                type.put("desc", t[0]);
                type.put("value", t[1]);
                types.add(type);
            }
            return Reply.okA(types);
        });
        routes.add("POST", API, "/xw/v1/market_record/inviter_rate_back_detail", this::rebates);
        routes.add("POST", API, "/admin/payment", req -> {
            JSONObject b = req.json();
            JSONObject row = recordPayment(b.getString("phone"), b.getString("amount"), b.getString("pay_type"),
                    b.getString("charge"), b.getString("rebate"));
            return row == null ? Reply.failA("商户不存在") : Reply.okA(row);
        });
    }

    /** Adds a listener told of every payment (e.g. a balance credit, a voice message). */
    synchronized void onPayment(BiConsumer<String, JSONObject> listener) {
        paymentListeners.add(listener);
    }

    /** Adds the record to the user's list as it is (E1). */
    synchronized void record(String phone, JSONObject row) {
        records.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, row);
    }

    /**
     * A payment of amount (yuan) to the activated merchant of the phone, now: its 收款 record
     * {pay_type, charge}; with a rebate and an inviter (F1's invites), the inviter's pay commission
     * and 返佣 record naming the merchant. Returns the 收款 record, or null for no merchant.
     */
    JSONObject recordPayment(String phone, String amount, String payType, String charge, String rebate) {
        JSONObject user = store.user(phone);
        if (user == null || user.getJSONObject("platform_info") == null) {
            return null;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject row = row("收款", amount, now, "1");
        row.getJSONObject("data").put("pay_type", payType);
        row.getJSONObject("data").put("charge", charge);
        String inviter = user.getString("inviter");
        List<BiConsumer<String, JSONObject>> listeners;
        synchronized (this) {
            record(phone, row);
            if (inviter != null && rebate != null) {
                String name = user.getJSONObject("platform_info").getString("merchant_name_personal");
                commissions.record(inviter, "1", rebate, now).getJSONObject("data").put("merchant_name", name);
                JSONObject back = row("返佣", rebate, now, "3");
                back.getJSONObject("data").put("merchant_name", name);
                record(inviter, back);
            }
            listeners = new ArrayList<>(paymentListeners);
        }
        for (BiConsumer<String, JSONObject> l : listeners) {
            l.accept(phone, row);
        }
        return row;
    }

    /** E1 ?phone=&page=&page_size=&sort_by=-add_time&data__search__in=..: the user's records, one page. */
    private synchronized Reply bills(Request req) {
        String phone = req.query("phone");
        if (phone == null || store.user(phone) == null) {
            return Reply.failA("用户不存在");
        }
        List<JSONObject> found = new ArrayList<>();
        // every record here is one of the payment channel's (is_hc_record=1)
        for (JSONObject r : records.getOrDefault(phone, new ArrayList<>())) {
            if (CommissionRoutes.matches(r, req.query, "phone", "page", "page_size", "sort_by", "is_hc_record")) {
                found.add(r);
            }
        }
        String sort = req.query("sort_by");
        if (sort != null) {
            String field = sort.replaceFirst("^-", "");
            int order = sort.startsWith("-") ? -1 : 1;
            found.sort((a, b) -> order * a.getString(field).compareTo(b.getString(field)));
        }
        return Reply.okA(CommissionRoutes.page(found, req.query("page"), req.query("page_size")));
    }

    /** F2 {page_sizes, page_no, type: today|history} (Authorization): the user's commission rows, one page. */
    private Reply rebates(Request req) {
        JSONObject user = store.userByToken(req.token());
        if (user == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONObject b = req.json();
        String day = "today".equals(b.getString("type")) ? LocalDate.now().toString() : "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : commissions.rows(user.getString("phone"))) {
            if (row.getString("add_time").startsWith(day)) {
                found.add(row);
            }
        }
        return Reply.okA(CommissionRoutes.page(found, b.getString("page_no"), b.getString("page_sizes")));
    }

    private static JSONObject row(String remark, String amount, String addTime, String search) {
        JSONObject data = new JSONObject(true);
        data.put("search", search);
        JSONObject row = new JSONObject(true);
        row.put("remark", remark);
        row.put("amount", amount);
        row.put("add_time", addTime);
        row.put("data", data);
        return row;
    }
}
