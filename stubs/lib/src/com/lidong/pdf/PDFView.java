// Stand-in for the lidong PDFView library (com.lidong.pdf): only the members this app calls.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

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
 * Shows the first page of a PDF downloaded from a URL, drawn by pdfbox-android and scaled to the
 * view's width. Download and drawing run on a background thread; failures are logged (the app
 * gives no error listener) and leave the view empty.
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
        // pdfbox-android reads its fonts and glyph lists from the app's assets
        PDFBoxResourceLoader.init(getContext().getApplicationContext());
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
        try (PDDocument document = PDDocument.load(file)) {
            pageCount[0] = document.getNumberOfPages();
            if (pageCount[0] == 0) {
                throw new IOException("PDF has no pages: " + file);
            }
            // scale 1 draws a point as a pixel
            return new PDFRenderer(document).renderImage(0, width / document.getPage(0).getCropBox().getWidth());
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
