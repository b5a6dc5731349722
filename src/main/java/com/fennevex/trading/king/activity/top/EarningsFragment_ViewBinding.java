/*
 * Binds EarningsFragment's RecyclerView and refresh layout from the inflated view into its fields,
 * and clears them in unbind. ButterKnife.bind in onCreateView creates it, and a second unbind
 * throws IllegalStateException.
 */
package com.fennevex.trading.king.activity.top;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
