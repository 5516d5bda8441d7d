/*
 * Draws a row of evenly spaced translucent white dots, centred in the view. setIndicatorsSize sets
 * the count and asks for both a new measure and a redraw. onMeasure and onDraw use the same width
 * formula.
 */
package com.evberen.wallet.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：setIndicatorsSize 设置几个就画几个圆点，横向排列居中。
 */

public class IndictorView extends View {

    private int mSize;
    private float mRadius;      //圆点半径
    private float mGap;         //圆点间距
    private Paint mPaint;

    public IndictorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius and gap are set in dp and converted to pixels with the screen density.
        mRadius = 3 * density;
        mGap = 8 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xCCFFFFFF);
    }

    public void setIndicatorsSize(int size) {
        mSize = size;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots at density 2, radius 6 and gap 16 give 3*12 + 2*16 = 68 pixels plus padding.
        // Zero or fewer dots give only the padding.
        int width = mSize > 0 ? (int) Math.ceil(mSize * 2 * mRadius + (mSize - 1) * mGap) : 0;
        width += getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSize <= 0) {
            return;
        }
        float total = mSize * 2 * mRadius + (mSize - 1) * mGap;
        // x is the first circle's centre, so it starts half the leftover width in, plus one
        // radius.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mSize; i++) {
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
