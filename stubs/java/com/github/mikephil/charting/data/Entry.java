/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        // The text differs from the format of the library's Entry.toString.
        return "Entry{x=" + x + ", y=" + y + "}";
    }
}
