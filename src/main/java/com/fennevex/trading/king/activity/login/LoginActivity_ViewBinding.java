/*
 * Connects LoginActivity's annotated fields and its onViewClicked method to views in the layout.
 * The constructor looks up each view by id, assigns it to the activity and wires click listeners,
 * and unbind reverses that. Construction must happen after the layout is set, because every lookup
 * is required. The clickable views are kept in this object's own fields so unbind can detach their
 * listeners.
 */
package com.fennevex.trading.king.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View showPsdView;
  private View backBtnView;
  private View loginBtnView;
  private View forgetBtnView;
  private View registerBtnView;
  private View callMeBtnView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * view tree.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the described field if the id is missing or
    // has another type; the string exists only for that message.
    target.loginPhoneEdt = Utils.findRequiredViewAsType(source, R.id.login_phone_edt, "field 'loginPhoneEdt'", EditText.class);
    target.loginPsdEdt = Utils.findRequiredViewAsType(source, R.id.login_psd_edt, "field 'loginPsdEdt'", EditText.class);
    // show_psd_image is both a field and a click target, so it is found once, cast, stored for
    // unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.show_psd_image, "field 'showPsdImage' and method 'onViewClicked'");
    target.showPsdImage = Utils.castView(view, R.id.show_psd_image, "field 'showPsdImage'", ImageView.class);
    showPsdView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
    // handled, then forwards to onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.loginEmailEdt = Utils.findRequiredViewAsType(source, R.id.login_email_edt, "field 'loginEmailEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'loginTitleTv'", TextView.class);
    // Buttons bound only to the method are not assigned to the activity; the view is kept solely
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "method 'onViewClicked'");
    forgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_me_btn, "method 'onViewClicked'");
    callMeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners stops them from referencing views after
    // unbinding.
    target.loginPhoneEdt = null;
    target.loginPsdEdt = null;
    target.showPsdImage = null;
    target.phoneLayout = null;
    target.loginEmailEdt = null;
    target.backBtn = null;
    target.loginTitleTv = null;

    showPsdView.setOnClickListener(null);
    showPsdView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetBtnView.setOnClickListener(null);
    forgetBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    callMeBtnView.setOnClickListener(null);
    callMeBtnView = null;
  }
}
