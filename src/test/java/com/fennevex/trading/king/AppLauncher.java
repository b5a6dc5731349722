/*
 * Boots the app from its splash screen against the in-process server and moves on to the main
 * screen once the splash has handed over. It waits for that screen's requests, then prints every
 * visible non-empty text in its view tree and the poster and link of each banner advert the
 * application object holds.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.bean.AvdBean;

import org.junit.Test;

/**
 * The start command (see README): starts the stand-in server and the app under Robolectric, lets
 * the splash pass and prints the texts and banner adverts that the main screen shows. Not part of the default test run.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void run() {
        System.out.println("Server: " + server.baseUrl());
        start(LunchActivity.class, new Intent());
        // Two seconds of looper time let the splash screen's delayed hand-off run; follow fails if
        // MainActivity has not been started by then.
        idle(2000);
        MainActivity main = follow(MainActivity.class);
        waitForServer();
        System.out.println("Main screen of " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "");
        for (AvdBean advert : BexApplication.allAvdBean.getHaiwaiBannerList()) {
            System.out.println("Banner: " + advert.getPoster() + " -> " + advert.getLink());
        }
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // texts never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
