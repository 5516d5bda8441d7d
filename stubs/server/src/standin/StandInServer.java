// Stand-in for the app's backend: https api/svc/oss/files on 127.0.0.1:443, https db on 127.0.0.1:8003, MQTT wss on :8083.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Keeps what it is sent (in memory) and answers from it. Routes live in the
 * route table ({@link Routes}), data in {@link Store}; the admin methods are also served under
 * https://api.wallet.example/admin/... for tests.
 */
public final class StandInServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static StandInServer running;
    /** The loopback address to listen on; stubs/hosts (or the hosts file given to the app) names it. */
    private static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    /** The PKCS12 store of the TLS key that the https hosts and the broker serve with. */
    private static final String KEYSTORE = System.getProperty("standin.keystore", "target/standin/server.p12");

    private final Store store = new Store();
    private final Broker broker = new Broker();
    private volatile Routes routes;
    private volatile CommissionRoutes commissions;
    private volatile ActivationRoutes activation;
    private volatile VersionRoutes versions;
    private volatile ReceiveRoutes receive;
    private volatile TabRoutes tabs;
    private volatile WeChatRoutes wechat;
    private volatile PaymentRoutes payments;
    private volatile OnboardingRoutes onboarding;
    private volatile WithdrawRoutes withdraw;
    private volatile FinanceRoutes finance;
    private volatile BoxRoutes boxes;
    private HttpsServer https;
    private HttpsServer db;
    private ExecutorService pool;

    private StandInServer() {
        register();
    }

    /** Builds the route table afresh; each area's routes keep their own data, so this also clears it. */
    private void register() {
        Routes table = new Routes();
        new AccountRoutes(this, store).register(table);
        new ObjectRoutes(store).register(table);
        (commissions = new CommissionRoutes(store)).register(table);
        (wechat = new WeChatRoutes(store)).register(table);
        (activation = new ActivationRoutes(store, wechat)).register(table);
        (versions = new VersionRoutes()).register(table);
        (receive = new ReceiveRoutes()).register(table);
        (tabs = new TabRoutes(store, commissions, activation)).register(table);
        (payments = new PaymentRoutes(broker)).register(table);
        (onboarding = new OnboardingRoutes(store, activation)).register(table);
        (finance = new FinanceRoutes(store, commissions)).register(table);
        (withdraw = new WithdrawRoutes(store, finance)).register(table);
        // an incoming payment raises the merchant's balance and sends the payment notice (MQTT)
        finance.onPayment((phone, row) -> {
            BigDecimal amount = new BigDecimal(row.getString("amount"));
            withdraw.credit(phone, amount.subtract(new BigDecimal(row.getJSONObject("data").getString("charge"))).toPlainString());
            payments.record(store.user(phone).getJSONObject("platform_info").getString("merchant_id_personal"),
                    amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString(),
                    PaymentRoutes.channelOf(row.getJSONObject("data").getString("pay_type")), null, row.getString("add_time"));
        });
        (boxes = new BoxRoutes(store, tabs)).register(table);
        routes = table;
    }

    public static void main(String[] args) {
        start();
        log("listening on https://" + ADDRESS + ":443 and http://" + ADDRESS + ":8003"
                + " and ws://" + ADDRESS + ":" + Broker.PORT + "/mqtt");
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized StandInServer start() {
        if (running == null) {
            StandInServer s = new StandInServer();
            try {
                s.open();
            } catch (Exception e) {
                s.close();
                throw new IllegalStateException("stand-in server did not start", e);
            }
            running = s;
        }
        return running;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Clears all data. */
    public void reset() {
        store.clear();
        register();
    }

    /** The last SMS code issued for the phone, or null. */
    public String issuedCode(String phone) {
        return store.code(phone);
    }

    /** Makes the user of the phone activated (created if new) with "10" and the given types; returns it. */
    public JSONObject activateUser(String phone, String... userTypes) {
        return store.activate(phone, userTypes);
    }

    /** The stored user of the phone, or null. */
    public JSONObject user(String phone) {
        return store.user(phone);
    }

    /** Adds a commission row (E5) of this moment for the user of the phone; returns it. */
    public JSONObject addCommission(String phone, String remark, String amount, String merchantName) {
        return commissions.add(phone, remark, amount, merchantName);
    }

    /**
     * Records an incoming payment (yuan) to the merchant of the phone: its 收款 bill {pay_type, charge}
     * and, when it was invited (recordInvite) and rebate is given, the inviter's pay commission and
     * 返佣 bill; then tells FinanceRoutes' payment listeners. Returns the 收款 record (null: no merchant).
     */
    public JSONObject recordPayment(String phone, String amount, String payType, String charge, String rebate) {
        return finance.recordPayment(phone, amount, payType, charge, rebate);
    }

    /** Adds a finance record {remark, amount, add_time, data:{search, status, card_num, charge, ...}} to the user's bills (E1). */
    public void recordFinance(String phone, JSONObject row) {
        finance.record(phone, row);
    }

    /** Makes read_ID answer with these fields {name, ID, start_time, end_time, addiss} for photos holding the marker text. */
    public void registerIdCard(String marker, JSONObject fields) {
        activation.registerIdCard(marker, fields);
    }

    /** Makes read_bank_card_credit answer with these fields {bank_id, bank_name, card_type} for photos holding the marker text. */
    public void registerBankCard(String marker, JSONObject fields) {
        activation.registerBankCard(marker, fields);
    }

    /** The db host's record of the _id, or null. */
    public JSONObject record(String id) {
        return activation.record(id);
    }

    /** Sets the latest version and its APK (null: announced, but the file is missing); returns H1's data. */
    public JSONObject setLatestVersion(int versionCode, byte[] apk) {
        return versions.setLatest(versionCode, apk);
    }

    /** Records a commission for the user: category "1" pay, "2" advertising, "3" marketing; add_time yyyy-MM-dd HH:mm:ss. */
    public void recordCommission(String phone, String category, String amount, String addTime) {
        commissions.record(phone, category, amount, addTime);
    }

    /** Counts an activated merchant (personal, or industrial) as invited by the inviter (F1). */
    public void recordInvite(String inviter, String merchantPhone, boolean industrial) {
        store.activate(merchantPhone, industrial ? new String[]{"20"} : new String[0]);
        store.setInviter(merchantPhone, inviter);
    }

    /** Saves an onboarding record under its _id, merged into the stored one (F7). */
    public void saveRecord(JSONObject record) {
        activation.merge(record);
    }

    /** Adds an address row to the list of the owner phone (D1). */
    public void addAddress(String phone, JSONObject address) {
        receive.add(phone, address);
    }

    /** The openid WeChat's sign-in answers for the code. */
    public String wechatOpenid(String code) {
        return WeChatRoutes.openid(code);
    }

    /** The app's WeChat user of the openid {openid, token, user_status; phone once activated}, or null. */
    public JSONObject wechatUser(String openid) {
        return wechat.user(openid);
    }

    /** Records an incoming payment (fen) for the merchant now, and publishes its MQTT notice. */
    public JSONObject notifyPayment(String merchantId, String fen, String channel) {
        return notifyPayment(merchantId, fen, channel, null, null);
    }

    /** The same with the given out_trade_no and payDate ("yyyy-MM-dd HH:mm:ss"); null makes them. */
    public JSONObject notifyPayment(String merchantId, String fen, String channel, String outTradeNo, String payDate) {
        return payments.record(merchantId, fen, channel, outTradeNo, payDate);
    }

    /** Whether some MQTT client has subscribed to this topic filter. */
    public boolean subscribed(String topicFilter) {
        return broker.subscribed(topicFilter);
    }

    /** Issues n codeIds that check_code accepts (as printed on receiving-code stickers). */
    public List<String> issueCodes(int n) {
        return onboarding.issueCodes(n);
    }

    /**
     * Reviews the jinjian record of the _id: reasons null passes it, reasons {dh_*: text} rejects
     * the named items. Returns the record, or null when there is none.
     */
    public JSONObject review(String id, JSONObject reasons) {
        return onboarding.review(id, reasons);
    }

    /** Adds a card as C5 does {phone, cardHolder, cardNum, branchBank, depositBank, useDefault}; null, or why it is refused. */
    public String addCard(JSONObject body) {
        return withdraw.add(body);
    }

    /** Adds yuan to the withdrawable balance of the user named by phone or merNo_hc_personal; the new balance, or null. */
    public String credit(String merchant, String yuan) {
        return withdraw.credit(merchant, yuan);
    }

    /** Sets the fee (userFee, yuan) of every withdrawal; "2.00" after a reset. */
    public void setWithdrawFee(String yuan) {
        withdraw.setFee(yuan);
    }

    /** Sets the status ("15" cancelled, "20" processing, else arrived) of the phone's withdrawal at index (0 = newest). */
    public boolean setWithdrawalStatus(String phone, int index, String status) {
        return withdraw.setStatus(phone, index, status);
    }

    /** Adds a contract that area_by_contract (G2) knows. */
    public void addContract(String contractId, String province, String city, String area) {
        boxes.addContract(contractId, province, city, area);
    }

    /** Adds an AI box, not activated, that box_isactivated_deviceid (G3) knows. */
    public void addDevice(String deviceId) {
        boxes.addDevice(deviceId);
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    private void open() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
        HttpsConfigurator tls = new HttpsConfigurator(sslContext());
        https.setHttpsConfigurator(tls);
        https.createContext("/", ex -> serve(ex, null));
        https.setExecutor(pool);
        db = HttpsServer.create(new InetSocketAddress(ADDRESS, 8003), 0);
        db.setHttpsConfigurator(tls);
        db.createContext("/", ex -> serve(ex, Routes.Host.DB));
        db.setExecutor(pool);
        https.start();
        db.start();
        broker.open(ADDRESS, KEYSTORE, new String(PASSWORD));
    }

    private void close() {
        if (https != null) {
            https.stop(0);
        }
        if (db != null) {
            db.stop(0);
        }
        broker.close();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Finds the route of one exchange and writes its reply (404 when there is none). */
    private void serve(HttpExchange ex, Routes.Host fixed) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Routes.Host host = fixed != null ? fixed : Routes.Host.of(ex.getRequestHeaders().getFirst("Host"), path);
            log(method + " " + (host == null ? ex.getRequestHeaders().getFirst("Host") : host.name) + " " + path);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Routes.Handler handler = host == null ? null : routes.find(method, host, path);
            Reply reply;
            if (handler == null) {
                reply = Reply.status(404, "no route: " + method + " " + path);
            } else {
                try {
                    reply = handler.handle(new Request(method, host, path, ex.getRequestURI().getRawQuery(),
                            ex.getRequestHeaders(), body));
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.status(500, String.valueOf(e));
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }
}
