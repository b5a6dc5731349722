/*
 * Connects KLearnResultActivity to its layout by looking up each bound view by id, casting it and
 * assigning it to the activity's field. The home and share buttons also get debounced click
 * listeners that call onViewClicked and onViewClicked2. unbind reverses every assignment and
 * removes both listeners.
 */
package com.fennevex.trading.king.activity.kchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.flyco.roundview.RoundTextView;

public class KLearnResultActivity_ViewBinding implements Unbinder {
  private KLearnResultActivity target;

  /**
   * Holds the home button so unbind can detach its listener; view7f0801eb does the same for the
   * share button.
   */
  private View view7f0800e5;

  private View view7f0801eb;

  public KLearnResultActivity_ViewBinding(KLearnResultActivity target) {
    // Searches from the window decor view, so it needs the content view to be set first, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public KLearnResultActivity_ViewBinding(final KLearnResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // type.
    target.avdImageView = Utils.findRequiredViewAsType(source, R.id.avd_imageView, "field 'avdImageView'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_btn, "field 'homeBtn' and method 'onViewClicked'");
    target.homeBtn = Utils.castView(view, R.id.home_btn, "field 'homeBtn'", RoundTextView.class);
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'rateTv'", TextView.class);
    target.jibaiTv = Utils.findRequiredViewAsType(source, R.id.jibai_tv, "field 'jibaiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_tiaozhan, "field 'shareTiaozhan' and method 'onViewClicked2'");
    target.shareTiaozhan = Utils.castView(view, R.id.share_tiaozhan, "field 'shareTiaozhan'", RoundTextView.class);
    view7f0801eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    KLearnResultActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avdImageView = null;
    target.timeTv = null;
    target.goodsNameTv = null;
    target.homeBtn = null;
    target.rateTv = null;
    target.jibaiTv = null;
    target.shareTiaozhan = null;

    // Removing the listeners also drops their hold on the activity through the captured target.
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
  }
}
