/*
 * Holds the paged feed of shared training results as parsed from the server's JSON. ActivityBean
 * wraps one page. Each DataBean is one shared result with its owner, return rate, chart window and
 * symbol, and each ChildBean is one challenger's result nested under it. The classes only carry
 * data through plain getters and setters. Serializing a DataBean also serializes its ChildBean
 * list, which is why ChildBean must stay Serializable as well.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shared training feed (trade/history). total is the page count.
 */
public class ActivityBean {

    /**
     * Stays null when the parsed JSON has no data field.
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
     * A shared result. It travels through Intents, so it is Serializable; resultRate is display
     * text built by the app, never sent by the server, and is left out of both Java
     * serialization and FastJson output (transient).
     */
    public static class DataBean implements Serializable {

        /**
         * The record's own id; userid is the id of the user who shared it.
         */
        private long id;
        private long userid;
        /**
         * The getter and setter names carry the server's snake_case keys, so renaming them stops
         * these fields from being filled.
         */
        private String nick_name;
        private String head;
        private double rate;
        /**
         * Because the field is transient, it is null again after the record is rebuilt from an
         * Intent, so the receiving screen must build it anew before showing it.
         */
        private transient MySpannableString resultRate;
        private String time;
        private int hits;
        private int is_hits;
        /**
         * Stays null when the JSON has no child array.
         */
        private List<ChildBean> child;
        private long k_start;
        private long k_end;
        private String symbol;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public MySpannableString getResultRate() {
            return resultRate;
        }

        public void setResultRate(MySpannableString resultRate) {
            this.resultRate = resultRate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getIs_hits() {
            return is_hits;
        }

        public void setIs_hits(int is_hits) {
            this.is_hits = is_hits;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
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

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * A challenger's result on this record.
         */
        public static class ChildBean implements Serializable {

            /**
             * A challenger carries no record id of its own and is told apart by userid.
             */
            private long userid;
            private double rate;
            private String nick_name;

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }
        }
    }
}
