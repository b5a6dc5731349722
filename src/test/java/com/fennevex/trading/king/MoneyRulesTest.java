/*
 * Checks AppDataUtils number rules: money shown in thousands, the lot each preset radio button
 * picks from a base amount, and the price and rate factors for symbols taken from the training
 * parameters the test server returns.
 */
package com.fennevex.trading.king;

import android.content.Intent;

import com.fennevex.trading.king.activity.product.UnknownActivity;
import com.fennevex.trading.king.bean.GoodsBean;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MoneyRulesTest extends AppTestBase {

    @Test
    public void moneyInThousandsAndLotFractions() {
        start(UnknownActivity.class, new Intent());
        // The same amount gives "12.5K" in string form and 12.5 in numeric form.
        assertEquals("12.5K", AppDataUtils.getMoney("12500.0"));
        assertEquals(12.5, AppDataUtils.getMoney(12500.0), 0);
        // With a base of 1000 the presets give 1000 divided by 10, 5, 4, 3 (rounded to 333.33), 2
        // and 1, and group_hand gives 0.
        int[] radios = {R.id.money1_radio, R.id.money2_radio, R.id.money3_radio, R.id.money4_radio, R.id.money5_radio, R.id.money6_radio, R.id.group_hand};
        double[] lots = {100, 200, 250, 333.33, 500, 1000, 0};
        for (int i = 0; i < radios.length; i++) {
            assertEquals(lots[i], AppDataUtils.groupCheck(1000, radios[i]), 0);
        }
    }

    @Test
    public void ratesFollowTheProfitCurrency() {
        // The app loads the parameters itself, and the test fetches the same response to pick the
        // symbols it checks.
        AppDataUtils.requestGoodsData();
        waitForServer();
        GoodsBean.LevelSymbolBean l = FastJsonTools.getPerson(post("https://x.example/api/v1/trade/trainParams", new HashMap<>()), GoodsBean.class).getLevelSymbol();
        List<GoodsBean.LevelSymbolBean.CFDBean> fx = l.getForex(), idx = l.getIndices();
        // The first forex symbol gives a factor of 1 from getHuiLvPx and returns the price from
        // getHuiLvKekai. The fourth symbol does the reverse.
        assertEquals(1, AppDataUtils.getHuiLvPx(fx.get(0), 1.2), 0);
        assertEquals(1.2, AppDataUtils.getHuiLvKekai(fx.get(0), 1.2), 0);
        assertEquals(110.5, AppDataUtils.getHuiLvPx(fx.get(3), 110.5), 0);
        assertEquals(1, AppDataUtils.getHuiLvKekai(fx.get(3), 110.5), 0);
        // The two index symbols differ in whType (2 and 1), and each hits a different branch. A
        // null symbol yields 1.
        assertEquals(1.15, AppDataUtils.getHuiLvPx(idx.get(3), 12000), 0);
        assertEquals(2, idx.get(3).whType);
        assertEquals(110, AppDataUtils.getHuiLvKekai(idx.get(4), 21000), 0);
        assertEquals(1, idx.get(4).whType);
        assertEquals(1, AppDataUtils.getHuiLvPx(null, 5), 0);
    }
}
