/*
 * Checks the home tab. The learning-article list and the notice come from the server and open in
 * WebViewActivity, and the login prompt follows the login state. A start without a connection
 * falls back to the cached articles, notice and banners.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.youth.banner.Banner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTestBase {
    private static final String NOTICE = "Practice only: all balances in this app are simulated.";

    /**
     * Passes the splash as the other tests do and returns the view of the main screen's first
     * fragment.
     */
    private View openHome() {
        start(LunchActivity.class, new Intent());
        idle(2000);
        return follow(MainActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
    }

    private String opened() {
        // follow consumes the started WebViewActivity; the result is the last URL its WebView was
        // asked to load.
        return shadowOf((WebView) follow(WebViewActivity.class).findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void articlesAndNoticeOpenTheirPagesAndTheLoginPromptShowsOnlyLoggedOut() {
        // A stale cached copy holding one article is stored first, so ten articles afterwards show
        // that the server's answer replaced it.
        SPUtils.getInstance().put("haiwaiLearnData", "{lists:[{title:'Old',url:'u'}],announcementInfo:{title:'Old',url:'u'}}");
        View home = openHome();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TextView notice = home.findViewById(R.id.sys_broadcast_tv);
        View prompt = home.findViewById(R.id.home_login_tv);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(NOTICE, notice.getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Going long and going short in a practice account",
                ((TextView) row.findViewById(R.id.home_title_tv)).getText().toString());
        row.performClick();
        assertEquals("https://www.example.com/learn/long-and-short", opened());
        notice.performClick();
        assertEquals("https://www.example.com/notice/practice-only", opened());

        // The same prompt view is checked across signUp and logout, so it must update without the
        // screen being reopened.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        signUp("homepage.test@example.com", "Hal");
        assertEquals(View.GONE, prompt.getVisibility());
        LoginNewHelper.getInstance().logout();
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void offlineNextStartShowsTheCachedArticlesNoticeAndBannerThatOpensItsLink() {
        // The first start, made while connected, leaves the articles, notice and banners cached.
        openHome();
        // An empty banner holder replaces the one filled by the first start, so the three banners
        // must come from what the offline start loads.
        BexApplication.allAvdBean = new AllAvdBean();
        View home = offline(this::openHome);
        assertEquals(10, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(NOTICE, ((TextView) home.findViewById(R.id.sys_broadcast_tv)).getText().toString());
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://www.example.com/promo/home-1", opened());
    }
}
