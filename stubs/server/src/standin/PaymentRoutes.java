// Stand-in for the app's backend: payment notices for tests, sent to the merchant's MQTT topic.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.Routes.Host.API;

/** POST /admin/payment_notice: records a payment for a merchant and publishes it to pay/&lt;merchant_id&gt;/notify. */
final class PaymentRoutes {
    private final Broker broker;
    private long serial;

    PaymentRoutes(Broker broker) {
        this.broker = broker;
    }

    void register(Routes routes) {
        routes.add("POST", API, "/admin/payment_notice", this::adminPayment);
    }

    /** The notice's channel for a bill's pay_type. */
    static String channelOf(String payType) {
        return "微信支付".equals(payType) ? "wechat" : "支付宝".equals(payType) ? "alipay" : payType;
    }

    /** {merchant_id, total_amount (fen), channel, out_trade_no?, payDate?}: the payment notice sent. */
    private Reply adminPayment(Request req) {
        JSONObject b = req.json();
        try {
            return Reply.okA(record(b.getString("merchant_id"), b.getString("total_amount"), b.getString("channel"),
                    b.getString("out_trade_no"), b.getString("payDate")));
        } catch (IllegalArgumentException e) {
            return Reply.failA(e.getMessage());
        }
    }

    /**
     * Records the payment; a missing out_trade_no is made, a missing payDate is now. Publishes
     * {total_amount, channel, payDate, out_trade_no}. Throws IllegalArgumentException (message in Chinese).
     */
    synchronized JSONObject record(String merchantId, String fen, String channel, String outTradeNo, String payDate) {
        if (merchantId == null || merchantId.isEmpty() || merchantId.matches(".*[/+#].*")) {
            throw new IllegalArgumentException("商户号不能为空，也不能含 / + #");
        }
        if (fen == null || !fen.matches("\\d+")) {
            throw new IllegalArgumentException("金额应为以分计的整数");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (payDate == null) {
            payDate = format.format(new Date());
        } else {
            try {
                format.setLenient(false);
                format.parse(payDate);
            } catch (ParseException e) {
                throw new IllegalArgumentException("付款时间应为 yyyy-MM-dd HH:mm:ss");
            }
        }
        JSONObject payment = new JSONObject(true);
        payment.put("total_amount", fen);
        payment.put("channel", channel);
        payment.put("payDate", payDate);
        payment.put("out_trade_no", outTradeNo != null ? outTradeNo : "T" + System.currentTimeMillis() + (++serial));
        broker.publish("pay/" + merchantId + "/notify", payment.toJSONString());
        return payment;
    }
}
