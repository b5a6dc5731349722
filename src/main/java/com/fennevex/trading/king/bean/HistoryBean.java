/*
 * Carries one page of the user's challenges parsed from JSON. Each DataBean pairs the challenger's
 * new_rate with the challenged record's rate. Both are plain doubles, and no comparison or
 * formatting happens here.
 */
package com.fennevex.trading.king.bean;

import java.util.List;

/**
 * One page of the user's own challenges (trade/myHistory type 2). total is the page count.
 */
public class HistoryBean {

    /**
     * Stays null when the response carries no data array.
     */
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
     * nick_name and new_rate are the challenger's (the user's) name and return; challenged_name
     * and rate belong to the challenged record. Rates are in percent.
     */
    public static class DataBean {

        private String nick_name;
        private String challenged_name;
        /**
         * The getter and setter names carry the server keys, so new_rate must keep that spelling
         * in its accessors for parsing to fill it.
         */
        private double new_rate;
        private double rate;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getChallenged_name() {
            return challenged_name;
        }

        public void setChallenged_name(String challenged_name) {
            this.challenged_name = challenged_name;
        }

        public double getNew_rate() {
            return new_rate;
        }

        public void setNew_rate(double new_rate) {
            this.new_rate = new_rate;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }
}
