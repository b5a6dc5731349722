/*
 * Supplies the names for the K-line indicator switches. getIndicatorsData builds the list of
 * main-chart entries once, with positions and typeIds following MAIN_NAMES. getIndicatorsName maps
 * a child draw index to its label. Both read fixed arrays, so reordering an array changes which
 * index draws what.
 */
package com.fennevex.trading.king.utils;

import com.fennevex.trading.king.activity.kchart.utils.DataHelper1;
import com.fennevex.trading.king.bean.CalendarItem;
import com.fennevex.trading.king.bean.FilterSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Static lists for the K-line indicator switches. The numbers agree with the chart's draw indices
 * and with DataHelper1's constants.
 */
public class DataServer {

    /** Group (CalendarItem type) of the main chart entries: indicators and the time line. */
    public static final int TYPE_MAIN = 0;

    /** Main entries by draw index; index 5 (time line) and up switch to the minute chart. */
    private static final String[] MAIN_NAMES = {"MA", "EMA", "BOLL", "BBI", "MIKE", "Time"};

    /** Child indicator names by draw index. */
    private static final String[] CHILD_NAMES = {"ARBR", "ATR", "BIAS", "CCI", "KD", "KDJ", "LWR", "MACD", "RSI", "WR"};

    /**
     * Built lazily under the class lock and then shared, so a caller toggling an item changes it
     * for every later caller.
     */
    private static List<FilterSection> indicatorsData;

    /**
     * The main indicator list: a header, then one item per main draw index in order, so the item
     * for index i sits at position i + 1 and its typeId is i. The list is cached, so the checked
     * state survives between calls; the default (BOLL) starts checked.
     */
    public static synchronized List<FilterSection> getIndicatorsData() {
        if (indicatorsData == null) {
            List<FilterSection> list = new ArrayList<>();
            list.add(new FilterSection(true, "Main", false));
            for (int i = 0; i < MAIN_NAMES.length; i++) {
                // Example: i = 2 gives the item "BOLL" with typeId "2" at position 3. It starts
                // checked only if DataHelper1.MAIN_BOLL equals 2.
                CalendarItem item = new CalendarItem(MAIN_NAMES[i], TYPE_MAIN, String.valueOf(i), i == DataHelper1.MAIN_BOLL);
                list.add(new FilterSection(item));
            }
            indicatorsData = list;
        }
        return indicatorsData;
    }

    /**
     * The label of child indicator childIndex, or "" when out of range.
     */
    public static String getIndicatorsName(int childIndex) {
        // Example: 7 gives "MACD"; -1 and 10 give "".
        if (childIndex < 0 || childIndex >= CHILD_NAMES.length) {
            return "";
        }
        return CHILD_NAMES[childIndex];
    }
}
