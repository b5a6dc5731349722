/*
 * A chart marker for the charting library that only inflates the item_chart_round layout and adds
 * no behaviour of its own.
 */
package com.fennevex.trading.king.activity.marker;

import android.content.Context;

import com.fennevex.trading.king.R;
import com.github.mikephil.charting.components.MarkerView;

public class RoundMarker extends MarkerView {
    public RoundMarker(Context context) {
        super(context, R.layout.item_chart_round);
    }


}
