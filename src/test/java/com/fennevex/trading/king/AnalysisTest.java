package com.fennevex.trading.king;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennevex.trading.king.activity.analyze.TradeAnalyzeActivity;
import com.fennevex.trading.king.activity.marker.MyLineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static com.fennevex.trading.king.FeedTest.feed;
import static com.fennevex.trading.king.FeedTest.row;
import static com.fennevex.trading.king.FeedTest.share;
import static com.fennevex.trading.king.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalysisTest extends AppTestBase {

    @Test
    public void analysisShowsFiguresAndMarkers() {
        signUp("ana@x.example", "Eve");
        share("20", "2", 0);
        share("-10", "-1", 0);
        share("5", "0.5", 0);
        row(feed(this), 0).findViewById(R.id.home_learn4_btn).performClick();
        TradeAnalyzeActivity a = follow(TradeAnalyzeActivity.class);
        View v = a.getWindow().getDecorView();
        int[] ids = {R.id.zyl_tv, R.id.maoli_tv, R.id.maoshun_tv, R.id.yearhl_tv, R.id.maxyuer_tv, R.id.bdl_tv, R.id.huifuyz_tv,
                R.id.analyze_value1_tv, R.id.analyze_value2_tv, R.id.analyze_value3_tv, R.id.analyze_value4_tv,
                R.id.analyze_value5_tv, R.id.analyze_value6_tv};
        String[] want = {"15000.00", "25000.00", "-10000.00", "15.83%", "10000.00", "12%", "1.50",
                "1.25", "67%", "20000.00", "-10000.00", "12500.00", "-10000.00"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], text(v, ids[i]));
        }

        MyLineChart chart = a.findViewById(R.id.chart);
        Entry e = chart.getData().getDataSetByIndex(0).getEntries().get(3);
        PointF p = chart.getPixelForEntry(e);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        assertEquals(2f, chart.getHighlighted().getX(), 0f);
        assertFalse(chart.isMarkerAllNull());
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(text(ReflectionHelpers.getField(chart, "detailsMarkerView"), R.id.details_tv).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d\n110000"));
    }
}
