/*
 * Binds ContactUsActivity's recyclerView field to its view and clears it on unbind. By default it
 * searches the activity's decor view, or a given root with the two-argument constructor. A second
 * unbind throws IllegalStateException.
 */
package com.fennevex.trading.king.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;

        // Fails with the quoted field name if the layout lacks a RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // The null check catches repeat unbinds, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
