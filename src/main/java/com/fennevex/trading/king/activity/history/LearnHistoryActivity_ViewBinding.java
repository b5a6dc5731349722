/*
 * Attaches LearnHistoryActivity's tab strip, pager and date label and detaches them again. The
 * constructors look up each view by id and store it in the activity, and unbind clears all three
 * fields.
 */
package com.fennevex.trading.king.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.gxz.PagerSlidingTabStrip;

public class LearnHistoryActivity_ViewBinding implements Unbinder {
  private LearnHistoryActivity target;

  @UiThread
  public LearnHistoryActivity_ViewBinding(LearnHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnHistoryActivity_ViewBinding(LearnHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.marketToolsTabs = Utils.findRequiredViewAsType(source, R.id.market_tools_tabs, "field 'marketToolsTabs'", PagerSlidingTabStrip.class);
    target.marketViewPager = Utils.findRequiredViewAsType(source, R.id.market_viewPager, "field 'marketViewPager'", ViewPager.class);
    target.upTimeTv = Utils.findRequiredViewAsType(source, R.id.up_time_tv, "field 'upTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnHistoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketToolsTabs = null;
    target.marketViewPager = null;
    target.upTimeTv = null;
  }
}
