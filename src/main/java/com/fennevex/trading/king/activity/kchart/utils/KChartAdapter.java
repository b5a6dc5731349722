/*
 * Supplies the bars to kchartlib's chart. setNewData replaces the list and addHeaderData appends
 * the newest bar, and both call notifyDataSetChanged so the chart redraws.
 */
package com.fennevex.trading.king.activity.kchart.utils;

import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * K-line chart adapter. It keeps its own copy of the bars, oldest first; the entities themselves
 * are shared with the caller, so indicator values computed on them later show up on redraw.
 */
public class KChartAdapter extends BaseKChartAdapter {

    private final List<KLineEntity> datas = new ArrayList<>();

    public KChartAdapter() {
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Date getDate(int position) {
        // kDate is read as epoch milliseconds.
        return new Date(datas.get(position).kDate);
    }

    /**
     * Replaces all bars with a copy of data and redraws.
     */
    public void setNewData(List<KLineEntity> data) {
        datas.clear();
        if (data != null) {
            // This is a shallow copy. Later changes to the caller's list are not seen, but changes
            // to the entities are.
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a bar as the newest one and redraws. The same entity is never appended twice in a
     * row.
     */
    public void addHeaderData(KLineEntity data) {
        if (data == null) {
            return;
        }
        // The check compares identity. An equal but distinct entity is still appended, while
        // passing the same last entity again only redraws, for example after its Close was changed
        // in place.
        if (datas.isEmpty() || datas.get(datas.size() - 1) != data) {
            datas.add(data);
        }
        notifyDataSetChanged();
    }
}
