// Stand-in for MPAndroidChart's PieChart (the library is not served): a view that keeps its PieData and
// draws each entry as a pie slice (Canvas.drawArc) in its data set's colours, with the entry's label and
// its formatted value (its share of the total in percent once setUsePercentValues(true)) on the slice and
// the description in the bottom right corner.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike the library's PieChart, which by default draws a hole in the centre and a legend, this
 * stub draws neither. It also has only the (Context, AttributeSet) constructor, so it cannot be
 * created in code from a Context alone.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private Description description = new Description();
    /** Share of the full sweep drawn, 0 to 1; animateXY runs it up from 0. */
    private float phase = 1f;
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    /** Grows the slices from nothing to their full sweep over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        textPaint.setTextSize(12f * density);
        if (data == null || data.getDataSet() == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", centerX, centerY, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float radius = Math.min(width, height) / 2f - 8f * density;
        if (total > 0f && radius > 0f) {
            box.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getValue() / total * 360f * phase;
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(box, angle, sweep, true, slicePaint);
                if (entries.get(i).getValue() > 0f) {
                    double middle = Math.toRadians(angle + sweep / 2f);
                    float x = centerX + (float) Math.cos(middle) * radius * 0.6f;
                    float y = centerY + (float) Math.sin(middle) * radius * 0.6f;
                    textPaint.setColor(Color.WHITE);
                    if (entries.get(i).getLabel() != null) {
                        canvas.drawText(entries.get(i).getLabel(), x, y, textPaint);
                    }
                    textPaint.setColor(Color.BLACK);
                    float value = usePercentValues ? entries.get(i).getValue() / total * 100f : entries.get(i).getValue();
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
                    canvas.drawText(text, x, y + textPaint.getTextSize() * 1.2f, textPaint);
                }
                angle += sweep;
            }
        }
        if (description != null && description.getText() != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(description.getTextSize() * density);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 5f * density,
                    getHeight() - getPaddingBottom() - 5f * density, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
