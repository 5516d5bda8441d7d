// Stand-in for the app's backend: the object store https://oss.wallet.example/wallet/<objectKey>.
package standin;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import static standin.Routes.Host.OSS;

/** PUT stores the bytes under the key, GET returns them; a QR image never uploaded is drawn. */
final class ObjectRoutes {
    private static final String PREFIX = "/wallet/";

    private final Store store;

    ObjectRoutes(Store store) {
        this.store = store;
    }

    void register(Routes routes) {
        routes.add("PUT", OSS, PREFIX + "*", this::put);
        routes.add("GET", OSS, PREFIX + "*", this::get);
    }

    private Reply put(Request req) {
        String type = req.header("Content-Type");
        store.putObject(key(req), type == null ? "application/octet-stream" : type, req.body);
        return Reply.status(200, "");
    }

    private Reply get(Request req) throws IOException {
        String key = key(req);
        Store.Blob blob = store.object(key);
        if (blob != null) {
            return Reply.bytes(blob.type, blob.bytes);
        }
        if (store.isQrKey(key)) {
            return Reply.bytes("image/png", qrLikePng(key));
        }
        return Reply.status(404, "no such object: " + key);
    }

    private static String key(Request req) {
        return req.path.substring(PREFIX.length());
    }

    /** A QR-like black and white picture (three finder squares, modules seeded by the text). */
    static byte[] qrLikePng(String text) throws IOException {
        int n = 25;
        int scale = 8;
        int quiet = 4;
        boolean[][] dark = new boolean[n][n];
        Random r = new Random(text.hashCode());
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                dark[y][x] = r.nextBoolean();
            }
        }
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            for (int y = -1; y <= 7; y++) {
                for (int x = -1; x <= 7; x++) {
                    int px = c[0] + x;
                    int py = c[1] + y;
                    if (px < 0 || py < 0 || px >= n || py >= n) {
                        continue;
                    }
                    int ring = Math.max(Math.max(-x, x - 6), Math.max(-y, y - 6));
                    int inner = Math.min(Math.min(x, 6 - x), Math.min(y, 6 - y));
                    dark[py][px] = ring <= 0 && (inner == 0 || inner >= 2);
                }
            }
        }
        int size = (n + 2 * quiet) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                int x = px / scale - quiet;
                int y = py / scale - quiet;
                boolean on = x >= 0 && y >= 0 && x < n && y < n && dark[y][x];
                img.setRGB(px, py, on ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
