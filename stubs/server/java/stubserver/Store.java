// Stand-in for the app's server: the state it keeps (users, codes, training records, likes,
// feedback, reports, uploads) and the work of each endpoint. In memory only; every public method
// is synchronized, so one Store may serve many request threads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An in-memory back end whose methods do the work of each endpoint and report every refusal as an
 * ApiException carrying a status code and a readable message. Accounts follow a fixed order:
 * sendCode stores a six-digit code, and register or resetPassword consumes it. Register and login
 * each issue a token, and byToken later maps that token back to its User. saveHistory is the only
 * writer of training records and also adds each record's profit to the user's balance. history,
 * myHistory, ranking and analysis only read records and users, and all paged answers share page()
 * and pages().
 */
final class Store {

    /** Raw balance of a new account; the app shows it as 100.00K. */
    static final double START_BALANCE = 100000;
    /**
     * page() returns entries (page-1)*10 up to page*10, and pages() rounds up, so 25 entries give
     * 3 pages.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Password is stored trimmed, and login compares it ignoring case; balance grows or shrinks by
     * each saved record's profit.
     */
    static final class User {
        long id;
        String account;
        String password;
        String nick;
        String head = "";
        double balance = START_BALANCE;
    }

    /**
     * One saved training result; shown decides whether it enters the shared feed, and likes holds
     * the ids of the users who liked it.
     */
    static final class Record {
        long id;
        long userid;
        String symbol;
        double rate;      // percent
        double profit;    // raw money
        double stake;     // raw money put in
        long kStart;
        long kEnd;
        long created;     // millis
        JSONArray deals;
        long challengeOf; // id of the challenged record, 0 for plain training
        /**
         * False until the owner calls setShown; only shown records appear in history().
         */
        boolean shown;
        /**
         * A set, so each user counts once; toggleHit flips the caller's membership.
         */
        final Set<Long> likes = new HashSet<>();
    }

    /**
     * An uploaded file kept as raw bytes together with the MIME type it is served with.
     */
    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /**
     * Used only for the six-digit verification codes.
     */
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<Long, User> usersById = new LinkedHashMap<>();
    /**
     * Token to user id; each login or register adds a token and nothing removes one, so earlier
     * tokens keep working.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * One pending code per account; a new sendCode replaces the earlier one whatever its type.
     */
    private final Map<String, String[]> codes = new HashMap<>(); // account -> {code, type}
    private final Map<Long, Record> records = new LinkedHashMap<>(); // in save order
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, Integer> events = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    /**
     * Ids start at 1, so 0 can mean "no record" in Record.challengeOf.
     */
    private long nextUserId = 1;
    private long nextRecordId = 1;

    // ---------------------------------------------------------------- accounts

    static String account(String email, String phone) {
        // A non-blank email wins; otherwise the phone is used.
        String a = !isEmpty(email) ? email : phone;
        return a == null ? "" : a.trim().toLowerCase(Locale.ROOT);
    }

    synchronized String sendCode(String account, String type) {
        require(account, "Please enter your email address");
        // Any type other than "2" (password reset) is treated as "1" (registration).
        if (!"2".equals(type)) {
            type = "1";
        }
        if ("1".equals(type) && usersByAccount.containsKey(account)) {
            throw new ApiException(400, "This email is already registered");
        }
        if ("2".equals(type) && !usersByAccount.containsKey(account)) {
            throw new ApiException(404, "No account uses this email");
        }
        // Zero-padded to six digits, e.g. 4271 becomes "004271".
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(account, new String[]{code, type});
        System.out.println("[StubServer] verification code for " + account + " (type " + type + "): " + code);
        return code;
    }

    /**
     * Reads the pending code without consuming it.
     */
    synchronized String lastCode(String account) {
        String[] c = codes.get(account);
        return c == null ? null : c[0];
    }

    private void useCode(String account, String code, String type) {
        require(code, "Please enter the verification code");
        String[] c = codes.get(account);
        // The code must match after trimming and must have been sent for the same type, so a reset
        // code cannot register an account.
        if (c == null || !c[0].equals(code.trim()) || !c[1].equals(type)) {
            throw new ApiException(400, "The verification code is wrong or has expired");
        }
        // Removed only on success, so a code works once, while a wrong guess leaves it pending.
        codes.remove(account);
    }

