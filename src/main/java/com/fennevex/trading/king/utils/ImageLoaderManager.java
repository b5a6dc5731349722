/*
 * Loads a URL or file path into an ImageView with Glide, either plain or circle-cropped. Both
 * public methods go through load. load first asks usableContext for a context and quits when it
 * gets none. It then either clears the view for an empty source or starts the Glide request with
 * the given options.
 */
package com.fennevex.trading.king.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide-backed image loading. The source may be a URL or a local file path. A null or empty
 * source clears the view; a destroyed Activity context does nothing (Glide would throw).
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, RequestOptions.circleCropTransform());
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Context usable = usableContext(context, imageView);
        if (usable == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any load still pending for the view, so an earlier image cannot
            // arrive later and replace the empty state.
            Glide.with(usable).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(usable).load(url).apply(options).into(imageView);
    }

    /**
     * The context to load with (the view's own when none is given), or null when there is no
     * view or the context belongs to a destroyed Activity.
     */
    private static Context usableContext(Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Context result = context != null ? context : imageView.getContext();
        Context base = result;
        // Unwraps wrappers until an Activity or a plain context is reached. A null or
        // self-returning base stops the loop so it cannot spin forever.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity && ((Activity) base).isDestroyed()) {
            return null;
        }
        // The caller's context is returned, not the unwrapped one, so Glide still binds to it.
        return result;
    }
}
