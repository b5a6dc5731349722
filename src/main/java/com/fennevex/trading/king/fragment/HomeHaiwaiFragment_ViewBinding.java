/*
 * Binds a HomeHaiwaiFragment's recyclerView and refreshLayout fields to the views with those ids
 * under the root given, and sets both back to null on unbind.
 */
package com.fennevex.trading.king.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeHaiwaiFragment_ViewBinding implements Unbinder {
  private HomeHaiwaiFragment target;

  public HomeHaiwaiFragment_ViewBinding(HomeHaiwaiFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another class; the quoted field name goes into
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeHaiwaiFragment target = this.target;
    // unbind may run only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
