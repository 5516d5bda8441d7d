// Stand-in for BGAQRCode core + ZBar (cn.bingoogolapple.qrcode): only the members this app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * The scan frame: a square in the middle of the view with the tip text under it.
 */
public class ScanBoxView extends View {
    private String tipText = "将二维码放入框内，即可自动扫描";
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanBoxView(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(dp(1f));
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(dp(14f));
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Draws only a white square and the tip lines; the library's ScanBoxView also draws a dark
     * mask, corner marks and an animated scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.drawRect(left, top, left + size, top + size, boxPaint);
        if (tipText == null) {
            return;
        }
        float y = top + size + dp(24f);
        for (String line : tipText.split("\n")) {
            canvas.drawText(line, getWidth() / 2f, y, tipPaint);
            y += tipPaint.getTextSize() * 1.4f;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