    synchronized JSONObject register(String account, String password, String nick, String head, String code) {
        require(account, "Please enter your email address");
        require(password, "Please enter a password");
        require(nick, "Please enter a nickname");
        // Checked before useCode, so a refused duplicate does not consume the code.
        if (usersByAccount.containsKey(account)) {
            throw new ApiException(400, "This email is already registered");
        }
        useCode(account, code, "1");
        User u = new User();
        u.id = nextUserId++;
        u.account = account;
        u.password = password.trim();
        u.nick = nick.trim();
        u.head = head == null ? "" : head.trim();
        usersByAccount.put(account, u);
        usersById.put(u.id, u);
        // The answer carries a fresh token, so the new user is logged in at once.
        return userJson(u, newToken(u));
    }

    synchronized JSONObject login(String account, String password) {
        require(account, "Please enter your email address");
        require(password, "Please enter your password");
        User u = usersByAccount.get(account);
        // An unknown account and a wrong password give the same message.
        if (u == null || !u.password.equalsIgnoreCase(password.trim())) {
            throw new ApiException(400, "Incorrect email or password");
        }
        return userJson(u, newToken(u));
    }

    synchronized void resetPassword(String account, String password, String code) {
        require(account, "Please enter your email address");
        require(password, "Please enter a new password");
        User u = usersByAccount.get(account);
        if (u == null) {
            throw new ApiException(404, "No account uses this email");
        }
        // The code must have been sent with type "2".
        useCode(account, code, "2");
        u.password = password.trim();
    }

    /** The user a token belongs to, or null. */
    synchronized User byToken(String token) {
        // A null token gives null, and the token is trimmed before lookup.
        Long id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : usersById.get(id);
    }

    private String newToken(User u) {
        // A random UUID without dashes, i.e. 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    private JSONObject userJson(User u, String token) {
        // asset is the balance rounded to two decimals; is_senior is always 0.
        JSONObject o = obj("id", u.id, "user_name", u.account, "nick_name", u.nick, "head", u.head,
                "asset", round2(u.balance), "is_senior", 0);
        // resetUserInfo passes null, so its answer has no token.
        if (token != null) {
            o.put("token", token);
        }
        return o;
    }

    synchronized JSONObject resetUserInfo(User u, String nick, String head) {
        // At least one field must be given; a blank field leaves the old value.
        if (isEmpty(nick) && isEmpty(head)) {
            throw new ApiException(400, "Please enter a new nickname or choose an avatar");
        }
        if (!isEmpty(nick)) {
            u.nick = nick.trim();
        }
        if (!isEmpty(head)) {
            u.head = head.trim();
        }
        return userJson(u, null);
    }

    synchronized double balance(User u) {
        return round2(u.balance);
    }

    /** Raw balance of the caller, or the starting balance for a guest. */
    synchronized double balanceOrDefault(User u) {
        // Unlike balance(), this is not rounded.
        return u == null ? START_BALANCE : u.balance;
    }

    // ---------------------------------------------------------------- small stores

    synchronized JSONObject feedback(User u, String content, String email, String poster) {
        require(content, "Please enter your feedback");
        // Feedback is never removed, so size()+1 numbers entries 1, 2, 3 and so on; a guest is
        // stored with userid 0. Only the id goes back.
        JSONObject f = obj("id", feedback.size() + 1, "userid", u == null ? 0 : u.id,
                "content", content.trim(), "email", email, "poster", poster, "time", format(System.currentTimeMillis()));
        feedback.add(f);
        return obj("id", f.get("id"));
    }

    synchronized int report(String event) {
        require(event, "event is required");
        // Counts per event name; the answer is the new count.
        int n = events.getOrDefault(event, 0) + 1;
        events.put(event, n);
        return n;
    }

    synchronized int reports(String event) {
        return events.getOrDefault(event, 0);
    }

