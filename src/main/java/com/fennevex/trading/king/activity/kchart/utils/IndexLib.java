/*
 * Computes chart indicators over a float series as lazy views. MA, VD and STD each return an
 * object whose getter works out the value at one index only when it is called. The getter reads
 * the captured array at that moment, so later writes to the array show through. STD builds on VD,
 * which builds on MA, so each standard-deviation call recomputes the mean and the squared
 * deviations; nothing is cached.
 */
package com.fennevex.trading.king.activity.kchart.utils;

/**
 * Index calculation tool class
 *
 * 指标计算工具类
 */
public class IndexLib {
    /**
     * Moving average
     * 移动平均
     *
     * @param values Index
     *               指标
     * @param sub    Parameters, such as the 5-day average, are 5
     *               参数，比如5 日移动平均线就填 5
     */
    public static IMA MA(final float[] values, final int sub) {
        return new IMA() {
            @Override
            public float getMA(int pos) {
                // The window is the sub values ending at pos, clamped at index 0, so early points
                // average fewer values: for values {2,4,6} and sub 2, pos 0 gives 2/1=2 and pos 2
                // gives (4+6)/2=5.
                int start = Math.max(pos - sub + 1, 0);
                float sum = 0;
                for (int i = start; i <= pos; i++) {
                    sum += values[i];
                }
                return sum / (pos - start + 1);
            }

        };
    }

    /**
     * Standard deviation
     * 标准差
     *
     * @param values Index
     *               指标
     * @param sub    Parameters
     *               参数
     */
    public static ISTD STD(final float[] values, final int sub) {
        final IVD ivd = VD(values, sub);
        return new ISTD() {
            @Override
            public float getSTD(int pos) {
                float vd = ivd.getVD(pos);
                if (vd == 0) {
                    return 0;
                }
                return (float) Math.sqrt(vd);
            }

        };
    }

    /**
     * Variance
     * 方差
     *
     * @param values Index
     *               指标
     * @param sub    Parameters
     *               参数
     */
    public static IVD VD(final float[] values, final int sub) {
        final IMA ima = MA(values, sub);
        return new IVD() {
            @Override
            public float getVD(int pos) {
                // Any pos below sub yields 0 rather than a variance over a partial window.
                if (pos - sub < 0) {
                    return 0;
                }
                float sum2 = 0;
                float ma = ima.getMA(pos);
                // Walks pos back over exactly sub values and divides by sub: for {2,4,6}, sub 2
                // and pos 2, the mean 5 and deviations 1 and -1 give 2/2=1.
                for (int i = 0; i < sub; i++, pos--) {
                    float m = ma - values[pos];
                    sum2 += m * m;

                }
                return sum2 / sub;
            }

        };
    }

    public interface ISTD {
        public float getSTD(int pos);
    }

    public interface IVD {
        public float getVD(int pos);
    }

    public interface IMA {
        public float getMA(int pos);
    }
}
