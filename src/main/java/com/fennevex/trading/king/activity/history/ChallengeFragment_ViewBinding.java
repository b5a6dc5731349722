/*
 * Attaches ChallengeFragment's list and refresh views and detaches them again. The constructor
 * looks up each view by id under the given root and stores it in the fragment, and unbind clears
 * both fields.
 */
package com.fennevex.trading.king.activity.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChallengeFragment_ViewBinding implements Unbinder {
  private ChallengeFragment target;

  @UiThread
  public ChallengeFragment_ViewBinding(ChallengeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the fields must match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
