/*
 * Measures and draws its range with a copy of the line's paint set to the span's size and colour,
 * so the paint of the surrounding text is left unchanged. getSize returns the width rounded up.
 */
package com.dallevel.module_base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its characters at the given size (px) and colour, aligned to the top of the line.
 */
public class TopSpan extends ReplacementSpan {
    private final int textSizePx;
    private final int color;

    public TopSpan(int textSizePx, int color) {
        this.textSizePx = textSizePx;
        this.color = color;
    }

    private Paint spanPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSizePx);
        p.setColor(color);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(spanPaint(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = spanPaint(paint);
        // ascent is negative, so top minus ascent puts the baseline below the line top: top 0 and
        // ascent -30 give a baseline at 30.
        canvas.drawText(text, start, end, x, top - p.getFontMetrics().ascent, p);
    }
}
