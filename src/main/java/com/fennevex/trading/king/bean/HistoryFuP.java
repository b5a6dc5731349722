/*
 * Carries one page of the user's training records parsed from JSON. Each DataBean gives the symbol
 * traded, the return, and the chart window it covered. The window bounds are kept as numbers and
 * the record time as text.
 */
package com.fennevex.trading.king.bean;

import java.util.List;

/**
 * One page of the user's own training records (trade/myHistory type 1). total is the page count.
 */
public class HistoryFuP {

    private List<DataBean> data;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * rate is in percent; k_start and k_end are Unix seconds; time is "yyyy-MM-dd HH:mm:ss".
     */
    public static class DataBean {

        private String symbol;
        /**
         * A value of 12.5 means 12.5 percent, not 0.125.
         */
        private double rate;
        /**
         * Being seconds, a window of one day has k_end - k_start = 86400.
         */
        private long k_start;
        private long k_end;
        /**
         * The format is fixed-width, so comparing two time strings lexically gives the same order
         * as comparing the times.
         */
        private String time;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public long getK_start() {
            return k_start;
        }

        public void setK_start(long k_start) {
            this.k_start = k_start;
        }

        public long getK_end() {
            return k_end;
        }

        public void setK_end(long k_end) {
            this.k_end = k_end;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
