// Stand-in for the app's backend: bank cards, withdrawable balances and withdrawals.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Routes.Host.API;

/**
 * Cards per phone (camelCase in, snake_case out, one default per phone, the first card is the
 * default); balances per phone in yuan, raised by {@link #credit} and lowered by withdrawals; one fee
 * for all (userFee). subMerchantId is the user's platform_info.merNo_hc_personal.
 */
final class WithdrawRoutes {
    private final Store store;
    private final FinanceRoutes finance;
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<JSONObject>> withdrawals = new HashMap<>();
    private BigDecimal fee = new BigDecimal("2.00");

    WithdrawRoutes(Store store, FinanceRoutes finance) {
        this.store = store;
        this.finance = finance;
    }

    void register(Routes routes) {
        routes.add("PUT", API, "/xw/v1/bank_card/deposit", this::balance);
        routes.add("POST", API, "/xw/v1/bank_card/deposit", this::withdraw);
        routes.add("GET", API, "/xw/v1/bank_card/card", this::cardList);
        routes.add("POST", API, "/xw/v1/bank_card/card", this::addCard);
        routes.add("PUT", API, "/xw/v1/bank_card/card", this::makeDefault);
        routes.add("DELETE", API, "/xw/v1/bank_card/card", this::deleteCard);
        routes.add("GET", API, "/xw/v1/bank_card/history", this::history);
        routes.add("POST", API, "/admin/credit", req -> {
            JSONObject b = req.json();
            String balance = credit(b.getString("merchant"), b.getString("amount"));
            return balance == null ? Reply.failA("商户不存在") : Reply.okA(balance);
        });
        routes.add("POST", API, "/admin/withdrawal_status", req -> {
            JSONObject b = req.json();
            return setStatus(b.getString("phone"), b.getIntValue("index"), b.getString("status"))
                    ? Reply.okA(null) : Reply.failA("提现记录不存在");
        });
        routes.add("POST", API, "/admin/fee", req -> {
            setFee(req.json().getString("fee"));
            return Reply.okA(null);
        });
    }

    /** Adds yuan to the balance of the user named by phone or merNo_hc_personal; the new balance, or null. */
    synchronized String credit(String merchant, String yuan) {
        String phone = store.user(merchant) != null ? merchant : phoneOf(merchant);
        if (phone == null) {
            return null;
        }
        BigDecimal balance = balanceOf(phone).add(new BigDecimal(yuan));
        balances.put(phone, balance);
        return yuan(balance);
    }

    /** The phone of the user whose merNo_hc_personal is merNo, or null. */
    private String phoneOf(String merNo) {
        JSONObject user = store.userByMerchantNo(merNo);
        return user == null ? null : user.getString("phone");
    }

    /** Sets the fee (yuan) of every withdrawal. */
    synchronized void setFee(String yuan) {
        fee = new BigDecimal(yuan);
    }

    /** Sets the status of the phone's withdrawal at index (0 = newest); "15" (cancelled) returns its amount to the balance. */
    synchronized boolean setStatus(String phone, int index, String status) {
        List<JSONObject> rows = withdrawals.getOrDefault(phone, new ArrayList<>());
        if (index < 0 || index >= rows.size()) {
            return false;
        }
        JSONObject row = rows.get(index);
        if ("15".equals(status) && !"15".equals(row.getJSONObject("data").getString("status"))) {
            balances.put(phone, balanceOf(phone).add(row.getBigDecimal("amount")));
        }
        row.getJSONObject("data").put("status", status);
        return true;
    }

