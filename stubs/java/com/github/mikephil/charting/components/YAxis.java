/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis. Only its settings are kept; the stand-in chart draws no y axis.
 */
public class YAxis extends AxisBase {
}
