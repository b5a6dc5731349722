/*
 * Computes chart indicators for a list of bars. calculateIndicator copies the open, high, low and
 * close values into arrays once, then runs one main and one child calculator, and each calculator
 * writes a fresh array into its field on every entity. The shared helpers clamp periods to at
 * least 1, and their rolling windows cover fewer bars at the start of the list; BOLL is the one
 * exception. EMA, KDJ, LWR and RSI carry a smoothed state from bar to bar, so the list must be
 * oldest first and is always processed from bar 0.
 */
package com.fennevex.trading.king.activity.kchart.utils;

import com.fennevex.trading.king.activity.BexApplication;

import java.util.List;

/**
 * Indicator calculation for the K-line chart.
 * <p>
 * The index constants are the chart's draw indices; {@code utils.DataServer} lists the main ones
 * (typeId) and names the child ones with the same numbers. Results go into the entities'
 * indicator arrays ({@link KLineEntity}); parameters come from
 * {@link BexApplication#getSignalParamValues()}.
 */
public class DataHelper1 {

    /**
     * KLineEntity.getMainIndicatorValues switches on these same values, so both places must change
     * together.
     */
    public static final int MAIN_MA = 0;
    public static final int MAIN_EMA = 1;
    public static final int MAIN_BOLL = 2;
    public static final int MAIN_BBI = 3;
    public static final int MAIN_MIKE = 4;

    /**
     * These numbers overlap the main ones; that is fine only because main and child values are
     * looked up in separate switches.
     */
    public static final int CHILD_ARBR = 0;
    public static final int CHILD_ATR = 1;
    public static final int CHILD_BIAS = 2;
    public static final int CHILD_CCI = 3;
    public static final int CHILD_KD = 4;
    public static final int CHILD_KDJ = 5;
    public static final int CHILD_LWR = 6;
    public static final int CHILD_MACD = 7;
    public static final int CHILD_RSI = 8;
    public static final int CHILD_WR = 9;

    /**
     * Computes the main indicator {@code mainIndex} and the child indicator {@code childIndex}
     * into every entity of data (oldest first). -1 (or any unknown index) skips that group.
     */
    public static void calculateIndicator(List<KLineEntity> data, int mainIndex, int childIndex) {
        if (data == null || data.isEmpty()) {
            return;
        }
        SignalParamValues params = BexApplication.getSignalParamValues();
        if (params == null) {
            params = new SignalParamValues();
        }
        int size = data.size();
        float[] open = new float[size];
        float[] high = new float[size];
        float[] low = new float[size];
        float[] close = new float[size];
        // Each entity's prices are read once here; a null element in data would throw.
        for (int i = 0; i < size; i++) {
            KLineEntity entity = data.get(i);
            open[i] = entity.Open;
            high[i] = entity.High;
            low[i] = entity.Low;
            close[i] = entity.Close;
        }

        switch (mainIndex) {
            case MAIN_MA:
                // EMA reuses the MA periods; there is no separate EMA parameter.
                calculateMA(data, close, params.ma);
                break;
            case MAIN_EMA:
                calculateEMA(data, close, params.ma);
                break;
            case MAIN_BOLL:
                calculateBOLL(data, close, params.boll);
                break;
            case MAIN_BBI:
                calculateBBI(data, close, params.bbi);
                break;
            case MAIN_MIKE:
                calculateMIKE(data, high, low, close, params.mike);
                break;
            default:
                break;
        }

        switch (childIndex) {
            case CHILD_ARBR:
                calculateARBR(data, open, high, low, close, params.arbr);
                break;
            case CHILD_ATR:
                calculateATR(data, high, low, close, params.atr);
                break;
            case CHILD_BIAS:
                calculateBIAS(data, close, params.bias);
                break;
            case CHILD_CCI:
                calculateCCI(data, high, low, close, params.cci);
                break;
            case CHILD_KD:
            case CHILD_KDJ:
                // KD and KDJ share one routine. withJ chooses which field is written, and the
                // other field is left as it was.
                calculateKDJ(data, high, low, close, childIndex == CHILD_KD ? params.kd : params.kdj, childIndex == CHILD_KDJ);
                break;
            case CHILD_LWR:
                calculateLWR(data, high, low, close, params.lwr);
                break;
            case CHILD_MACD:
                calculateMACD(data, close, params.macd);
                break;
            case CHILD_RSI:
                calculateRSI(data, close, params.rsi);
                break;
            case CHILD_WR:
                calculateWR(data, high, low, close, params.wr);
                break;
            default:
                break;
        }
    }

