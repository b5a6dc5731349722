/*
 * Returns the same two colour resource ids on every call, one for rising and one for falling
 * prices.
 */
package com.fennevex.trading.king.utils;

import android.content.Context;

import com.fennevex.trading.king.R;

/**
 * Colour resource ids for price moves: up is green, loss is red. The results are resource ids,
 * to be passed to ContextCompat.getColor.
 */
public class KColorViewUtil {

    public static int getKUpColor(Context context) {
        return R.color.color_k_up;
    }

    public static int getKLossColor(Context context) {
        return R.color.color_k_loss;
    }
}
