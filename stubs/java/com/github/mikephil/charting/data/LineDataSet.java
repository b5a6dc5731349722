/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one line with its styling (the label is not drawn). Keeps the list it is given; null entries in
 * it are ignored. The value range is computed on demand.
 */
public class LineDataSet {

    private final List<Entry> entries;
    private int color = Color.DKGRAY;
    private int circleColor = Color.DKGRAY;
    /** Line width in dp. */
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is ignored; the library keeps it for the legend.
        this.entries = entries != null ? entries : new ArrayList<Entry>();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setLineWidth(float lineWidth) {
        // Stored in dp without limits; the library caps it at 10 dp and stores pixels.
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Smallest x, or +infinity when there are no entries. */
    public float getXMin() {
        float min = Float.POSITIVE_INFINITY;
        for (Entry e : entries) {
            if (e != null) {
                min = Math.min(min, e.getX());
            }
        }
        return min;
    }

    /** Largest x, or -infinity when there are no entries. */
    public float getXMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (Entry e : entries) {
            if (e != null) {
                max = Math.max(max, e.getX());
            }
        }
        return max;
    }

    /** Smallest y, or +infinity when there are no entries. */
    public float getYMin() {
        float min = Float.POSITIVE_INFINITY;
        for (Entry e : entries) {
            if (e != null) {
                min = Math.min(min, e.getY());
            }
        }
        return min;
    }

    /** Largest y, or -infinity when there are no entries. */
    public float getYMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (Entry e : entries) {
            if (e != null) {
                max = Math.max(max, e.getY());
            }
        }
        return max;
    }
}
