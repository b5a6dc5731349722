// Stand-in for StatusBarUtil (com.jaeger.library.StatusBarUtil): only the member the app calls.
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

/** Status bar helpers. */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Switches the status bar to dark icons and text, for a light background. */
    public static void setLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
