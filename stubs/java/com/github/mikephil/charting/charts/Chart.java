/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 * It draws a plain chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base chart view. It keeps the data, the x axis, the legend settings, the no-data text, the
 * selection listener and the current highlight.
 * <p>
 * onDraw shows the no-data text when there is nothing to plot; otherwise it maps the data into the
 * content area (see {@link #calculateOffsets()}), lets subclasses draw it in {@link #drawChart}
 * and then calls {@link #drawMarkers} while an entry is highlighted. A tap (ACTION_UP) highlights
 * the entry of the first data set whose x is nearest to the touch and tells the listener.
 */
public abstract class Chart extends View {

    /** Gap in dp between the view's padding and the plot. */
    private static final float MARGIN_DP = 8f;

    protected LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;

    /** The plot area in view pixels, set by calculateOffsets. */
    protected final RectF mContentRect = new RectF();
    /** The value ranges mapped onto the plot area, set by calculateOffsets. */
    protected float mXMin, mXMax = 1f, mYMin, mYMax = 1f;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Sets the data to plot and clears the highlight. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Ignored: the stand-in draws no description. */
    public void setDescription(Description description) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Highlights the entry the highlight points at (its data set, then the entry with that x and
     * y, else the nearest x) without telling the listener. Null, or a highlight that matches no
     * entry, clears the highlight.
     */
    public void highlightValue(Highlight high) {
        mHighlight = high != null && mData != null && mData.getEntryForHighlight(high) != null ? high : null;
        invalidate();
    }

    /** True while a value is highlighted. */
    public boolean valuesToHighlight() {
        return mHighlight != null;
    }

    /** The current highlight as a one-element array, or null. */
    public Highlight[] getHighlighted() {
        return mHighlight != null ? new Highlight[]{mHighlight} : null;
    }

    /**
     * Where the highlighted entry is drawn, in view pixels, as of the last calculateOffsets (the
     * last draw). The highlight must point at an entry.
     */
    protected float[] getMarkerPosition(Highlight high) {
        Entry e = mData.getEntryForHighlight(high);
        return new float[]{getPixelX(e.getX()), getPixelY(e.getY())};
    }

    /** The plot area in view pixels, as of the last calculateOffsets. */
    protected RectF getContentRect() {
        return mContentRect;
    }

    /**
     * Sets the plot area (the view minus padding and margin) and the value ranges. The x range
     * starts at the x axis minimum when one is set. Subclasses may shrink the area further.
     */
    protected void calculateOffsets() {
        float margin = Utils.convertDpToPixel(MARGIN_DP);
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        mContentRect.set(left, top,
                Math.max(left, getWidth() - getPaddingRight() - margin),
                Math.max(top, getHeight() - getPaddingBottom() - margin));
        if (!hasData()) {
            return;
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin();
        mXMax = Math.max(mData.getXMax(), mXMin);
        if (mXMax - mXMin <= 0f) {
            mXMax = mXMin + 1f;
        }
        mYMin = mData.getYMin();
        mYMax = mData.getYMax();
        if (mYMax - mYMin <= 0f) {
            mYMin -= 1f;
            mYMax += 1f;
        }
        float pad = (mYMax - mYMin) * 0.05f;
        mYMin -= pad;
        mYMax += pad;
    }

    protected float getPixelX(float x) {
        return mContentRect.left + (x - mXMin) / (mXMax - mXMin) * mContentRect.width();
    }

    protected float getPixelY(float y) {
        return mContentRect.bottom - (y - mYMin) / (mYMax - mYMin) * mContentRect.height();
    }

    protected float getXValueForPixel(float px) {
        float width = Math.max(1f, mContentRect.width());
        return mXMin + (px - mContentRect.left) / width * (mXMax - mXMin);
    }

    /** True when there are entries to plot. */
    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        calculateOffsets();
        drawChart(canvas);
        if (valuesToHighlight()) {
            drawMarkers(canvas);
        }
    }

    /** Draws axes and data; offsets are already calculated. Empty here. */
    protected void drawChart(Canvas canvas) {
    }

    /**
     * Hook for subclasses to draw markers at the highlighted point; called from onDraw after the
     * data, only while an entry is highlighted (see getHighlighted, getMarkerPosition). Draws
     * nothing here.
     */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap is handled, and every event is consumed; the library's touch
        // listener also drags, zooms and flings.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX());
        }
        return true;
    }

    /** Highlights the entry nearest to the pixel x and tells the listener. */
    private void selectAt(float px) {
        // Only the first data set is searched, by x distance alone; the library's highlighter
        // looks at all data sets and measures the pixel distance in both x and y.
        LineDataSet set = mData != null ? mData.getDataSetByIndex(0) : null;
        Entry nearest = null;
        if (set != null && mData.isHighlightEnabled()) {
            calculateOffsets();
            float x = getXValueForPixel(px);
            float best = Float.POSITIVE_INFINITY;
            for (Entry e : set.getEntries()) {
                if (e != null && Math.abs(e.getX() - x) < best) {
                    best = Math.abs(e.getX() - x);
                    nearest = e;
                }
            }
        }
        if (nearest == null) {
            mHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        // A tap on the entry that is already highlighted highlights it again here, whereas the
        // library clears the highlight when the same entry is tapped a second time.
        Highlight h = new Highlight(nearest.getX(), nearest.getY(), 0);
        mHighlight = h;
        invalidate();
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(nearest, h);
        }
    }
}
