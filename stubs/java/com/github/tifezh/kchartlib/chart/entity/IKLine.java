/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) K-line entity interface.
 * Written from the app's calls only; the indicator getters are what this stand-in's chart reads.
 */
package com.github.tifezh.kchartlib.chart.entity;

/**
 * A bar plus its computed indicator lines. The index arguments are the chart's draw indices
 * (see {@link com.github.tifezh.kchartlib.chart.BaseKChartView#upMainIndicatorDraw(int)} and
 * {@link com.github.tifezh.kchartlib.chart.BaseKChartView#upChildIndicatorDraw(int)}).
 */
public interface IKLine extends ICandle {

    /**
     * Line values of main indicator {@code index} for this bar, in drawing order, or null when not
     * computed. NaN values are not drawn.
     */
    float[] getMainIndicatorValues(int index);

    /**
     * Line values of child indicator {@code index} for this bar, in drawing order, or null when not
     * computed. NaN values are not drawn.
     */
    float[] getChildIndicatorValues(int index);
}
