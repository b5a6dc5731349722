/*
 * Shows a trading account analysis screen: a block of profit, drawdown and win/loss figures, an
 * advertising banner, and a line chart that switches between two series through a two-tab pager.
 * onCreate binds the views, builds the tabs and configures the chart axes, then calls requestData.
 * The POST response fills the text views and draws the first series through refreshView. The
 * parsed response is kept in beans, so a later tab change can redraw from the balance or position
 * series without another request. refreshView and createMakerView share listDataX, the label list
 * that the details marker reads.
 */
package com.fennevex.trading.king.activity.analyze;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.WebViewActivity;
import com.fennevex.trading.king.activity.adapter.TimeTitleFrPagerAdapter;
import com.fennevex.trading.king.activity.marker.DetailsMarkerView;
import com.fennevex.trading.king.activity.marker.MyLineChart;
import com.fennevex.trading.king.activity.marker.PositionMarker;
import com.fennevex.trading.king.activity.marker.RoundMarker;
import com.fennevex.trading.king.bean.TimeTitleBean;
import com.fennevex.trading.king.bean.TradeAnalyzeBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.ImageLoaderManager;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.gxz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeAnalyzeActivity extends BaseActivity {
    @BindView(R.id.market_tools_tabs)
    PagerSlidingTabStrip marketToolsTabs;
    @BindView(R.id.market_viewPager)
    ViewPager marketViewPager;
    @BindView(R.id.zyl_tv)
    TextView zylTv;
    @BindView(R.id.maoli_tv)
    TextView maoliTv;
    @BindView(R.id.maoshun_tv)
    TextView maoshunTv;
    @BindView(R.id.yearhl_tv)
    TextView yearhlTv;
    @BindView(R.id.maxyuer_tv)
    TextView maxyuerTv;
    @BindView(R.id.bdl_tv)
    TextView bdlTv;
    @BindView(R.id.huifuyz_tv)
    TextView huifuyzTv;
    @BindView(R.id.analyze_value1_tv)
    TextView analyzeValue1Tv;
    @BindView(R.id.analyze_value2_tv)
    TextView analyzeValue2Tv;
    @BindView(R.id.analyze_value3_tv)
    TextView analyzeValue3Tv;
    @BindView(R.id.analyze_value4_tv)
    TextView analyzeValue4Tv;
    @BindView(R.id.analyze_value5_tv)
    TextView analyzeValue5Tv;
    @BindView(R.id.analyze_value6_tv)
    TextView analyzeValue6Tv;
    /**
     * Label of the point last tapped while the chart had no markers, set in the value-selected
     * listener.
     */
    String xPoist;
    /**
     * One entry per pager tab, in tab order; position 0 maps to the balance series and position 1
     * to the position series.
     */
    protected List<TimeTitleBean> kTitles;
    @BindView(R.id.chart)
    MyLineChart mLineChart;
    /**
     * Last parsed analysis response, null until a request succeeds; the page listener reads it to
     * pick a series.
     */
    TradeAnalyzeBean beans;
    /**
     * Axis labels of the series now drawn, including the duplicate first label at x = 0; each new
     * details marker receives this list.
     */
    public List<String> listDataX;
    @BindView(R.id.avd_imageView)
    ImageView avdImageView;

    /**
     * Starts this screen from whichever activity is currently on top, so callers need no Context
     * of their own.
     */
    public static void startMyActivity() {
        Context context = ActivityUtils.getTopActivity();
        Intent intent = new Intent(context, TradeAnalyzeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_analyze);
        // Binding must come before any view field below is used, including the tab strip and the
        // chart.
        ButterKnife.bind(this);
        titleName(getString(R.string.homeAnalyze));
        downAvd();
        // In this app type only the tab strip is hidden; the pager and its page listener are still
        // set up below.
        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
            marketToolsTabs.setVisibility(View.GONE);
        }

        kTitles = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.history_yu));
        titles.add(getString(R.string.money_cang));
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both tabs share the same "1m" value and 1; only the title differs.
        for (String string : titles) {
            kTitles.add(new TimeTitleBean(string, "1m", 1));
        }
        TimeTitleFrPagerAdapter adapter = new TimeTitleFrPagerAdapter(getSupportFragmentManager(), kTitles, fragments);
        marketViewPager.setAdapter(adapter);
        marketToolsTabs.setViewPager(marketViewPager);
        marketToolsTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws only once a response with both series has arrived and the balance series
                // has at least one x label, so switching tabs before the request finishes does
                // nothing.
                if (beans != null && beans.getBalance() != null && beans.getPosition() != null && !ObjectUtils.isEmpty(beans.getBalance().getX()) && beans.getBalance().getX().size() > 0) {
                    if (position == 0) {
                        refreshView(beans.getBalance().getX(), beans.getBalance().getY());
                    } else if (position == 1) {
                        refreshView(beans.getPosition().getX(), beans.getPosition().getY());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**------***********************************广告*****************************------**/
        ImageLoaderManager.loadImage(mContext, BexApplication.allAvdBean.getAvdTrade().getPoster(), avdImageView);
        // A tap opens the banner's link in the in-app web view, reading the link at tap time.
        avdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWebActivity(BexApplication.allAvdBean.getAvdTrade().getLink());
            }
        });
        /**------***********************************广告*****************************------**/

        mLineChart = findViewById(R.id.chart);
        YAxis rightYAxis = mLineChart.getAxisRight();
        //隐藏右侧Y轴
        rightYAxis.setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11f);
        // With a minimum of 1, the duplicate point that refreshView adds at x = 0 stays left of
        // the visible range, so the first real value starts at the left edge.
        xAxis.setAxisMinimum(1);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X zoom is enabled here, but refreshView turns all scaling off once data arrives.
        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(false);
        // Sets the minimum zoom to 2 along x and 1 along y, so at most about half the x range is
        // visible at once.
        mLineChart.setScaleMinima(2f, 1f);
        xAxis.setLabelRotationAngle(-15);// 文字倾斜角度

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);//不显示图例形状
        legend.setTextColor(Color.WHITE);
        //不显示描述
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");//没有数据时显示的文字
        mLineChart.setDrawGridBackground(false);//不绘制绘图区背景

        // Runs last, after the chart is configured, because a successful reply draws into the
        // chart at once.
        requestData();
    }

    private void requestData() {
        // The dialog is closed in both the success and the failure callback.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        OkHttpRequest.requestPost("https://www.trading-app.example/api/v1/trade/analysis",
                params,
                new HttpResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        cancelDialog();
                        // Stored even when incomplete; the check below and the page listener each
                        // test the parts they need.
                        beans = FastJsonTools.getPerson(result, TradeAnalyzeBean.class);
                        // Text and chart are filled only if all three parts are present; otherwise
                        // the screen keeps its previous values.
                        if (beans != null && beans.getBalance() != null && beans.getPosition() != null && beans.getData() != null) {
                            TradeAnalyzeBean.DataBean bean = beans.getData();
                            zylTv.setText("" + bean.getTotal_profit());
                            maoliTv.setText("" + bean.getGross_profit());
                            maoshunTv.setText("" + bean.getLoss_profit());
                            yearhlTv.setText("" + bean.getYear_rate() + "%");
                            maxyuerTv.setText("" + bean.getMdd());
                            bdlTv.setText("" + bean.getVolatility() + "%");
                            huifuyzTv.setText("" + bean.getRecovery_factor());
                            analyzeValue1Tv.setText("" + bean.getWinLossRate());
                            // winRate is a string fraction scaled to a percentage with no
                            // decimals, for example "0.4" gives 40 and shows "40%"; a null or
                            // non-numeric string makes parseFloat throw.
                            float aFloat = Float.parseFloat(bean.getWinRate()) * 100;
                            analyzeValue2Tv.setText(NumberUtils.format(aFloat, 0) + "%");
                            analyzeValue3Tv.setText("" + bean.getMaxWin());
                            analyzeValue4Tv.setText("" + bean.getMaxLoss());
                            analyzeValue5Tv.setText("" + bean.getAvg_win());
                            analyzeValue6Tv.setText("" + bean.getAvg_loss());

                            // The balance series is drawn first, matching tab 0, which the pager
                            // shows at start.
                            refreshView(beans.getBalance().getX(), beans.getBalance().getY());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failure text is shown to the user as it is; beans and the chart stay
                        // unchanged.
                        cancelDialog();
                        ToastUtils.showShort(error);
                    }
                });
    }


    /**
     * Rebuilds the chart data for one series. An empty listDataY (an account with no trades yet)
     * leaves the chart as it is; otherwise listDataX must be at least as long as listDataY, or a
     * get call throws.
     */
    private void refreshView(List<String> listDataX, List<Integer> listDataY) {
        if (ObjectUtils.isEmpty(listDataY)) {
            return;
        }
        List<Entry> listDataYs = new ArrayList<>();
        int len = listDataY.size();
        Entry entry = null;
        XAxis xAxis = mLineChart.getXAxis();
        List<String> xList = new ArrayList<>();
        // Each Y value gets x = i + 1, and its label goes at the same index of xList; with three
        // values, the entries sit at x 1, 2 and 3.
        for (int i = 0; i < len; i++) {
            entry = new Entry(i + 1, listDataY.get(i));
            listDataYs.add(entry);
            xList.add(listDataX.get(i));
        }
        // Value i sits at x = i + 1, over its own label; a copy of the first label and value at
        // x = 0 lies left of the axis minimum. For example, X [a, b] and Y [5, 7] give labels
        // [a, a, b] and entries (0,5), (1,5), (2,7).
        xList.add(0, listDataX.get(0));
        listDataYs.add(0, new Entry(0, listDataY.get(0)));
        // Set before createMakerView so the details marker labels each x as the axis does.
        this.listDataX = xList;
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        LineDataSet dataSet = new LineDataSet(listDataYs, "Label");
        dataSet.setColor(Color.parseColor("#7d7d7d"));//折线颜色
        dataSet.setCircleColor(Color.parseColor("#7d7d7d"));//拐点色
        dataSet.setLineWidth(1f);//线宽
        LineData lineData = new LineData(dataSet);
        // Turns off all zooming once data is shown, overriding the x zoom set in onCreate.
        mLineChart.setScaleEnabled(false);
        lineData.setHighlightEnabled(true);
        // The listener is replaced on each refresh and captures this call's xList, so a tapped x
        // indexes the labels of the series now shown.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Acts only while MyLineChart reports no markers: it records the tapped label,
                // rebuilds the markers and highlights the value again.
                if (mLineChart.isMarkerAllNull()) {
                    // e.getX() is a whole number because entries sit at 0, 1, 2 and so on, so the
                    // cast picks the label drawn under that point.
                    xPoist = xList.get((int) e.getX());
                    createMakerView();
                    mLineChart.highlightValue(h);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Markers are rebuilt for each series so the details marker gets the new label list.
        createMakerView();
        lineData.setDrawValues(false);
        // setData replaces the previous series, and invalidate redraws the chart with it.
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }

    /**
     * Attaches a fresh details, position and round marker to the chart; the details marker takes
     * the current listDataX, so call this after that field is set.
     */
    public void createMakerView() {
        DetailsMarkerView markerView = new DetailsMarkerView(this);
        markerView.setChartView(mLineChart);
        markerView.listDataX = listDataX;
        mLineChart.setDetailsMarkerView(markerView);
        PositionMarker positionMarker = new PositionMarker(this);
        mLineChart.setPositionMarker(positionMarker);
        RoundMarker roundMarker = new RoundMarker(this);
        mLineChart.setRoundMarker(roundMarker);
    }

}
