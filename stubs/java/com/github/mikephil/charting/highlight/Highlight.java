/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.highlight;

/**
 * A highlighted point: its x and y value and the index of the data set it belongs to.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        // This text differs from MPAndroidChart's Highlight.toString, which also reports the stack
        // index.
        return "Highlight{x=" + x + ", y=" + y + ", dataSetIndex=" + dataSetIndex + "}";
    }
}
