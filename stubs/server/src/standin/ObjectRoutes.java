// Stand-in for the app's backend: the object store https://oss.wallet.example/wallet/<objectKey>.
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static standin.Routes.Host.OSS;

/** PUT stores the bytes under the key, GET returns them; a receiving QR image never uploaded is drawn. */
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
        String address = store.qrAddress(key);
        if (address != null) {
            return Reply.bytes("image/png", qrPng(address));
        }
        return Reply.status(404, "no such object: " + key);
    }

    private static String key(Request req) {
        return req.path.substring(PREFIX.length());
    }

    /** The text as a QR code, black on white with its 4-module quiet zone, 8 pixels a module. */
    static byte[] qrPng(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        int scale = 8;
        int size = matrix.getWidth() * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                img.setRGB(px, py, matrix.get(px / scale, py / scale) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
