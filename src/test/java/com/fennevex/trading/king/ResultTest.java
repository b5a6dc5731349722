/*
 * Runs a chart training session and checks the result screen: the rate matches the chart, the
 * symbol is shown, the period spans the first and last candle, and a beat-percentage line appears.
 * It also checks that the result reaches the account's history and that sharing it as a challenge
 * puts it in the home feed. The second test uses the largest preset lot to lose more than 100% and
 * expects the loss-review popup, then returns home.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.activity.kchart.KLearnResultActivity;
import com.fennevex.trading.king.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.fennevex.trading.king.KChartTest.num;
import static com.fennevex.trading.king.TrainingSetupTest.click;
import static com.fennevex.trading.king.TrainingSetupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultTest extends AppTestBase {

    @Test
    public void randomResultIsSavedRankedAndShared() {
        signUp("result1@h4.example", "result1");
        MainActivity main = start(MainActivity.class, new Intent());
        KChartActivity k = KChartTest.open(this, "EURUSD", "1546819200");
        // One buy, one step to the next day, and back ends the session and opens the result
        // screen.
        click(k, R.id.symbol_buy_tv);
        click(k, R.id.nex_day_btn);
        k.onBackPressed();
        KLearnResultActivity r = follow(KLearnResultActivity.class);
        // The result shows the chart's profit text with a leading plus sign.
        assertEquals(text(k, R.id.shouyi_tv), text(r, R.id.rate_tv).replace("+", ""));
        assertEquals("EURUSD", text(r, R.id.goods_name_tv));
        // Fetches the same 220 candles from the test server. The last one, index 219, gives the
        // period's end in seconds, hence the × 1000.
        long end = JSON.parseArray(post("https://kline.example/index.php?symbol=EURUSD&from=1546819200&count=220", new HashMap<>()))
                .getJSONObject(219).getLongValue("time");
        assertEquals("Period: " + TimeUtils.millis2String(1546819200000L) + " - " + TimeUtils.millis2String(end * 1000), text(r, R.id.time_tv));
        assertTrue(text(r, R.id.jibai_tv).matches("You beat \\d+% of traders"));
        double saved = JSON.parseObject(post("https://x.example/api/v1/trade/myHistory", new HashMap<>()))
                .getJSONArray("data").getJSONObject(0).getDoubleValue("rate");
        // The newest record in the server's history holds the chart's profit rate, to within
        // 0.001.
        assertEquals(num(k, R.id.shouyi_tv), saved, 0.001);

        click(r, R.id.share_tiaozhan);
        waitForServer();
        assertTrue(r.isFinishing());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                RecyclerView feed = f.getView().findViewById(R.id.recyclerView);
                // Measuring and laying out at 1000 × 4000 gives the feed's rows view holders, so
                // position 1 can be read.
                feed.measure(0, 0);
                feed.layout(0, 0, 1000, 4000);
                assertEquals("result1", ((TextView) feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_name_tv)).getText());
            }
        }
    }

    @Test
    public void lossPastAllOpensContactWindow() {
        signUp("result2@h4.example", "result2");
        KChartActivity k = KChartTest.open(this, "BTCUSD", "1560038400");
        // money6_radio is the largest preset lot, 1000 on a 1000 base in MoneyRulesTest.
        click(k, R.id.money6_radio);
        click(k, R.id.symbol_buy_tv);
        KLearnResultActivity r = follow(KLearnResultActivity.class);
        assertTrue(num(r, R.id.rate_tv) < -100);
        // The popup appears only after a delay, so the test idles before reading the latest popup
        // window.
        idle(1000);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Loss review", ((TextView) w.getContentView().findViewById(R.id.title_tv)).getText().toString());
        click(r, R.id.home_btn);
        follow(MainActivity.class);
    }
}
