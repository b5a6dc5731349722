/*
 * Opens the ranking screen from the third learn button on the first home feed row. When logged
 * out, that button leads to login instead. The test then checks the logged-in user's place on the
 * earnings tab and the battle tab. Accounts and shared results are set up through FeedTest's
 * helpers, and list picks one tab's EarningsFragment by its order in the fragment manager.
 */
package com.fennevex.trading.king;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.activity.top.EarningsFragment;
import com.fennevex.trading.king.activity.top.TopActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import static com.fennevex.trading.king.FeedTest.feed;
import static com.fennevex.trading.king.FeedTest.row;
import static com.fennevex.trading.king.FeedTest.share;
import static com.fennevex.trading.king.FeedTest.text;
import static org.junit.Assert.assertEquals;

public class RankingTest extends AppTestBase {

    @Test
    public void rankingShowsOwnPlaceOnBothTabs() {
        LoginUser dee = signUp("rank1@x.example", "Dee");
        // The first account's shared record is kept by id so the second account can challenge it
        // three times.
        long d = share("5", "0.5", 0);
        LoginUser cy = signUp("rank2@x.example", "Cy");
        share("9999", "9999", 0);
        share("8", "0", d);
        share("6", "0", d);
        share("5", "0", d);
        // While logged out, the button routes to LoginActivity; setting the stored user afterwards
        // logs in without the UI.
        LoginNewHelper.getInstance().logout();
        View f = feed(this);
        row(f, 0).findViewById(R.id.home_learn3_btn).performClick();
        follow(LoginActivity.class);
        LoginNewHelper.getInstance().setUserLoginInfo(cy);
        row(f, 0).findViewById(R.id.home_learn3_btn).performClick();
        TopActivity top = follow(TopActivity.class);
        View v = top.getWindow().getDecorView();
        assertEquals("Earnings ranking", text(v, R.id.top_type_name_tv));
        assertEquals("1", text(v, R.id.my_top_tv));
        assertEquals("Cy", text(v, R.id.my_name_tv));
        // The second account's large shared result puts it at place 1 on the earnings tab, shown
        // in thousands.
        assertEquals("99990.00K", text(v, R.id.my_rage_tv));
        assertEquals("Cy", text(row(list(top, 0), 0), R.id.top_name_tv));
        assertEquals("99990.00K", text(row(list(top, 0), 0), R.id.top_percent_tv));

        ((ViewGroup) ((ViewGroup) top.findViewById(R.id.tools_tabs)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("Battle ranking", text(v, R.id.top_type_name_tv));
        // The 66.67% rate is two of the three challenges: 8 and 6 beat 5, but 5 does not.
        assertEquals("66.67%", text(v, R.id.my_rage_tv));
        // The shown place is 1-based, so subtracting 1 gives the row's adapter position in the
        // battle list.
        int place = Integer.parseInt(text(v, R.id.my_top_tv)) - 1;
        assertEquals("Cy", text(row(list(top, 1), place), R.id.top_name_tv));
        assertEquals("66.67%", text(row(list(top, 1), place), R.id.top_percent_tv));

        // The first account made no challenges, so its own info bar is visible on the earnings tab
        // but hidden on the battle tab.
        LoginNewHelper.getInstance().setUserLoginInfo(dee);
        row(f, 0).findViewById(R.id.home_learn3_btn).performClick();
        top = follow(TopActivity.class);
        assertEquals(View.VISIBLE, top.findViewById(R.id.myTopInfoLayout).getVisibility());
        ((ViewGroup) ((ViewGroup) top.findViewById(R.id.tools_tabs)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, top.findViewById(R.id.myTopInfoLayout).getVisibility());
        for (SmartRefreshLayout list : loadMoreOffline(TopActivity.class)) {
            assertEquals(RefreshState.None, list.getState());
        }
    }

    /**
     * Counts only EarningsFragment instances, because && decrements tab just for matches. Returns
     * the root of the tab-th one, or null when there are fewer.
     */
    static View list(TopActivity top, int tab) {
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof EarningsFragment && tab-- == 0) {
                return f.getView();
            }
        }
        return null;
    }
}
