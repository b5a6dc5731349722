// Stand-in for the app's server: the symbol catalogue (symbols.json) and the daily K-line bars,
// computed by a random walk seeded from the symbol and the start time, never read from a list.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Klines {

    private static final long DAY = 86400;

    private final JSONObject file;
    private final Map<String, JSONObject> bySymbol = new HashMap<>();
    private final Map<String, String> marketOf = new HashMap<>();

    Klines(String symbolsJson) {
        file = JSON.parseObject(symbolsJson, Feature.OrderedField);
        JSONObject markets = file.getJSONObject("markets");
        for (String market : markets.keySet()) {
            JSONArray list = markets.getJSONArray(market);
            for (int i = 0; i < list.size(); i++) {
                String symbol = list.getJSONObject(i).getString("symbol").toUpperCase(Locale.ROOT);
                bySymbol.put(symbol, list.getJSONObject(i));
                marketOf.put(symbol, market);
            }
        }
    }

    /** The market lists in the GoodsBean.LevelSymbolBean shape (a fresh copy). */
    JSONObject levelSymbol() {
        return JSON.parseObject(file.getJSONObject("markets").toJSONString(), Feature.OrderedField);
    }

    /** A random symbol entry from the markets listed under "random". */
    JSONObject randomSymbol(Random rnd) {
        JSONArray markets = file.getJSONArray("random");
        JSONArray list = file.getJSONObject("markets").getJSONArray(markets.getString(rnd.nextInt(markets.size())));
        return JSON.parseObject(list.getJSONObject(rnd.nextInt(list.size())).toJSONString(), Feature.OrderedField);
    }

    /** A random trading day ("yyyy-MM-dd") within the symbol's date range. */
    String randomDate(String symbol, Random rnd) {
        JSONArray range = file.getJSONObject("ranges").getJSONArray(symbol.toUpperCase(Locale.ROOT));
        LocalDate from = LocalDate.parse(range.getString(0));
        long span = LocalDate.parse(range.getString(1)).toEpochDay() - from.toEpochDay();
        LocalDate day;
        do {
            day = from.plusDays((long) (rnd.nextDouble() * (span + 1)));
        } while (!tradesWeekends(symbol) && isWeekend(day));
        return day.toString();
    }

    /**
     * count daily bars from the Unix second from (bar times are from + whole days; weekends are
     * skipped except for markets listed under "weekends"), prices rounded to the symbol's digits.
     */
    JSONArray bars(String symbol, long from, int count) {
        String key = symbol == null ? "" : symbol.trim().toUpperCase(Locale.ROOT);
        JSONObject s = bySymbol.get(key);
        if (s == null) {
            throw new ApiException(404, "Unknown symbol: " + symbol);
        }
        int digits = s.getIntValue("digits");
        double vol = file.getJSONObject("volatility").getDoubleValue(marketOf.get(key));
        Random rnd = new Random(seed(key + "@" + from));
        double close = s.getDoubleValue("bid") * Math.exp(rnd.nextGaussian() * 0.05);
        JSONArray bars = new JSONArray();
        for (long t = from; bars.size() < count; t += DAY) {
            if (!tradesWeekends(key) && isWeekend(LocalDate.ofEpochDay(Math.floorDiv(t + DAY / 2, DAY)))) {
                continue;
            }
            double open = close * (1 + rnd.nextGaussian() * vol * 0.1);
            double end = open * Math.exp(rnd.nextGaussian() * vol);
            double high = Math.max(open, end) * (1 + Math.abs(rnd.nextGaussian()) * vol * 0.5);
            double low = Math.min(open, end) * (1 - Math.min(0.5, Math.abs(rnd.nextGaussian()) * vol * 0.5));
            BigDecimal c = round(end, digits);
            bars.add(Store.obj("time", t, "open", round(open, digits), "high", round(high, digits),
                    "low", round(low, digits), "close", c));
            close = c.doubleValue();
        }
        return bars;
    }

    private boolean tradesWeekends(String symbol) {
        return file.getJSONArray("weekends").contains(marketOf.get(symbol.toUpperCase(Locale.ROOT)));
    }

    private static boolean isWeekend(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    private static BigDecimal round(double v, int digits) {
        return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP);
    }

    /** 64-bit FNV-1a of the text. */
    private static long seed(String text) {
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            h ^= text.charAt(i);
            h *= 0x100000001b3L;
        }
        return h;
    }
}
