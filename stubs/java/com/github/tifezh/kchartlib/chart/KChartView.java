/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) KChartView.
 * Written from the app's calls only (KChartActivity); views are built in code, no resources.
 */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The K-line chart with its two indicator buttons. A tap on {@link #kIndicatorsMainBtn} moves to
 * the next main index (0..5, wrapping) and a tap on {@link #kIndicatorsChildBtn} to the next child
 * index (0..9, wrapping); with a names listener set the listener applies the change, otherwise
 * the chart draws it directly. Loading state is shown by showLoading until refreshEnd.
 */
public class KChartView extends BaseKChartView {

    /** Main indicator button, top left of the main panel. */
    public TextView kIndicatorsMainBtn;
    /** Child indicator button, top left of the child panel. */
    public TextView kIndicatorsChildBtn;

    private OnUpInDicatorsNameListener upIndicatorsNameListener;
    private OnSelectedIndicatorsListener selectedIndicatorsListener;
    private int mainCursor = DEFAULT_MAIN;
    private int childCursor = -1;

    private final View.OnClickListener mainClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nextMainIndicator();
        }
    };

    private final View.OnClickListener childClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nextChildIndicator();
        }
    };

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        kIndicatorsMainBtn = makeButton(context, mainClick, 0);
        kIndicatorsMainBtn.setText(MAIN_NAMES[DEFAULT_MAIN]);
        kIndicatorsChildBtn = makeButton(context, childClick, 1);
        kIndicatorsChildBtn.setVisibility(INVISIBLE);
    }

    private TextView makeButton(Context context, View.OnClickListener click, final int flag) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        button.setTextColor(0xFF333333);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) dp(6), 0, (int) dp(6), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF5F5F5);
        background.setStroke(Math.max(1, (int) dp(0.5f)), 0xFFCCCCCC);
        background.setCornerRadius(dp(2));
        button.setBackground(background);
        button.setOnClickListener(click);
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectedIndicatorsListener == null) {
                    return false;
                }
                selectedIndicatorsListener.onSelectedChanged(click, flag);
                return true;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) dp(ROW_DP - 4), Gravity.TOP | Gravity.START);
        params.leftMargin = (int) dp(4);
        params.topMargin = (int) dp(2);
        addView(button, params);
        return button;
    }

    private void nextMainIndicator() {
        int next = mainCursor >= 0 && mainCursor < MAIN_NAMES.length - 1 ? mainCursor + 1 : 0;
        mainCursor = next;
        if (upIndicatorsNameListener != null) {
            upIndicatorsNameListener.OnMainUpInDicatorsNameListener(MAIN_NAMES[next], next);
        } else {
            kIndicatorsMainBtn.setText(MAIN_NAMES[next]);
            setMinuteKChart(next >= MAIN_MINUTE);
            upMainIndicatorDraw(next);
        }
    }

    private void nextChildIndicator() {
        int next = childCursor >= 0 && childCursor < CHILD_NAMES.length - 1 ? childCursor + 1 : 0;
        childCursor = next;
        if (upIndicatorsNameListener != null) {
            upIndicatorsNameListener.OnUpInDicatorsNameListener(CHILD_NAMES[next], next);
        } else {
            upChildIndicatorDraw(next);
        }
    }

    @Override
    public void upMainIndicatorDraw(int index) {
        super.upMainIndicatorDraw(index);
        if (index >= 0 && index < MAIN_NAMES.length) {
            mainCursor = index;
            kIndicatorsMainBtn.setText(MAIN_NAMES[index]);
        }
    }

    @Override
    public void upChildIndicatorDraw(int index) {
        super.upChildIndicatorDraw(index);
        if (index >= 0 && index < CHILD_NAMES.length) {
            childCursor = index;
            kIndicatorsChildBtn.setText(CHILD_NAMES[index]);
        }
        updateChildButton();
    }

    /** 0 shows the main and the child panel; any other type shows the main panel only. */
    public void upShowTypeView(int type) {
        showChildPanel = type == 0;
        updateChildButton();
        requestLayout();
        invalidate();
    }

    private void updateChildButton() {
        kIndicatorsChildBtn.setVisibility(showChildPanel && childDrawIndex >= 0 ? VISIBLE : INVISIBLE);
    }

    public void setUpIndicatorsNameListener(OnUpInDicatorsNameListener listener) {
        upIndicatorsNameListener = listener;
    }

    public void setOnSelectedIndicatorsListener(OnSelectedIndicatorsListener listener) {
        selectedIndicatorsListener = listener;
    }

    /** Ignores the listener: loading is started by its owner. */
    public void setRefreshListener(KChartRefreshListener listener) {
    }

    /** Shows the loading text until {@link #refreshEnd()}; it requests nothing itself. */
    public void showLoading() {
        loading = true;
        invalidate();
    }

    /** Ends the loading state. */
    public void refreshEnd() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child button sits in the row between the panels, which depends on the height.
        int rowTop = (int) (getChildRowTop() + dp(2));
        int x = (int) dp(4);
        kIndicatorsChildBtn.layout(x, rowTop, x + kIndicatorsChildBtn.getMeasuredWidth(), rowTop + kIndicatorsChildBtn.getMeasuredHeight());
    }

    @Override
    protected float getMainLegendLeft() {
        return kIndicatorsMainBtn.getRight() + dp(6);
    }

    @Override
    protected float getChildLegendLeft() {
        return kIndicatorsChildBtn.getRight() + dp(6);
    }

    /** Load-more callback; the chart never calls it on its own in this stand-in. */
    public interface KChartRefreshListener {
        void onLoadMoreBegin(KChartView chart);
    }
}
