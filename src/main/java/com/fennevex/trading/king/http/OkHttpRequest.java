/*
 * Sends every server call through one shared OkHttp client and turns each answer into exactly one
 * listener call. requestPost, requestGet and uploadImage only build the body. send rewrites the
 * URL with resolveUrl, adds the login token and enqueues the call. The answer arrives on an OkHttp
 * worker thread, where deliver parses the envelope and dataText flattens its data to text. Every
 * outcome, including failures found before any network use, goes through postSuccess or
 * postFailure.
 */
package com.fennevex.trading.king.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.fennevex.trading.king.utils.LoginNewHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * All server calls. Every answer is the envelope {"code","msg","data"}; code 200 hands "data" to
 * onSuccess, anything else hands "msg" to onFailure. Callbacks are always posted to the main
 * looper, so they never run inside the call that started the request.
 * <p>
 * When the system property "king.server" is set (e.g. "http://127.0.0.1:8089"), each URL keeps
 * its path and query and takes that scheme, host and port.
 */
public class OkHttpRequest {

    private static final String UPLOAD_URL = "https://www.tradeapp.example/api/v1/user/upload";
    private static final String SERVER_PROPERTY = "king.server";

    /**
     * One client serves all calls, so connections are pooled between requests. A call that cannot
     * connect within 15 s, or stalls for 30 s while reading or writing, ends in the Callback's
     * onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Form POST. Values are sent as String.valueOf(value); null keys and values are left out.
     */
    public static void requestPost(String url, Map<String, ?> params, HttpResultListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Example: {event: "open", extra: null} sends only event=open. A null or empty map
                // still sends a POST with an empty form, and a Double 3.0 is sent as "3.0".
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        send(url, form.build(), listener);
    }

    public static void requestGet(String url, HttpResultListener listener) {
        send(url, null, listener);
    }

    /**
     * Multipart POST of a local file as the part "file"; the answer's data is {"src": url}.
     */
    public static void uploadImage(String path, HttpResultListener listener) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // A missing path, a directory or an absent file fails here, before any network use, and
        // still reaches the listener through the main looper.
        if (file == null || !file.isFile()) {
            postFailure(listener, "Image file not found");
            return;
        }
        // The content type comes from the extension: "photo.png" gives image/png, and an unknown
        // extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file))
                .build();
        send(UPLOAD_URL, body, listener);
    }

    /**
     * A null body means GET.
     */
    private static void send(String url, RequestBody body, final HttpResultListener listener) {
        Request request;
        // HttpUrl.get throws on a malformed url or king.server value; the catch turns that into
        // onFailure instead of an exception in the caller.
        try {
            Request.Builder builder = new Request.Builder().url(resolveUrl(url));
            String token = loginToken();
            // When logged out, no token header is sent at all, rather than an empty one.
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            if (body != null) {
                builder.post(body);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            postFailure(listener, "Invalid request: " + url);
            return;
        }
        // enqueue returns at once and the Callback runs later on an OkHttp worker thread, which is
        // why results are posted onward instead of called directly.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String detail = e.getMessage();
                // Example: an exception whose message is "timeout" gives "Network error, please
                // try again (timeout)".
                postFailure(listener, "Network error, please try again"
                        + (TextUtils.isEmpty(detail) ? "" : " (" + detail + ")"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    ResponseBody responseBody = response.body();
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    postFailure(listener, "Network error, please try again");
                    return;
                } finally {
                    // This closes the response on every path, including a failed read. Only the
                    // text already read and the status code are used afterwards.
                    response.close();
                }
                deliver(response.code(), text, listener);
            }
        });
    }

    /**
     * Unwraps the envelope and posts the matching callback.
     */
    private static void deliver(int httpCode, String text, HttpResultListener listener) {
        JSONObject envelope;
        try {
            // OrderedField keeps the server's key order, so dataText writes an object in "data"
            // back with its keys in the order received. Text that cannot be read as a JSON object
            // ends up as null here, either through the catch or through the parser's own result.
            envelope = JSON.parseObject(text, Feature.OrderedField);
        } catch (RuntimeException e) {
            envelope = null;
        }
        // The HTTP status only picks the wording of this message. Once an envelope with "code"
        // exists, its code alone decides, so HTTP 500 carrying {"code":200} still reaches
        // onSuccess.
        if (envelope == null || !envelope.containsKey("code")) {
            postFailure(listener, httpCode == 200 ? "Unexpected answer from the server" : "Server error (HTTP " + httpCode + ")");
            return;
        }
        int code;
        try {
            // A numeric string such as "200" reads as 200. A code that cannot be read as an int
            // becomes -1 and so fails below.
            code = envelope.getIntValue("code");
        } catch (RuntimeException e) {
            code = -1;
        }
        if (code != 200) {
            String msg = envelope.getString("msg");
            // Example: {"code":401,"msg":""} gives "Request failed (code 401)". The raw value is
            // shown, so {"code":"abc"} shows abc.
            postFailure(listener, TextUtils.isEmpty(msg) ? "Request failed (code " + envelope.get("code") + ")" : msg);
            return;
        }
        postSuccess(listener, dataText(envelope.get("data")));
    }

    /**
     * Object/array -> JSON text, number -> its digits, string -> raw, null -> "".
     */
    private static String dataText(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof String) {
            return (String) data;
        }
        // FastJson reads decimal numbers as BigDecimal. toPlainString avoids exponent form, so a
        // value of 1.5E+3 comes back as "1500".
        if (data instanceof BigDecimal) {
            return ((BigDecimal) data).toPlainString();
        }
        if (data instanceof Number || data instanceof Boolean) {
            return String.valueOf(data);
        }
        return JSON.toJSONString(data);
    }

    /**
     * With "king.server" set, swaps scheme/host/port and keeps path and query.
     */
    private static HttpUrl resolveUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return target;
        }
        // Scheme, host and port come from the property; path, query and fragment stay from url.
        // base.port() is the explicit port or the scheme's default, so a property without a port
        // gives 80 or 443.
        HttpUrl base = HttpUrl.get(server.trim());
        return target.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }

    /**
     * The logged-in user's token, or null/empty when logged out.
     */
    private static String loginToken() {
        // The token is read on every call, so a login or logout takes effect for the next request.
        return LoginNewHelper.getInstance().getUserLoginInfo().getToken();
    }

    private static void postSuccess(final HttpResultListener listener, final String data) {
        if (listener == null) {
            return;
        }
        // A null listener drops the result. Posting even when already on the main thread means the
        // result never arrives before the starting method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(data);
            }
        });
    }

    private static void postFailure(final HttpResultListener listener, final String msg) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(msg);
            }
        });
    }
}
