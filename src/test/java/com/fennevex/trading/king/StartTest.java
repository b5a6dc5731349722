/*
 * Checks app start. The splash screen opens the main activity after 2 seconds. Main has four tabs
 * backed by four pager pages in a fixed fragment order. The first-open event is reported to the
 * server only once, even when the splash runs again. Clicking a tab moves the pager and recolors
 * the tab titles.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.fragment.HomeFragment;
import com.fennevex.trading.king.fragment.HomeHaiwaiFragment;
import com.fennevex.trading.king.fragment.MineNewFragment;
import com.fennevex.trading.king.fragment.WebViewFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithFourTabs() {
        start(LunchActivity.class, new Intent());
        // The 2-second idle lets the splash delay pass before the main activity is expected.
        idle(2000);
        MainActivity main = follow(MainActivity.class);

        ViewPager pager = main.findViewById(R.id.vp);
        CommonTabLayout tabs = main.findViewById(R.id.homeTbaLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 0 to 3 are the overseas home, home feed, web and mine fragments, in that order.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeHaiwaiFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof HomeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof WebViewFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof MineNewFragment);

        assertEquals(1, server.reports("AndroidFirstOpen"));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        TextView selected = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(com.flyco.tablayout.R.id.tv_tab_title);
        TextView other = ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).findViewById(com.flyco.tablayout.R.id.tv_tab_title);
        // The selected title uses color269AD7 and the others use color999999.
        assertEquals(main.getColor(R.color.color269AD7), selected.getCurrentTextColor());
        assertEquals("unselected label reads on white", main.getColor(R.color.color999999), other.getCurrentTextColor());

        // Launching the splash again must not send a second first-open report.
        start(LunchActivity.class, new Intent());
        assertEquals("reported once", 1, server.reports("AndroidFirstOpen"));
    }
}
