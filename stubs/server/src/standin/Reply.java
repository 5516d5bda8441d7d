// Stand-in for the app's backend: one reply (status, content type, bytes) and the envelopes.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** A reply. Envelope A: {"response":{"return_code":..,"data":..}}; a failure's return_code is its message. */
final class Reply {
    static final String JSON_TYPE = "application/json; charset=utf-8";

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(Object root) {
        return new Reply(200, JSON_TYPE, JSON.toJSONString(root).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The root of envelope A; extra keys (token, activated, remark, ...) go into its "response". */
    static JSONObject envelopeA(String returnCode, Object data) {
        JSONObject response = new JSONObject(true);
        response.put("return_code", returnCode);
        if (data != null) {
            response.put("data", data);
        }
        JSONObject root = new JSONObject(true);
        root.put("response", response);
        return root;
    }

    static Reply okA(Object data) {
        return json(envelopeA("success", data));
    }

    static Reply failA(String message) {
        return json(envelopeA(message, null));
    }

    /** Envelope B (db host): return_code, and data when there is any, at the top level. */
    static Reply okB(Object data) {
        JSONObject root = new JSONObject(true);
        root.put("return_code", "success");
        if (data != null) {
            root.put("data", data);
        }
        return json(root);
    }

    static Reply failB(String message) {
        JSONObject root = new JSONObject(true);
        root.put("return_code", message);
        return json(root);
    }
}
