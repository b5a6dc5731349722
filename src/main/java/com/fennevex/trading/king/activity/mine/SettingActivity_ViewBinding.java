/*
 * Connects SettingActivity's three annotated fields to views found by id and routes clicks on
 * set_exit_btn to onViewClicked. The back button's click is not wired here. unbind nulls the
 * fields, detaches the exit listener and refuses a second call.
 */
package com.fennevex.trading.king.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.flyco.roundview.RoundTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so unbind can remove the exit button's listener.
   */
  private View exitView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up under the window's decor view, so any id in the content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingBackBtn = Utils.findRequiredViewAsType(source, R.id.setting_back_btn, "field 'settingBackBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.set_exit_btn, "field 'setExitBtn' and method 'onViewClicked'");
    target.setExitBtn = Utils.castView(view, R.id.set_exit_btn, "field 'setExitBtn'", RoundTextView.class);
    exitView = view;
    // Debouncing keeps a fast double tap from calling logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBackBtn = null;
    target.recyclerView = null;
    target.setExitBtn = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}
