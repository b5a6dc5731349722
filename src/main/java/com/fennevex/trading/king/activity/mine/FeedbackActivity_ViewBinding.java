/*
 * Connects FeedbackActivity's annotated fields to views found by id under a root view and routes
 * two clicks: iv_pic to onViewClicked2 and submit_btn to onViewClicked. The constructor does all
 * lookups and listener setup, and unbind undoes them: it nulls every field, detaches both
 * listeners, and can run only once.
 */
package com.fennevex.trading.king.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners later.
   */
  private View picView;

  private View submitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, so a
    // layout missing any of these views fails at bind time.
    target.tvLenCount = Utils.findRequiredViewAsType(source, R.id.tv_len_count, "field 'tvLenCount'", TextView.class);
    target.etInf = Utils.findRequiredViewAsType(source, R.id.et_inf, "field 'etInf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked2'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    picView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.editEmailNum = Utils.findRequiredViewAsType(source, R.id.edit_email_num, "field 'editEmailNum'", EditText.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", ScrollView.class);
    target.titleBackBtn = Utils.findRequiredViewAsType(source, R.id.title_back_btn, "field 'titleBackBtn'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    // The same debouncing stops a double tap on submit from sending the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLenCount = null;
    target.etInf = null;
    target.ivPic = null;
    target.editEmailNum = null;
    target.bgLayout = null;
    target.titleBackBtn = null;
    target.titleNameTv = null;
    target.submitBtn = null;
    target.add_btn = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, then the views
    // themselves are released.
    picView.setOnClickListener(null);
    picView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
