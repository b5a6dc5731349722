/*
 * Static helpers that turn server JSON into K-line bars, convert amounts between currencies, load
 * shared data into BexApplication fields, and do decimal arithmetic and formatting.
 * requestGoodsData fills BexApplication.goodsList with the instrument list. getHuiLvPx and
 * getHuiLvKekai then search that list for an exchange-rate pair and fall back to 1 when it holds
 * no match. requestUsData caches its contact value in BexApplication.wxId, and startWxApp opens
 * that value in the overseas build. The money scaling and app-launch paths branch on the single
 * static FinalValueUtils.CURRENTTYPE.
 */
package com.fennevex.trading.king.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.kchart.utils.KLineEntity;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.bean.AvdBean;
import com.fennevex.trading.king.bean.GoodsBean;
import com.fennevex.trading.king.bean.MineAvdBean;
import com.fennevex.trading.king.bean.UsInfoBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDataUtils {
    /**
     * Number of decimal places the two-argument div keeps, rounding half up.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * Returns a bar from a pushed message only when its symbol equals the chart symbol and its
     * timeframe in seconds equals getTimeType(ktype). For example, ktype 2 maps to 300, so only a
     * message with timeframe 300 passes; any mismatch returns null.
     */
    public static KLineEntity getKLastKData(JSONObject message, String symbol, int ktype) {
        String s = message.getString("symbol");
        int timeframe = message.getInteger("timeframe");
        JSONObject kline = message.getJSONObject("kline");

        if (s.equals(symbol) && timeframe == getTimeType(ktype)) {
            KLineEntity entity = new KLineEntity();
            // The bar time arrives in seconds and the chart uses milliseconds, so 60 becomes
            // 60000.
            entity.kDate = kline.getLongValue("time") * 1000;
            entity.Open = kline.getFloat("open");
            entity.High = kline.getFloat("high");
            entity.Low = kline.getFloat("low");
            entity.Close = kline.getFloat("close");

            return entity;
        } else
            return null;
    }

    /**
     * Parses a history response: a JSON array of objects with time, open, high, low and close
     * fields, turned into bars in array order. An array that is empty or parses to null gives an
     * empty list, and Volume is left unset, unlike getKData.
     */
    public static List<KLineEntity> getKNewData(String result) {
        JSONArray jSONArray = JSONArray.parseArray(result);
        List<KLineEntity> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(jSONArray)) {
            return list;
        }
        for (int i = 0; i < jSONArray.size(); i++) {
            JSONObject object = jSONArray.getJSONObject(i);

            KLineEntity entity = new KLineEntity();
            // Reading each field through toString lets both numeric and quoted JSON values parse;
            // a missing field throws here.
            entity.kDate = Long.parseLong(object.get("time").toString()) * 1000;
            entity.Open = Float.parseFloat(object.get("open").toString());
            entity.High = Float.parseFloat(object.get("high").toString());
            entity.Low = Float.parseFloat(object.get("low").toString());
            entity.Close = Float.parseFloat(object.get("close").toString());

            list.add(entity);
        }

        return list;
    }

    /**
     * Builds an AllAvdBean from a user/banner response: each numbered key fills one slot (a key
     * absent from the response leaves it null), "ad" the ad list, "adIndex" the home banner and
     * "index_down_en" the bottom advert.
     */
    public static AllAvdBean getAllAvdBean(String result) {
        AllAvdBean allAvdBean = new AllAvdBean();
        // Nothing is caught, so an unparseable result throws straight to the caller.
        JSONObject jsonObject = JSONObject.parseObject(result);
        allAvdBean.setAvdHome(jsonObject.getObject("23", AvdBean.class));
        allAvdBean.setAvdTiaozhanSucceed(jsonObject.getObject("22", AvdBean.class));
        allAvdBean.setAvdLearn(jsonObject.getObject("21", AvdBean.class));
        allAvdBean.setAvdMine(jsonObject.getObject("20", AvdBean.class));
        allAvdBean.setAvdTrade(jsonObject.getObject("19", AvdBean.class));
        allAvdBean.setAvdTiaozhanFail(jsonObject.getObject("17", AvdBean.class));
        allAvdBean.setAvdMinActivity(FastJsonTools.getPersons(jsonObject.getString("ad"), MineAvdBean.class));
        allAvdBean.setHaiwaiBannerList(FastJsonTools.getPersons(jsonObject.getString("adIndex"), AvdBean.class));
        allAvdBean.setDownAvdList(FastJsonTools.getPersons(jsonObject.getString("index_down_en"), AvdBean.class));
        return allAvdBean;
    }

    /**
     * Reads an incremental push whose content holds a symbol and a list of bars, each a positional
     * array of time, open, high, low, close and volume. The list is empty when content is empty or
     * names another symbol. Unlike getKNewData and getKLastKData, the time at index 0 is stored as
     * sent, with no scaling.
     */
    public static List<KLineEntity> getKData(JSONObject message, String symbol) {
        List<KLineEntity> list = new ArrayList<>();

        JSONObject jsonObject = message.getJSONObject("content");
        if (ObjectUtils.isEmpty(jsonObject)) {
            return list;
        }

        //判断是当前是哪个币种的增量K线
        String s = jsonObject.getString("symbol");
        if (!symbol.equals(s)) {
            return list;
        }

        JSONArray array = jsonObject.getJSONArray("list");
        for (int i = 0; i < array.size(); i++) {
            JSONArray bar = array.getJSONArray(i);
            KLineEntity entity = new KLineEntity();

            entity.kDate = Long.parseLong(bar.get(0).toString());
            entity.Open = Float.parseFloat(bar.get(1).toString());
            entity.High = Float.parseFloat(bar.get(2).toString());
            entity.Low = Float.parseFloat(bar.get(3).toString());
            entity.Close = Float.parseFloat(bar.get(4).toString());
            entity.Volume = Float.parseFloat(bar.get(5).toString());

            list.add(entity);
        }

        return list;
    }

    /**
     * Matches a pushed bar by its short keys s and i against the given symbol and interval string
     * and returns it. Empty content or either key differing gives null. The t value is copied
     * without scaling, and volume is not read.
     */
    public static KLineEntity getKLastMinuteData(JSONObject message, String symbol, String interval) {
        JSONObject content = message.getJSONObject("content");
        if (ObjectUtils.isEmpty(content))
            return null;

        String s = content.getString("s");
        String i = content.getString("i");

        if (s.equals(symbol) && i.equals(interval)) {
            KLineEntity entity = new KLineEntity();
            entity.kDate = content.getLongValue("t");
            entity.Open = content.getFloat("o");
            entity.High = content.getFloat("h");
            entity.Low = content.getFloat("l");
            entity.Close = content.getFloat("c");

            return entity;
        } else
            return null;
    }

    /**
     * 判断货币单位来获取金额
     */
    public static String getMoney(String money) {
        // A non-numeric string throws NumberFormatException. The amount is divided by 1000 in the
        // overseas build or 10000 otherwise, then the moneyW text from the top activity is
        // appended; for example, "25000" gives 25.0 plus that suffix in the overseas build.
        float fMoney = Float.valueOf(money);
        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE))
            return (fMoney / 1000) + ActivityUtils.getTopActivity().getString(R.string.moneyW);
        else
            return (fMoney / 10000) + ActivityUtils.getTopActivity().getString(R.string.moneyW);
    }

    /**
     * Same scaling as the String overload but without the suffix: 50000 becomes 50.0 in the
     * overseas build or 5.0 otherwise.
     */
    public static double getMoney(double money) {
        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE))
            return money / 1000;
        else
            return money / 10000;
    }

    //币本位相对人民币  u本位相对美元
    public static double getHuiLvPx(GoodsBean.LevelSymbolBean.CFDBean cfdbean1, double money) {
        // Returns a rate and, on the HK50 and list-search paths, sets whType on the passed bean so
        // the caller knows how to apply it; other paths leave whType at its earlier value. A null
        // bean gives 1. A profit currency of USD or UST gives 1, and a base currency of USD gives
        // the money argument itself. For HK50 the result is the fixed 7.85.
        if (cfdbean1 == null)
            return 1;

        //如果是U结算
        if (("USD".equals(cfdbean1.getCurrencyprofit()) || ("UST".equals(cfdbean1.getCurrencyprofit()))))
            return 1;
        else if ("USD".equals(cfdbean1.getCurrencybase())) {
            double hl = 1;
            //币本位   是基础货币 有美元 进行转换
            hl = hl * money;
            return hl;
        } else {
            //币本位相对不是美元 查找是否相对美元是否有 盈利对美元的汇率 或者 美元对盈利币种的汇率
            if ("HK50".contentEquals(cfdbean1.getSymbol())) {//港指 购买是美元  从汇率里面拿是汇率
                cfdbean1.whType = 1;    //美元转换成对应盈利币的汇率  返回值 是/
                return 7.85;
            }
            // For other pairs, goodsList is scanned for "USD"+profit or profit+"USD". For example,
            // profit JPY matches a USDJPY entry and returns its bid with whType 1. No match, or a
            // null list, gives 1.
            List<GoodsBean.LevelSymbolBean.CFDBean> goodsBeanList = BexApplication.goodsList;
            if (goodsBeanList != null) {
                String bz = cfdbean1.getCurrencyprofit() + "USD";
                String bz2 = "USD" + cfdbean1.getCurrencyprofit();
                // The first entry in list order that matches either form wins, and within each
                // entry the USD-first form is checked first.
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean.LevelSymbolBean.CFDBean cfdbean = goodsBeanList.get(i);
                    if (bz2.equals(cfdbean.getSymbol())) {
                        cfdbean1.whType = 1;    //美元转换成对应盈利币的汇率  返回值 是/
                        return cfdbean.getBid();
                    } else if (bz.equals(cfdbean.getSymbol())) {
                        cfdbean1.whType = 2;    //盈利币转换成对应的美元汇率  返回值 是*
                        return cfdbean.getBid();
                    }
                }
            }
            return 1;
        }
    }

    //购买保证金  所有的保证金 都是美元结算
    public static double getHuiLvKekai(GoodsBean.LevelSymbolBean.CFDBean cfdbean1, double money) {
        // Mirrors getHuiLvPx with its first two outcomes swapped: a USD or UST profit currency
        // returns money, and a USD base currency returns 1. For example, profit USD with money 2.5
        // gives 2.5. The HK50 constant and the goodsList search, with the same whType marks,
        // follow unchanged.
        if (cfdbean1 == null)
            return 1;

        if (("USD".equals(cfdbean1.getCurrencyprofit()) || ("UST".equals(cfdbean1.getCurrencyprofit()))))
            return 1 * money;

        if ("USD".equals(cfdbean1.getCurrencybase())) {
            return 1;
        } else {
            //币本位相对不是美元 查找是否相对美元是否有 盈利对美元的汇率 或者 美元对盈利币种的汇率

            if ("HK50".contentEquals(cfdbean1.getSymbol())) {//港指 购买是美元  从汇率里面拿是汇率
                cfdbean1.whType = 1;    //美元转换成对应盈利币的汇率  返回值 是/
                return 7.85;
            }

            List<GoodsBean.LevelSymbolBean.CFDBean> goodsBeanList = BexApplication.goodsList;
            if (goodsBeanList != null) {
                String bz = cfdbean1.getCurrencyprofit() + "USD";
                String bz2 = "USD" + cfdbean1.getCurrencyprofit();
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean.LevelSymbolBean.CFDBean cfdbean = goodsBeanList.get(i);
                    if (bz2.equals(cfdbean.getSymbol())) {
                        cfdbean1.whType = 1;    //美元转换成对应盈利币的汇率  返回值 是/
                        return cfdbean.getBid();
                    } else if (bz.equals(cfdbean.getSymbol())) {
                        cfdbean1.whType = 2;    //盈利币转换成对应的美元汇率  返回值 是*
                        return cfdbean.getBid();
                    }
                }
            }
            return 1;
        }
    }

    /**
     * 跳转微信
     */
    public static void startWxApp(Context context) {
        // In the overseas build this opens WebViewActivity with whatever BexApplication.wxId holds
        // at call time, so it depends on requestUsData having run first. Otherwise a non-empty
        // version name for the package is taken to mean it is installed, and it is launched; if
        // not, a toast is shown.
        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
            //  海外版跳转web  拉起twitter连接
            WebViewActivity.startMyActivity(BexApplication.wxId);
        } else {
            if (!TextUtils.isEmpty(AppUtils.getAppVersionName("com.tencent.mm"))) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the launch start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.showShort("您还没有安装微信");
            }
        }
    }

    /**
     * Delivers the contact value to hpl. When BexApplication.wxId is already set it is used
     * directly; otherwise the code POSTs a request and stores the raw response under the "usInfo"
     * preference key. The response is parsed as a UsInfoBean list and only its first entry is
     * read: its num for the first type string checked, its url for the second. hpl is never called
     * when that entry has another type, the list is empty, or parsing throws, and a request
     * failure only shows a toast.
     */
    public static void requestUsData(HttpResultListener hpl) {
        if (TextUtils.isEmpty(BexApplication.wxId)) {
            OkHttpRequest.requestPost(
                    "https://www.trading-app.example/api/v1/user/getCompanyInfo",
                    new HashMap<>(),
                    new HttpResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                SPUtils.getInstance().put("usInfo", result);
                                List<UsInfoBean> list = FastJsonTools.getPersons(result, UsInfoBean.class);
                                // only the first entry is used
                                for (UsInfoBean uif : list) {
                                    if ("wechat".equals(uif.getType())) {
                                        // The listener runs before wxId is assigned, so code
                                        // inside it that reads wxId still sees the earlier value.
                                        hpl.onSuccess(uif.getNum());

                                        BexApplication.wxId = uif.getNum();
                                    } else if ("twitter".equals(uif.getType())) {
                                        // The link, as later calls get it from wxId.
                                        hpl.onSuccess(uif.getUrl());
                                        BexApplication.wxId = uif.getUrl();
                                    }

                                    break;
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            ToastUtils.showShort(result);
                        }
                    }
            );
        } else {
            // Cached path: the listener runs synchronously on the calling thread and no request is
            // made.
            hpl.onSuccess(BexApplication.wxId);
        }
    }

    /**
     * 复制消息
     */
    public static void copyTextToClipboard(String message, Context context) {
        // Below API 11 the older android.text ClipboardManager takes the text directly; newer
        // versions wrap it in a plain-text ClipData labelled "text label".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", message);
            clipboardManager.setPrimaryClip(clip);
        }
    }


    /**
     * Fetches the tradable instruments and rebuilds BexApplication.goodsList from the crypto,
     * indices, forex, CFD and XAUUSD groups in that order, skipping empty ones. That order decides
     * which pair the rate lookups find first. A failed request leaves the list untouched.
     */
    public static void requestGoodsData() {
        Map<String, String> map = new HashMap<>();
        OkHttpRequest.requestPost("https://www.trading-app.example/api/v1/trade/trainParams", map, new HttpResultListener() {
            @Override
            public void onSuccess(String result) {
                GoodsBean goodsBean = FastJsonTools.getPerson(result, GoodsBean.class);

                // The list is cleared before levelSymbol is checked, so a response without it
                // leaves the list empty rather than holding the old entries.
                BexApplication.goodsList.clear();

                //分类
                GoodsBean.LevelSymbolBean levelSymbolBean = goodsBean.getLevelSymbol();
                if (ObjectUtils.isNotEmpty(levelSymbolBean)) {
                    //每个父条目下的子内容
                    if (ObjectUtils.isNotEmpty(levelSymbolBean.getCrypto())) {
                        BexApplication.goodsList.addAll(levelSymbolBean.getCrypto());
                    }
                    if (ObjectUtils.isNotEmpty(levelSymbolBean.getIndices())) {
                        BexApplication.goodsList.addAll(levelSymbolBean.getIndices());
                    }
                    if (ObjectUtils.isNotEmpty(levelSymbolBean.getForex())) {
                        BexApplication.goodsList.addAll(levelSymbolBean.getForex());
                    }
                    if (ObjectUtils.isNotEmpty(levelSymbolBean.getCFD())) {
                        BexApplication.goodsList.addAll(levelSymbolBean.getCFD());
                    }
                    if (ObjectUtils.isNotEmpty(levelSymbolBean.getXAUUSD())) {
                        BexApplication.goodsList.addAll(levelSymbolBean.getXAUUSD());
                    }
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * 保留两位小数
     */
    public static String DF(double n) {
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's separator, so
        // 0.125 gives "0.12" and 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(n);
    }

    //千分位格式
    public static String DFF(String doubles) {
        // Groups thousands and keeps exactly two decimals with no forced integer digit, so
        // "1234567.891" gives "1,234,567.89" and "0.5" gives ".50". A non-numeric string throws.
        DecimalFormat df = new DecimalFormat("#,###,###,###.00");
        return df.format(Double.parseDouble(doubles));
    }

    /**
     * Converting through Double.toString uses the decimal the double prints as, so 0.1 + 0.2
     * returns 0.3 rather than 0.30000000000000004.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Same string route as add: 1.0 - 0.9 returns 0.1 instead of 0.09999999999999998.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        // Through the same string route, 1.1 × 3 gives 3.3 instead of 3.3000000000000003.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Ten places, rounded half up, so 1 / 3 gives 0.3333333333.
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Dividing by one at the given scale does the rounding. For example, round(2.345, 2) gives
     * 2.35, because Double.toString yields "2.345" and HALF_UP rounds its last digit up.
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Maps the checked radio id to a share of the balance and formats the result to two decimals
     * through NumberUtils before parsing it back. With money 100, money3_radio gives 25.0 and
     * money4_radio gives 33.33. An id not listed gives 0.
     */
    public static double groupCheck(double money, int groupId) {
        double mone = 0;
        if (groupId == R.id.money1_radio) {// 可用余额的10分之一
            mone = money / 10;
        } else if (groupId == R.id.money2_radio) {//可用余额的5分之一
            mone = money / 5;
        } else if (groupId == R.id.money3_radio) {//可用余额的4分之一

            mone = money / 4;
        } else if (groupId == R.id.money4_radio) {//可用余额的3分之一
            mone = money / 3;
        } else if (groupId == R.id.money5_radio) {//可用余额的2分之1
            mone = money / 2;
        } else if (groupId == R.id.money6_radio) {//全部可用余额
            mone = money / 1;
        }

        return Double.parseDouble(NumberUtils.format(mone, 2));
    }

    public static double getMoneyW(double money) {
        // Always divides by 10000, unlike getMoney(double), which divides by 1000 in the overseas
        // build.
        return money / 10000;
    }

    /**
     * Converts the chart's period index to seconds for comparison with a message timeframe in
     * getKLastKData. Indexes 0 and 1 both give 60, 2 gives 300, and 8 gives 604800 (one week). Any
     * other index falls back to 60.
     */
    public static int getTimeType(int kxian) {
        int type = 60;

        switch (kxian) {
            case 0:
                type = 60;
                break;
            case 1:
                type = 60;
                break;
            case 2:
                type = 60 * 5;
                break;
            case 3:
                type = 60 * 15;
                break;
            case 4:
                type = 60 * 30;
                break;
            case 5:
                type = 60 * 60;
                break;
            case 6:
                type = 60 * 60 * 4;
                break;
            case 7:
                type = 60 * 60 * 24;
                break;
            case 8:
                type = 60 * 60 * 24 * 7;
                break;
        }

        return type;
    }

    public static void startOnline(Context context) {
    }

    public static void startOnlineService() {
    }
}
