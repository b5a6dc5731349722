/*
 * Caches Typeface objects by asset path, so each font file is read from assets at most once as
 * long as loading succeeds.
 */
package com.fennevex.trading.king.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from assets once and caches them by path.
 */
public class TypefaceHelper {

    /**
     * Keyed by path only, guarded by locking on itself, and never emptied.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * The typeface at assetPath, or null when it cannot be loaded (a failure is not cached, so a
     * later call tries again).
     */
    public static Typeface get(Context context, String assetPath) {
        // Lookup, load and store share one lock, so two threads asking for the same path do not
        // both read the asset.
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(assetPath);
            if (typeface == null && context != null && assetPath != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (RuntimeException e) {
                    typeface = null;
                }
                if (typeface != null) {
                    CACHE.put(assetPath, typeface);
                }
            }
            return typeface;
        }
    }
}
