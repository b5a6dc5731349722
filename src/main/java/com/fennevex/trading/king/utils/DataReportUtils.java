/*
 * Posts one form field, event, to the report endpoint and ignores whatever comes back.
 */
package com.fennevex.trading.king.utils;

import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a named app event to the server (form field "event"). The answer is ignored.
 */
public class DataReportUtils {

    private static final String REPORT_URL = "https://www.tradeapp.example/api/v1/user/report";

    /**
     * Created eagerly; the instance holds no state.
     */
    private static final DataReportUtils INSTANCE = new DataReportUtils();

    private DataReportUtils() {
    }

    public static DataReportUtils getInstance() {
        return INSTANCE;
    }

    public void report(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        // Both callbacks are empty, so a failure is dropped silently. A null event is left out by
        // requestPost, and the POST then carries no fields.
        OkHttpRequest.requestPost(REPORT_URL, params, new HttpResultListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
