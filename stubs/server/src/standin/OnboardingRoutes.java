// Stand-in for the app's backend: merchant onboarding records, receiving-code checks and their review.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.Routes.Host.API;
import static standin.Routes.Host.DB;
import static standin.Routes.Host.SVC;

/**
 * Lists, reads and cancels the db host's jinjian records (kept by {@link ActivationRoutes}, which
 * also merges what POST / is sent), checks issued codeIds, and reviews a record: pass, or reject with
 * the nine dh_* items.
 */
final class OnboardingRoutes {
    /** The items a review judges, in the order NoPassActivity lists them. */
    static final String[] ITEMS = {"dh_card", "dh_legal_z", "dh_legal_f", "dh_hyg", "dh_bus", "dh_mt",
            "dh_env", "dh_device", "dh_show"};

    private final Store store;
    private final ActivationRoutes activation;
    private final Set<String> codes = new LinkedHashSet<>();
    private int serial = 1000;

    OnboardingRoutes(Store store, ActivationRoutes activation) {
        this.store = store;
        this.activation = activation;
    }

    void register(Routes routes) {
        routes.add("GET", DB, "/myMerchant", this::myMerchant);
        routes.add("DELETE", DB, "/", this::cancel);
        routes.add("GET", SVC, "/one/api/v3/store/check_code", this::checkCode);
        routes.add("POST", API, "/admin/codes", req -> Reply.okA(issueCodes(req.json().getIntValue("count"))));
        routes.add("POST", API, "/admin/review", req -> {
            JSONObject body = req.json();
            JSONObject r = review(body.getString("_id"), body.getJSONObject("reasons"));
            return r == null ? Reply.failA("记录不存在") : Reply.okA(r);
        });
    }

    /** Issues n new codeIds that check_code accepts. */
    synchronized List<String> issueCodes(int n) {
        List<String> issued = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String id = "C" + (++serial);
            codes.add(id);
            issued.add(id);
        }
        return issued;
    }

    /**
     * Reviews the record of the _id: without reasons it passes (已通过; an individual business's
     * merchant, or the user of an own upgrade record (inviter = self), gains "20" and the *_industrial
     * fields); with reasons {dh_*: text} it is 已打回, each of the nine items {value: named or not,
     * desc}. Returns the record, or null when there is none.
     */
    JSONObject review(String id, JSONObject reasons) {
        JSONObject copy;
        synchronized (activation) {
            JSONObject r = id == null ? null : activation.records.get(id);
            if (r == null) {
                return null;
            }
            r.put("auditType", reasons == null ? "已通过" : "已打回");
            if (reasons != null) {
                for (String item : ITEMS) {
                    JSONObject dh = new JSONObject(true);
                    dh.put("value", reasons.containsKey(item));
                    dh.put("desc", reasons.containsKey(item) ? reasons.getString(item) : "");
                    r.put(item, dh);
                }
            }
            copy = copy(r);
        }
        JSONObject type = copy.getJSONObject("subMerType");
        if (reasons == null && (type != null && type.getIntValue("value") == 2 || id.equals(copy.getString("inviter")))) {
            Set<String> types = new LinkedHashSet<>();
            JSONObject user = store.user(id);
            for (Object t : user == null ? new JSONArray() : user.getJSONArray("user_type")) {
                types.add(((JSONObject) t).getString("value"));
            }
            types.add("20");
            store.activate(id, types.toArray(new String[0]));
        }
        return copy;
    }

    /** F5 ?inviter=[&auditType=]: the inviter's records (envelope B). */
    private Reply myMerchant(Request req) {
        String inviter = req.query("inviter");
        String audit = req.query("auditType");
        JSONArray list = new JSONArray();
        synchronized (activation) {
            for (JSONObject r : activation.records.values()) {
                if (inviter != null && inviter.equals(r.getString("inviter"))
                        && (audit == null || audit.equals(r.getString("auditType")))) {
                    list.add(copy(r));
                }
            }
        }
        return Reply.okB(list);
    }

    /** F6 ?_id=: removes a record still 待上传. */
    private Reply cancel(Request req) {
        synchronized (activation) {
            String id = String.valueOf(req.query("_id"));
            JSONObject r = activation.records.get(id);
            if (r == null) {
                return Reply.failB("记录不存在");
            }
            if (!"待上传".equals(r.getString("auditType"))) {
                return Reply.failB("只能取消待上传的申请");
            }
            activation.records.remove(id);
        }
        return Reply.okB(null);
    }

    /** F8 ?codeId=: whether the code was issued. */
    private synchronized Reply checkCode(Request req) {
        return codes.contains(req.query("codeId")) ? Reply.okA(null) : Reply.failA("无效的二维码");
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }
}
