/*
 * Launches to the main screen, then checks that the fragment at index 2 is a WebView whose last
 * loaded URL is FinalValueUtils.WEB1. It then opens WebViewActivity from the method button in the
 * fragment at index 1 and checks that the activity loads the same URL. Finally it checks that a
 * volume key leaves the page open while the back key finishes it.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.utils.FinalValueUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {

    @Test
    public void learnTabAndTheMethodPageLoadTheirUrl() {
        start(LunchActivity.class, new Intent());
        idle(2000);
        List<Fragment> pages = follow(MainActivity.class).getSupportFragmentManager().getFragments();
        // The fragment's root view is cast straight to WebView, so that fragment's whole view must
        // be the WebView.
        assertEquals(FinalValueUtils.WEB1, shadowOf((WebView) pages.get(2).getView()).getLastLoadedUrl());

        pages.get(1).getView().findViewById(R.id.home_method_btn).performClick();
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals(FinalValueUtils.WEB1, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Keys other than back are passed through without closing the page, so isFinishing stays
        // false until KEYCODE_BACK.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
