/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) ValueFormatter.
 * Written from the app's calls only.
 */
package com.github.tifezh.kchartlib.chart.formatter;

import java.util.Locale;

/**
 * Fixed-decimals formatter: 2 decimals, or the digits the chart was given by setNowDigits.
 */
public class ValueFormatter implements IValueFormatter {

    private int digits = 2;

    public ValueFormatter() {
    }

    public void setDigits(int digits) {
        this.digits = Math.max(0, digits);
    }

    public int getDigits() {
        return digits;
    }

    @Override
    public String format(float value) {
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }
}
