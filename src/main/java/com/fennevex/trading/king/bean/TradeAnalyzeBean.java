/*
 * Holds a trading analysis result in three parts: a block of summary statistics for one user, and
 * two chart series, balance and position, each kept as separate x and y lists. The classes only
 * store and return values and do no computing, converting or validating, so a missing part comes
 * back as null and a missing number as zero.
 */
package com.fennevex.trading.king.bean;

import java.util.List;

public class TradeAnalyzeBean {

    /**
     * Each of the three parts can be null on its own when the response omits it, so readers must
     * check each one before reaching into it.
     */
    private DataBean data;
    private BalanceBean balance;
    private PositionBean position;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    /**
     * Nearly every statistic, including profits, counts, rates, drawdown and averages, is a String
     * kept as received, so its formatting and sign are whatever the source sent and any arithmetic
     * needs parsing first; only volatility is numeric.
     */
    public static class DataBean {

        /**
         * userid is a String here, while TradeMt5Bean keeps its userid as an int, so comparing the
         * two needs a conversion.
         */
        private String userid;
        private String total_profit;
        private String gross_profit;
        private String gross_length;
        private String loss_profit;
        private String loss_length;
        private String no_profit_length;
        private String year_rate;
        private String mdd;
        /**
         * As a primitive int, volatility reads 0 both when the source sends 0 and when it leaves
         * the field out.
         */
        private int volatility;
        private String recovery_factor;
        private String winLossRate;
        private String winRate;
        private String maxWin;
        private String maxLoss;
        private String avg_win;
        private String avg_loss;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public String getGross_profit() {
            return gross_profit;
        }

        public void setGross_profit(String gross_profit) {
            this.gross_profit = gross_profit;
        }

        public String getGross_length() {
            return gross_length;
        }

        public void setGross_length(String gross_length) {
            this.gross_length = gross_length;
        }

        public String getLoss_profit() {
            return loss_profit;
        }

        public void setLoss_profit(String loss_profit) {
            this.loss_profit = loss_profit;
        }

        public String getLoss_length() {
            return loss_length;
        }

        public void setLoss_length(String loss_length) {
            this.loss_length = loss_length;
        }

        public String getNo_profit_length() {
            return no_profit_length;
        }

        public void setNo_profit_length(String no_profit_length) {
            this.no_profit_length = no_profit_length;
        }

        public String getYear_rate() {
            return year_rate;
        }

        public void setYear_rate(String year_rate) {
            this.year_rate = year_rate;
        }

        public String getMdd() {
            return mdd;
        }

        public void setMdd(String mdd) {
            this.mdd = mdd;
        }

        public int getVolatility() {
            return volatility;
        }

        public void setVolatility(int volatility) {
            this.volatility = volatility;
        }

        public String getRecovery_factor() {
            return recovery_factor;
        }

        public void setRecovery_factor(String recovery_factor) {
            this.recovery_factor = recovery_factor;
        }

        public String getWinLossRate() {
            return winLossRate;
        }

        public void setWinLossRate(String winLossRate) {
            this.winLossRate = winLossRate;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getMaxWin() {
            return maxWin;
        }

        public void setMaxWin(String maxWin) {
            this.maxWin = maxWin;
        }

        public String getMaxLoss() {
            return maxLoss;
        }

        public void setMaxLoss(String maxLoss) {
            this.maxLoss = maxLoss;
        }

        public String getAvg_win() {
            return avg_win;
        }

        public void setAvg_win(String avg_win) {
            this.avg_win = avg_win;
        }

        public String getAvg_loss() {
            return avg_loss;
        }

        public void setAvg_loss(String avg_loss) {
            this.avg_loss = avg_loss;
        }
    }

    /**
     * x holds String labels and y holds Integer values; the bean keeps them as two lists and does
     * not check that their sizes match, so code that pairs them by index must stop at the shorter
     * one, and a null entry in y throws when unboxed to int.
     */
    public static class BalanceBean {
        private List<String> x;
        private List<Integer> y;

        public List<String> getX() {
            return x;
        }

        public void setX(List<String> x) {
            this.x = x;
        }

        public List<Integer> getY() {
            return y;
        }

        public void setY(List<Integer> y) {
            this.y = y;
        }
    }

    /**
     * Same fields as BalanceBean but a separate type, so neither series can be passed where the
     * other type is expected.
     */
    public static class PositionBean {
        private List<String> x;
        private List<Integer> y;

        public List<String> getX() {
            return x;
        }

        public void setX(List<String> x) {
            this.x = x;
        }

        public List<Integer> getY() {
            return y;
        }

        public void setY(List<Integer> y) {
            this.y = y;
        }
    }
}
