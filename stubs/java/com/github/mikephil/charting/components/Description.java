/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

/**
 * Chart description settings. Kept only; the stand-in chart draws no description.
 */
public class Description extends ComponentBase {
}
