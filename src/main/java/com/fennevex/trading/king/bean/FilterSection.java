/*
 * A list entry for a sectioned adapter: either a header row with a title and an isMore flag, or an
 * item row wrapping one CalendarItem, whose isMore stays false unless setMore is called.
 */
package com.fennevex.trading.king.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FilterSection extends SectionEntity<CalendarItem> {

    private boolean isMore;

    public FilterSection(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public FilterSection(CalendarItem calendarItem) {
        super(calendarItem);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
