/*
 * Checks the indicator arithmetic of DataHelper1 on hand-made bars. Each bar's open and close
 * equal the given value, and its high and low lie one above and one below.
 */
package com.fennevex.trading.king;

import com.fennevex.trading.king.activity.kchart.utils.DataHelper1;
import com.fennevex.trading.king.activity.kchart.utils.KLineEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    private static List<KLineEntity> bars(float... closes) {
        List<KLineEntity> list = new ArrayList<>();
        for (float c : closes) {
            KLineEntity e = new KLineEntity();
            e.Open = c;
            e.High = c + 1;
            e.Low = c - 1;
            e.Close = c;
            list.add(e);
        }
        return list;
    }

    @Test
    public void movingAveragesAndBandsOnARamp() {
        // Closes 1 to 25.
        float[] ramp = new float[25];
        for (int i = 0; i < 25; i++) {
            ramp[i] = i + 1;
        }
        List<KLineEntity> data = bars(ramp);
        DataHelper1.calculateIndicator(data, DataHelper1.MAIN_MA, -1);
        // At the last bar (close 25), 23 is the mean of closes 21 to 25, 20.5 of closes 16 to 25,
        // 15.5 of closes 6 to 25, and 13 of all 25 closes.
        assertArrayEquals(new float[]{23, 20.5f, 15.5f, 13}, data.get(24).ma, 1e-4f);
        DataHelper1.calculateIndicator(data, DataHelper1.MAIN_BOLL, -1);
        assertTrue(Float.isNaN(data.get(19).boll[1]));
        // The band is first defined at index 20. Its middle, 11.5, is the mean of the 20 closes 2
        // to 21, and each edge lies 11.532563 away, which is twice sqrt(33.25), the population
        // standard deviation of 20 consecutive integers.
        assertArrayEquals(new float[]{23.032563f, 11.5f, -0.032563f}, data.get(20).boll, 1e-4f);
    }

    @Test
    public void rsiAndMacdOnAZigzag() {
        List<KLineEntity> data = bars(10, 11, 10.5f, 12);
        DataHelper1.calculateIndicator(data, -1, DataHelper1.CHILD_RSI);
        // The first bar has no earlier change to measure and reads 50.
        assertEquals(50, data.get(0).rsi[0], 1e-4);
        assertEquals(62.5, data.get(2).rsi[0], 1e-4);
        assertEquals(84.042553, data.get(3).rsi[0], 1e-4);
        DataHelper1.calculateIndicator(data, -1, DataHelper1.CHILD_MACD);
        assertArrayEquals(new float[]{0.236983f, 0.073844f, 0.326279f}, data.get(3).macd, 1e-4f);
    }
}
