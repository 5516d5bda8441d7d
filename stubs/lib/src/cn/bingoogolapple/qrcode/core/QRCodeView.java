// Stand-in for BGAQRCode core + ZBar (cn.bingoogolapple.qrcode): only the members this app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Scanner view without a camera device: it keeps the camera and spotting state, shows the scan
 * box, and takes decoded texts from its host through onDecodedText. A text is passed to
 * Delegate.onScanQRCodeSuccess on the main thread only while spotting, that is after
 * startSpotAndShowRect and before stopCamera.
 */
public abstract class QRCodeView extends RelativeLayout {
    private final ScanBoxView scanBoxView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            // Where the camera preview would be.
            setBackgroundColor(Color.BLACK);
        }
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    /** Starts the camera if needed, shows the scan box and starts accepting decoded texts. */
    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(VISIBLE);
        spotting = true;
    }

    /** Stops spotting and closes the camera; texts handed in afterwards are dropped. */
    public void stopCamera() {
        spotting = false;
        cameraStarted = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Hands the view a text decoded from a camera frame (from any thread). Returns whether it was
     * accepted, i.e. the view is spotting; the delegate then gets it on the main thread, unless
     * spotting stopped in between.
     */
    public boolean onDecodedText(final String result) {
        if (!spotting) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (spotting && delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
        return true;
    }

    public interface Delegate {
        /** Called on the main thread with the decoded text. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
