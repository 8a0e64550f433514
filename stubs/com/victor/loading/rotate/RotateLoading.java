// Stand-in for victor's RotateLoading (the library is not served): a spinner view. start() shows it and
// draws two arcs turning once a second until stop(), which hides it; before start() it draws nothing.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spins two quarter arcs once a second between start() and stop(); this stub fixes colour and
 * stroke width and ignores XML attributes, unlike the library, which reads both from them.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean started;
    private long startTime;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F51B5);
    }

    public void start() {
        started = true;
        startTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        box.set(left, top, left + size - 2f * inset, top + size - 2f * inset);
        float angle = (SystemClock.uptimeMillis() - startTime) % 1000L * 0.36f;
        canvas.drawArc(box, angle, 90f, false, paint);
        canvas.drawArc(box, angle + 180f, 90f, false, paint);
        postInvalidateOnAnimation();
    }
}
