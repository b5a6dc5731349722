/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A small view drawn by a chart at a highlighted point. It inflates its layout into itself, is
 * never attached to a window, and sizes itself to its content (wrap content) whenever it is
 * refreshed or drawn.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Ignored: the chart hands the marker its entry and position when it draws it. */
    public void setChartView(Chart chart) {
    }

    /**
     * Updates the content for the entry about to be drawn. Subclasses set their views first and
     * then call super, which measures and lays the marker out again, so getWidth/getHeight give
     * its new size afterwards.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /**
     * Draws the marker with its top-left corner at (posX, posY) of the canvas.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        // Draws exactly at (posX, posY); the library first adds the offset from
        // getOffsetForDrawingAtPoint.
        measureAndLayout();
        int saveCount = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void measureAndLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
