/*
 * Shared string constants: preference keys, click-event names and web page addresses, plus the
 * build-type switch.
 */
package com.fennevex.trading.king.utils;

public class FinalValueUtils {
    public static final String TIAOZHANCOUNT = "tiaozhancount";
    //首页
    public static final String home_market_click = "home_market_click";
    public static final String home_deal_click = "home_deal_click";
    public static final String home_news_click = "home_news_click";
    public static final String home_mine_click = "home_mine_click";

    public static final String Bex500 = "https://www.exchange.example/";
    public static final String AndroidFirstOpen = "AndroidFirstOpen";
    public static final String AndroidRegisterSuccessed = "AndroidRegisterSuccessed";

    public static String WEB1 = "https://www.trading-app.example/education?hide=1"; //使用手册
    public static String WEB3 = "https://www.trading-app.example/about/privacy_police"; //隐私协议

    public final static String APPTYPEHAIWAI = "haiwai"; //海外版
    /**
     * CURRENTTYPE is a mutable static that AppDataUtils compares with APPTYPEHAIWAI to choose
     * money scaling and launch paths; it starts equal to APPTYPEHAIWAI.
     */
    public static String CURRENTTYPE = APPTYPEHAIWAI;
}