    /** C1 {subMerchantId}: depositable_amount and userFee in yuan. */
    private synchronized Reply balance(Request req) {
        String phone = phoneOf(req.json().getString("subMerchantId"));
        if (phone == null) {
            return Reply.failA("商户不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("depositable_amount", yuan(balanceOf(phone)));
        data.put("userFee", yuan(fee));
        return Reply.okA(data);
    }

    /** C7 {amount, subMerchantId, cardNum}: fee < amount <= balance; lowers the balance and records it as processing. */
    private synchronized Reply withdraw(Request req) {
        JSONObject body = req.json();
        String phone = phoneOf(body.getString("subMerchantId"));
        if (phone == null) {
            return Reply.failA("商户不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(body.getString("amount"));
        } catch (RuntimeException e) {
            return Reply.failA("提现金额有误");
        }
        JSONObject card = find(phone, body.getString("cardNum"));
        if (card == null) {
            return Reply.failA("银行卡不存在");
        }
        if (amount.compareTo(fee) <= 0) {
            return Reply.failA("提现金额须大于手续费" + yuan(fee) + "元");
        }
        if (amount.compareTo(balanceOf(phone)) > 0) {
            return Reply.failA("可提现余额不足");
        }
        balances.put(phone, balanceOf(phone).subtract(amount));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject data = new JSONObject(true);
        data.put("arrived_amount", yuan(amount.subtract(fee)));
        data.put("status", "20");
        data.put("charge", yuan(fee));
        data.put("deposit_bank", card.getString("deposit_bank"));
        data.put("card_num", card.getString("card_num"));
        data.put("time", now);
        data.put("search", "2");
        JSONObject row = new JSONObject(true);
        row.put("remark", "提现");
        row.put("amount", yuan(amount));
        row.put("add_time", now);
        row.put("data", data);
        withdrawals.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, row);
        // the same row is the bill (E1): a status change shows in both
        finance.record(phone, row);
        JSONObject reply = new JSONObject(true);
        reply.put("now_time", now);
        return Reply.okA(reply);
    }

    /** C6 ?phone=: the withdrawals, newest first. */
    private synchronized Reply history(Request req) {
        return Reply.okA(copy(withdrawals.get(req.query("phone"))));
    }

    /** C2 ?phone=: the cards in the order they were added. */
    private synchronized Reply cardList(Request req) {
        return Reply.okA(copy(cards.get(req.query("phone"))));
    }

    /** C5 {phone, cardHolder, cardNum, branchBank, depositBank, useDefault}. */
    private Reply addCard(Request req) {
        String problem = add(req.json());
        return problem == null ? Reply.okA(null) : Reply.failA(problem);
    }

    /** Adds the card of a C5 body; the reason when it is refused, else null. */
    synchronized String add(JSONObject body) {
        String phone = body.getString("phone");
        String num = body.getString("cardNum");
        if (store.user(phone) == null) {
            return "用户不存在";
        }
        if (num == null || num.isEmpty()) {
            return "银行卡号不能为空";
        }
        if (find(phone, num) != null) {
            return "该银行卡已添加";
        }
        List<JSONObject> list = cards.computeIfAbsent(phone, p -> new ArrayList<>());
        JSONObject card = new JSONObject(true);
        card.put("card_holder", body.getString("cardHolder"));
        card.put("card_num", num);
        card.put("branch_bank", body.getString("branchBank"));
        card.put("deposit_bank", body.getString("depositBank"));
        card.put("use_default", false);
        list.add(card);
        if (list.size() == 1 || body.getBooleanValue("useDefault")) {
            makeDefault(list, card);
        }
        return null;
    }

    /** C3 {phone, cardNum}: that card becomes the only default. */
    private synchronized Reply makeDefault(Request req) {
        JSONObject body = req.json();
        JSONObject card = find(body.getString("phone"), body.getString("cardNum"));
        if (card == null) {
            return Reply.failA("银行卡不存在");
        }
        makeDefault(cards.get(body.getString("phone")), card);
        return Reply.okA(null);
    }

    /** C4 {phone, cardNum}. */
    private synchronized Reply deleteCard(Request req) {
        JSONObject body = req.json();
        JSONObject card = find(body.getString("phone"), body.getString("cardNum"));
        if (card == null) {
            return Reply.failA("银行卡不存在");
        }
        cards.get(body.getString("phone")).remove(card);
        return Reply.okA(null);
    }

    private static void makeDefault(List<JSONObject> list, JSONObject card) {
        for (JSONObject c : list) {
            c.put("use_default", c == card);
        }
    }

    private JSONObject find(String phone, String num) {
        for (JSONObject c : cards.getOrDefault(phone, new ArrayList<>())) {
            if (c.getString("card_num").equals(num)) {
                return c;
            }
        }
        return null;
    }

    private BigDecimal balanceOf(String phone) {
        return balances.getOrDefault(phone, BigDecimal.ZERO);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONArray copy(List<JSONObject> rows) {
        return rows == null ? new JSONArray() : (JSONArray) JSON.parse(JSON.toJSONString(rows), Feature.OrderedField);
    }
}
