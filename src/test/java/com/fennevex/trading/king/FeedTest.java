/*
 * Exercises the shared-results feed shown on the main screen's second tab. share saves results
 * straight through the server's trade API, feed opens the tab, and row and popup reach into the
 * recycler view and into the latest popup window. One test takes a shared result from a logged-out
 * view through liking and a full challenge to the challenge result. The other pages the feed to
 * its end, refreshes it and then loads more while offline.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.kchart.ChallengeResultActivity;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.fragment.HomeFragment;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestBase {
    static final String API = "https://x/api/v1/trade/";

    /** Saves a result (profit in 10000s, of: the challenged id) as KChartActivity.getInfo builds it and shares it. */
    static long share(String rate, String profit, long of) {
        // The map is reused: it carries data to saveHistory, then gains the returned id and
        // is_show=1 for setHistoryIsShow.
        Map<String, Object> m = new HashMap<>();
        // The JSON is parsed and written out again before Base64 encoding; rate gets a % appended,
        // so share("3.456", ...) stores the rate "3.456%".
        m.put("data", Base64.getEncoder().encodeToString(JSON.toJSONString(JSON.parseObject("{symbol:'BTCUSD',k_start:'1600041600',"
                + "k_end:1610000000,total:'10.0000',rate:'" + rate + "%',profit:'" + profit + "',id:" + of + "}")).getBytes()));
        m.put("id", JSON.parseObject(post(API + "saveHistory", m)).getLongValue("id"));
        m.put("is_show", 1);
        post(API + "setHistoryIsShow", m);
        return (long) m.get("id");
    }

    static View feed(AppTestBase t) {
        t.start(LunchActivity.class, new Intent());
        idle(2000);
        MainActivity main = t.follow(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.homeTbaLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        // Null when no HomeFragment is attached, which makes the caller fail on first use.
        return null;
    }

    static View row(View list, int pos) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Scrolling first makes the recycler view bind a holder for pos, and the 10 ms of looper
        // time let the layout pass run; without them findViewHolderForAdapterPosition can return
        // null.
        rv.scrollToPosition(pos);
        idle(10);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void likeAndChallengeARow() {
        signUp("feed1@x.example", "Ann");
        long id = share("3.456", "0.3456", 0);
        LoginNewHelper.getInstance().logout();
        View f = feed(this);
        // With the account logged out, row 1 shows the author's nickname and the stored rate of
        // 3.456% rounded to two decimals.
        assertEquals("Ann", text(row(f, 1), R.id.home_name_tv));
        assertEquals("Finished a training with a return of 3.46%", text(row(f, 1), R.id.home_shouyi_tv));
        // A challenge attempted while logged out must open the login screen.
        row(f, 1).findViewById(R.id.home_challenge_btn).performClick();
        follow(LoginActivity.class);

        LoginUser ben = signUp("feed2@x.example", "Ben");
        // Two clicks toggle the like: first the count becomes 1 with the blue icon, then it
        // returns to 0 with the plain icon, each checked after the server answers.
        for (String n : new String[]{"1", "0"}) {
            row(f, 1).findViewById(R.id.like_layout).performClick();
            waitForServer();
            assertEquals(n, text(row(f, 1), R.id.like_tv));
            assertEquals(n.equals("1") ? R.mipmap.likeblue : R.mipmap.un_like,
                    shadowOf(row(f, 1).findViewById(R.id.home_like_image).getBackground()).getCreatedFromResId());
        }

        // Nine earlier challenges are recorded, so the one below is the tenth and triggers the
        // closing popup checked at the end.
        SPUtils.getInstance().put("tiaozhancount", 9);
        row(f, 1).findViewById(R.id.home_challenge_btn).performClick();
        View w = popup();
        // The stake starts at 100.00. One plus click goes past the balance, and an empty field is
        // rejected as not above 0.
        assertEquals("100.00", text(w, R.id.input_asset_edt));
        w.findViewById(R.id.buy_plus_btn).performClick();
        w.findViewById(R.id.start_tiaozhan_tv).performClick();
        assertEquals("Amount cannot exceed your balance", latestToast());
        ((TextView) w.findViewById(R.id.input_asset_edt)).setText("");
        w.findViewById(R.id.start_tiaozhan_tv).performClick();
        assertEquals("Please enter an amount above 0", latestToast());
        // After the field is cleared, two minus clicks leave 99.90, a valid stake that opens the
        // chart.
        w.findViewById(R.id.buy_minus_btn).performClick();
        w.findViewById(R.id.buy_minus_btn).performClick();
        assertEquals("99.90", text(w, R.id.input_asset_edt));
        w.findViewById(R.id.start_tiaozhan_tv).performClick();
        KChartActivity k = follow(KChartActivity.class);
        idle(200);
        // One buy click followed by back ends the chart session and opens the result screen, whose
        // my_rage_tv holds the challenger's rate.
        k.findViewById(R.id.symbol_buy_tv).performClick();
        idle(10);
        k.onBackPressed();
        String mine = text(follow(ChallengeResultActivity.class).getWindow().getDecorView(), R.id.my_rage_tv);

        assertEquals("Challenged", text(row(f, 1), R.id.home_challenge_btn));
        assertEquals("Ben：", text(row(f, 1), R.id.tiaozan_name_tv));
        // The expected line uses resultFail when the challenger's rate is below the sharer's 3.46
        // and resultSucceed otherwise, with the rate filled into the string.
        assertEquals(String.format(f.getContext().getString(Double.parseDouble(mine.replace("%", "")) < 3.46
                ? R.string.resultFail : R.string.resultSucceed), mine), text(row(f, 1), R.id.tiaozan_result_tv));
        // The server's history must list the challenge as the first child of the first entry,
        // recorded under the challenger's id.
        assertEquals(ben.getId(), JSON.parseObject(post(API + "history", new HashMap<>())).getJSONArray("data")
                .getJSONObject(0).getJSONArray("child").getJSONObject(0).getLongValue("userid"));
        idle(1000);
        assertEquals("Congratulations! You have completed 10 challenges", text(popup(), R.id.tiaozhan_end_tv));
    }

    @Test
    public void feedPagesToTheEndAndRefreshes() {
        signUp("page@x.example", "Pam");
        // Eleven shares fill one page of ten and put one row on a second page.
        for (int i = 0; i < 11; i++) {
            share("1", "0.1", 0);
        }
        View f = feed(this);
        SmartRefreshLayout rl = f.findViewById(R.id.refreshLayout);
        RecyclerView.Adapter<?> a = ((RecyclerView) f.findViewById(R.id.recyclerView)).getAdapter();
        TextView footer = rl.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        // The adapter holds one item more than the loaded rows: the first page's 10 rows plus one.
        assertEquals(11, a.getItemCount());
        // Every row belongs to the signed-in account, and a row of its own shows no challenge
        // button.
        assertEquals(View.GONE, row(f, 1).findViewById(R.id.home_challenge_btn).getVisibility());
        Map<String, Object> m = new HashMap<>();
        // The total from the first answer is used as the number of the last page, and that page's
        // size completes the row count. For example, a total of 2 with 1 row on page 2 gives rows
        // = 2*10 - 10 + 1 = 11.
        m.put("page", JSON.parseObject(post(API + "history", m)).getIntValue("total"));
        int rows = (int) m.get("page") * 10 - 10 + JSON.parseObject(post(API + "history", m)).getJSONArray("data").size();
        // Repeats while autoLoadMore starts another load; each load is awaited and given a second
        // of looper time.
        while (rl.autoLoadMore()) {
            waitForServer();
            idle(1000);
        }
        assertEquals(rows + 1, a.getItemCount());
        assertEquals("No More Data", footer.getText().toString());
        // The refresh drops the paged rows and reloads only the first page, which resets the
        // footer text.
        rl.autoRefresh();
        waitForServer();
        idle(1000);
        assertEquals(11, a.getItemCount());
        assertEquals("Pull Up To Load More", footer.getText().toString());
        // A load-more that fails offline must leave the state at None and the items unchanged.
        offline(rl::autoLoadMore);
        assertEquals(RefreshState.None, rl.getState());
        assertEquals(11, a.getItemCount());
    }
}
