// Stand-in for MPAndroidChart's PieDataSet (the library is not served): the entries of a pie with their
// slice colours (used in turn, repeating) and the formatter for the values drawn on the slices.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {0xFF8CEAFF};
    private PercentFormatter valueFormatter;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
    }

    public List<PieEntry> getValues() {
        return entries;
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    /** The colour of slice {@code index}; the colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter for the values drawn on the slices, or null to draw them plainly. */
    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }
}
