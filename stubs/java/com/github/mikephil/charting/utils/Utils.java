/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Unit conversion for the charts.
 */
public final class Utils {

    private Utils() {
    }

    /** Density-independent pixels to pixels, by the display's density. */
    public static float convertDpToPixel(float dp) {
        // MPAndroidChart returns dp unconverted until Utils.init is called.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
