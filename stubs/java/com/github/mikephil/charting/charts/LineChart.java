/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 * It draws a plain chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Line chart: each data set is drawn as a polyline through its entries in list order, with a
 * small circle on every point and, when enabled, the y value above it. Drawing is clipped to the
 * plot area.
 */
public class LineChart extends BarLineChartBase {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        int saveCount = canvas.save();
        canvas.clipRect(mContentRect);
        float radius = Utils.convertDpToPixel(3f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            mPath.reset();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                if (e == null) {
                    continue;
                }
                float px = getPixelX(e.getX());
                float py = getPixelY(e.getY());
                if (first) {
                    mPath.moveTo(px, py);
                    first = false;
                } else {
                    mPath.lineTo(px, py);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(mPath, mLinePaint);
            mCirclePaint.setColor(set.getCircleColor());
            mValuePaint.setColor(set.getColor());
            for (Entry e : set.getEntries()) {
                if (e == null) {
                    continue;
                }
                float px = getPixelX(e.getX());
                float py = getPixelY(e.getY());
                canvas.drawCircle(px, py, radius, mCirclePaint);
                // Values are drawn whenever the switch is on; the library draws them only while
                // the entry count is below the chart's maximum visible count, 100 by default, at
                // normal zoom.
                if (mData.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(e.getY()), px, py - radius * 2f, mValuePaint);
                }
            }
        }
        // No highlight lines are drawn for the selected entry, unlike the library's line chart,
        // which draws them by default.
        canvas.restoreToCount(saveCount);
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
