// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate): draws a rounded background
// for RoundTextView / RoundLinearLayout. Only the members the app calls, plus reading the layout
// attributes rv_backgroundColor, rv_strokeColor, rv_strokeWidth and rv_cornerRadius when the app
// declares them (looked up by name, so no R class is needed).
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the colours of a round view and paints them as a rounded GradientDrawable background.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private int cornerRadius;

    RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        float density = context.getResources().getDisplayMetrics().density;
        // FlycoRoundView's corner radius defaults to 0. This stub starts at 4 dp, for example 8 px
        // at density 2, whenever rv_cornerRadius is not set.
        cornerRadius = Math.round(4 * density);
        Drawable old = view.getBackground();
        if (old instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) old).getColor();
        }
        boolean styled = false;
        if (attrs != null) {
            TypedArray a = read(context, attrs, "rv_backgroundColor");
            if (a != null) {
                backgroundColor = a.getColor(0, backgroundColor);
                a.recycle();
                styled = true;
            }
            a = read(context, attrs, "rv_strokeColor");
            if (a != null) {
                strokeColor = a.getColor(0, strokeColor);
                a.recycle();
                styled = true;
            }
            a = read(context, attrs, "rv_strokeWidth");
            if (a != null) {
                strokeWidth = a.getDimensionPixelSize(0, strokeWidth);
                a.recycle();
                styled = true;
            }
            a = read(context, attrs, "rv_cornerRadius");
            if (a != null) {
                cornerRadius = a.getDimensionPixelSize(0, cornerRadius);
                a.recycle();
                styled = true;
            }
        }
        if (styled) {
            apply();
        }
    }

    /** The attribute's value from the layout, or null when it is not declared or not set. */
    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    /** Sets the border colour; a view without a border gets a 1dp one. */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // In FlycoRoundView, setting only the colour keeps a zero width, so no border is drawn.
        // This stub gives such a view a one-dp border, at least 1 px.
        if (strokeWidth == 0) {
            strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        }
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
