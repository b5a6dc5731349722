/*
 * Formats the highlighted chart entry for the details box. MyLineChart calls refreshContent with
 * the entry. That method looks up the entry's label in listDataX by its truncated x value, writes
 * the label and the y value into the single text view, and then lets the base class lay the marker
 * out again.
 */
package com.fennevex.trading.king.activity.marker;

import android.content.Context;
import android.widget.TextView;

import com.fennevex.trading.king.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Chart marker inflated from item_chart_details. It shows the x label of the highlighted entry
 * (listDataX at the entry's x) over its y value; the label line is left out when listDataX has no
 * such index.
 */
public class DetailsMarkerView extends MarkerView {

    /**
     * X labels of the series on the chart, indexed by the entries' x values. Set by the caller.
     */
    public List<String> listDataX;
    private TextView detailsTv;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_details);
        detailsTv = findViewById(R.id.details_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is truncated toward zero, so an x of 2.7 reads label 2 and an x of -0.5
        // reads label 0.
        int index = (int) e.getX();
        String label = null;
        if (listDataX != null && index >= 0 && index < listDataX.size()) {
            label = listDataX.get(index);
        }
        float y = e.getY();
        // Whole y values print without a fraction, so 42.0 shows as 42, while 42.5 stays 42.5.
        String value = y == (long) y ? String.valueOf((long) y) : String.valueOf(y);
        detailsTv.setText(label == null ? value : label + "\n" + value);
        // The base call comes after setText so that the marker's measure and layout see the new
        // text.
        super.refreshContent(e, highlight);
    }
}
