/*
 * Connects MineNewFragment to its layout. The constructor looks up each view by id, casts it and
 * stores it in the fragment's fields. It also attaches debounced click listeners that call back
 * into the fragment, and keeps its own references to the clickable views. unbind reverses all of
 * this by nulling the fragment's fields and detaching the listeners. It must run at most once,
 * after the constructor.
 */
package com.fennevex.trading.king.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;

/**
 * Binds the account page's views and clicks from the inflated layout; unbind clears them again.
 * Each lookup throws if its id is missing from the layout.
 */
public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as released.
   */
  private MineNewFragment target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View userNameView;
  private View userShowPsdView;
  private View loginBtnView;
  private View registerBtnView;

  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception message when the id is missing or the view
    // has a different type.
    target.mineUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.mine_un_login_layout, "field 'mineUnLoginLayout'", LinearLayout.class);
    target.mineLoginLayout = Utils.findRequiredViewAsType(source, R.id.mine_login_layout, "field 'mineLoginLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv' and method 'onViewClicked'");
    target.userNameTv = Utils.castView(view, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    userNameView = view;
    // The listener is debounced, so a click arriving before the previous one has settled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onViewClicked can tell the name, login and register
        // clicks apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // The field is typed as EditText, so a different view type at this id makes the lookup throw.
    target.userAssetTv = Utils.findRequiredViewAsType(source, R.id.user_asset_tv, "field 'userAssetTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_show_psd_tv, "field 'userShowPsdTv' and method 'onViewClicked'");
    target.userShowPsdTv = Utils.castView(view, R.id.user_show_psd_tv, "field 'userShowPsdTv'", ImageView.class);
    userShowPsdView = view;
    // This click calls the no-argument onViewClicked (the balance show/hide toggle).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.userHeadImageView = Utils.findRequiredViewAsType(source, R.id.user_head_imageView, "field 'userHeadImageView'", ImageView.class);
    target.avdImageView = Utils.findRequiredViewAsType(source, R.id.avd_imageView, "field 'avdImageView'", ImageView.class);
    // The login and register buttons are click targets only and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.mine_login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineNewFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the binding already counts as released if
    // a later step throws.
    this.target = null;

    target.mineUnLoginLayout = null;
    target.mineLoginLayout = null;
    target.recyclerView = null;
    target.userNameTv = null;
    target.userAssetTv = null;
    target.userShowPsdTv = null;
    target.userHeadImageView = null;
    target.avdImageView = null;

    // The listeners are removed as well as the fields because each one holds the fragment and
    // would keep it reachable through the views.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userShowPsdView.setOnClickListener(null);
    userShowPsdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
