/*
 * An Android screen where the user picks a trading symbol, a start date and a stake, then opens
 * KChartActivity with them. The "type" extra picks one of two modes. When it equals the
 * homeBothway string, the server's random symbol and date are used and every radio change is
 * undone. Otherwise the user picks a market category, then a symbol from a popup list, then a date
 * inside a range that depends on the category. onCreate binds views, wires the listeners in
 * initView and fires requestData. The POST response fills goodsBean, which dataToFrom reads to set
 * cfdList and symbolBean. The same response refills the shared BexApplication.goodsList and hides
 * market radios whose category is empty.
 */
package com.fennevex.trading.king.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;
import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.kchart.KChartActivity;
import com.fennevex.trading.king.bean.GoodsBean;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.AppDataUtils;
import com.fennevex.trading.king.utils.FastJsonTools;
import com.fennevex.trading.king.utils.FinalValueUtils;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.RecyclerViewWithDivider;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectProductActivity extends BaseActivity {
    @BindView(R.id.title_back_btn)
    ImageView titleBackBtn;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.goods_value_tv)
    RoundTextView goodsValueTv;
    @BindView(R.id.goods_group)
    RadioGroup goodsGroup;
    @BindView(R.id.goods_random_radio)
    RadioButton goodsRandomRadio;
    @BindView(R.id.goods_specific_radio)
    RadioButton goodsSpecificRadio;
    @BindView(R.id.time_value_tv)
    RoundTextView timeValueTv;
    @BindView(R.id.time_group)
    RadioGroup timeGroup;
    @BindView(R.id.time_random_radio)
    RadioButton timeRandomRadio;
    @BindView(R.id.time_specific_radio)
    RadioButton timeSpecificRadio;
    @BindView(R.id.inALlAsset_tv)
    EditText inALlAssetTv;
    @BindView(R.id.myALlAsset_tv)
    RoundTextView myALlAssetTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.kind_layout)
    LinearLayout kindLayout;
    @BindView(R.id.know_layout)
    LinearLayout knowLayout;
    @BindView(R.id.check_title_tv)
    TextView checkTitleTv;
    @BindView(R.id.un_know_layout)
    RoundLinearLayout unKnowLayout;
    /**
     * Ceiling for the stake: the plus button clamps to it and submit rejects larger amounts. It is
     * assigned only from the config total in the two-way, logged-in response, so in every other
     * case it keeps its default of 0. A negative value makes submit show the contact popup
     * instead.
     */
    private double allMoney;
    /**
     * Stake stepped by the plus and minus buttons in 0.1 steps, held between 0 and allMoney.
     */
    private double inputMoney;

    /**
     * The "type" extra; it must be present, because every mode check calls equals on it.
     */
    private String titleName;

    @BindView(R.id.market_gold_radio)
    RadioButton marketGoldRadio;
    @BindView(R.id.market_goods_radio)
    RadioButton marketGoodsRadio;
    @BindView(R.id.market_index_radio)
    RadioButton marketIndexRadio;
    @BindView(R.id.market_fx_radio)
    RadioButton marketFxRadio;
    @BindView(R.id.market_group)
    RadioGroup marketGroup;

    /**
     * Parsed server response; null until requestData succeeds, and dataToFrom does nothing while
     * it is null.
     */
    private GoodsBean goodsBean;
    /**
     * Symbol list of the current category, set by dataToFrom for types 1 to 4. Type 5 never
     * assigns it, so in two-way mode it stays null and the symbol popup cannot open.
     */
    private List<GoodsBean.LevelSymbolBean.CFDBean> cfdList;
    /**
     * Symbol handed to KChartActivity on submit; set by dataToFrom or by a tap in the popup list.
     */
    private GoodsBean.LevelSymbolBean.CFDBean symbolBean;
    private QuickAdapter goodsAdapter;

    //默认不打开
    private boolean flag = false;
    /**
     * Bounds of the date picker, changed by market switches and by choosing WTI; the shown date is
     * not re-checked against them when they change.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    /**
     * Date shown before WTI forced 2017-01-01, restored when another symbol is picked; a market
     * switch sets it to null so nothing is restored across categories.
     */
    private String topTime = "";

    /**
     * Starts this screen from whichever activity is on top, with type as the mode string read in
     * onCreate.
     */
    public static void startMyActivity(String type) {
        Context currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, SelectProductActivity.class);
        intent.putExtra("type", type);
        currentActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);
        ButterKnife.bind(this);
        titleName(getString(R.string.xuanpin));

        // In the "haiwai" build the first two market radios hold crypto and XAUUSD (see
        // dataToFrom), so their labels are swapped to match.
        if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
            marketGoldRadio.setText(getString(R.string.crypto));
            marketGoodsRadio.setText(getString(R.string.gold));
        }

        // Read before initView, because initView chooses its listeners by this value.
        titleName = getIntent().getStringExtra("type");

        initView();

        // Runs asynchronously; the symbol and market radios are filled in only once the response
        // arrives.
        requestData();
        downAvd();

        // Two-way mode hides the category and date choices and shows the unknown-symbol panel. The
        // grey stroke and removed drawable mark the date as fixed, and onViewClicked1 ignores taps
        // in this mode.
        if (titleName.equals(getString(R.string.homeBothway))) {
            checkTitleTv.setText(getString(R.string.homeBothway2));
            kindLayout.setVisibility(View.GONE);
            knowLayout.setVisibility(View.GONE);
            unKnowLayout.setVisibility(View.VISIBLE);

            timeValueTv.getDelegate().setStrokeColor(getColor(R.color.color999999));
            timeValueTv.setCompoundDrawables(null, null, null, null);
        } else {
            checkTitleTv.setText(getString(R.string.homeOrienteering2));
            if (FinalValueUtils.CURRENTTYPE.equals(FinalValueUtils.APPTYPEHAIWAI)) {
                // Default range of the first market radio, the category that dataToFrom(1) loads
                // after the response; in "haiwai" that is 2018-01-01 to 2020-12-31, otherwise
                // 2011-01-01 to 2019-12-01.
                startDate.set(2018, Calendar.JANUARY, 1);
                endDate.set(2020, Calendar.DECEMBER, 31);
                timeValueTv.setText("2018-01-01");
            } else {
                startDate.set(2011, Calendar.JANUARY, 1);
                endDate.set(2019, Calendar.DECEMBER, 1);

                timeValueTv.setText("2011-01-01");
            }
            kindLayout.setVisibility(View.VISIBLE);
            knowLayout.setVisibility(View.VISIBLE);
            unKnowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In two-way mode each radio listener shows a toast and puts the group back, so the user
     * cannot change anything. In the other mode the market group switches category and date range,
     * while the date and goods groups are locked on "specific".
     */
    private void initView() {
        if (titleName.equals(getString(R.string.homeBothway))) {
            // Checked before the listener is attached, so this initial state shows no toast.
            goodsRandomRadio.setChecked(true);
            goodsSpecificRadio.setChecked(false);
            goodsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ToastUtils.showShort(getString(R.string.noChoose));
                    goodsRandomRadio.setChecked(true);
                }
            });

            // No market is selected in this mode; the listener below unchecks whatever button the
            // user taps.
            marketGoldRadio.setChecked(false);
            marketGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ToastUtils.showShort(getString(R.string.noChoose));

                    ((RadioButton) group.findViewById(checkedId)).setChecked(false);
                }
            });

            timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ToastUtils.showShort(getString(R.string.noChooseTime));
                    timeRandomRadio.setChecked(true);
                }
            });


        } else {
            // Market switch: clears topTime, reloads cfdList and symbolBean through dataToFrom,
            // and resets the range and shown date to the category's start. Example: forex sets
            // 2011-01-01 to 2019-12-01 and shows "2011-01-01".
            marketGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    flag = false;
                    topTime = null;
                    String time;
                    if (checkedId == R.id.market_gold_radio) {
                        time = "2014-01-01";
                        dataToFrom(1);

                        if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                            startDate.set(2018, Calendar.JANUARY, 1);
                            endDate.set(2020, Calendar.DECEMBER, 31);
                            time = "2018-01-01";
                        } else {
                            time = "2011-01-01";
                            startDate.set(2011, Calendar.JANUARY, 1);
                            endDate.set(2019, Calendar.DECEMBER, 1);
                        }
                    } else if (checkedId == R.id.market_goods_radio) {
                        dataToFrom(2);
                        time = "2014-01-01";
                        startDate.set(2014, Calendar.JANUARY, 1);
                        endDate.set(2019, Calendar.DECEMBER, 1);

                    } else if (checkedId == R.id.market_index_radio) {
                        dataToFrom(3);
                        time = "2014-01-01";
                        startDate.set(2014, Calendar.JANUARY, 1);
                        endDate.set(2019, Calendar.DECEMBER, 1);

                    } else if (checkedId == R.id.market_fx_radio) {
                        dataToFrom(4);
                        time = "2011-01-01";
                        startDate.set(2011, Calendar.JANUARY, 1);
                        endDate.set(2019, Calendar.DECEMBER, 1);
                    } else {
                        time = "2011-01-01";
                    }
                    timeValueTv.setText(time);
                }
            });
            // The date stays on "specific" in this mode; tapping the other option shows a toast
            // and checks this one again.
            timeSpecificRadio.setChecked(true);
            timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ToastUtils.showShort(R.string.dingChooseTime);
                    timeSpecificRadio.setChecked(true);
                }
            });
            goodsSpecificRadio.setChecked(true);
            goodsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ToastUtils.showShort(R.string.dingChooseGoods);
                    goodsSpecificRadio.setChecked(true);
                }
            });
        }
    }

    /**
     * Picks the symbol list and default symbol for a category code: 1 to 4 are market radios, 5 is
     * the server's random symbol. It returns without changes while the response or its level
     * symbols are missing, so calls made before the request answers have no effect.
     */
    private void dataToFrom(int type) {
        if (goodsBean == null) {
            return;
        }
        if (goodsBean.getLevelSymbol()==null){
            return;
        }


        // Codes map to lists by build. Example: code 2 gives XAUUSD in "haiwai" and CFD otherwise;
        // codes 3 and 4 give indices and forex in both.
        if (type == 1) {
            if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                cfdList = goodsBean.getLevelSymbol().getCrypto();
            } else {
                cfdList = goodsBean.getLevelSymbol().getXAUUSD();
            }
        } else if (type == 2) {
            if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                cfdList = goodsBean.getLevelSymbol().getXAUUSD();
            } else {
                cfdList = goodsBean.getLevelSymbol().getCFD();
            }
        } else if (type == 3) {
            cfdList = goodsBean.getLevelSymbol().getIndices();
        } else if (type == 4) {
            cfdList = goodsBean.getLevelSymbol().getForex();
        }
        // This is a separate if rather than part of the chain above, so codes 1 to 4 reach the
        // else branch. Code 5 converts the random symbol into a CFDBean with a JSON round trip and
        // leaves cfdList untouched.
        if (type == 5) {
            symbolBean = FastJsonTools.getPerson(JSONArray.toJSONString(goodsBean.getRandSymbol()), GoodsBean.LevelSymbolBean.CFDBean.class);
        } else {
            // Every type other than 5 takes the first entry as the default symbol; an empty or
            // missing category list leaves the symbol as it was.
            if (ObjectUtils.isEmpty(cfdList)) {
                return;
            }
            symbolBean = cfdList.get(0);
        }
        goodsValueTv.setText(symbolBean.getDisplay_name());
        // The popup opens here only when flag was already true; flag becomes true after every
        // completed call, and the market listener clears it before each switch, so a market switch
        // alone does not open the list.
        if (flag) {
            initWindow(cfdList);
        }
        flag = true;
    }

    /**
     * Opens the date picker, but only outside two-way mode, limited to startDate and endDate and
     * preset to the date currently shown.
     */
    @OnClick({R.id.time_value_tv})
    public void onViewClicked1() {
        if (!titleName.equals(getString(R.string.homeBothway))) {

            // WTI narrows the picker range to start in 2017. The range stays narrowed after
            // leaving WTI until a market switch resets it. No symbol is chosen before the request
            // has answered.
            if (symbolBean != null && "WTI".equalsIgnoreCase(symbolBean.getSymbol())) {
                startDate.set(2017, Calendar.JANUARY, 1);
                endDate.set(2019, Calendar.DECEMBER, 1);
            }

            TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Written back as yyyy-MM-dd, the same pattern that submit and the preset
                    // below parse.
                    String dateText = TimeUtils.date2String(date, "yyyy-MM-dd");
                    timeValueTv.setText(dateText + "");
                }
            })
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .build();
            // A local that hides the topTime field; it holds the shown date in milliseconds so the
            // picker opens on that date.
            long topTime = TimeUtils.string2Millis(timeValueTv.getText().toString(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(topTime);
            pvTime.setDate(calendar);

            pvTime.show();
        }
    }


    /**
     * Shows the symbol list as a full-screen popup under the title, and a tap on its background
     * closes it. A new adapter is made for each opening. Row taps read cfdList by position, so
     * beanList must be cfdList, which both callers pass.
     */
    private void initWindow(List<GoodsBean.LevelSymbolBean.CFDBean> beanList) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_goods_layout, null);
        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(checkTitleTv, 0, 0);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreWindow.dissmiss();
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setAdapter(goodsAdapter = new QuickAdapter());
        recyclerView.addItemDecoration(new RecyclerViewWithDivider(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Positions in this copy match cfdList, which the click handler indexes.
        goodsAdapter.replaceData(beanList);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                symbolBean = cfdList.get(position);
                goodsValueTv.setText(symbolBean.getDisplay_name());
                moreWindow.dissmiss();

                //WTI时间固定为2017-01-01，切换其他品种时恢复之前的时间
                if ("WTI".equalsIgnoreCase(symbolBean.getSymbol())) {
                    // When the shown date already is the WTI date (WTI picked again), the rest of
                    // this branch is skipped, so the saved date is not overwritten with it.
                    if ("2017-01-01".equals(timeValueTv.getText().toString())) {
                        return;
                    }

                    // Saves the current date before forcing WTI's. Example: with "2014-05-03"
                    // shown, picking WTI stores "2014-05-03" and shows "2017-01-01"; picking
                    // another symbol then shows "2014-05-03" again. The range stays 2017 to 2019
                    // until the next market switch.
                    topTime = timeValueTv.getText().toString();
                    timeValueTv.setText("2017-01-01");

                    startDate.set(2017, Calendar.JANUARY, 1);
                    endDate.set(2019, Calendar.DECEMBER, 1);
                } else if (!TextUtils.isEmpty(topTime)) {
                    timeValueTv.setText(topTime);
                }
            }
        });

    }


    /**
     * Shows the contact popup used by two-way submit when the asset is negative. It fetches data
     * and copies it to the clipboard as soon as the response arrives, whether or not the user
     * presses anything; a failed fetch is ignored.
     */
    private void initSysHindWindow() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_contact_layout, null);
        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(checkTitleTv, 0, 0);

        AppDataUtils.requestUsData(new HttpResultListener() {
            @Override
            public void onSuccess(String responseData) {
                AppDataUtils.copyTextToClipboard(responseData, mContext);
            }

            @Override
            public void onFailure(String error) {

            }
        });

        // The confirm button closes the popup before calling startWxApp.
        inflate.findViewById(R.id.window_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreWindow.dissmiss();
                AppDataUtils.startWxApp(mContext);
            }
        });
        // Any touch on the window closes it; returning false leaves the touch unconsumed.
        inflate.findViewById(R.id.window_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moreWindow.dissmiss();
                return false;
            }
        });



    }

    /**
     * Posts an empty parameter map to fetch training parameters, with a progress dialog that is
     * closed on success and on failure. On success it sets the stake, selects the default symbol,
     * then rebuilds the shared goods list and market radio visibility.
     */
    private void requestData() {
        showDialog();
        OkHttpRequest.requestPost("https://www.app.example/api/v1/trade/trainParams", new HashMap<>(), new HttpResultListener() {
            @Override
            public void onSuccess(String responseData) {
                goodsBean = FastJsonTools.getPerson(responseData, GoodsBean.class);

                if (titleName.equals(getString(R.string.homeBothway))) {
                    if (LoginNewHelper.getInstance().isLogin()) {
                        // The config total becomes both the starting stake and the ceiling.
                        // Example: 12.5 shows "12.50" with the moneyW suffix as the asset and
                        // "12.50" in the input.
                        inputMoney = goodsBean.getConfig().getTotal();
                        allMoney = inputMoney;
                        myALlAssetTv.setText(NumberUtils.format(inputMoney, 2) + getString(R.string.moneyW));
                        inALlAssetTv.setText(NumberUtils.format(inputMoney, 2) + "");
                        int length = inALlAssetTv.getText().toString().length();
                        // Puts the cursor after the text just set, so editing continues at the
                        // end.
                        inALlAssetTv.setSelection(length);
                    } else {
                        //未登录设置不可更改资产
                        inALlAssetTv.setEnabled(false);
                    }
                    // Two-way mode takes the server's random symbol; the other mode loads the
                    // first market category.
                    dataToFrom(5);

                } else {
                    dataToFrom(1);
                }


                // The shared static list is cleared first, so repeated responses do not duplicate
                // entries. It is filled with crypto, indices, forex and XAUUSD in that order; CFD
                // is not added.
                BexApplication.goodsList.clear();


                if (ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getCrypto())) {
                    BexApplication.goodsList.addAll(goodsBean.getLevelSymbol().getCrypto());
                    marketGoldRadio.setVisibility(View.VISIBLE);
                } else {
                    marketGoldRadio.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getIndices())) {
                    BexApplication.goodsList.addAll(goodsBean.getLevelSymbol().getIndices());
                    marketIndexRadio.setVisibility(View.VISIBLE);
                } else {
                    marketIndexRadio.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getForex())) {
                    BexApplication.goodsList.addAll(goodsBean.getLevelSymbol().getForex());
                    marketFxRadio.setVisibility(View.VISIBLE);
                } else {
                    marketFxRadio.setVisibility(View.GONE);
                }

                if (ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getXAUUSD())) {
                    BexApplication.goodsList.addAll(goodsBean.getLevelSymbol().getXAUUSD());
                    marketGoodsRadio.setVisibility(View.VISIBLE);
                } else {
                    marketGoodsRadio.setVisibility(View.GONE);
                }
                // Outside "haiwai" the first radio shows XAUUSD and the second CFD (see dataToFrom).
                if (!FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                    marketGoldRadio.setVisibility(ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getXAUUSD()) ? View.VISIBLE : View.GONE);
                    marketGoodsRadio.setVisibility(ObjectUtils.isNotEmpty(goodsBean.getLevelSymbol().getCFD()) ? View.VISIBLE : View.GONE);
                }

                // Closed only after all views are updated.
                cancelDialog();

            }

            @Override
            public void onFailure(String error) {
                cancelDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Handles the symbol selector, the two stake step buttons and submit.
     */
    @OnClick({R.id.goods_value_tv, R.id.kind_plus, R.id.kind_minus,
            R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_value_tv:
                // No list before the request has answered, nor in two-way mode.
                if (cfdList != null) {
                    initWindow(cfdList);
                }
                break;

            case R.id.kind_minus:
                // Steps down by 0.1 with AppDataUtils.sub and floors at 0. Example: 0.05 minus 0.1
                // is negative and becomes 0, shown as "0.00".
                inputMoney = AppDataUtils.sub(inputMoney, 0.1);
                if (inputMoney <= 0) {
                    inputMoney = 0;
                }
                inALlAssetTv.setText(NumberUtils.format(inputMoney, 2) + "");
                int length1 = inALlAssetTv.getText().toString().length();
                inALlAssetTv.setSelection(length1);

                break;
            case R.id.kind_plus:
                // Steps up by 0.1 and clamps at allMoney. Example: with allMoney 12.5, 12.45 plus
                // 0.1 becomes 12.5.
                inputMoney = AppDataUtils.add(inputMoney, 0.1);
                if (inputMoney > allMoney) {
                    inputMoney = allMoney;
                }
                inALlAssetTv.setText(NumberUtils.format(inputMoney, 2) + "");
                int length = inALlAssetTv.getText().toString().length();
                inALlAssetTv.setSelection(length);
                break;

            case R.id.submit_btn:
                // Directional mode: a user whose is_senior is 0 gets the VIP contact popup and
                // nothing is launched. Others launch KChartActivity with the chosen symbol, the
                // shown date in seconds and a fixed asset of 500000; the amount typed in the input
                // is only checked for being non-empty.
                if (titleName.equals(getString(R.string.homeOrienteering))) {
                    //非vip用户弹出联系窗口
                    if (LoginNewHelper.getInstance().getUserLoginInfo().getIs_senior() == 0) {
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_contact_layout, null);
                        CustomPopWindow moreWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                                .enableBackgroundDark(true)
                                .setBgDarkAlpha(0.5f)
                                .setView(inflate)
                                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                .create()
                                .showAsDropDown(checkTitleTv, 0, 0);

                        ((TextView) inflate.findViewById(R.id.title_tv)).setText(getString(R.string.vip_open));
                        ((TextView) inflate.findViewById(R.id.title_child_tv)).setText(getString(R.string.vip_vx));

                        AppDataUtils.requestUsData(new HttpResultListener() {
                            @Override
                            public void onSuccess(String responseData) {
                                AppDataUtils.copyTextToClipboard(responseData, mContext);
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });

                        inflate.findViewById(R.id.window_layout).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                moreWindow.dissmiss();
                                return false;
                            }
                        });

                        inflate.findViewById(R.id.window_sure_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppDataUtils.startWxApp(mContext);
                                moreWindow.dissmiss();
                            }
                        });
                        return;
                    }

                    if (!TextUtils.isEmpty(inALlAssetTv.getText().toString().trim())) {
                        // A local that hides the topTime field: the shown yyyy-MM-dd date is
                        // parsed to milliseconds, then integer division by 1000 turns it into
                        // seconds.
                        long topTime = TimeUtils.string2Millis(timeValueTv.getText().toString(), "yyyy-MM-dd");
                        topTime = topTime / 1000;
                        //标的，标题， 时间戳， 资产
                        KChartActivity.startMyActivity(symbolBean, checkTitleTv.getText().toString(), topTime + "", 500000 + "");
                    }
                    break;
                } else {
                    // Two-way mode: a negative asset shows the contact popup instead of starting a
                    // session.
                    if (allMoney < 0) {
                        initSysHindWindow();
                        return;
                    }

                    // The start date comes from the server's random date, not from the shown text,
                    // so nothing is launched until a response with a date has arrived.
                    if (goodsBean == null || TextUtils.isEmpty(goodsBean.getRandDate())) {
                        return;
                    }

                    long topTime = TimeUtils.string2Millis(goodsBean.getRandDate(), "yyyy-MM-dd");
                    topTime = topTime / 1000;

                    String investText = inALlAssetTv.getText().toString().trim();
                    if (TextUtils.isEmpty(investText)) {
                        return;
                    }
                    // Text starting with "**" is read as 0, so parseDouble never sees the
                    // asterisks.
                    if (investText.startsWith("**")) {
                        investText = "0";
                    }
                    double investMoney = Double.parseDouble(investText);

                    // Compared in the same units as the shown asset. Example: with allMoney 12.5,
                    // an entry of 13 shows a toast and stops.
                    if (investMoney > allMoney) {
                        ToastUtils.showShort(getString(R.string.dayuAsset));
                        return;
                    }
                    double sourceInvestMoney;
                    // Scales the entered amount before launch: "haiwai" multiplies by 1000,
                    // otherwise by 10000. Example: 12.5 becomes 12500.0 or 125000.0, passed as the
                    // string "125000.0".
                    if (FinalValueUtils.APPTYPEHAIWAI.equals(FinalValueUtils.CURRENTTYPE)) {
                        sourceInvestMoney = investMoney * 1000.0;
                    } else {
                        sourceInvestMoney = investMoney * 10000.0;
                    }

                    //标的，标题， 时间戳， 资产
                    KChartActivity.startMyActivity(symbolBean, checkTitleTv.getText().toString(), topTime + "", sourceInvestMoney + "");
                    // Only this branch closes the screen; a directional launch leaves it on the
                    // back stack.
                    finish();
                }
                break;
        }
    }

    /**
     * List rows for the symbol popup: each row shows a symbol's display name, and rows alternate
     * background colour by layout position, odd rows F7F8FE and even rows F0F2FD.
     */
    private class QuickAdapter extends BaseQuickAdapter<GoodsBean.LevelSymbolBean.CFDBean,
            BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.window_item_goods_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean.LevelSymbolBean.CFDBean item) {
            int position = helper.getLayoutPosition();
            TextView symbolTv = helper.getView(R.id.symbol_tv);
            symbolTv.setText(item.getDisplay_name());
            if ((position) % 2 == 1) {
                helper.getView(R.id.train_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF7F8FE));
            } else {
                helper.getView(R.id.train_layout).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF0F2FD));
            }
        }
    }

}
