/*
 * ButterKnife binding for KChartActivity. It assigns the chart view, price labels, six amount
 * radio buttons, balance labels, order inputs and challenge-panel views to the activity's fields.
 * It also attaches debounced click listeners to eight views, which route to three handlers:
 * onViewClicked for the next-day button and auto layout, onViewClickeBuy for buy and sell, and
 * onViewClicked12 for the four plus and minus buttons. The clickable views are kept in fields so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.fennevex.trading.king.activity.kchart;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennevex.trading.king.R;
import com.flyco.roundview.RoundTextView;
import com.github.tifezh.kchartlib.chart.KChartView;

public class KChartActivity_ViewBinding implements Unbinder {
    private KChartActivity target;

    /**
     * Kept only so unbind can remove this view's listener. The same applies to the seven view
     * fields below it.
     */
    private View nexDayBtnView;

    private View symbolBuyView;

    private View symbolSellView;

    private View autoLayoutView;

    private View buyMinusBtnView;

    private View buyPlusBtnView;

    private View sellMinusBtnView;

    private View sellPlusBtnView;

    public KChartActivity_ViewBinding(KChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners capture it and call its handlers.
     */
    public KChartActivity_ViewBinding(final KChartActivity target, View source) {
        this.target = target;

        target.mKChartView = Utils.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", KChartView.class);
        // One local variable is reused for every view that needs both a field and a listener, or
        // only a listener.
        View view;
        // findRequiredView and castView are used as a pair because this view needs a listener as
        // well as a typed field. The description names both, so an error message points at either
        // use.
        view = Utils.findRequiredView(source, R.id.nex_day_btn, "field 'nexDayBtn' and method 'onViewClicked'");
        target.nexDayBtn = Utils.castView(view, R.id.nex_day_btn, "field 'nexDayBtn'", RoundTextView.class);
        nexDayBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five price labels, six amount radios and four balance labels are plain field
        // bindings with no listeners.
        target.pxNowTv = Utils.findRequiredViewAsType(source, R.id.px_now_tv, "field 'pxNowTv'", TextView.class);
        target.pxOpenTv = Utils.findRequiredViewAsType(source, R.id.px_open_tv, "field 'pxOpenTv'", TextView.class);
        target.pxMaxTv = Utils.findRequiredViewAsType(source, R.id.px_max_tv, "field 'pxMaxTv'", TextView.class);
        target.pxCloseTv = Utils.findRequiredViewAsType(source, R.id.px_close_tv, "field 'pxCloseTv'", TextView.class);
        target.pxLowTv = Utils.findRequiredViewAsType(source, R.id.px_low_tv, "field 'pxLowTv'", TextView.class);
        target.money1Radio = Utils.findRequiredViewAsType(source, R.id.money1_radio, "field 'money1Radio'", RadioButton.class);
        target.money2Radio = Utils.findRequiredViewAsType(source, R.id.money2_radio, "field 'money2Radio'", RadioButton.class);
        target.money3Radio = Utils.findRequiredViewAsType(source, R.id.money3_radio, "field 'money3Radio'", RadioButton.class);
        target.money4Radio = Utils.findRequiredViewAsType(source, R.id.money4_radio, "field 'money4Radio'", RadioButton.class);
        target.money5Radio = Utils.findRequiredViewAsType(source, R.id.money5_radio, "field 'money5Radio'", RadioButton.class);
        target.money6Radio = Utils.findRequiredViewAsType(source, R.id.money6_radio, "field 'money6Radio'", RadioButton.class);
        target.moneyNeedTv = Utils.findRequiredViewAsType(source, R.id.money_need_tv, "field 'moneyNeedTv'", TextView.class);
        target.moneyAssetTv = Utils.findRequiredViewAsType(source, R.id.money_asset_tv, "field 'moneyAssetTv'", TextView.class);
        target.moneyHaveTv = Utils.findRequiredViewAsType(source, R.id.money_have_tv, "field 'moneyHaveTv'", TextView.class);
        target.moneyKekaiTv = Utils.findRequiredViewAsType(source, R.id.money_kekai_tv, "field 'moneyKekaiTv'", TextView.class);
        target.pxNowImage = Utils.findRequiredViewAsType(source, R.id.px_now_image, "field 'pxNowImage'", ImageView.class);
        target.autoTv = Utils.findRequiredViewAsType(source, R.id.auto_tv, "field 'autoTv'", TextView.class);
        target.autoImageView = Utils.findRequiredViewAsType(source, R.id.auto_imageView, "field 'autoImageView'", ImageView.class);
        target.inputBuyEdt = Utils.findRequiredViewAsType(source, R.id.input_buy_edt, "field 'inputBuyEdt'", EditText.class);
        target.inputShellEdt = Utils.findRequiredViewAsType(source, R.id.input_shell_edt, "field 'inputShellEdt'", EditText.class);
        // Buy and sell both call onViewClickeBuy, so that handler must tell them apart by the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.symbol_buy_tv, "field 'symbolBuyTv' and method 'onViewClickeBuy'");
        target.symbolBuyTv = Utils.castView(view, R.id.symbol_buy_tv, "field 'symbolBuyTv'", RoundTextView.class);
        symbolBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickeBuy(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.symbol_sell_tv, "field 'symbolSellTv' and method 'onViewClickeBuy'");
        target.symbolSellTv = Utils.castView(view, R.id.symbol_sell_tv, "field 'symbolSellTv'", RoundTextView.class);
        symbolSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickeBuy(p0);
            }
        });
        target.inputBuyTv = Utils.findRequiredViewAsType(source, R.id.input_buy_tv, "field 'inputBuyTv'", TextView.class);
        target.inputShellTv = Utils.findRequiredViewAsType(source, R.id.input_shell_tv, "field 'inputShellTv'", TextView.class);
        target.shouyiTv = Utils.findRequiredViewAsType(source, R.id.shouyi_tv, "field 'shouyiTv'", TextView.class);
        target.kPxLayout = Utils.findRequiredViewAsType(source, R.id.k_px_layout, "field 'kPxLayout'", LinearLayout.class);
        target.tiaozhanLayout = Utils.findRequiredViewAsType(source, R.id.tiaozhan_layout, "field 'tiaozhanLayout'", LinearLayout.class);
        // my_name_tv is also used in the challenge result layout. This binding searches only
        // KChartActivity's own window, so the ids do not clash.
        target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
        target.myAllShouyiTv = Utils.findRequiredViewAsType(source, R.id.my_all_shouyi_tv, "field 'myAllShouyiTv'", TextView.class);
        target.myHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'myHeadImage'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.userShouyiTv = Utils.findRequiredViewAsType(source, R.id.user_shouyi_tv, "field 'userShouyiTv'", TextView.class);
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_imageView, "field 'userImageView'", ImageView.class);
        // auto_layout is bound only for its click and has no field in the activity. It shares
        // onViewClicked with the next-day button.
        view = Utils.findRequiredView(source, R.id.auto_layout, "method 'onViewClicked'");
        autoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // All four step buttons, buy minus and plus and sell minus and plus, call onViewClicked12,
        // which receives the clicked view to decide which input and direction to change.
        view = Utils.findRequiredView(source, R.id.buy_minus_btn, "method 'onViewClicked12'");
        buyMinusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked12(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_plus_btn, "method 'onViewClicked12'");
        buyPlusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked12(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sell_minus_btn, "method 'onViewClicked12'");
        sellMinusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked12(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sell_plus_btn, "method 'onViewClicked12'");
        sellPlusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked12(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KChartActivity target = this.target;
        // Unbinding twice throws, as in the other bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKChartView = null;
        target.nexDayBtn = null;
        target.pxNowTv = null;
        target.pxOpenTv = null;
        target.pxMaxTv = null;
        target.pxCloseTv = null;
        target.pxLowTv = null;
        target.money1Radio = null;
        target.money2Radio = null;
        target.money3Radio = null;
        target.money4Radio = null;
        target.money5Radio = null;
        target.money6Radio = null;
        target.moneyNeedTv = null;
        target.moneyAssetTv = null;
        target.moneyHaveTv = null;
        target.moneyKekaiTv = null;
        target.pxNowImage = null;
        target.autoTv = null;
        target.autoImageView = null;
        target.inputBuyEdt = null;
        target.inputShellEdt = null;
        target.symbolBuyTv = null;
        target.symbolSellTv = null;
        target.inputBuyTv = null;
        target.inputShellTv = null;
        target.shouyiTv = null;
        target.kPxLayout = null;
        target.tiaozhanLayout = null;
        target.myNameTv = null;
        target.myAllShouyiTv = null;
        target.myHeadImage = null;
        target.userNameTv = null;
        target.userShouyiTv = null;
        target.userImageView = null;

        // Listeners are removed after the fields are nulled. Each anonymous listener captures the
        // activity, so detaching it stops the views from keeping the activity reachable.
        nexDayBtnView.setOnClickListener(null);
        nexDayBtnView = null;
        symbolBuyView.setOnClickListener(null);
        symbolBuyView = null;
        symbolSellView.setOnClickListener(null);
        symbolSellView = null;
        autoLayoutView.setOnClickListener(null);
        autoLayoutView = null;
        buyMinusBtnView.setOnClickListener(null);
        buyMinusBtnView = null;
        buyPlusBtnView.setOnClickListener(null);
        buyPlusBtnView = null;
        sellMinusBtnView.setOnClickListener(null);
        sellMinusBtnView = null;
        sellPlusBtnView.setOnClickListener(null);
        sellPlusBtnView = null;
    }
}
