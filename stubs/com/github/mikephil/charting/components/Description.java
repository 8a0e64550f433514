// Stand-in for MPAndroidChart's Description (the library is not served): a chart's caption text and its size
// in dp, drawn by the chart in its bottom right corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";
    private float textSize = 8f;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Size in dp, kept between 6 and 24 like the library does. */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSize;
    }
}
