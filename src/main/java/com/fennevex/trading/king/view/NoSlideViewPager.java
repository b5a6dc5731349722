/*
 * Keeps ViewPager's paging and adapter handling but turns off its touch handling, so the user
 * cannot drag between pages.
 */
package com.fennevex.trading.king.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem (the tab bar).
 */
public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touches pass on to the pages, so their own views still get clicks and scrolls.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because touches that land on the pager itself are not consumed, no drag ever starts.
        // onInterceptTouchEvent covers touches that start on a page's children.
        return false;
    }
}
