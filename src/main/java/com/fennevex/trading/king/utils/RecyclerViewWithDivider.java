/*
 * Draws a thin grey divider below each row of the list. getItemOffsets makes room under every
 * child, and onDraw paints a rectangle into that gap beneath the rows.
 */
package com.fennevex.trading.king.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.trading.king.R;

/**
 * A 1px colorCCCCCC line under each row of a vertical list.
 */
public class RecyclerViewWithDivider extends RecyclerView.ItemDecoration {

    /**
     * Measured in pixels, not dp, so the line stays one device pixel thick on every screen.
     */
    private static final int DIVIDER_HEIGHT = 1;

    private final Paint paint = new Paint();

    public RecyclerViewWithDivider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.colorCCCCCC));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row gets the gap, the last one included.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's content width, inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and the row's current translation, so the line follows rows
            // while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, paint);
        }
    }
}
