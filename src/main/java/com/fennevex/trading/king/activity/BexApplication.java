/*
 * The process-wide Application subclass. onCreate runs once before any screen and installs library
 * defaults. The public static fields are a shared cache that screens read directly:
 * BaseActivity.downAvd reads allAvdBean, and DataHelper1 gets the chart parameters through
 * getSignalParamValues. These values live as long as the process and start again from their
 * initial values in a new one.
 */
package com.fennevex.trading.king.activity;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.fennevex.trading.king.activity.kchart.utils.SignalParamValues;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.fennevex.trading.king.bean.GoodsBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up utilcodex and the default pull-to-refresh header and footer, and
 * holds the app-wide shared data. The shared fields are never null.
 */
public class BexApplication extends Application {

    /**
     * The adverts from user/banner; replaced as a whole when they are reloaded.
     */
    public static AllAvdBean allAvdBean = new AllAvdBean();

    /**
     * Every tradable symbol from trade/trainParams; cleared and refilled in place.
     */
    public static List<GoodsBean.LevelSymbolBean.CFDBean> goodsList = new ArrayList<>();

    /**
     * The cached contact id or link; empty until user/getCompanyInfo has answered.
     */
    public static String wxId = "";

    /**
     * Created lazily by the synchronized getter, so every caller shares one instance and edits to
     * its fields affect later indicator calculations.
     */
    private static SignalParamValues signalParamValues;

    /**
     * The indicator parameters of the K-line chart, created on first use.
     */
    public static synchronized SignalParamValues getSignalParamValues() {
        if (signalParamValues == null) {
            signalParamValues = new SignalParamValues();
        }
        return signalParamValues;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first in onCreate, so the utilcodex helpers are ready before any screen uses them.
        Utils.init(this);
        // These creators are static defaults. They are set before any layout is inflated, so every
        // SmartRefreshLayout that has no header or footer of its own gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }
}
