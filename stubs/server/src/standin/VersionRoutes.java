// Stand-in for the app's backend: the latest version (version_update) and its APK on https://files.example/apk/.
package standin;

import com.alibaba.fastjson.JSONObject;

import static standin.Routes.Host.API;
import static standin.Routes.Host.FILES;

/** version_update answers the version set by the admin; its APK is served at download_address (404 when none was given). */
final class VersionRoutes {
    private static final String APK_PREFIX = "/apk/";

    /** 0 until a version is set: no installed version is older. */
    private int versionCode;
    private byte[] apk;

    void register(Routes routes) {
        routes.add("POST", API, "/xw/v1/user/version_update", this::version);
        routes.add("GET", FILES, APK_PREFIX + "*", this::file);
        routes.add("POST", API, "/admin/version", this::adminVersion);
    }

    /** Sets the latest version; apk null or empty: its address is given but no file is served. */
    synchronized JSONObject setLatest(int code, byte[] bytes) {
        versionCode = code;
        apk = bytes == null || bytes.length == 0 ? null : bytes;
        return data();
    }

    private synchronized JSONObject data() {
        JSONObject data = new JSONObject(true);
        data.put("version_code", String.valueOf(versionCode));
        data.put("download_address", versionCode == 0 ? "" : "https://" + FILES.name + APK_PREFIX + name(versionCode));
        return data;
    }

    private static String name(int code) {
        return "wallet-" + code + ".apk";
    }

    /** H1 {"type":"android"}. */
    private Reply version(Request req) {
        if (!"android".equals(req.json().getString("type"))) {
            return Reply.failA("不支持的客户端类型");
        }
        return Reply.okA(data());
    }

    /** GET https://files.example/apk/wallet-<code>.apk. */
    private synchronized Reply file(Request req) {
        String name = req.path.substring(APK_PREFIX.length());
        if (apk == null || !name.equals(name(versionCode))) {
            return Reply.status(404, "no such file: " + name);
        }
        return Reply.bytes("application/vnd.android.package-archive", apk);
    }

    /** POST /admin/version?version_code=N with the APK as the body (empty: no file). */
    private Reply adminVersion(Request req) {
        String code = req.query("version_code");
        if (code == null || !code.matches("\\d+")) {
            return Reply.failA("版本号必须是数字");
        }
        return Reply.okA(setLatest(Integer.parseInt(code), req.body));
    }
}
