// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

/**
 * A plain line chart: keeps the data and settings it is given and draws the whole data range
 * (no zoom or drag) as polylines with y labels and grid on the left axis and x labels from the
 * x axis formatter. A tap highlights the nearest entry, shows the marker over it and calls
 * onValueSelected.
 */
public class LineChart extends View {
    private static final int Y_LABEL_COUNT = 6;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Legend and description only hold their settings here, because onDraw never draws either of
     * them. MPAndroidChart draws both the legend and the description text.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    /**
     * The friction, drag, scale, drag-highlight and pinch-zoom settings are stored but never read
     * in this stub. So the chart never pans, zooms or highlights while dragging, which
     * MPAndroidChart does when these are enabled.
     */
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;
    private boolean pinchZoom;
    private Highlight highlighted;
    private Entry highlightedEntry;
    /** Share of the x range drawn, animated by animateX. */
    private float phaseX = 1f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat yLabelFormat = new DecimalFormat("0.##");

    // Content area and ranges of the last layout, used by drawing and by taps.
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(200, 200, 200));
        gridPaint.setStrokeWidth(dp(0.5f));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        highlightedEntry = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Draws the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Recomputes the bounds of the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        dragDecelerationFrictionCoef = newValue;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /**
     * The stand-in always shows the whole data range, so there is nothing to pan to: it only
     * redraws.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeLayout();
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, fillPaint);
        }
        drawYAxis(canvas, axisLeft, contentLeft - dp(4f), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, contentRight + dp(4f), Paint.Align.LEFT);
        drawXAxis(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        drawHighlight(canvas);
    }

    /** Content area inside room for the axis labels, and the x and y ranges shown. */
    private void computeLayout() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // Only a custom minimum is read, and only from the left axis. A custom maximum and the
        // right axis's own range are not used, whereas MPAndroidChart gives each axis its own
        // range and honours a set maximum.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        yMax = data.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;

        float pad = dp(8f);
        contentLeft = pad + (axisLeft.isEnabled() ? yLabelWidth(axisLeft) : 0f);
        contentRight = getWidth() - pad - (axisRight.isEnabled() ? yLabelWidth(axisRight) : 0f);
        float xLabelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(4f) : 0f;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        contentTop = pad + (xOnTop ? xLabelHeight : 0f);
        contentBottom = getHeight() - pad - (xOnTop ? 0f : xLabelHeight);
    }

    private float yLabelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = Math.max(textPaint.measureText(yLabel(axis, yMin)), textPaint.measureText(yLabel(axis, yMax)));
        return width + dp(4f);
    }

    private String yLabel(YAxis axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return yLabelFormat.format(value);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float labelX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yMin + i * (yMax - yMin) / (Y_LABEL_COUNT - 1);
            float y = yPixel(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(contentLeft, y, contentRight, y, gridPaint);
            }
            canvas.drawText(yLabel(axis, value), labelX, y + textPaint.getTextSize() / 3f, textPaint);
        }
        if (axis.isDrawZeroLineEnabled() && yMin < 0f && yMax > 0f) {
            canvas.drawLine(contentLeft, yPixel(0f), contentRight, yPixel(0f), gridPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? contentLeft : contentRight;
            canvas.drawLine(x, contentTop, x, contentBottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean onTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = onTop ? contentTop - dp(4f) : contentBottom + dp(4f) + textPaint.getTextSize();
        // A label and grid line go at every whole x value between the bounds. MPAndroidChart
        // instead spaces x labels by the axis label count and granularity.
        for (int i = (int) Math.ceil(xMin); i <= (int) Math.floor(xMax); i++) {
            float x = xPixel(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, contentTop, x, contentBottom, gridPaint);
            }
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(i, xAxis) : String.valueOf(i);
            canvas.drawText(label, x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = onTop ? contentTop : contentBottom;
            canvas.drawLine(contentLeft, y, contentRight, y, gridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        float xLimit = data.getXMin() + phaseX * (data.getXMax() - data.getXMin());
        Path line = new Path();
        int drawn = 0;
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > xLimit) {
                break;
            }
            float x = xPixel(e.getX());
            float y = yPixel(e.getY());
            if (drawn == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
            drawn++;
        }
        if (drawn == 0) {
            return;
        }
        if (set.isDrawFilledEnabled() && drawn > 1) {
            Path fill = new Path(line);
            fill.lineTo(lastX, contentBottom);
            fill.lineTo(firstX, contentBottom);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPixel(e.getX());
            float y = yPixel(e.getY());
            linePaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, linePaint);
            if (set.isDrawCircleHoleEnabled()) {
                linePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2f, linePaint);
            }
            if (data.isDrawValuesEnabled()) {
                canvas.drawText(yLabelFormat.format(e.getY()), x, y - radius - dp(2f), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null || highlightedEntry == null) {
            return;
        }
        ILineDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null) {
            return;
        }
        float x = xPixel(highlightedEntry.getX());
        float y = yPixel(highlightedEntry.getY());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getHighLightColor());
        linePaint.setStrokeWidth(dp(0.5f));
        canvas.drawLine(x, contentTop, x, contentBottom, linePaint);
        canvas.drawLine(contentLeft, y, contentRight, y, linePaint);
        if (marker != null) {
            marker.refreshContent(highlightedEntry, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            // Any gesture that ends here counts as a tap, because moves are not handled.
            // MPAndroidChart highlights on a single tap and also follows the finger while
            // dragging.
            case MotionEvent.ACTION_UP:
                performClick();
                highlightNearest(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    /** Highlights the entry nearest in x (then in y) to the tap and tells the listener. */
    private void highlightNearest(float touchX, float touchY) {
        computeLayout();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(xPixel(e.getX()) - touchX);
                float dy = Math.abs(yPixel(e.getY()) - touchY);
                // Every tap selects the closest entry however far away it lies, and tapping the
                // highlighted entry again keeps it. MPAndroidChart clears the highlight and calls
                // onNothingSelected on such a repeat tap, or when no entry is within its maximum
                // highlight distance.
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            highlighted = null;
            highlightedEntry = null;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlighted = new Highlight(best.getX(), best.getY(), bestSet);
        highlightedEntry = best;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, highlighted);
        }
    }

    private float xPixel(float x) {
        return contentLeft + (x - xMin) / (xMax - xMin) * (contentRight - contentLeft);
    }

    private float yPixel(float y) {
        return contentBottom - (y - yMin) / (yMax - yMin) * (contentBottom - contentTop);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
