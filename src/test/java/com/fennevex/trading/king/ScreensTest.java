/*
 * Smoke-tests that two activities and a fragment inflate their layouts. Each activity's root child
 * has a white background, and the fragment has a mine_login_layout view once attached.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.fennevex.trading.king.activity.login.ForgetPasswordActivity;
import com.fennevex.trading.king.activity.product.UnknownActivity;
import com.fennevex.trading.king.fragment.HomeKlineFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ScreensTest extends AppTestBase {

    /**
     * Reads the first child of the content frame; its background must be a ColorDrawable or the
     * cast throws.
     */
    private static int background(ViewGroup content) {
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void forgetPasswordUnknownAndKlineOpenTheirLayouts() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        assertEquals(Color.WHITE, background(forget.findViewById(android.R.id.content)));
        assertEquals(Color.WHITE, background(start(UnknownActivity.class, new Intent()).findViewById(android.R.id.content)));

        HomeKlineFragment kline = HomeKlineFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        forget.getSupportFragmentManager().beginTransaction().add(android.R.id.content, kline).commitNow();
        assertNotNull(kline.getView().findViewById(R.id.mine_login_layout));
    }
}
