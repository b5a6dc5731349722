/*
 * Binds AvdActivity's recyclerView and refreshLayout fields to their views and clears them on
 * unbind. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root. unbind may run once only, and a second call throws
 * IllegalStateException.
 */
package com.fennevex.trading.king.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AvdActivity_ViewBinding implements Unbinder {
    private AvdActivity target;

    @UiThread
    public AvdActivity_ViewBinding(AvdActivity target) {
        // Defaults the search root to the window's decor view, which holds the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AvdActivity_ViewBinding(AvdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or of
        // another type, so the layout must contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvdActivity target = this.target;
        // Clearing target first makes a second unbind detectable and stops this binder from
        // holding the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
