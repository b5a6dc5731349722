/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) value formatter interface.
 * Written from the app's calls only.
 */
package com.github.tifezh.kchartlib.chart.formatter;

/**
 * Formats a price for the chart's labels.
 */
public interface IValueFormatter {

    String format(float value);
}
