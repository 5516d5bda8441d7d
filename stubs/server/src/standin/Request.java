// Stand-in for the app's backend: one incoming request, as the handlers see it.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Method, host kind, decoded path and query, headers and body of a request. */
final class Request {
    final String method;
    final Routes.Host host;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Headers headers;
    final byte[] body;

    Request(String method, Routes.Host host, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
    }

    /** The app sends query values unencoded (OkHttp escapes spaces, quotes, non-ASCII); '+' stays '+'. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    String query(String name) {
        return query.get(name);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The raw token of the Authorization header (no "Bearer"). */
    String token() {
        return header("Authorization");
    }

    /** The JSON body; an empty object when there is no body. */
    JSONObject json() {
        if (body.length == 0) {
            return new JSONObject();
        }
        JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        return o == null ? new JSONObject() : o;
    }
}
