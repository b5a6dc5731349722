/*
 * Extends the chart's marker drawing so that up to three marker views follow one highlighted
 * point. Each setter attaches its marker to this chart and invalidates, so the next draw pass
 * picks the change up. drawMarkers takes the first highlight and resolves its entry and its pixel
 * position. It then draws the position line, the dot and the details box in that order, so the box
 * ends up on top of the other two.
 */
package com.fennevex.trading.king.activity.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Line chart that draws the app's three markers at the highlighted entry: the position line from
 * the top of the plot, the round dot centred on the point and the details box beside it. Each
 * marker is refreshed with the highlighted entry before it is drawn; an unset marker is skipped.
 */
public class MyLineChart extends LineChart {

    private DetailsMarkerView detailsMarkerView;
    private PositionMarker positionMarker;
    private RoundMarker roundMarker;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes the details box; the chart still redraws, so a box already on screen
     * disappears.
     */
    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
        if (detailsMarkerView != null) {
            detailsMarkerView.setChartView(this);
        }
        invalidate();
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        this.positionMarker = positionMarker;
        if (positionMarker != null) {
            positionMarker.setChartView(this);
        }
        invalidate();
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        this.roundMarker = roundMarker;
        if (roundMarker != null) {
            roundMarker.setChartView(this);
        }
        invalidate();
    }

    /**
     * True when none of the three markers is set.
     */
    public boolean isMarkerAllNull() {
        return detailsMarkerView == null && positionMarker == null && roundMarker == null;
    }

    /**
     * Draws the markers at the highlighted point, unless that point lies left or right of the
     * plot (an entry below the x axis minimum, for example).
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        // Only the first highlight is used, even when several points are highlighted.
        Highlight h = getHighlighted()[0];
        // A highlight that no longer matches an entry in the current data yields null, and then no
        // marker is drawn.
        Entry e = getData().getEntryForHighlight(h);
        if (e == null) {
            return;
        }
        // point holds the highlight's pixel x at index 0 and pixel y at index 1 in view
        // coordinates.
        float[] point = getMarkerPosition(h);
        RectF content = getContentRect();
        if (point[0] < content.left || point[0] > content.right) {
            return;
        }
        if (positionMarker != null) {
            positionMarker.refreshContent(e, h);
            // The line is centred horizontally on the point and hangs from the plot's top edge,
            // not from the point.
            positionMarker.draw(canvas, point[0] - positionMarker.getWidth() / 2f, content.top);
        }
        if (roundMarker != null) {
            roundMarker.refreshContent(e, h);
            // The dot is centred on the point both ways: a 20-pixel dot at (100, 80) is drawn from
            // (90, 70).
            roundMarker.draw(canvas, point[0] - roundMarker.getWidth() / 2f,
                    point[1] - roundMarker.getHeight() / 2f);
        }
        if (detailsMarkerView != null) {
            detailsMarkerView.refreshContent(e, h);
            int width = detailsMarkerView.getWidth();
            int height = detailsMarkerView.getHeight();
            // The gap is given in dp, so it keeps the same physical size on any screen density.
            float gap = Utils.convertDpToPixel(6f);
            // Right of and above the point; flipped left or below when it would leave the view.
            float x = point[0] + gap;
            // With a view width of 1000, a box width of 200, a gap of 18 and a point x of 850, 868
            // + 200 exceeds 1000, so x becomes 850 - 18 - 200 = 632.
            if (x + width > getWidth()) {
                x = point[0] - gap - width;
            }
            float y = point[1] - gap - height;
            if (y < 0) {
                y = point[1] + gap;
            }
            // The clamps keep the box inside the view when there is too little room on either
            // side; a box taller than the view gets a negative bound and is pinned to the top at
            // 0.
            detailsMarkerView.draw(canvas, Math.max(0f, x), Math.max(0f, Math.min(y, getHeight() - height)));
        }
    }
}
