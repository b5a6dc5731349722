/*
 * Pairs a display title with a query type string and an int time type, all supplied together
 * through the only constructor; the setters can change each value afterwards. It is Serializable
 * and holds only String and int fields, so Java serialization of it needs nothing more.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;

public class TimeTitleBean implements Serializable {

    private String timeTitle;
    private String queryType;
    private int kTimeType;

    public int getkTimeType() {
        return kTimeType;
    }

    public void setkTimeType(int kTimeType) {
        this.kTimeType = kTimeType;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public TimeTitleBean(String timeTitle, String queryType, int kTimeType) {
        this.timeTitle = timeTitle;
        this.queryType = queryType;
        this.kTimeType = kTimeType;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
