/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) BaseKChartView.
 * Written from the app's calls only (KChartActivity); a plain renderer: candles (or a close line
 * in minute mode) with the selected main indicator over them, the selected child indicator in a
 * lower panel, a grid, price and date labels, and a crosshair with an info box on a tapped bar.
 */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.github.tifezh.kchartlib.chart.entity.IKLine;
import com.github.tifezh.kchartlib.chart.formatter.IValueFormatter;
import com.github.tifezh.kchartlib.chart.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * K-line chart base. It shows the last bars of the adapter that fit the width (newest on the
 * right) and redraws whenever the adapter notifies.
 * <p>
 * Main draw indices: 0 MA, 1 EMA, 2 BOLL, 3 BBI, 4 MIKE, 5 time line (minute chart, no overlay).
 * Child draw indices: 0 ARBR, 1 ATR, 2 BIAS, 3 CCI, 4 KD, 5 KDJ, 6 LWR, 7 MACD, 8 RSI, 9 WR.
 * The values come from {@link IKLine#getMainIndicatorValues(int)} and
 * {@link IKLine#getChildIndicatorValues(int)}; the chart computes nothing itself.
 */
public class BaseKChartView extends FrameLayout {

    /** Main indicator names by draw index. */
    protected static final String[] MAIN_NAMES = {"MA", "EMA", "BOLL", "BBI", "MIKE", "Time"};
    /** First main index that is a minute (time line) chart. */
    protected static final int MAIN_MINUTE = 5;
    /** The main index drawn before any upMainIndicatorDraw call (the app's default). */
    protected static final int DEFAULT_MAIN = 2;
    /** Child indicator names by draw index; also their setIndexParams keys. */
    protected static final String[] CHILD_NAMES = {"ARBR", "ATR", "BIAS", "CCI", "KD", "KDJ", "LWR", "MACD", "RSI", "WR"};
    private static final int CHILD_MACD = 7;

    /** setIndexParams keys of the main indicators (EMA uses the MA periods). */
    private static final String[] MAIN_KEYS = {"MA", "MA", "BOLL", "BBI", "MIKE", null};
    /** Line labels; null means the indicator name followed by each period. */
    private static final String[][] MAIN_LINES = {null, null, {"UP", "MB", "DN"}, {"BBI"},
            {"WR", "MR", "SR", "WS", "MS", "SS"}, {}};
    private static final String[][] CHILD_LINES = {{"AR", "BR"}, {"TR", "ATR"}, null, {"CCI"},
            {"K", "D"}, {"K", "D", "J"}, {"LWR1", "LWR2"}, {"DIF", "DEA", "MACD"}, null, {"WR"}};

    private static final int COLOR_UP = 0xFF00B26B;
    private static final int COLOR_DOWN = 0xFFF0304A;
    private static final int COLOR_GRID = 0xFFE6E6E6;
    private static final int COLOR_TEXT = 0xFF888888;
    private static final int[] LINE_COLORS = {0xFFE6A23C, 0xFF409EFF, 0xFF9C27B0, 0xFF26A69A, 0xFF795548, 0xFF607D8B};

    /** Height of the rows that hold the indicator buttons and legends, in dp. */
    protected static final int ROW_DP = 20;
    private static final int DATE_DP = 16;
    private static final int MIN_PITCH_DP = 5;
    private static final int MAX_PITCH_DP = 14;

    private IAdapter adapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyChanged();
        }

        @Override
        public void onInvalidated() {
            notifyChanged();
        }
    };

    private int gridRows = 4;
    private int gridColumns = 4;
    private Map<String, int[]> indexParams = new HashMap<>();
    private boolean minuteKChart;
    protected int mainDrawIndex = DEFAULT_MAIN;
    protected int childDrawIndex = -1;
    /** Whether the child panel is shown (see KChartView.upShowTypeView). */
    protected boolean showChildPanel = true;
    /** Set by showLoading, cleared by refreshEnd. */
    protected boolean loading;
    private boolean showMaxMin;

    private IValueFormatter valueFormatter = new ValueFormatter();
    private int nowDigits = -1;
    private float textWidth;

    private String lblHigh = "High";
    private String lblLow = "Low";
    private String lblOpen = "Open";
    private String lblClose = "Close";
    private String lblChgPercent = "Chg%";
    private String lblChg = "Chg";

    private int selectedIndex = -1;
    private OnSelectedChangedListener onSelectedChangedListener;

    private final float density;
    private final int touchSlop;
    private float downX, downY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private final RectF mainRect = new RectF();
    private final RectF childRect = new RectF();
    private float pitch;
    private int visibleStart;
    private int visibleCount;

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(1f, dp(1)));
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(9));
        textPaint.setColor(COLOR_TEXT);
        textWidth = textPaint.measureText("00000.00");
    }

    // ---- setters called by the app ----

    /** Labels of the info box: high, low, open, close, change percent, change. */
    public void setLanguage(String high, String low, String open, String close, String chgPercent, String chg) {
        lblHigh = high;
        lblLow = low;
        lblOpen = open;
        lblClose = close;
        lblChgPercent = chgPercent;
        lblChg = chg;
        invalidate();
    }

    public void setAdapter(IAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        notifyChanged();
    }

    public IAdapter getAdapter() {
        return adapter;
    }

    public void setGridRows(int gridRows) {
        this.gridRows = Math.max(1, gridRows);
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = Math.max(1, gridColumns);
        invalidate();
    }

    /** Indicator periods by name ("MA", "BOLL", "MACD"...), used for the legend labels. */
    public void setIndexParams(Map<String, int[]> indexParams) {
        this.indexParams = indexParams == null ? new HashMap<String, int[]>() : indexParams;
        invalidate();
    }

    /** True draws a close-price line instead of candles, without the main indicator. */
    public void setMinuteKChart(boolean minuteKChart) {
        this.minuteKChart = minuteKChart;
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        onSelectedChangedListener = listener;
    }

    /** Selects which main indicator is drawn over the candles (see the class comment). */
    public void upMainIndicatorDraw(int index) {
        mainDrawIndex = index;
        invalidate();
    }

    /** Selects which child indicator is drawn in the lower panel (see the class comment). */
    public void upChildIndicatorDraw(int index) {
        childDrawIndex = index;
        invalidate();
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter == null ? new ValueFormatter() : valueFormatter;
        applyDigits();
        invalidate();
    }

    /** Decimals of the price labels. */
    public void setNowDigits(int digits) {
        nowDigits = digits;
        applyDigits();
        invalidate();
    }

    /** Sizes the price axis to fit a sample price text (one extra digit of room). */
    public void setTextWidthPx(String sample) {
        if (sample != null) {
            textWidth = textPaint.measureText(sample + "0");
            requestLayout();
            invalidate();
        }
    }

    /** Turns on the highest-high / lowest-low marks and redraws with fresh ranges. */
    public void setMaxValue() {
        showMaxMin = true;
        invalidate();
    }

    /** Redraws after the data or the indicator values changed. */
    public void notifyChanged() {
        int count = getItemCount();
        if (selectedIndex >= count) {
            selectedIndex = -1;
        }
        invalidate();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    selectAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the bar nearest to x and notifies the listener; a tap on the selected bar clears the
     * selection.
     */
    protected void selectAt(float x) {
        computeAreas();
        computeVisible();
        if (visibleCount == 0) {
            return;
        }
        int index = visibleStart + (int) (x / pitch);
        index = Math.max(visibleStart, Math.min(getItemCount() - 1, index));
        if (index == selectedIndex) {
            selectedIndex = -1;
            invalidate();
            return;
        }
        selectedIndex = index;
        invalidate();
        if (onSelectedChangedListener != null) {
            onSelectedChangedListener.onSelectedChanged(this, adapter.getItem(index), index);
        }
    }

    // ---- geometry for subclasses ----

    protected float dp(float value) {
        return value * density;
    }

    /** Top of the row between the main and the child panel (holds the child button). */
    protected float getChildRowTop() {
        computeAreas();
        return mainRect.bottom;
    }

    /** Left edge of the main legend text. */
    protected float getMainLegendLeft() {
        return dp(4);
    }

    /** Left edge of the child legend text. */
    protected float getChildLegendLeft() {
        return dp(4);
    }

    private void computeAreas() {
        float w = getWidth();
        float h = getHeight();
        float right = Math.max(dp(20), w - textWidth - dp(8));
        float row = dp(ROW_DP);
        float bottom = Math.max(row, h - dp(DATE_DP));
        if (showChildPanel) {
            float mainBottom = row + Math.max(0, bottom - 2 * row) * 0.7f;
            mainRect.set(0, row, right, mainBottom);
            childRect.set(0, mainBottom + row, right, Math.max(mainBottom + row, bottom));
        } else {
            mainRect.set(0, row, right, bottom);
            childRect.set(0, bottom, right, bottom);
        }
    }

    private void computeVisible() {
        int count = getItemCount();
        // Bars share the width, between a minimum and a maximum pitch; the oldest ones scroll off.
        pitch = count == 0 ? dp(MAX_PITCH_DP) : Math.max(dp(MIN_PITCH_DP), Math.min(dp(MAX_PITCH_DP), mainRect.width() / count));
        int fit = Math.max(1, (int) (mainRect.width() / pitch));
        visibleCount = Math.min(count, fit);
        // This always shows the newest bars, whereas kchartlib's BaseKChartView lets the user
        // scroll back to older bars and scale them.
        visibleStart = count - visibleCount;
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private IKLine item(int index) {
        Object o = adapter.getItem(index);
        return o instanceof IKLine ? (IKLine) o : null;
    }

    private float barX(int index) {
        return (index - visibleStart + 0.5f) * pitch;
    }

    private void applyDigits() {
        if (nowDigits >= 0 && valueFormatter instanceof ValueFormatter) {
            ((ValueFormatter) valueFormatter).setDigits(nowDigits);
        }
    }

    private String format(float value) {
        return valueFormatter.format(value);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeAreas();
        computeVisible();
        drawGrid(canvas);
        if (visibleCount > 0) {
            int end = visibleStart + visibleCount;
            IKLine[] bars = new IKLine[visibleCount];
            float[][] mains = new float[visibleCount][];
            float[][] childs = new float[visibleCount][];
            boolean overlay = !minuteKChart && mainDrawIndex >= 0 && mainDrawIndex < MAIN_MINUTE;
            for (int i = visibleStart; i < end; i++) {
                IKLine bar = item(i);
                bars[i - visibleStart] = bar;
                if (bar != null) {
                    mains[i - visibleStart] = overlay ? bar.getMainIndicatorValues(mainDrawIndex) : null;
                    childs[i - visibleStart] = childDrawIndex >= 0 ? bar.getChildIndicatorValues(childDrawIndex) : null;
                }
            }
            drawMain(canvas, bars, mains);
            if (showChildPanel && childDrawIndex >= 0) {
                drawChild(canvas, childs);
            }
            drawDates(canvas);
            int legendIndex = selectedIndex >= visibleStart && selectedIndex < end ? selectedIndex : end - 1;
            IKLine legendBar = bars[legendIndex - visibleStart];
            if (legendBar != null) {
                float[] values = overlay ? legendBar.getMainIndicatorValues(mainDrawIndex) : null;
                if (values != null) {
                    drawLegend(canvas, getMainLegendLeft(), 0, mainLabels(values.length), values);
                }
                values = showChildPanel && childDrawIndex >= 0 ? legendBar.getChildIndicatorValues(childDrawIndex) : null;
                if (values != null) {
                    drawLegend(canvas, getChildLegendLeft(), mainRect.bottom, childLabels(values.length), values);
                }
            }
            if (selectedIndex >= visibleStart && selectedIndex < end) {
                drawSelection(canvas, bars[selectedIndex - visibleStart]);
            }
        }
        if (loading) {
            textPaint.setColor(COLOR_TEXT);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Loading...", getWidth() / 2f, getHeight() / 2f, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawGrid(Canvas canvas) {
        linePaint.setColor(COLOR_GRID);
        for (int r = 0; r <= gridRows; r++) {
            float y = mainRect.top + mainRect.height() * r / gridRows;
            canvas.drawLine(0, y, mainRect.right, y, linePaint);
        }
        if (showChildPanel) {
            canvas.drawLine(0, childRect.top, childRect.right, childRect.top, linePaint);
            canvas.drawLine(0, childRect.bottom, childRect.right, childRect.bottom, linePaint);
        }
        float bottom = showChildPanel ? childRect.bottom : mainRect.bottom;
        for (int c = 0; c <= gridColumns; c++) {
            float x = mainRect.right * c / gridColumns;
            canvas.drawLine(x, mainRect.top, x, bottom, linePaint);
        }
    }

    private void drawMain(Canvas canvas, IKLine[] bars, float[][] mains) {
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        int maxAt = -1;
        int minAt = -1;
        for (int i = 0; i < bars.length; i++) {
            IKLine bar = bars[i];
            if (bar == null) {
                continue;
            }
            float hi = minuteKChart ? bar.getClosePrice() : bar.getHighPrice();
            float lo = minuteKChart ? bar.getClosePrice() : bar.getLowPrice();
            if (hi > max) {
                max = hi;
                maxAt = i;
            }
            if (lo < min) {
                min = lo;
                minAt = i;
            }
            if (mains[i] != null) {
                for (float v : mains[i]) {
                    if (!Float.isNaN(v) && !Float.isInfinite(v)) {
                        max = Math.max(max, v);
                        min = Math.min(min, v);
                    }
                }
            }
        }
        if (maxAt < 0) {
            return;
        }
        float pad = (max - min) * 0.05f;
        if (pad == 0) {
            pad = Math.max(Math.abs(max) * 0.01f, 0.01f);
        }
        max += pad;
        min -= pad;

        if (minuteKChart) {
            linePaint.setColor(LINE_COLORS[1]);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < bars.length; i++) {
                if (bars[i] == null) {
                    continue;
                }
                float x = barX(visibleStart + i);
                float y = valueY(mainRect, bars[i].getClosePrice(), min, max);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaint);
        } else {
            float half = pitch * 0.35f;
            for (int i = 0; i < bars.length; i++) {
                IKLine bar = bars[i];
                if (bar == null) {
                    continue;
                }
                boolean up = bar.getClosePrice() >= bar.getOpenPrice();
                int color = up ? COLOR_UP : COLOR_DOWN;
                float x = barX(visibleStart + i);
                linePaint.setColor(color);
                canvas.drawLine(x, valueY(mainRect, bar.getHighPrice(), min, max), x, valueY(mainRect, bar.getLowPrice(), min, max), linePaint);
                float yOpen = valueY(mainRect, bar.getOpenPrice(), min, max);
                float yClose = valueY(mainRect, bar.getClosePrice(), min, max);
                float top = Math.min(yOpen, yClose);
                float bottom = Math.max(Math.max(yOpen, yClose), top + 1);
                fillPaint.setColor(color);
                canvas.drawRect(x - half, top, x + half, bottom, fillPaint);
            }
            drawLines(canvas, mains, mainRect, min, max, -1);
            if (showMaxMin) {
                textPaint.setColor(COLOR_TEXT);
                drawMark(canvas, barX(visibleStart + maxAt), valueY(mainRect, bars[maxAt].getHighPrice(), min, max), bars[maxAt].getHighPrice());
                drawMark(canvas, barX(visibleStart + minAt), valueY(mainRect, bars[minAt].getLowPrice(), min, max) + textPaint.getTextSize(), bars[minAt].getLowPrice());
            }
        }

        textPaint.setColor(COLOR_TEXT);
        for (int r = 0; r <= gridRows; r++) {
            float y = mainRect.top + mainRect.height() * r / gridRows;
            float value = max - (max - min) * r / gridRows;
            float baseline = Math.max(mainRect.top + textPaint.getTextSize(), Math.min(mainRect.bottom - dp(2), y + textPaint.getTextSize() / 3));
            canvas.drawText(format(value), mainRect.right + dp(4), baseline, textPaint);
        }
    }

    private void drawMark(Canvas canvas, float x, float y, float value) {
        String text = format(value);
        float w = textPaint.measureText(text);
        float left = x + w + dp(4) > mainRect.right ? x - w - dp(2) : x + dp(2);
        canvas.drawText(text, left, Math.max(mainRect.top + textPaint.getTextSize(), Math.min(mainRect.bottom, y)), textPaint);
    }

    private void drawChild(Canvas canvas, float[][] childs) {
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (float[] values : childs) {
            if (values == null) {
                continue;
            }
            for (float v : values) {
                if (!Float.isNaN(v) && !Float.isInfinite(v)) {
                    max = Math.max(max, v);
                    min = Math.min(min, v);
                }
            }
        }
        if (max < min) {
            return;
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        int histogram = -1;
        if (childDrawIndex == CHILD_MACD) {
            histogram = 2;
            float zero = valueY(childRect, 0, min, max);
            float half = pitch * 0.3f;
            for (int i = 0; i < childs.length; i++) {
                float[] values = childs[i];
                if (values == null || values.length <= histogram || Float.isNaN(values[histogram])) {
                    continue;
                }
                float v = values[histogram];
                float x = barX(visibleStart + i);
                float y = valueY(childRect, v, min, max);
                fillPaint.setColor(v >= 0 ? COLOR_UP : COLOR_DOWN);
                canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(Math.max(y, zero), Math.min(y, zero) + 1), fillPaint);
            }
        }
        drawLines(canvas, childs, childRect, min, max, histogram);
        textPaint.setColor(COLOR_TEXT);
        canvas.drawText(format(max), childRect.right + dp(4), childRect.top + textPaint.getTextSize(), textPaint);
        canvas.drawText(format(min), childRect.right + dp(4), childRect.bottom - dp(2), textPaint);
    }

    /** Draws each line of the per-bar value arrays, skipping NaN gaps and line {@code skip}. */
    private void drawLines(Canvas canvas, float[][] values, RectF rect, float min, float max, int skip) {
        int lines = 0;
        for (float[] v : values) {
            if (v != null) {
                lines = Math.max(lines, v.length);
            }
        }
        for (int line = 0; line < lines; line++) {
            if (line == skip) {
                continue;
            }
            linePaint.setColor(LINE_COLORS[line % LINE_COLORS.length]);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < values.length; i++) {
                float[] v = values[i];
                if (v == null || v.length <= line || Float.isNaN(v[line]) || Float.isInfinite(v[line])) {
                    started = false;
                    continue;
                }
                float x = barX(visibleStart + i);
                float y = valueY(rect, v[line], min, max);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }

    private void drawDates(Canvas canvas) {
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = getHeight() - dp(4);
        for (int c = 0; c < gridColumns; c++) {
            float x = mainRect.right * (c + 0.5f) / gridColumns;
            int index = visibleStart + (int) (x / pitch);
            if (index < visibleStart + visibleCount) {
                Date date = adapter.getDate(index);
                if (date != null) {
                    canvas.drawText(dateFormat.format(date), x, baseline, textPaint);
                }
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, float left, float rowTop, String[] labels, float[] values) {
        float x = left;
        float baseline = rowTop + dp(ROW_DP) / 2 + textPaint.getTextSize() / 3;
        for (int i = 0; i < values.length; i++) {
            String label = i < labels.length ? labels[i] : "";
            String text = label + ":" + (Float.isNaN(values[i]) ? "--" : format(values[i]));
            float w = textPaint.measureText(text);
            if (x + w > getWidth()) {
                break;
            }
            textPaint.setColor(LINE_COLORS[i % LINE_COLORS.length]);
            canvas.drawText(text, x, baseline, textPaint);
            x += w + dp(6);
        }
    }

    private void drawSelection(Canvas canvas, IKLine bar) {
        if (bar == null) {
            return;
        }
        float x = barX(selectedIndex);
        linePaint.setColor(Color.GRAY);
        float bottom = showChildPanel ? childRect.bottom : mainRect.bottom;
        canvas.drawLine(x, mainRect.top, x, bottom, linePaint);

        float close = bar.getClosePrice();
        float prev = selectedIndex > 0 && item(selectedIndex - 1) != null ? item(selectedIndex - 1).getClosePrice() : bar.getOpenPrice();
        float chg = close - prev;
        float chgPercent = prev == 0 ? 0 : chg * 100 / prev;
        Date date = adapter.getDate(selectedIndex);
        String[] lines = {
                date == null ? "" : dateFormat.format(date),
                lblOpen + ": " + format(bar.getOpenPrice()),
                lblHigh + ": " + format(bar.getHighPrice()),
                lblLow + ": " + format(bar.getLowPrice()),
                lblClose + ": " + format(close),
                lblChg + ": " + format(chg),
                lblChgPercent + ": " + String.format(Locale.ENGLISH, "%.2f%%", chgPercent)
        };
        float boxW = 0;
        for (String line : lines) {
            boxW = Math.max(boxW, textPaint.measureText(line));
        }
        float lineH = textPaint.getTextSize() * 1.4f;
        boxW += dp(8);
        float boxH = lineH * lines.length + dp(6);
        float left = x > mainRect.centerX() ? mainRect.left + dp(4) : mainRect.right - boxW - dp(4);
        float top = mainRect.top + dp(4);
        fillPaint.setColor(0xE6FFFFFF);
        canvas.drawRect(left, top, left + boxW, top + boxH, fillPaint);
        linePaint.setColor(COLOR_GRID);
        canvas.drawRect(left, top, left + boxW, top + boxH, linePaint);
        textPaint.setColor(0xFF333333);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], left + dp(4), top + dp(3) + lineH * (i + 1) - lineH * 0.3f, textPaint);
        }
    }

    private float valueY(RectF rect, float value, float min, float max) {
        return rect.top + (max - value) / (max - min) * rect.height();
    }

    private String[] mainLabels(int count) {
        if (mainDrawIndex < 0 || mainDrawIndex >= MAIN_LINES.length) {
            return new String[0];
        }
        return labels(MAIN_NAMES[mainDrawIndex], MAIN_KEYS[mainDrawIndex], MAIN_LINES[mainDrawIndex], count);
    }

    private String[] childLabels(int count) {
        if (childDrawIndex < 0 || childDrawIndex >= CHILD_LINES.length) {
            return new String[0];
        }
        return labels(CHILD_NAMES[childDrawIndex], CHILD_NAMES[childDrawIndex], CHILD_LINES[childDrawIndex], count);
    }

    /**
     * Fixed line labels, or the name followed by each period of the key's parameters (by line
     * number when there are no parameters).
     */
    private String[] labels(String name, String key, String[] fixed, int count) {
        if (fixed != null) {
            return fixed;
        }
        int[] params = key == null ? null : indexParams.get(key);
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            if (params != null && i < params.length) {
                labels[i] = name + params[i];
            } else {
                labels[i] = count == 1 ? name : name + (i + 1);
            }
        }
        return labels;
    }

    // ---- listeners ----

    /** A tap selected the bar {@code point} (the adapter item) at {@code index}. */
    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    /**
     * A long press on an indicator button: {@code listener} is that button's click action,
     * {@code flag} 0 for the main button and 1 for the child button.
     */
    public interface OnSelectedIndicatorsListener {
        void onSelectedChanged(View.OnClickListener listener, int flag);
    }

    /** A tap on an indicator button moved to the next indicator (name, index). */
    public interface OnUpInDicatorsNameListener {
        /** Child indicator: {@code index} is the next child draw index. */
        void OnUpInDicatorsNameListener(String s, int index);

        /** Main indicator: {@code index} is the next main draw index. */
        void OnMainUpInDicatorsNameListener(String s, int index);
    }
}
