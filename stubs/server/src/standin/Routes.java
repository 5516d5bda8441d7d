// Stand-in for the app's backend (api, svc, db, object store): the route table.
package standin;

import java.util.ArrayList;
import java.util.List;

/** Route table: method + host kind + path -> handler. A path ending in "*" matches by prefix. */
final class Routes {

    /** The server names the app calls. */
    enum Host {
        API("api.wallet.example", "/xw/v1/", "/admin/"),
        SVC("svc.wallet.example", "/one/api/v3/"),
        DB("db.wallet.example"),
        OSS("oss.wallet.example", "/wallet/"),
        FILES("files.example", "/docs/"),
        WEIXIN("api.weixin.qq.com", "/sns/");

        final String name;
        final String[] prefixes;

        Host(String name, String... prefixes) {
            this.name = name;
            this.prefixes = prefixes;
        }

        /** The host named by the Host header; when it names none of ours, the one whose paths match. */
        static Host of(String hostHeader, String path) {
            String h = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
            for (Host host : values()) {
                if (host.name.equals(h)) {
                    return host;
                }
            }
            for (Host host : values()) {
                for (String p : host.prefixes) {
                    if (path.startsWith(p)) {
                        return host;
                    }
                }
            }
            return null;
        }
    }

    /** Answers one request. */
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Host host;
        final String path;
        final Handler handler;

        Route(String method, Host host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void add(String method, Host host, String path, Handler handler) {
        routes.add(new Route(method, host, path, handler));
    }

    /** The handler for a request, or null (404). */
    Handler find(String method, Host host, String path) {
        for (Route r : routes) {
            boolean prefix = r.path.endsWith("*");
            String p = prefix ? r.path.substring(0, r.path.length() - 1) : r.path;
            if (r.method.equals(method) && r.host == host && (prefix ? path.startsWith(p) : path.equals(p))) {
                return r.handler;
            }
        }
        return null;
    }
}
