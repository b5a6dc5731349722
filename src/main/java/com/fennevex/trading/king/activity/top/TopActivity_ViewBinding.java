/*
 * Binds view references into a TopActivity's fields and clears them again. The constructor looks
 * up each view by resource id under a root view, checks its class and stores it in the matching
 * activity field. unbind later sets those same fields back to null and drops the link to the
 * activity, so a binding is used once: bind, then unbind.
 */
package com.fennevex.trading.king.activity.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.gxz.PagerSlidingTabStrip;

public class TopActivity_ViewBinding implements Unbinder {
    private TopActivity target;

    public TopActivity_ViewBinding(TopActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public TopActivity_ViewBinding(TopActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws when the id is absent under source or the view
        // has a different class, and the quoted field name appears in that error; a changed layout
        // id or view type therefore fails here at bind time instead of leaving a null field.
        target.toolsTabs = Utils.findRequiredViewAsType(source, R.id.tools_tabs, "field 'toolsTabs'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);


        target.myHeadImageView = Utils.findRequiredViewAsType(source, R.id.my_head_imageView, "field 'myHeadImageView'", ImageView.class);
        target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
        target.myTopTv = Utils.findRequiredViewAsType(source, R.id.my_top_tv, "field 'myTopTv'", TextView.class);
        target.myRageTv = Utils.findRequiredViewAsType(source, R.id.my_rage_tv, "field 'myRageTv'", TextView.class);


        target.topTypeNameTv = Utils.findRequiredViewAsType(source, R.id.top_type_name_tv, "field 'topTypeNameTv'", TextView.class);
        target.topShouyi2Tv = Utils.findRequiredViewAsType(source, R.id.top_shouyi2_tv, "field 'topShouyi2Tv'", TextView.class);
        target.myTopInfoLayout = Utils.findRequiredViewAsType(source, R.id.myTopInfoLayout, "field 'myTopInfoLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        TopActivity target = this.target;
        // The field is read into a local and then nulled, so a second unbind call hits this check
        // and throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsTabs = null;
        target.viewPager = null;
        target.myHeadImageView = null;
        target.myNameTv = null;
        target.myTopTv = null;
        target.myRageTv = null;
        target.topTypeNameTv = null;
        target.topShouyi2Tv = null;
        target.myTopInfoLayout = null;
    }
}
