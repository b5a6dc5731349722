/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) chart adapter interface.
 * Written from the app's calls only (KChartActivity / KChartAdapter).
 */
package com.github.tifezh.kchartlib.chart;

import android.database.DataSetObserver;

import java.util.Date;

/**
 * Data source of a {@link BaseKChartView}: items in time order, oldest first.
 */
public interface IAdapter {

    int getCount();

    /** The item at position; the chart draws it as a {@link com.github.tifezh.kchartlib.chart.entity.IKLine}. */
    Object getItem(int position);

    Date getDate(int position);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    /** Tells the registered charts to redraw. */
    void notifyDataSetChanged();
}
