/*
 * Holds one bar's prices and indicator results for kchartlib. The chart reads prices through the
 * IKLine getters. It asks for indicator values by draw index, and two separate switches map
 * DataHelper1's overlapping main and child constants to the fields. An unknown index, or an
 * indicator not yet computed, yields null.
 */
package com.fennevex.trading.king.activity.kchart.utils;

import com.github.tifezh.kchartlib.chart.entity.IKLine;

/**
 * One K-line bar plus its indicator results.
 * <p>
 * The indicator arrays are written by {@link DataHelper1#calculateIndicator} and hold one value
 * per line, in the chart's drawing order; an array stays null until its indicator is computed.
 */
public class KLineEntity implements IKLine {

    /** Bar time in milliseconds. */
    public long kDate;
    /**
     * The price fields are public and read directly by DataHelper1; the getters below return the
     * same values.
     */
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;

    /**
     * Trade marker on this bar: 0 none, 1 long, 2 short, 3 close.
     */
    private int operationType;

    // Main indicators
    /** MA of the four MA periods. */
    public float[] ma;
    /** EMA of the four MA periods. */
    public float[] ema;
    /** BOLL up, mid, down. */
    public float[] boll;
    /** BBI (one line). */
    public float[] bbi;
    /** MIKE WR, MR, SR, WS, MS, SS. */
    public float[] mike;

    // Child indicators
    /** AR, BR. */
    public float[] arbr;
    /** TR, ATR. */
    public float[] atr;
    /** BIAS of the three periods. */
    public float[] bias;
    /** CCI (one line). */
    public float[] cci;
    /** K, D. */
    public float[] kd;
    /** K, D, J. */
    public float[] kdj;
    /** LWR1, LWR2. */
    public float[] lwr;
    /** DIF, DEA, MACD histogram. */
    public float[] macd;
    /** RSI of the three periods. */
    public float[] rsi;
    /** WR (one line). */
    public float[] wr;

    public KLineEntity() {
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override
    public float getOpenPrice() {
        return Open;
    }

    @Override
    public float getHighPrice() {
        return High;
    }

    @Override
    public float getLowPrice() {
        return Low;
    }

    @Override
    public float getClosePrice() {
        return Close;
    }

    @Override
    public float[] getMainIndicatorValues(int index) {
        // Main and child constants share the numbers 0 to 4, which is why each lookup has its own
        // switch. A case label must match the constant that DataHelper1 uses to fill the field.
        switch (index) {
            case DataHelper1.MAIN_MA:
                return ma;
            case DataHelper1.MAIN_EMA:
                return ema;
            case DataHelper1.MAIN_BOLL:
                return boll;
            case DataHelper1.MAIN_BBI:
                return bbi;
            case DataHelper1.MAIN_MIKE:
                return mike;
            default:
                return null;
        }
    }

    @Override
    public float[] getChildIndicatorValues(int index) {
        switch (index) {
            case DataHelper1.CHILD_ARBR:
                return arbr;
            case DataHelper1.CHILD_ATR:
                return atr;
            case DataHelper1.CHILD_BIAS:
                return bias;
            case DataHelper1.CHILD_CCI:
                return cci;
            case DataHelper1.CHILD_KD:
                // KD and KDJ are separate fields, so computing one leaves the other unchanged.
                return kd;
            case DataHelper1.CHILD_KDJ:
                return kdj;
            case DataHelper1.CHILD_LWR:
                return lwr;
            case DataHelper1.CHILD_MACD:
                return macd;
            case DataHelper1.CHILD_RSI:
                return rsi;
            case DataHelper1.CHILD_WR:
                return wr;
            default:
                return null;
        }
    }
}
