/*
 * Drives KChartActivity, the day-by-day trading chart. open starts it the way the training setup
 * would, taking the symbol's CFDBean from the server's trainParams answer. The tests then press
 * buy, sell, next day and auto and read the chart's bars and the account texts. Together they
 * cover input checks, auto stepping, indicator switching, the equity arithmetic for a base-USD
 * pair and for another pair, the guest path without a stake, and submitting the result on back or
 * after the last bar.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.widget.EditText;

import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.activity.kchart.KLearnResultActivity;
import com.fennevex.trading.king.activity.kchart.utils.KLineEntity;
import com.fennevex.trading.king.activity.product.SelectProductActivity;
import com.fennevex.trading.king.bean.GoodsBean;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.github.tifezh.kchartlib.chart.KChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.fennevex.trading.king.TrainingSetupTest.click;
import static com.fennevex.trading.king.TrainingSetupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class KChartTest extends AppTestBase {

    /** Opens the chart as the random setup does: the symbol, a start second, a 10K stake. */
    static KChartActivity open(AppTestBase t, String symbol, String time) {
        // Forex and crypto symbols are searched together; a symbol found in neither list leaves
        // symbolBean unset.
        GoodsBean.LevelSymbolBean l = FastJsonTools.getPerson(post("https://x.example/api/v1/trade/trainParams", new HashMap<>()), GoodsBean.class).getLevelSymbol();
        List<GoodsBean.LevelSymbolBean.CFDBean> all = new ArrayList<>(l.getForex());
        all.addAll(l.getCrypto());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), KChartActivity.class)
                .putExtra("type", "Blind Mode").putExtra("time", time).putExtra("touRuMoney", "10000.0");
        for (GoodsBean.LevelSymbolBean.CFDBean b : all) {
            if (b.getSymbol().equals(symbol)) {
                in.putExtra("symbolBean", b);
            }
        }
        KChartActivity k = t.start(KChartActivity.class, in);
        // The 100 ms of looper time let the chart load its bars before the caller reads them.
        idle(100);
        return k;
    }

    static KLineEntity bar(KChartActivity k, int i) {
        return (KLineEntity) ((KChartView) k.findViewById(R.id.kchart_view)).getAdapter().getItem(i);
    }

    static double num(android.app.Activity k, int id) {
        // Strips everything except digits, dots and minus signs, so "0.50 lots" reads 0.5 and
        // "-1.2%" reads -1.2.
        return Double.parseDouble(text(k, id).replaceAll("[^0-9.-]", ""));
    }

    @Test
    public void tradesDayByDayAndSubmitsOnBack() {
        signUp("chart1@h4.example", "chart1");
        KChartActivity k = open(this, "EURUSD", "1546819200");
        KChartView chart = k.findViewById(R.id.kchart_view);
        EditText buy = k.findViewById(R.id.input_buy_edt);
        // The chart opens with 101 bars, and the auto button counts 120 remaining steps.
        assertEquals(101, chart.getAdapter().getCount());
        assertEquals("Auto (120)", text(k, R.id.auto_tv));
        click(k, R.id.money6_radio);
        // money6_radio fills the buy field with all the free lots; one minus click lowers it by
        // 0.1.
        assertEquals(num(k, R.id.money_kekai_tv), Double.parseDouble(buy.getText().toString()), 0);
        click(k, R.id.buy_minus_btn);
        assertEquals(num(k, R.id.money_kekai_tv) - 0.1, Double.parseDouble(buy.getText().toString()), 1e-9);
        buy.setText("");
        // An empty field and 99 lots are both rejected with the same toast, and no bar is added.
        click(k, R.id.nex_day_btn);
        assertEquals("输入数据不对", latestToast());
        buy.setText("99");
        click(k, R.id.nex_day_btn);
        assertEquals("输入数据不对", latestToast());
        assertEquals(101, chart.getAdapter().getCount());

        buy.setText("0.5");
        // A buy adds a bar, shows the 0.50 lots held and turns the sell button into a close
        // button; one more day leaves 118 steps.
        click(k, R.id.symbol_buy_tv);
        assertEquals(102, chart.getAdapter().getCount());
        assertEquals("0.50 lots", text(k, R.id.money_have_tv));
        assertEquals("Close Position", text(k, R.id.symbol_sell_tv));
        click(k, R.id.nex_day_btn);
        assertEquals("Auto (118)", text(k, R.id.auto_tv));
        // Auto stepping adds two bars in three seconds (103 to 105). The second click stops it, so
        // three more seconds add none.
        click(k, R.id.auto_layout);
        idle(3000);
        assertEquals(105, chart.getAdapter().getCount());
        click(k, R.id.auto_layout);
        idle(3000);
        assertEquals(105, chart.getAdapter().getCount());

        // One click on each indicator button switches the main chart to BBI and the sub chart to
        // WR, and the bar added by the next day also gets WR values.
        chart.kIndicatorsMainBtn.performClick();
        chart.kIndicatorsChildBtn.performClick();
        idle(100);
        assertEquals("BBI", chart.kIndicatorsMainBtn.getText().toString());
        assertEquals("WR", chart.kIndicatorsChildBtn.getText().toString());
        assertNotNull(bar(k, 104).bbi);
        assertNotNull(bar(k, 104).wr);
        click(k, R.id.nex_day_btn);
        assertNotNull(bar(k, 105).wr);

        // Selling closes the position, and the return shown at that point must reach the result
        // screen as its rate extra.
        click(k, R.id.symbol_sell_tv);
        assertEquals("0 lots", text(k, R.id.money_have_tv));
        assertEquals("Sell Short", text(k, R.id.symbol_sell_tv));
        double rate = num(k, R.id.shouyi_tv);
        k.onBackPressed();
        assertEquals(rate, follow(KLearnResultActivity.class).getIntent().getDoubleExtra("rate", 0), 0.005);
    }

    @Test
    public void guestStepsBlindTrainingWithoutStake() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.home_learn1_btn).performClick();
        click(follow(SelectProductActivity.class), R.id.submit_btn);
        KChartActivity k = follow(KChartActivity.class);
        idle(100);
        KChartView chart = k.findViewById(R.id.kchart_view);
        // A guest without a stake only steps through days: the return stays 0.00%, and one
        // three-second auto run adds two bars.
        click(k, R.id.nex_day_btn);
        assertEquals(102, chart.getAdapter().getCount());
        assertEquals("0.00%", text(k, R.id.shouyi_tv));
        click(k, R.id.auto_layout);
        idle(3000);
        click(k, R.id.auto_layout);
        assertEquals(104, chart.getAdapter().getCount());
        assertEquals("0.00%", text(k, R.id.shouyi_tv));
    }

    @Test
    public void equityFollowsClosesLotsAndRates() {
        signUp("chart2@h4.example", "chart2");
        for (String s : new String[]{"EURUSD", "USDJPY"}) {
            KChartActivity k = open(this, s, "1546819200");
            boolean usdBase = s.startsWith("USD");
            // Opening free lots are the stake times 20 over 100000: 10000*20/100000 = 2 lots for a
            // USD-base pair, and 2 divided by bar 100's close otherwise.
            double lots = usdBase ? 2 : 2 / bar(k, 100).Close;
            assertEquals(lots, num(k, R.id.money_kekai_tv), 0.005);
            // The USD-base pair is sold at 0.5 lots. The other pair is bought at a quarter of its
            // free lots rounded to 0.01; for example, a close of 1.15 gives 1.739 lots and
            // round(43.48)/100 = 0.43 held.
            double held = usdBase ? -0.5 : Math.round(lots * 25) / 100.0;
            click(k, usdBase ? R.id.symbol_sell_tv : R.id.symbol_buy_tv);
            click(k, R.id.nex_day_btn);
            double r = 0;
            for (int d = 101; d <= 102; d++) {
                // The trade and the next day add bars 101 and 102. Each day's return, as a percent
                // of the 10000 stake, is lots × 100000 × close change ÷ 10000 × 100, which equals
                // held × change × 1000. For the USD-base pair it is then divided by that day's
                // close.
                double move = held * (bar(k, d).Close - bar(k, d - 1).Close) * 1000;
                r += usdBase ? move / bar(k, d).Close : move;
            }
            double equity = 10000 * (1 + r / 100);
            // Free lots are the new equity's capacity at 20 over 100000, priced by the last close
            // for the non-USD-base pair, minus the lots held in either direction.
            double free = equity * 20 / 100000 / (usdBase ? 1 : bar(k, 102).Close) - Math.abs(held);
            assertEquals(held, num(k, R.id.money_have_tv), 0);
            assertEquals(r, num(k, R.id.shouyi_tv), 0.006);
            // money_asset_tv shows the equity in thousands.
            assertEquals(equity / 1000, num(k, R.id.money_asset_tv), 0.006);
            assertEquals(free, num(k, R.id.money_kekai_tv), 0.006);
        }
    }

    @Test
    public void lastBarSubmitsTheResult() {
        signUp("chart3@h4.example", "chart3");
        KChartActivity k = open(this, "EURUSD", "1546819200");
        click(k, R.id.symbol_buy_tv);
        // The buy itself adds a bar, so after 118 next-day clicks one step is left and no screen
        // has opened yet.
        for (int i = 0; i < 118; i++) {
            click(k, R.id.nex_day_btn);
        }
        assertEquals("Auto (1)", text(k, R.id.auto_tv));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(k, R.id.nex_day_btn);
        follow(KLearnResultActivity.class);
    }
}
