/*
 * Binds the views of SelectProductActivity's layout into the activity's fields and sets up click
 * handling, and unbind undoes both. The constructor looks up each view by id under the source
 * view. It fails at once if a view is missing or has the wrong class. Five clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. The binding
 * needs the content view to be set first, and unbind can run only once.
 */
package com.fennevex.trading.king.activity.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class SelectProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private SelectProductActivity target;

  /**
   * These are the views that get click listeners. They are kept here so unbind can clear the
   * listeners after the target's fields are nulled, and kindPlus and kindMinus have no target
   * field at all.
   */
  private View submitBtnView;
  private View timeValueView;
  private View goodsValueView;
  private View kindPlusView;
  private View kindMinusView;

  /**
   * Uses the window's decor view as the root, so the whole activity hierarchy is searched. The
   * content view must already be set, or the required lookups below throw.
   */
  public SelectProductActivity_ViewBinding(SelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectProductActivity_ViewBinding(final SelectProductActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the quoted description if the id is not
    // under source, and a wrong view class is reported the same way. A layout change that removes
    // or retypes a view therefore fails at bind time, not at first use.
    target.checkTitleTv = Utils.findRequiredViewAsType(source, R.id.check_title_tv, "field 'checkTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The debouncing listener drops a click that follows another too quickly. The clicked view is
    // passed on so onViewClicked can tell the submit button, goods value and kind plus/minus apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.kindLayout = Utils.findRequiredViewAsType(source, R.id.kind_layout, "field 'kindLayout'", LinearLayout.class);
    target.knowLayout = Utils.findRequiredViewAsType(source, R.id.know_layout, "field 'knowLayout'", LinearLayout.class);
    target.unKnowLayout = Utils.findRequiredViewAsType(source, R.id.un_know_layout, "field 'unKnowLayout'", RoundLinearLayout.class);
    target.goodsGroup = Utils.findRequiredViewAsType(source, R.id.goods_group, "field 'goodsGroup'", RadioGroup.class);
    target.goodsRandomRadio = Utils.findRequiredViewAsType(source, R.id.goods_random_radio, "field 'goodsRandomRadio'", RadioButton.class);
    target.goodsSpecificRadio = Utils.findRequiredViewAsType(source, R.id.goods_specific_radio, "field 'goodsSpecificRadio'", RadioButton.class);
    target.marketGoldRadio = Utils.findRequiredViewAsType(source, R.id.market_gold_radio, "field 'marketGoldRadio'", RadioButton.class);
    target.marketGoodsRadio = Utils.findRequiredViewAsType(source, R.id.market_goods_radio, "field 'marketGoodsRadio'", RadioButton.class);
    target.marketIndexRadio = Utils.findRequiredViewAsType(source, R.id.market_index_radio, "field 'marketIndexRadio'", RadioButton.class);
    target.marketFxRadio = Utils.findRequiredViewAsType(source, R.id.market_fx_radio, "field 'marketFxRadio'", RadioButton.class);
    target.marketGroup = Utils.findRequiredViewAsType(source, R.id.market_group, "field 'marketGroup'", RadioGroup.class);
    target.timeRandomRadio = Utils.findRequiredViewAsType(source, R.id.time_random_radio, "field 'timeRandomRadio'", RadioButton.class);
    target.timeSpecificRadio = Utils.findRequiredViewAsType(source, R.id.time_specific_radio, "field 'timeSpecificRadio'", RadioButton.class);
    target.timeGroup = Utils.findRequiredViewAsType(source, R.id.time_group, "field 'timeGroup'", RadioGroup.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_value_tv, "field 'timeValueTv' and method 'onViewClicked1'");
    target.timeValueTv = Utils.castView(view, R.id.time_value_tv, "field 'timeValueTv'", RoundTextView.class);
    timeValueView = view;
    // Only the time value view goes to the no-argument onViewClicked1; every other clickable view
    // shares onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked1();
      }
    });
    target.titleBackBtn = Utils.findRequiredViewAsType(source, R.id.title_back_btn, "field 'titleBackBtn'", ImageView.class);
    target.myALlAssetTv = Utils.findRequiredViewAsType(source, R.id.myALlAsset_tv, "field 'myALlAssetTv'", RoundTextView.class);
    target.inALlAssetTv = Utils.findRequiredViewAsType(source, R.id.inALlAsset_tv, "field 'inALlAssetTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_value_tv, "field 'goodsValueTv' and method 'onViewClicked'");
    target.goodsValueTv = Utils.castView(view, R.id.goods_value_tv, "field 'goodsValueTv'", RoundTextView.class);
    goodsValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // kind_plus and kind_minus are bound only for clicks, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.kind_plus, "method 'onViewClicked'");
    kindPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.kind_minus, "method 'onViewClicked'");
    kindMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectProductActivity target = this.target;
    // Guards against a second unbind, since the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references, so any use of them after unbind
    // ends in a NullPointerException.
    target.checkTitleTv = null;
    target.submitBtn = null;
    target.kindLayout = null;
    target.knowLayout = null;
    target.unKnowLayout = null;
    target.goodsGroup = null;
    target.goodsRandomRadio = null;
    target.goodsSpecificRadio = null;
    target.marketGoldRadio = null;
    target.marketGoodsRadio = null;
    target.marketIndexRadio = null;
    target.marketFxRadio = null;
    target.marketGroup = null;
    target.timeRandomRadio = null;
    target.timeSpecificRadio = null;
    target.timeGroup = null;
    target.titleNameTv = null;
    target.timeValueTv = null;
    target.titleBackBtn = null;
    target.myALlAssetTv = null;
    target.inALlAssetTv = null;
    target.goodsValueTv = null;

    // The anonymous listeners capture the target, so they are removed from the kept views so the
    // views no longer hold it.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    timeValueView.setOnClickListener(null);
    timeValueView = null;
    goodsValueView.setOnClickListener(null);
    goodsValueView = null;
    kindPlusView.setOnClickListener(null);
    kindPlusView = null;
    kindMinusView.setOnClickListener(null);
    kindMinusView = null;
  }
}
