package com.fennevex.trading.king;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.utils.FinalValueUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {

    @Test
    public void learnTabAndTheMethodPageLoadTheirUrl() {
        start(LunchActivity.class, new Intent());
        idle(2000);
        List<Fragment> pages = follow(MainActivity.class).getSupportFragmentManager().getFragments();
        assertEquals(FinalValueUtils.WEB1, shadowOf((WebView) pages.get(2).getView()).getLastLoadedUrl());

        pages.get(1).getView().findViewById(R.id.home_method_btn).performClick();
        WebView page = follow(WebViewActivity.class).findViewById(R.id.webView);
        assertEquals(FinalValueUtils.WEB1, shadowOf(page).getLastLoadedUrl());
    }
}
