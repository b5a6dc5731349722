/*
 * Shows one web page inside a fragment. newInstance stores the URL and title as arguments, and
 * onCreateView reads them back, builds and configures a WebView and starts loading. It returns
 * either the bare WebView or a column with the title above it, and onDestroyView stops and
 * destroys the WebView. A fragment created without newInstance has no arguments and shows a blank
 * page with no title.
 */
package com.fennevex.trading.king.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A page showing one URL in a WebView built in code. Links open inside it. A non-empty title is
 * shown in a plain bar above the page; an empty one shows no bar.
 */
public class WebViewFragment extends BaseFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    private WebView webView;

    /**
     * Use this factory rather than the constructor: the arguments bundle survives the system
     * recreating the fragment, while plain fields would not.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(ARG_URL);
        String title = args == null ? null : args.getString(ARG_TITLE);
        Context context = inflater.getContext();

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The fixed 100 percent text zoom keeps the system font-size setting from scaling the
        // page.
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        // A null or empty URL loads nothing and leaves a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (TextUtils.isEmpty(title)) {
            return webView;
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px, and at 2.625 it is 31.5,
        // which rounds to 32.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleTv.setPadding(padding, padding, padding, padding);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the WebView all of the height left under the title.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading is stopped before destroy, and the field is nulled so nothing keeps holding
            // the destroyed instance.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
