/*
 * Wires an UpUserInfoActivity to its views. The constructor looks up the head image, name field,
 * back button and save text under the given root, and stores the image and name field on the
 * activity. Clicks on the image, back button and save text all go to the activity's onViewClicked.
 * The three clickable views are kept in fields so unbind can detach their listeners later. Unbind
 * may run only once, after construction.
 */
package com.fennevex.trading.king.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

public class UpUserInfoActivity_ViewBinding implements Unbinder {
  private UpUserInfoActivity target;

  private View view7f080288;

  private View view7f080243;

  private View view7f080246;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public UpUserInfoActivity_ViewBinding(UpUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpUserInfoActivity_ViewBinding(final UpUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_head_imageView, "field 'userHeadImageView' and method 'onViewClicked'");
    target.userHeadImageView = Utils.castView(view, R.id.user_head_imageView, "field 'userHeadImageView'", ImageView.class);
    view7f080288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.user_name_edt, "field 'userNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    view7f080243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_save_tv, "method 'onViewClicked'");
    view7f080246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpUserInfoActivity target = this.target;
    // A second call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadImageView = null;
    target.userNameEdt = null;

    // Removing each listener drops the anonymous listener's reference to the old target activity.
    view7f080288.setOnClickListener(null);
    view7f080288 = null;
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f080246.setOnClickListener(null);
    view7f080246 = null;
  }
}
