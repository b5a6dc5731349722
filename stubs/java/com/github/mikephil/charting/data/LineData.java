/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a line chart plots, with the chart-wide switches for highlighting and for drawing
 * the values next to the points.
 */
public class LineData {

    private final List<LineDataSet> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;
    private boolean drawValues = true;

    public LineData(LineDataSet... sets) {
        if (sets != null) {
            for (LineDataSet set : sets) {
                if (set != null) {
                    dataSets.add(set);
                }
            }
        }
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The data set at that index, or null when there is none. */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** Number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * The entry a highlight points at: in its data set, the entry with that x and y, else the one
     * with the nearest x; null when there is no such data set or entry.
     */
    public Entry getEntryForHighlight(Highlight high) {
        // Entries are scanned in list order, so they need not be sorted by x, unlike the library's
        // binary search.
        LineDataSet set = getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        Entry nearest = null;
        float best = Float.POSITIVE_INFINITY;
        for (Entry e : set.getEntries()) {
            if (e == null) {
                continue;
            }
            if (e.getX() == high.getX() && e.getY() == high.getY()) {
                return e;
            }
            if (Math.abs(e.getX() - high.getX()) < best) {
                best = Math.abs(e.getX() - high.getX());
                nearest = e;
            }
        }
        return nearest;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * One chart-wide flag; the library's version sets the flag on each data set instead.
     */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * Recomputed on every call, so entries added later count at once; the library caches the
     * ranges until notifyDataChanged.
     */
    public float getXMin() {
        float min = Float.POSITIVE_INFINITY;
        for (LineDataSet set : dataSets) {
            min = Math.min(min, set.getXMin());
        }
        return min;
    }

    public float getXMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (LineDataSet set : dataSets) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.POSITIVE_INFINITY;
        for (LineDataSet set : dataSets) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    public float getYMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (LineDataSet set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }
}
