/*
 * Fills the seventeen view fields of a TradeAnalyzeActivity (the tab strip, the pager, thirteen
 * text views, the line chart and the banner image) by looking up each id under one root view, and
 * nulls them all again in unbind. Each lookup fails with an exception naming the field if the id
 * is missing or the view has another type, so the layout must contain every id with a matching
 * view class.
 */
package com.fennevex.trading.king.activity.analyze;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.marker.MyLineChart;
import com.gxz.PagerSlidingTabStrip;

public class TradeAnalyzeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private TradeAnalyzeActivity target;

  /**
   * Uses the activity's decor view as the root, so setContentView must already have run, as it
   * does in onCreate.
   */
  public TradeAnalyzeActivity_ViewBinding(TradeAnalyzeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeAnalyzeActivity_ViewBinding(TradeAnalyzeActivity target, View source) {
    this.target = target;

    target.marketToolsTabs = Utils.findRequiredViewAsType(source, R.id.market_tools_tabs, "field 'marketToolsTabs'", PagerSlidingTabStrip.class);
    target.marketViewPager = Utils.findRequiredViewAsType(source, R.id.market_viewPager, "field 'marketViewPager'", ViewPager.class);
    target.zylTv = Utils.findRequiredViewAsType(source, R.id.zyl_tv, "field 'zylTv'", TextView.class);
    target.maoliTv = Utils.findRequiredViewAsType(source, R.id.maoli_tv, "field 'maoliTv'", TextView.class);
    target.maoshunTv = Utils.findRequiredViewAsType(source, R.id.maoshun_tv, "field 'maoshunTv'", TextView.class);
    target.yearhlTv = Utils.findRequiredViewAsType(source, R.id.yearhl_tv, "field 'yearhlTv'", TextView.class);
    target.maxyuerTv = Utils.findRequiredViewAsType(source, R.id.maxyuer_tv, "field 'maxyuerTv'", TextView.class);
    target.bdlTv = Utils.findRequiredViewAsType(source, R.id.bdl_tv, "field 'bdlTv'", TextView.class);
    target.huifuyzTv = Utils.findRequiredViewAsType(source, R.id.huifuyz_tv, "field 'huifuyzTv'", TextView.class);
    target.analyzeValue1Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value1_tv, "field 'analyzeValue1Tv'", TextView.class);
    target.analyzeValue2Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value2_tv, "field 'analyzeValue2Tv'", TextView.class);
    target.analyzeValue3Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value3_tv, "field 'analyzeValue3Tv'", TextView.class);
    target.analyzeValue4Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value4_tv, "field 'analyzeValue4Tv'", TextView.class);
    target.analyzeValue5Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value5_tv, "field 'analyzeValue5Tv'", TextView.class);
    target.analyzeValue6Tv = Utils.findRequiredViewAsType(source, R.id.analyze_value6_tv, "field 'analyzeValue6Tv'", TextView.class);
    // The chart is looked up as MyLineChart, so the layout's chart view must be that class or a
    // subclass of it.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChart'", MyLineChart.class);
    target.avdImageView = Utils.findRequiredViewAsType(source, R.id.avd_imageView, "field 'avdImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeAnalyzeActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the activity is null, so any later dereference of one throws
    // a NullPointerException.
    target.marketToolsTabs = null;
    target.marketViewPager = null;
    target.zylTv = null;
    target.maoliTv = null;
    target.maoshunTv = null;
    target.yearhlTv = null;
    target.maxyuerTv = null;
    target.bdlTv = null;
    target.huifuyzTv = null;
    target.analyzeValue1Tv = null;
    target.analyzeValue2Tv = null;
    target.analyzeValue3Tv = null;
    target.analyzeValue4Tv = null;
    target.analyzeValue5Tv = null;
    target.analyzeValue6Tv = null;
    target.mLineChart = null;
    target.avdImageView = null;
  }
}
