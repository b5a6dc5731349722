/*
 * Builds up three shared results for a new user, then opens trade analysis from the first feed
 * row. It checks the screen against the server's own analysis answer, fetched directly with post.
 * The thirteen figure views are compared pairwise with the expected strings. Then come the chart's
 * first and last data points with their axis labels, and finally a tap on one point and the marker
 * text it produces.
 */
package com.fennevex.trading.king;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennevex.trading.king.activity.analyze.TradeAnalyzeActivity;
import com.fennevex.trading.king.activity.marker.MyLineChart;
import com.fennevex.trading.king.bean.TradeAnalyzeBean;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import static com.fennevex.trading.king.FeedTest.API;
import static com.fennevex.trading.king.FeedTest.feed;
import static com.fennevex.trading.king.FeedTest.row;
import static com.fennevex.trading.king.FeedTest.share;
import static com.fennevex.trading.king.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AnalysisTest extends AppTestBase {

    @Test
    public void analysisShowsFiguresAndMarkers() {
        signUp("ana@x.example", "Eve");
        share("20", "2", 0);
        share("-10", "-1", 0);
        share("5", "0.5", 0);
        row(feed(this), 0).findViewById(R.id.home_learn4_btn).performClick();
        TradeAnalyzeActivity a = follow(TradeAnalyzeActivity.class);
        TradeAnalyzeBean answer = FastJsonTools.getPerson(post(API + "analysis", new HashMap<>()), TradeAnalyzeBean.class);
        TradeAnalyzeBean.DataBean d = answer.getData();
        View v = a.getWindow().getDecorView();
        int[] ids = {R.id.zyl_tv, R.id.maoli_tv, R.id.maoshun_tv, R.id.yearhl_tv, R.id.maxyuer_tv, R.id.bdl_tv, R.id.huifuyz_tv,
                R.id.analyze_value1_tv, R.id.analyze_value2_tv, R.id.analyze_value3_tv, R.id.analyze_value4_tv,
                R.id.analyze_value5_tv, R.id.analyze_value6_tv};
        // Percent fields get a "%" suffix. The win rate is a fraction shown as a whole percent:
        // "0.67" gives round(67.0), so "67%".
        String[] want = {d.getTotal_profit(), d.getGross_profit(), d.getLoss_profit(), d.getYear_rate() + "%", d.getMdd(),
                d.getVolatility() + "%", d.getRecovery_factor(), d.getWinLossRate(),
                Math.round(Float.parseFloat(d.getWinRate()) * 100) + "%", d.getMaxWin(), d.getMaxLoss(), d.getAvg_win(), d.getAvg_loss()};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], text(v, ids[i]));
        }

        // Each point over its own label: the starting balance first, the last result last.
        MyLineChart chart = a.findViewById(R.id.chart);
        XAxis axis = chart.getXAxis();
        List<String> labels = answer.getBalance().getX();
        List<Integer> balances = answer.getBalance().getY();
        List<Entry> points = chart.getData().getDataSetByIndex(0).getEntries();
        // Tests x = 1 and x = balances.size(), the first and last entries paired with balances;
        // entry 0 is not compared.
        for (int x : new int[]{1, balances.size()}) {
            assertEquals(x, points.get(x).getX(), 0f);
            assertEquals(balances.get(x - 1), points.get(x).getY(), 0f);
            assertEquals(labels.get(x - 1), axis.getValueFormatter().getFormattedValue(x, axis));
        }

        // The first draw renders the chart once, so the position computed next matches what is on
        // screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        Entry e = points.get(3);
        // getMarkerPosition is protected in the chart library, hence the reflective call; it gives
        // the pixel position of entry 3.
        float[] p = ReflectionHelpers.callInstanceMethod(chart, "getMarkerPosition",
                ReflectionHelpers.ClassParameter.from(Highlight.class, new Highlight(e.getX(), e.getY(), 0)));
        // A single ACTION_UP at that point acts as a tap and highlights entry 3.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p[0], p[1], 0));
        assertEquals(3f, chart.getHighlighted()[0].getX(), 0f);
        assertFalse(chart.isMarkerAllNull());
        // Drawing again refreshes the marker view for the highlighted entry before its text is
        // read.
        chart.draw(canvas);
        // Entry 3 pairs with labels and balances at index 2, joined by a newline.
        assertEquals(labels.get(2) + "\n" + balances.get(2), text(ReflectionHelpers.getField(chart, "detailsMarkerView"), R.id.details_tv));
    }
}