    // ---- main indicators ----

    /** MA of the four periods (shorter windows at the start). */
    private static void calculateMA(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        int[] periods = {p.value1, p.value2, p.value3, p.value4};
        float[][] lines = new float[periods.length][];
        for (int k = 0; k < periods.length; k++) {
            lines[k] = ma(close, periods[k]);
        }
        for (int i = 0; i < data.size(); i++) {
            // column picks bar i from each line. With the default parameters that gives {MA5,
            // MA10, MA20, MA60}.
            data.get(i).ma = column(lines, i);
        }
    }

    /** EMA of the four MA periods. */
    private static void calculateEMA(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        int[] periods = {p.value1, p.value2, p.value3, p.value4};
        float[][] lines = new float[periods.length][];
        for (int k = 0; k < periods.length; k++) {
            lines[k] = ema(close, periods[k]);
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).ema = column(lines, i);
        }
    }

    /** BOLL: MB = MA(N), UP/DN = MB +/- K * STD(N); value1 = N, value2 = K. NaN before bar N. */
    private static void calculateBOLL(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        // A width of 0 or less falls back to 2.
        float width = p.value2 > 0 ? p.value2 : 2;
        IndexLib.IMA ma = IndexLib.MA(close, n);
        IndexLib.ISTD std = IndexLib.STD(close, n);
        for (int i = 0; i < data.size(); i++) {
            // With n = 20, bars 0 to 19 get NaN and the first band appears at bar 20.
            if (i < n) {
                // IndexLib's deviation needs n earlier bars; no band before that.
                data.get(i).boll = new float[]{Float.NaN, Float.NaN, Float.NaN};
                continue;
            }
            float mb = ma.getMA(i);
            float d = std.getSTD(i) * width;
            data.get(i).boll = new float[]{mb + d, mb, mb - d};
        }
    }

    /** BBI = average of the four MAs. */
    private static void calculateBBI(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        // These are the raw values, but ma() clamps each period to at least 1.
        float[] ma1 = ma(close, p.value1);
        float[] ma2 = ma(close, p.value2);
        float[] ma3 = ma(close, p.value3);
        float[] ma4 = ma(close, p.value4);
        for (int i = 0; i < data.size(); i++) {
            data.get(i).bbi = new float[]{(ma1[i] + ma2[i] + ma3[i] + ma4[i]) / 4};
        }
    }

    /**
     * MIKE from the typical price TYP = (H + L + C) / 3 and the N-bar high HH and low LL:
     * WR = 2TYP - LL, MR = TYP + HH - LL, SR = 2HH - LL, WS = 2TYP - HH, MS = TYP - (HH - LL),
     * SS = 2LL - HH.
     */
    private static void calculateMIKE(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        for (int i = 0; i < data.size(); i++) {
            // Worked example with H = 12, L = 8, C = 10 and the one-bar window: TYP 10, HH 12, LL
            // 8. That gives WR 12, MR 14, SR 16, WS 8, MS 6, SS 4.
            float typ = (high[i] + low[i] + close[i]) / 3;
            float hh = highest(high, i, n);
            float ll = lowest(low, i, n);
            data.get(i).mike = new float[]{
                    typ + (typ - ll),
                    typ + (hh - ll),
                    2 * hh - ll,
                    typ - (hh - typ),
                    typ - (hh - ll),
                    2 * ll - hh};
        }
    }

    // ---- child indicators ----

    /**
     * AR = SUM(H - O, N) / SUM(O - L, N) * 100; BR = SUM(max(0, H - PC), N) / SUM(max(0, PC - L), N) * 100.
     * A zero denominator gives NaN (not drawn).
     */
    private static void calculateARBR(List<KLineEntity> data, float[] open, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        for (int i = 0; i < data.size(); i++) {
            float arUp = 0, arDown = 0, brUp = 0, brDown = 0;
            // The window holds up to n bars ending at i and is summed again for each bar. Bar 0
            // uses its own close as the previous close.
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                float pc = close[j > 0 ? j - 1 : 0];
                arUp += high[j] - open[j];
                arDown += open[j] - low[j];
                brUp += Math.max(0, high[j] - pc);
                brDown += Math.max(0, pc - low[j]);
            }
            // For example, arUp 6 and arDown 4 give AR 150.
            data.get(i).arbr = new float[]{ratio(arUp, arDown, Float.NaN) * 100, ratio(brUp, brDown, Float.NaN) * 100};
        }
    }

    /** TR = max(H - L, |H - PC|, |L - PC|); ATR = MA(TR, N). */
    private static void calculateATR(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int size = data.size();
        float[] tr = new float[size];
        for (int i = 0; i < size; i++) {
            // Bar 0 has no previous close, so its own close is used and TR reduces to H - L.
            float pc = close[i > 0 ? i - 1 : 0];
            tr[i] = Math.max(high[i] - low[i], Math.max(Math.abs(high[i] - pc), Math.abs(low[i] - pc)));
        }
        float[] atr = ma(tr, p.value1);
        for (int i = 0; i < size; i++) {
            data.get(i).atr = new float[]{tr[i], atr[i]};
        }
    }

    /** BIAS = (C - MA(N)) / MA(N) * 100 for the three periods. */
    private static void calculateBIAS(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        float[][] mas = {ma(close, p.value1), ma(close, p.value2), ma(close, p.value3)};
        for (int i = 0; i < data.size(); i++) {
            float[] values = new float[mas.length];
            for (int k = 0; k < mas.length; k++) {
                // A zero MA gives 0 instead of dividing by zero.
                values[k] = mas[k][i] == 0 ? 0 : (close[i] - mas[k][i]) / mas[k][i] * 100;
            }
            data.get(i).bias = values;
        }
    }

    /** CCI = (TP - MA(TP, N)) / (0.015 * AVEDEV(TP, N)), TP = (H + L + C) / 3. */
    private static void calculateCCI(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        int size = data.size();
        float[] tp = new float[size];
        for (int i = 0; i < size; i++) {
            tp[i] = (high[i] + low[i] + close[i]) / 3;
        }
        float[] maTp = ma(tp, n);
        for (int i = 0; i < size; i++) {
            int start = Math.max(0, i - n + 1);
            float dev = 0;
            for (int j = start; j <= i; j++) {
                // Each deviation is measured from the current bar's MA, not from each window bar's
                // own MA. The sum is then divided by the real window length. Example: TP values 9,
                // 10, 11 with an MA of 10 give dev (1 + 0 + 1) / 3 = 0.667, and a TP of 11 then
                // gives CCI 1 / (0.015 * 0.667) = 100.
                dev += Math.abs(tp[j] - maTp[i]);
            }
            dev /= (i - start + 1);
            data.get(i).cci = new float[]{dev == 0 ? 0 : (tp[i] - maTp[i]) / (0.015f * dev)};
        }
    }

    /**
     * RSV = (C - LLV(L, N)) / (HHV(H, N) - LLV(L, N)) * 100; K = SMA(RSV, M1, 1); D = SMA(K, M2, 1);
     * J = 3K - 2D. K and D start at 50.
     */
    private static void calculateKDJ(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p, boolean withJ) {
        int n = period(p.value1);
        int m1 = period(p.value2);
        int m2 = period(p.value3);
        // The update new = (x + (M - 1) * old) / M is SMA(x, M, 1). Example with M1 = M2 = 3 and
        // RSV 80 on the first bar: K = (80 + 100) / 3 = 60, D = (60 + 100) / 3 = 53.33, J = 180 -
        // 106.67 = 73.33.
        float k = 50;
        float d = 50;
        for (int i = 0; i < data.size(); i++) {
            float hh = highest(high, i, n);
            float ll = lowest(low, i, n);
            // A flat window, where HH equals LL, gives RSV 50.
            float rsv = ratio(close[i] - ll, hh - ll, 0.5f) * 100;
            k = (rsv + (m1 - 1) * k) / m1;
            d = (k + (m2 - 1) * d) / m2;
            if (withJ) {
                data.get(i).kdj = new float[]{k, d, 3 * k - 2 * d};
            } else {
                data.get(i).kd = new float[]{k, d};
            }
        }
    }

    /**
     * RSV' = (HHV(H, N) - C) / (HHV(H, N) - LLV(L, N)) * 100; LWR1 = SMA(RSV', M1, 1);
     * LWR2 = SMA(LWR1, M2, 1). Both start at 50.
     */
    private static void calculateLWR(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        int m1 = period(p.value2);
        int m2 = period(p.value3);
        float lwr1 = 50;
        float lwr2 = 50;
        for (int i = 0; i < data.size(); i++) {
            float hh = highest(high, i, n);
            float ll = lowest(low, i, n);
            // This is the same raw value as WR, smoothed twice in the same way as K and D.
            float rsv = ratio(hh - close[i], hh - ll, 0.5f) * 100;
            lwr1 = (rsv + (m1 - 1) * lwr1) / m1;
            lwr2 = (lwr1 + (m2 - 1) * lwr2) / m2;
            data.get(i).lwr = new float[]{lwr1, lwr2};
        }
    }

    /** DIF = EMA(C, SHORT) - EMA(C, LONG); DEA = EMA(DIF, MID); MACD = 2 (DIF - DEA). */
    private static void calculateMACD(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        // ema() clamps each period to at least 1.
        float[] fast = ema(close, p.value1);
        float[] slow = ema(close, p.value2);
        int size = data.size();
        float[] dif = new float[size];
        for (int i = 0; i < size; i++) {
            dif[i] = fast[i] - slow[i];
        }
        float[] dea = ema(dif, p.value3);
        for (int i = 0; i < size; i++) {
            data.get(i).macd = new float[]{dif[i], dea[i], 2 * (dif[i] - dea[i])};
        }
    }

    /** RSI = SMA(max(C - PC, 0), N, 1) / SMA(|C - PC|, N, 1) * 100 for the three periods. */
    private static void calculateRSI(List<KLineEntity> data, float[] close, SignalParamValues.ParamValue p) {
        int[] periods = {period(p.value1), period(p.value2), period(p.value3)};
        // For each period, these hold the running smoothed gain and smoothed absolute change, both
        // starting at 0. On bar 0 the change is 0, so both stay 0 and RSI falls back to 50.
        // Example with n = 6 and a change of +3 on bar 1: up = 0.5, all = 0.5, RSI 100.
        float[] up = new float[periods.length];
        float[] all = new float[periods.length];
        for (int i = 0; i < data.size(); i++) {
            float change = i > 0 ? close[i] - close[i - 1] : 0;
            float[] values = new float[periods.length];
            for (int k = 0; k < periods.length; k++) {
                int n = periods[k];
                up[k] = (Math.max(change, 0) + (n - 1) * up[k]) / n;
                all[k] = (Math.abs(change) + (n - 1) * all[k]) / n;
                values[k] = ratio(up[k], all[k], 0.5f) * 100;
            }
            data.get(i).rsi = values;
        }
    }

    /** WR = (HHV(H, N) - C) / (HHV(H, N) - LLV(L, N)) * 100. */
    private static void calculateWR(List<KLineEntity> data, float[] high, float[] low, float[] close, SignalParamValues.ParamValue p) {
        int n = period(p.value1);
        for (int i = 0; i < data.size(); i++) {
            float hh = highest(high, i, n);
            float ll = lowest(low, i, n);
            data.get(i).wr = new float[]{ratio(hh - close[i], hh - ll, 0.5f) * 100};
        }
    }

    // ---- helpers ----

    private static int period(int value) {
        // Clamping to 1 keeps the divisions by n and m nonzero and every window at least one bar
        // long.
        return Math.max(1, value);
    }

    /** Simple moving average over the last n values (fewer at the start). */
    private static float[] ma(float[] values, int n) {
        IndexLib.IMA ima = IndexLib.MA(values, period(n));
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = ima.getMA(i);
        }
        return out;
    }

    /** Exponential moving average, alpha = 2 / (n + 1), seeded with the first value. */
    private static float[] ema(float[] values, int n) {
        int period = period(n);
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Example with n = 2 and values 10 then 13: out[1] = (26 + 1 * 10) / 3 = 12.
            out[i] = i == 0 ? values[0] : (2 * values[i] + (period - 1) * out[i - 1]) / (period + 1);
        }
        return out;
    }

    /**
     * Looks back over up to n bars ending at end, inclusive. It starts from values[end], so n = 1
     * gives that bar alone. lowest below works the same way.
     */
    private static float highest(float[] values, int end, int n) {
        float max = values[end];
        for (int j = Math.max(0, end - n + 1); j < end; j++) {
            max = Math.max(max, values[j]);
        }
        return max;
    }

    private static float lowest(float[] values, int end, int n) {
        float min = values[end];
        for (int j = Math.max(0, end - n + 1); j < end; j++) {
            min = Math.min(min, values[j]);
        }
        return min;
    }

    /** a / b, or whenZero when b is 0. */
    private static float ratio(float a, float b, float whenZero) {
        return b == 0 ? whenZero : a / b;
    }

    /**
     * Every line must have at least index + 1 values; all lines here are as long as data.
     */
    private static float[] column(float[][] lines, int index) {
        float[] values = new float[lines.length];
        for (int k = 0; k < lines.length; k++) {
            values[k] = lines[k][index];
        }
        return values;
    }
}
