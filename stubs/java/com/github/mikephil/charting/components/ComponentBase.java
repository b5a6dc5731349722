/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings shared by the chart's parts: whether the part is shown, its text colour and its text
 * size (in dp).
 */
public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        // Stored in dp without limits; the library clamps it to 6–24 dp and stores pixels.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
