/*
 * Drives the product-selection screen under Robolectric in two flows. In the random mode, a stake
 * is stepped, checked against the balance and handed to the chart screen. In the specific mode,
 * login is demanded first, then a product, market and start date are chosen before a VIP popup
 * blocks the start. Both tests move between activities with the signUp, start, follow, offline and
 * idle helpers of AppTestBase. They judge results only from view text, toasts, dialogs, popup
 * windows and the intents the screens start.
 */
package com.fennevex.trading.king;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.activity.kchart.utils.KLineEntity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.activity.product.SelectProductActivity;
import com.fennevex.trading.king.bean.GoodsBean;
import com.github.tifezh.kchartlib.chart.KChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingSetupTest extends AppTestBase {

    /**
     * Casts the found view to TextView, so the id must name a TextView or a subclass such as
     * EditText; any other view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once; idle(10) then lets work the listener posted run
     * before the caller asserts on its effects.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    /**
     * A newly signed-up user sees a balance of 100.00K. The stake field counts in thousands, so a
     * stake above 100 is refused and a stake of 12.5 reaches the chart as 12500.0.
     */
    @Test
    public void randomModeStartsTrainingWithinBalance() {
        signUp("setup1@h4.example", "setup1");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.home_learn1_btn).performClick();
        SelectProductActivity sel = follow(SelectProductActivity.class);
        EditText stake = sel.findViewById(R.id.inALlAsset_tv);
        assertEquals("100.00K", text(sel, R.id.myALlAsset_tv));
        click(sel, R.id.kind_plus);
        assertEquals("100.00", stake.getText().toString());
        // From 100.00, two minus steps give 99.80, so each step moves the stake by 0.10.
        click(sel, R.id.kind_minus);
        click(sel, R.id.kind_minus);
        assertEquals("99.80", stake.getText().toString());

        // 100.5 is above the 100.00 shown as 100.00K, so submit must stay on this screen and only
        // toast.
        stake.setText("100.5");
        click(sel, R.id.submit_btn);
        assertEquals("Amount exceeds your balance", latestToast());
        stake.setText("12.5");
        click(sel, R.id.submit_btn);
        KChartActivity k = follow(KChartActivity.class);
        Intent in = k.getIntent();
        // The stake of 12.5 is passed on multiplied by 1000 and as the text of a double: 12.5 ×
        // 1000 gives "12500.0".
        assertEquals("12500.0", in.getStringExtra("touRuMoney"));
        GoodsBean.LevelSymbolBean.CFDBean symbol = (GoodsBean.LevelSymbolBean.CFDBean) in.getSerializableExtra("symbolBean");
        assertEquals(text(sel, R.id.goods_value_tv), symbol.getDisplay_name());
        KLineEntity first = (KLineEntity) ((KChartView) k.findViewById(R.id.kchart_view)).getAdapter().getItem(0);
        // The time extra is in seconds and kDate in milliseconds, so the first candle must start
        // at the extra times 1000.
        assertEquals(Long.parseLong(in.getStringExtra("time")) * 1000, first.kDate);
        // Handing off to the chart also finishes the selection screen, so back does not return to
        // it.
        assertTrue(sel.isFinishing());
    }

    /**
     * Tapping the second home button while logged out leads to LoginActivity. After sign-up, the
     * screen defaults to 2018-01-01. Picking the market-index radio switches to US Wall Street 30
     * with 2014-01-01 as both start and earliest date. Submitting shows a VIP popup and starts no
     * activity.
     */
    @Test
    public void specificModeNeedsLoginAndVip() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.home_learn2_btn).performClick();
        follow(LoginActivity.class);
        signUp("setup2@h4.example", "setup2");
        // The activity is started directly, with the type extra the home button would pass, inside
        // offline(...). The checks below expect the date picker still to open but the product tap
        // to open no popup.
        SelectProductActivity unloaded = offline(() -> start(SelectProductActivity.class,
                new Intent().putExtra("type", main.getString(R.string.homeOrienteering))));
        click(unloaded, R.id.time_value_tv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The latest popup is captured before the product tap, so assertSame proves that the tap
        // opened no new one.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(unloaded, R.id.goods_value_tv);
        assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        main.findViewById(R.id.home_learn2_btn).performClick();
        SelectProductActivity sel = follow(SelectProductActivity.class);
        assertEquals("2018-01-01", text(sel, R.id.time_value_tv));

        click(sel, R.id.market_index_radio);
        assertEquals("US Wall Street 30", text(sel, R.id.goods_value_tv));
        assertEquals("2014-01-01", text(sel, R.id.time_value_tv));
        click(sel, R.id.goods_value_tv);
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = list.getContentView().findViewById(R.id.recyclerView);
        // RecyclerView creates and binds rows only during layout. Without this measure and layout
        // pass, findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping adapter position 2 must both change the product text and close the list popup.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("US Tech 100", text(sel, R.id.goods_value_tv));
        assertFalse(list.isShowing());

        click(sel, R.id.time_value_tv);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("2014-01-01", TimeUtils.millis2String(picker.getDatePicker().getMinDate(), "yyyy-MM-dd"));
        // DatePicker months count from 0, so month 4 is May and the field shows 2016-05-17.
        picker.updateDate(2016, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("2016-05-17", text(sel, R.id.time_value_tv));

        click(sel, R.id.submit_btn);
        PopupWindow vip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("VIP required", ((TextView) vip.getContentView().findViewById(R.id.title_tv)).getText().toString());
        // A null next activity proves that the VIP popup replaced the move to the chart screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
