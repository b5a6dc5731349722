package com.fennevex.trading.king.activity.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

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
        Entry e = getHighlightedEntry();
        Highlight h = getHighlighted();
        if (e == null || h == null) {
            return;
        }
        PointF point = getPixelForEntry(e);
        RectF content = getContentRect();
        if (point.x < content.left || point.x > content.right) {
            return;
        }
        if (positionMarker != null) {
            positionMarker.refreshContent(e, h);
            positionMarker.draw(canvas, point.x - positionMarker.getWidth() / 2f, content.top);
        }
        if (roundMarker != null) {
            roundMarker.refreshContent(e, h);
            roundMarker.draw(canvas, point.x - roundMarker.getWidth() / 2f,
                    point.y - roundMarker.getHeight() / 2f);
        }
        if (detailsMarkerView != null) {
            detailsMarkerView.refreshContent(e, h);
            int width = detailsMarkerView.getWidth();
            int height = detailsMarkerView.getHeight();
            float gap = dpToPx(6f);
            // Right of and above the point; flipped left or below when it would leave the view.
            float x = point.x + gap;
            if (x + width > getWidth()) {
                x = point.x - gap - width;
            }
            float y = point.y - gap - height;
            if (y < 0) {
                y = point.y + gap;
            }
            detailsMarkerView.draw(canvas, Math.max(0f, x), Math.max(0f, Math.min(y, getHeight() - height)));
        }
    }
}