    synchronized String saveUpload(String fileName, String type, byte[] bytes) {
        // Drops everything up to the last slash or backslash and replaces other odd characters
        // with "_", so "C:\dir\my photo.png" becomes "my_photo.png"; a blank name becomes
        // "upload.bin".
        String clean = isEmpty(fileName) ? "upload.bin" : fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        // Uploads are never removed, so the count prefix keeps names distinct, e.g.
        // "2-my_photo.png".
        String name = (uploads.size() + 1) + "-" + clean;
        uploads.put(name, new Upload(isEmpty(type) ? "application/octet-stream" : type, bytes));
        return name;
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- training records

    /**
     * Stores a training result. data is Base64 (any line breaks) of the JSON KChartActivity
     * builds: symbol, k_start, k_end, total/profit/balance in units of 10000, rate "12.34%",
     * id (the challenged record, 0 for none) and deal_list. Answers {id, rank}: rank is the
     * percentage of earlier results this one beats.
     */
    synchronized JSONObject saveHistory(User u, String data) {
        require(data, "data is required");
        JSONObject in;
        try {
            // The MIME decoder tolerates line breaks; any decoding or parsing failure leaves in
            // null and is answered with 400.
            byte[] bytes = Base64.getMimeDecoder().decode(data.trim());
            in = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            in = null;
        }
        if (in == null || isEmpty(in.getString("symbol"))) {
            throw new ApiException(400, "The training result could not be read");
        }
        Record r = new Record();
        r.userid = u.id;
        r.symbol = in.getString("symbol").trim();
        r.rate = round2(number(in.get("rate")));
        // Amounts arrive in units of 10000, so a profit of 1.25 is stored as 12500.00.
        r.profit = round2(number(in.get("profit")) * 10000);
        r.stake = round2(number(in.get("total")) * 10000);
        r.kStart = (long) number(in.get("k_start"));
        r.kEnd = (long) number(in.get("k_end"));
        r.deals = in.getJSONArray("deal_list");
        r.challengeOf = (long) number(in.get("id"));
        // A challenge must name a record that exists.
        if (r.challengeOf != 0 && !records.containsKey(r.challengeOf)) {
            throw new ApiException(404, "The challenged result no longer exists");
        }
        r.created = System.currentTimeMillis();
        // Counted before the new record is stored, so it is not compared with itself.
        int lower = 0;
        for (Record o : records.values()) {
            if (o.rate < r.rate) {
                lower++;
            }
        }
        // Rates 5, 10 and 20 stored and a new 12 give lower 2 and round(66.67) = 67; the first
        // record ever gets 100.
        int rank = records.isEmpty() ? 100 : (int) Math.round(lower * 100.0 / records.size());
        r.id = nextRecordId++;
        records.put(r.id, r);
        // A negative profit lowers the balance.
        u.balance += r.profit;
        return obj("id", r.id, "rank", rank);
    }

    synchronized void setShown(User u, long id, boolean shown) {
        Record r = ownRecord(u, id);
        r.shown = shown;
    }

    synchronized JSONObject toggleHit(User u, long id) {
        Record r = record(id);
        // remove() returns false when the caller had not liked, so the add runs; repeated calls
        // alternate like and unlike. Any user may like any record.
        if (!r.likes.remove(u.id)) {
            r.likes.add(u.id);
        }
        return obj("hits", r.likes.size());
    }

    /** The shared feed, newest first. u may be null (guest). */
    synchronized JSONObject history(User u, int page) {
        List<Record> shown = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.shown) {
                // Inserting at the front reverses save order, giving newest first.
                shown.add(0, r);
            }
        }
        JSONArray data = new JSONArray();
        for (Record r : page(shown, page)) {
            User owner = usersById.get(r.userid);
            JSONObject o = obj("id", r.id, "userid", r.userid, "nick_name", owner.nick, "head", owner.head,
                    "rate", r.rate, "time", format(r.created), "hits", r.likes.size(),
                    "is_hits", u != null && r.likes.contains(u.id) ? 1 : 0,
                    "k_start", r.kStart, "k_end", r.kEnd, "symbol", r.symbol);
            JSONArray child = new JSONArray();
            // Every challenge of this record in save order, whether or not it is shown.
            for (Record c : records.values()) {
                if (c.challengeOf == r.id) {
                    child.add(obj("userid", c.userid, "nick_name", usersById.get(c.userid).nick, "rate", c.rate));
                }
            }
            if (!child.isEmpty()) {
                o.put("child", child);
            }
            data.add(o);
        }
        // total is a page count, not an entry count.
        return obj("data", data, "total", pages(shown.size()));
    }

    /** type 1: own training records; type 2: own challenges. Newest first. */
    synchronized JSONObject myHistory(User u, int type, int page) {
        List<Record> own = new ArrayList<>();
        for (Record r : records.values()) {
            // Type 2 keeps challenges (challengeOf != 0); any other type keeps plain training
            // records.
            if (r.userid == u.id && (type == 2) == (r.challengeOf != 0)) {
                own.add(0, r);
            }
        }
        JSONArray data = new JSONArray();
        for (Record r : page(own, page)) {
            if (type == 2) {
                // saveHistory only accepts challenges of existing records, and nothing here
                // removes records, so target is found.
                Record target = records.get(r.challengeOf);
                data.add(obj("id", r.id, "nick_name", u.nick, "challenged_name", usersById.get(target.userid).nick,
                        "new_rate", r.rate, "rate", target.rate, "symbol", r.symbol, "time", format(r.created)));
            } else {
                data.add(obj("id", r.id, "symbol", r.symbol, "rate", r.rate,
                        "k_start", r.kStart, "k_end", r.kEnd, "time", format(r.created)));
            }
        }
        return obj("data", data, "total", pages(own.size()));
    }

    /**
     * type 1: every user by total profit (raw money); type 2: users who made a challenge, by the
     * percentage of their challenges that beat the challenged return. self is the caller's place.
     */
    synchronized JSONObject ranking(User u, int type, int page) {
        Map<Long, double[]> stats = new LinkedHashMap<>(); // userid -> {profit, challenges, wins}
        // The profit ranking seeds every user with zeros, so users with no records rank at 0; the
        // challenge ranking lists only users who made a challenge.
        if (type != 2) {
            for (User x : usersById.values()) {
                stats.put(x.id, new double[3]);
            }
        }
        for (Record r : records.values()) {
            double[] s = stats.get(r.userid);
            if (type != 2) {
                // Sums the profit of all of a user's records, challenges included.
                s[0] += r.profit;
            } else if (r.challengeOf != 0) {
                if (s == null) {
                    stats.put(r.userid, s = new double[3]);
                }
                s[1]++;
                // Only a strictly higher rate wins; an equal rate counts as a loss.
                if (r.rate > records.get(r.challengeOf).rate) {
                    s[2]++;
                }
            }
        }
        List<Map.Entry<Long, double[]>> rows = new ArrayList<>(stats.entrySet());
        final boolean wins = type == 2;
        // Value descending, then more challenges first, then lower user id; two users at 50% with
        // 2 and 4 challenges list the one with 4 first.
        rows.sort(Comparator.comparingDouble((Map.Entry<Long, double[]> e) -> value(e.getValue(), wins)).reversed()
                .thenComparing(e -> -e.getValue()[1]).thenComparing(Map.Entry::getKey));
        JSONArray data = new JSONArray();
        for (Map.Entry<Long, double[]> e : page(rows, page)) {
            User x = usersById.get(e.getKey());
            data.add(obj("userid", x.id, "nick_name", x.nick, "head", x.head, "rate", value(e.getValue(), wins)));
        }
        JSONObject out = obj("data", data, "total", pages(rows.size()));
        // index is the 1-based place over all rows, not within the page; self is absent when the
        // caller has no row (type 2 without challenges).
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getKey() == u.id) {
                out.put("self", obj("rate", value(rows.get(i).getValue(), wins), "index", i + 1));
            }
        }
        return out;
    }

    private static double value(double[] s, boolean wins) {
        // Three wins in four challenges give 75.0; zero challenges give 0.
        return wins ? round2(s[1] == 0 ? 0 : s[2] * 100 / s[1]) : round2(s[0]);
    }

    /**
     * Statistics over the caller's records in save order (TradeAnalyzeBean): money figures in raw
     * money, year_rate in percent, winRate as a fraction, volatility as the whole-percent standard
     * deviation of the per-record returns. balance: the balance after each record; position: the
     * stake of each record; both series begin with a "Start" point.
     */
    synchronized JSONObject analysis(User u) {
        double total = 0, gross = 0, loss = 0, maxWin = 0, maxLoss = 0, days = 0, rateSum = 0, rateSq = 0;
        int wins = 0, losses = 0, flat = 0, n = 0;
        // Profits are replayed from START_BALANCE, not from u.balance; mdd is the largest drop
        // from the running peak. Profits +5000 then -8000 give balances 105000 and 97000, peak
        // 105000, mdd 8000.
        double bal = START_BALANCE, peak = START_BALANCE, mdd = 0;
        List<String> bx = new ArrayList<>(), px = new ArrayList<>();
        List<Integer> by = new ArrayList<>(), py = new ArrayList<>();
        bx.add("Start");
        by.add((int) Math.round(bal));
        px.add("Start");
        py.add(0);
        SimpleDateFormat label = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        for (Record r : records.values()) {
            if (r.userid != u.id) {
                continue;
            }
            n++;
            total += r.profit;
            if (r.profit > 0) {
                wins++;
                gross += r.profit;
                maxWin = Math.max(maxWin, r.profit);
            } else if (r.profit < 0) {
                losses++;
                loss += r.profit;
                maxLoss = Math.min(maxLoss, r.profit);
            } else {
                flat++;
            }
            rateSum += r.rate;
            rateSq += r.rate * r.rate;
            // Each record counts at least one day; its span is measured in seconds.
            days += Math.max(1, (r.kEnd - r.kStart) / 86400.0);
            bal += r.profit;
            peak = Math.max(peak, bal);
            mdd = Math.max(mdd, peak - bal);
            String x = label.format(new Date(r.created));
            bx.add(x);
            by.add((int) Math.round(bal));
            px.add(x);
            py.add((int) Math.round(r.stake));
        }
        double avgWin = wins == 0 ? 0 : gross / wins;
        double avgLoss = losses == 0 ? 0 : loss / losses;
        double mean = n == 0 ? 0 : rateSum / n;
        // Population standard deviation; max(0, ...) keeps floating error from giving a negative
        // variance.
        double sd = n == 0 ? 0 : Math.sqrt(Math.max(0, rateSq / n - mean * mean));
        // Total 2000 over 73 days gives year_rate 2% × 365/73 = 10.00; an average win of 600 and
        // loss of -300 give winLossRate 2.00; 3 wins in 8 give winRate "0.3750".
        JSONObject data = obj("userid", String.valueOf(u.id),
                "total_profit", money(total), "gross_profit", money(gross), "gross_length", String.valueOf(wins),
                "loss_profit", money(loss), "loss_length", String.valueOf(losses), "no_profit_length", String.valueOf(flat),
                "year_rate", money(days == 0 ? 0 : total / START_BALANCE * 100 * 365 / days),
                "mdd", money(mdd), "volatility", (int) Math.round(sd),
                "recovery_factor", money(mdd == 0 ? 0 : total / mdd),
                "winLossRate", money(avgLoss == 0 ? 0 : avgWin / -avgLoss),
                "winRate", String.format(Locale.US, "%.4f", n == 0 ? 0.0 : (double) wins / n),
                "maxWin", money(maxWin), "maxLoss", money(maxLoss),
                "avg_win", money(avgWin), "avg_loss", money(avgLoss));
        return obj("data", data, "balance", obj("x", bx, "y", by), "position", obj("x", px, "y", py));
    }

    private Record record(long id) {
        Record r = records.get(id);
        // Any id not stored, including 0, gives 404.
        if (r == null) {
            throw new ApiException(404, "This result no longer exists");
        }
        return r;
    }

    private Record ownRecord(User u, long id) {
        Record r = record(id);
        // Sharing is limited to the owner; liking uses record() and has no such check.
        if (r.userid != u.id) {
            throw new ApiException(403, "You can only share your own results");
        }
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        // The ordered form keeps keys in the order given, which the answers rely on for their
        // field order.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static <T> List<T> page(List<T> all, int page) {
        // A page below 1 is treated as page 1; page 3 of 25 entries yields entries 20 to 24, and a
        // page past the end yields an empty list.
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int pages(int size) {
        return (size + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * Formatted in the JVM's default time zone.
     */
    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static double round2(double v) {
        // HALF_UP on the decimal text of the double, so 2.345 becomes 2.35.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        // toPlainString keeps both decimals and never uses exponent form, e.g. "5.00".
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A number from a JSON value that may be a number or text such as "12.5%"; 0 when absent. */
    private static double number(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        // "12.34%" gives 12.34, "" gives 0, and any other unreadable text is refused with 400.
        String s = v.toString().replace("%", "").trim();
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new ApiException(400, "The training result has a bad number: " + v);
        }
    }

    static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().isEmpty();
    }

    static void require(String value, String message) {
        if (isEmpty(value)) {
            throw new ApiException(400, message);
        }
    }
}
