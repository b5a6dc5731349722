package com.fennevex.trading.king.http;

/**
 * Result of one OkHttpRequest call. Exactly one method is called, always later on the main
 * thread, never inside the request call itself.
 */
public interface HttpResultListener {

    /**
     * The server answered code 200. data is the envelope's "data" as text: an object or array as
     * its JSON text, a number as its digits, a string as the raw string, and "" when absent.
     */
    void onSuccess(String data);

    /**
     * The server refused the request (its "msg"), or the network or the answer failed; msg is
     * readable and fit for a toast.
     */
    void onFailure(String msg);
}
