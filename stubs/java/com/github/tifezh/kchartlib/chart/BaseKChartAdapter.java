/*
 * Stand-in for the customised kchartlib (com.github.tifezh.kchartlib) BaseKChartAdapter.
 * Written from the app's calls only: it keeps the observers and notifies them.
 */
package com.github.tifezh.kchartlib.chart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Adapter base: subclasses supply getCount/getItem/getDate; notifyDataSetChanged redraws the chart.
 */
public abstract class BaseKChartAdapter implements IAdapter {

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
