// Stand-in for the app's backend: ID and bank card reading, user_activate_app, the db host's records and the agreement PDFs.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.Routes.Host.API;
import static standin.Routes.Host.DB;
import static standin.Routes.Host.FILES;
import static standin.Routes.Host.SVC;

/**
 * read_ID and read_bank_card_credit answer with the fields registered for a marker text found in the
 * uploaded picture's bytes (e.g. in a JPEG comment); user_activate_app activates the token's user
 * (or the openid's, bound to legalMobile);
 * POST / on the db host keeps records by _id; /docs/*.pdf are one-page PDFs made here.
 */
final class ActivationRoutes {
    private static final Map<String, String> DOCS = new LinkedHashMap<>();

    static {
        DOCS.put("merchant_withdraw.pdf", "Merchant withdrawal service agreement");
        DOCS.put("merchant_shoukuan.pdf", "Merchant collection service agreement");
    }

    private final Store store;
    private final WeChatRoutes wechat;
    private final Map<String, JSONObject> idCards = new LinkedHashMap<>();
    private final Map<String, JSONObject> bankCards = new LinkedHashMap<>();
    /** The db host's records by _id; OnboardingRoutes reads and removes them (lock: this). */
    final Map<String, JSONObject> records = new LinkedHashMap<>();

    ActivationRoutes(Store store, WeChatRoutes wechat) {
        this.store = store;
        this.wechat = wechat;
    }

    void register(Routes routes) {
        routes.add("POST", SVC, "/one/api/v3/xzg_finance/read_ID", this::readId);
        routes.add("POST", SVC, "/one/api/v3/xzg_finance/read_bank_card_credit", this::readBankCard);
        routes.add("POST", API, "/xw/v1/user/user_activate_app", this::activate);
        routes.add("POST", DB, "/", this::saveRecord);
        routes.add("GET", FILES, "/docs/*", this::doc);
        routes.add("POST", API, "/admin/id_card", req -> remember(idCards, req.json()));
        routes.add("POST", API, "/admin/bank_card", req -> remember(bankCards, req.json()));
        routes.add("GET", API, "/admin/record", req -> Reply.okA(record(req.query("_id"))));
    }

    /** Registers the answer {name, ID, start_time, end_time, addiss} for pictures holding the marker. */
    synchronized void registerIdCard(String marker, JSONObject fields) {
        idCards.put(marker, copy(fields));
    }

    /** Registers the answer {bank_id, bank_name, card_type} for pictures holding the marker. */
    synchronized void registerBankCard(String marker, JSONObject fields) {
        bankCards.put(marker, copy(fields));
    }

    /** Merges the record into the one stored under its _id (created if missing): absent keys keep their value. */
    synchronized void merge(JSONObject record) {
        records.computeIfAbsent(record.getString("_id"), id -> new JSONObject(true)).putAll(record);
    }

    /** The db record of the _id, or null. */
    synchronized JSONObject record(String id) {
        JSONObject r = records.get(id);
        return r == null ? null : copy(r);
    }

    /** POST /admin/id_card or /admin/bank_card {marker, fields...}. */
    private synchronized Reply remember(Map<String, JSONObject> answers, JSONObject body) {
        String marker = (String) body.remove("marker");
        if (marker == null || marker.isEmpty()) {
            return Reply.failA("标记不能为空");
        }
        answers.put(marker, body);
        return Reply.okA(null);
    }

    /** B1 {front_url, back_url}: the answer registered for a marker in either photo. */
    private synchronized Reply readId(Request req) {
        JSONObject body = req.json();
        Store.Blob front = upload(body.getString("front_url"));
        Store.Blob back = upload(body.getString("back_url"));
        if (front == null || back == null) {
            return Reply.failA("身份证照片不存在");
        }
        JSONObject answer = answer(idCards, front);
        if (answer == null) {
            answer = answer(idCards, back);
        }
        return answer == null ? Reply.failA("身份证无法识别") : Reply.okA(answer);
    }

    /** B2 {url}: the answer registered for a marker in the photo. */
    private synchronized Reply readBankCard(Request req) {
        Store.Blob card = upload(req.json().getString("url"));
        if (card == null) {
            return Reply.failA("银行卡照片不存在");
        }
        JSONObject answer = answer(bankCards, card);
        return answer == null ? Reply.failA("银行卡无法识别") : Reply.okA(answer);
    }

    /**
     * B3 with the user's token, F4 with the merchant's, or (WeChat branch, no token) for the openid
     * bound to legalMobile once vcode is the code issued to it: activates the user ("10",
     * platform_info); the token stays.
     */
    private Reply activate(Request req) {
        JSONObject body = req.json();
        JSONObject user;
        if (req.token() == null && body.containsKey("openid")) {
            String phone = body.getString("legalMobile");
            String vcode = body.getString("vcode");
            if (vcode == null || !vcode.equals(store.code(phone))) {
                return Reply.failA("验证码错误");
            }
            user = wechat.bind(body.getString("openid"), phone);
        } else {
            user = store.userByToken(req.token());
        }
        if (user == null) {
            return Reply.failA("登录已失效，请重新登录");
        }
        JSONObject root = Reply.envelopeA("success", null);
        JSONObject response = root.getJSONObject("response");
        if (!"3".equals(user.getJSONObject("user_status").getString("value"))) {
            response.put("activated", false);
            response.put("remark", "该账号已激活");
            return Reply.json(root);
        }
        user = store.activate(user.getString("phone"));
        JSONObject record = record(user.getString("phone"));
        if (record != null && record.getString("inviter") != null) {
            // F4: a merchant onboarded by someone else counts as theirs
            store.setInviter(user.getString("phone"), record.getString("inviter"));
        }
        JSONObject data = new JSONObject(true);
        for (String f : new String[]{"user_status", "user_type", "platform_info", "id", "phone"}) {
            data.put(f, user.get(f));
        }
        response.put("data", data);
        response.put("activated", true);
        response.put("token", user.getString("token"));
        return Reply.json(root);
    }

    /** B4/F3 (envelope B): merges the body into the record of its _id; option "creat" creates it. */
    private synchronized Reply saveRecord(Request req) {
        JSONObject body = req.json();
        String id = body.getString("_id");
        Object option = body.remove("option");
        if (id == null || id.isEmpty()) {
            return Reply.failB("_id不能为空");
        }
        JSONObject r = records.get(id);
        if (r == null) {
            if (!"creat".equals(option)) {
                return Reply.failB("记录不存在");
            }
            r = new JSONObject(true);
            records.put(id, r);
        }
        r.putAll(body);
        return Reply.okB(copy(r));
    }

    /** GET /docs/<name>.pdf: a one-page PDF with the document's title. */
    private Reply doc(Request req) {
        String title = DOCS.get(req.path.substring("/docs/".length()));
        return title == null ? Reply.status(404, "no such document: " + req.path) : Reply.bytes("application/pdf", pdf(title));
    }

    /** A valid one-page PDF 1.4 showing the text in Helvetica. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The stored upload named by a public object URL, or null. */
    private Store.Blob upload(String url) {
        return url == null || !url.startsWith(Store.OSS_BASE) ? null : store.object(url.substring(Store.OSS_BASE.length()));
    }

    /** The answer whose marker the picture's bytes hold, or null. */
    private static JSONObject answer(Map<String, JSONObject> answers, Store.Blob picture) {
        String bytes = new String(picture.bytes, StandardCharsets.ISO_8859_1);
        for (Map.Entry<String, JSONObject> e : answers.entrySet()) {
            if (bytes.contains(new String(e.getKey().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }
}
