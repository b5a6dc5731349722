/*
 * Carries one market data response: symbol lists grouped into five categories, one separately
 * chosen symbol with its date string, and a config block with a date and a total. Every symbol,
 * whatever its category, uses the same CFDBean shape. Two getters compute instead of returning the
 * stored value: getCrypto rewrites display names in place, and ConfigBean.getTotal formats the
 * stored total and, in one app mode, scales it.
 */
package com.fennevex.trading.king.bean;

import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.NumberUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Field names double as the JSON keys that fastjson reads, so renaming one, including
 * capitalized ones like CFD or Forex, drops its value.
 */
public class GoodsBean {

    private LevelSymbolBean levelSymbol;
    private String randDate;
    /**
     * Reuses the CFDBean type, so the single chosen symbol carries the same fields as the entries
     * in the category lists.
     */
    private LevelSymbolBean.CFDBean randSymbol;
    private ConfigBean config;

    public LevelSymbolBean getLevelSymbol() {
        return levelSymbol;
    }

    public void setLevelSymbol(LevelSymbolBean levelSymbol) {
        this.levelSymbol = levelSymbol;
    }

    public String getRandDate() {
        return randDate;
    }

    public void setRandDate(String randDate) {
        this.randDate = randDate;
    }

    public LevelSymbolBean.CFDBean getRandSymbol() {
        return randSymbol;
    }

    public void setRandSymbol(LevelSymbolBean.CFDBean randSymbol) {
        this.randSymbol = randSymbol;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * The category lists are kept separately and returned exactly as set, possibly null, except
     * for the crypto list.
     */
    public static class LevelSymbolBean {
        private List<CFDBean> CFD;
        private List<CFDBean> Forex;
        private List<CFDBean> Indices;
        private List<CFDBean> XAUUSD;
        private List<CFDBean> Crypto;

        public List<CFDBean> getCFD() {
            return CFD;
        }

        public void setCFD(List<CFDBean> CFD) {
            this.CFD = CFD;
        }

        public List<CFDBean> getForex() {
            return Forex;
        }

        public void setForex(List<CFDBean> Forex) {
            this.Forex = Forex;
        }

        public List<CFDBean> getIndices() {
            return Indices;
        }

        public void setIndices(List<CFDBean> Indices) {
            this.Indices = Indices;
        }

        public List<CFDBean> getXAUUSD() {
            return XAUUSD;
        }

        public void setXAUUSD(List<CFDBean> XAUUSD) {
            this.XAUUSD = XAUUSD;
        }

        public List<CFDBean> getCrypto() {
            // Each call overwrites display_name on every crypto entry with its symbol plus "D",
            // e.g. symbol "BTCUSD" gives "BTCUSDD", so a display name from the response never
            // survives a read through this getter. Repeated calls give the same result because the
            // name is rebuilt from symbol each time, a null symbol yields "nullD", and a null list
            // is returned unchanged.
            if (Crypto != null) {
                for (CFDBean cfdBean : Crypto) {
                    cfdBean.setDisplay_name(cfdBean.getSymbol() + "D");
                }
            }
            return Crypto;
        }

        public void setCrypto(List<CFDBean> Crypto) {
            this.Crypto = Crypto;
        }

        /**
         * Most trading parameters, such as swaps, volume limits and step, margin and stop level,
         * are kept as Strings exactly as received, so callers must parse them before doing
         * arithmetic; only digits, contract_size, bid and ask are numeric. Java serialization of
         * an instance works only while every field stays a serializable type.
         */
        public static class CFDBean implements Serializable {

            /**
             * Public, with no getter or setter, and it starts at 0; other code assigns it
             * directly.
             */
            public int whType = 0;

            private String swaplong;
            private String symbol;
            private String swapshort;
            private String volumestep;
            private String display_name;
            private String currencyprofit;
            private String marginmaintenance;


            private String volumemax;
            private String volumelimit;
            private String currencymargin;


            private String volumemin;
            private String stoplevel;

            private String path;
            private String currencybase;
            private String time;
            private int digits;
            private float contract_size;
            /**
             * These primitives fall back to 0 when the response leaves them out, so a missing
             * price and a zero price look the same.
             */
            private double bid;
            private double ask;

            public String getSwaplong() {
                return swaplong;
            }

            public void setSwaplong(String swaplong) {
                this.swaplong = swaplong;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getSwapshort() {
                return swapshort;
            }

            public void setSwapshort(String swapshort) {
                this.swapshort = swapshort;
            }

            public String getVolumestep() {
                return volumestep;
            }

            public void setVolumestep(String volumestep) {
                this.volumestep = volumestep;
            }

            public String getCurrencyprofit() {
                return currencyprofit;
            }

            public void setCurrencyprofit(String currencyprofit) {
                this.currencyprofit = currencyprofit;
            }

            public String getMarginmaintenance() {
                return marginmaintenance;
            }

            public void setMarginmaintenance(String marginmaintenance) {
                this.marginmaintenance = marginmaintenance;
            }

            public String getVolumemax() {
                return volumemax;
            }

            public void setVolumemax(String volumemax) {
                this.volumemax = volumemax;
            }

            public String getVolumelimit() {
                return volumelimit;
            }

            public void setVolumelimit(String volumelimit) {
                this.volumelimit = volumelimit;
            }

            public String getCurrencymargin() {
                return currencymargin;
            }

            public void setCurrencymargin(String currencymargin) {
                this.currencymargin = currencymargin;
            }

            public String getVolumemin() {
                return volumemin;
            }

            public void setVolumemin(String volumemin) {
                this.volumemin = volumemin;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public String getStoplevel() {
                return stoplevel;
            }

            public void setStoplevel(String stoplevel) {
                this.stoplevel = stoplevel;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCurrencybase() {
                return currencybase;
            }

            public void setCurrencybase(String currencybase) {
                this.currencybase = currencybase;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getDigits() {
                return digits;
            }

            public void setDigits(int digits) {
                this.digits = digits;
            }

            public float getContract_size() {
                return contract_size;
            }

            public void setContract_size(float contract_size) {
                this.contract_size = contract_size;
            }

            public double getBid() {
                return bid;
            }

            public void setBid(double bid) {
                this.bid = bid;
            }

            public double getAsk() {
                return ask;
            }

            public void setAsk(double ask) {
                this.ask = ask;
            }
        }


    }

    /**
     * Holds a date string and a numeric total, plus defaultX.
     */
    public static class ConfigBean {

        private String date;
        private double total;
        /**
         * "default" is a Java keyword, hence defaultX. The annotation is Gson's; fastjson, which
         * parses this bean, does not read it, and nothing reads defaultX.
         */
        @SerializedName("default")
        private int defaultX;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getTotal() {
            // The total goes through NumberUtils.format with 2 and is parsed back to a double.
            // When FinalValueUtils.CURRENTTYPE equals APPTYPEHAIWAI it is multiplied by 10 first,
            // so a stored 1.234 is formatted from 12.34 in that mode and from 1.234 otherwise. The
            // field itself is never changed, so in that mode passing getTotal into setTotal stores
            // 12.34 and the next read scales it to 123.4.
            if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                return Double.parseDouble(NumberUtils.format(total*10, 2));
            }
            return Double.parseDouble(NumberUtils.format(total, 2));

        }

        public void setTotal(double total) {
            this.total = total;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }
    }
}
