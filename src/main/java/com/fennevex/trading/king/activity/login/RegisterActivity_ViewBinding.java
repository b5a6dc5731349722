/*
 * Connects RegisterActivity's bound view fields and its onViewClicked handler to the views in a
 * layout. The constructor looks up each id under the source view, and the Utils helpers fail if an
 * id is missing or has the wrong type. Each result is assigned to the matching field of the
 * target. Views that take clicks also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and they are kept here so that unbind can detach them. unbind reverses all of
 * this exactly once and throws if it is called again.
 */
package com.fennevex.trading.king.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and this null value is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Each clickable view is held only so that unbind can remove its listener later.
   */
  private View registerBtnClickView;
  private View nowLoginBtnClickView;
  private View contactUsBtnClickView;
  private View registerCodeTvClickView;
  private View showPsdImageClickView;
  private View registerImageViewClickView;
  private View registerAgreeBtnClickView;
  private View backBtnClickView;

  /**
   * Searches the whole window's decor view, so the activity's layout must already be set before
   * this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description string is used in the error message when the id is missing or cannot be cast
    // to the field's type.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnClickView = view;
    // The debouncing listener drops a rapid repeat click before forwarding the click to the
    // activity. Every clickable view funnels into the same onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_login_btn, "field 'nowLoginBtn' and method 'onViewClicked'");
    target.nowLoginBtn = Utils.castView(view, R.id.now_login_btn, "field 'nowLoginBtn'", TextView.class);
    nowLoginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_btn, "field 'contactUsBtn' and method 'onViewClicked'");
    target.contactUsBtn = Utils.castView(view, R.id.contact_us_btn, "field 'contactUsBtn'", TextView.class);
    contactUsBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use the single lookup-and-cast helper, and no view is kept
    // for them.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RoundLinearLayout.class);
    target.registerCodeEdt = Utils.findRequiredViewAsType(source, R.id.register_code_edt, "field 'registerCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_tv, "field 'registerCodeTv' and method 'onViewClicked'");
    target.registerCodeTv = Utils.castView(view, R.id.register_code_tv, "field 'registerCodeTv'", RoundTextView.class);
    registerCodeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPhoneEdt = Utils.findRequiredViewAsType(source, R.id.register_phone_edt, "field 'registerPhoneEdt'", EditText.class);
    target.registerPsdEdt = Utils.findRequiredViewAsType(source, R.id.register_psd_edt, "field 'registerPsdEdt'", EditText.class);
    target.registerNameEdt = Utils.findRequiredViewAsType(source, R.id.register_name_edt, "field 'registerNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_psd_image, "field 'showPsdImage' and method 'onViewClicked'");
    target.showPsdImage = Utils.castView(view, R.id.show_psd_image, "field 'showPsdImage'", ImageView.class);
    showPsdImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_imageView, "field 'registerImageView' and method 'onViewClicked'");
    target.registerImageView = Utils.castView(view, R.id.register_imageView, "field 'registerImageView'", ImageView.class);
    registerImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", RoundLinearLayout.class);
    target.registerRuleLayout = Utils.findRequiredViewAsType(source, R.id.register_rule_layout, "field 'registerRuleLayout'", LinearLayout.class);
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'emailEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_agree_btn, "field 'registerAgreeBtn' and method 'onViewClicked'");
    target.registerAgreeBtn = Utils.castView(view, R.id.register_agree_btn, "field 'registerAgreeBtn'", ImageView.class);
    registerAgreeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // yinsiUrlBtn is bound with no handler here; its click listener is attached in
    // RegisterActivity.onCreate.
    target.yinsiUrlBtn = Utils.findRequiredViewAsType(source, R.id.yinsi_url_btn, "field 'yinsiUrlBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails at once instead of dereferencing cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.titleTv = null;
    target.registerBtn = null;
    target.nowLoginBtn = null;
    target.contactUsBtn = null;
    target.nameLayout = null;
    target.registerCodeEdt = null;
    target.registerCodeTv = null;
    target.registerPhoneEdt = null;
    target.registerPsdEdt = null;
    target.registerNameEdt = null;
    target.showPsdImage = null;
    target.registerImageView = null;
    target.emailLayout = null;
    target.registerRuleLayout = null;
    target.emailEdt = null;
    target.registerAgreeBtn = null;
    target.backBtn = null;
    target.yinsiUrlBtn = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // forwarding listener.
    registerBtnClickView.setOnClickListener(null);
    registerBtnClickView = null;
    nowLoginBtnClickView.setOnClickListener(null);
    nowLoginBtnClickView = null;
    contactUsBtnClickView.setOnClickListener(null);
    contactUsBtnClickView = null;
    registerCodeTvClickView.setOnClickListener(null);
    registerCodeTvClickView = null;
    showPsdImageClickView.setOnClickListener(null);
    showPsdImageClickView = null;
    registerImageViewClickView.setOnClickListener(null);
    registerImageViewClickView = null;
    registerAgreeBtnClickView.setOnClickListener(null);
    registerAgreeBtnClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
