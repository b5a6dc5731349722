/*
 * Carries one ranking page parsed from JSON: data lists the entries shown on the page, and self is
 * the caller's own entry, whose rate is read the same way as an entry's. Nothing here is computed.
 * Whether a rate is money or a percentage must be decided by whoever knows which ranking type was
 * requested.
 */
package com.fennevex.trading.king.bean;

import java.util.List;

/**
 * One page of a ranking (trade/ranking). For type 1 rate is the total profit (raw money), for
 * type 2 the challenge win rate in percent. total is the page count; self is the caller's own
 * place and may be absent.
 */
public class EarningsBean {

    private List<DataBean> data;
    private int total;
    /**
     * Null when the JSON has no self object, so check it before reading its rate or index.
     */
    private SelfBean self;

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

    public SelfBean getSelf() {
        return self;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    /**
     * Entries carry no id or rank of their own, only nick_name, head and rate.
     */
    public static class DataBean {

        private String nick_name;
        private double rate;
        private String head;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }

    /**
     * The caller's value and 1-based rank.
     */
    public static class SelfBean {

        private double rate;
        private int index;

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
