/*
 * Formats doubles with a fixed number of decimals for display. It goes through BigDecimal so that
 * rounding follows the decimal text rather than the binary value.
 */
package com.fennevex.trading.king.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text that Double.parseDouble reads back: plain digits, '.' as the decimal point in any
 * locale, no grouping. (Not blankj's NumberUtils.)
 */
public class NumberUtils {

    /**
     * Exactly fractionDigits decimals (a negative count counts as 0), rounded half up from the
     * shortest decimal form of value: format(1.005, 2) is "1.01", format(2, 0) is "2". NaN and
     * infinities come back as Double.toString gives them.
     */
    public static String format(double value, int fractionDigits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // HALF_UP rounds a tie away from zero: format(-2.5, 0) gives "-3". toPlainString keeps
        // large values out of exponent form, so 1e7 with 2 digits gives "10000000.00".
        return BigDecimal.valueOf(value)
                .setScale(Math.max(0, fractionDigits), RoundingMode.HALF_UP)
                .toPlainString();
    }
}
