/*
 * Web page screen. startMyActivity passes a url extra, and onCreate reads url and an optional
 * title, binds the views, sets up the WebView and loads the url with the progress bar visible. The
 * progress bar and the refresh indicator are cleared when loading reaches 50 percent or when the
 * page finishes. The toolbar title comes from the intent when present, otherwise from the page.
 * startWebActivity skips this screen and hands the url to another app through ACTION_VIEW.
 */
package com.fennevex.trading.king.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ProgressBar)
    ProgressBar ProgressBar;

    private String url;
    private String title;

    public static void startMyActivity(String url) {
        Context activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity,WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Returns silently on a null or empty url.
     */
    public static void startWebActivity(String url){
        Context activity = ActivityUtils.getTopActivity();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra("url");
        // startMyActivity never adds a title extra, so on that path title is null and the page
        // title is used.
        this.title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        titleName(title);
        initView();
        loadUrl();
    }

    private void loadUrl() {
        ProgressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }


    @SuppressLint("JavascriptInterface")
    private void initView() {
        // Load-more is off; the empty refresh listener means a pull only shows the indicator until
        // the load callbacks clear it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // A fixed 100 percent text zoom keeps page text independent of the system font size
        // setting.
        webView.getSettings().setTextZoom(100);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no title extra was given, and it is skipped
                // when the current URL contains it.
                if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                    if (!TextUtils.isEmpty(title) && !webView.getUrl().contains(title)) {
                        titleName(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The progress bar hides at 50 percent, e.g. 30 keeps it shown and 60 hides it,
                // before the page has fully loaded.
                if (progress >= 50) {
                    refreshLayout.finishRefresh();
                    ProgressBar.setVisibility(View.GONE);
                }
            }
        };

        webView.setWebChromeClient(wvcc);
        // Exposes JsInterface to page scripts as webkitBridge; its handleJS accepts calls and does
        // nothing with them.
        webView.addJavascriptInterface(new JsInterface(), "webkitBridge");
        webView.setWebViewClient(new WebViewClientNormal());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and only on the first page finishes the activity;
        // other keys get default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history before destroy(), and nulls the field so a repeat
        // call skips this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private class WebViewClientNormal extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshLayout.finishRefresh();
            ProgressBar.setVisibility(View.GONE);

        }

        /**
         * Returning false lets the WebView load every link itself instead of passing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return false;
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void handleJS(final String argument) {

        }

    }
}
