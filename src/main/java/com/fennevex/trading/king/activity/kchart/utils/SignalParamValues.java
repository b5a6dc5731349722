/*
 * Default parameters for each indicator, one ParamValue per indicator. The fields are public and
 * mutable, and the one instance from BexApplication.getSignalParamValues is shared, so changing a
 * field affects the next calculateIndicator call. DataHelper1 decides what each slot means.
 */
package com.fennevex.trading.king.activity.kchart.utils;

/**
 * Indicator parameters (periods). Each member is never null; unused values stay 0.
 */
public class SignalParamValues {

    /** ARBR: period 26. */
    public ParamValue arbr = new ParamValue(26);
    /** ATR: period 14. */
    public ParamValue atr = new ParamValue(14);
    /** BBI: the four MA periods 3, 6, 12, 24. */
    public ParamValue bbi = new ParamValue(3, 6, 12, 24);
    /** BIAS: periods 6, 12, 24. */
    public ParamValue bias = new ParamValue(6, 12, 24);
    /** KD: RSV period 9, K smoothing 3, D smoothing 3. */
    public ParamValue kd = new ParamValue(9, 3, 3);
    /** KDJ: RSV period 9, K smoothing 3, D smoothing 3. */
    public ParamValue kdj = new ParamValue(9, 3, 3);
    /** LWR: period 9, smoothing 3 and 3. */
    public ParamValue lwr = new ParamValue(9, 3, 3);
    /** MACD: short 12, long 26, signal 9. */
    public ParamValue macd = new ParamValue(12, 26, 9);
    /** MA (and EMA): periods 5, 10, 20, 60. */
    public ParamValue ma = new ParamValue(5, 10, 20, 60);
    /** MIKE: period 12. */
    public ParamValue mike = new ParamValue(12);
    /** RSI: periods 6, 12, 24. */
    public ParamValue rsi = new ParamValue(6, 12, 24);
    /** WR: period 10. */
    public ParamValue wr = new ParamValue(10);
    /** BOLL: period 20, width 2 standard deviations. */
    public ParamValue boll = new ParamValue(20, 2);
    /** CCI: period 14. */
    public ParamValue cci = new ParamValue(14);

    public SignalParamValues() {
    }

    /**
     * Up to four integer parameters of one indicator.
     */
    public static class ParamValue {
        public int value1;
        public int value2;
        public int value3;
        public int value4;

        /**
         * Values fill value1 to value4 in order, anything past four is ignored, and missing slots
         * stay 0. For example, ParamValue(26) sets only value1. DataHelper1 raises a 0 period to
         * 1, while BOLL's width falls back to 2.
         */
        public ParamValue(int... values) {
            if (values.length > 0) value1 = values[0];
            if (values.length > 1) value2 = values[1];
            if (values.length > 2) value3 = values[2];
            if (values.length > 3) value4 = values[3];
        }
    }
}
