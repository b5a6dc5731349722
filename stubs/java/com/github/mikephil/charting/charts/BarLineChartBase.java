/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 * It draws a plain chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart with axes. Takes the scaling switches (no zooming is done) and draws the grid background
 * and the x axis: its line, and at whole x values vertical grid lines and the formatter's labels,
 * skipping labels that would overlap their left neighbour.
 */
public abstract class BarLineChartBase extends Chart {

    /** At most this many label positions are considered. */
    private static final int MAX_LABELS = 200;

    private final YAxis mAxisRight = new YAxis();
    private float mScaleMinX = 1f;
    private float mScaleMinY = 1f;
    /**
     * Defaults to true here; in the library the grid background is off unless
     * setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Label positions (x values) and texts, set by calculateOffsets. */
    private final List<Float> mLabelX = new ArrayList<>();
    private final List<String> mLabelText = new ArrayList<>();
    private float mMaxLabelWidth;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mAxisPaint.setColor(Color.LTGRAY);
        mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Ignored: the stand-in does no zooming. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** Ignored: the stand-in does no zooming. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Ignored: the stand-in does no zooming. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Kept only: the stand-in always shows the whole range. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = scaleX;
        mScaleMinY = scaleY;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Also collects the x labels and reserves a band for them above or below the plot. */
    @Override
    protected void calculateOffsets() {
        super.calculateOffsets();
        mLabelX.clear();
        mLabelText.clear();
        mMaxLabelWidth = 0f;
        XAxis axis = getXAxis();
        if (!hasData() || !axis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        // Labels go at every whole x from the rounded-up minimum, with the step widened so that at
        // most 200 fit, e.g. x from 0 to 1000 gives step 5; the library instead spaces about six
        // labels by its label count and granularity, and it can label fractional values.
        float step = Math.max(1f, (float) Math.ceil((mXMax - mXMin) / MAX_LABELS));
        for (float x = (float) Math.ceil(mXMin); x <= mXMax; x += step) {
            String text = formatLabel(axis, x);
            mLabelX.add(x);
            mLabelText.add(text);
            mMaxLabelWidth = Math.max(mMaxLabelWidth, mLabelPaint.measureText(text));
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        float band = mLabelPaint.getTextSize() * 1.5f + rotationSin(axis) * mMaxLabelWidth;
        if (axis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            mContentRect.bottom = Math.max(mContentRect.top, mContentRect.bottom - band);
        } else {
            mContentRect.top = Math.min(mContentRect.bottom, mContentRect.top + band);
        }
    }

    /**
     * Only the grid background and the x axis are drawn here; by default the library also draws
     * the left and right y axes with their labels.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        if (mDrawGridBackground) {
            canvas.drawRect(mContentRect, mGridBackgroundPaint);
        }
        drawXAxis(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) {
            return;
        }
        boolean bottom = axis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContentRect.bottom : mContentRect.top;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContentRect.left, lineY, mContentRect.right, lineY, mAxisPaint);
        }
        float textSize = mLabelPaint.getTextSize();
        float sin = rotationSin(axis);
        float cos = (float) Math.abs(Math.cos(Math.toRadians(axis.getLabelRotationAngle())));
        float textY = bottom
                ? mContentRect.bottom + textSize * 1.1f + sin * mMaxLabelWidth / 2f
                : mContentRect.top - textSize * 0.4f - sin * mMaxLabelWidth / 2f;
        float gap = Utils.convertDpToPixel(4f);
        float lastRight = Float.NEGATIVE_INFINITY;
        mLabelPaint.setColor(axis.getTextColor());
        for (int i = 0; i < mLabelX.size(); i++) {
            float px = getPixelX(mLabelX.get(i));
            if (px < mContentRect.left - 0.5f || px > mContentRect.right + 0.5f) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, mContentRect.top, px, mContentRect.bottom, mAxisPaint);
            }
            String text = mLabelText.get(i);
            // Horizontal room the (turned) label takes.
            float half = (cos * mLabelPaint.measureText(text) + sin * textSize) / 2f;
            if (!axis.isDrawLabelsEnabled() || text.length() == 0 || px - half < lastRight + gap) {
                continue;
            }
            int saveCount = canvas.save();
            canvas.rotate(axis.getLabelRotationAngle(), px, textY);
            canvas.drawText(text, px, textY, mLabelPaint);
            canvas.restoreToCount(saveCount);
            lastRight = px + half;
        }
    }

    private static float rotationSin(XAxis axis) {
        return (float) Math.abs(Math.sin(Math.toRadians(axis.getLabelRotationAngle())));
    }

    private static String formatLabel(XAxis axis, float x) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        String text;
        if (formatter != null) {
            text = formatter.getFormattedValue(x, axis);
        } else if (x == (long) x) {
            text = String.valueOf((long) x);
        } else {
            text = String.valueOf(x);
        }
        return text != null ? text : "";
    }
}
