// Stand-in for the app's server: HTTP on 127.0.0.1 (JDK com.sun.net.httpserver), routing, request
// parsing and the {"code","msg","data"} envelope. The work and the state live in Store and Klines;
// the fixed content (symbols, articles, contacts, banners, app status) comes from the JSON files
// in this package's resources, with "{base}" replaced by this server's base URL.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes each request by path: /uploads/ serves bytes kept by Store (404 text if absent),
 * /download/app.apk and /images/ serve generated bytes, and every other path goes through api.
 * Both api results and errors go out with HTTP status 200; an ApiException's own code and message
 * replace the envelope's 200/"ok", and any other RuntimeException becomes code 500. Request
 * parameters come from the form or multipart body first, with query-string keys filling only the
 * gaps. lastCode, reports and setForcedUpdate let a caller read or steer the stub's state from
 * outside.
 */
public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Klines klines = new Klines(resource("symbols.json"));
    private final byte[] apk = makeApk();
    private volatile boolean forcedUpdate;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8089" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code made for this email (or phone), or null. */
    public String lastCode(String email) {
        return store.lastCode(Store.account(email, null));
    }

    /** How many times the app reported this event. */
    public int reports(String event) {
        return store.reports(event);
    }

    /** Makes user/getAppStatus announce the update as forced (android_update 1) or not (0, the default). */
    public void setForcedUpdate(boolean forced) {
        forcedUpdate = forced;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[StubServer] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Store.Upload u = store.upload(path.substring("/uploads/".length()));
                if (u == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.type, u.bytes);
                }
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
            } else {
                Object data;
                try {
                    data = api(path, new Request(ex));
                } catch (ApiException e) {
                    sendJson(ex, Store.obj("code", e.code, "msg", e.getMessage()));
                    return;
                }
                sendJson(ex, Store.obj("code", 200, "msg", "ok", "data", data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, Store.obj("code", 500, "msg", "The server could not handle this request"));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Request q) {
        switch (path) {
            case "/index.php":
                return klines.bars(q.get("symbol"), q.required("from"), Math.min(1000, Math.max(1, q.getInt("count", 220))));
            case "/api/v1/user/sendCode":
                store.sendCode(Store.account(q.get("email"), q.get("phone")), q.get("type"));
                return null;
            case "/api/v1/user/register":
                return store.register(Store.account(q.get("email"), q.get("phone")), q.get("password"),
                        q.get("nickname"), q.get("head"), q.get("code"));
            case "/api/v1/user/login":
                return store.login(Store.account(q.get("username"), null), q.get("password"));
            case "/api/v1/user/resetPassword":
                store.resetPassword(Store.account(q.get("email"), q.get("phone")), q.get("password"), q.get("code"));
                return null;
            case "/api/v1/user/upload":
                if (q.fileBytes == null) {
                    throw new ApiException(400, "Please choose a file to upload");
                }
                return Store.obj("src", baseUrl() + "/uploads/" + store.saveUpload(q.fileName, q.fileType, q.fileBytes));
            case "/api/v1/user/resetUserInfo":
                return store.resetUserInfo(user(q), q.get("nick_name"), q.get("head"));
            case "/api/v1/user/balance":
                return store.balance(user(q));
            case "/api/v1/user/feedbackSave":
                return store.feedback(store.byToken(q.token), q.get("content"), q.get("email"), q.get("poster"));
            case "/api/v1/user/getCompanyInfo":
                return data("company.json").get("contacts");
            case "/api/v1/user/article":
                return article(q.get("type"), q.getInt("page", 1));
            case "/api/v1/user/banner":
                return data("banners.json");
            case "/api/v1/user/getAppStatus": {
                JSONObject status = data("app-status.json");
                if (forcedUpdate) {
                    status.getJSONObject("android").put("android_update", 1);
                }
                return status;
            }
            case "/api/v1/user/report":
                return store.report(q.get("event"));
            case "/api/v1/trade/trainParams":
                return trainParams(store.byToken(q.token));
            case "/api/v1/trade/saveHistory":
                return store.saveHistory(user(q), q.get("data"));
            case "/api/v1/trade/setHistoryIsShow":
                store.setShown(user(q), q.getLong("id", 0), q.getInt("is_show", 1) == 1);
                return null;
            case "/api/v1/trade/history":
                return store.history(store.byToken(q.token), q.getInt("page", 1));
            case "/api/v1/trade/saveHits":
                return store.toggleHit(user(q), q.getLong("id", 0));
            case "/api/v1/trade/myHistory":
                return store.myHistory(user(q), q.getInt("type", 1), q.getInt("page", 1));
            case "/api/v1/trade/ranking":
                return store.ranking(user(q), q.getInt("type", 1), q.getInt("page", 1));
            case "/api/v1/trade/analysis":
                return store.analysis(user(q));
            default:
                throw new ApiException(404, "Unknown address: " + path);
        }
    }

    private Store.User user(Request q) {
        Store.User u = store.byToken(q.token);
        if (u == null) {
            throw new ApiException(401, "Please log in");
        }
        return u;
    }

    /**
     * GoodsBean: the market lists, a random symbol entry and a random start day in its range,
     * and config.total = balance / 10000 (the app multiplies it by 10 to show thousands).
     */
    private JSONObject trainParams(Store.User u) {
        Random rnd = new Random();
        JSONObject symbol = klines.randomSymbol(rnd);
        String date = klines.randomDate(symbol.getString("symbol"), rnd);
        double total = Math.round(store.balanceOrDefault(u) / 10000 * 1e6) / 1e6;
        return Store.obj("levelSymbol", klines.levelSymbol(), "randSymbol", symbol, "randDate", date,
                "config", Store.obj("date", date, "total", total, "default", (int) (Store.START_BALANCE / 10000)));
    }

    /** {lists: one page (10) of the type's articles, announcementInfo: the notice, total: page count}. */
    private JSONObject article(String type, int page) {
        JSONObject all = data("articles.json");
        List<Object> list = all.getJSONObject("types").getJSONArray(type == null ? "1" : type.trim());
        if (list == null) {
            list = new ArrayList<>();
        }
        int from = Math.max(0, (page - 1) * Store.PAGE_SIZE);
        List<Object> lists = from >= list.size() ? new ArrayList<>()
                : list.subList(from, Math.min(list.size(), from + Store.PAGE_SIZE));
        return Store.obj("lists", lists, "announcementInfo", all.get("notice"),
                "total", (list.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE);
    }

    /** A data file parsed afresh, with "{base}" replaced by this server's base URL and its "_comment" dropped. */
    private JSONObject data(String name) {
        JSONObject o = JSON.parseObject(resource(name).replace("{base}", baseUrl()), Feature.OrderedField);
        o.remove("_comment");
        return o;
    }

    private static String resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("Missing data file stubserver/" + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- answers

    private static void sendJson(HttpExchange ex, JSONObject answer) throws IOException {
        byte[] body = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid PNG whose colour follows the name, for posters and icons. */
    private static byte[] image(String name) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A small zip (stored, about 32 KB) named like an APK, so a download shows some progress. */
    private static byte[] makeApk() {
        // The archive holds a single stored text entry and no AndroidManifest.xml or compiled
        // code, so Android's package installer cannot install it as an app the way it could a real
        // APK; only the download itself behaves like one.
        byte[] text = new byte[32 * 1024];
        for (int i = 0; i < text.length; i++) {
            text[i] = (byte) ('a' + i % 26);
        }
        CRC32 crc = new CRC32();
        crc.update(text);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("README.txt");
            e.setMethod(ZipEntry.STORED);
            e.setSize(text.length);
            e.setCrc(crc.getValue());
            zip.putNextEntry(e);
            zip.write(text);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- requests

    /**
     * One request's parameters: the form-urlencoded (or multipart) body, then the query string for
     * keys the body lacks; the token header; the uploaded file of a multipart body.
     */
    private static final class Request {
        final Map<String, String> params = new HashMap<>();
        final String token;
        String fileName;
        String fileType;
        byte[] fileBytes;

        Request(HttpExchange ex) throws IOException {
            token = ex.getRequestHeaders().getFirst("token");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(body, type);
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
            Map<String, String> query = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            for (Map.Entry<String, String> e : query.entrySet()) {
                params.putIfAbsent(e.getKey(), e.getValue());
            }
        }

        private void form(String text) {
            parseForm(text, params);
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IOException | IllegalArgumentException e) {
                    throw new ApiException(400, "The request could not be read");
                }
            }
        }

        /** Splits a multipart body: text parts become parameters, the first file part is kept. */
        private void multipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                throw new ApiException(400, "The upload could not be read");
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (file != null) {
                    if (fileBytes == null) {
                        fileName = file;
                        fileType = header(head, "content-type");
                        fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    }
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static String header(String head, String key) {
            for (String line : head.split("\r\n")) {
                int c = line.indexOf(':');
                if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(key)) {
                    return line.substring(c + 1).trim();
                }
            }
            return null;
        }

        String get(String key) {
            return params.get(key);
        }

        int getInt(String key, int def) {
            return (int) getLong(key, def);
        }

        long getLong(String key, long def) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? def : required(key);
        }

        long required(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiException(400, key + " is required");
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(400, key + " must be a whole number");
            }
        }
    }
}
