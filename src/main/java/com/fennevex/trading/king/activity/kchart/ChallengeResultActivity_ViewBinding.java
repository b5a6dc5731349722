/*
 * ButterKnife binding that ButterKnife.bind(this) in ChallengeResultActivity resolves to. The
 * constructor looks up each annotated view id and stores the view in the activity's field. A
 * missing view, or one of the wrong type, throws, and the quoted field name appears in that error.
 * unbind nulls every field and may run only once per binding.
 */
package com.fennevex.trading.king.activity.kchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

public class ChallengeResultActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ChallengeResultActivity target;

    /**
     * Searches the window's decor view, so setContentView must run before binding, as it does in
     * onCreate.
     */
    public ChallengeResultActivity_ViewBinding(ChallengeResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeResultActivity_ViewBinding(ChallengeResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not a TextView, naming 'tiaozhanNameTv' in the message.
        target.tiaozhanNameTv = Utils.findRequiredViewAsType(source, R.id.tiaozhan_name_tv, "field 'tiaozhanNameTv'", TextView.class);
        target.tiaozhanTimeTv = Utils.findRequiredViewAsType(source, R.id.tiaozhan_time_tv, "field 'tiaozhanTimeTv'", TextView.class);
        target.myHeadImageView = Utils.findRequiredViewAsType(source, R.id.my_head_imageView, "field 'myHeadImageView'", ImageView.class);
        target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
        target.myRageTv = Utils.findRequiredViewAsType(source, R.id.my_rage_tv, "field 'myRageTv'", TextView.class);
        target.otherHeadImageView = Utils.findRequiredViewAsType(source, R.id.other_head_imageView, "field 'otherHeadImageView'", ImageView.class);
        target.otherNameTv = Utils.findRequiredViewAsType(source, R.id.other_name_tv, "field 'otherNameTv'", TextView.class);
        target.otherRateTv = Utils.findRequiredViewAsType(source, R.id.other_rate_tv, "field 'otherRateTv'", TextView.class);
        target.tiaozhanResultTv = Utils.findRequiredViewAsType(source, R.id.tiaozhan_result_tv, "field 'tiaozhanResultTv'", TextView.class);
        target.tiaozhanResultImageView = Utils.findRequiredViewAsType(source, R.id.tiaozhan_result_imageView, "field 'tiaozhanResultImageView'", ImageView.class);
        target.avdImageView = Utils.findRequiredViewAsType(source, R.id.avd_imageView, "field 'avdImageView'", ImageView.class);
        target.failSucceedImageView = Utils.findRequiredViewAsType(source, R.id.fail_succeed_imageView, "field 'failSucceedImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChallengeResultActivity target = this.target;
        // A second unbind call fails fast rather than silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so the binding no longer
        // holds the activity.
        this.target = null;

        target.tiaozhanNameTv = null;
        target.tiaozhanTimeTv = null;
        target.myHeadImageView = null;
        target.myNameTv = null;
        target.myRageTv = null;
        target.otherHeadImageView = null;
        target.otherNameTv = null;
        target.otherRateTv = null;
        target.tiaozhanResultTv = null;
        target.tiaozhanResultImageView = null;
        target.avdImageView = null;
        target.failSucceedImageView = null;
    }
}
