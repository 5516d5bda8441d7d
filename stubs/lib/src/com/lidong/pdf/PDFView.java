// Stand-in for the lidong PDFView library (com.lidong.pdf): only the members this app calls.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the first page of a PDF downloaded from a URL, scaled to the view's width. Download and
 * rendering run on a background thread; failures are logged and leave the view empty.
 */
public class PDFView extends View {
    private static final String TAG = "PDFView";
    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private Bitmap pageBitmap;
    private OnDrawListener onDrawListener;
    /** Counts loads so that only the latest one is shown. */
    private int loadId;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Downloads fileUrl into fileName in the app's cache dir and shows its first page. An empty
     * URL clears the view. Listeners may be null; onPageChanged gets a 1-based page.
     */
    public void fileFromLocalStorage(final OnPageChangeListener onPageChangeListener,
                                     final OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, final String fileUrl, final String fileName) {
        this.onDrawListener = onDrawListener;
        final int id = ++loadId;
        pageBitmap = null;
        invalidate();
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(fileName)) {
            Log.w(TAG, "no PDF to show: url=" + fileUrl + " fileName=" + fileName);
            return;
        }
        final File file = new File(getContext().getCacheDir(), fileName);
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(fileUrl, file);
                    final int[] pageCount = new int[1];
                    final Bitmap bitmap = renderFirstPage(file, width, pageCount);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id != loadId) {
                                return;
                            }
                            pageBitmap = bitmap;
                            invalidate();
                            if (onLoadCompleteListener != null) {
                                onLoadCompleteListener.loadComplete(pageCount[0]);
                            }
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPageChanged(1, pageCount[0]);
                            }
                        }
                    });
                } catch (Throwable t) {
                    // Anything, including a renderer missing on this platform, only leaves the view empty.
                    Log.e(TAG, "cannot show PDF " + fileUrl, t);
                }
            }
        }, "PDFView-load").start();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    /** Renders page 0 at the given width on white; pageCount[0] receives the number of pages. */
    private static Bitmap renderFirstPage(File file, int width, int[] pageCount) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer;
        try {
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e;
        }
        try {
            pageCount[0] = renderer.getPageCount();
            if (pageCount[0] == 0) {
                throw new IOException("PDF has no pages: " + file);
            }
            PdfRenderer.Page page = renderer.openPage(0);
            try {
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } finally {
                page.close();
            }
        } finally {
            renderer.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            return;
        }
        float scale = getWidth() / (float) pageBitmap.getWidth();
        int drawnHeight = Math.round(pageBitmap.getHeight() * scale);
        srcRect.set(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight());
        dstRect.set(0, 0, getWidth(), drawnHeight);
        canvas.drawBitmap(pageBitmap, srcRect, dstRect, null);
        if (onDrawListener != null) {
            onDrawListener.onLayerDrawn(canvas, getWidth(), drawnHeight, 0);
        }
    }
}
